package com.obvotor.model.vo.secrets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Location resolved for the user. The ids are boxed numbers and stay null when absent.
 * Serializable because LocationVO is.
 */
public class Location implements Serializable {

    @Expose
    @SerializedName("city_id")
    private Integer cityId;

    @Expose
    @SerializedName("city_name")
    private String cityName;

    @Expose
    @SerializedName("state_id")
    private Integer stateId;

    @Expose
    @SerializedName("state_name")
    private String stateName;

    @Expose
    @SerializedName("country_id")
    private Integer countryId;

    @Expose
    @SerializedName("country_name")
    private String countryName;

    @Expose
    @SerializedName("country_code")
    private String countryCode;

    public Integer getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public Integer getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
