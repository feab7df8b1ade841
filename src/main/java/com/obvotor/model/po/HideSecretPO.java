/*
 * Request body that names one secret by string id and carries two string arrays: topic ids, and
 * users under "hide_secret_user". The arrays are kept by reference, so edits made after setting
 * them appear in the serialized JSON.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HideSecretPO extends BasePO {

    @SerializedName("secret_id")
    @Expose
    private String secret_id;

    @SerializedName("topic_id")
    @Expose
    private String[] topic_id;

    @SerializedName("hide_secret_user")
    @Expose
    private String[] hide_secret_user;

    public String[] getHide_secret_user() {
        return hide_secret_user;
    }

    public String getSecret_id() {
        return secret_id;
    }

    public String[] getTopic_id() {
        return topic_id;
    }

    public void setHide_secret_user(String[] hide_secret_user) {
        this.hide_secret_user = hide_secret_user;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public void setTopic_id(String[] topic_id) {
        this.topic_id = topic_id;
    }

}
