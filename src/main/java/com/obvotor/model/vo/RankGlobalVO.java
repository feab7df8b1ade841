package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * One leaderboard row whose user is a GlobalUser, unlike RankVO, which holds a User. Rank label
 * and coins are both Strings.
 */
public class RankGlobalVO {

    @a
    @c_2("user")
    private GlobalUser user;
    @a
    @c_2("rank_label")
    private String rankLabel;

    /**
     * Stored as text, so sorting by this value compares characters rather than numbers.
     */
    @a
    @c_2("smart_coins")
    private String smartCoins;

    public String getRankLabel() {
        return rankLabel;
    }

    public String getSmartCoins() {
        return smartCoins;
    }

    public GlobalUser getUser() {
        return user;
    }

    public void setRankLabel(String rankLabel) {
        this.rankLabel = rankLabel;
    }

    public void setSmartCoins(String smartCoins) {
        this.smartCoins = smartCoins;
    }

    public void setUser(GlobalUser user) {
        this.user = user;
    }

}
