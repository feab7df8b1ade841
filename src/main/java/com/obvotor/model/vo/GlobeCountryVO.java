/*
 * Extends BaseVO with the list read from "globe_countries", each element a GlobeCountry. The list
 * is null when the key is missing or when the JSON holds null.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobeCountryVO extends BaseVO {
    @SerializedName("globe_countries")
    @Expose
    private List<GlobeCountry> globeCountries = null;

    public List<GlobeCountry> getGlobeCountries() {
        return globeCountries;
    }

    public void setGlobeCountries(List<GlobeCountry> globeCountries) {
        this.globeCountries = globeCountries;
    }
}
