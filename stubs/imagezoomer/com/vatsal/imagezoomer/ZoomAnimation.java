// Stand-in for the image zoomer library (com.vatsal.imagezoomer), which no reachable registry
// serves: zoom shows a picture of the view over the activity's content and enlarges it from where
// the view sits to fill the content; a tap on it shrinks it back and removes it.
package com.vatsal.imagezoomer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ZoomAnimation {

    private final Activity activity;

    public ZoomAnimation(Activity activity) {
        this.activity = activity;
    }

    public void zoom(View view, final long duration) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        final ImageView zoomed = new ImageView(activity);
        zoomed.setImageBitmap(picture);
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        content.getLocationInWindow(origin);
        final float x = at[0] - origin[0], y = at[1] - origin[1];
        zoomed.setTranslationX(x);
        zoomed.setTranslationY(y);
        content.addView(zoomed, new FrameLayout.LayoutParams(w, h));
        float scale = Math.min(content.getWidth() / (float) w, content.getHeight() / (float) h);
        zoomed.animate().scaleX(scale).scaleY(scale)
                .translationX((content.getWidth() - w) / 2f).translationY((content.getHeight() - h) / 2f)
                .setDuration(duration);
        zoomed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomed.setOnClickListener(null);
                zoomed.animate().scaleX(1).scaleY(1).translationX(x).translationY(y).setDuration(duration)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                content.removeView(zoomed);
                            }
                        });
            }
        });
    }
}
