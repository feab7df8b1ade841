/*
 * Request body that names one secret by its int id under "secret_id", alongside the session fields
 * from BasePO.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BoostSecretPO extends BasePO {

    @SerializedName("secret_id")
    @Expose
    private int secretId;

    public int getSecretId() {
        return secretId;
    }

    public void setSecretId(int secretId) {
        this.secretId = secretId;
    }

}
