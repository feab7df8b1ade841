/*
 * Represents one contact or group entry that Gson fills from a JSON record, plus a few public UI
 * flags (headerName, isAdmin, isSelected, isAlreadySelected) that carry no Gson annotations and
 * are set by callers. Besides plain accessors, it can turn itself back into an org.json JSONObject
 * through a caller-supplied Gson, and it can order entries in two ways. Both compare and compareTo
 * read UserSession on every call. While the session is logged in, they sort by first name, falling
 * back to last name, ignoring case. Otherwise they sort by the numeric orderbyTime or lastupdated
 * value, newest first, so the resulting order depends on session state when sorting runs.
 */
package com.obvotor.model.vo;

import app.logging2.LogUtils;
import app.session.UserSession;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements both Comparator and Comparable with the same two-mode ordering, so a list can be
 * sorted with Collections.sort(list) or with any instance passed as the comparator.
 */
public class MoodtalkContact implements Serializable, Comparator<MoodtalkContact>, Comparable<MoodtalkContact> {

    public String headerName;
    public boolean isAdmin;
    public boolean isSelected;
    /**
     * isAlreadySelected and isSelected are separate flags with their own accessors; nothing in
     * this class links them or resets them.
     */
    public boolean isAlreadySelected;

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Primitive ints such as userId default to 0 when their key is missing, so 0 cannot be told
     * apart from an absent value.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("created_by")
    @Expose
    private String created_by;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName(value = "short_name")
    @Expose
    private String shortName;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("mobile_country_id")
    @Expose
    private int mobile_country_id;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("mood")
    @Expose
    private String mood;
    @SerializedName("mood_background")
    @Expose
    private String moodBackground;

    @SerializedName("mood_text")
    @Expose
    private String moodText;
    @SerializedName("mood_message")
    @Expose
    private String moodMessage;

    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("profile_image_name")
    @Expose
    private String profileImageName;
    /**
     * updatedtime, createdon and the in, out and expire times are plain Strings with no parsing
     * here; only lastupdated and orderbyTime are read as numbers, in the ordering methods.
     */
    @SerializedName("updatedtime")
    @Expose
    private String updatedtime;

    @SerializedName("mood_self")
    @Expose
    private String moodSelf;
    @SerializedName("mood_text_self")
    @Expose
    private String moodTextSelf;
    @SerializedName("mood_message_self")
    @Expose
    private String moodMessageSelf;

    @SerializedName("createdon")
    @Expose
    private String createdon;

    @SerializedName("islogin")
    @Expose
    private int islogin;
    @SerializedName("lastupdated")
    @Expose
    private String lastupdated;

    /**
     * moodAlreadySet and moodAlreadySetSelf, like blocked, expired and islogin, are ints rather
     * than booleans, so code reading them compares against the numbers the JSON sends.
     */
    @SerializedName("mood_already_set")
    @Expose
    private int moodAlreadySet;
    @SerializedName("mood_already_set_self")
    @Expose
    private int moodAlreadySetSelf;

    @SerializedName("blocked")
    @Expose
    private int blocked;


    @SerializedName("last_mood_message")
    @Expose
    private String lastMoodMessage;

    @SerializedName("lastOnline")
    @Expose
    private String lastOnline;
    /**
     * time_to_expire maps to a long, so values beyond the int range still parse; a missing key
     * gives 0.
     */
    @SerializedName("time_to_expire")
    @Expose
    private long timeToExpire;
    @SerializedName("expired")
    @Expose
    private int expired;
    /**
     * A missing key yields 0, the same as having no unread messages.
     */
    @SerializedName("num_unread_messages")
    @Expose
    private int numUnreadMessages;
    @SerializedName("profile_image_blank")
    @Expose
    private int profileImageBlank;

