package chat;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import support.PhoneBook;
import support.AppHarness;
import support.Person;

/**
 * Test plumbing of the chat tests: the MQTT broker (ChatBroker), this device's phone book, and
 * other users' phones, which speak to the chat API and the broker as the app does there.
 */
final class Chat {

    private Chat() {
    }

    /** The broker, started on first use and named to the backend, which hands it to the app. */
    static String broker() {
        return ChatBroker.start(AppHarness.backend());
    }

    /** This device's address book holds these users' numbers. */
    static void inPhoneBook(Person... people) {
        PhoneBook.install();
        for (Person p : people) {
            PhoneBook.add(p.user.id, p.user.name, "+91 " + p.mobile);
        }
    }

    /** The user comes back to the screen from one opened over it: the system stops and resumes it. */
    static void backTo(Activity screen) {
        ActivityController<?> system = ReflectionHelpers.callConstructor(ActivityController.class,
                ReflectionHelpers.ClassParameter.from(Activity.class, screen),
                ReflectionHelpers.ClassParameter.from(android.content.Intent.class, screen.getIntent()));
        system.pause().stop().restart().resume();
        AppHarness.idle();
    }

    static String id(Person p) {
        return String.valueOf(p.user.id);
    }

    static String roomOf(Person starter, Person other) {
        return "room/public/public-" + id(starter) + "-" + id(other);
    }

    /** The room's mood id as the chat API keeps it, asked by one of its members; null while there is no such room. */
    static String moodOnServer(Person member, String room) {
        for (com.google.gson.JsonElement r : member.get("/chats").getAsJsonArray("rooms")) {
            if (r.getAsJsonObject().get("name").getAsString().equals(room)) {
                return r.getAsJsonObject().get("moodId").getAsString();
            }
        }
        return null;
    }

    /** Another user's phone, signed in to chat, doing what the app does there. */
    static final class Phone {
        final Person person;
        final String id;
        final String identityId = "ap-southeast-1:" + UUID.randomUUID();
        final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
        final List<String> topics = Collections.synchronizedList(new ArrayList<>());
        MqttClient mqtt;

        Phone(Person person) {
            this.person = person;
            this.id = id(person);
            JsonObject answer = api("/users", new JsonObject());
            if (answer.get("http").getAsInt() != 200 || api("/policy/attach", null).get("http").getAsInt() != 200) {
                throw new IllegalStateException("chat sign-in failed: " + answer);
            }
        }

        /** A request to the chat API with the session token, as the app's chat client makes it. */
        JsonObject api(String path, JsonObject body) {
            return AppHarness.send("POST", person.backend.url() + path, person.token, body);
        }

        /** Connects with its last will (offline) and announces itself online. */
        Phone connect() throws Exception {
            mqtt = new MqttClient(broker(), id + "_2_phone-" + UUID.randomUUID(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setKeepAliveInterval(15);
            options.setWill(presenceTopic(), presence("0").toString().getBytes(StandardCharsets.UTF_8), 1, false);
            mqtt.connect(options);
            publish(presenceTopic(), presence("1"));
            return this;
        }

        String presenceTopic() {
            return "room/public/online-" + id + "/" + identityId;
        }

        JsonObject presence(String state) {
            JsonObject json = new JsonObject();
            json.addProperty("author", id);
            json.addProperty("presence", state);
            json.addProperty("type", "1");
            json.addProperty("device_id", "phone-" + id);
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
                if (m != null && type.equals(m.get("type").getAsString()) && !id.equals(author(m, type))) {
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
            body.addProperty("roomName", "room/public/public-" + id + "-" + id(other));
            body.addProperty("primaryUser", id);
            body.addProperty("secondaryUser", id(other));
            body.addProperty("admin", identityId);
            body.addProperty("type", "public");
            body.addProperty("createdAt", String.valueOf(System.currentTimeMillis() - 1000));
            JsonObject answer = api("/chats", body);
            if (answer.get("http").getAsInt() != 200) {
                throw new IllegalStateException("room not started: " + answer);
            }
            return answer.getAsJsonObject("rooms").get("name").getAsString();
        }

        /** A message of the type from this phone, with the fields every message carries. */
        private JsonObject message(String type) {
            JsonObject m = new JsonObject();
            m.addProperty("uuid", UUID.randomUUID().toString());
            m.addProperty("author", id);
            m.addProperty("type", type);
            m.addProperty("mstate", "1");
            m.addProperty("presence", "Online");
            m.addProperty("timestamp", System.currentTimeMillis());
            m.addProperty("device_id", "phone-" + id);
            return m;
        }

        /** Sends a chat message: to the room on the broker, then to the chat API, as the app does. */
        JsonObject send(String room, String text) throws Exception {
            JsonObject m = message("0");
            m.addProperty("message", text);
            publish(room + "/" + identityId, m);
            JsonObject stored = m.deepCopy();
            stored.addProperty("room", room);
            stored.addProperty("update", 0);
            api("/messages", stored);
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
            api("/messages", ack);
        }

        /**
         * Takes the chat's mood off, as the app does: a mood message (type "3") with mood id "0" whose
         * text is the room's last message, which this phone's copy of the room does not hold.
         */
        void removeMood(String room) throws Exception {
            JsonObject m = message("3");
            m.addProperty("moodId", "0");
            m.addProperty("mood", "");
            m.addProperty("moodEmoticon", "");
            m.addProperty("moodImageUrl", "");
            m.addProperty("moodLocalImageName", "");
            publish(room + "/" + identityId, m);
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
