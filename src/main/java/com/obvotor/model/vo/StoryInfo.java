/*
 * Maps one JSON object with a string secret id, a string media type and a numeric secret owner for
 * Gson; the owner is a boxed Integer, so it stays null rather than 0 when the key is missing or
 * null.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoryInfo {

    @Expose
    @SerializedName("secret_id")
    private String secret_id;

    @Expose
    @SerializedName("media_type")
    private String media_type;

    @Expose
    @SerializedName("secret_owner")
    private Integer secret_owner;


    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getSecret_id() {
        return secret_id;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public Integer getSecret_owner() {
        return secret_owner;
    }

    public void setSecret_owner(Integer secret_owner) {
        this.secret_owner = secret_owner;
    }

}
