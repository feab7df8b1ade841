/*
 * Brings the local room table in line with the server's room list and tells the registered
 * RoomListListeners the result. run builds the shared gateway client on first use, then calls
 * syncRooms. syncRooms sends a GET to /chats and saves every returned room. It deletes local rooms
 * the server no longer lists, along with their messages. It adds missing ShortUser rows for the
 * other member of each room and then passes the server's rooms to every listener. If the server
 * list is empty, it recreates the tables and reports null instead. A non-success status returns
 * without calling the listeners. Other failures report onRoomListFailed.
 */
package app.chat;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.j256.ormlite.dao.Dao;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.MOODTALK;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mqtt.MoodTalkApiGatewayClient;
import mqtt.chatserver.MQTTService;
import mqtt.models.MessageInfo;
import mqtt.models.PrimaryUser;
import mqtt.models.Rooms;
import mqtt.models.ShortUser;

import app.model2.RoomsResponse;
import app.navigation.ResultCode;
import app.session2.AppSession;
import app.storage3.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomListSyncer implements Runnable {
    /**
     * Static and shared by every syncer. addListener appends without checking, so a listener added
     * twice is called twice, and null entries are skipped when notifying.
     */
    public static ArrayList<RoomListListener> listeners = new ArrayList<>();
    public Context context;

    public static void addListener(RoomListListener listener) {
        listeners.add(listener);
    }

    public static ArrayList<RoomListListener> getListeners() {
        return listeners;
    }

    public Context getContext() {
        return context;
    }

    public CognitoCachingCredentialsProvider credentialsProvider;
    /**
     * Static, so the first run builds it and later syncers reuse it, even if they were given a
     * different credentials provider.
     */
    public static MoodTalkApiGatewayClient apiClient;
    /**
     * Holds the last fetched response; both fetchChats and syncRooms assign it.
     */
    public RoomsResponse chatResponse;
    public String logTag = "ChatDataLoader";
    public String apiUrl;

    /**
     * The URL is fixed at construction: the stored invoke URL if it is non-empty, otherwise
     * AwsConfig.apiBaseUrl.
     */
    public RoomListSyncer(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        MOODTALK moodTalkConfig = SagoonApplication.getInstance().getPreferenceHelper().getMoodTalkConfig();
        if (moodTalkConfig != null && moodTalkConfig.getAWSAPIGATEWAYINVOKEURL() != null && !moodTalkConfig.getAWSAPIGATEWAYINVOKEURL().isEmpty()) {
            apiUrl = moodTalkConfig.getAWSAPIGATEWAYINVOKEURL();
        }else{
            apiUrl = AwsConfig.apiBaseUrl;
        }
    }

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


    /**
     * Returns the primary member data of the first room whose primaryUser matches the id, ignoring
     * case, or null if none matches. For example, id "7" with rooms whose primaries are 5 and 7
     * returns the second room's data.
     */
    public PrimaryUser findPrimaryUser(String primaryUser, List<Rooms> roomsList) {
        PrimaryUser primaryUser1 = null;
        for (Rooms room : roomsList) {
            if (room.getPrimaryUser().equalsIgnoreCase(primaryUser)) {
                primaryUser1 = room.getPrimaryUserData();
                break;
            }
        }
        return primaryUser1;
    }

    /**
     * Same search on the secondary member. It returns the first room's secondary data whose
     * secondaryUser matches, or null.
     */
    public PrimaryUser findSecondaryUser(String secondaryUser, List<Rooms> roomsList) {
        PrimaryUser primaryUser1 = null;
        for (Rooms room : roomsList) {
            if (room.getSecondaryUser().equalsIgnoreCase(secondaryUser)) {
                primaryUser1 = room.getSecondaryUserData();
                break;
            }
        }
        return primaryUser1;
    }


    /**
     * The HTTP status is not checked; the body is parsed whatever it holds. A null body makes
     * toString throw. Failures are logged and rethrown, so syncRooms reports onRoomListFailed.
     */
    public RoomsResponse fetchChats(HttpMethodName method, String urlPath) throws Exception {
        try {
            Log.i(logTag, "onRun() ->> hitGetChatsApi() ->> Get chat api started");
            ApiRequest apiRequest = new ApiRequest(apiUrl)
                    .withPath(urlPath)
                    .withHttpMethod(method)
                    .addHeader("token", AppSession.getInstance().getToken())
                    .addHeader("device-id", AppSession.getInstance().getDeviceId())
                    .addHeader("Content-Type", "application/json");

            ApiResponse apiResponse = apiClient.execute(apiRequest);

            JSONObject response = readJson(apiResponse.getContent());
            Log.i(logTag, "onRun() ->> hitGetChatsApi() Response->> " + response);
            chatResponse = new Gson().fromJson(response.toString(), RoomsResponse.class);
            return chatResponse;
        } catch (Exception e) {
            Log.i(logTag, "onRun() ->> hitGetChatsApi() ->> get chats failed " + e.getMessage());
            throw e;
        }
    }

    public void syncRooms() {
        try {
            List<Rooms> storedRooms = null;
            Log.i(logTag, "onRun() ->> hitAttachPolicyApi() ->> attach policy Complete");

            List<Rooms> newRooms = new ArrayList<>();
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());

            // Used below to tell new rooms from known ones. If this is null and the server sends
            // rooms, contains throws, and the listeners get onRoomListFailed.
            storedRooms = databaseHelper.findAll(Rooms.class);
            if (storedRooms == null) {
                Log.i(logTag, "No room found in db");
            } else {
                Log.i(logTag, "Gets room from locals");
            }

            Log.i(logTag, "onRun() ->> hitGetChatsApi() ->> Database is null");
            chatResponse = fetchChats(HttpMethodName.GET, "/chats");

            // A non-success status returns early without notifying any listener.
            if (chatResponse.getStatus() != ResultCode.SUCCESS.getValue()) {
                Log.i("Unable to refesh", "rooms");
                return;
            } else {
                Log.i(logTag, "onRun() ->> hitGetChatsApi() ->> get chat success");
                int roomsSize = chatResponse.getRooms() == null ? 0 : chatResponse.getRooms().size();
                Log.i(logTag, "onRun() ->> hitGetChatsApi() ->> Room size = " + roomsSize);

                // An empty server list wipes the local tables and reports null, not an empty list,
                // to every listener.
                if (roomsSize == 0) {
                    DatabaseHelper.getInstance(context).recreateTables();
                    for (RoomListListener listener : getListeners()) {
                        if (listener != null) {
                            listener.onRoomListReceived(null);
                        }
                    }
                } else {
                    List<Rooms> fetchedRooms = chatResponse.getRooms();
                    // Every server room is saved, whether new or known. Whether a room counts as
                    // known depends on Rooms.equals, because storedRooms uses contains and remove.
                    for (Rooms room_server : fetchedRooms) {
                        // store the other participant's display name on the room
                        if (("" + SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getUserId()).equals(room_server.getPrimaryUserData().getId())) {
                            room_server.setSecondryUserName(room_server.getSecondaryUserData().getName());
                        } else {
                            room_server.setSecondryUserName(room_server.getPrimaryUserData().getName());
                        }


                        // New rooms get the current time as their date. Known rooms are saved as
                        // the server sent them, their chat screen is refreshed, and they are
                        // removed from storedRooms, so whatever remains there afterwards exists
                        // only locally.
                        if (!storedRooms.contains(room_server)) {
                            newRooms.add(room_server);
                            room_server.setDate(System.currentTimeMillis());
                            Dao.CreateOrUpdateStatus status = databaseHelper.saveEntity(room_server);
                            Log.i(logTag, "DB store operation  = " + status.toString());
                        } else {
                            newRooms.add(room_server);
                            databaseHelper.saveEntity(room_server);
                            MQTTService.getInstance().notifyChatScreenRefresh(room_server.getName());
                            storedRooms.remove(room_server);
                        }
                    }

                    // rooms left here no longer exist on the server
                    for (Rooms room_local : storedRooms) {
                        int result = databaseHelper.deleteEntity(room_local);
                        int result2 = databaseHelper.deleteMessagesByRoom(MessageInfo.class, room_local.getName());
                        Log.i(logTag, "DB store operation  = " + result + " " + result2);
                    }

                    // Read again after the deletions. A null or empty table throws, which the
                    // listeners see as onRoomListFailed.
                    storedRooms = databaseHelper.findAll(Rooms.class);
                    if (storedRooms != null) {
                        if (storedRooms.size() <= 0) {
                            throw new Exception();
                        }
                    } else {
                        throw new Exception();
                    }

                    // Uses the same receiver rule: the member who is not the current user. A row
                    // is created only for receivers with no stored ShortUser; existing rows do not
                    // get the newer name or image.
                    for (Rooms room : storedRooms) {
                        String userId = "" + AppSession.getInstance().getUserInfo().getUserId();
                        String receiverId;
                        if (userId.equalsIgnoreCase(room.getPrimaryUser())) {
                            receiverId = room.getSecondaryUser();
                        } else {
                            receiverId = room.getPrimaryUser();
                        }
                        List<ShortUser> shortUserList = DatabaseHelper.getInstance(context).findAllById(ShortUser.class, receiverId);
                        if (shortUserList == null || shortUserList.size() == 0) {
                            try {
                                ShortUser short_user = new ShortUser();
                                // The receiver id must be numeric; otherwise parseInt throws, the
                                // catch logs it, and that room gets no user row.
                                short_user.setId(Integer.parseInt(receiverId));
                                short_user.setRooms(room);
                                if (userId.equalsIgnoreCase(room.getPrimaryUser())) {
                                    // The member's details are looked up in the fetched rooms. A
                                    // null result throws inside the try and is only logged.
                                    PrimaryUser primaryUser2 = findSecondaryUser(receiverId, fetchedRooms);
                                    short_user.setFirst_name(primaryUser2.getName());
                                    short_user.setLast_name(primaryUser2.getName());
                                    short_user.setName(primaryUser2.getName());
                                    short_user.setProfile_image(primaryUser2.getProfile_image());
                                } else {
                                    PrimaryUser primaryUser2 = findPrimaryUser(receiverId, fetchedRooms);
                                    short_user.setFirst_name(primaryUser2.getName());
                                    short_user.setLast_name(primaryUser2.getName());
                                    short_user.setName(primaryUser2.getName());
                                    short_user.setProfile_image(primaryUser2.getProfile_image());
                                }
                                DatabaseHelper.getInstance(context).saveEntity(short_user);
                            } catch (Exception e) {
                                Log.e(logTag, "syncRooms() ->> could not store room user: " + e.getMessage(), e);
                            }
                        }
                    }

                    // Listeners get newRooms, which holds every room the server returned, in
                    // server order, both new and known. They are called on the thread running this
                    // syncer.
                    for (RoomListListener listener : getListeners()) {
                        if (listener != null) {
                            listener.onRoomListReceived(newRooms);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure above, including a failed fetch or an empty table after syncing, is
            // reported to every non-null listener.
            for (RoomListListener listener : getListeners()) {
                if (listener != null) {
                    listener.onRoomListFailed();
                }
            }
        }
    }


    @Override
    public void run() {
        if (apiClient == null) {
            Log.i(logTag, "onRun() ->> createClient() ->> Create client");
            apiClient = new ApiClientFactory()
                    .region("ap-south-1")
                    .credentialsProvider(credentialsProvider)
                    .build(MoodTalkApiGatewayClient.class);
        }

        syncRooms();
    }
}
