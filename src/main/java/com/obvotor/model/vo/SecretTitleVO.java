package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Topic list and its label; both stay null when the response omits them, so callers must check
 * before use.
 */
public class SecretTitleVO extends BaseVO implements Serializable {
    @a
    @c_2("topics")
    private List<Topic> topics = null;

    @a
    @c_2("topics_label")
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
