/*
 * Wraps a list of topics read from popular_topics. The constructor and setter store the list
 * reference as given, and the field is also public, so callers can replace it directly.
 */
package com.obvotor.model.profile;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.Topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopularTopicsVO extends BaseVO {

    @Expose
    @SerializedName("popular_topics")
    public List<Topic> popularTopics;

    public PopularTopicsVO(List<Topic> topics) {
        this.popularTopics = topics;
    }

    public List<Topic> getPopularTopics() {
        return popularTopics;
    }

    public void setPopularTopics(List<Topic> popularTopics) {
        this.popularTopics = popularTopics;
    }
}
