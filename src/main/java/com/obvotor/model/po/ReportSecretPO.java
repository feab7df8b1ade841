/*
 * Carries a report on a secret: the free-text reason and the secret id. The secret id is sent
 * under the key "secret_id".
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportSecretPO extends BasePO {

    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("secret_id")
    private String secretId;

    public String getReason() {
        return reason;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

}
