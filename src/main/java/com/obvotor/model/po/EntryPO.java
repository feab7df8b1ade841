/*
 * Request body that carries a country id, an ISO code, a country code, a mobile number and a
 * password, alongside BasePO's session fields.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class EntryPO extends BasePO {

    /**
     * Every field is a String, including the country id. Fields that are never set stay null, and
     * default Gson leaves them out.
     */
    @SerializedName("country_id")
    @Expose
    private String countryId;

    @SerializedName("country_iso")
    @Expose
    private String countryIso;

    @SerializedName("country_code")
    @Expose
    private String countryCode;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    /**
     * The password is held as plain text in this object and goes into the JSON exactly as it was
     * set.
     */
    @SerializedName("password")
    @Expose
    private String password;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
