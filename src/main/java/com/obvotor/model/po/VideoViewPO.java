package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The annotated fields map to the JSON keys named in each SerializedName annotation, so renaming a Java field
 * does not change the key.
 */
public class VideoViewPO extends BasePO {
    @Expose
    @SerializedName("play_replay")
    private int playReplay;
    @Expose
    @SerializedName("secret_id")
    private String secretId;

    public int getPlayReplay() {
        return playReplay;
    }

    public String getSecretId() {
        return secretId;
    }

    /**
     * An int cannot be null, so playReplay defaults to 0 when unset or absent.
     */
    public void setPlayReplay(int playReplay) {
        this.playReplay = playReplay;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }
}
