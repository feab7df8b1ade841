/*
 * Gson model for a room list under the rooms key, with status inherited from BaseResponse; the
 * list stays null if the key is absent.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mqtt.models.Rooms;

public class RoomsResponse extends BaseResponse {
    @SerializedName("rooms")
    @Expose
    public List<Rooms> rooms = null;

    public List<Rooms> getRooms() {
        return rooms;
    }

}
