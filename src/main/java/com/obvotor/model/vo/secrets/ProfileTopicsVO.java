/*
 * Gson-mapped payload of a profile's topics: a location flag and Location, a topics label, and
 * three nested topic groups for country, state and global scope. Its fields, JSON keys and
 * accessors are identical to LocationVO, so both classes must be edited together when the response
 * shape changes. Neither class converts into the other.
 */
package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileTopicsVO extends BaseVO implements Serializable {

    /**
     * Boolean wrapper: a missing has_location leaves it null rather than false, so unboxing it
     * directly can throw NullPointerException.
     */
    @SerializedName("has_location")
    @Expose
    private Boolean hasLocation;
    @SerializedName("location")
    @Expose
    private Location location;
    /**
     * The field topicLabel is bound to the plural JSON key topics_label, so renaming the field is
     * safe but changing the annotation is not.
     */
    @SerializedName("topics_label")
    @Expose
    private String topicLabel;
    @SerializedName("topics_by_country")
    @Expose
    private TopicsByCountry topicsByCountry;
    @SerializedName("topics_by_global")
    @Expose
    private TopicsByGlobal topicsByGlobal;
    @SerializedName("topics_by_state")
    @Expose
    private TopicsByState topicsByState;

    public Boolean getHasLocation() {
        return hasLocation;
    }

    public Location getLocation() {
        return location;
    }

    public String getTopicLabel() {
        return topicLabel;
    }

    public TopicsByCountry getTopicsByCountry() {
        return topicsByCountry;
    }

    public TopicsByGlobal getTopicsByGlobal() {
        return topicsByGlobal;
    }

    public TopicsByState getTopicsByState() {
        return topicsByState;
    }

    public void setHasLocation(Boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setTopicLabel(String topicLabel) {
        this.topicLabel = topicLabel;
    }

    public void setTopicsByCountry(TopicsByCountry topicsByCountry) {
        this.topicsByCountry = topicsByCountry;
    }

    public void setTopicsByGlobal(TopicsByGlobal topicsByGlobal) {
        this.topicsByGlobal = topicsByGlobal;
    }

    public void setTopicsByState(TopicsByState topicsByState) {
        this.topicsByState = topicsByState;
    }
}
