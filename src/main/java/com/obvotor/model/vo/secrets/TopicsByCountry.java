package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.Topic;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * A labelled list of topics for the country scope. It stays null when the "topics" key is absent.
 */
public class TopicsByCountry implements Serializable {

    @a
    @c_2("label")
    private String label;
    @a
    @c_2("topics")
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
