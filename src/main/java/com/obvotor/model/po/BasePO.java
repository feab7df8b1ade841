/*
 * Base request body for API calls. Its constructor reads the stored session token, the device id,
 * the stored push-notification token and the app's version code. Each subclass constructor runs
 * this constructor first, so every request object carries these fields from the moment it is made.
 * Subclasses only add their own fields, and Gson writes the annotated ones under their
 * @SerializedName keys.
 */
package com.obvotor.model.po;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvotor.common.ui.activities.SagoonApplication;

import app.navigation.AppHelper;
import app.session.PreferenceStore;
import app.logging2.LogUtils;

public class BasePO {

    private String app_version_code;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("device_id")
    @Expose
    private String device_id;

    @SerializedName("fcm_token")
    @Expose
    private String fcm_token;

    /**
     * Values are read once, at construction. A token stored after that reaches this object only
     * through the setters.
     */
    public BasePO() {

        String token = SagoonApplication.getInstance().getPreferenceHelper().getString("token");
        setToken(token);

        setDevice_id(AppHelper.getOrCreateDeviceId());

        LogUtils.warn("-------");
        setFcm_token(PreferenceStore.getInstance(SagoonApplication.getAppContext()).getString("FIREBASE_NOTIFICATION_TOKEN"));

        Context context = SagoonApplication.getAppContext();

        if (context != null) {
            try {
                // versionCode is an int, so concatenating it with "" turns, for example, 42 into
                // "42". If the context is null or the package lookup fails, the field stays null.
                this.app_version_code = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getFcm_token() {
        return fcm_token;
    }

    public String getToken() {
        return token;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
