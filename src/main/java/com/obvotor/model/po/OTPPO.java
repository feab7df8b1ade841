/*
 * Holds the inputs for one-time-password steps: the user id and OTP, verification key and code,
 * contact details (email, phone, mobile, country), the login type, reset details and a retry
 * count. The class only stores values and adds no logic of its own. Callers fill it through one of
 * the three constructors and then the setters.
 */
package com.obvotor.model.po;

public class OTPPO extends BasePO {
    /**
     * The type is set by two of the three constructors; the no-argument constructor leaves it null
     * until setType is called.
     */
    private String type;
    private String user_id;
    private String otp;
    private String verification_key;
    private String verification_code;
    private String country_id;
    private String email;
    private String phone;
    private String country_code;
    private String mobile;
    private String country_iso;
    /**
     * Unlike the other fields, this one is camelCase and has no underscore.
     */
    private String loginType;
    /**
     * The new and confirmed passwords are kept as two separate fields, and nothing here compares
     * them.
     */
    private String reset_by;
    private String password;
    private String confirm_password;
    /**
     * This is a boxed Integer, so null stands for "no count set"; a primitive int would read as 0
     * instead.
     */
    private Integer retry;

    /**
     * Fills in only the type and user id; every other field, including otp and retry, stays null.
     */
    public OTPPO(String type, String user_id) {
        this.type = type;
        this.user_id = user_id;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    /**
     * The camelCase accessor pair getCountryIso and setCountryIso reads and writes the snake_case
     * field country_iso.
     */
    public String getCountryIso() {
        return country_iso;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getEmail() {
        return email;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOtp() {
        return otp;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getReset_by() {
        return reset_by;
    }

    public Integer getRetry() {
        return retry;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public String getVerification_key() {
        return verification_key;
    }

    public void setConfirm_password(String confirm_password) {
        this.confirm_password = confirm_password;
    }

    public void setCountryIso(String country_iso) {
        this.country_iso = country_iso;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReset_by(String reset_by) {
        this.reset_by = reset_by;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public void setVerification_key(String verification_key) {
        this.verification_key = verification_key;
    }

    /**
     * Leaves every field null, so all values come from the setters.
     */
    public OTPPO() {
    }

    /**
     * The parameter order here is type, otp, user_id, while the two-argument constructor takes
     * type, user_id. Mixing up the order would silently swap the otp and the user id.
     */
    public OTPPO(String type, String otp, String user_id) {
        this.type = type;
        this.user_id = user_id;
        this.otp = otp;
    }
}
