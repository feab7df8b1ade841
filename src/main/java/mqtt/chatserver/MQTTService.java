/*
 * Keeps a single MQTT chat connection, stored in the app session, over the AWS IoT SDK, publishing
 * and receiving JSON chat messages on topics of the form roomName/senderIdentityId. Setup runs
 * from init, or from a Cognito sign-in through onAuthenticated and a background data loader whose
 * onSuccess, into connect. connect builds the shared manager, sets a last-will offline message
 * and, on each Connected status, announces presence and subscribes every stored room. Incoming
 * bytes pass through onMessageArrived, which filters presence, own echoes and archive messages,
 * then moves to the UI thread, where handleIncomingMessage either feeds the open chat screen or
 * updates the stored room. Receipts go back as type "2" messages, and a successful publish updates
 * the room and notifies the push service; the connected flag, room list and listeners are shared
 * by the UI thread, background threads and SDK callbacks.
 */
package mqtt.chatserver;

import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttLastWillAndTestament;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.google.gson.Gson;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.MOODTALK;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.analytics.AnalyticsTracker;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import mqtt.models.MessageInfo;
import mqtt.models.Rooms;

import app.chat.OutcomeListener;
import app.chat.AwsConfig;
import app.chat.ChatDataLoader;
import app.chat.AuthListener;
import app.chat.ReloadListener;
import app.chat.MessageListener;
import app.chat.MessagePushService;
import app.session2.AppSession;
import app.storage3.DatabaseHelper;

import org.json.JSONObject;

/**
 * Implements AuthListener so a fresh Cognito sign-in can restart the connection, and
 * OutcomeListener so the background chat data load can start it.
 */
public class MQTTService implements AuthListener, OutcomeListener {
    public String messageReceivedTag = "messageReceived";
    /**
     * Created lazily by getInstance; sendOfflinePresence publishes through this field rather than
     * through the current object.
     */
    public static MQTTService instance;
    public CognitoCachingCredentialsProvider credentialsProvider;
    /**
     * Also stored in AppSession; connect builds a new one only while the session holds none.
     */
    public AWSIotMqttManager iotManager;
    public String iotHost;
    public MessageListener chatScreen; // nullable for background scenario
    public String logTag = "MQTTT";
    /**
     * Reconnecting statuses raise reconnectCount until it reaches this value, after which counting
     * stops.
     */
    public static int MAX_RECONNECT_ATTEMPTS = 3;
    /**
     * Written by connect's callback and by onDisconnected; while it is false, the next Connected
     * status announces presence and resubscribes.
     */
    public boolean connected = false;
    /**
     * Held by subscribeTopic around each connect check and subscribe, so concurrent callers
     * subscribe one at a time.
     */
    public ReentrantLock connectionLock = new ReentrantLock();
    public int reconnectCount = 0;
    public Gson jsonSerializer;
    /**
     * Rooms resubscribed on every Connected status; set by init, and by subscribeToRooms when it
     * is given a list.
     */
    public List<Rooms> rooms;
    /**
     * Told to reload after each room write in updateRoomWithMessage.
     */
    public ReloadListener roomUpdateListener;

