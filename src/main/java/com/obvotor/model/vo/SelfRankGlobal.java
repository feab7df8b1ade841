/*
 * Has the same two JSON keys and String types as SelfRank but is a separate type, so neither can
 * be assigned to the other.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelfRankGlobal {
    @Expose
    @SerializedName("rank_label")
    private String rankLabel;
    @Expose
    @SerializedName("smart_coins")
    private String smartCoins;

    public String getRankLabel() {
        return rankLabel;
    }

    public String getSmartCoins() {
        return smartCoins;
    }

    public void setRankLabel(String rankLabel) {
        this.rankLabel = rankLabel;
    }

    public void setSmartCoins(String smartCoins) {
        this.smartCoins = smartCoins;
    }
}
