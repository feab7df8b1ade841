// Stand-in for the app's chat API (the API Gateway "Moodtalk" service, not part of the app): chat users, rooms, stored messages, moods and presence.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;
import stubs.server.BackendServer.Raw;

import static stubs.server.BackendServer.GSON;
import static stubs.server.BackendServer.isEmpty;

/**
 * Chat: the API the chat screens and loaders reach through mqtt.MoodTalkApiGatewayClient,
 * at the URL handed out as MOODTALK.AWS_API_GATEWAY_INVOKE_URL (this server's root). Requests carry
 * the account's session token in a "token" header. As an API Gateway would, it answers refusals
 * with an HTTP status (401 no valid session, 403 not allowed, 404 no such chat user or room, 400 bad
 * request) and a body {"status":0,"message":...}; successes are 200 with "status":1.
 *
 * State: the chat users (created by POST /users after the chat sign-up), the one-to-one rooms named
 * "room/public/public-A-B" (A the user who started it), each open until its expiry
 * ({@link #roomTtlMillis} after it was made, then gone from every list), their messages with
 * delivery state "1" sent, "2" delivered, "3" read (raised only by the other member, never
 * lowered), the room's mood (set only by the member who started the room), and presence: the
 * "room/public/online-ID" announcements and last wills on the MQTT broker {@link #broker}, which
 * this API listens to. The app is given that broker as its IoT host ({@link #iotHost()}) and reaches
 * it through stubs.iot.LoopbackBrokerModuleFactory.
 */
public class ChatApi {

    /** The MQTT broker the chat runs on ("tcp://127.0.0.1:PORT"), set by whoever starts one; null: none. */
    public String broker;

    /** How long a room stays open after it is made. */
    public long roomTtlMillis = 24L * 60 * 60 * 1000;

    public static class Room {
        public String name, admin, type;
        public int primaryUser, secondaryUser;
        public String createdAt;
        public long expiry;
        public String mood = "", moodId = "0", moodEmoticon = "", moodImageUrl = "", moodLocalImageName = "";
        /** Stored messages by uuid, in the order they were sent. */
        public final Map<String, JsonObject> messages = new LinkedHashMap<>();

        boolean has(int userId) {
            return primaryUser == userId || secondaryUser == userId;
        }
    }

    final BackendServer server;
    /** Users who have a chat account (POST /users). */
    public final Map<Integer, Long> chatUsers = new HashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Presence by user id, from the broker's presence topics. */
    public final Map<String, Boolean> online = new ConcurrentHashMap<>();
    MqttClient presenceClient;
    String presenceBroker;

    public ChatApi(BackendServer server) {
        this.server = server;
        route("POST", "/users", this::createChatUser);
        route("POST", "/policy/attach", this::attachPolicy);
        route("GET", "/chats", this::chats);
        route("POST", "/chats", this::createRoom);
        route("GET", "/messages/room/public/{room}", call -> messages(call, 0));
        route("GET", "/messages/room/public/{room}/{since}", call -> messages(call, parseLong(call.pathParams.get("since"))));
        route("POST", "/messages", this::message);
        route("POST", "/updatechatmood", this::updateMood);
        route("GET", "/online/{id}", this::presence);
    }

    /** A refusal answered with an HTTP status, as API Gateway does. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    void route(String method, String path, BackendServer.Handler handler) {
        server.route(method, path, call -> {
            try {
                watchPresence();
                return handler.handle(call);
            } catch (Refused e) {
                JsonObject body = new JsonObject();
                body.addProperty("status", 0);
                body.addProperty("message", e.getMessage());
                return new Raw(e.code, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    // ---------------------------------------------------------------- users

    /** The account whose session token the request carries. */
    User caller(Call call) {
        try {
            return server.accounts.requireUser(call);
        } catch (ApiError e) {
            throw new Refused(401, e.getMessage());
        }
    }

    /** The caller, who must have a chat account. */
    User chatUser(Call call) {
        User user = caller(call);
        if (!chatUsers.containsKey(user.id)) {
            throw new Refused(404, "No chat account for this user");
        }
        return user;
    }

    Object createChatUser(Call call) {
        User user = caller(call);
        chatUsers.putIfAbsent(user.id, System.currentTimeMillis());
        return ok();
    }

    /** Lets the chat user's identity use the broker: refused until the chat account exists. */
    Object attachPolicy(Call call) {
        chatUser(call);
        return ok();
    }

    // ---------------------------------------------------------------- rooms

    Object chats(Call call) {
        User user = chatUser(call);
        JsonArray list = new JsonArray();
        for (Room room : openRooms()) {
            if (room.has(user.id)) {
                list.add(json(room));
            }
        }
        JsonObject answer = ok();
        answer.add("rooms", list);
        return answer;
    }