    /**
     * Returns the shared MQTTService, creating it if there isn't one.
     */
    public static MQTTService getInstance() {
        if (instance == null) instance = new MQTTService();
        return instance;
    }
    /**
     * Runs on the UI thread. A message whose topic contains the current room's name while a chat
     * screen is open goes straight to that screen, and a read ACK ("2", mstate "3") is echoed
     * back; every other message only updates the room record. topicFilter, the subscribed filter
     * (for example "room/x/+"), only goes to analytics.
     */
    private void handleIncomingMessage(String topic, MessageInfo message, String topicFilter) {
        if (chatScreen != null) {
            // The room name comes from the session's current room, so a chat screen must only be
            // set while a current room exists.
            String roomName = AppSession.getInstance().getCurrentRoom().getRoom().getName();

            if (topic.contains(roomName)) {  // Received message for the open room
                Log.i(messageReceivedTag,"User is ready at ChatScreen");
                chatScreen.onMessageReceived(message);
                // The screen already has the message; an acknowledgement stops here, so it is not
                // stored in the room record and not sent to analytics.
                if(message.getType().equalsIgnoreCase("2")){ // Ignore Acknowledgement
                    return;
                }

                // Presence "1" makes handlePresence report the sender online to the screen, since
                // a message has just arrived from them.
                message.setPresence("1");
                handlePresence(message,topic);
                // Cleared so the room object is not serialized into the outgoing acknowledgement;
                // Gson leaves out null fields by default.
                message.setRooms(null);
                // Type "2" with mstate "3" is the read receipt; when it is published,
                // sendMessage's callback sees that pair and skips any room update, so the receipt
                // does not loop back.
                message.setMstate("3");
                message.setType("2");
                sendMessage(roomName, message); // ACK message
                MessagePushService.getInstance().sendMessage(1,message,roomName); // Push to Online Friend

            } else {
                // A message for another room while a screen is open is stored like a background
                // message, which can also raise the unread count and send a delivery receipt.
                updateRoomWithMessage(topic, message);
            }

        } else {
            // Update Room on Database
            updateRoomWithMessage(topic, message);
        }
        AnalyticsTracker.trackMoodTalkAction("MOODTALK_message_received", null, topicFilter, message, "");

    }

    /**
     * Stores the new credentials and runs the chat data loader on a fresh single-thread executor;
     * the loader reports back through onSuccess, which starts the connection, or through
     * onFailure, which does nothing.
     */
    private void connectInBackground(CognitoCachingCredentialsProvider credentialsProvider) {

        this.credentialsProvider = credentialsProvider;
        ChatDataLoader chatDataLoader = new ChatDataLoader(credentialsProvider, null);
        chatDataLoader.setOutcomeListener(this);
        Executors.newSingleThreadExecutor().execute(chatDataLoader);

    }

    /**
     * Called by the subscription lambda in subscribeTopic for each delivered message.
     */
    private void onMessageArrived(String topicFilter, String topic, byte[] data) {
        try {
            // The payload is decoded as UTF-8 and parsed by JSONObject first, so a body that is
            // not JSON throws into the catch below before Gson sees it.
            String message = new String(data, StandardCharsets.UTF_8);
            JSONObject jsObject = new JSONObject(message);
            Log.i(messageReceivedTag, "Received a message");
            Log.i(messageReceivedTag, jsObject.toString());
            MessageInfo chatMessage = getJsonSerializer().fromJson(jsObject.toString(), MessageInfo.class);

            if (chatMessage.getType().equalsIgnoreCase("1")) { // Presence
                Log.i(messageReceivedTag, "Online Presence");
                Log.i(messageReceivedTag, jsObject.toString());
                // The chat screen shows presence in its views, so it is handled on the UI thread.
                ThreadUtils.runOnUiThread(() -> handlePresence(chatMessage, topic));
                return;
            }

            // ignore current User Messages
            if (topic.substring(topic.lastIndexOf("/") + 1).equals(credentialsProvider.getIdentityId())) {
                // Reached when the topic's last segment, the identity id that sendMessage appends,
                // is this device's own; presence is handled above, so own presence still reaches
                // handlePresence, which drops it by author.
                return;
            }

            if (chatMessage.getType().equalsIgnoreCase("4")) return; // Archiving message, Skip

            // A message without a state defaults to "1", the same value sendMessage's callback
            // stores for sent messages.
            if (chatMessage.getMstate() == null)
                chatMessage.setMstate("1");

            // handleIncomingMessage calls the screen's listener, so the rest of the work runs on
            // the UI thread.
            ThreadUtils.runOnUiThread(() -> {
                handleIncomingMessage(topic, chatMessage, topicFilter);
            });
        } catch (Exception e) {
            // Any parse failure, a null type or a missing identity id ends here with only a log
            // line, and the message is dropped.
            Log.i(messageReceivedTag, "Issue while parsing message");
        }
    }

