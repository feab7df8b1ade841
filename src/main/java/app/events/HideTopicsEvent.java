package app.events;

import android.view.View;

/**
 * Posted when secrets of the given topics are hidden; view is the one the action came from.
 */
public class HideTopicsEvent {

    public String[] topicIds;
    public View view;

    public HideTopicsEvent(String[] topicIds, View view) {
        this.topicIds = topicIds;
        this.view = view;
    }
}
