/*
 * Carries the sign-up details: mobile, referral code, name, password and the country iso, id and
 * code. All seven fields have @Expose and snake_case JSON keys. Most accessors use camelCase names
 * that differ from the keys; for example getReferralCode maps onto referral_code, and
 * getCountryIso onto country_iso.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpPO extends BasePO {

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("referral_code")
    private String referral_code;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("country_iso")
    private String country_iso;

    /**
     * The country id is a String here, while OpenSecretPO keeps a country id as a long.
     */
    @Expose
    @SerializedName("country_id")
    private String country_id;

    @Expose
    @SerializedName("country_code")
    private String country_code;

    public String getCountryCode() {
        return country_code;
    }

    public String getCountryIso() {
        return country_iso;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getReferralCode() {
        return referral_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setCountryIso(String country_iso) {
        this.country_iso = country_iso;
    }

    /**
     * This accessor keeps the underscore (setCountry_id), unlike the camelCase setters around it.
     */
    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReferralCode(String referral_code) {
        this.referral_code = referral_code;
    }
}
