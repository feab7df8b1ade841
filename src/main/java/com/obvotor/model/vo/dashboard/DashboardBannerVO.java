/*
 * Holds one JSON response that Gson binds by the key in each @SerializedName, pairing a Banner and
 * two lists of com.obvotor.model.vo.Topic with integer positions, an invite count, a user id and a
 * feedback-form flag. Nothing here computes anything: Gson or a caller fills the fields, and the
 * getters hand back the same references and values. Because the getters return stored references,
 * changes made through a returned list or Banner show up in this object.
 */
package com.obvotor.model.vo.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvotor.model.vo.Banner;
import com.obvotor.model.vo.BaseVO;

import java.util.List;

public class DashboardBannerVO extends BaseVO {
    @SerializedName("banner")
    @Expose
    private Banner banner;

    /**
     * A primitive int, so a response without this key leaves 0, and a caller cannot tell an absent
     * position from position 0. The Integer positions below give null instead.
     */
    @SerializedName("feedback_form_position")
    @Expose
    private int feedbackFormPosition;

    /**
     * Boxed, so this is null when the key is missing or JSON null, and unboxing it for arithmetic
     * then throws NullPointerException.
     */
    @SerializedName("invite_people_count")
    @Expose
    private Integer invitePeopleCount;

    @SerializedName("invite_people_position")
    @Expose
    private int invitePeoplePosition;

    /**
     * This uses the Topic in com.obvotor.model.vo, not the Topic class in this package, hence
     * the full name. Null until the key is present; an empty JSON array gives an empty list.
     */
    @SerializedName("popular_topics")
    @Expose
    private List<com.obvotor.model.vo.Topic> popularTopics = null;

    @SerializedName("popular_topics_position")
    @Expose
    private Integer popularTopicsPosition;

    @SerializedName("show_feedback_form")
    @Expose
    private Boolean showFeedbackForm;

    /**
     * Bound the same way as popularTopics, with the same Topic class from com.obvotor.model.vo.
     */
    @SerializedName("top_topics")
    @Expose
    private List<com.obvotor.model.vo.Topic> topTopics = null;

    @SerializedName("top_topics_position")
    @Expose
    private Integer topTopicsPosition;

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    public Banner getBanner() {
        return this.banner;
    }

    public int getFeedbackFormPosition() {
        return this.feedbackFormPosition;
    }

    public Integer getInvitePeopleCount() {
        return this.invitePeopleCount;
    }

    public int getInvitePeoplePosition() {
        return this.invitePeoplePosition;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object's
     * data.
     */
    public List<com.obvotor.model.vo.Topic> getPopularTopics() {
        return this.popularTopics;
    }

    public Integer getPopularTopicsPosition() {
        return this.popularTopicsPosition;
    }

    public List<com.obvotor.model.vo.Topic> getTopTopics() {
        return this.topTopics;
    }

    public Integer getTopTopicsPosition() {
        return this.topTopicsPosition;
    }

    public Integer getUserId() {
        return this.userId;
    }

    /**
     * Returns the boxed value, which is null when the key was absent. Using it directly in an if
     * statement throws NullPointerException in that case.
     */
    public Boolean isShowFeedbackForm() {
        return this.showFeedbackForm;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setFeedbackFormPosition(int feedbackFormPosition) {
        this.feedbackFormPosition = feedbackFormPosition;
    }

    public void setInvitePeopleCount(Integer invitePeopleCount) {
        this.invitePeopleCount = invitePeopleCount;
    }

    public void setInvitePeoplePosition(int invitePeoplePosition) {
        this.invitePeoplePosition = invitePeoplePosition;
    }

    public void setPopularTopics(List<com.obvotor.model.vo.Topic> popularTopics) {
        this.popularTopics = popularTopics;
    }

    public void setPopularTopicsPosition(Integer popularTopicsPosition) {
        this.popularTopicsPosition = popularTopicsPosition;
    }

    public void setShowFeedbackForm(Boolean showFeedbackForm) {
        this.showFeedbackForm = showFeedbackForm;
    }

    public void setTopTopics(List<com.obvotor.model.vo.Topic> topTopics) {
        this.topTopics = topTopics;
    }

    public void setTopTopicsPosition(Integer topTopicsPosition) {
        this.topTopicsPosition = topTopicsPosition;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
