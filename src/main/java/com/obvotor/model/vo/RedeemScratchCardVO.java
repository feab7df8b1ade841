/*
 * Holds the coin amount and story id read from a scratch-card redemption response.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemScratchCardVO extends BaseVO {

    /**
     * Held as an int, so a non-numeric value fails the parse, and a missing key leaves it at 0.
     */
    @Expose
    @SerializedName("scratched_coin")
    private int scratchedCoin;
    @Expose
    @SerializedName("story_id")
    private String storyId;


    public int getScratchedCoin() {
        return scratchedCoin;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setScratchedCoin(int scratchedCoin) {
        this.scratchedCoin = scratchedCoin;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
}
