/*
 * Holds one item read from JSON: an order number, a nested Secret object with its id, and
 * thumbnail and video strings. It also keeps a mute flag that is not read from JSON. Because the
 * class is Serializable, a whole item can be passed through Java serialization.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Headline implements Serializable {

    @SerializedName("order_id")
    @Expose
    private int order_id;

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

    private boolean isSoundMute;

    public int getOrder_id() {
        return order_id;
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

    public boolean isSoundMute() {
        return isSoundMute;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setSecret(Secret secret) {
        this.secret = secret;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public void setSoundMute(boolean soundMute) {
        isSoundMute = soundMute;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