    /**
     * Publishes as a plain message, so the push service is told it is not a broadcast.
     */
    public void sendMessage(String topic, MessageInfo messageInfo) {
        sendMessage(topic, messageInfo, false);
    }

    /**
     * forBroadcast only passes through to the push service, and only after the publish succeeds.
     */
    public void sendMessage(String topic, MessageInfo messageInfo, boolean forBroadcast) {
        try {
            // A new Gson serializes here instead of the shared one; null fields, such as a cleared
            // room, are left out.
            String jsonOutput = new Gson().toJson(messageInfo);
            byte[] data = jsonOutput.getBytes();
            // Each publish goes to topic plus the sender's identity id, so "room/public/online-42"
            // becomes "room/public/online-42/<identity id>", which subscribers match with "/+" and
            // receivers use to drop their own echoes.
            final String sTopic = topic + "/" + credentialsProvider.getIdentityId();

            // Delivery is QOS1, messageInfo rides along as the callback's user data, and the
            // offline publish queue enabled in connect can hold the publish while disconnected.
            iotManager.publishData(data, sTopic,
                    AWSIotMqttQos.QOS1,
                    new AWSIotMqttMessageDeliveryCallback() {
                        @Override
                        public void statusChanged(MessageDeliveryStatus status,
                                                  Object userData) {

                            // Only a successful delivery touches the room record and the push
                            // service.
                            if(status != null && status == MessageDeliveryStatus.Success)
                            {
                                String type = messageInfo.getType();
                                if (type.equalsIgnoreCase("0")) { // MoodTalk Message Published.
                                    // Notify About (e.g PUSH MSGS)
                                    MessagePushService.getInstance().buildAndSendMessage(0, messageInfo, topic, forBroadcast);
                                } else if (type.equalsIgnoreCase("3")) { // Friend Request Sent.
                                    // A friend request is re-sent to the push service as a mood
                                    // talk ("0"), but only when it carries a mood id other than
                                    // "0". The original type is restored below
                                    // (messageInfo.setType(type)) before the room is updated.
                                    messageInfo.setType("0");
                                    if (!messageInfo.getMoodId().equals("0"))
                                        MessagePushService.getInstance().buildAndSendMessage(0, messageInfo, topic, forBroadcast);
                                }
                                // Receipts (type "2" with mstate "2" or "3") stop here, so they
                                // neither change the room nor trigger another receipt; a friend
                                // request has type "0" at this point, so it always continues.
                                boolean ignoreThis = messageInfo.getType().equalsIgnoreCase("2")
                                        && (messageInfo.getMstate().equalsIgnoreCase("2") | messageInfo.getMstate().equalsIgnoreCase("3"));
                                if (ignoreThis) return; // no UI Update , Ack message
                                // Restoring the type keeps a friend request as "3", so
                                // updateRoomWithMessage takes its mood branch.
                                messageInfo.setType(type);
                                messageInfo.setMstate("1"); // SEND
                                // sTopic ends with this device's identity id, which
                                // updateRoomWithMessage strips to find the room; when the author
                                // is the current user, no unread count is added and no receipt is
                                // sent.
                                updateRoomWithMessage(sTopic, messageInfo);
                                // The screen's onConnected serves here as a refresh after a
                                // successful send.
                                if(getChatScreen(MQTTService.this) != null)
                                    getChatScreen(MQTTService.this).onConnected();
                            }
                            else
                            {
                                // Any status other than Success calls onSubscribed on the screen
                                // instead.
                                if(getChatScreen(MQTTService.this) != null)
                                    getChatScreen(MQTTService.this).onSubscribed();
                            }

                        }
                    }, messageInfo);
        } catch (Exception e) {
            // The message was not published.
            // Debugging code to view the error message.
            if (e.getMessage() != null)
                AnalyticsTracker.trackMoodTalkDebug("publishData Exception == " + e.getMessage());
        }
    }

