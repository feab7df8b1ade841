package chat;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.MOODTALK;
import com.obvotor.model.vo.UserInfo;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.chat.ChatDataLoader2;
import app.contacts.remote.ContactRoomTasks;
import app.country.fetch.CountryCodeFetcher;
import app.session2.AppSession;
import stubs.server.AccountApi.User;
import support.AppHarness;

/**
 * Test plumbing of the chat tests: the MQTT broker (ChatBroker), the app's chat connection closed
 * after each test, and users: one signed in on this device, the others on their own phones, which
 * speak to the chat API and the broker as the app does there.
 */
final class Chat {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private Chat() {
    }

    /** The broker, started on first use and named to the backend, which hands it to the app. */
    static String broker() {
        return ChatBroker.start(AppHarness.backend());
    }

    /**
     * Starts the broker and the backend, and drops the chat listeners a previous test's app left
     * (the test application drops the chat's other singletons).
     */
    static void freshApp() {
        broker();
        ChatDataLoader2.listeners.clear();
        ContactRoomTasks.contacts = new ArrayList<>();
    }

    /** Ends this test's chat connection, as closing the app would. */
    static void closeApp() {
        AppSession.getInstance().disconnectIot();
    }

    /** Starts the app from its launcher onto the dashboard and waits for the chat strip in its feed. */
    static DashboardActivity startApp() {
        DashboardActivity dashboard = (DashboardActivity) AppHarness.startApp();
        AppHarness.waitFor("the chat strip", () -> dashboard.findViewById(R.id.recyclerChatList) != null);
        return dashboard;
    }

