package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.io.Serializable;

/**
 * Pairs a story id (key "sid") with a reaction number (key "r"). Serializable, so a field change
 * alters its stored form.
 */
public class ReactionStory implements Serializable {

    @a
    @c_2("sid")
    private String storyId;

    @a
    @c_2("r")
    private int reaction;

    /**
     * Has no no-argument constructor, so code that creates instances reflectively must handle
     * that.
     */
    public ReactionStory(String storyId, int reaction) {
        this.storyId = storyId;
        this.reaction = reaction;
    }

    public int getReaction() {
        return reaction;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setReaction(int reaction) {
        this.reaction = reaction;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    /**
     * Quotes the int reaction like a string, for example reaction='3'.
     */
    @Override
    public String toString() {
        return "ReactionStory{" +
                "storyId='" + storyId + '\'' +
                ", reaction='" + reaction + '\'' +
                '}';
    }
}
