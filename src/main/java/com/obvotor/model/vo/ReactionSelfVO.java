/*
 * Wraps a list of per-story reactions read from "stories_array", with a toString that prints the
 * list.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReactionSelfVO extends BaseVO {

    /**
     * Null when the key is absent, not an empty list.
     */
    @Expose
    @SerializedName("stories_array")
    private ArrayList<ReactionStory> stories;

    public ArrayList<ReactionStory> getStories() {
        return stories;
    }

    public void setStories(ArrayList<ReactionStory> stories) {
        this.stories = stories;
    }

    @Override
    public String toString() {
        return "ReactionSelfVO{" +
                "stories=" + stories +
                '}';
    }
}
