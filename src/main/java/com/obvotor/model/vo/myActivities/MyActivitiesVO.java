/*
 * Binds a JSON list of ActivityDetail entries together with four boolean flags and an integer id,
 * using Gson and the key in each @SerializedName. It only stores and returns values, and each
 * entry in activities pairs an Activity with a Detail.
 */
package com.obvotor.model.vo.myActivities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvotor.model.vo.BaseVO;

import java.util.List;

public class MyActivitiesVO extends BaseVO {
    @SerializedName("activities")
    @Expose
    private List<ActivityDetail> activities = null;

    /**
     * Primitive booleans read false when their key is missing, the same as a false that was sent.
     */
    @SerializedName("have_all")
    @Expose
    private boolean haveAll;

    @SerializedName("have_misc")
    @Expose
    private boolean haveMisc;

    @SerializedName("have_myday")
    @Expose
    private boolean haveMyday;

    @SerializedName("have_secret")
    @Expose
    private boolean haveSecret;

    /**
     * Defaults to 0 when the key is absent, so a 0 cannot be told apart from a missing value.
     */
    @SerializedName("next_activity_id")
    @Expose
    private int nextActivityId;

    /**
     * Null when the activities key is missing. Otherwise it is the list Gson built, returned
     * without copying.
     */
    public List<ActivityDetail> getActivities() {
        return this.activities;
    }

    public int getNextActivityId() {
        return this.nextActivityId;
    }

    public boolean isHaveAll() {
        return this.haveAll;
    }

    public boolean isHaveMisc() {
        return this.haveMisc;
    }

    public boolean isHaveMyday() {
        return this.haveMyday;
    }

    public boolean isHaveSecret() {
        return this.haveSecret;
    }

    public void setActivities(List<ActivityDetail> activities) {
        this.activities = activities;
    }

    public void setHaveAll(boolean haveAll) {
        this.haveAll = haveAll;
    }

    public void setHaveMisc(boolean haveMisc) {
        this.haveMisc = haveMisc;
    }

    public void setHaveMyday(boolean haveMyday) {
        this.haveMyday = haveMyday;
    }

    public void setHaveSecret(boolean haveSecret) {
        this.haveSecret = haveSecret;
    }

    public void setNextActivityId(int nextActivityId) {
        this.nextActivityId = nextActivityId;
    }
}
