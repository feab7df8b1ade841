/*
 * Pairs a secret id with its share count, both parsed from JSON by Gson.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecretShareCountVO extends BaseVO {
    @Expose
    @SerializedName("secret_id")
    private String secret_id;
    /**
     * A primitive int, so a response without shared_count yields 0 rather than null.
     */
    @Expose
    @SerializedName("shared_count")
    private int shared_count;

    public String getSecret_id() {
        return secret_id;
    }

    public int getShared_count() {
        return shared_count;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public void setShared_count(int shared_count) {
        this.shared_count = shared_count;
    }
}
