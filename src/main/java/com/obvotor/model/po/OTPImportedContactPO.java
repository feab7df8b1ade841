/*
 * Request object with user id, code and key strings. These fields carry no annotations, so Gson
 * uses the field names as the JSON keys.
 */
package com.obvotor.model.po;

public class OTPImportedContactPO extends BasePO{
    private String user_id;
    private String code;
    private String key;

    /**
     * Both constructors run BasePO's constructor first, so the session fields are filled either
     * way. This no-argument constructor leaves the three fields null.
     */
    public OTPImportedContactPO() {
    }

    public String getCode() {
        return code;

    }

    public String getKey() {
        return key;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public OTPImportedContactPO(String user_id, String code, String key) {

        this.user_id = user_id;
        this.code = code;
        this.key = key;
    }
}
