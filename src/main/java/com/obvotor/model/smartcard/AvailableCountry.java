/*
 * Describes one country entry read from JSON: an id, a name, a flag and a flag unicode string, an
 * ISO code and an order id, all kept as strings. It implements Serializable, and with no declared
 * serialVersionUID the runtime derives the version id from the class shape, so adding or renaming
 * a field changes it.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailableCountry implements Serializable {

    @Expose
    @SerializedName("country_id")
    private String countryId;

    @Expose
    @SerializedName("country_name")
    private String countryName;

    @Expose
    @SerializedName("flag")
    private String flag;

    @Expose
    @SerializedName("flag_unicode")
    private String flagUnicode;

    @Expose
    @SerializedName("iso")
    private String iso;

    @Expose
    @SerializedName("order_id")
    private String order_id;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlagUnicode() {
        return flagUnicode;
    }

    public void setFlagUnicode(String flagUnicode) {
        this.flagUnicode = flagUnicode;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    /**
     * The getter and setter keep the underscore spelling order_id, unlike the camel-case accessors
     * for the other fields.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
