package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Same fields and keys as SelfRank, but a separate type; the coin count is also a string.
 */
public class SelfRankGlobal {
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
