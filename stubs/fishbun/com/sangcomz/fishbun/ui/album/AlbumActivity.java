// Stand-in for the FishBun image picker (com.sangcomz.fishbun): lists the device's images from
// MediaStore, newest first, lets the user pick up to the max count and returns their content URIs
// under "intent_path". Its views are built in code.
package com.sangcomz.fishbun.ui.album;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sangcomz.fishbun.FishBun;

import java.util.ArrayList;

public class AlbumActivity extends Activity {

    public static final String ALL_VIEW_TITLE = "all_view_title", MAX_COUNT = "max_count", ACTION_BAR_COLOR = "action_bar_color",
            STATUS_BAR_COLOR = "status_bar_color", LIGHT_STATUS_BAR = "light_status_bar", ACTION_BAR_TITLE = "action_bar_title",
            TEXT_LIMIT_REACHED = "text_limit_reached", TEXT_NOTHING_SELECTED = "text_nothing_selected";
    public static final String INTENT_PATH = "intent_path";

    private final ArrayList<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> picked = new ArrayList<>();
    private int maxCount, barColor;
    private String title;
    private TextView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent in = getIntent();
        maxCount = in.getIntExtra(MAX_COUNT, 10);
        barColor = in.getIntExtra(ACTION_BAR_COLOR, Color.DKGRAY);
        title = in.hasExtra(ACTION_BAR_TITLE) ? in.getStringExtra(ACTION_BAR_TITLE) : "Album";
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(in.getIntExtra(STATUS_BAR_COLOR, barColor));
        }
        if (Build.VERSION.SDK_INT >= 23 && in.getBooleanExtra(LIGHT_STATUS_BAR, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The query runs at once, with no runtime request for storage permission, whereas the
        // library asks for that permission before it loads any images.
        try (Cursor cursor = getContentResolver().query(media, new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(media, cursor.getLong(0)));
            }
        }

        // The whole picker is one screen built in code: a header, an "All" line, a three-column
        // grid and a Done button. The library's AlbumActivity instead lists the device's image
        // folders and opens a separate picker screen for the one chosen.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(this);
        header.setBackgroundColor(barColor);
        header.setTextColor(Color.WHITE);
        header.setTextSize(18);
        header.setPadding(24, 24, 24, 24);
        root.addView(header);
        TextView all = new TextView(this);
        all.setText((in.hasExtra(ALL_VIEW_TITLE) ? in.getStringExtra(ALL_VIEW_TITLE) : "All") + " (" + images.size() + ")");
        all.setPadding(24, 12, 24, 12);
        root.addView(all);
        final int side = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<Uri>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                cell.setLayoutParams(new AbsListView.LayoutParams(side, side));
                cell.setPadding(8, 8, 8, 8);
                cell.setBackgroundColor(picked.contains(images.get(position)) ? barColor : Color.LTGRAY);
                FishBun.imageAdapter.loadImage(cell, images.get(position));
                return cell;
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("Done");
        root.addView(done);
        setContentView(root);
        showCount();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = images.get(position);
                if (picked.contains(uri)) {
                    picked.remove(uri);
                } else if (picked.size() >= maxCount) {
                    Toast.makeText(AlbumActivity.this, in.getStringExtra(TEXT_LIMIT_REACHED), Toast.LENGTH_SHORT).show();
                } else {
                    picked.add(uri);
                }
                view.setBackgroundColor(picked.contains(uri) ? barColor : Color.LTGRAY);
                showCount();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picked.isEmpty()) {
                    Toast.makeText(AlbumActivity.this, in.getStringExtra(TEXT_NOTHING_SELECTED), Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(INTENT_PATH, picked));
                finish();
            }
        });
    }

    private void showCount() {
        header.setText(title + " (" + picked.size() + "/" + maxCount + ")");
    }
}
