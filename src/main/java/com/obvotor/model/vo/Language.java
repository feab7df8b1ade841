/*
 * Holds one language entry that Gson maps from "language", "language_label", "order_id",
 * "language_id" and "following". The ids and the order value are Strings. following is a primitive
 * boolean, so a missing key reads as false, whereas GlobeCountry's Boolean reads as null.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {
    @SerializedName("language")
    @Expose
    private String language;

    @SerializedName("language_label")
    @Expose
    private String language_label;

    /**
     * Stored as text, so comparing two entries by this value as stored puts "10" before "2".
     */
    @SerializedName("order_id")
    @Expose
    private String order_id;

    @SerializedName("language_id")
    @Expose
    private String language_id;

    @SerializedName("following")
    @Expose
    private boolean following;

    public String getLanguage() {
        return language;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getLanguage_label() {
        return language_label;
    }

    public String getOrder_id() {
        return order_id;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public void setLanguage_label(String language_label) {
        this.language_label = language_label;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
