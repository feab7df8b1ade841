package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.util.ArrayList;

/**
 * Wraps the list found under "stories_array". The list can be null when that key is missing.
 */
public class ReactionSelfVO extends BaseVO {

    @a
    @c_2("stories_array")
    private ArrayList<ReactionStory> stories;

    public ArrayList<ReactionStory> getStories() {
        return stories;
    }

    public void setStories(ArrayList<ReactionStory> stories) {
        this.stories = stories;
    }

    /**
     * Relies on ReactionStory.toString for each element.
     */
    @Override
    public String toString() {
        return "ReactionSelfVO{" +
                "stories=" + stories +
                '}';
    }
}
