/*
 * Describes the creator nested in a Detail, filled by Gson from the annotated keys. getJsonObject
 * rebuilds those same five keys as a JSONObject, which Detail embeds under created_by.
 */
package com.obvotor.model.notificationmodels;

import app.logging2.LogUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class CreatedBy implements Serializable {
    @SerializedName("first_name")
    @Expose
    private String firstName;
    /**
     * A boxed Integer, unlike ActivityBy's int, so it stays null when the key is absent;
     * getJsonObject then puts null, which org.json treats as removing the key, so no id is
     * written.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("short_name")
    @Expose
    private String shortName;

    public String getFirstName() {
        return this.firstName;
    }

    public Integer getId() {
        return this.id;
    }

    /**
     * Null string fields are likewise left out of the output. Any exception from put is logged as
     * a warning, and the partly filled object is still returned, so callers always get a non-null
     * JSONObject.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObjects = new JSONObject();
        try {
            jsonObjects.put("id", this.getId());
            jsonObjects.put("first_name", this.getFirstName());
            jsonObjects.put("last_name", this.getLastName());
            jsonObjects.put("short_name", this.getShortName());
            jsonObjects.put("profile_image", this.getProfileImage());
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

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(Integer id) {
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
}
