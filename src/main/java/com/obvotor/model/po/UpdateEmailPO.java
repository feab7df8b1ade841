/*
 * Carries an email update: the new address, a send-email flag and the country code and mobile
 * number that identify the profile. Its fields and accessors match ProfileEmailPO, and no field
 * has a Gson annotation.
 */
package com.obvotor.model.po;

public class UpdateEmailPO extends BasePO {
    private String country_code;
    private String mobile;
    private String email;
    /**
     * This is a boxed Boolean, so it can be null (unset) as well as true or false.
     */
    private Boolean send_email;

    public String getCountryCode() {
        return country_code;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public Boolean getSendEmail() {
        return send_email;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSendEmail(Boolean send_email) {
        this.send_email = send_email;
    }
}
