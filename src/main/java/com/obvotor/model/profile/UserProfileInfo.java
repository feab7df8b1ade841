package com.obvotor.model.profile;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.DashboardCount;
import com.obvotor.model.vo.ErrorField;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.UserPreference;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Mixes mapped fields with error_field, which has no c_2 annotation.
 */
public class UserProfileInfo extends BaseVO {

    @a
    @c_2("dashboard_count")
    private DashboardCount dashboardCount;
    @a
    @c_2("user_info")
    private UserInfo userInfo;
    @a
    @c_2("user_preference")
    private UserPreference userPreference;
    @a
    @c_2("topics_label")
    private String topicsLabel;
    @a
    @c_2("signin_type")
    private String signinType;
    /**
     * error_field is public and has no c_2 key, so this class does not tie it to a JSON key.
     */
    public ErrorField error_field;
    /**
     * alreadyExists and newUser are boxed, so null means the key was absent and is distinct from
     * false.
     */
    @a
    @c_2("already_exists")
    private Boolean alreadyExists;
    @a
    @c_2("new_user")
    private Boolean newUser;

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
     * The parameter names follow the JSON keys, while the fields use camel case.
     */
    public void setUserInfo(UserInfo user_info) {
        this.userInfo = user_info;
    }

    public void setUserPreference(UserPreference user_preference) {
        this.userPreference = user_preference;
    }
}
