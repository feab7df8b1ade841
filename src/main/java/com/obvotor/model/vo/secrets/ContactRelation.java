package com.obvotor.model.vo.secrets;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Relation flags between the current user and another account. All fields are boxed types, so any
 * key absent from the JSON stays null rather than false or 0.
 */
public class ContactRelation {

    /**
     * An Integer rather than a Boolean, so callers must compare against a number; a missing key
     * gives null and unboxing it throws.
     */
    @a
    @c_2("already_contact")
    private Integer alreadyContact;
    /**
     * Each blocked flag is a separate Boolean; callers that use it in an if statement must check
     * for null first or unboxing throws.
     */
    @a
    @c_2("blocked_global")
    private Boolean blockedGlobal;
    @a
    @c_2("blocked_moodtalk")
    private Boolean blockedMoodtalk;
    @a
    @c_2("blocked_myday")
    private Boolean blockedMyday;
    @a
    @c_2("blocked_open_secret")
    private Boolean blockedOpenSecret;
    @a
    @c_2("blocked_private_secret")
    private Boolean blockedPrivateSecret;
    @a
    @c_2("friend_group")
    private Integer friendGroup;
    @a
    @c_2("friend_id")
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
