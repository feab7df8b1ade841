package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Rank label and coin count; coins arrive as a string, not a number.
 */
public class SelfRank {
    @a
    @c_2("rank_label")
    private String rankLabel;
    @a
    @c_2("smart_coins")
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
