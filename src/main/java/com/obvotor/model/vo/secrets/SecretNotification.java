/*
 * Gson-mapped set of notification switches for secrets, one primitive boolean per event type, each
 * bound to a snake_case JSON key. Because the fields are primitives, a key missing from the JSON
 * leaves its switch false, so absent and off look the same here. Accessors mix get and is
 * prefixes, and some Java names differ from their keys, so check the annotation before assuming a
 * mapping.
 */
package com.obvotor.model.vo.secrets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecretNotification implements Serializable {
    @Expose
    @SerializedName("accept_notification_secret")
    private boolean acceptNotificationSecret;
    /**
     * The field blazedNotification is bound to the key turns_blazing, and its getter is
     * isBlazedNotification.
     */
    @Expose
    @SerializedName("turns_blazing")
    private boolean blazedNotification;
    /**
     * The field getReaction holds the get_reaction switch; its accessor is isGetReaction and its
     * setter is setGetReaction, so the field itself is not a getter.
     */
    @Expose
    @SerializedName("get_reaction")
    private boolean getReaction;
    @Expose
    @SerializedName("new_comment")
    private boolean newComment;
    @Expose
    @SerializedName("reaches_new_location")
    private boolean reachesNewLocation;
    @Expose
    @SerializedName("report_abuse")
    private boolean reportAbuse;
    /**
     * share_secret_withme and shared_my_secret are distinct keys with distinct fields whose names
     * differ only slightly, so check which one an edit touches.
     */
    @Expose
    @SerializedName("share_secret_withme")
    private boolean shareSecretWithme;
    @Expose
    @SerializedName("shared_my_secret")
    private boolean sharedMySecret;
    /**
     * turns_hot, turns_on_fire and turns_blazing are three separate switches; setting one does not
     * change the others.
     */
    @Expose
    @SerializedName("turns_hot")
    private boolean turnsHot;
    @Expose
    @SerializedName("turns_on_fire")
    private boolean turnsOnFire;
    /**
     * unknown_comment and unknown_story use is-prefixed getters, while switches such as
     * new_comment and report_abuse use get-prefixed ones.
     */
    @Expose
    @SerializedName("unknown_comment")
    private boolean unknownComment;
    @Expose
    @SerializedName("unknown_story")
    private boolean unknownStory;


    public boolean getAcceptNotificationSecret() {
        return acceptNotificationSecret;
    }

    public boolean getNewComment() {
        return newComment;
    }

    public boolean getReachesNewLocation() {
        return reachesNewLocation;
    }

    public boolean getReportAbuse() {
        return reportAbuse;
    }

    public boolean getShareSecretWithme() {
        return shareSecretWithme;
    }

    public boolean getSharedMySecret() {
        return sharedMySecret;
    }

    public boolean getTurnsHot() {
        return turnsHot;
    }

    public boolean isBlazedNotification() {
        return blazedNotification;
    }

    public boolean isGetReaction() {
        return getReaction;
    }

    public boolean isTurnsOnFire() {
        return turnsOnFire;
    }

    public boolean isUnknownComment() {
        return unknownComment;
    }

    public boolean isUnknownStory() {
        return unknownStory;
    }

    public void setAcceptNotificationSecret(boolean acceptNotificationSecret) {
        this.acceptNotificationSecret = acceptNotificationSecret;
    }

    public void setBlazedNotification(boolean blazedNotification) {
        this.blazedNotification = blazedNotification;
    }

    public void setGetReaction(boolean getReaction) {
        this.getReaction = getReaction;
    }

    public void setNewComment(boolean newComment) {
        this.newComment = newComment;
    }

    public void setReachesNewLocation(boolean reachesNewLocation) {
        this.reachesNewLocation = reachesNewLocation;
    }

    public void setReportAbuse(boolean reportAbuse) {
        this.reportAbuse = reportAbuse;
    }

    public void setShareSecretWithme(boolean shareSecretWithme) {
        this.shareSecretWithme = shareSecretWithme;
    }

    public void setSharedMySecret(boolean sharedMySecret) {
        this.sharedMySecret = sharedMySecret;
    }

    public void setTurnsHot(boolean turnsHot) {
        this.turnsHot = turnsHot;
    }

    public void setTurnsOnFire(boolean turnsOnFire) {
        this.turnsOnFire = turnsOnFire;
    }

    public void setUnknownComment(boolean unknownComment) {
        this.unknownComment = unknownComment;
    }

    public void setUnknownStory(boolean unknownStory) {
        this.unknownStory = unknownStory;
    }
}
