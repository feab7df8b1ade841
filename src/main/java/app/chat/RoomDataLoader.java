/*
 * Pairs each given room with the locally stored user on the other side and hands the pairs to a
 * RoomsLoadListener on the UI thread. For each room, the receiver is the member who is not the
 * current user. If that user is already stored, a RoomUserLink is collected. Otherwise a ShortUser
 * is built from the room's member data and saved, and that room is not linked in this run. An
 * exception outside the per-room save reports onLoadFailed instead.
 */
package app.chat;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import mqtt.models.PrimaryUser;
import mqtt.models.Rooms;
import mqtt.models.ShortUser;

import app.model2.RoomUserLink;
import app.session2.AppSession;
import app.storage3.DatabaseHelper;

public class RoomDataLoader extends AbstractApiLoader implements Runnable {
    public List<Rooms> rooms;
    public Context context;
    public String logTag = "RoomDataLoader";
    public RoomsLoadListener callback;
    /**
     * Filled during run and handed to the callback as is. A second run on the same loader appends
     * to it again.
     */
    public List<RoomUserLink> loadedUsers = new ArrayList<>();

    public RoomDataLoader(CognitoCachingCredentialsProvider credentialsProvider, RoomsLoadListener callback, List<Rooms> rooms) {
        this.callback = callback;
        this.rooms = rooms;
    }

    /**
     * Posted to the UI thread through ThreadUtils, so the callback runs there.
     */
    private void notifyLoaded() {
        callback.onMessagesLoaded(loadedUsers);
    }

    private void notifyFailed() {
        callback.onLoadFailed();
    }


    @Override
    public void run() {
        try {
            Log.i(logTag, "onRun() ->> started");
            initialize();
            // rooms must be non-null. A null list throws into the outer catch and reports
            // onLoadFailed.
            for (Rooms room : rooms) {
                // The current user id is read again for each room and compared as a string,
                // ignoring case.
                String userId = "" + AppSession.getInstance().getUserInfo().getUserId();
                String receiverId;
                if (userId.equalsIgnoreCase(room.getPrimaryUser())) {
                    receiverId = room.getSecondaryUser();
                } else {
                    receiverId = room.getPrimaryUser();
                }
                Log.i("Robin",String.valueOf(userId));
                Log.i("Robin",String.valueOf(room.getSecondaryUser()));
                Log.i("Robin",String.valueOf(room.getPrimaryUser()));
                List<ShortUser> shortUserList = DatabaseHelper.getInstance(context).findAllById(ShortUser.class, receiverId);
                // A null or empty lookup means the receiver is not stored yet. A row is built from
                // the room's member data and saved, but no link is added for this room.
                if (shortUserList == null || shortUserList.size() == 0) {
                    try {
                        ShortUser short_user = new ShortUser();
                        // The receiver id must be numeric; otherwise parseInt throws and the catch
                        // logs it and skips this room.
                        short_user.setId(Integer.parseInt(receiverId));
                        short_user.setRooms(room);
                        if (userId.equalsIgnoreCase(room.getPrimaryUser())) {
                            PrimaryUser primaryUser2 = room.getSecondaryUserData();
                            // The member's single name is copied into first name, last name and
                            // display name alike.
                            short_user.setFirst_name(primaryUser2.getName());
                            short_user.setLast_name(primaryUser2.getName());
                            short_user.setName(primaryUser2.getName());
                            short_user.setProfile_image(primaryUser2.getProfile_image());
                        } else {
                            PrimaryUser primaryUser2 = room.getPrimaryUserData();
                            short_user.setFirst_name(primaryUser2.getName());
                            short_user.setLast_name(primaryUser2.getName());
                            short_user.setName(primaryUser2.getName());
                            short_user.setProfile_image(primaryUser2.getProfile_image());
                        }
                        DatabaseHelper.getInstance(context).saveEntity(short_user);
                    } catch (Exception e) {
                        // Runs on the loader thread, so the problem is only logged and this room
                        // is skipped.
                        Log.e(logTag, "onRun() ->> could not store room user: " + e.getMessage(), e);
                    }
                } else {
                    // Only the first stored match is linked.
                    RoomUserLink link = new RoomUserLink();
                    link.setUser(shortUserList.get(0));
                    link.setRoom(room);
                    loadedUsers.add(link);
                }
            }
            // Reached after every room is handled. The callback gets the list even when it is
            // empty, for example when no receiver was stored yet.
            ThreadUtils.runOnUiThread(this::notifyLoaded);

        } catch (Exception e) {
            // Reached for errors outside the per-room save, such as a null room list or missing
            // user info.
            Log.i(logTag, "onRun() ->> Exception" + e.getMessage());
            ThreadUtils.runOnUiThread(this::notifyFailed);
        }
    }

}
