/*
 * Pairs a user info object from user_info with a secret info object from secret_info, both passed
 * in through the constructor and replaceable by setters, plus a boolean flag that starts false.
 */
package com.obvotor.model.profile;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.SecretInfo;
import com.obvotor.model.vo.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyProfileInfoVO extends BaseVO {

    @Expose
    @SerializedName("user_info")
    private UserInfo user;

    @Expose
    @SerializedName("secret_info")
    private SecretInfo secretInfo;

    /**
     * This flag has no SerializedName key and is set only through setProfileSecretApiCall.
     */
    private boolean isProfileSecretApiCall;


    /**
     * Either argument may be null; the constructor stores both as given, with no checks or copies.
     */
    public MyProfileInfoVO(UserInfo user, SecretInfo secretInfo) {
        this.user = user;
        this.secretInfo = secretInfo;
    }

    public SecretInfo getSecretInfo() {
        return secretInfo;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Reports the flag, which stays false unless it has been set.
     */
    public boolean isProfileSecretApiCall() {
        return isProfileSecretApiCall;
    }

    public void setProfileSecretApiCall(boolean profileSecretApiCall) {
        isProfileSecretApiCall = profileSecretApiCall;
    }

    public void setSecretInfo(SecretInfo secretInfo) {
        this.secretInfo = secretInfo;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