    public void clearRoomUpdateListener() {
        roomUpdateListener = null;
    }

    /**
     * With no screen set, incoming messages only update rooms.
     */
    public void clearChatScreen() {
        this.chatScreen = null;
    }

    public void updateRoomWithMessage(String topic, MessageInfo message) {
        Log.e("RoomUpdate", "roomUpdateLogic");
        try {
            boolean isMyMsg = false;
            // The last segment is the sender's identity id: for "room/abc/xyz", lastindex is 8 and
            // roomName is "room/abc".
            int lastindex = topic.lastIndexOf('/');
            String roomName = topic.substring(0, lastindex);
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(null);
            Rooms rooms = databaseHelper.findRoomByName(Rooms.class, roomName);
            // A room not in the database is skipped entirely: no save, no reload and no receipt.
            if (rooms == null) return;
            try {
                // The author is compared with the user id as a decimal string; any failure here,
                // such as a missing author, leaves isMyMsg false.
                String currentUser = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());
                isMyMsg = message.getAuthor().equalsIgnoreCase(currentUser);
            } catch (Exception e) {
            }
            //Mood Talk or Reply
            if (!message.getType().equalsIgnoreCase("3")) {
                message.setRooms(rooms);
                try {
                    String currentUser = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());
                    // Increment Only if Msg is received from other user and this is mood talk , not ACK we received from other user
                    if (message.getType().equalsIgnoreCase("0")) {
                        if (!message.getAuthor().equalsIgnoreCase(currentUser)) {
                            rooms.setUnReadCount(rooms.getUnReadCount() + 1);
                        }
                    }
                } catch (Exception e) {
                    //Ignore Exception
                    Log.i("RoomUpdate", "Ignore exception during count update");
                }

                rooms.setLastMessage(message.getMessage());
                rooms.setAuthor(message.getAuthor());
                // The room's date is the local save time, not the message timestamp.
                rooms.setDate(System.currentTimeMillis());
                // This saveEntity call inside the log statement is the only save of the room in
                // this branch, so removing the log line would stop the room from being stored.
                Log.e("RoomUpdate", "Room States" + databaseHelper.saveEntity(rooms).toString());
                // Every message in this branch is saved, receipts included.
                databaseHelper.saveEntity(message);
                if (roomUpdateListener != null)
                    roomUpdateListener.onReload();
                // Update Action with Time
                if (!isMyMsg && message.getType().equalsIgnoreCase("2") && message.getMstate().equalsIgnoreCase("3")) { // Message is READ
                    // A read receipt from the other user passes the room, its author and a time to
                    // markAsRead; the receipt's timestamp is used when positive, otherwise the
                    // current time.
                    long time = message.getTimestamp() > 0 ? message.getTimestamp() : System.currentTimeMillis();
                    databaseHelper.markAsRead(MessageInfo.class, roomName, message.getAuthor(), time);
                }
            } else {

                // A friend request counts as unread for any author other than the current user,
                // whatever its mood id.
                try {
                    String currentUser = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());
                    if (!message.getAuthor().equalsIgnoreCase(currentUser)) {
                        rooms.setUnReadCount(rooms.getUnReadCount() + 1);
                    }
                } catch (Exception e) {
                    //Ignore Exception
                    Log.i("RoomUpdate", "Ignore exception during count update");
                }


                // The request's mood fields overwrite the room's values even when they are null.
                rooms.setMoodTalkID(message.getMoodId());
                rooms.setDate(System.currentTimeMillis());
                rooms.setMood(message.getMood());
                rooms.setMoodEmoticon(message.getMoodEmoticon());
                rooms.setMoodImageUrl(message.getMoodImageUrl());
                // Only a non-empty message text replaces the last message.
                if (message.getMessage() != null && !message.getMessage().isEmpty())
                    rooms.setLastMessage(message.getMessage());
                rooms.setAuthor(message.getAuthor());
                rooms.setDate(System.currentTimeMillis());
                databaseHelper.saveEntity(rooms);
                // A friend request is stored as a message only when its mood id is not "0" and it
                // carries text; otherwise only the room changes.
                if (!message.getMoodId().equals("0")) {
                    if (message.getMessage() != null && !message.getMessage().isEmpty())
                        databaseHelper.saveEntity(message);
                }

