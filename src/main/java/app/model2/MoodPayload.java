package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of /updatechatmood: the room, its new mood and the room's last message. Empty strings clear
 * the mood. The keys are camel case like the chat server's room fields.
 */
public class MoodPayload {
    @SerializedName("roomName")
    @Expose
    private String roomName;
    @SerializedName("mood")
    @Expose
    private String mood;
    @SerializedName("moodId")
    @Expose
    private String moodId;
    @SerializedName("moodEmoticon")
    @Expose
    private String moodEmoticon;
    @SerializedName("moodImageUrl")
    @Expose
    private String moodImageUrl;
    @SerializedName("moodLocalImageName")
    @Expose
    private String moodLocalImageName;
    @SerializedName("message")
    @Expose
    private String message;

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

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
