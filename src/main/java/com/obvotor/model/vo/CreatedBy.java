/*
 * Describes a person with Gson-bound fields: id, full, first, last and short names, profile image,
 * friend group, activity id and a hide-contact flag. It implements Serializable, so it can go
 * through Java object serialization. Unlike the other value objects here, it does not extend
 * BaseVO. Every field is private and has a plain getter and setter.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreatedBy implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * full_name is read from its own key; nothing here builds it from firstName and lastName or
     * keeps them in agreement.
     */
    @Expose
    @SerializedName("full_name")
    private String full_name;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("short_name")
    private String shortName;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    /**
     * An int here, while ContactVO binds the same friend_group key to a String; a non-numeric JSON
     * value makes Gson fail when parsing this field.
     */
    @Expose
    @SerializedName("friend_group")
    private int friend_group;

    /**
     * Kept as a String, unlike the int id above.
     */
    @Expose
    @SerializedName("activity_id")
    private String activityId;

    /**
     * A primitive boolean, so it is false when hide_contact is absent.
     */
    @Expose
    @SerializedName("hide_contact")
    private boolean hide_contact;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getFriend_group() {
        return friend_group;
    }

    public void setFriend_group(int friend_group) {
        this.friend_group = friend_group;
    }

    public boolean isHide_contact() {
        return hide_contact;
    }

    public void setHide_contact(boolean hide_contact) {
        this.hide_contact = hide_contact;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
