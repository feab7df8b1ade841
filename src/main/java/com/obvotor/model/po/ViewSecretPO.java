/*
 * Carries a list of integer ids under the JSON key secret_id; the list starts null and is stored
 * by reference with no copying.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewSecretPO extends BasePO {
    @Expose
    @SerializedName("secret_id")
    private List<Integer> secret_id = null;

    public List<Integer> getSecret_id() {
        return secret_id;
    }

    public void setSecret_id(List<Integer> secret_id) {
        this.secret_id = secret_id;
    }
}
