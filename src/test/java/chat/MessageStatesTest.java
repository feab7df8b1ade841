package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import mqtt.ChatActivity;
import mqtt.ChatListActivity;
import support.AppHarness;
import support.Person;

/**
 * Message states: a message goes sent (1), delivered (2), read (3); the receiver reports each
 * step, on the broker to the sender's screen and to the chat API. A message to someone who is not
 * running the app waits on the server and is delivered when their app starts. A blank message is
 * not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStatesTest {

    @Test
    public void messagesGoSentDeliveredReadAndWaitForAnAbsentReader() throws Exception {
        Person asha = Person.signUp("Asha Menon");
        Person bina = Person.signUp("Bina Kapoor");
        Chat.Phone binasPhone = new Chat.Phone(bina).connect();
        String room = binasPhone.startRoom(asha);
        binasPhone.join(room);
        // Asha's app is not running: the message waits on the server.
        JsonObject first = binasPhone.send(room, "Are you coming tonight?");

        // Two more friends have written to Asha, so her chat strip links to the list of all chats.
        for (String friend : new String[] {"Chitra Iyer", "Dev Shah"}) {
            Chat.Phone phone = new Chat.Phone(Person.signUp(friend)).connect();
            phone.send(phone.startRoom(asha), "Hello from " + friend);
        }

        // Asha's app starts: the chat strip on the dashboard gets the waiting message and tells Bina it arrived.
        RecyclerView strip = asha.signInHere().findViewById(R.id.recyclerChatList);
        AppHarness.waitFor("delivered on the server", () -> "2".equals(stateOnServer(bina, room, first)));
        // The list of all active chats has it.
        View count = ((View) strip.getParent()).findViewById(R.id.txtChatCount);
        AppHarness.waitFor("the count of chats", () -> count.isShown() && "3 active chats".equals(((TextView) count).getText().toString()));
        count.performClick();
        ActivityController<ChatListActivity> active = Robolectric.buildActivity(ChatListActivity.class, AppHarness.nextStarted()).setup();
        AppHarness.idle();
        assertTrue(AppHarness.texts(active.get().findViewById(R.id.recyclerChatList))
                .containsAll(Arrays.asList("Bina Kapoor", "Are you coming tonight?", "1 new messages")));
        active.pause().stop().destroy();

        // Opening the chat from the strip reads it.
        AppHarness.tapRow(strip, "Bina Kapoor");
        ChatActivity chat = (ChatActivity) AppHarness.follow(AppHarness.nextStarted());
        assertEquals("3", binasPhone.next("2").get("mstate").getAsString());
        AppHarness.waitFor("read on the server", () -> "3".equals(stateOnServer(bina, room, first)));

        // A blank message is not sent; Asha's answer is sent, then delivered, then read, as Bina's phone reports it.
        View send = chat.findViewById(R.id.button_chatbox_send);
        AppHarness.waitFor("the connection", () -> send.getVisibility() == View.VISIBLE);
        AppHarness.type(chat, R.id.edittext_chatbox, "   ");
        send.performClick();
        AppHarness.type(chat, R.id.edittext_chatbox, "Yes, at eight");
        send.performClick();
        JsonObject answer = binasPhone.next("0");
        assertEquals("Yes, at eight", answer.get("message").getAsString());
        RecyclerView messages = chat.findViewById(R.id.reyclerview_message_list);
        AppHarness.waitFor("sent", () -> icon(messages) == R.drawable.ic_message_sent);
        AppHarness.waitFor("stored on the server", () -> "1".equals(stateOnServer(bina, room, answer)));
        binasPhone.ack(room, answer, "2");
        AppHarness.waitFor("delivered", () -> icon(messages) == R.drawable.ic_message_delivered);
        binasPhone.ack(room, answer, "3");
        AppHarness.waitFor("read", () -> icon(messages) == R.drawable.ic_message_read);
    }

    /** The state the chat API keeps for a message. */
    private static String stateOnServer(Person member, String room, JsonObject message) {
        JsonObject answer = member.get("/messages/" + room);
        for (com.google.gson.JsonElement m : answer.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("uuid").getAsString().equals(message.get("uuid").getAsString())) {
                return m.getAsJsonObject().get("mstate").getAsString();
            }
        }
        return null;
    }

    /** The delivery icon of the newest message the user sent (the list shows the newest first). */
    private static int icon(RecyclerView messages) {
        AppHarness.idle();
        for (int i = 0; i < messages.getChildCount(); i++) {
            ImageView icon = messages.getChildAt(i).findViewById(R.id.delivery_icon_id);
            if (icon != null && icon.getDrawable() != null) {
                return shadowOf(icon.getDrawable()).getCreatedFromResId();
            }
        }
        return 0;
    }
}