                if (roomUpdateListener != null)
                    roomUpdateListener.onReload();
            }
            // The delivery receipt is sent last, after the saves, and only for typed "0" or "3"
            // messages with text from another user; sendMessage's success filter then skips it.
            if (message.getMessage() != null && !message.getMessage().isEmpty()) {
                if ((message.getType().equalsIgnoreCase("0") || message.getType().equalsIgnoreCase("3"))) {
                    if (!isMyMsg) { // Send Ack
                        message.setMstate("2");
                        message.setType("2");
                        sendMessage(roomName, message); // ACK message
                        MessagePushService.getInstance().sendMessage(1, message, roomName); // ACK message with type
                    }
                }
            }
        } catch (SQLException e) {
            // Only SQLException is caught here; runtime errors reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * For user 42, this subscribes to "room/public/online-42/+" and publishes the online message
     * to "room/public/online-42/<identity id>", the same topic the last will uses for the offline
     * message and the one peers follow through getRoomTopic.
     */
    public void announcePresence() {
        String roomName = "room/public/online-" + AppSession.getInstance().getUserInfo().getUserId();
        MessageInfo info = AppSession.getInstance().createOnlineMessage();
        subscribeTopic(roomName + "/+");
        sendMessage(roomName, info);
    }

    @Override
    public void onCredentialsChanged(CognitoSigner.AuthState state) {

    }

    /**
     * Called after any sign-in, including the one connect starts after a connection error; the
     * data load and connection restart from the UI thread.
     */
    @Override
    public void onAuthenticated(CognitoCachingCredentialsProvider credentials, CognitoUserSession session) {
        ThreadUtils.runOnUiThread(() -> {
            connectInBackground(credentials);
        });
    }

    @Override
    public void onAuthCleared() {

    }

    /**
     * onTypingChanged carries the connection state to the screen here, as connect's callback does
     * when a connection is lost.
     */
    public void onDisconnected(boolean silent) {
        connected = false;
        MessageListener listener = this.chatScreen;
        if (listener != null) {
            listener.onTypingChanged(false);
        }
    }

    public void setRoomUpdateListener(ReloadListener roomCountUpdateListener) {
        this.roomUpdateListener = roomCountUpdateListener;
    }

    public void setChatScreen(MessageListener messageListener) {
        this.chatScreen = messageListener;
    }

    /**
     * Called by the chat data loader started in connectInBackground once it succeeds.
     */
    @Override
    public void onSuccess() {
        connectAsync();
    }

    @Override
    public void onFailure() {
    }


    /**
     * Runs connect on a new thread, so callers on the UI thread do not wait for manager setup.
     */
    public void connectAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ensureConnectedFor(MQTTService.this);
            }
        }).start();
    }

    public void subscribeTopic(final String topicName) {
        try {
            connectionLock.lock();
            // connect returns true in every path, so the subscribe is always attempted; a
            // subscription the client refuses is logged below.
            if (ensureConnectedFor(MQTTService.this)) { // Just to Make Sure
                iotManager.subscribeToTopic(topicName, AWSIotMqttQos.QOS1,
                        (topic, data) -> {
                            // Passes the filter string as "topicFilter" and the concrete topic as
                            // "topic" to onMessageArrived.
                            MQTTService.this.onMessageArrived(topicName, topic, data);

                        });
            }
        } catch (Exception e) {
            Log.e(logTag, "Subscription error.", e);
        } finally {
            connectionLock.unlock();
        }
    }

    /**
     * Subscribes each listed room twice, to its message topic and to the other member's online
     * topic: room "room/abc" with other user 7 gives "room/abc/+" and "room/public/online-7/+";
     * room alone gets only its message topic and is not added to the stored list.
     */
    public void subscribeToRooms(Rooms room, List<Rooms> rooms) {
        // Kept for the Connected callback, which subscribes the rooms whenever a connection is
        // made: a subscription tried before that is refused by the client.
        if (rooms != null) {
            this.rooms = rooms;
        }
        try {
            if (rooms != null && rooms.size() > 0) {
                for (Rooms r : rooms) {
                    subscribeTopic(r.getName() + "/+");
                    subscribeTopic(getRoomTopic(r) + "/+"); // room/public/4
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (room != null) {
            subscribeTopic(room.getName() + "/+");
        }
    }

    /**
     * Unlike subscribeTopic, this takes no lock, and any failure is ignored.
     */
    public void unsubscribeTopic(final String topicName) {
        try {
            if (ensureConnectedFor(MQTTService.this)) {
                iotManager.unsubscribeTopic(topicName);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The open screen is refreshed through onConnected, the same call used after a successful
     * send.
     */
    public void notifyChatScreenRefresh(String topic) {
        if (chatScreen != null)
            chatScreen.onConnected();
    }

    /**
     * Sends a receipt for info on roomTopic, with mstate "3" when a chat screen is open, which is
     * also refreshed, and "2" otherwise; type "2" makes sendMessage's callback skip the room
     * update.
     */
    public void sendOfflinePresence(MessageInfo info, String roomTopic) {
        if (chatScreen != null) {
            if (info != null) {
                info.setMstate("3");
            }
            chatScreen.onConnected();
        } else {
            info.setMstate("2");
        }
        info.setType("2");
        instance.sendMessage(roomTopic, info);
    }


    /**
     * Gives the same result as connect, which is true in every path.
     */
    public static boolean ensureConnectedFor(MQTTService mqttService) {
        return mqttService.connect();
    }

    public static MessageListener getChatScreen(MQTTService mqttService) {
        return mqttService.chatScreen;
    }

    public static boolean isConnectedFlag(MQTTService mqttService) {
        return mqttService.connected;
    }

    public static boolean setConnectedFlag(MQTTService mqttService, boolean b) {
        return mqttService.connected=b;
    }

    public static List getRoomsOf(MQTTService mqttService) {
        return mqttService.rooms;
    }

    public static String getRoomTopicOf(MQTTService mqttService, Rooms rooms) {
        return mqttService.getRoomTopic(rooms);
    }
    public static int getReconnectCount(MQTTService mqttService) {
        return mqttService.reconnectCount;
    }
    /**
     * Counts Reconnecting statuses; connect resets the count to 0 whenever it builds a new
     * manager.
     */
    public static int incrementReconnectCount(MQTTService mqttService) {
        return ++mqttService.reconnectCount;
    }
    public static int getMaxReconnectAttempts() {
        return MAX_RECONNECT_ATTEMPTS;
    }
    /**
     * The shared parser for incoming messages and the last-will payload, created on first use.
     */
    public final Gson getJsonSerializer() {
        if (jsonSerializer == null) {
            jsonSerializer = new Gson();
        }
        return jsonSerializer;
    }

    /**
     * For primary user "4" and secondary "7", current user 7 gets "room/public/online-4" and user
     * 4 gets "room/public/online-7"; a user who is neither member also gets the primary user's
     * topic.
     */
    public final String getRoomTopic(Rooms rooms) {
        String roomTopic;
        String currentUserId = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());
        if (currentUserId.equalsIgnoreCase(rooms.getPrimaryUser())) {
            roomTopic = rooms.getSecondaryUser();
        } else {
            roomTopic = rooms.getPrimaryUser();
        }
        return "room/public/online-" + roomTopic;
    }

    /**
     * Presence from the current user is dropped; from anyone else, presence "1" means online and
     * any other value offline, and the open screen hears it together with the topic it came on.
     */
    public void handlePresence(MessageInfo info, String roomTopic) {
        String userId = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());
        if (userId != null && !userId.equalsIgnoreCase(info.getAuthor())) {
            boolean connected = info.getPresence().equalsIgnoreCase("1");
            if (connected) {
                AnalyticsTracker.trackMoodTalkAction("MOODTALK_user_is_online", null, "", info, "");
            } else {
                AnalyticsTracker.trackMoodTalkAction("MOODTALK_user_is_offline", null, "", info, "");
            }
            if (chatScreen != null) {
                chatScreen.onStatusChanged(connected, roomTopic);
            }

        }
    }

    /**
     * Must run before connect, which reads credentialsProvider and iotHost; the host comes from
     * the stored config when it is non-empty, otherwise from AwsConfig.iotEndpoint.
     */
    public void init(CognitoCachingCredentialsProvider credentialsProvider, List<Rooms> rooms) {
        this.credentialsProvider = credentialsProvider;
        this.rooms = rooms;
        MOODTALK moodtalkModel = SagoonApplication.getInstance().getPreferenceHelper().getMoodTalkConfig();
        if (moodtalkModel != null && moodtalkModel.getAWSIOTHOST() != null && !moodtalkModel.getAWSIOTHOST().isEmpty()) {
            this.iotHost = moodtalkModel.getAWSIOTHOST();
        } else {
            this.iotHost = AwsConfig.iotEndpoint;
        }
        connectAsync();
    }
    /**
     * Builds and connects a manager only while AppSession holds none, and returns true in every
     * path, so the result does not tell whether the connection is up; isConnected reports that.
     */
    public final boolean connect() {
        if (AppSession.getInstance().getIotManager() == null) {
            try {

                Log.e("Error", "MQTT Manager is Null ");
                // A new manager restarts reconnect counting.
                reconnectCount = 0;
                UserInfo info = AppSession.getInstance().getUserInfo();
                String cognitoIdentityId = credentialsProvider.getIdentityId();
                String lwtTopic = "room/public/online-" + info.getUserId();
                // For user 42 on device id "d1", the client id is "42_2_d1".
                String clientId = info.getUserId() + "_" + 2 + "_" + AppSession.getInstance().getDeviceId();
                iotManager = new AWSIotMqttManager(clientId, iotHost);
                iotManager.setOfflinePublishQueueEnabled(true);
                // With a clean session, the broker keeps no subscriptions across connections, so
                // each Connected status below subscribes again.
                iotManager.setCleanSession(true);
                iotManager.setCredentialsProvider(credentialsProvider);
                // Stored before connecting, so later calls to connect skip this block.
                AppSession.getInstance().setIotManager(iotManager);
                String status = getJsonSerializer().toJson(AppSession.getInstance().createOfflineMessage());
                // The broker publishes the offline message to "room/public/online-<user
                // id>/<identity id>" if the client drops without disconnecting, the topic that
                // announcePresence uses for the online message.
                AWSIotMqttLastWillAndTestament lwt = new AWSIotMqttLastWillAndTestament(lwtTopic + "/" + cognitoIdentityId, status, AWSIotMqttQos.QOS1);
                iotManager.setMqttLastWillAndTestament(lwt);
                // Keep-alive is 15 seconds, and the SDK reconnects by itself, reporting each
                // attempt as Reconnecting below.
                iotManager.setKeepAlive(15);
                iotManager.setAutoReconnect(true);
                iotManager.connect(credentialsProvider, (statusButtons, throwable) -> {

                    // Throws if the throwable's message is null. An "Already connected" cause
                    // returns early without signing out.
                    if (throwable != null && !throwable.getMessage().isEmpty()) {
                        // An "Already connected" cause is treated as connected for the screen and
                        // changes nothing else.
                        if (null!=throwable.getCause()&&"Already connected".equals(throwable.getCause().getMessage())) {
                            if (getChatScreen(MQTTService.this) != null) {
                                getChatScreen(MQTTService.this).onTypingChanged(true);
                            }
                            return;
                        }

                        AnalyticsTracker.trackMoodTalkDebug("throwable====" + throwable.getMessage() + "---" + throwable.getCause());

                        // On any other error with the network up, the user is signed out, the
                        // session is cleared and a new Cognito sign-in starts with this as its
                        // listener, leading back here through onAuthenticated; when offline,
                        // nothing is done.
                        boolean checkIfOnline = AppHelper.checkNetworkConnected(false);
                        if (checkIfOnline) { // Reset AWS ID
                            AppHelper.signOutUser(false);
                            AppSession.getInstance().clearSession();
                            CognitoSigner signin = new CognitoSigner(SagoonApplication.getAppContext(), MQTTService.this);
                            signin.cognitoSignIn();
                        }
                        return;
                    }

                    // Connecting, ConnectionLost and Reconnecting all clear the flag, so the next
                    // Connected status announces presence and subscribes again.
                    if (statusButtons != null && statusButtons.equals(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting)) {
                        if (getChatScreen(MQTTService.this) != null) {
                            getChatScreen(MQTTService.this).onTypingChanged(false);
                        }
                        setConnectedFlag(MQTTService.this, false);
                    }else if (statusButtons != null && statusButtons.equals(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected)) {
                        AnalyticsTracker.trackMoodTalkEventWithPhone("MOODTALK_user_become_online", null, "" + info.getUserId(), null);
                        Log.e("SMACK", "status--" + statusButtons);
                        if (getChatScreen(MQTTService.this) != null) {
                            getChatScreen(MQTTService.this).onTypingChanged(true);
                        }
                        // The flag check makes presence and subscriptions run once per connection,
                        // even if Connected is reported twice.
                        if (!isConnectedFlag(MQTTService.this)) {
                            setConnectedFlag(MQTTService.this, true) ;
                            // Announce presence
                            announcePresence();
                            // check rooms are null ,move to connected phase
                            if (getRoomsOf(MQTTService.this) != null && getRoomsOf(MQTTService.this).size() > 0) {
                                // The same pair of subscriptions as in subscribeToRooms, drawn
                                // from the rooms stored by init or subscribeToRooms.
                                for (Rooms r : (List<Rooms>) getRoomsOf(MQTTService.this)) {
                                    subscribeTopic(r.getName() + "/+");
                                    subscribeTopic(getRoomTopicOf(MQTTService.this ,r) + "/+"); // room/public/4
                                }
                            }
                        }
                    } else if (statusButtons != null && statusButtons.equals(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost)) {
                        AnalyticsTracker.trackMoodTalkEventWithPhone("MOODTALK_user_become_offline", null, "" + info.getUserId(), null);
                        Log.e("SMACK", "status--" + statusButtons);
                        if (getChatScreen(MQTTService.this) != null) {
                            getChatScreen(MQTTService.this).onTypingChanged(false);
                        }
                        setConnectedFlag(MQTTService.this,false);
                    } else if (statusButtons != null && statusButtons.equals(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting)) {
                        // Counts only while below the maximum and online: from 0 it rises to 1, 2
                        // and 3, then stays at 3 until a new manager resets it.
                        if (getReconnectCount(MQTTService.this) != getMaxReconnectAttempts()) {
                            boolean checkIfOnline = AppHelper.checkNetworkConnected(false);
                            if (checkIfOnline)
                                incrementReconnectCount(MQTTService.this);
                        }
                        setConnectedFlag(MQTTService.this,false);
                    }

                });
            } catch (Exception e) {
                // Setup errors are only logged; if one happens before the manager is stored in
                // AppSession, the next call to connect tries again.
                Log.e("SMACK", e.getMessage());
            }
        }
        return true;
    }

    /**
     * Reflects the flag set by connect's callback and by onDisconnected.
     */
    public boolean isConnected() {
        return this.connected;
    }
}
