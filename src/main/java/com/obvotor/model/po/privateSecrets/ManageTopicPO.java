/*
 * Carries two lists of topic ids, one under follow_topic_id and one under unfollow_topic_id. Both
 * start null, and the setters store the given list reference without copying it.
 */
package com.obvotor.model.po.privateSecrets;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManageTopicPO extends BasePO {
    @Expose
    @SerializedName("follow_topic_id")
    private List<String> followTopicId = null;
    @Expose
    @SerializedName("unfollow_topic_id")
    private List<String> unfollowTopicId = null;

    /**
     * Returns the stored list itself, so changes to it change this object.
     */
    public List<String> getFollowTopicId() {
        return followTopicId;
    }

    public List<String> getUnfollowTopicId() {
        return unfollowTopicId;
    }

    public void setFollowTopicId(List<String> followTopicId) {
        this.followTopicId = followTopicId;
    }

    public void setUnfollowTopicId(List<String> unfollowTopicId) {
        this.unfollowTopicId = unfollowTopicId;
    }
}
