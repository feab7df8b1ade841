package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pages through bell notifications. The exposed next_id is the cursor for the next page, and
 * isLoadMore is a client-only flag.
 */
public class SecretBellNotificationPO extends BasePO {

    /**
     * This is a primitive long, so it is 0 until a cursor is set.
     */
    @Expose
    @SerializedName("next_id")
    private long nextActivityId;
    private boolean isLoadMore;
    public long getNextActivityId() {
        return nextActivityId;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public void setNextActivityId(long nextActivityId) {
        this.nextActivityId = nextActivityId;
    }
}
