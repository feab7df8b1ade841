/*
 * Describes one person entry that Gson fills from a JSON object with keys such as "first_name",
 * "profile_image", "hide_contact" and "friend_group". Because it is Serializable, a whole entry
 * can be handed between components through Java serialization. The id, the hide flag and the group
 * are primitives, so keys absent from the JSON leave 0 or false rather than null.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FriendFollowing implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    /**
     * name is kept alongside firstName, lastName and shortName. The class derives none of them
     * from the others, so each holds only what the JSON sent.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("short_name")
    @Expose
    private String shortName;

    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    @SerializedName("activity_id")
    @Expose
    private String activityId;

    /**
     * Read through isHide_contact, following the boolean getter convention. It defaults to false
     * when the key is missing.
     */
    @SerializedName("hide_contact")
    @Expose
    private boolean hide_contact;

    @SerializedName("friend_group")
    @Expose
    private int friend_group;

    public String getActivityId() {
        return activityId;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getFriend_group() {
        return friend_group;
    }

    public int getId() {
        return id;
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

    public boolean isHide_contact() {
        return hide_contact;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFriend_group(int friend_group) {
        this.friend_group = friend_group;
    }

    public void setHide_contact(boolean hide_contact) {
        this.hide_contact = hide_contact;
    }

    public void setId(int id) {
        this.id = id;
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
}
