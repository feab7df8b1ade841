/*
 * Request body carrying several topic ids as one array under the JSON key topic_id. The Object
 * element type lets ids of any type be sent.
 */
package com.obvotor.model.dashboard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Stores the List of Topics/Categories Ids
 */
public class TopicsPO extends BasePO {

    @Expose
    @SerializedName("topic_id")
    private Object[] topic_id;

    public Object[] getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(Object[] topic_id) {
        this.topic_id = topic_id;
    }
}
