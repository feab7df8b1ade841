/*
 * Gson-mapped group of Topic items under one label for country scope, nested in LocationVO and
 * ProfileTopicsVO under topics_by_country.
 */
package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.Topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicsByCountry implements Serializable {

    @Expose
    @SerializedName("label")
    private String label;
    /**
     * The list stays null, not empty, when topics is absent, so check it before iterating.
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
