/*
 * Gson model for a room-creation reply: an integer from already_exists, the room object under the
 * rooms key, and a status. Missing keys leave the integers at 0 and the room null.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mqtt.models.Rooms;

public class RoomCreateResponse {
    @SerializedName("already_exists")
    @Expose
    public int alreadyExists;
    @SerializedName("rooms")
    @Expose
    public Rooms room;

    @SerializedName("status")
    public int status;

    public int getAlreadyExists() {
        return alreadyExists;
    }

    public Rooms getRoom() {
        return room;
    }

    public int getStatus() {
        return status;
    }
}
