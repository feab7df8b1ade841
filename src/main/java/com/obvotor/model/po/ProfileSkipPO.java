/*
 * Carries the country code and a skip marker. The skip marker is held as a String, not a boolean,
 * so callers pass its text form.
 */
package com.obvotor.model.po;

public class ProfileSkipPO extends BasePO {
    private String country_code;
   private String skip;


    public String getCountryCode() {
        return country_code;
    }

    public String getSkip() {
        return skip;
    }



    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }
}
