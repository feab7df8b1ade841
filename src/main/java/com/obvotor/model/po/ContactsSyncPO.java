package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Query for the stored contact list of the user's own number. It is sent through toGetterMap, so
 * the getter names give the query keys.
 */
public class ContactsSyncPO extends BasePO {

    @Expose
    @SerializedName("country_code")
    private String country_code;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    public String getCountryCode() {
        return country_code;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
