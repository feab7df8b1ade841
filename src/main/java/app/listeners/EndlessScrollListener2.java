package app.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import app.secret.share.SecretPresenter;

/**
 * Asks for the next page of the feed grid (a StaggeredGridLayoutManager) when it is scrolled
 * close to its end. The item count is taken from the feed's own list, which the screen hands over
 * with setItems/updateItems each time it changes. A page is requested at most once until that
 * list grows again.
 */
public abstract class EndlessScrollListener2 extends RecyclerView.OnScrollListener {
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

    public final StaggeredGridLayoutManager layoutManager;
    public final SecretPresenter presenter;
    public List items;

    public EndlessScrollListener2(StaggeredGridLayoutManager layoutManager, SecretPresenter presenter, List items) {
        this.layoutManager = layoutManager;
        this.presenter = presenter;
        this.items = items;
        // Items in several columns end at different rows, so the threshold covers a row of each.
        this.visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * Replaces the list the item count is read from.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Same as setItems; used after items were added to the list.
     */
    public void updateItems(List items) {
        setItems(items);
    }

    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0 || lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
        int lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        int totalItemCount = items != null ? items.size() : layoutManager.getItemCount();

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
