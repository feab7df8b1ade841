/*
 * Holds a password-reset response: a token, user preferences, an on-screen value and a topics
 * label under annotated keys, plus two public unannotated fields. Accessors mirror each field, and
 * the two public fields can also be set directly.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordVO extends BaseVO {

    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("user_preference")
    private UserPreference userPreference;
    @Expose
    @SerializedName("on_screen")
    private String onScreen;
    @Expose
    @SerializedName("topics_label")
    private String topicLabel;
    public ErrorField error_field;
    public UserInfo user_info;


    public ErrorField getError_field() {
        return error_field;
    }

    public String getOnScreen() {
        return onScreen;
    }

    public String getToken() {
        return token;
    }

    public String getTopicLabel() {
        return topicLabel;
    }

    public UserPreference getUserPreference() {
        return userPreference;
    }

    public void setError_field(ErrorField error_field) {
        this.error_field = error_field;
    }

    public void setOnScreen(String onScreen) {
        this.onScreen = onScreen;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTopicLabel(String topicLabel) {
        this.topicLabel = topicLabel;
    }

    public void setUserPreference(UserPreference userPreference) {
        this.userPreference = userPreference;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }
}
