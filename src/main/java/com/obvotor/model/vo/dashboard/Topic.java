/*
 * Pairs a Detail with a Notification from one JSON object, both bound by Gson and null when their
 * key is absent. It is distinct from com.obvotor.model.vo.Topic, which DashboardBannerVO uses
 * instead.
 */
package com.obvotor.model.vo.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Topic {
    @SerializedName("detail")
    @Expose
    private Detail detail;
    @SerializedName("notification")
    @Expose
    private Notification notification;

    public Detail getDetail() {
        return this.detail;
    }

    public Notification getNotification() {
        return this.notification;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
