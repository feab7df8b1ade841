/*
 * Pairs who acted with the notification, like Activity but with no Detail and without
 * Serializable. SecretNotificationVO holds a list of these, and Gson binds both fields from the
 * annotated keys.
 */
package com.obvotor.model.notificationmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationActivity {
    @SerializedName("activity_by")
    @Expose
    private ActivityBy activityBy;
    @SerializedName("notification")
    @Expose
    private Notification notification;

    public ActivityBy getActivityBy() {
        return this.activityBy;
    }

    public Notification getNotification() {
        return this.notification;
    }

    public void setActivityBy(ActivityBy activityBy) {
        this.activityBy = activityBy;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
