/*
 * Holds a flat set of values, mostly Strings, plus two long ids and a list of ContactVO entries.
 * An instance can be filled field by field through the setters, or in one step from an android
 * Parcel by the Parcel constructor, which reads values in a fixed order. Because it is
 * Serializable, a whole instance can be passed through Java serialization. The no-argument
 * constructor leaves every String and the list null and both long ids at 0.
 */
package com.obvotor.model.vo;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

public class FCMPushModel implements Serializable {
    /**
     * Each String in this block stays null until a setter or the Parcel constructor assigns it.
     * The Parcel constructor reads this block first, in declaration order from title through
     * isCreator.
     */
    private String
            title,
            id,
            topicName,
            comment_id,
            content,
            profileImage,
            first_name,
            last_name,
            locationName,
            event,
            event_type,
            popup_type,
            module_type,
            from,
            device_id,
            isCreator;

    /**
     * Primitive longs, so an id that was never set reads as 0 rather than null, and callers cannot
     * tell a missing id from a real 0. The Parcel constructor reads both as longs right after
     * isCreator.
     */
    private long friend_id, old_friend_id;

    /**
     * The Parcel constructor reads this block after the two longs, in order from moodtalk_type
     * through link. It never reads action and display_push, so those two keep null after it runs.
     */
    private String
            moodtalk_type,
            moodtalk_id,
            reciever_id,
            sender_id,
            active,
            email_verified,
            buzz_date,
            topic_id,
            room,
            timestamp,
            unique_id,
            link,
            action,
            display_push;

    /**
     * The list is public and also reachable through getDataObject and setDataObject, so code may
     * replace it directly. The setter stores the caller's list reference, so later changes to that
     * list show up here.
     */
    public List<ContactVO> data_object;

    public FCMPushModel() {}

    public String getAction() {
        return action;
    }

    public String getActive() {
        return active;
    }

    public String getBuzz_date() {
        return buzz_date;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    /**
     * The getter is named in camel case, unlike the field data_object. It returns the stored list
     * itself, not a copy.
     */
    public List<ContactVO> getDataObject() {
        return data_object;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDisplay_push() {
        return display_push;
    }

    public String getEmail_verified() {
        return email_verified;
    }

    public String getEvent() {
        return event;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getFirst_name() {
        return first_name;
    }

    public long getFriend_id() {
        return friend_id;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getIsCreator() {
        return isCreator;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLink() {
        return link;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getModule_type() {
        return module_type;
    }

    public String getMoodtalk_id() {
        return moodtalk_id;
    }

    public String getMoodtalk_type() {
        return moodtalk_type;
    }

    public long getOld_friend_id() {
        return old_friend_id;
    }

    public String getPopup_type() {
        return popup_type;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getReciever_id() {
        return reciever_id;
    }

    public String getRoom() {
        return room;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setBuzz_date(String buzz_date) {
        this.buzz_date = buzz_date;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDataObject(List<ContactVO> data_object) {
        this.data_object = data_object;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDisplay_push(String display_push) {
        this.display_push = display_push;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setFriend_id(long friend_id) {
        this.friend_id = friend_id;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCreator(String isCreator) {
        this.isCreator = isCreator;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public void setMoodtalk_id(String moodtalk_id) {
        this.moodtalk_id = moodtalk_id;
    }

    public void setMoodtalk_type(String moodtalk_type) {
        this.moodtalk_type = moodtalk_type;
    }

    public void setOld_friend_id(long old_friend_id) {
        this.old_friend_id = old_friend_id;
    }

    public void setPopup_type(String popup_type) {
        this.popup_type = popup_type;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setReciever_id(String reciever_id) {
        this.reciever_id = reciever_id;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    /**
     * Rebuilds an instance from a Parcel by reading values strictly in the order they must have
     * been written: sixteen strings, then two longs, then twelve more strings, then a list. Parcel
     * reads are positional, so adding, removing or reordering a line here without changing the
     * writer the same way shifts every later value into the wrong field. For example, dropping the
     * read of event would put event_type's string into event and misalign every read after it,
     * including the two longs.
     */
    public FCMPushModel(Parcel in) {
        title = in.readString();
        id = in.readString();
        topicName = in.readString();
        comment_id = in.readString();
        content = in.readString();
        profileImage = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        locationName = in.readString();
        event = in.readString();
        event_type = in.readString();
        popup_type = in.readString();
        module_type = in.readString();
        from = in.readString();
        device_id = in.readString();
        isCreator = in.readString();
        friend_id = in.readLong();
        old_friend_id = in.readLong();
        moodtalk_type = in.readString();
        moodtalk_id = in.readString();
        reciever_id = in.readString();
        sender_id = in.readString();
        active = in.readString();
        email_verified = in.readString();
        buzz_date = in.readString();
        topic_id = in.readString();
        room = in.readString();
        timestamp = in.readString();
        unique_id = in.readString();
        link = in.readString();
        // readArrayList uses ContactVO's class loader so that the list's elements can be
        // unmarshalled as ContactVO. It returns a raw ArrayList, which Java accepts as
        // List<ContactVO> through an unchecked conversion.
        data_object = in.readArrayList(ContactVO.class.getClassLoader());
    }

}
