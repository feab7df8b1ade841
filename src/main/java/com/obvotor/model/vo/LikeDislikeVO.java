/*
 * Extends BaseVO with a like-dislike id, the like and dislike counts, an Activity object and the
 * secret id as text, each mapped by Gson from its own key.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeDislikeVO extends BaseVO {
    /**
     * The id and both counts are primitive ints, so keys absent from the JSON read as 0. The class
     * does not keep likeCount and dislikeCount consistent with each other or with the id.
     */
    @SerializedName("like_dislike_id")
    @Expose
    private int likeDislikeId;

    @SerializedName("like_count")
    @Expose
    private int likeCount;

    @SerializedName("dislike_count")
    @Expose
    private int dislikeCount;

    @SerializedName("activity")
    @Expose
    private Activity activity;

    @SerializedName("secret_id")
    @Expose
    private String secretId;

    public Activity getActivity() {
        return activity;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeDislikeId() {
        return likeDislikeId;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeDislikeId(int likeDislikeId) {
        this.likeDislikeId = likeDislikeId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }
}
