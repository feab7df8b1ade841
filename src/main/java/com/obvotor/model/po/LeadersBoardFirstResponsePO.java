/*
 * Request body that sends a next-page number. The field is a boxed Integer, so it can stay null
 * and be omitted by default Gson.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LeadersBoardFirstResponsePO extends BasePO {

    @SerializedName("next_page")
    @Expose
    private Integer nextPage;
    public Integer getNextPage() {
        return nextPage;
    }
    public void setNextPage(Integer nextPage) {
        this.nextPage = nextPage;
    }
}
