/*
 * Password-reset request with country, mobile, email, user id and reset_by fields. None of these
 * fields is annotated, so Gson uses the field names as the JSON keys.
 */
package com.obvotor.model.po;

public class ForgotPasswordPo extends BasePO{
    private String country_iso;
    private String country_code;
    /**
     * The accessors are named getPhone and setPhone, but the value is serialized under the field
     * name "mobile".
     */
    private String mobile;
    private String reset_by;
    private String user_id;
    private String email;
    private String country_id;

    public String getCountry_iso() {
        return country_iso;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getPhone() {
        return mobile;
    }

    public String getReset_by() {
        return reset_by;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getEmail() {
        return email;
    }

    public void setCountry_iso(String country_iso) {
        this.country_iso = country_iso;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setPhone(String mobile) {
        this.mobile = mobile;
    }

    public void setReset_by(String reset_by) {
        this.reset_by = reset_by;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }
}
