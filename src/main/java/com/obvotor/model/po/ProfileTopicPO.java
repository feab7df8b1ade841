package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * topic_id is an Object array, so entries of mixed types are serialized as they are.
 */
public class ProfileTopicPO extends BasePO {
    private String country_code;
    @Expose
    @SerializedName("topic_id")
    private Object [] topic_id;


    public String getCountryCode() {
        return country_code;
    }

    public Object[] getTopic_id() {
        return topic_id;
    }



    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setTopic_id(Object[] topic_id) {
        this.topic_id = topic_id;
    }
}
