package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Names the secret whose comments are requested.
 */
public class CommentResultPO extends BasePO {

    @Expose
    @SerializedName("secret_id")
    private String secretId;

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }
}
