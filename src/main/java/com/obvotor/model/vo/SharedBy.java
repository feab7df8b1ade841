package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.io.Serializable;

/**
 * A person who shared or received a secret. Here id is an int, unlike Secret's string id. There is
 * no equals override, so list removal and contains use object identity.
 */
public class SharedBy extends BaseVO implements Serializable {
    @a
    @c_2("time")
    private String time;
    @a
    @c_2("date")
    private String date;
    @a
    @c_2("first_name")
    private String firstName;
    @a
    @c_2("last_name")
    private String lastName;
    /**
     * Primitive fields default to false or 0 when their keys are missing, so an unset friend group
     * cannot be told apart from group 0.
     */
    @a
    @c_2("hide_contact")
    private boolean hideContact;
    @a
    @c_2("id")
    private int id;
    @a
    @c_2("short_name")
    private String shortName;
    @a
    @c_2("profile_image")
    private String profileImage;

    @a
    @c_2("friend_group")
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

    /**
     * The boolean getter uses the "get" prefix rather than "is".
     */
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
