package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Same shape as RankGlobalVO except the user type, so keep the two in step when changing keys.
 */
public class RankVO {

    @a
    @c_2("user")
    private User user;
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

    public User getUser() {
        return user;
    }

    public void setRankLabel(String rankLabel) {
        this.rankLabel = rankLabel;
    }

    public void setSmartCoins(String smartCoins) {
        this.smartCoins = smartCoins;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
