package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Smaller variant of ProfileNameVO with only user info and token, with no coin fields.
 */
public class ProfileSkipVO extends BaseVO {

    @a
    @c_2("user_info")
    private UserInfo userInfo;
    @a
    @c_2("token")
    private String token;
    /**
     * Public and unannotated, unlike the two fields above, so it is reachable directly as well as
     * through its accessors.
     */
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
