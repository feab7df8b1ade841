package com.obvotor.model.contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One phone book number as uploaded: the phone row id, the device contact id, the name split into
 * first and last, the number as typed (raw_input) and normalized (std_code plus phone_no), and
 * whether the country code came from the number itself.
 */
public class PhoneBookModel {
    @Expose
    @SerializedName("_id")
    private int _id;
    @Expose
    @SerializedName("device_contact_id")
    private String device_contact_id;
    @Expose
    @SerializedName("first_name")
    private String first_name;
    @Expose
    @SerializedName("last_name")
    private String last_name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone_no")
    private String phone_no;
    @Expose
    @SerializedName("std_code")
    private String std_code;
    @Expose
    @SerializedName("raw_input")
    private String raw_input;
    /**
     * True when the number parsed in international form, false when the user's own country code
     * had to be assumed.
     */
    @Expose
    @SerializedName("country_varified")
    private boolean country_varified;

    public String getPhone_no() {
        return phone_no;
    }

    public void setCountry_varified(boolean country_varified) {
        this.country_varified = country_varified;
    }

    public void setDevice_contact_id(String device_contact_id) {
        this.device_contact_id = device_contact_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public void setRaw_input(String raw_input) {
        this.raw_input = raw_input;
    }

    public void setStd_code(String std_code) {
        this.std_code = std_code;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Lists every field, so two models give the same string exactly when all their values match;
     * the sync service compares these strings with the last synced snapshot.
     */
    @Override
    public String toString() {
        return "PhoneBookModel{" +
                "_id=" + _id +
                ", device_contact_id='" + device_contact_id + '\'' +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", email='" + email + '\'' +
                ", phone_no='" + phone_no + '\'' +
                ", std_code='" + std_code + '\'' +
                ", raw_input='" + raw_input + '\'' +
                ", country_varified=" + country_varified +
                '}';
    }
}
