/*
 * Gson-mapped group of Topic items with a label, read from topics_by_global in LocationVO and
 * ProfileTopicsVO.
 */
package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.Topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicsByGlobal {

    @Expose
    @SerializedName("label")
    private String label;
    /**
     * An absent topics key leaves this list null, so loops over it need a null check.
     */
    @Expose
    @SerializedName("topics")
    private List<Topic> topics = null;

    public String getLabel() {
        return label;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }
}
