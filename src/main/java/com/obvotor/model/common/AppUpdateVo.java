/*
 * Carries an app update status code and a message from the JSON response. Gson fills the private
 * fields by their annotated keys, and callers use the getters and setters.
 */
package com.obvotor.model.common;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppUpdateVo extends BaseVO {

    /**
     * The underscore names are kept in the accessor names. The numeric codes are interpreted by
     * the caller, not here.
     */
    @SerializedName("app_status")
    @Expose
    private int app_status;

    @SerializedName("update_app_msg")
    @Expose
    private String update_app_msg;

    public int getApp_status() {
        return app_status;
    }

    public String getUpdate_app_msg() {
        return update_app_msg;
    }

    public void setApp_status(int app_status) {
        this.app_status = app_status;
    }

    public void setUpdate_app_msg(String update_app_msg) {
        this.update_app_msg = update_app_msg;
    }
}
