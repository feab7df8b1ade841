/*
 * Describes a country from JSON: its name, ISO code, flag, and a String-keyed map of cities with
 * Integer values. The two unannotated fields, name and totalViewCount, change only through their
 * setters.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class CountryVO extends BaseVO {

    @Expose
    @SerializedName("country_name")
    private String countryName;

    @Expose
    @SerializedName("country_iso")
    private String countryIso;

    /**
     * Public and initialized to an empty HashMap, so it can be changed directly as well as through
     * setCities. Its Integer values may be null, and unboxing one into an int would throw
     * NullPointerException.
     */
    @Expose
    @SerializedName("cities")
    public Map<String, Integer> cities = new HashMap<>();

    @Expose
    @SerializedName("flag")
    private String flag;


    //region Local Variables
    private String name;
    /**
     * Not derived from the cities values here; it holds whatever setTotalViewCount last stored,
     * and 0 by default.
     */
    private int totalViewCount;

    //endregion

    //region getter
    public String getCountryName() {
        return countryName;
    }

    public String getCountryIso() {
        return countryIso;
    }

    /**
     * Returns the live map, so edits through it change this object's cities.
     */
    public Map<String, Integer> getCities() {
        return cities;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public int getTotalViewCount() {
        return totalViewCount;
    }

    //endregion
    //region setter
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setCities(Map<String, Integer> cities) {
        this.cities = cities;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalViewCount(int totalViewCount) {
        this.totalViewCount = totalViewCount;
    }

//endregion
}
