package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.Topic;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.util.List;

/**
 * Same as TopicsByCountry but without Serializable, so a holder that is serialized with this field
 * set fails at runtime.
 */
public class TopicsByGlobal {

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
