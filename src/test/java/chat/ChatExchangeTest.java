package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mqtt.ChatActivity;
import support.AppHarness;

/** J31: a one-to-one chat from the dashboard's chat strip, through the chat API and the MQTT broker. */
@RunWith(RobolectricTestRunner.class)
public class ChatExchangeTest {

    @Before
    public void freshApp() {
        Chat.freshApp();
    }

    @After
    public void closeApp() {
        Chat.closeApp();
    }

    @Test
    public void twoUsersExchangeMessagesFromTheChatStrip() throws Exception {
        Chat.Person asha = Chat.signUp("Asha Rao");
        Chat.Person bina = Chat.signUp("Bina Das");
        Chat.Phone binasPhone = bina.phone().connect();
        String room = Chat.roomOf(asha, bina);
        binasPhone.join(room);
        asha.signInHere().hasContacts(bina);

        // From the launcher to the dashboard, whose feed shows the chat strip: it signs in to chat
        // and finds no chats yet, so its empty state starts one.
        View empty = Chat.startApp().findViewById(R.id.emptyList);
        AppHarness.waitFor("the empty chat strip", empty::isShown);
        empty.performClick();
        Activity newChat = AppHarness.follow(AppHarness.nextStarted());
        RecyclerView contacts = newChat.findViewById(R.id.recyclerContactList);
        AppHarness.waitFor("Bina among the contacts", () -> AppHarness.texts(contacts).contains("Bina Das"));
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatActivity chat = (ChatActivity) AppHarness.follow(AppHarness.nextStarted());
        assertEquals("Bina Das", ((android.widget.TextView) chat.findViewById(R.id.txtChatName)).getText().toString());

        // Asha writes once the chat is connected; Bina's phone gets it from the broker.
        View send = chat.findViewById(R.id.button_chatbox_send);
        AppHarness.waitFor("the connection", () -> send.getVisibility() == View.VISIBLE);
        AppHarness.type(chat, R.id.edittext_chatbox, "Hi Bina, how was the trip?");
        send.performClick();
        JsonObject got = binasPhone.next("0");
        assertEquals("Hi Bina, how was the trip?", got.get("message").getAsString());
        assertEquals(asha.id, got.get("author").getAsString());

        // Bina answers; it shows in Asha's chat.
        binasPhone.send(room, "Lovely, thanks!");
        View root = chat.getWindow().getDecorView();
        AppHarness.waitFor("Bina's answer", () -> AppHarness.texts(root).contains("Lovely, thanks!"));
        assertTrue(AppHarness.texts(root).contains("Hi Bina, how was the trip?"));
    }
}
