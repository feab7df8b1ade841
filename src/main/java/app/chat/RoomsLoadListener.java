/*
 * ChatDataLoader posts loaded rooms or a failure here on the UI thread; onMessagesLoaded carries
 * room-user links.
 */
package app.chat;

import java.util.List;

import mqtt.models.Rooms;

import app.model2.RoomUserLink;

public interface RoomsLoadListener {
    void onRoomsLoaded(List<Rooms> rooms);

    void onLoadFailed();

    void onMessagesLoaded(List<RoomUserLink> users);
}
