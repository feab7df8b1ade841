/*
 * Describes the user behind an activity, filled by Gson from the annotated keys. getJsonObject
 * turns the same seven fields back into a JSONObject under those same keys, so the output mirrors
 * the incoming shape.
 */
package com.obvotor.model.notificationmodels;

import app.logging2.LogUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class ActivityBy implements Serializable {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    /**
     * A primitive int, so when the JSON has no id, Gson leaves it at 0 and getJsonObject then
     * writes 0 rather than leaving the key out.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Kept as a String and passed through as received; nothing here parses it into a flag.
     */
    @SerializedName("is_contact")
    @Expose
    private String isContact;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("short_name")
    @Expose
    private String shortName;

    public String getDate() {
        return this.date;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public int getId() {
        return this.id;
    }

    public String getIsContact() {
        return this.isContact;
    }

    /**
     * Builds a fresh JSONObject on each call. org.json drops a key whose value is null, so unset
     * string fields are left out, for example a null lastName gives no last_name key. If a put
     * throws, the exception is logged as a warning and the object is returned with only the keys
     * added before the failure.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObjects = new JSONObject();
        try {
            jsonObjects.put("id", this.getId());
            jsonObjects.put("short_name", this.getShortName());
            jsonObjects.put("first_name", this.getFirstName());
            jsonObjects.put("last_name", this.getLastName());
            jsonObjects.put("profile_image", this.getProfileImage());
            jsonObjects.put("is_contact", this.getIsContact());
            jsonObjects.put("date", this.getDate());
        } catch (Exception e) {
            LogUtils.warn(e.toString());
        }
        return jsonObjects;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getProfileImage() {
        return this.profileImage;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsContact(String isContact) {
        this.isContact = isContact;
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
}
