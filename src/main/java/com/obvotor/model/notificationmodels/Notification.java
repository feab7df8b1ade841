/*
 * Carries the content of one notification: plain and HTML text, prefix and suffix text, three type
 * strings, ids, time and date strings, share counters and a list of SecretImg entries. Gson binds
 * every field to the key in its annotation, and Activity and NotificationActivity each hold one.
 * Accessors store and return references as given, with no copying or checks.
 */
package com.obvotor.model.notificationmodels;

import com.obvotor.model.vo.SecretImg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a Notification succeeds only if every element in its secretImg list is
 * serializable too.
 */
public class Notification implements Serializable {
    @SerializedName("event_prefix_text")
    @Expose
    private String eventPrefixText;
    @SerializedName("event_suffix_text")
    @Expose
    private String eventSuffixText;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    /**
     * gift_id and secret_id keep the JSON key as the field name but are reached through
     * getGiftId/setGiftId and getSecretId/setSecretId; both are Strings, unlike the numeric
     * notificationId.
     */
    @SerializedName("gift_id")
    @Expose
    private String gift_id;
    @SerializedName("notification")
    @Expose
    private String notification;
    @SerializedName("notification_html")
    @Expose
    private String notificationHtml;
    /**
     * A long, wider than the int ids in the other models here, and 0 when the key is absent.
     */
    @SerializedName("notification_id")
    @Expose
    private long notificationId;
    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    @SerializedName("secret_id")
    @Expose
    private String secret_id;
    /**
     * Null when the key is missing; getSecretImg hands back this same list, so changes made
     * through the returned list change this object.
     */
    @SerializedName("secret_img")
    @Expose
    private List<SecretImg> secretImg;
    /**
     * An int rather than a boolean, and 0 when the key is absent.
     */
    @SerializedName("seen")
    @Expose
    private int seen;
    /**
     * shareAcceptCount, shareRejectCount and shareSeenCount are independent ints, each 0 when its
     * key is missing; nothing here keeps them consistent with one another.
     */
    @SerializedName("share_accept_count")
    @Expose
    private int shareAcceptCount;
    @SerializedName("share_reject_count")
    @Expose
    private int shareRejectCount;
    @SerializedName("share_seen_count")
    @Expose
    private int shareSeenCount;
    @SerializedName("start_date_short")
    @Expose
    private String startDateShort;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * type, eventType and notificationType come from three separate keys; nothing in this class
     * links or checks them against each other.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getEventPrefixText() {
        return this.eventPrefixText;
    }

    public String getEventSuffixText() {
        return this.eventSuffixText;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getGiftId() {
        return this.gift_id;
    }

    public String getNotification() {
        return this.notification;
    }

    public String getNotificationHtml() {
        return this.notificationHtml;
    }

    public long getNotificationId() {
        return this.notificationId;
    }

    public String getNotificationType() {
        return this.notificationType;
    }

    public String getSecretId() {
        return this.secret_id;
    }

    public List<SecretImg> getSecretImg() {
        return this.secretImg;
    }

    public int getSeen() {
        return this.seen;
    }

    public int getShareAcceptCount() {
        return this.shareAcceptCount;
    }

    public int getShareRejectCount() {
        return this.shareRejectCount;
    }

    public int getShareSeenCount() {
        return this.shareSeenCount;
    }

    public String getStartDateShort() {
        return this.startDateShort;
    }

    public String getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public void setEventPrefixText(String eventPrefixText) {
        this.eventPrefixText = eventPrefixText;
    }

    public void setEventSuffixText(String eventSuffixText) {
        this.eventSuffixText = eventSuffixText;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setGiftId(String id) {
        this.gift_id = id;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setNotificationHtml(String notificationHtml) {
        this.notificationHtml = notificationHtml;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setSecretId(String id) {
        this.secret_id = id;
    }

    public void setSecretImg(List<SecretImg> secretImg) {
        this.secretImg = secretImg;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setShareAcceptCount(int shareAcceptCount) {
        this.shareAcceptCount = shareAcceptCount;
    }

    public void setShareRejectCount(int shareRejectCount) {
        this.shareRejectCount = shareRejectCount;
    }

    public void setShareSeenCount(int shareSeenCount) {
        this.shareSeenCount = shareSeenCount;
    }

    public void setStartDateShort(String startDateShort) {
        this.startDateShort = startDateShort;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
