package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list laid out by a LinearLayoutManager is scrolled close to its
 * end. A page is requested at most once until the item count grows again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * How many items may still be below the last visible one before the next page is requested.
     */
    public int visibleThreshold = 5;
    public int currentPage = 0;
    public int previousTotalItemCount = 0;
    /**
     * True while the requested page has not arrived yet.
     */
    public boolean loading = true;
    public final int startingPageIndex = 0;

    public final RecyclerView.LayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this((RecyclerView.LayoutManager) layoutManager);
    }

    EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** The position of the last item shown. */
    protected int lastVisibleItemPosition() {
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    /** The number of items in the list. */
    protected int totalItemCount() {
        return layoutManager.getItemCount();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = lastVisibleItemPosition();
        int totalItemCount = totalItemCount();

        // A shorter list means it was reloaded, so paging starts again from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // The count grew, so the page that was asked for has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    /**
     * Called when the next page should be loaded.
     *
     * @param page            the number of the page to load, counting from 1
     * @param totalItemsCount the number of items in the list now
     * @param view            the scrolled list
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
