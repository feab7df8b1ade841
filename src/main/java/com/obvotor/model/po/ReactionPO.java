/*
 * Carries a reaction to a secret: the secret id, the new and previous reaction codes, and a
 * thumbnail. It also keeps a list position that is not sent.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReactionPO extends BasePO {
    @Expose
    @SerializedName("secret_id")
    private String secret_id;
    /**
     * Both reaction codes are primitive ints, so an unset value is sent as 0.
     */
    @Expose
    @SerializedName("reaction")
    private int reaction;

    public int pos;

    @Expose
    @SerializedName("previous_reaction")
    private int previous_reaction;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    public int getPos() {
        return pos;
    }

    public int getPrevious_reaction() {
        return previous_reaction;
    }

    public int getReaction() {
        return reaction;
    }

    public String getSecret_id() {
        return secret_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPrevious_reaction(int previous_reaction) {
        this.previous_reaction = previous_reaction;
    }

    public void setReaction(int reaction) {
        this.reaction = reaction;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