    /** Taps the row of a chat list that shows the text, scrolling to each row in turn. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHarness.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && AppHarness.texts(row.itemView).contains(text)) {
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A user signed up on the server with a fresh number. */
    static Person signUp(String name) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", "97" + String.format("%08d", NEXT.incrementAndGet()));
        body.addProperty("password", "secret123");
        body.addProperty("name", name);
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        JsonObject answer = http("POST", "/action/SIGNUP/signup", null, body);
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        return new Person(AppHarness.backend().accounts.user(info.getUserId()), answer.get("token").getAsString(), info);
    }

    static String roomOf(Person starter, Person other) {
        return "room/public/public-" + starter.info.getUserId() + "-" + other.info.getUserId();
    }

    /** A request to the backend stand-in; the answer's HTTP status is kept under "http". */
    static JsonObject http(String method, String path, String token, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppHarness.backend().url() + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                JsonObject answer = JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
                answer.addProperty("http", code);
                return answer;
            }
        } catch (Exception e) {
            throw new IllegalStateException(method + " " + path + " failed", e);
        }
    }

    static final class Person {
        final User user;
        final String token;
        final UserInfo info;
        final String id;

        Person(User user, String token, UserInfo info) {
            this.user = user;
            this.token = token;
            this.info = info;
            this.id = String.valueOf(info.getUserId());
        }

        /** This user signed in on the device, with the chat settings the sign-in fetched. */
        Person signInHere() {
            info.setIsMobileVerified(1);
            info.setGender("F");
            if (info.getProfileImage() == null) {
                info.setProfileImage("");
            }
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
            SagoonApplication.getInstance().getPreferenceHelper().saveString("token", token);
            new CountryCodeFetcher(countries -> { }).fetchCountryCodes();
            AppHarness.waitFor("the chat settings", () -> {
                MOODTALK moodTalk = SagoonApplication.getInstance().getPreferenceHelper().getMoodTalk();
                return moodTalk != null && moodTalk.getAWSAPIGATEWAYINVOKEURL() != null;
            });
            return this;
        }

        /** The contact sync found these users among this device's contacts. */
        void hasContacts(Person... people) {
            List<ContactVO> contacts = new ArrayList<>();
            for (Person p : people) {
                ContactVO vo = new ContactVO();
                vo.setUserId(p.id);
                vo.setFirstName(p.user.name);
                vo.setName(p.user.name);
                vo.setMobile(p.user.mobile);
                vo.setProfileImage("");
                vo.setInSagoon(true);
                contacts.add(vo);
            }
            boolean[] stored = {false};
            ContactRoomTasks.sendContacts(7, contacts, result -> stored[0] = true);
            AppHarness.waitFor("the contacts to be stored", () -> stored[0]);
            SagoonApplication.getInstance().getPreferenceHelper().putBoolean("is_already_has_contacts", true);
        }

        /** This user's phone: signed in to chat and (after connect) on the broker. */
        Phone phone() {
            return new Phone(this);
        }
    }

    /** Another user's phone, doing what the app does there. */
    static final class Phone {
        final Person person;
        final String identityId = "ap-southeast-1:" + UUID.randomUUID();
        final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
        final List<String> topics = Collections.synchronizedList(new ArrayList<>());
        MqttClient mqtt;

        Phone(Person person) {
            this.person = person;
            JsonObject answer = http("POST", "/users", person.token, new JsonObject());
            if (answer.get("http").getAsInt() != 200 || http("POST", "/policy/attach", person.token, null).get("http").getAsInt() != 200) {
                throw new IllegalStateException("chat sign-in failed: " + answer);
            }
        }

        /** Connects with its last will (offline) and announces itself online. */
        Phone connect() throws Exception {
            mqtt = new MqttClient(broker(), person.id + "_2_phone-" + UUID.randomUUID(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setKeepAliveInterval(15);
            options.setWill(presenceTopic(), presence("0").toString().getBytes(StandardCharsets.UTF_8), 1, false);
            mqtt.connect(options);
            publish(presenceTopic(), presence("1"));
            return this;
        }

        String presenceTopic() {
            return "room/public/online-" + person.id + "/" + identityId;
        }

        JsonObject presence(String state) {
            JsonObject json = new JsonObject();
            json.addProperty("author", person.id);
            json.addProperty("presence", state);
            json.addProperty("type", "1");
            json.addProperty("device_id", "phone-" + person.id);
            return json;
        }

        /** Receives the room's messages, from every sender. */
        void join(String room) throws Exception {
            mqtt.subscribe(room + "/+", 1, (topic, message) -> {
                topics.add(topic);
                received.add(JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject());
            });
        }

        /** The next message of the given type from someone else, within a few seconds. */
        JsonObject next(String type) throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                JsonObject m = received.poll(100, TimeUnit.MILLISECONDS);
                AppHarness.idle();
                if (m != null && type.equals(m.get("type").getAsString()) && !person.id.equals(author(m, type))) {
                    return m;
                }
            }
            throw new AssertionError(person.user.name + "'s phone got no message of type " + type);
        }

        /** Acknowledgements carry the acknowledged message, so their author is the receiver of the ack. */
        private String author(JsonObject m, String type) {
            return "2".equals(type) ? null : m.get("author").getAsString();
        }

        /** Starts a chat with another user, as the app's new chat screen does on the first message. */
        String startRoom(Person other) {
            JsonObject body = new JsonObject();
            body.addProperty("roomName", "room/public/public-" + person.id + "-" + other.id);
            body.addProperty("primaryUser", person.id);
            body.addProperty("secondaryUser", other.id);
            body.addProperty("admin", identityId);
            body.addProperty("type", "public");
            body.addProperty("createdAt", String.valueOf(System.currentTimeMillis() - 1000));
            JsonObject answer = http("POST", "/chats", person.token, body);
            if (answer.get("http").getAsInt() != 200) {
                throw new IllegalStateException("room not started: " + answer);
            }
            return answer.getAsJsonObject("rooms").get("name").getAsString();
        }

        /** Sends a chat message: to the room on the broker, then to the chat API, as the app does. */
        JsonObject send(String room, String text) throws Exception {
            JsonObject m = new JsonObject();
            m.addProperty("uuid", UUID.randomUUID().toString());
            m.addProperty("author", person.id);
            m.addProperty("message", text);
            m.addProperty("type", "0");
            m.addProperty("mstate", "1");
            m.addProperty("presence", "Online");
            m.addProperty("timestamp", System.currentTimeMillis());
            m.addProperty("device_id", "phone-" + person.id);
            publish(room + "/" + identityId, m);
            JsonObject stored = m.deepCopy();
            stored.addProperty("room", room);
            stored.addProperty("update", 0);
            http("POST", "/messages", person.token, stored);
            return m;
        }

        /** Tells the sender a message was delivered ("2") or read ("3"). */
        void ack(String room, JsonObject message, String state) throws Exception {
            JsonObject ack = message.deepCopy();
            ack.addProperty("type", "2");
            ack.addProperty("mstate", state);
            publish(room + "/" + identityId, ack);
            ack.addProperty("room", room);
            ack.addProperty("update", 1);
            http("POST", "/messages", person.token, ack);
        }

        void publish(String topic, JsonObject json) throws Exception {
            mqtt.publish(topic, new MqttMessage(json.toString().getBytes(StandardCharsets.UTF_8)));
        }

        /** The connection breaks without a goodbye, so the broker sends the last will. */
        void drop() throws Exception {
            mqtt.disconnectForcibly(0, 0, false);
            mqtt.close(true);
        }
    }
}
