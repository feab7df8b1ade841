/*
 * Carries a topic id and a country id as boxed Integers that Gson writes or reads under "topic_id"
 * and "country_id"; each stays null until its setter is called.
 */
package com.obvotor.model.vo;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicDetailByIdPO extends BasePO {

    @Expose
    @SerializedName("topic_id")
    private Integer topic_id;

    @Expose
    @SerializedName("country_id")
    private Integer country_id;

    public Integer getCountry_id() {
        return country_id;
    }

    public void setCountry_id(Integer country_id) {
        this.country_id = country_id;
    }

    public Integer getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(Integer topic_id) {
        this.topic_id = topic_id;
    }
}
