// Stand-in for the FishBun image picker (com.sangcomz.fishbun): loads the album's thumbnails with
// Glide.
package com.sangcomz.fishbun.adapter.image.impl;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Implements no ImageAdapter interface, unlike the library's GlideAdapter.
 */
public class GlideAdapter {

    public void loadImage(ImageView target, Uri uri) {
        Glide.with(target.getContext()).load(uri).apply(RequestOptions.centerCropTransform()).into(target);
    }
}
