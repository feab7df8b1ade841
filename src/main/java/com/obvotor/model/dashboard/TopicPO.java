/*
 * Request body naming a single topic by its id, which Gson writes under the JSON key topic_id
 * along with whatever BasePO contributes.
 */
package com.obvotor.model.dashboard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicPO  extends BasePO {

    @SerializedName("topic_id")
    @Expose
    private String topic_id;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
