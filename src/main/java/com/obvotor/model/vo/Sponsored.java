package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sponsor shown with the news headlines. Serializable because TopNewsHeadlinesVO is.
 */
public class Sponsored implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("profile_image")
    private String profile_image;

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }
}
