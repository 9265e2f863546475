/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager. It calls onLoadMore for the next
 * page when the last visible item comes within visibleThreshold items of the end. It watches the
 * item count to tell when a requested page has arrived, and it resets the page counter when the
 * list shrinks.
 */
package net.valbevik.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 10;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // A smaller count means the data was replaced, so paging restarts from startingPageIndex.
        // An empty list waits for items to arrive again.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) this.loading = true;
        }
        // loading starts as true, so the first call that sees items only records their count.
        // Later, loading clears once the count grows past the count seen when the last page was
        // requested.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Example with a threshold of 10: 20 items with last visible position 10 gives 20 <= 20,
        // so page 1 is requested. Further requests then wait until the count goes above 20.
        if (!loading && (totalItemCount <= (lastVisibleItemPosition + visibleThreshold))) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }
    abstract public void onLoadMore(int page, int totalItemsCount);
}
