/*
 * Request body that lists topics to follow and topics to unfollow in one call, which Gson writes
 * under follow_topic_id and unfollow_topic_id.
 */
package com.obvotor.model.dashboard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicsFollowUnfollowPO extends BasePO {

    @Expose
    @SerializedName("follow_topic_id")
    private Object[] followTopicIds;

    /**
     * The element type is Object, so Gson writes each element by its runtime type, and a default
     * Gson leaves out a null array.
     */
    @Expose
    @SerializedName(value = "unfollow_topic_id")
    private Object[] UnfollowTopicIds;

    public Object[] getFollowTopicIds() {
        return followTopicIds;
    }

    public Object[] getUnfollowTopicIds() {
        return UnfollowTopicIds;
    }

    public void setFollowTopicIds(Object[] followTopicIds) {
        this.followTopicIds = followTopicIds;
    }

    public void setUnfollowTopicIds(Object[] unfollowTopicIds) {
        this.UnfollowTopicIds = unfollowTopicIds;
    }
}
