/*
 * Groups one activity entry's three parts: who acted, the detail and the notification. Gson binds
 * each part to the JSON key named in its annotation.
 */
package com.obvotor.model.notificationmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an Activity also serializes ActivityBy, Detail and Notification, and all
 * three implement Serializable in the shown code.
 */
public class Activity implements Serializable {
    @SerializedName("activity_by")
    @Expose
    private ActivityBy activityBy;
    @SerializedName("detail")
    @Expose
    private Detail detail;
    @SerializedName("notification")
    @Expose
    private Notification notification;

    public ActivityBy getActivityBy() {
        return this.activityBy;
    }

    public Detail getDetail() {
        return this.detail;
    }

    public Notification getNotification() {
        return this.notification;
    }

    public void setActivityBy(ActivityBy activityBy) {
        this.activityBy = activityBy;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
