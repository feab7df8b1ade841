/*
 * Request body for deleting a comment, naming both the comment and its secret by string ids.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DeleteCommentPO extends BasePO {

    @SerializedName("comment_id")
    @Expose
    private String comment_id;

    @SerializedName("secret_id")
    @Expose
    private String secret_id;

    public String getCommentId() {
        return comment_id;
    }

    public String getSecretId() {
        return secret_id;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setSecretId(String secret_id) {
        this.secret_id = secret_id;
    }

}
