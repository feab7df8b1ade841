/*
 * Carries a gender value together with the country code and mobile number of the profile. Gender
 * is a free-form String, and nothing here checks it against a list of allowed values.
 */
package com.obvotor.model.po;

public class ProfileGenderPO extends BasePO {
    private String country_code;
    private String mobile;
    private String gender;

    public String getCountryCode() {
        return country_code;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
