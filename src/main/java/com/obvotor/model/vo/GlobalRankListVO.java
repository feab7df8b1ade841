/*
 * Extends BaseVO with one page of RankGlobalVO entries from "rank_global" and the "next_page"
 * value. rankGlobal starts null and stays null when the key is absent, so callers must check it
 * before iterating.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalRankListVO extends BaseVO {
    @SerializedName("rank_global")
    @Expose
    private List<RankGlobalVO> rankGlobal = null;

    @SerializedName("next_page")
    @Expose
    private Integer nextPage;

    public Integer getNextPage() {
        return nextPage;
    }

    public List<RankGlobalVO> getRankGlobal() {
        return rankGlobal;
    }

    public void setNextPage(Integer nextPage) {
        this.nextPage = nextPage;
    }

    public void setRankGlobal(List<RankGlobalVO> rankGlobal) {
        this.rankGlobal = rankGlobal;
    }
}
