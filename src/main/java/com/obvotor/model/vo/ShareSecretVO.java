/*
 * Wraps a single Secret read from the JSON key secrets; although the key is plural, the field
 * holds one object, not a list.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareSecretVO extends BaseVO {
    @Expose
    @SerializedName("secrets")
    private Secret secrets;

    public Secret getSecrets() {
        return secrets;
    }

    public void setSecrets(Secret secrets) {
        this.secrets = secrets;
    }
}
