/*
 * Describes one topic for Gson: its id and name, whether the user follows it, counts of followers,
 * secrets, cities and friends following, a country count, a list of FriendFollowing entries and an
 * active flag. Accessors only store and return values, and friendFollowingCount comes from the
 * response rather than from the list's size, so the two can differ.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicDetail {

    @Expose
    @SerializedName("topic_id")
    private Integer topicId;

    @Expose
    @SerializedName("topic")
    private String topic;

    /**
     * Boxed Boolean, so it is null when the key is missing, and getFollowing() must be
     * null-checked before it is used as a condition.
     */
    @Expose
    @SerializedName("following")
    private Boolean following;

    @Expose
    @SerializedName("follower_count")
    private int followerCount;

    @Expose
    @SerializedName("secret_count")
    private int secretCount;

    /**
     * A String, unlike the other counts, so callers must parse it before doing arithmetic.
     */
    @Expose
    @SerializedName("country_count")
    private String countryCount;

    @Expose
    @SerializedName("city_count")
    private int cityCount;

    /**
     * Public and also reachable through its accessors; its value comes from the response, not from
     * friendFollowing.size().
     */
    @Expose
    @SerializedName("friend_following_count")
    public int friendFollowingCount;

    @Expose
    @SerializedName("friend_following")
    private List<FriendFollowing> friendFollowing;

    /**
     * Public like friendFollowingCount; as a primitive it is false when the key is missing.
     */
    @Expose
    @SerializedName("active")
    public boolean active;

    public int getFriendFollowingCount() {
        return friendFollowingCount;
    }

    public void setFriendFollowingCount(int friendFollowingCount) {
        this.friendFollowingCount = friendFollowingCount;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Boolean getFollowing() {
        return following;
    }

    public void setFollowing(Boolean following) {
        this.following = following;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getSecretCount() {
        return secretCount;
    }

    public void setSecretCount(int secretCount) {
        this.secretCount = secretCount;
    }

    public String getCountryCount() {
        return countryCount;
    }

    public void setCountryCount(String countryCount) {
        this.countryCount = countryCount;
    }

    public int getCityCount() {
        return cityCount;
    }

    public void setCityCount(int cityCount) {
        this.cityCount = cityCount;
    }

    public List<FriendFollowing> getFriendFollowing() {
        return friendFollowing;
    }

    public void setFriendFollowing(List<FriendFollowing> friendFollowing) {
        this.friendFollowing = friendFollowing;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
