/*
 * Extends BaseVO with two parallel sets of data plus nextPage. One set is rankLabel, selfRank and
 * rank, and the other is rankGlobalLabel, selfRankGlobal and rankGlobal. Both lists start null and
 * stay null for missing keys, so code that uses only one list must still null-check it.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeadersBoardFirstResponseVO extends BaseVO {
    @SerializedName("rank_label")
    @Expose
    private String rankLabel;

    @SerializedName("rank_global_label")
    @Expose
    private String rankGlobalLabel;

    @SerializedName("self_rank")
    @Expose
    private SelfRank selfRank;

    @SerializedName("self_rank_global")
    @Expose
    private SelfRankGlobal selfRankGlobal;

    /**
     * rank and rank_global are separate keys, and each list is filled on its own. One list may be
     * present while the other is null.
     */
    @SerializedName("rank")
    @Expose
    private List<RankVO> rank = null;

    @SerializedName("rank_global")
    @Expose
    private List<RankGlobalVO> rankGlobal = null;

    /**
     * A boxed Integer, so a response without the key gives null rather than 0. GlobalRankListVO
     * reads the same "next_page" key alongside "rank_global".
     */
    @SerializedName("next_page")
    @Expose
    private Integer nextPage;


    public Integer getNextPage() {
        return nextPage;
    }

    public List<RankVO> getRank() {
        return rank;
    }

    public List<RankGlobalVO> getRankGlobal() {
        return rankGlobal;
    }

    public String getRankGlobalLabel() {
        return rankGlobalLabel;
    }

    public String getRankLabel() {
        return rankLabel;
    }

    public SelfRank getSelfRank() {
        return selfRank;
    }

    public SelfRankGlobal getSelfRankGlobal() {
        return selfRankGlobal;
    }

    public void setNextPage(Integer nextPage) {
        this.nextPage = nextPage;
    }

    public void setRank(List<RankVO> rank) {
        this.rank = rank;
    }

    public void setRankGlobal(List<RankGlobalVO> rankGlobal) {
        this.rankGlobal = rankGlobal;
    }

    public void setRankGlobalLabel(String rankGlobalLabel) {
        this.rankGlobalLabel = rankGlobalLabel;
    }

    public void setRankLabel(String rankLabel) {
        this.rankLabel = rankLabel;
    }

    public void setSelfRank(SelfRank selfRank) {
        this.selfRank = selfRank;
    }

    public void setSelfRankGlobal(SelfRankGlobal selfRankGlobal) {
        this.selfRankGlobal = selfRankGlobal;
    }
}
