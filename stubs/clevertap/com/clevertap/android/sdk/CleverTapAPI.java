// Stand-in for the CleverTap SDK's CleverTapAPI (vendor analytics service, not reachable here): keeps the events, profile properties and location the app hands it in memory and sends nothing.
package com.clevertap.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import com.clevertap.android.sdk.pushnotification.NotificationInfo;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CleverTapAPI {

    private static CleverTapAPI defaultInstance;

    private final List<Map.Entry<String, Map<String, Object>>> events = new CopyOnWriteArrayList<>();

    private final Map<String, Object> profile = Collections.synchronizedMap(new HashMap<>());

    private volatile Location location;

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new CleverTapAPI();
        }
        return defaultInstance;
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, eventActions));
    }

    public void onUserLogin(Map<String, Object> profile) {
        this.profile.putAll(profile);
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    // The lifecycle and push-tracking calls only report to the vendor's server, so here they do nothing.
    public static void setAppForeground(boolean appForeground) {
    }

    public static void onActivityResumed(Activity activity) {
    }

    public static void onActivityPaused() {
    }

    public void pushNotificationViewedEvent(Bundle extras) {
    }

    public void pushNotificationClickedEvent(Bundle extras) {
    }

    public void pushDeepLink(Uri uri) {
    }

    // No CleverTap server sends pushes here, so no message is CleverTap's and none is rendered by it.
    public static NotificationInfo getNotificationInfo(Bundle extras) {
        return new NotificationInfo(false, false);
    }

    public static void createNotification(Context context, Bundle extras) {
    }

    /** For tests: the events pushed so far, in order, as (event name, properties). */
    public List<Map.Entry<String, Map<String, Object>>> getPushedEvents() {
        return events;
    }

    /** For tests: the profile properties given through onUserLogin so far. */
    public Map<String, Object> getProfile() {
        return profile;
    }

    /** For tests: the last location given. */
    public Location getLastLocation() {
        return location;
    }
}
