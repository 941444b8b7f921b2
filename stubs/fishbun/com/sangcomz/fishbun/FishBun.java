// Stand-in for the FishBun image picker (com.sangcomz.fishbun), which no reachable registry
// serves: the builder the app chains. startAlbum opens AlbumActivity for result on request code
// 27; it answers with the picked images' content URIs under "intent_path".
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.sangcomz.fishbun.ui.album.AlbumActivity;

public class FishBun {

    public static final int ALBUM_REQUEST_CODE = 27;

    /** Draws the album's thumbnails; kept here because it cannot travel in the intent. */
    public static GlideAdapter imageAdapter = new GlideAdapter();

    private final Activity activity;
    private final Intent intent;

    private FishBun(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, AlbumActivity.class);
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setImageAdapter(GlideAdapter adapter) {
        imageAdapter = adapter;
        return this;
    }

    public FishBun setAllViewTitle(String title) {
        intent.putExtra(AlbumActivity.ALL_VIEW_TITLE, title);
        return this;
    }

    public FishBun setMaxCount(int count) {
        intent.putExtra(AlbumActivity.MAX_COUNT, count);
        return this;
    }

    public FishBun setActionBarColor(int actionBarColor, int statusBarColor, boolean lightStatusBar) {
        intent.putExtra(AlbumActivity.ACTION_BAR_COLOR, actionBarColor);
        intent.putExtra(AlbumActivity.STATUS_BAR_COLOR, statusBarColor);
        intent.putExtra(AlbumActivity.LIGHT_STATUS_BAR, lightStatusBar);
        return this;
    }

    public FishBun setActionBarTitle(String title) {
        intent.putExtra(AlbumActivity.ACTION_BAR_TITLE, title);
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String text) {
        intent.putExtra(AlbumActivity.TEXT_LIMIT_REACHED, text);
        return this;
    }

    public FishBun textOnNothingSelected(String text) {
        intent.putExtra(AlbumActivity.TEXT_NOTHING_SELECTED, text);
        return this;
    }

    /**
     * The album opens even when setImageAdapter was never called, because a GlideAdapter is
     * preset; the library instead throws when no image adapter has been set.
     */
    public void startAlbum() {
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
}
