/*
 * Counts reactions of seven kinds keyed by the JSON names "1" to "7". Each key maps to an int
 * field with a getter and setter, and toString prints all seven counts. It is Serializable, so it
 * can be passed wherever Java serialization is used, and ReactionStoriesVO nests it under
 * "stories". A key missing from the JSON leaves its count at 0 rather than null, so absent and
 * zero look the same.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reaction implements Serializable {

    /**
     * The numeric key names mean the JSON looks like {"1": 4, "2": 0}. A non-numeric value under
     * one of these keys makes Gson fail the whole parse.
     */
    @Expose
    @SerializedName("1")
    private int reactionOneCount;
    @Expose
    @SerializedName("2")
    private int reactionTwoCount;

    public void setReactionOneCount(int reactionOneCount) {
        this.reactionOneCount = reactionOneCount;
    }

    public void setReactionTwoCount(int reactionTwoCount) {
        this.reactionTwoCount = reactionTwoCount;
    }

    public void setReactionThreeCount(int reactionThreeCount) {
        this.reactionThreeCount = reactionThreeCount;
    }

    public void setReactionFourCount(int reactionFourCount) {
        this.reactionFourCount = reactionFourCount;
    }

    public void setReactionFiveCount(int reactionFiveCount) {
        this.reactionFiveCount = reactionFiveCount;
    }

    public void setReactionSixCount(int reactionSixCount) {
        this.reactionSixCount = reactionSixCount;
    }

    public void setReactionSevenCount(int reactionSevenCount) {
        this.reactionSevenCount = reactionSevenCount;
    }

    /**
     * Fields three to seven are declared after the setters; declaration order has no effect on
     * Gson mapping or Java semantics.
     */
    @Expose
    @SerializedName("3")
    private int reactionThreeCount;
    @Expose
    @SerializedName("4")
    private int reactionFourCount;
    @Expose
    @SerializedName("5")
    private int reactionFiveCount;
    @Expose
    @SerializedName("6")
    private int reactionSixCount;
    @Expose
    @SerializedName("7")
    private int reactionSevenCount;

    public int getReactionOneCount() {
        return reactionOneCount;
    }

    public int getReactionTwoCount() {
        return reactionTwoCount;
    }

    public int getReactionThreeCount() {
        return reactionThreeCount;
    }

    public int getReactionFourCount() {
        return reactionFourCount;
    }

    public int getReactionFiveCount() {
        return reactionFiveCount;
    }

    public int getReactionSixCount() {
        return reactionSixCount;
    }

    public int getReactionSevenCount() {
        return reactionSevenCount;
    }

    /**
     * The output lists the counts in key order, for example Reaction{reactionOneCount=4,
     * reactionTwoCount=0, ...}, which is useful for logging a parsed response.
     */
    @Override
    public String toString() {
        return "Reaction{" +
                "reactionOneCount=" + reactionOneCount +
                ", reactionTwoCount=" + reactionTwoCount +
                ", reactionThreeCount=" + reactionThreeCount +
                ", reactionFourCount=" + reactionFourCount +
                ", reactionFiveCount=" + reactionFiveCount +
                ", reactionSixCount=" + reactionSixCount +
                ", reactionSevenCount=" + reactionSevenCount +
                '}';
    }
}
