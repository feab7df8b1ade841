/*
 * Request body that pairs the phone book contact list with the requesting user's mobile number,
 * user id and country code. The three strings map to the JSON keys mobile, user_id and
 * country_code.
 */
package com.obvotor.model.contacts;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneBookRequestModel extends BasePO {
    private List<PhoneBookModel> contact_list;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("user_id")
    @Expose
    private String userID;
    @SerializedName("country_code")
    @Expose
    private String countryCode;


    /**
     * PhoneBook Contact List
     */
    public List<PhoneBookModel> getContact_list() {
        return contact_list;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserID() {
        return userID;
    }

    public void setContact_list(List<PhoneBookModel> contact_list) {
        this.contact_list = contact_list;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
