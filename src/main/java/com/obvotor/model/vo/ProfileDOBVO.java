/*
 * Extends BaseVO with a coin count and type, a token, user info and an error_field object, the
 * same shape as ProfileEmailVO, ProfileGenderVO and ProfileImageVO.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileDOBVO extends BaseVO {

    /**
     * coin_count is a String, so arithmetic needs Integer.parseInt, which turns "5" into 5 and
     * throws NumberFormatException on null or non-numeric text.
     */
    @SerializedName("coin_count")
    @Expose
    private String coinCount;

    @SerializedName("coin_type")
    @Expose
    private String coinType;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;

    public ErrorField error_field;

    public String getCoinCount() {
        return coinCount;
    }

    public String getCoinType() {
        return coinType;
    }

    public ErrorField getError_field() {
        return error_field;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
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
