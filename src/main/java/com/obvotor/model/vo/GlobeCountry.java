/*
 * Holds one country entry that Gson reads from keys such as "country_name", "flag_unicode", "iso"
 * and "following". The ids and the order value are Strings. Comparing two orderId values as stored
 * therefore compares text, so "10" sorts before "9".
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GlobeCountry {
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("flag_unicode")
    @Expose
    private String flagUnicode;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("iso")
    @Expose
    private String iso;
    /**
     * This is a boxed Boolean, so it is null when the key is absent. That keeps a missing value
     * distinct from an explicit false, and it must be null-checked before it is used as a
     * condition.
     */
    @SerializedName("following")
    @Expose
    private Boolean following;

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFlag() {
        return flag;
    }

    public String getFlagUnicode() {
        return flagUnicode;
    }

    public Boolean getFollowing() {
        return following;
    }

    public String getIso() {
        return iso;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFlagUnicode(String flagUnicode) {
        this.flagUnicode = flagUnicode;
    }

    public void setFollowing(Boolean following) {
        this.following = following;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
