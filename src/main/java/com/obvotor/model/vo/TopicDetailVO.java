/*
 * Serializable page of secrets for a topic: the secret and topic ids as strings, a TopicDetail
 * header, the list of Secret entries and a next secret id as a boxed Integer.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicDetailVO extends BaseVO implements Serializable {

    @Expose
    @SerializedName("secret_id")
    private String secretId;

    @Expose
    @SerializedName("topic_id")
    private String topicId;

    /**
     * Boxed, so it is null when the response has no next_secret_id key, which a caller can tell
     * apart from 0.
     */
    @Expose
    @SerializedName("next_secret_id")
    private Integer nextSecretId;

    @Expose
    @SerializedName("topic_detail")
    private TopicDetail topicDetail;

    /**
     * Starts null and stays null if the key is absent, so callers get null rather than an empty
     * list.
     */
    @Expose
    @SerializedName("secrets")
    private List<Secret> secrets = null;

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public Integer getNextSecretId() {
        return nextSecretId;
    }

    public void setNextSecretId(Integer nextSecretId) {
        this.nextSecretId = nextSecretId;
    }

    public TopicDetail getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicDetail topicDetail) {
        this.topicDetail = topicDetail;
    }

    public List<Secret> getSecrets() {
        return secrets;
    }

    public void setSecrets(List<Secret> secrets) {
        this.secrets = secrets;
    }

}
