/*
 * Holds country-level settings parsed by Gson. These are a country code, a String-keyed map of
 * DynamicUrl entries from URLS, the MOODTALK and COINSDISTRIBUTION blocks, and a list of
 * CountryCodeVO phone entries.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CountryCodesVO extends BaseVO {

    //region @Expose variable
    @Expose
    @SerializedName("country_code")
    private String countryCode;

    /**
     * Starts as an empty map, so getApiUrls returns non-null unless JSON supplies null or
     * setApiUrls is given null.
     */
    @Expose
    @SerializedName("URLS")
    private Map<String, DynamicUrl> apiUrls = new HashMap<>();

    @Expose
    @SerializedName("MOODTALK")
    private MOODTALK mOODTALK;

    @SerializedName("COINSDISTRIBUTION")
    private DISTRIBUTION distribution;

    /**
     * Starts null, so getPhonecode returns null when the phoneCode key is absent.
     */
    @Expose
    @SerializedName("phoneCode")
    private ArrayList<CountryCodeVO> phoneCode = null;
//endregion


    //region getter
    public String getCountryCode() {
        return countryCode;
    }

    public Map<String, DynamicUrl> getApiUrls() {
        return apiUrls;
    }

    public ArrayList<CountryCodeVO> getPhonecode() {
        return phoneCode;
    }

    public MOODTALK getMOODTALK() {
        return mOODTALK;
    }

    public DISTRIBUTION getDistribution() {
        return distribution;
    }

//endregion

    //region setter
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setApiUrls(Map<String, DynamicUrl> apiUrls) {
        this.apiUrls = apiUrls;
    }

    public void setPhoneCode(ArrayList<CountryCodeVO> phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setMOODTALK(MOODTALK mOODTALK) {
        this.mOODTALK = mOODTALK;
    }

    public void setDistribution(DISTRIBUTION distribution) {
        this.distribution = distribution;
    }
//endregion

}
