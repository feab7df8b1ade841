/*
 * Gson-mapped record of how the current user relates to another contact: a contact marker, a
 * friend group and id, and five separate blocked flags. Every field uses a wrapper type, so a key
 * missing from the JSON leaves it null rather than 0 or false. Callers must check for null before
 * unboxing.
 */
package com.obvotor.model.vo.secrets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRelation {

    /**
     * already_contact is read as an Integer, not a Boolean, so the JSON value must be numeric for
     * Gson to parse it.
     */
    @Expose
    @SerializedName("already_contact")
    private Integer alreadyContact;
    /**
     * Each blocked flag is independent; blocked_global being true does not set or clear the other
     * four here.
     */
    @Expose
    @SerializedName("blocked_global")
    private Boolean blockedGlobal;
    @Expose
    @SerializedName("blocked_moodtalk")
    private Boolean blockedMoodtalk;
    @Expose
    @SerializedName("blocked_myday")
    private Boolean blockedMyday;
    @Expose
    @SerializedName("blocked_open_secret")
    private Boolean blockedOpenSecret;
    @Expose
    @SerializedName("blocked_private_secret")
    private Boolean blockedPrivateSecret;
    @Expose
    @SerializedName("friend_group")
    private Integer friendGroup;
    /**
     * friend_id is an Integer in this class, while BlockedOpenSecretFrom keeps friend_id as a
     * String.
     */
    @Expose
    @SerializedName("friend_id")
    private Integer friendId;

    public Integer getAlreadyContact() {
        return alreadyContact;
    }

    public Boolean getBlockedGlobal() {
        return blockedGlobal;
    }

    public Boolean getBlockedMoodtalk() {
        return blockedMoodtalk;
    }

    public Boolean getBlockedMyday() {
        return blockedMyday;
    }

    public Boolean getBlockedOpenSecret() {
        return blockedOpenSecret;
    }

    public Boolean getBlockedPrivateSecret() {
        return blockedPrivateSecret;
    }

    public Integer getFriendGroup() {
        return friendGroup;
    }

    public Integer getFriendId() {
        return friendId;
    }

    public void setAlreadyContact(Integer alreadyContact) {
        this.alreadyContact = alreadyContact;
    }

    public void setBlockedGlobal(Boolean blockedGlobal) {
        this.blockedGlobal = blockedGlobal;
    }

    public void setBlockedMoodtalk(Boolean blockedMoodtalk) {
        this.blockedMoodtalk = blockedMoodtalk;
    }

    public void setBlockedMyday(Boolean blockedMyday) {
        this.blockedMyday = blockedMyday;
    }

    public void setBlockedOpenSecret(Boolean blockedOpenSecret) {
        this.blockedOpenSecret = blockedOpenSecret;
    }

    public void setBlockedPrivateSecret(Boolean blockedPrivateSecret) {
        this.blockedPrivateSecret = blockedPrivateSecret;
    }

    public void setFriendGroup(Integer friendGroup) {
        this.friendGroup = friendGroup;
    }

    public void setFriendId(Integer friendId) {
        this.friendId = friendId;
    }
}
