/*
 * Serializable response holding a topic id and a user id as strings, a single nested Topic under
 * the "topics" key, and a country id.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicDetailByIdVO extends BaseVO implements Serializable {

    @Expose
    @SerializedName("topic_id")
    private String topicId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("topics")
    private Topic topics;

    @Expose
    private Integer countryId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    /**
     * Reads the topics field, whose JSON key is plural even though it holds one Topic.
     */
    public Topic getTopic() {
        return topics;
    }

    public void setTopic(Topic topics) {
        this.topics = topics;
    }
}
