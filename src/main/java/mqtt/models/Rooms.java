/*
 * One chat room, both as a Gson-mapped JSON object and as an ORMLite row in the rooms table, keyed
 * and compared by name. Some columns carry database defaults and no Gson annotations: author,
 * lastMessage and unReadCount. The two user-data objects come only from JSON and are not columns
 * here. ChatDataLoader reads all rows, or fills them from the chats API and sets date before
 * saving.
 */
package mqtt.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Model object for room.
 */
@DatabaseTable(tableName = "rooms")
public class Rooms {

    @DatabaseField
    @SerializedName("admin")
    @Expose
    private String admin;
    /**
     * The column default is "0", stored as text; like lastMessage, this field has no Gson
     * annotations.
     */
    @DatabaseField(defaultValue = "0")
    private String author;
    /**
     * chatExists and expiry are boxed, so they stay null when the JSON omits them, while the
     * primitive date and unReadCount read as 0.
     */
    @DatabaseField
    @SerializedName("chat_exists")
    @Expose
    private Integer chatExists;
    @DatabaseField
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @DatabaseField
    @SerializedName("date")
    private long date;
    @DatabaseField
    @SerializedName("expiry")
    @Expose
    private Long expiry;
    @DatabaseField(defaultValue = "0")
    private String lastMessage;
    @DatabaseField
    @SerializedName("mood")
    @Expose
    private String mood;
    @DatabaseField
    @SerializedName("moodEmoticon")
    @Expose
    private String moodEmoticon;
    @DatabaseField
    @SerializedName("moodImageUrl")
    @Expose
    private String moodImageUrl;
    @DatabaseField
    @SerializedName("moodLocalImageName")
    @Expose
    private String moodLocalImageName;
    /**
     * Stored under the JSON key moodId but read and written through getMoodTalkID and
     * setMoodTalkID.
     */
    @DatabaseField
    @SerializedName("moodId")
    @Expose
    private String moodId;
    @SerializedName("primaryUserData")
    private PrimaryUser primaryUserData;
    @SerializedName("secondaryUserData")
    private PrimaryUser secondaryUserData;
    /**
     * name is the ORMLite id, so it is the primary key and the value that foreign fields in
     * MessageInfo and PrimaryUser store; it also alone decides equals and hashCode.
     */
    @DatabaseField(id=true)
    @SerializedName("name")
    @Expose
    private String name;
    @DatabaseField
    @SerializedName("primaryUser")
    @Expose
    private String primaryUser;
    @DatabaseField
    @SerializedName("secondaryUser")
    @Expose
    private String secondaryUser;
    /**
     * Local column with no Gson annotations; nothing in this class derives it from
     * secondaryUserData.
     */
    @DatabaseField
    private String secondryUserName;
    @DatabaseField
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Stored as an INTEGER column with default 0; as a primitive it reads as 0 when unset.
     */
    @DatabaseField(defaultValue = "0",dataType = DataType.INTEGER)
    private int unReadCount;

    /**
     * Equality compares room names exactly, so two rooms are equal when they have the same name.
     */
    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof, so equals(null) is false.
        if(o instanceof Rooms)
        {
            String otherName = ((Rooms)o).name;
            // Null-safe: two rooms whose names are both null are equal.
            return name == null ? otherName == null : name.equals(otherName);
        }

        return false;
    }

    /**
     * Hashes only the name, so rooms that compare equal always have the same hash.
     */
    @Override
    public int hashCode() {
        // Example: a null name gives 17 * 7 + 0 = 119; otherwise the result is 119 plus the String
        // hash, with int overflow wrapping around.
        int hash = 7;
        hash = 17 * hash + (this.name != null ? this.name.hashCode() : 0);
        return hash;
    }

    public String getAdmin() {
        return admin;
    }

    public String getAuthor() {
        return author;
    }

    public Integer getChatExists() {
        return chatExists;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getDate() {
        return date;
    }

    public Long getExpiry() {
        return expiry;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getMood() {
        return mood;
    }

    public String getMoodEmoticon() {
        return moodEmoticon;
    }

    public String getMoodImageUrl() {
        return moodImageUrl;
    }

    public String getMoodLocalImageName() {
        return moodLocalImageName;
    }

    public String getMoodTalkID() {
        return moodId;
    }

    public String getName() {
        return name;
    }

    public String getPrimaryUser() {
        return primaryUser;
    }

    public PrimaryUser getPrimaryUserData() {
        return primaryUserData;
    }

    public String getSecondaryUser() {
        return secondaryUser;
    }

    public PrimaryUser getSecondaryUserData() {
        return secondaryUserData;
    }

    public String getSecondryUserName() {
        return secondryUserName;
    }

    public String getType() {
        return type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChatExists(Integer chatExists) {
        this.chatExists = chatExists;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setExpiry(Long expiry) {
        this.expiry = expiry;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setMoodEmoticon(String moodEmoticon) {
        this.moodEmoticon = moodEmoticon;
    }

    public void setMoodImageUrl(String moodImageUrl) {
        this.moodImageUrl = moodImageUrl;
    }

    public void setMoodLocalImageName(String moodLocalImageName) {
        this.moodLocalImageName = moodLocalImageName;
    }

    public void setMoodTalkID(String moodId) {
        this.moodId = moodId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimaryUser(String primaryUser) {
        this.primaryUser = primaryUser;
    }

    public void setPrimaryUserData(PrimaryUser primaryUserData) {
        this.primaryUserData = primaryUserData;
    }

    public void setSecondaryUser(String secondaryUser) {
        this.secondaryUser = secondaryUser;
    }

    public void setSecondaryUserData(PrimaryUser secondaryUserData) {
        this.secondaryUserData = secondaryUserData;
    }

    public void setSecondryUserName(String secondryUserName) {
        this.secondryUserName = secondryUserName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
