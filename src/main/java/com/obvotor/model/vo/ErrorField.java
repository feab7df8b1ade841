package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Names the input fields a failed request rejected; a field is non-empty when the server flagged
 * it. Serializable because the VOs that carry it are.
 */
public class ErrorField implements Serializable {

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("country_id")
    private String country_id;

    public String getCountry_id() {
        return country_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }
}
