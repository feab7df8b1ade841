package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One country of the phone code list. Every field is a string, the id included. Serializable
 * because CountryCodesVO holds a list of these.
 */
public class CountryCodeVO implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("iso")
    private String iso;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phonecode")
    private String phonecode;

    public String getId() {
        return id;
    }

    public String getIso() {
        return iso;
    }

    public String getName() {
        return name;
    }

    public String getPhonecode() {
        return phonecode;
    }
}
