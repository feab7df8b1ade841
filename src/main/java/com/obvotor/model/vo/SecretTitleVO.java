/*
 * Holds a list of topics and a label for them, read from the topics and topics_label JSON keys.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SecretTitleVO extends BaseVO implements Serializable {
    /**
     * Both fields stay null when their keys are missing, so callers should check before use.
     */
    @Expose
    @SerializedName("topics")
    private List<Topic> topics = null;

    @Expose
    @SerializedName("topics_label")
    private String topicLabel = null;

    public String getTopicLabel() {
        return topicLabel;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopicLabel(String topicLabel) {
        this.topicLabel = topicLabel;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

}
