/*
 * Gathers a user profile: dashboard counts, user info and preferences, a topics label, the sign-in
 * type, and two flags for whether the account already exists or is new. An error field object sits
 * beside them. Every accessor reads or replaces one field with no checks or side effects.
 */
package com.obvotor.model.profile;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.DashboardCount;
import com.obvotor.model.vo.ErrorField;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.UserPreference;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mixes mapped fields with error_field, which has no SerializedName annotation.
 */
public class UserProfileInfo extends BaseVO {

    @Expose
    @SerializedName("dashboard_count")
    private DashboardCount dashboardCount;
    @Expose
    @SerializedName("user_info")
    private UserInfo userInfo;
    @Expose
    @SerializedName("user_preference")
    private UserPreference userPreference;
    @Expose
    @SerializedName("topics_label")
    private String topicsLabel;
    /**
     * The sign-in type is kept as free text; this class sets no allowed values.
     */
    @Expose
    @SerializedName("signin_type")
    private String signinType;
    /**
     * error_field is public and has no SerializedName key, so this class does not tie it to a JSON key.
     */
    public ErrorField error_field;
    /**
     * alreadyExists and newUser are boxed Booleans, so each may be null when its key is absent,
     * and a null must be handled before unboxing.
     */
    @Expose
    @SerializedName("already_exists")
    private Boolean alreadyExists;
    @Expose
    @SerializedName("new_user")
    private Boolean newUser;

    public Boolean getAlreadyExists() {
        return alreadyExists;
    }

    public DashboardCount getDashboardCount() {
        return dashboardCount;
    }

    /**
     * Returns the public field, which callers can also read or assign directly.
     */
    public ErrorField getError_field() {
        return error_field;
    }

    public Boolean getNewUser() {
        return newUser;
    }

    public String getSigninType() {
        return signinType;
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

    public void setSigninType(String signinType) {
        this.signinType = signinType;
    }

    public void setTopicsLabel(String topicsLabel) {
        this.topicsLabel = topicsLabel;
    }

    /**
     * The parameter names keep the JSON spelling, while the fields use camel case.
     */
    public void setUserInfo(UserInfo user_info) {
        this.userInfo = user_info;
    }

    public void setUserPreference(UserPreference user_preference) {
        this.userPreference = user_preference;
    }
}
