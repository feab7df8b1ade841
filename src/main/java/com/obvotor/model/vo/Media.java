/*
 * Describes one media item that Gson fills from JSON: an id, a nested Secret object alongside a
 * separate secret_id string, and thumbnail and video strings, each with a plain getter and setter.
 * It implements Serializable, so it can travel by Java serialization, which also requires Secret
 * to be serializable whenever that field is set.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Media implements Serializable {
    @SerializedName("media_id")
    @Expose
    private String media_id;
    @SerializedName("secret")
    @Expose
    private Secret secret;
    @SerializedName("secret_id")
    @Expose
    private String secret_id;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("video")
    @Expose
    private String video;

    public String getMedia_id() {
        return media_id;
    }

    public Secret getSecret() {
        return secret;
    }

    public String getSecret_id() {
        return secret_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideo() {
        return video;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public void setSecret(Secret secret) {
        this.secret = secret;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
