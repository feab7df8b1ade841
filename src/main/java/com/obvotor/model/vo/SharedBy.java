/*
 * Holds one person entry parsed by Gson, with name parts, profile image, id, group and time
 * fields. It is Serializable, matching Secret, which keeps lists of this type in sharedBy,
 * sharedTo and removeFromContactList.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SharedBy extends BaseVO implements Serializable {
    /**
     * time and date are separate strings kept as received; nothing here parses or combines them.
     */
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    /**
     * A primitive boolean, unlike the boxed hideContact in Secret, so a missing key reads as false
     * and never as null.
     */
    @Expose
    @SerializedName("hide_contact")
    private boolean hideContact;
    /**
     * The id here is an int while the id in Secret is a String, and a missing key leaves 0.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("short_name")
    private String shortName;
    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    /**
     * Stored as an int, so a missing friend_group key leaves 0.
     */
    @Expose
    @SerializedName("friend_group")
    private int friendGroup;

    public String getDate() {
        return date;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getFriendGroup() {
        return friendGroup;
    }

    public boolean getHideContact() {
        return hideContact;
    }

    public int getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFriendGroup(int friendGroup) {
        this.friendGroup = friendGroup;
    }

    public void setHideContact(boolean hideContact) {
        this.hideContact = hideContact;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
