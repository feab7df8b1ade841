/*
 * Carries a display name together with the country code and mobile number of the profile. No field
 * has a Gson annotation.
 */
package com.obvotor.model.po;

public class ProfileNamePO extends BasePO {
    private String name;
    private String country_code;
    private String mobile;


    public String getCountryCode() {
        return country_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
