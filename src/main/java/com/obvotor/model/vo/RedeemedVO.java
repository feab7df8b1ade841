/*
 * Holds a redeemed card's coins, timestamp and title from JSON, with a type set in code.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemedVO extends BaseVO {

    /**
     * Three distinct int codes, 0, 1 and 2, exposed as constants.
     */
    public static final int REDEEMABLE = 1;
    public static final int REDEEMED = 0;
    public static final int TRY_NEXT_TIME = 2;

    @Expose
    @SerializedName("scratched_coin")
    private int scratchedCoin;
    /**
     * Boxed Long: it is null when the key is absent, and unboxing that null into a long throws a
     * NullPointerException.
     */
    @Expose
    @SerializedName("timestamp")
    private Long timestamp;
    @Expose
    @SerializedName("title")
    private String title;
    private int type;

    public int getScratchedCoin() {
        return scratchedCoin;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setScratchedCoin(int scratchedCoin) {
        this.scratchedCoin = scratchedCoin;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
