/*
 * Holds a Gson-mapped payload of user info, a coin type, a coin count and a token, plus an error
 * field, on top of what BaseVO carries. Each annotated field takes its JSON key from
 * @SerializedName, so renaming a Java field is harmless but editing a key string breaks mapping.
 * The coin count is held as text and must be parsed before any arithmetic.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileNameVO extends BaseVO {

    @Expose
    @SerializedName("user_info")
    private UserInfo userInfo;
    @Expose
    @SerializedName("coin_type")
    private String coinType;
    @Expose
    @SerializedName("coin_count")
    private String coinCount;
    @Expose
    @SerializedName("token")
    private String token;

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
