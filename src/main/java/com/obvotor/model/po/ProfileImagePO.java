/*
 * Carries a profile image, as a String, together with the country code and mobile number. The
 * getProfileImage and setProfileImage pair maps onto the field profile_image.
 */
package com.obvotor.model.po;

public class ProfileImagePO extends BasePO {
    private String country_code;
    private String mobile;
    private String profile_image;

    public String getCountryCode() {
        return country_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfileImage() {
        return profile_image;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProfileImage(String profile_image) {
        this.profile_image = profile_image;
    }
}
