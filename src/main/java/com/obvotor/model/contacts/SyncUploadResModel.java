/*
 * Describes one entry returned after a contact sync upload: the country code, mobile number and
 * user id of a number, plus a valid flag. Gson maps each field to the JSON key named in its
 * annotation.
 */
package com.obvotor.model.contacts;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncUploadResModel extends BaseVO {
    @SerializedName("countrycode")
    @Expose
    private String countrycode;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Boxed Integer, so it stays null when the JSON has no valid key instead of defaulting to zero
     * like an int would.
     */
    @SerializedName("valid")
    @Expose
    private Integer valid;

    public String getCountrycode() {
        return countrycode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getValid() {
        return valid;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }
}
