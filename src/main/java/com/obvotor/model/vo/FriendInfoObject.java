/*
 * Maps a JSON object with keys such as "is_connect", "invite_status", "friend_id" and
 * "user_contact_id" to fields through Gson. The two status values are boxed Integers, so a missing
 * key makes the getter return null, and unboxing that null into an int throws a
 * NullPointerException. The three ids are kept as strings exactly as sent.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendInfoObject {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    /**
     * The class gives no meaning to particular numbers, and any integer the JSON holds is stored
     * unchanged.
     */
    @SerializedName("is_connect")
    @Expose
    private Integer isConnect;

    @SerializedName("invite_status")
    @Expose
    private Integer inviteStatus;

    @SerializedName("friend_id")
    @Expose
    private String friendId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("user_contact_id")
    @Expose
    private String userContactId;

    public String getFriendId() {
        return friendId;
    }

    public Integer getInviteStatus() {
        return inviteStatus;
    }

    public Integer getIsConnect() {
        return isConnect;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getUserContactId() {
        return userContactId;
    }

    public String getUserId() {
        return userId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setInviteStatus(Integer inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setIsConnect(Integer isConnect) {
        this.isConnect = isConnect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setUserContactId(String userContactId) {
        this.userContactId = userContactId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
