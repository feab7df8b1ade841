/*
 * Serializable profile summary for a tagged user, filled by Gson from snake_case keys that
 * @SerializedName maps onto camel-case fields. Every field is a boxed Integer or a String, so any
 * key absent from the response leaves its field null rather than 0 or empty, and callers must
 * null-check before unboxing id or defualtImage.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaggedUserInfo implements Serializable {

    /**
     * Filled only from the key spelled exactly "defualt_image".
     */
    @Expose
    @SerializedName("defualt_image")
    private Integer defualtImage;

    @Expose
    @SerializedName("full_name")
    private String fullName;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    @Expose
    @SerializedName("short_name")
    private String shortName;

    public Integer getDefualtImage() {
        return defualtImage;
    }

    public void setDefualtImage(Integer defualtImage) {
        this.defualtImage = defualtImage;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

}
