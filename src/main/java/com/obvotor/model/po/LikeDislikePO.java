/*
 * Request body for a like or dislike on a secret. It sends the secret id, a like/dislike id, the
 * new status and the previous status, all as ints.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LikeDislikePO extends BasePO {

    @SerializedName("secret_id")
    @Expose
    private int secret_id;

    @SerializedName("like_dislike_id")
    @Expose
    private int like_dislike_id;

    /**
     * status and previous_status are primitive ints, so an unset value is sent as 0. The receiver
     * cannot tell that apart from a real 0.
     */
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("previous_status")
    @Expose
    private int previous_status;

    public int getLike_dislike_id() {
        return like_dislike_id;
    }

    public int getPrevious_status() {
        return previous_status;
    }

    public int getSecret_id() {
        return secret_id;
    }

    public int getStatus() {
        return status;
    }

    public void setLike_dislike_id(int like_dislike_id) {
        this.like_dislike_id = like_dislike_id;
    }

    public void setPrevious_status(int previous_status) {
        this.previous_status = previous_status;
    }

    public void setSecret_id(int secret_id) {
        this.secret_id = secret_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
