/*
 * Gson-mapped record for one entry in a list of blocked senders. Each private field is bound to a
 * snake_case JSON key by @SerializedName and is read or replaced through a plain getter and
 * setter. SecretSettingsVO holds a list of these under blocked_open_secret_from. All nine fields
 * are Strings, so ids such as friend_id and user_id arrive as text, and any key absent from the
 * JSON leaves its field null.
 */
package com.obvotor.model.vo.secrets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockedOpenSecretFrom {

    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("friend_group")
    private String friendGroup;
    @Expose
    @SerializedName("friend_id")
    private String friendId;
    @Expose
    @SerializedName("group_id")
    private String groupId;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    /**
     * name and short_name are stored separately from first_name and last_name, and nothing here
     * derives one from the others.
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("profile_image")
    private String profileImage;
    @Expose
    @SerializedName("short_name")
    private String shortName;
    @Expose
    @SerializedName("user_id")
    private String userId;

    public String getFirstName() {
        return firstName;
    }

    public String getFriendGroup() {
        return friendGroup;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getShortName() {
        return shortName;
    }

    public String getUserId() {
        return userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFriendGroup(String friendGroup) {
        this.friendGroup = friendGroup;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
