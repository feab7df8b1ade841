/*
 * Bundles a string array with an Android View; the array reference is stored as passed, not
 * copied.
 */
package app.events;

import android.view.View;

public class ItemsViewPair {

    public String[] items;
    public View view;

    public ItemsViewPair(String[] items, View view) {
        this.items = items;
        this.view = view;
    }

    public String[] getItems() {
        return items;
    }
}
