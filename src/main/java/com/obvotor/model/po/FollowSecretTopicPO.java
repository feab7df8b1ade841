/*
 * Request body that sends an array of topic ids under "topic_id". The array is stored and returned
 * by reference, not copied.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowSecretTopicPO extends BasePO {

    @SerializedName("topic_id")
    @Expose
    private String[] topic_id;

    public String[] getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String[] topic_id) {
        this.topic_id = topic_id;
    }

}
