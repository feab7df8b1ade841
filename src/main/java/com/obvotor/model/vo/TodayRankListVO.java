/*
 * One page of RankVO entries with a nullable next page number.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodayRankListVO extends BaseVO {

    @Expose
    @SerializedName("next_page")
    private Integer nextPage;
    /**
     * Starts null and stays null when the "rank" key is absent, so callers get null rather than an
     * empty list.
     */
    @Expose
    @SerializedName("rank")
    private List<RankVO> rank = null;

    public Integer getNextPage() {
        return nextPage;
    }

    public void setNextPage(Integer nextPage) {
        this.nextPage = nextPage;
    }

    public List<RankVO> getRank() {
        return rank;
    }

    public void setRank(List<RankVO> rank) {
        this.rank = rank;
    }

}
