/*
 * Turns RecyclerView scroll events into page loads: onScrolled runs on every scroll step and uses
 * the subclass's four abstract methods to decide whether to fetch and how.
 */
package com.selvoza.teamspaceLT.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls loadMoreItems when the list is scrolled to its end, unless a page is loading or the
 * last page has been reached.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // onScrolled fires repeatedly, so isLoading must become true inside loadMoreItems;
        // otherwise one swipe would request the same page many times.
        if (!isLoading() && !isLastPage()) {
            // Example: 6 visible rows starting at position 4 of 10 give 6 + 4 = 10 >= 10, so the
            // end is reached. Position -1, which means no rows, is rejected.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= getTotalPageCount()) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
