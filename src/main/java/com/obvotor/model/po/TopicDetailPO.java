package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Requests the detail of a topic, by topic id and secret id. A client-side loadMore flag, not
 * sent, marks paging requests.
 */
public class TopicDetailPO extends BasePO {

    @Expose
    @SerializedName("topic_id")
    private Integer topic_id;

    @Expose
    @SerializedName("secret_id")
    private String secret_id;

    private boolean loadMore;

    public String getSecret_id() {
        return secret_id;
    }

    public Integer getTopic_id() {
        return topic_id;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public void setTopic_id(Integer topic_id) {
        this.topic_id = topic_id;
    }
}
