/*
 * Extends BaseVO with a timer value, a token, a resend label, a retry count, user info and an
 * error_field object.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpVO extends BaseVO {

    /**
     * Integer, so a missing timer is null, while retry below is a primitive int and reads 0 when
     * absent.
     */
    @SerializedName("timer")
    @Expose
    private Integer timer;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("resend_label")
    @Expose
    private String resendLabel;

    @SerializedName("retry")
    @Expose
    private int retry;

    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;

    public ErrorField error_field;


    public ErrorField getError_field() {
        return error_field;
    }

    public String getResendLabel() {
        return resendLabel;
    }

    public int getRetry() {
        return retry;
    }

    public Integer getTimer() {
        return timer;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setError_field(ErrorField error_field) {
        this.error_field = error_field;
    }

    public void setResendLabel(String resendLabel) {
        this.resendLabel = resendLabel;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setTimer(Integer timer) {
        this.timer = timer;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
