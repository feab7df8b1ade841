/*
 * Holds a list of Activity entries plus a notification count and next activity id, mapped by Gson
 * onto BaseVO from the keys in the annotations.
 */
package com.obvotor.model.notificationmodels;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BellNotificationVO extends BaseVO {
    @SerializedName("activities")
    @Expose
    private List<Activity> activities;
    /**
     * Typed Object, so Gson fills it with whatever generic structure the JSON holds; this field
     * and shareSecret have getters but no setters.
     */
    @SerializedName("added_you")
    @Expose
    private Object addedYou;
    @SerializedName("next_activity_id")
    @Expose
    private int nextActivityId;
    /**
     * nextActivityId and notificationCount are primitives, so both read 0 when their keys are
     * missing.
     */
    @SerializedName("notification_count")
    @Expose
    private int notificationCount;
    @SerializedName("share_secret")
    @Expose
    private Object shareSecret;

    /**
     * Leaves activities null until Gson or setActivities fills it, so callers of getActivities
     * must handle null when the key is absent.
     */
    public BellNotificationVO() {
        this.activities = null;
    }

    public List<Activity> getActivities() {
        return this.activities;
    }

    public Object getAddedYou() {
        return this.addedYou;
    }

    public int getNextActivityId() {
        return this.nextActivityId;
    }

    public int getNotificationCount() {
        return this.notificationCount;
    }

    public Object getShareSecret() {
        return this.shareSecret;
    }

    public void setActivities(List<Activity> activities) {
        this.activities = activities;
    }

    public void setNextActivityId(int nextActivityId) {
        this.nextActivityId = nextActivityId;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