    @SerializedName("owner")
    @Expose
    private int owner;
    @SerializedName("userExitgroup")
    @Expose
    private int userExitgroup;
    @SerializedName("expireTime")
    @Expose
    private String expireTime;
    @SerializedName("inTime")
    @Expose
    private String inTime;
    @SerializedName("outTime")
    @Expose
    private String outTime;
    @SerializedName("userStatus")
    @Expose
    private String userStatus;
    @SerializedName("contacttype")
    @Expose
    private String contacttype;
    /**
     * orderbyTime and lastupdated are Strings, but the ordering methods parse them with
     * Long.parseLong, so only digits with an optional leading sign parse.
     */
    @SerializedName("orderbyTime")
    @Expose
    private String orderbyTime;
    @SerializedName("userlogId")
    @Expose
    private String userlogId;
    @SerializedName("chatstatus")
    @Expose
    private String chatstatus;
    @SerializedName("friend_group")
    @Expose
    private int friendGroup;
    @SerializedName("group_id")
    @Expose
    private String groupId;
    /**
     * The Java field name starts with a capital letter, but Gson binds it through the
     * profile_ct_image key, so the JSON side does not depend on that name.
     */
    @SerializedName("profile_ct_image")
    @Expose
    private String CircularProfileImage;
    @SerializedName("profile_bt_image")
    @Expose
    private String bigProfileImage;

    @SerializedName("suggestion_used")
    @Expose
    private int suggestionUsed;
    /**
     * Starts as null and stays null when the JSON lacks suggestion; the element type is Object, so
     * Gson fills it with maps, lists, strings, doubles or booleans as the JSON shows.
     */
    @SerializedName("suggestion")
    @Expose
    private List<Object> suggestion = null;

    @SerializedName("alreadyfriend")
    @Expose
    private int alreadyfriend;
    @SerializedName("request_accepted")
    @Expose
    private int requestAccepted;

    public int getAlreadyfriend() {
        return alreadyfriend;
    }

    public String getBigProfileImage() {
        return bigProfileImage;
    }

    public int getBlocked() {
        return blocked;
    }

    public String getChatstatus() {
        return chatstatus;
    }

    public String getCircularProfileImage() {
        return CircularProfileImage;
    }

