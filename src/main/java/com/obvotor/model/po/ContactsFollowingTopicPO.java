package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the contacts that follow one topic.
 */
public class ContactsFollowingTopicPO extends BasePO {

    @Expose
    @SerializedName("topic_id")
    private int topic_id;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }
}
