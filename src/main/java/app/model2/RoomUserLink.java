package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mqtt.models.Rooms;
import mqtt.models.ShortUser;

/**
 * Pairs a user with a room. Only user is mapped for Gson by name, and room is set in code.
 */
public class RoomUserLink  implements Cloneable{
    @SerializedName("user")
    @Expose
    public ShortUser user = null;

    public Rooms room;

    public Rooms getRoom() {
        return room;
    }

    public ShortUser getUser() {
        return user;
    }

    // The analytics calls read the room's other user as its contact.
    public ShortUser getContact() {
        return user;
    }

    // The push notifier reads the room as the chat channel.
    public Rooms getChannel() {
        return room;
    }

    public void setRoom(Rooms room) {
        this.room = room;
    }

    public void setUser(ShortUser user) {
        this.user = user;
    }
}
