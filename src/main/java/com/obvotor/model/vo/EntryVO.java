/*
 * Extends BaseVO with two Boolean flags read from the JSON keys "already_exists" and "verified".
 * They are boxed Booleans, so a key absent from the response makes the getter return null rather
 * than false, and callers must check for null before unboxing.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EntryVO extends BaseVO {
    @SerializedName("already_exists")
    @Expose
    private Boolean alreadyExists;

    @SerializedName("verified")
    @Expose
    private Boolean verified;

    public Boolean getAlreadyExists() {
        return alreadyExists;
    }

    public Boolean getVerified() {
        return verified;
    }

    public void setAlreadyExists(Boolean alreadyExists) {
        this.alreadyExists = alreadyExists;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }
}
