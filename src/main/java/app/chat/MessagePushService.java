/*
 * Sends chat messages, room creations and mood updates to a REST gateway as JSON POST requests,
 * all queued on one background thread. Callers get the shared instance through getInstance, which
 * also picks the base URL once from the stored chat config, falling back to AwsConfig.apiBaseUrl.
 * buildAndSendMessage runs on the caller's thread. It reads the room from the local database,
 * copies chosen message fields into a fresh object, adds room and update keys, and queues the JSON
 * as a SendMessageTask. createRoom and updateChatMood queue their own tasks the same way. The API
 * client and URL are static, so every instance and task shares them.
 */
package app.chat;

import android.util.Log;

import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.MOODTALK;
import com.obvotor.model.vo.UserInfo;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.AnalyticsTracker;
import app.model2.RoomCreateResponse;
import app.model2.MoodPayload;
import app.navigation.ResultCode;
import app.session2.AppSession;
import app.storage3.DatabaseHelper;

import mqtt.MoodTalkApiGatewayClient;
import mqtt.models.MessageInfo;
import mqtt.models.Rooms;
import mqtt.models.ShortUser;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushService {
    /**
     * Shared gateway client. createClient builds it once, every task uses it, and getApiClient
     * hands it out.
     */
    public static MoodTalkApiGatewayClient apiClient;
    public static MessagePushService instance = null;
    /**
     * A single-thread executor runs the queued tasks one at a time in submission order. A message
     * queued before another is therefore posted before the later one starts.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public String pushTag = "MessagePush";
    /**
     * ensureGson creates this on first use, and it is used to parse the room-create response. The
     * request bodies are built with their own new Gson instances.
     */
    public Gson gson;
    /**
     * Base URL for every request. In the shown code it is set only inside getInstance, so
     * getInstance must run before any task is queued.
     */
    public static String apiUrl;

    /**
     * Builds the shared client the first time an instance is constructed. Later instances reuse
     * it.
     */
    public MessagePushService() {
        createClient();
    }

    /**
     * Synchronized lazy singleton. The URL is chosen only when the instance is first created: the
     * configured invoke URL if it is non-null and non-empty, otherwise AwsConfig.apiBaseUrl.
     * Changing the stored config afterwards does not change apiUrl.
     */
    public static synchronized MessagePushService getInstance(){
        if(instance == null){
            instance = new MessagePushService();
            MOODTALK moodTalkConfig = SagoonApplication.getInstance().getPreferenceHelper().getMoodTalkConfig();
            if (moodTalkConfig != null && moodTalkConfig.getAWSAPIGATEWAYINVOKEURL() != null && !moodTalkConfig.getAWSAPIGATEWAYINVOKEURL().isEmpty()) {
                apiUrl = moodTalkConfig.getAWSAPIGATEWAYINVOKEURL();
            }else{
                apiUrl = AwsConfig.apiBaseUrl;
            }
        }
        return instance;
    }

    /**
     * Creates a client only while the static field is empty, using the session's credentials
     * provider at that moment. An existing client keeps the provider it was built with.
     */
    public void createClient() {
        if(apiClient == null){
            Log.i(pushTag,"onRun() ->> createClient() ->> Create client");
            apiClient = new ApiClientFactory()
                    .region("ap-south-1")
                    .credentialsProvider(AppSession.getInstance().getCredentialsProvider())
                    .build(MoodTalkApiGatewayClient.class);
        }
    }


    /**
     * A non-broadcast send, so flag 0 also adds the receiver keys.
     */
    public void sendMessage(int updateFlag, MessageInfo messageInfo, String roomName) {
        buildAndSendMessage(updateFlag, messageInfo, roomName,false);
    }

    /**
     * The database lookup and the JSON building happen on the caller's thread; only the HTTP call
     * is queued. Any exception here, such as a failed room lookup or a JSON error, is printed, and
     * nothing is queued.
     */
    public void buildAndSendMessage(int updateFlag, MessageInfo messageInfo, String roomName, boolean forBroadcast) {
        try {
            Rooms room = DatabaseHelper.getInstance(null).findRoomByName(Rooms.class, roomName);

            // Copies exactly ten fields into a fresh object, so other values set on the caller's
            // object are not carried into the payload.
            MessageInfo messageInfo1 = new MessageInfo();

            messageInfo1.setMstate(messageInfo.getMstate());
            messageInfo1.setDate(messageInfo.getDate());
            messageInfo1.setType(messageInfo.getType());
            messageInfo1.setDevice_id(messageInfo.getDevice_id());
            messageInfo1.setPresence(messageInfo.getPresence());
            messageInfo1.setUuid(messageInfo.getUuid());
            messageInfo1.setOnline(messageInfo.getOnline());
            messageInfo1.setMessage(messageInfo.getMessage());
            messageInfo1.setTimestamp(messageInfo.getTimestamp());
            messageInfo1.setAuthor(messageInfo.getAuthor());

            // The Gson output is turned into an org.json object so extra keys can be added. Gson
            // leaves out null fields by default, so unset values are absent rather than null.
            String json = new Gson().toJson(messageInfo1);
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("admin", room.getAdmin());
            jsonObject.put("mime_type", "text/plain");
            jsonObject.put("room", room.getName());

            // updateFlag decides which extra keys are added. 0 is a new message: update 0, mstate
            // forced to 1, and receiver keys unless broadcasting. 1 adds update 1. 7 adds update 1
            // and batch true. Any other value adds nothing, but the message is still queued.
            switch (updateFlag) {
                case 0:
                    jsonObject.put("update", 0);
                    // Overwrites the mstate copied from the caller's message.
                    jsonObject.put("mstate", 1);
                    if (!forBroadcast) {
                        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();

                        String userId = "" + userInfo.getUserId();
                        String receiverId;
                        // The receiver is the room member who is not the current user, compared
                        // case-insensitively as strings. For example, user 42 in a room whose
                        // primary is "42" gives the secondary user.
                        if (userId.equalsIgnoreCase(room.getPrimaryUser())) {
                            receiverId = room.getSecondaryUser();
                        } else {
                            receiverId = room.getPrimaryUser();
                        }

                        // The name is filled in only when it is missing and a stored user exists
                        // for the receiver; the receiver's stored name is written.
                        if (room.getSecondryUserName() == null) {
                            List<ShortUser> shortUserList = DatabaseHelper.getInstance(null).findAllById(ShortUser.class, receiverId);
                            // Only the first stored match is used.
                            if (shortUserList.size() > 0) {
                                if (userId.equalsIgnoreCase(room.getPrimaryUser())) {
                                    room.setSecondryUserName(shortUserList.get(0).getName());
                                } else {
                                    room.setSecondryUserName(shortUserList.get(0).getName());
                                }
                            }
                        }

                        jsonObject.put("receiver_id", receiverId);
                        // The name can still be null when no stored user was found. org.json's put
                        // with a null value removes the key, so receiver_name is then left out.
                        jsonObject.put("receiver_name", room.getSecondryUserName());
                    }
                    break;
                case 1:
                    jsonObject.put("update", 1);
                    break;
                case 7:
                    jsonObject.put("update", 1);
                    jsonObject.put("batch", true);
                    break;
            }

            // The worker serializes this object later on the executor thread, so it must not be
            // changed after it is queued.
            executor.submit(new SendMessageTask(updateFlag, jsonObject));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queued behind any pending messages. The listener is called on the executor thread, not on
     * the UI thread.
     */
    public void createRoom(Rooms room, RoomEventListener listener) {
        executor.submit(new CreateRoomTask(listener,room));
    }


    /**
     * Posts the room to /chats and reports the result to the listener. It calls onRoomUpdated if
     * the server says the room already exists, onRoomAdded if it was new, and onRoomsLoaded on a
     * non-200 reply or any exception. A 200 reply whose status is not success calls nothing.
     */
    public class CreateRoomTask implements Runnable{
        public Rooms room;
        public RoomEventListener listener;

        public CreateRoomTask(RoomEventListener listener, Rooms room) {
            this.listener = listener;
            this.room = room;
        }

        @Override
        public void run() {
            try {
                String json = new Gson().toJson(room);
                JSONObject jsObject = new JSONObject(json);
                // The body carries the room name under roomName instead of name. If Gson left out
                // name, get throws and the catch calls onRoomsLoaded.
                jsObject.put("roomName", jsObject.get("name"));
                jsObject.remove("name");
                // Content-Length counts the body bytes in the platform default charset, which is
                // UTF-8 on Android, so non-ASCII names are counted by bytes.
                ApiRequest apiRequest = new ApiRequest(apiUrl)
                        .withPath("/chats")
                        .withHttpMethod(HttpMethodName.POST)
                        .addHeader("token", AppSession.getInstance().getToken())
                        .addHeader("device-id", AppSession.getInstance().getDeviceId())
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Content-Length", "" + jsObject.toString().getBytes().length)
                        .withBody(jsObject.toString());


                ApiResponse apiResponse = apiClient.execute(apiRequest);

                if (apiResponse.getStatusCode() == 200) {
                    Log.i(pushTag,"Message Sent to Server");
                    // readJsonOf returns null for unreadable or non-JSON content. toString then
                    // throws, and the catch reports the failure.
                    JSONObject response = readJsonOf(MessagePushService.this,apiResponse.getContent());
                    Log.i(pushTag,"onRun() ->> hitGetChatsApi() Response->> "+response);
                    RoomCreateResponse roomsResponse = getGson(MessagePushService.this).fromJson(response.toString(), RoomCreateResponse.class);
                    // Both branches need status equal to ResultCode.SUCCESS. alreadyExists 1 means
                    // updated, 0 means added, and any other value calls nothing.
                    if (roomsResponse.getStatus() == ResultCode.SUCCESS.getValue() && roomsResponse.getAlreadyExists() == 1) {
                        listener.onRoomUpdated(roomsResponse, room);
                    } else if (roomsResponse.getStatus() == ResultCode.SUCCESS.getValue() && roomsResponse.getAlreadyExists() == 0) {
                        listener.onRoomAdded(roomsResponse, room);
                    }
                } else {
                    listener.onRoomsLoaded();
                    AnalyticsTracker.trackMoodTalkDebug("onRoomCreateFailed + error = "+apiResponse.toString());
                    Log.i(pushTag,"Message Sending failed to server");
                }
            } catch (Exception e) {
                AnalyticsTracker.trackMoodTalkDebug("onRoomCreateFailed + error = "+e.getMessage());
                listener.onRoomsLoaded();
            }
        }
    }

    public void updateChatMood(MoodPayload mood) {
        executor.submit(new UpdateChatMoodTask(mood));
    }

    /**
     * These static helpers reach instance members through an explicit MessagePushService
     * reference, as the inner tasks pass MessagePushService.this.
     */
    public static JSONObject readJsonOf(MessagePushService messagePushService, InputStream content) {
        return messagePushService.readJson(content);
    }

    public static Gson getGson(MessagePushService messagePushService) {
        return messagePushService.ensureGson();
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    public static MoodTalkApiGatewayClient getApiClient() {
        return apiClient;
    }

    /**
     * Posts the mood payload to /updatechatmood. The outcome is only logged; no caller hears
     * whether it worked.
     */
    public class UpdateChatMoodTask implements Runnable{

        public MoodPayload mood;

        public UpdateChatMoodTask(MoodPayload mood) {
            this.mood = mood;
        }

        @Override
        public void run() {
            try {
                String json = new Gson().toJson(mood);
                JSONObject jsonObject = new JSONObject(json);
                ApiRequest apiRequest = new ApiRequest(apiUrl)
                        .withPath("/updatechatmood")
                        .withHttpMethod(HttpMethodName.POST)
                        .addHeader("token", AppSession.getInstance().getToken())
                        .addHeader("device-id", AppSession.getInstance().getDeviceId())
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Content-Length", "" + jsonObject.toString().getBytes().length)
                        .withBody(jsonObject.toString());


                ApiResponse apiResponse = apiClient.execute(apiRequest);
                if (apiResponse.getStatusCode() == 200) {
                    Log.e("SMACK", "Success");

                } else {
                    Log.e("SMACK", "Failure");

                }
            } catch (Exception e) {
                Log.e("SMACK", e.getMessage());
            }

        }
    }



    /**
     * Posts the prepared message JSON to /messages and logs whether the server answered 200.
     */
    public class SendMessageTask implements Runnable{
        public JSONObject jsonObject;

        public SendMessageTask(int updateFlag, JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public void run() {
            ApiRequest apiRequest = new ApiRequest(apiUrl)
                    .withPath("/messages")
                    .withHttpMethod(HttpMethodName.POST)
                    .addHeader("token", AppSession.getInstance().getToken())
                    .addHeader("device-id", AppSession.getInstance().getDeviceId())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Content-Length", "" + jsonObject.toString().getBytes().length)
                    .withBody(jsonObject.toString());


            ApiResponse apiResponse = apiClient.execute(apiRequest);
            if (apiResponse.getStatusCode() == 200) {
                Log.i(pushTag,"Message Sent to Server");
            } else {
                Log.i(pushTag,"Message Sending failed to server");
            }

        }
    }

    /**
     * Creates the Gson on first use and returns the same one afterwards.
     */
    public Gson ensureGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Reads the whole stream as UTF-8 and joins the lines without their line breaks, which does
     * not change the meaning of JSON. It then parses the text and returns null if reading or
     * parsing fails.
     */
    public JSONObject readJson(InputStream jsonStream) {
        JSONObject jsonObject = null;
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(jsonStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (String line = null; (line = r.readLine()) != null; ) {
                sb.append(line);
            }
            jsonObject = new JSONObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
