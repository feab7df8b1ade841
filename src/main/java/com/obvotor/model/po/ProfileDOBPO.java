package com.obvotor.model.po;

/**
 * Carries a date of birth together with the country code and mobile number used to identify the
 * profile. No field has a Gson annotation.
 */
public class ProfileDOBPO extends BasePO {
   private String date_of_birth;
    private String country_code;
    private String mobile;

    public String getCountryCode() {
        return country_code;
    }

    /**
     * The getDOB and setDOB pair maps onto the field date_of_birth.
     */
    public String getDOB() {
        return date_of_birth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setDOB(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
