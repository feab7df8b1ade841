package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One media item of a secret. type holds the mime type; any type without "image" is a video, whose
 * url is the stream and videoUrl the original file. Serializable because Secret is.
 */
public class SecretImg implements Serializable {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * Smaller rendition of an image, preferred over the thumbnail when present.
     */
    @Expose
    @SerializedName("small")
    private String small;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("media_id")
    private String media_id;

    @Expose
    @SerializedName("transcoded")
    private String transcoded;

    @Expose
    @SerializedName("video_url")
    private String videoUrl;

    public String getMedia_id() {
        return media_id;
    }

    public String getSmall() {
        return small;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTranscoded() {
        return transcoded;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
