/*
 * Request body for editing a comment. It carries the new text, the comment and secret ids, a
 * thumbnail, and two TagUser lists: the previous tags under "previous_tag_user" and the current
 * ones under "tag_user". The setters store the lists by reference, so changes a caller makes after
 * setting them appear when the object is serialized. A list left unset stays null, and default
 * Gson omits it.
 */
package com.obvotor.model.po;

import com.obvotor.model.vo.TagUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class EditCommentPO extends BasePO {

    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("comment_id")
    @Expose
    private String commentId;

    @SerializedName("secret_id")
    @Expose
    private String secretId;

    /**
     * Despite the name previousTagId, this field holds whole TagUser objects, not ids.
     */
    @SerializedName("previous_tag_user")
    @Expose
    private List<TagUser> previousTagId;

    @SerializedName("tag_user")
    @Expose
    private List<TagUser> tagUsers;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    private String encoded_compose_message_string;

    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getEncoded_compose_message_string() {
        return encoded_compose_message_string;
    }

    public List<TagUser> getPreviousTagId() {
        return previousTagId;
    }

    public String getSecretId() {
        return secretId;
    }

    public List<TagUser> getTagUsers() {
        return tagUsers;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setEncoded_compose_message_string(String encoded_compose_message_string) {
        this.encoded_compose_message_string = encoded_compose_message_string;
    }

    public void setPreviousTagId(List<TagUser> previousTagId) {
        this.previousTagId = previousTagId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setTagUsers(List<TagUser> tagUsers) {
        this.tagUsers = tagUsers;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
