/*
 * Holds a list of NotificationActivity entries, a notification count and the next activity id,
 * mapped by Gson onto BaseVO from the annotated keys.
 */
package com.obvotor.model.notificationmodels;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecretNotificationVO extends BaseVO {
    @SerializedName("activities")
    @Expose
    private List<NotificationActivity> activities;
    /**
     * A long here, whereas BellNotificationVO reads the same next_activity_id key into an int.
     */
    @SerializedName("next_activity_id")
    @Expose
    private long nextActivityId;
    @SerializedName("notification_count")
    @Expose
    private int notificationCount;

    /**
     * activities starts null and stays null when the key is missing, so getActivities can return
     * null and callers must check it before iterating.
     */
    public SecretNotificationVO() {
        this.activities = null;
    }

    public List<NotificationActivity> getActivities() {
        return this.activities;
    }

    public long getNextActivityId() {
        return this.nextActivityId;
    }

    public int getNotificationCount() {
        return this.notificationCount;
    }

    public void setActivities(List<NotificationActivity> activities) {
        this.activities = activities;
    }

    public void setNextActivityId(long nextActivityId) {
        this.nextActivityId = nextActivityId;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
