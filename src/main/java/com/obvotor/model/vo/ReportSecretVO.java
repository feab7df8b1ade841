/*
 * Holds one secret id, typed as int, so a non-numeric JSON value fails the parse.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportSecretVO extends BaseVO {

    @Expose
    @SerializedName("secret_id")
    private int secretId;

    public int getSecretId() {
        return secretId;
    }

    public void setSecretId(int secretId) {
        this.secretId = secretId;
    }
}
