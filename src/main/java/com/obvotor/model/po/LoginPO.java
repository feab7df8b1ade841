/*
 * Login request body holding a login type, the country fields, mobile, username, password and
 * confirm password, sent with BasePO's session fields under their @SerializedName keys. The caller
 * decides which fields to fill, and unset fields stay null, so default Gson omits them.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LoginPO extends BasePO {

    /**
     * The Java names mix camel case and snake case, but every JSON key is snake case. For example,
     * loginType goes out as "login_type".
     */
    @SerializedName("login_type")
    @Expose
    private String loginType;

    @SerializedName("country_id")
    @Expose
    private String country_id;

    @SerializedName("country_iso")
    @Expose
    private String country_iso;

    @SerializedName("country_code")
    @Expose
    private String country_code;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("username")
    @Expose
    private String username;

    /**
     * Both password fields are plain strings carried as set, and this class never compares them.
     */
    @SerializedName("confirm_password")
    @Expose
    private String confirm_password;

    @SerializedName("password")
    @Expose
    private String password;

    public String getConfirm_password() {
        return confirm_password;
    }

    /**
     * getCountryCode and getCountryIso read the snake-case fields country_code and country_iso,
     * while getCountry_id keeps the field's own spelling.
     */
    public String getCountryCode() {
        return country_code;
    }

    public String getCountryIso() {
        return country_iso;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setConfirm_password(String confirm_password) {
        this.confirm_password = confirm_password;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setCountryIso(String country_iso) {
        this.country_iso = country_iso;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
