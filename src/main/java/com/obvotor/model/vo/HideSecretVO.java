/*
 * Extends BaseVO with a secret id, a friend id, two string arrays and a ContactRelation, each
 * mapped by Gson from its own key.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvotor.model.vo.secrets.ContactRelation;

public class HideSecretVO extends BaseVO {
    /**
     * Initialized to a non-null default, so the getter does not return null before Gson or the
     * setter assigns it. A JSON null for the key replaces it with null.
     */
    @SerializedName("secret_id")
    @Expose
    private String secretId = "";

    @SerializedName("friend_id")
    @Expose
    private Integer friendId;

    /**
     * Defaults to a one-element array, so the array has length 1 before any assignment. A JSON
     * array of any length replaces the whole array rather than filling this one.
     */
    @SerializedName("topic_id")
    @Expose
    private String[] topic_id = {""};

    /**
     * Unlike topic_id, this array has no default, so the getter returns null until it is set.
     */
    @SerializedName("hide_secret_user")
    @Expose
    private String[] hide_secret_user;

    @SerializedName("contact_relation")
    @Expose
    private ContactRelation contactRelation;

    public ContactRelation getContactRelation() {
        return contactRelation;
    }

    public Integer getFriendId() {
        return friendId;
    }

    public String[] getHide_secret_user() {
        return hide_secret_user;
    }

    public String getSecretId() {
        return secretId;
    }

    public String[] getTopic_id() {
        return topic_id;
    }

    public void setContactRelation(ContactRelation contactRelation) {
        this.contactRelation = contactRelation;
    }

    public void setFriendId(Integer friendId) {
        this.friendId = friendId;
    }

    public void setHide_secret_user(String[] hide_secret_user) {
        this.hide_secret_user = hide_secret_user;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setTopic_id(String[] topic_id) {
        this.topic_id = topic_id;
    }
}
