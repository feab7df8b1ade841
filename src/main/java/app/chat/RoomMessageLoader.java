/*
 * Performs the same per-room history sync as MessageLoader, with logging under logTag and three
 * differences. The room's date is set to the current time before it is saved. The newest pending
 * message from others is forwarded without changing its state or type. After any non-empty batch,
 * sendOfflinePresence is called on the service. onReload fires once after all rooms, and the final
 * log line runs even when the run fails.
 */
package app.chat;

import android.content.Context;
import android.util.Log;

import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.MOODTALK;

import java.net.URLEncoder;
import java.util.List;

import app.session2.AppSession;
import app.model2.MessagesResponse;
import app.storage3.DatabaseHelper;
import mqtt.chatserver.MQTTService;
import mqtt.models.MessageInfo;
import mqtt.models.Rooms;

public class RoomMessageLoader extends AbstractApiLoader implements Runnable {
    public List<Rooms> rooms;
    public ReloadListener callback;
    public MQTTService service;
    /**
     * Tag for every log line this loader writes; it is public, so callers can change it before
     * run.
     */
    public String logTag = "MoodTALK_D";
    /**
     * The constructor does not set this; DatabaseHelper.getInstance uses it only if the shared
     * helper does not exist yet.
     */
    public Context context;

    public String apiUrl;

    public RoomMessageLoader(ReloadListener callback, List<Rooms> rooms,
                             MQTTService service) {
        this.callback = callback;
        this.rooms = rooms;
        this.service = service;
        MOODTALK m = SagoonApplication.getInstance().getPreferenceHelper().getMoodTalk();
        // Takes the stored MOODTALK gateway URL when non-null and non-empty, else
        // AwsConfig.apiBaseUrl, decided once at construction.
        apiUrl = (m != null && m.getAWSAPIGATEWAYINVOKEURL() != null && !m.getAWSAPIGATEWAYINVOKEURL().isEmpty()
                ? m.getAWSAPIGATEWAYINVOKEURL()
                : AwsConfig.apiBaseUrl);
    }

    @Override
    public void run() {
        try {
            // If this throws, the outer catch ends the run and onReload is skipped.
            initApiClient();
            DatabaseHelper db = null;
            for (Rooms room : rooms) {
                // Stays 0 when no message is stored, because the null result from findLatestByRoom
                // makes the next line throw into the catch.
                long timestamp = 0;
                try {
                    db = DatabaseHelper.getInstance(context);
                    MessageInfo info = (MessageInfo) db
                            .findLatestByRoom(MessageInfo.class, room.getName());
                    timestamp = info.getTimestamp();
                    // Runs only after getTimestamp succeeded, so info is non-null here.
                    Log.e(logTag, " Msg Loading" + " = > " + info.toString());
                } catch (Exception e) {
                    Log.e(logTag, "Failed to load");
                }
                // Without a stored message the whole history is requested, otherwise only newer ones
                StringBuffer path = new StringBuffer("messages/");
                // For example, "team a" becomes "team+a", giving messages/team+a, or
                // messages/team+a/1500 for a newest stored timestamp of 1500. An encoding
                // exception ends the whole loop through the outer catch.
                String roomName = URLEncoder.encode(room.getName(), "UTF-8");
                if (timestamp == 0) {
                    path.append(roomName);
                } else {
                    path.append(roomName).append("/").append(timestamp);
                }
                ApiRequest request = new ApiRequest(apiUrl)
                        .withPath(path.toString())
                        .withHttpMethod(HttpMethodName.GET)
                        .addHeader("token", AppSession.getInstance().getToken())
                        .addHeader("device-id", AppSession.getInstance()
                                .getDeviceId())
                        .addHeader("Content-Type", "application/json");

                // Errors from the request are caught per room, so the loop goes on with the
                // remaining rooms.
                ApiResponse response;
                try {
                    response = apiClient.execute(request);
                } catch (Exception e) {
                    Log.e(logTag, "Failed to load", e);
                    continue;
                }
                try {
                    MessagesResponse r = getGson().fromJson(readContent(response.getContent()), MessagesResponse.class);
                    // Logs the parsed reply re-serialised with Gson; a null reply logs as null.
                    Log.e(logTag, "Msg Loading" + "" + getGson().toJson(r));
                    if (r != null && r.getMessages() != null) {
                        List<MessageInfo> list = r.getMessages();
                        // Stored first, so the lookup below returns the newest row including this
                        // batch.
                        db.saveMessages(list, room);
                        MessageInfo msg = (MessageInfo) db
                                .findLatestByRoom(MessageInfo.class, room.getName());
                        room.setLastMessage(msg.getMessage());
                        room.setAuthor(msg.getAuthor());
                        String userId = String.valueOf(AppSession.getInstance()
                                .getUserInfo().getUserId());
                        // Counts the room's messages by other authors whose state is not "3".
                        room.setUnReadCount(db
                                .countUnread(MessageInfo.class, room.getName(),
                                        "" + userId));
                        // Stamps the room with the sync time before saveEntity stores it.
                        room.setDate(System.currentTimeMillis());
                        db.saveEntity(room);

                        // Newest message from others still in state "1", or null if none.
                        MessageInfo info = (MessageInfo) db.findUnreadFromOthers(MessageInfo.class,
                                room.getName(), "" + userId);
                        if (info != null) {
                            if (service != null) {
                                service.sendMessage(room.getName(), info);
                                MessagePushService
                                        .getInstance()
                                        .sendMessage(
                                                7,
                                                info, room.getName());
                                // Moves all state-"1" messages from others up to the forwarded
                                // timestamp to "2". For example, pending messages at 100 and 120
                                // both change when 120 is forwarded; own messages are untouched.
                                db.markDelivered(MessageInfo.class,
                                        room.getName(), "" + userId,
                                        info.getTimestamp());
                            }
                        }
                        // Depends only on the batch being non-empty, not on a pending message
                        // being found; info is passed as found, which is null when none exists.
                        if (list.size() > 0) {
                            if (service != null) {
                                service.sendOfflinePresence(info, room.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors here skip the rest of this room only.
                    e.printStackTrace();
                }
            }
            // Reached only when nothing escaped the loop.
            callback.onReload();
        } catch (Exception e) {
            Log.e(logTag, "Msg Loading failed", e);
        }
        // Outside the try, so it logs after success and failure alike.
        Log.e(logTag, "Msg Loading");
    }
}
