/*
 * Holds a scratch-card title and coin amount from JSON, plus a type set only in code.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemableVO extends BaseVO {

    @Expose
    @SerializedName("scratched_coin")
    private String scratchedCoin;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Has no annotations, so under Expose-only Gson settings it never comes from JSON and stays 0
     * until setType is called.
     */
    private int type;

    public String getScratchedCoin() {
        return scratchedCoin;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setScratchedCoin(String scratchedCoin) {
        this.scratchedCoin = scratchedCoin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
