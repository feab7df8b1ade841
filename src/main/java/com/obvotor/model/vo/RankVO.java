/*
 * Models one ranking row with the same "user", "rank_label" and "smart_coins" keys as
 * RankGlobalVO, but the user is bound to User. The label and coins stay as strings, and any field
 * missing from the JSON is left null.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankVO {

    @Expose
    @SerializedName("user")
    private User user;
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
