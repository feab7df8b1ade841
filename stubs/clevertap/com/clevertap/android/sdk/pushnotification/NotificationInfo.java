// Stand-in for the CleverTap SDK's NotificationInfo (vendor analytics service, not reachable here): tells whether a push message came from CleverTap.
package com.clevertap.android.sdk.pushnotification;

public final class NotificationInfo {

    public final boolean fromCleverTap;

    public final boolean shouldRender;

    public NotificationInfo(boolean fromCleverTap, boolean shouldRender) {
        this.fromCleverTap = fromCleverTap;
        this.shouldRender = shouldRender;
    }
}