    /**
     * Opens the room the caller starts with another user of the app, or answers the open one the
     * two already have (either way round) with already_exists 1.
     */
    Object createRoom(Call call) {
        User user = chatUser(call);
        JsonObject body = call.json();
        int primary = parseInt(string(body, "primaryUser"));
        int secondary = parseInt(string(body, "secondaryUser"));
        String name = string(body, "roomName");
        if (primary != user.id) {
            throw new Refused(403, "A room is started by its primary user");
        }
        if (secondary == user.id || server.accounts.user(secondary) == null) {
            throw new Refused(404, "No such user " + string(body, "secondaryUser"));
        }
        if (!("room/public/public-" + primary + "-" + secondary).equals(name)) {
            throw new Refused(400, "The room name must be room/public/public-" + primary + "-" + secondary);
        }
        JsonObject answer = ok();
        Room existing = open("room/public/public-" + primary + "-" + secondary);
        if (existing == null) {
            existing = open("room/public/public-" + secondary + "-" + primary);
        }
        if (existing != null) {
            answer.addProperty("already_exists", 1);
            answer.add("rooms", json(existing));
            return answer;
        }
        Room room = new Room();
        room.name = name;
        room.admin = string(body, "admin");
        room.type = "public";
        room.primaryUser = primary;
        room.secondaryUser = secondary;
        String createdAt = string(body, "createdAt");
        room.createdAt = parseLong(createdAt) > 0 ? createdAt : String.valueOf(System.currentTimeMillis());
        room.expiry = System.currentTimeMillis() + roomTtlMillis;
        // The starter may open the chat in a mood: it comes with the room.
        setMood(room, body);
        rooms.put(name, room);
        answer.addProperty("already_exists", 0);
        answer.add("rooms", json(room));
        return answer;
    }

    Object updateMood(Call call) {
        User user = chatUser(call);
        JsonObject body = call.json();
        Room room = member(user, string(body, "roomName"));
        if (room.primaryUser != user.id) {
            throw new Refused(403, "Only the member who started the chat sets its mood");
        }
        setMood(room, body);
        return ok();
    }

    void setMood(Room room, JsonObject body) {
        String moodId = string(body, "moodId");
        room.moodId = isEmpty(moodId) ? "0" : moodId;
        room.mood = orEmpty(string(body, "mood"));
        room.moodEmoticon = orEmpty(string(body, "moodEmoticon"));
        room.moodImageUrl = orEmpty(string(body, "moodImageUrl"));
        room.moodLocalImageName = orEmpty(string(body, "moodLocalImageName"));
    }

    // ---------------------------------------------------------------- messages

    /** The room's messages sent after the given time (all of them for 0). */
    Object messages(Call call, long since) {
        User user = chatUser(call);
        Room room = member(user, "room/public/" + call.pathParams.get("room"));
        JsonArray list = new JsonArray();
        for (JsonObject m : room.messages.values()) {
            if (m.get("timestamp").getAsLong() > since) {
                list.add(m.deepCopy());
            }
        }
        JsonObject answer = ok();
        answer.add("messages", list);
        return answer;
    }

