package com.obvotor.model.vo.secrets;

import d.l.d.x.a;
import d.l.d.x.c_2;

public class BlockedOpenSecretFrom {

    @a
    @c_2("first_name")
    private String firstName;
    @a
    @c_2("friend_group")
    private String friendGroup;
    @a
    @c_2("friend_id")
    private String friendId;
    @a
    @c_2("group_id")
    private String groupId;
    @a
    @c_2("last_name")
    private String lastName;
    @a
    @c_2("name")
    private String name;
    @a
    @c_2("profile_image")
    private String profileImage;
    @a
    @c_2("short_name")
    private String shortName;
    /**
     * Every id here is a String, unlike ContactRelation where friend_id and friend_group are
     * Integer, so comparing the two needs a conversion.
     */
    @a
    @c_2("user_id")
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
