/*
 * Pairs an Activity with a Detail from one JSON object. Both types resolve within the myActivities
 * package, so this Detail is not the dashboard one, and either field is null if its key is absent.
 */
package com.obvotor.model.vo.myActivities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityDetail {
    @SerializedName("activity")
    @Expose
    private Activity activity;
    @SerializedName("detail")
    @Expose
    private Detail detail;

    public Activity getActivity() {
        return this.activity;
    }

    public Detail getDetail() {
        return this.detail;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
