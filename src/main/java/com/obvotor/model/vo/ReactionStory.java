/*
 * Pairs a story id with a reaction code under the short JSON keys "sid" and "r". It is
 * Serializable, so lists of it can be passed around intact.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReactionStory implements Serializable {

    @Expose
    @SerializedName("sid")
    private String storyId;

    @Expose
    @SerializedName("r")
    private int reaction;

    /**
     * This is the only constructor. With no no-arg constructor, Gson builds instances without
     * running it when parsing, so any check added here would not apply to parsed data.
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

    @Override
    public String toString() {
        return "ReactionStory{" +
                "storyId='" + storyId + '\'' +
                ", reaction='" + reaction + '\'' +
                '}';
    }
}
