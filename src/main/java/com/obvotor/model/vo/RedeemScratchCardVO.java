package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Scratched coin is an int here, while RedeemableVO holds the same key as a String.
 */
public class RedeemScratchCardVO extends BaseVO {

    @a
    @c_2("scratched_coin")
    private int scratchedCoin;
    /**
     * Identifies the story whose card was redeemed.
     */
    @a
    @c_2("story_id")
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
