/*
 * Holds a referral response: the referring user, whether the code was already used, a note, a
 * referrer value and the coins earned.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferredByVO extends BaseVO {

    @Expose
    @SerializedName("user")
    private User user;

    /**
     * A primitive, so a missing key reads as false.
     */
    @Expose
    @SerializedName("already_used")
    private boolean alreadyUsed;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("refer_by")
    private Integer referBy;

    /**
     * Reached through getCoin and setCoin rather than accessors named after the field. As an
     * Integer it may be null, so guard before unboxing.
     */
    @Expose
    @SerializedName("earned_coin")
    private Integer earned_coin;

    public Integer getCoin() {
        return earned_coin;
    }

    public String getNote() {
        return note;
    }

    public Integer getReferBy() {
        return referBy;
    }

    public User getUser() {
        return user;
    }

    public boolean isAlreadyUsed() {
        return alreadyUsed;
    }

    public void setAlreadyUsed(boolean alreadyUsed) {
        this.alreadyUsed = alreadyUsed;
    }

    public void setCoin(Integer earned_coin) {
        this.earned_coin = earned_coin;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setReferBy(Integer referBy) {
        this.referBy = referBy;
    }

    public void setUser(User user) {
        this.user = user;
    }


}