    public String getContacttype() {
        return contacttype;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getExpired() {
        return expired;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getFriendGroup() {
        return friendGroup;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getInTime() {
        return inTime;
    }

    public int getIslogin() {
        return islogin;
    }

    /**
     * Serializes this object with the given Gson, so which fields are included and how they are
     * named follow that Gson's settings, then parses the text into a new JSONObject. Any exception
     * from either step, including one from a null gsonSerializer, is logged as a warning and makes
     * the method return null, so callers must check for null.
     */
    public JSONObject getJsonObject(Gson gsonSerializer) {
        try {
            String json = gsonSerializer.toJson(this, MoodtalkContact.class);
            return new JSONObject(json);
        } catch (Exception e) {
            LogUtils.warn(e.toString());
        }
        // Reached only when serializing or parsing failed.
        return null;
    }

    public String getLastMoodMessage() {
        return lastMoodMessage;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastOnline() {
        return lastOnline;
    }

    public String getLastupdated() {
        return lastupdated;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMobile_country_id() {
        return mobile_country_id;
    }

    public String getMood() {
        return mood;
    }

    public int getMoodAlreadySet() {
        return moodAlreadySet;
    }

    public int getMoodAlreadySetSelf() {
        return moodAlreadySetSelf;
    }

    public String getMoodBackground() {
        return moodBackground;
    }

    public String getMoodMessage() {
        return moodMessage;
    }

    public String getMoodMessageSelf() {
        return moodMessageSelf;
    }

    public String getMoodSelf() {
        return moodSelf;
    }

    public String getMoodText() {
        return moodText;
    }

    public String getMoodTextSelf() {
        return moodTextSelf;
    }

    public int getNumUnreadMessages() {
        return numUnreadMessages;
    }

    public String getOrderbyTime() {
        return orderbyTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public int getOwner() {
        return owner;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public int getProfileImageBlank() {
        return profileImageBlank;
    }

    public String getProfileImageName() {
        return profileImageName;
    }

    public int getRequestAccepted() {
        return requestAccepted;
    }

    public String getShortName() {
        return shortName;
    }

    public List<Object> getSuggestion() {
        return suggestion;
    }

    public int getSuggestionUsed() {
        return suggestionUsed;
    }

    public long getTimeToExpire() {
        return timeToExpire;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedtime() {
        return updatedtime;
    }

    public int getUserExitgroup() {
        return userExitgroup;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserlogId() {
        return userlogId;
    }

    /**
     * The flag accessors use boolean is/set naming, and setAdmin writes the public isAdmin field
     * directly, so both routes change the same value.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isAlreadySelected() {
        return isAlreadySelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        isAlreadySelected = alreadySelected;
    }

    public void setAlreadyfriend(int alreadyfriend) {
        this.alreadyfriend = alreadyfriend;
    }

    public void setBigProfileImage(String bigProfileImage) {
        this.bigProfileImage = bigProfileImage;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public void setChatstatus(String chatstatus) {
        this.chatstatus = chatstatus;
    }

    public void setCircularProfileImage(String circularProfileImage) {
        CircularProfileImage = circularProfileImage;
    }

    public void setContacttype(String contacttype) {
        this.contacttype = contacttype;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFriendGroup(int friendGroup) {
        this.friendGroup = friendGroup;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public void setLastMoodMessage(String lastMoodMessage) {
        this.lastMoodMessage = lastMoodMessage;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastOnline(String lastOnline) {
        this.lastOnline = lastOnline;
    }

    public void setLastupdated(String lastupdated) {
        this.lastupdated = lastupdated;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_country_id(int mobile_country_id) {
        this.mobile_country_id = mobile_country_id;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setMoodAlreadySet(int moodAlreadySet) {
        this.moodAlreadySet = moodAlreadySet;
    }

    public void setMoodAlreadySetSelf(int moodAlreadySetSelf) {
        this.moodAlreadySetSelf = moodAlreadySetSelf;
    }

    public void setMoodBackground(String moodBackground) {
        this.moodBackground = moodBackground;
    }

    public void setMoodMessage(String moodMessage) {
        this.moodMessage = moodMessage;
    }

    public void setMoodMessageSelf(String moodMessageSelf) {
        this.moodMessageSelf = moodMessageSelf;
    }

    public void setMoodSelf(String moodSelf) {
        this.moodSelf = moodSelf;
    }

    public void setMoodText(String moodText) {
        this.moodText = moodText;
    }

    public void setMoodTextSelf(String moodTextSelf) {
        this.moodTextSelf = moodTextSelf;
    }

    public void setNumUnreadMessages(int numUnreadMessages) {
        this.numUnreadMessages = numUnreadMessages;
    }

    public void setOrderbyTime(String orderbyTime) {
        this.orderbyTime = orderbyTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setProfileImageBlank(int profileImageBlank) {
        this.profileImageBlank = profileImageBlank;
    }

    public void setProfileImageName(String profileImageName) {
        this.profileImageName = profileImageName;
    }

    public void setRequestAccepted(int requestAccepted) {
        this.requestAccepted = requestAccepted;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSuggestion(List<Object> suggestion) {
        this.suggestion = suggestion;
    }

    public void setSuggestionUsed(int suggestionUsed) {
        this.suggestionUsed = suggestionUsed;
    }

    public void setTimeToExpire(long timeToExpire) {
        this.timeToExpire = timeToExpire;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedtime(String updatedtime) {
        this.updatedtime = updatedtime;
    }

    public void setUserExitgroup(int userExitgroup) {
        this.userExitgroup = userExitgroup;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserlogId(String userlogId) {
        this.userlogId = userlogId;
    }

    /**
     * Comparator form of the ordering, which takes both operands as arguments; the instance it is
     * called on plays no part, so any MoodtalkContact can serve as the comparator.
     */
    @Override
    public int compare(MoodtalkContact lhs, MoodtalkContact rhs) {
        // Reads UserSession on every comparison, so a login or logout during a sort switches rules
        // partway through.
        if (UserSession.getInstance().isLoggedIn()) {
            final String name1, name2;
            // Falls back to the last name when the first name is null; if both are null,
            // an empty name is used.
            name1 = lhs.getFirstName() != null ? lhs.getFirstName() : lhs.getLastName() != null ? lhs.getLastName() : "";
            name2 = rhs.getFirstName() != null ? rhs.getFirstName() : rhs.getLastName() != null ? rhs.getLastName() : "";
            // Example: lhs has a null first name and last name Zane, and rhs has first name adam;
            // name1 is Zane, and Zane compared with adam ignoring case is positive, so rhs sorts
            // first.
            return name1.compareToIgnoreCase(name2);
        } else {
            // time2 starts at 0 but is overwritten before use, and both longs are read only after
            // both parses succeed.
            long time1, time2 = 0;
            final String val1, val2;
            // orderbyTime wins when present; otherwise lastupdated is used, which may itself be
            // null.
            val1 = lhs.getOrderbyTime() != null ? lhs.getOrderbyTime() : lhs.getLastupdated();
            val2 = rhs.getOrderbyTime() != null ? rhs.getOrderbyTime() : rhs.getLastupdated();
            try {
                time1 = Long.parseLong(val1);
                time2 = Long.parseLong(val2);
            } catch (Exception e) {
                LogUtils.warn(e.toString());
                // A null or non-numeric time on either side makes Long.parseLong throw; the
                // exception is logged and the pair is reported as equal with 0.
                return 0;
            }
            // The reversed comparison puts larger times first: for 200 against 100, time1 > time2
            // gives -1, so the entry with 200 comes before the one with 100.
            if (time1 < time2) {
                return 1;
            } else if (time1 > time2) {
                return -1;
            } else {
                // Equal times give 0, so a stable sort such as Collections.sort leaves the two
                // entries in their original order.
                return 0;
            }
        }
    }

    /**
     * Natural ordering that matches compare: this plays lhs and o plays rhs, with the same session
     * check, name rule and newest-first time rule.
     */
    @Override
    public int compareTo(MoodtalkContact o) {
        if (UserSession.getInstance().isLoggedIn()) {
            final String name1, name2;
            // Same null rule as compare: the last name is used when the first name is null, and
            // two null names give an empty name.
            name1 = this.getFirstName() != null ? this.getFirstName() : this.getLastName() != null ? this.getLastName() : "";
            name2 = o.getFirstName() != null ? o.getFirstName() : o.getLastName() != null ? o.getLastName() : "";
            // A tie on the name gives 0, so entries with equal names keep the relative order they
            // had before a stable sort.
            return name1.compareToIgnoreCase(name2);
        } else {
            String val1, val2;
            val1 = this.getOrderbyTime() != null ? this.getOrderbyTime() : this.getLastupdated();
            val2 = o.getOrderbyTime() != null ? o.getOrderbyTime() : o.getLastupdated();
            long time1, time2 = 0;
            try {
                time1 = Long.parseLong(val1);
                time2 = Long.parseLong(val2);
            } catch (Exception e) {
                LogUtils.warn(e.toString());
                // As in compare, a parse failure on either value is logged and returned as 0.
                return 0;
            }

            // Larger time first, as in compare: 100 against 200 returns 1, which places this after
            // o.
            if (time1 < time2) {
                return 1;
            } else if (time1 > time2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Holds only the string constants group and single; no code in this class compares the type
     * field with them.
     */
    public interface type {
        String GROUP = "group";
        String SINGLE = "single";
    }
}
