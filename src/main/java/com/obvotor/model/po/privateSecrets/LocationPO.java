/*
 * Holds location data mapped from JSON keys for city, country, IP address, ISO country code,
 * coordinates and state, plus a plain requestId. Every field has a getter and a setter that read
 * or replace it with no checks, so null strings pass straight through.
 */
package com.obvotor.model.po.privateSecrets;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationPO extends BasePO {
    /**
     * requestId is public and has no SerializedName annotation, so it is not tied to any JSON key by this
     * class.
     */
    public int requestId;
    @Expose
    @SerializedName("city_name")
    private String city_name;
    @Expose
    @SerializedName("country_name")
    private String country_name;
    @Expose
    @SerializedName("ip_address")
    private String ip_address;
    @Expose
    @SerializedName("iso_country_code")
    private String iso_country_code;
    /**
     * Latitude and longitude are stored as strings, so any numeric parsing or range check has to
     * happen in the callers, not here.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("state_name")
    private String state_name;

    /**
     * The getter and setter names use camel case while the field and JSON key keep underscores, so
     * getCityName reads city_name.
     */
    public String getCityName() {
        return city_name;
    }

    public String getCountryName() {
        return country_name;
    }

    public String getIp_address() {
        return ip_address;
    }

    public String getIso_country_code() {
        return iso_country_code;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the public field, which callers can also read or assign directly.
     */
    public int getRequestId() {
        return requestId;
    }

    public String getState_name() {
        return state_name;
    }

    public void setCityName(String city_name) {
        this.city_name = city_name;
    }

    public void setCountryName(String country_name) {
        this.country_name = country_name;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public void setIso_country_code(String iso_country_code) {
        this.iso_country_code = iso_country_code;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
