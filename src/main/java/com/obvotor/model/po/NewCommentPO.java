/*
 * Request body for a new comment. It carries the text, secret id, thumbnail, tagged users, a
 * hide-identity flag and a TaggedUserInfo object under "user_info", along with BasePO's session
 * fields.
 */
package com.obvotor.model.po;

import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TaggedUserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class NewCommentPO extends BasePO {

    /**
     * The list starts null, so default Gson sends no "tag_user" key until a list is set.
     */
    @SerializedName("tag_user")
    @Expose
    private List<TagUser> tagUser = null;

    /**
     * The flag is a boxed Boolean, unlike the int flag in CommentPO. A null value omits the key,
     * while true or false go out as JSON booleans.
     */
    @SerializedName("is_hide_identity")
    @Expose
    private Boolean isHideIdentity;

    @SerializedName("secret_id")
    @Expose
    private String secretId;

    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    @SerializedName("user_info")
    @Expose
    private TaggedUserInfo userInfo;

    public String getComment() {
        return comment;
    }

    /**
     * The getter and setter drop the "is" prefix: getHideIdentity and setHideIdentity read and
     * write isHideIdentity.
     */
    public Boolean getHideIdentity() {
        return isHideIdentity;
    }

    public String getSecretId() {
        return secretId;
    }

    public List<TagUser> getTagUser() {
        return tagUser;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public TaggedUserInfo getUserInfo() {
        return userInfo;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHideIdentity(Boolean hideIdentity) {
        isHideIdentity = hideIdentity;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setTagUser(List<TagUser> tagUser) {
        this.tagUser = tagUser;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserInfo(TaggedUserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
