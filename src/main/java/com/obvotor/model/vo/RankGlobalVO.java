/*
 * Models one leaderboard row: a user, a rank label and a coin total. It uses the same keys as
 * RankVO but a GlobalUser for "user", and it does not extend BaseVO.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankGlobalVO {

    @Expose
    @SerializedName("user")
    private GlobalUser user;
    @Expose
    @SerializedName("rank_label")
    private String rankLabel;

    /**
     * The coin total is kept as a String and stays null when the key is absent.
     */
    @Expose
    @SerializedName("smart_coins")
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
