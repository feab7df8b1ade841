/*
 * Holds three leaderboard strings read from JSON, with no logic beyond getters and setters, and
 * does not extend BaseVO.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankInfo {

    @Expose
    @SerializedName("label")
    private String leadersBoardLabel;
    @Expose
    @SerializedName("rank_label")
    private String leadersBoardRankLabel;

    @Expose
    @SerializedName("smart_coins")
    private String leadersBoardSmartCoin;

    public String getLeadersBoardLabel() {
        return leadersBoardLabel;
    }

    public String getLeadersBoardRankLabel() {
        return leadersBoardRankLabel;
    }

    public String getLeadersBoardSmartCoin() {
        return leadersBoardSmartCoin;
    }

    public void setLeadersBoardLabel(String leadersBoardLabel) {
        this.leadersBoardLabel = leadersBoardLabel;
    }

    public void setLeadersBoardRankLabel(String leadersBoardRankLabel) {
        this.leadersBoardRankLabel = leadersBoardRankLabel;
    }

    public void setLeadersBoardSmartCoin(String leadersBoardSmartCoin) {
        this.leadersBoardSmartCoin = leadersBoardSmartCoin;
    }
}
