/*
 * Endless-scroll listener for a RecyclerView with a linear layout: each scroll compares the last
 * row on screen with the item count, and asks the subclass for the next page when that row nears
 * the end. The loading flag blocks further requests until the adapter's count grows past the count
 * seen at the previous load, so each page is asked for once.
 */
package com.zenmeto.spps.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HomeworkList_ScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    /**
     * Starting true means nothing is requested before a first non-zero item count is seen.
     */
    private boolean loading = true;
    int firstVisibleItem, visibleItemCount, totalItemCount,lastInScreen;

    private int current_page;

    private LinearLayoutManager layoutManager;

    public HomeworkList_ScrollListener(LinearLayoutManager layoutManager , int current_page) {
        this.layoutManager = layoutManager;
        this.current_page = current_page;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        lastInScreen = firstVisibleItem + visibleItemCount;

        // Fires once the last row on screen is within three of the end, also when a fling jumps
        // past that point. With 20 items, first visible 10 and 7 children on screen, 10 + 7 = 17.
        if (!loading && (lastInScreen >= totalItemCount - 3)) {
            // Raised before the call, so a listener built with page 1 asks first for page 2.
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
