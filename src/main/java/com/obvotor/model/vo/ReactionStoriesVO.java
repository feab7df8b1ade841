package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Reaction state for one secret: totals per kind, plus the current user's own choice.
 */
public class ReactionStoriesVO extends BaseVO {

    @a
    @c_2("secret_id")
    private String secretId;
    @a
    @c_2("stories")
    private Reaction reaction;
    /**
     * A primitive int, so a missing value reads as 0.
     */
    @a
    @c_2("my_reaction")
    private int myReaction;
    /**
     * Has no annotation, so it is set locally rather than read with the other keys.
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
