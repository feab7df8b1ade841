/*
 * Describes one item bound from JSON by Gson, carrying display text, colours, image and icon
 * addresses, ids, type strings, temperatures and date and time strings, all as received. It does
 * not extend BaseVO and holds no logic. The only code beyond getters and setters is the no-arg
 * constructor, which Gson calls when it creates an instance. Topic in this package holds one of
 * these next to a Detail.
 */
package com.obvotor.model.vo.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvotor.model.vo.SecretImg;

import java.util.List;

public class Notification {
    /**
     * Colour values stay as raw strings, and nothing in this class parses or checks their format.
     */
    @SerializedName("background_color")
    @Expose
    private String backgroundColor;
    @SerializedName("bg_url")
    @Expose
    private String bgUrl;
    @SerializedName("condition")
    @Expose
    private String condition;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("font_color")
    @Expose
    private String fontColor;
    @SerializedName("icon_sub_url")
    @Expose
    private String iconSubUrl;
    @SerializedName("icon_url")
    @Expose
    private String iconUrl;
    /**
     * Kept apart from secretImg, moodImg and replyImg, each of which maps from its own key. The
     * constructor sets this one to null explicitly.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * likeDislikeId and secretId are strings, unlike the Long notificationId, so comparing them
     * with numeric ids needs a conversion.
     */
    @SerializedName("like_dislike_id")
    @Expose
    private String likeDislikeId;
    /**
     * The field and its accessors keep the underscore, so the Java property is module_type, the
     * same text as the JSON key.
     */
    @SerializedName("module_type")
    @Expose
    private String module_type;
    @SerializedName("mood_img")
    @Expose
    private String moodImg;
    /**
     * Holds markup text exactly as the response gives it. This class neither escapes nor renders
     * it.
     */
    @SerializedName("notification_html")
    @Expose
    private String notificationHtml;
    @SerializedName("notification_html_secondary")
    @Expose
    private String notificationHtmlSecondary;
    /**
     * A boxed Long, so a missing key leaves null rather than 0, and unboxing it into a long then
     * throws NullPointerException.
     */
    @SerializedName("notification_id")
    @Expose
    private Long notificationId;
    @SerializedName("notification_para")
    @Expose
    private String notificationPara;
    /**
     * notificationType, type, eventType and module_type come from four separate keys, and this
     * class neither relates nor checks them.
     */
    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    @SerializedName("reply_img")
    @Expose
    private String replyImg;
    @SerializedName("secret_content")
    @Expose
    private String secretContent;
    @SerializedName("secret_id")
    @Expose
    private String secretId;
    /**
     * A single string under secret_img. It is distinct from secretImgs, which takes the list of
     * SecretImg objects under secret_images.
     */
    @SerializedName("secret_img")
    @Expose
    private String secretImg;
    @SerializedName("secret_images")
    @Expose
    private List<SecretImg> secretImgs;
    @SerializedName("start_date_short")
    @Expose
    private String startDateShort;
    /**
     * Expects a JSON array of strings. A single string value under this key makes Gson fail to
     * parse the object.
     */
    @SerializedName("sub_type")
    @Expose
    private List<String> subType;
    /**
     * Both temperature readings arrive as strings, so the caller must parse them before doing any
     * arithmetic.
     */
    @SerializedName("temperature_celsius")
    @Expose
    private String temperatureCelsius;
    @SerializedName("temperature_fahrenheit")
    @Expose
    private String temperatureFahrenheit;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Date and time pieces are separate strings, and startDateShort and time are further strings.
     * None of them are parsed or combined here.
     */
    @SerializedName("updated_date")
    @Expose
    private String updatedDate;
    @SerializedName("updated_time")
    @Expose
    private String updatedTime;

    /**
     * Sets four fields to null. Gson uses this no-arg constructor, so when the JSON omits a key,
     * these four fields keep the null set here and every other field keeps its default.
     */
    public Notification() {
        this.subType = null;
        this.secretImg = null;
        this.image = null;
        this.secretImgs = null;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getBgUrl() {
        return this.bgUrl;
    }

    public String getCondition() {
        return this.condition;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getFontColor() {
        return this.fontColor;
    }

    public String getIconSubUrl() {
        return this.iconSubUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getImage() {
        return this.image;
    }

    public String getLikeDislikeId() {
        return this.likeDislikeId;
    }

    public String getModule_type() {
        return this.module_type;
    }

    public String getMoodImg() {
        return this.moodImg;
    }

    public String getNotificationHtml() {
        return this.notificationHtml;
    }

    public String getNotificationHtmlSecondary() {
        return this.notificationHtmlSecondary;
    }

    public Long getNotificationId() {
        return this.notificationId;
    }

    public String getNotificationPara() {
        return this.notificationPara;
    }

    public String getNotificationType() {
        return this.notificationType;
    }

    public String getReplyImg() {
        return this.replyImg;
    }

    public String getSecretContent() {
        return this.secretContent;
    }

    public String getSecretId() {
        return this.secretId;
    }

    public String getSecretImg() {
        return this.secretImg;
    }

    /**
     * Returns the stored list, not a copy. It is null unless the key was present or setSecretImgs
     * was called.
     */
    public List<SecretImg> getSecretImgs() {
        return this.secretImgs;
    }

    public String getStartDateShort() {
        return this.startDateShort;
    }

    /**
     * Same as getSecretImgs: the live list, or null.
     */
    public List<String> getSubType() {
        return this.subType;
    }

    public String getTemperatureCelsius() {
        return this.temperatureCelsius;
    }

    public String getTemperatureFahrenheit() {
        return this.temperatureFahrenheit;
    }

    public String getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public String getUpdatedDate() {
        return this.updatedDate;
    }

    public String getUpdatedTime() {
        return this.updatedTime;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setIconSubUrl(String iconSubUrl) {
        this.iconSubUrl = iconSubUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLikeDislikeId(String likeDislikeId) {
        this.likeDislikeId = likeDislikeId;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public void setMoodImg(String moodImg) {
        this.moodImg = moodImg;
    }

    public void setNotificationHtml(String notificationHtml) {
        this.notificationHtml = notificationHtml;
    }

    public void setNotificationHtmlSecondary(String notificationHtmlSecondary) {
        this.notificationHtmlSecondary = notificationHtmlSecondary;
    }

    public void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationPara(String notificationPara) {
        this.notificationPara = notificationPara;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setReplyImg(String replyImg) {
        this.replyImg = replyImg;
    }

    public void setSecretContent(String secretContent) {
        this.secretContent = secretContent;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretImg(String secretImg) {
        this.secretImg = secretImg;
    }

    public void setSecretImgs(List<SecretImg> secretImgs) {
        this.secretImgs = secretImgs;
    }

    public void setStartDateShort(String startDateShort) {
        this.startDateShort = startDateShort;
    }

    public void setSubType(List<String> subType) {
        this.subType = subType;
    }

    public void setTemperatureCelsius(String temperatureCelsius) {
        this.temperatureCelsius = temperatureCelsius;
    }

    public void setTemperatureFahrenheit(String temperatureFahrenheit) {
        this.temperatureFahrenheit = temperatureFahrenheit;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