    /**
     * "update" 0 stores a new message of the caller's (state "1"); "update" 1 raises the state of a
     * message of the other member's, and with "batch" also of their earlier messages.
     */
    Object message(Call call) {
        User user = chatUser(call);
        JsonObject body = call.json();
        Room room = member(user, string(body, "room"));
        String uuid = string(body, "uuid");
        if (isEmpty(uuid)) {
            throw new Refused(400, "A message needs its uuid");
        }
        if (parseInt(string(body, "update")) == 0) {
            if (!String.valueOf(user.id).equals(string(body, "author"))) {
                throw new Refused(403, "A member sends only their own messages");
            }
            JsonObject m = new JsonObject();
            for (String key : new String[]{"uuid", "author", "message", "type", "device_id", "mood", "moodId",
                    "moodEmoticon", "moodImageUrl", "moodLocalImageName"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    m.add(key, body.get(key));
                }
            }
            long timestamp = parseLong(string(body, "timestamp"));
            m.addProperty("timestamp", timestamp > 0 ? timestamp : System.currentTimeMillis());
            m.addProperty("date", System.currentTimeMillis());
            m.addProperty("mstate", "1");
            room.messages.putIfAbsent(uuid, m);
            return ok();
        }
        JsonObject m = room.messages.get(uuid);
        if (m == null) {
            throw new Refused(404, "No such message");
        }
        if (String.valueOf(user.id).equals(string(m, "author"))) {
            throw new Refused(403, "Only the receiver marks a message delivered or read");
        }
        int state = parseInt(string(body, "mstate"));
        if (state < 2 || state > 3) {
            throw new Refused(400, "A message becomes delivered (2) or read (3)");
        }
        boolean batch = body.has("batch") && body.get("batch").getAsBoolean();
        for (JsonObject other : room.messages.values()) {
            boolean earlier = batch && string(other, "author").equals(string(m, "author"))
                    && other.get("timestamp").getAsLong() <= m.get("timestamp").getAsLong();
            if ((other == m || earlier) && parseInt(string(other, "mstate")) < state) {
                other.addProperty("mstate", String.valueOf(state));
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------- presence

    Object presence(Call call) {
        chatUser(call);
        JsonObject answer = new JsonObject();
        answer.addProperty("presence", Boolean.TRUE.equals(online.get(call.pathParams.get("id"))) ? 1 : 0);
        return answer;
    }

    /**
     * Listens to the presence topics of the broker the app is pointed at: an announcement or a
     * last will ({"type":"1","presence":"1"|"0","author":ID}) sets that user online or offline.
     */
    void watchPresence() {
        String broker = this.broker;
        if (isEmpty(broker) || (broker.equals(presenceBroker) && presenceClient != null && presenceClient.isConnected())) {
            return;
        }
        try {
            if (presenceClient != null) {
                presenceClient.close(true);
            }
            presenceClient = new MqttClient(broker, "chat-api-presence-" + UUID.randomUUID(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            presenceClient.connect(options);
            presenceClient.subscribe("room/public/+/+", 1, (topic, message) -> {
                String channel = topic.split("/")[2];
                if (!channel.startsWith("online-")) {
                    return;
                }
                JsonElement json = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8));
                if (json.isJsonObject() && "1".equals(string(json.getAsJsonObject(), "type"))) {
                    online.put(channel.substring("online-".length()), "1".equals(string(json.getAsJsonObject(), "presence")));
                }
            });
            presenceBroker = broker;
        } catch (Exception e) {
            System.out.println("[chat] cannot watch presence on " + broker + ": " + e);
            presenceClient = null;
        }
    }

    /**
     * The IoT host handed to the app (MOODTALK.AWS_IOT_HOST): a name the AWS IoT client accepts,
     * naming the broker by its port (stubs.iot.LoopbackBrokerModuleFactory reads it); null without
     * a broker (the app then keeps its own endpoint).
     */
    public String iotHost() {
        return isEmpty(broker) ? null : "loopback-" + URI.create(broker).getPort() + ".iot.ap-southeast-1.amazonaws.com";
    }

    // ---------------------------------------------------------------- helpers

    List<Room> openRooms() {
        long now = System.currentTimeMillis();
        List<Room> open = new ArrayList<>();
        for (Room room : new ArrayList<>(rooms.values())) {
            if (room.expiry <= now) {
                rooms.remove(room.name);
            } else {
                open.add(room);
            }
        }
        return open;
    }

    Room open(String name) {
        for (Room room : openRooms()) {
            if (room.name.equals(name)) {
                return room;
            }
        }
        return null;
    }

    /** The open room of that name, of which the user must be a member. */
    Room member(User user, String name) {
        Room room = open(name);
        if (room == null) {
            throw new Refused(404, "No such chat");
        }
        if (!room.has(user.id)) {
            throw new Refused(403, "Not a member of this chat");
        }
        return room;
    }

    /** The room as the app reads it (mqtt.models.Rooms), with both members' names. */
    JsonObject json(Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("name", room.name);
        json.addProperty("admin", room.admin);
        json.addProperty("type", room.type);
        json.addProperty("primaryUser", String.valueOf(room.primaryUser));
        json.addProperty("secondaryUser", String.valueOf(room.secondaryUser));
        json.addProperty("createdAt", room.createdAt);
        json.addProperty("expiry", room.expiry);
        json.addProperty("chat_exists", 1);
        json.addProperty("mood", room.mood);
        json.addProperty("moodId", room.moodId);
        json.addProperty("moodEmoticon", room.moodEmoticon);
        json.addProperty("moodImageUrl", room.moodImageUrl);
        json.addProperty("moodLocalImageName", room.moodLocalImageName);
        json.add("primaryUserData", person(room.primaryUser));
        json.add("secondaryUserData", person(room.secondaryUser));
        return json;
    }

    JsonObject person(int id) {
        User user = server.accounts.user(id);
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(id));
        json.addProperty("name", user != null && !isEmpty(user.name) ? user.name : "User " + id);
        json.addProperty("profile_image", "");
        return json;
    }

    static JsonObject ok() {
        JsonObject json = new JsonObject();
        json.addProperty("status", 1);
        return json;
    }

    static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
