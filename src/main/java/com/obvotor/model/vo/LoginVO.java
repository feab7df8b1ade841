/*
 * Holds the fields of a login response that Gson fills from JSON, with each Java field bound to a
 * snake_case key by @SerializedName and given a plain getter and setter. The class has no logic of
 * its own and extends BaseVO, so any members that class declares come along too. Most values are
 * boxed (Boolean, Integer), so a key missing from the JSON leaves them null, while retry is a
 * primitive int and reads as 0 instead. DashboardCount, UserInfo and UserPreference are nested
 * objects parsed from their own JSON sub-objects.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginVO extends BaseVO {

    @SerializedName("already_exists")
    @Expose
    private Boolean alreadyExists;
    @SerializedName("dashboard_count")
    @Expose
    private DashboardCount dashboardCount;
    public ErrorField error_field;
    @SerializedName("new_user")
    @Expose
    private Boolean newUser;
    /**
     * Boxed, so getOtp returns null when the key is absent, and unboxing that null into an int
     * throws NullPointerException.
     */
    @SerializedName("otp")
    @Expose
    private Integer otp;
    @SerializedName("resend_label")
    @Expose
    private String resend_label;
    /**
     * A primitive, so a response without retry gives 0 rather than null, and a caller cannot tell
     * a missing value from zero.
     */
    @SerializedName("retry")
    @Expose
    private int retry;
    @SerializedName("signin_type")
    @Expose
    private String signinType;
    @SerializedName("timer")
    @Expose
    private Integer timer;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("topics_label")
    @Expose
    private String topicsLabel;
    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;
    @SerializedName("user_preference")
    @Expose
    private UserPreference userPreference;

    public Boolean getAlreadyExists() {
        return alreadyExists;
    }

    public DashboardCount getDashboardCount() {
        return dashboardCount;
    }

    public ErrorField getError_field() {
        return error_field;
    }

    public Boolean getNewUser() {
        return newUser;
    }

    public Integer getOtp() {
        return otp;
    }

    public String getResend_label() {
        return resend_label;
    }

    public int getRetry() {
        return retry;
    }

    public String getSigninType() {
        return signinType;
    }

    public Integer getTimer() {
        return timer;
    }

    public String getToken() {
        return token;
    }

    public String getTopicsLabel() {
        return topicsLabel;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserPreference getUserPreference() {
        return userPreference;
    }

    public void setAlreadyExists(Boolean alreadyExists) {
        this.alreadyExists = alreadyExists;
    }

    public void setDashboardCount(DashboardCount dashboardCount) {
        this.dashboardCount = dashboardCount;
    }

    public void setError_field(ErrorField error_field) {
        this.error_field = error_field;
    }

    public void setNewUser(Boolean newUser) {
        this.newUser = newUser;
    }

    public void setOtp(Integer otp) {
        this.otp = otp;
    }

    public void setResend_label(String resend_label) {
        this.resend_label = resend_label;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setSigninType(String signinType) {
        this.signinType = signinType;
    }

    public void setTimer(Integer timer) {
        this.timer = timer;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTopicsLabel(String topicsLabel) {
        this.topicsLabel = topicsLabel;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserPreference(UserPreference userPreference) {
        this.userPreference = userPreference;
    }
}
