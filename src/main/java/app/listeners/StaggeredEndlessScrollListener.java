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
public abstract class StaggeredEndlessScrollListener extends EndlessScrollListener {

    public final SecretPresenter presenter;
    public List items;

    public StaggeredEndlessScrollListener(StaggeredGridLayoutManager layoutManager, SecretPresenter presenter, List items) {
        super(layoutManager);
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
    protected int lastVisibleItemPosition() {
        return getLastVisibleItem(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
    }

    @Override
    protected int totalItemCount() {
        return items != null ? items.size() : layoutManager.getItemCount();
    }
}
