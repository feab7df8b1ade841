/*
 * Same shape as ItemsViewPair: a string array and a View, stored as passed to the constructor.
 */
package app.events;

import android.view.View;

public class StringArrayViewHolder {

    public String[] items;
    public View view;

    public StringArrayViewHolder(String[] items, View view) {
        this.items = items;
        this.view = view;
    }

    public String[] getItems() {
        return items;
    }
}
