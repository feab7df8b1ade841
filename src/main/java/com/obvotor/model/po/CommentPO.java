/*
 * Request body for a comment on a secret. The text, the secret id and an int hide-identity flag
 * are sent under their JSON keys together with BasePO's session fields.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CommentPO extends BasePO {

    @SerializedName("comment")
    @Expose
    private String comment;

    private String encoded_compose_message_string;

    /**
     * The flag is an int, not a boolean, so it is serialized as a number, and an unset value goes
     * out as 0.
     */
    @SerializedName("is_hide_identity")
    @Expose
    private int is_hide_identity;

    @SerializedName("secret_id")
    @Expose
    private int secret_id;

    public String getComment() {
        return comment;
    }

    public String getEncoded_compose_message_string() {
        return encoded_compose_message_string;
    }

    public int getIs_hide_identity() {
        return is_hide_identity;
    }

    public int getSecret_id() {
        return secret_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEncoded_compose_message_string(String encoded_compose_message_string) {
        this.encoded_compose_message_string = encoded_compose_message_string;
    }

    public void setIs_hide_identity(int is_hide_identity) {
        this.is_hide_identity = is_hide_identity;
    }

    public void setSecret_id(int secret_id) {
        this.secret_id = secret_id;
    }

}
