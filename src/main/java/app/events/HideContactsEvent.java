package app.events;

import android.view.View;

/**
 * Posted when secrets from the given contacts are hidden; view is the one the action came from.
 */
public class HideContactsEvent {

    public String[] contactIds;
    public View view;

    public HideContactsEvent(String[] contactIds, View view) {
        this.contactIds = contactIds;
        this.view = view;
    }
}
