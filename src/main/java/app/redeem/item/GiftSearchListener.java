/*
 * Callbacks for a search starting or stopping and for the search being closed.
 */
package app.redeem.item;

public interface GiftSearchListener {

    void onSearchStateChanged(boolean isSearching);

    void onSearchClosed();
}
