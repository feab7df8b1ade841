/*
 * Callbacks that deliver a received list of Rooms or report that the fetch failed.
 */
package app.chat;

import java.util.List;

import mqtt.models.Rooms;

public interface RoomListListener {
    void onRoomListReceived(List<Rooms> rooms);
    void onRoomListFailed();
}
