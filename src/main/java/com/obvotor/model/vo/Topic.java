/*
 * Serializable topic record filled by Gson, holding identity fields (id, order id, slug), display
 * text (topic, label, heading, content, short name), image sources (image path, picture, default
 * picture, default image) and follow state (follower count, following flag, active and latest
 * flags). mViewType and isTypeTwo have no @Expose and hold state that app code sets through
 * setViewType and setTypeTwo. Accessors only store and return values, but several getter names
 * differ from their fields, so the JSON key is found on the field, not on the method name.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Topic implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Stored as a String, so any ordering by it compares text: "10" sorts before "9".
     */
    @Expose
    @SerializedName("order_id")
    private String orderId;

    @Expose
    @SerializedName("topic_value")
    private String topicValue;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("topic")
    private String topic;

    /**
     * The field is imagePath but the JSON key is "image"; getImagePath and setImagePath are its
     * accessors.
     */
    @Expose
    @SerializedName("image")
    private String imagePath;

    @Expose
    @SerializedName("default_picture")
    private String defaultPicture;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("default_image")
    private Integer defaultImage;

    @Expose
    @SerializedName("short_name")
    private String shortName;

    /**
     * Primitive int, so it reads 0 when the key is missing.
     */
    @Expose
    @SerializedName("follower_count")
    private int follower_count;

    /**
     * Callers reach it as isSelected and setSelected, not under its own name, so reading or
     * changing selection reads or changes this JSON "following" value.
     */
    @Expose
    @SerializedName("following")
    private boolean following;

    private int mViewType;

    /**
     * Like mViewType, not exposed; it starts false and is set through setTypeTwo.
     */
    private boolean isTypeTwo;

    @Expose
    @SerializedName("heading")
    private String heading;

    @Expose
    @SerializedName("content")
    private String content;


    /**
     * Boxed Boolean, so it can be true, false, or null when the key is missing; unboxing
     * getActive() directly throws NullPointerException in the null case.
     */
    @Expose
    @SerializedName("active")
    private Boolean active;


    /**
     * Boxed like active; isLatestTopic returns the Boolean itself, so a missing key gives null,
     * not false.
     */
    @Expose
    @SerializedName("latest_topic")
    private Boolean latestTopic;

    @Expose
    @SerializedName("slug")
    private String slug;

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     *
     * @param orderId
     * The order_id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     *
     * @return
     * The topicValue
     */
    public String getTopicValue() {
        return topicValue;
    }

    /**
     * Named after the JSON key but reads the defaultPicture field.
     */
    public String getDefault_picture() {
        return defaultPicture;
    }

    /**
     *
     * @param topicValue
     * The topic_value
     */
    public void setTopicValue(String topicValue) {
        this.topicValue = topicValue;
    }

    public void setDefault_picture(String default_picture) {
        this.defaultPicture = default_picture;
    }

    /**
     *
     * @return
     * The label
     */
    public String getLabel() {
        return label;
    }

    /**
     *
     * @param label
     * The label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     *
     * @return
     * The topic
     */
    public String getTopic() {
        return topic;
    }

    /**
     *
     * @param topic
     * The topic
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     *
     * @return
     * The imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     *
     * @param imagePath
     * The image
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     *
     * @return
     * The defaultImage
     */
    public Integer getDefaultImage() {
        return defaultImage;
    }

    /**
     *
     * @param defaultImage
     * The default_image
     */
    public void setDefaultImage(Integer defaultImage) {
        this.defaultImage = defaultImage;
    }

    /**
     *
     * @return
     * The shortName
     */
    public String getShortName() {
        return shortName;
    }

    /**
     *
     * @param shortName
     * The short_name
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isSelected() {
        return following;
    }

    /**
     *
     * @param selected
     * The following
     */
    public void setSelected(boolean selected) {
        this.following = selected;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public boolean isTypeTwo() {
        return isTypeTwo;
    }

    public void setTypeTwo(boolean typeTwo) {
        isTypeTwo = typeTwo;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * @return The heading
     */
    public String getHeading() {
        return heading;
    }

    /**
     * @param heading The heading
     */
    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * @return The content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content The content
     */
    public void setContent(String content) {
        this.content = content;
    }




    /**
     * @return The active
     */
    public Boolean getActive() {
        return active;
    }

    /**
     * @param active The active
     */
    public void setActive(Boolean active) {
        this.active = active;
    }


    /**
     * @return The latestTopic
     */
    public Boolean isLatestTopic() {
        return latestTopic;
    }

    /**
     * @param latestTopic The latest_topic
     */
    public void setLatestTopic(Boolean latestTopic) {
        this.latestTopic = latestTopic;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
