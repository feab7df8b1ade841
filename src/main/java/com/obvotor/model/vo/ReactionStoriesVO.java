/*
 * Pairs a secret id with its reaction counts and the current user's own reaction.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReactionStoriesVO extends BaseVO {

    @Expose
    @SerializedName("secret_id")
    private String secretId;
    /**
     * The "stories" key holds a single Reaction object here, not a list.
     */
    @Expose
    @SerializedName("stories")
    private Reaction reaction;
    @Expose
    @SerializedName("my_reaction")
    private int myReaction;
    /**
     * Public and unannotated, so it is not part of the JSON mapping under Expose-only settings.
     */
    public int pos;

    public int getMyReaction() {
        return myReaction;
    }

    public int getPos() {
        return pos;
    }

    public Reaction getReaction() {
        return reaction;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setMyReaction(int myReaction) {
        this.myReaction = myReaction;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }
}
