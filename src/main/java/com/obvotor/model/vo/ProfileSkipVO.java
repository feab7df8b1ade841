/*
 * Carries the user info and token from a response, plus the same unannotated error field, with
 * plain accessors on top of BaseVO.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileSkipVO extends BaseVO {

    @Expose
    @SerializedName("user_info")
    private UserInfo userInfo;
    @Expose
    @SerializedName("token")
    private String token;
    public ErrorField error_field;

    public ErrorField getError_field() {
        return error_field;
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
