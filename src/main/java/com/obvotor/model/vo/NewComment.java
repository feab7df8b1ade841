/*
 * Holds one comment as Gson reads it from JSON: the @SerializedName keys map snake_case entries
 * such as can_delete and added_on onto these fields. The nested tag_user list and user_info object
 * become TagUser and TaggedUserInfo instances. There is no logic beyond getters and setters that
 * read and write the fields directly. NewCommentsVO wraps a single instance of this class under
 * its comments key.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewComment implements Serializable {
    /**
     * Boolean rather than boolean, so an absent can_delete or can_edit stays null, and unboxing it
     * in a condition such as if (getCanDelete()) then throws NullPointerException.
     */
    @SerializedName("can_delete")
    @Expose
    private Boolean canDelete;
    @SerializedName("can_edit")
    @Expose
    private Boolean canEdit;
    @SerializedName("comment_id")
    @Expose
    private String commentId;
    @SerializedName("comment_by")
    @Expose
    private Integer commentBy;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * A primitive long, so a missing added_on reads as 0, while updated_on below is a Long and
     * stays null when absent; callers must test the two differently.
     */
    @SerializedName("added_on")
    @Expose
    private long addedOn;
    @SerializedName("updated_on")
    @Expose
    private Long updatedOn;
    @SerializedName("is_hide_identity")
    @Expose
    private Boolean isHideIdentity;
    /**
     * The explicit null matches the default, so the list is non-null only when the JSON carries
     * tag_user.
     */
    @SerializedName("tag_user")
    @Expose
    private List<TagUser> tagUser = null;

    @SerializedName("user_info")
    @Expose
    private TaggedUserInfo userInfo;

    public long getAddedOn() {
        return addedOn;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public Integer getCommentBy() {
        return commentBy;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public Boolean getIsHideIdentity() {
        return isHideIdentity;
    }

    public List<TagUser> getTagUser() {
        return tagUser;
    }

    public Long getUpdatedOn() {
        return updatedOn;
    }

    public TaggedUserInfo getUserInfo() {
        return userInfo;
    }

    public void setAddedOn(long addedOn) {
        this.addedOn = addedOn;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCommentBy(Integer commentBy) {
        this.commentBy = commentBy;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsHideIdentity(Boolean isHideIdentity) {
        this.isHideIdentity = isHideIdentity;
    }

    public void setTagUser(List<TagUser> tagUser) {
        this.tagUser = tagUser;
    }

    public void setUpdatedOn(Long updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setUserInfo(TaggedUserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
