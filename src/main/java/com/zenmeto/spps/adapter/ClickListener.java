/*
 * Implemented by the screens that use RecyclerTouchListener, which calls it once it has found the
 * touched row.
 */
package com.zenmeto.spps.adapter;

import android.view.View;

/**
 * Receives taps and long presses on a RecyclerView row, with the row's adapter position.
 */
public interface ClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
