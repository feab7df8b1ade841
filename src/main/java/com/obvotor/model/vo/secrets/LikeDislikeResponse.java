/*
 * Gson-mapped result of a like or dislike action, carrying updated counts, the chosen like_dislike
 * value and a nested Response whose message decides isEmpty.
 */
package com.obvotor.model.vo.secrets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeDislikeResponse {

    /**
     * Primitive counts stay 0 when the key is absent, so a real 0 cannot be told apart from a
     * missing value.
     */
    @Expose
    @SerializedName("dislike_count")
    private int dislike_count;

    @Expose
    @SerializedName("like_count")
    private int like_count;
    @Expose
    @SerializedName("like_dislike")
    private String like_dislike;
    @Expose
    @SerializedName("response")
    private Response response;

    public int getDislike_count() {
        return dislike_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getLike_dislike() {
        return like_dislike;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Returns true when there is no Response, when its message is null, or when the message equals
     * ""; a message of a single space still counts as non-empty.
     */
    public boolean isEmpty() {

        if (response == null || response.getMessage() == null
                || (response.getMessage() != null && response.getMessage().equals(""))) {
            return true;
        } else return false;

    }

    public void setDislike_count(int dislike_count) {
        this.dislike_count = dislike_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLike_dislike(String like_dislike) {
        this.like_dislike = like_dislike;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
