/*
 * Holds one chat message both as a Gson-mapped JSON object and as an ORMLite row in the
 * messageInfo table, keyed by uuid. Every stored message points to its Rooms row through a
 * required foreign field, so a message is tied to its room's name. Apart from the fallback in
 * getAuthor, the accessors read and write the fields unchanged.
 */
package mqtt.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Model object for incoming and outgoing message data.
 */
@DatabaseTable(tableName = "messageInfo")
public class MessageInfo {

    @DatabaseField
    @SerializedName("author")
    @Expose
    private String author;
    /**
     * date and timestamp are separate primitive longs, so each reads as 0 when absent from the
     * JSON or never set.
     */
    @DatabaseField
    @SerializedName("date")
    @Expose
    private long date;
    @DatabaseField
    @SerializedName("device_id")
    @Expose
    private String device_id;
    @DatabaseField
    @SerializedName("message")
    @Expose
    private String message;
    @DatabaseField
    @SerializedName("mood")
    @Expose
    private String mood;
    @DatabaseField
    @SerializedName("moodEmoticon")
    @Expose
    private String moodEmoticon;
    @DatabaseField
    @SerializedName("moodId")
    @Expose
    private String moodId;
    @DatabaseField
    @SerializedName("moodImageUrl")
    @Expose
    private String moodImageUrl;
    @DatabaseField
    @SerializedName("moodLocalImageName")
    @Expose
    private String moodLocalImageName;
    @DatabaseField
    @SerializedName("mstate")
    @Expose
    private String mstate;
    @DatabaseField
    @SerializedName("online")
    @Expose
    private String online;
    @DatabaseField
    @SerializedName("presence")
    @Expose
    private String presence;
    /**
     * Foreign reference with no Gson annotations: ORMLite stores the referenced room's id, which
     * is its name, and canBeNull=false means it must be set before the message is saved.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private Rooms rooms;
    @DatabaseField
    @SerializedName("timestamp")
    @Expose
    private long timestamp;
    @DatabaseField
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * uuid is the ORMLite id column, so it must be unique per message and is the key that lookups
     * by id use.
     */
    @DatabaseField(id=true)
    @SerializedName("uuid")
    @Expose
    private String uuid;

    /**
     * Never returns null: a null author reads as the fixed placeholder, while toString still
     * prints the raw null.
     */
    public String getAuthor() {
        return author == null ? "Test Author" : author;
    }

    public long getDate() {
        return date;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getMessage() {
        return message;
    }

    public String getMood() {
        return mood;
    }

    public String getMoodEmoticon() {
        return moodEmoticon;
    }

    public String getMoodId() {
        return moodId;
    }

    public String getMoodImageUrl() {
        return moodImageUrl;
    }
    public String getMoodLocalImageName() {
        return moodLocalImageName;
    }

    public String getMstate() {
        return mstate;
    }

    public String getOnline() {
        return online;
    }

    public String getPresence() {
        return presence;
    }

    /**
     * With ORMLite's default foreign handling, a message loaded from the database holds a Rooms
     * object with only its name filled in.
     */
    public Rooms getRooms() {
        return rooms;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setMoodEmoticon(String moodEmoticon) {
        this.moodEmoticon = moodEmoticon;
    }

    public void setMoodId(String moodId) {
        this.moodId = moodId;
    }

    public void setMoodImageUrl(String moodImageUrl) {
        this.moodImageUrl = moodImageUrl;
    }

    public void setMoodLocalImageName(String moodLocalImageName) {
        this.moodLocalImageName = moodLocalImageName;
    }

    public void setMstate(String mstate) {
        this.mstate = mstate;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    /**
     * The room must have a non-null name before the message is saved, since the foreign column
     * stores that name and cannot be null.
     */
    public void setRooms(Rooms rooms) {
        this.rooms = rooms;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // rooms prints through Object's default toString, whose hex hash comes from Rooms.hashCode
        // and so depends only on the room name; a null room prints as null.
        return "MessageInfo{" +
                "message='" + message + '\'' +
                ", uuid='" + uuid + '\'' +
                ", author='" + author + '\'' +
                ", presence='" + presence + '\'' +
                ", mstate='" + mstate + '\'' +
                ", timestamp=" + timestamp +
                ", online='" + online + '\'' +
                ", device_id='" + device_id + '\'' +
                ", type='" + type + '\'' +
                ", moodId='" + moodId + '\'' +
                ", mood='" + mood + '\'' +
                ", moodImageUrl='" + moodImageUrl + '\'' +
                ", moodLocalImageName='" + moodLocalImageName + '\'' +
                ", moodEmoticon='" + moodEmoticon + '\'' +
                ", date=" + date +
                ", rooms=" + rooms +
                '}';
    }
}
