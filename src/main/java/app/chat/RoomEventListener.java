package app.chat;

import mqtt.models.Rooms;

import app.model2.RoomCreateResponse;

/** Callback interface for added or updated rooms. */
public interface RoomEventListener {
    /**
     * Add and update events carry both the server response and the matching local room.
     */
    void onRoomAdded(RoomCreateResponse newRoom, Rooms addedRoom);
    void onRoomsLoaded();
    void onRoomUpdated(RoomCreateResponse updatedData, Rooms existingRoom);
}
