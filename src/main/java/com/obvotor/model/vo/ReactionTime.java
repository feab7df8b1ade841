/*
 * Holds when a reaction was added and last updated and what it was before, all as raw strings.
 * Parsing the times or the previous value is left to callers, and toString quotes all three fields
 * for logging.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReactionTime {

    @Expose
    @SerializedName("updated_on")
    private String updatedOn;
    /**
     * Kept as a String, unlike the int reaction codes in ReactionStory, so callers comparing the
     * two must convert it first.
     */
    @Expose
    @SerializedName("previous_reaction")
    private String previousReaction;
    @Expose
    @SerializedName("added_on")
    private String addedOn;

    public String getAddedOn() {
        return addedOn;
    }

    public String getPreviousReaction() {
        return previousReaction;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setPreviousReaction(String previousReaction) {
        this.previousReaction = previousReaction;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    @Override
    public String toString() {
        return "ReactionTime{" +
                "updatedOn='" + updatedOn + '\'' +
                ", previousReaction='" + previousReaction + '\'' +
                ", addedOn='" + addedOn + '\'' +
                '}';
    }
}
