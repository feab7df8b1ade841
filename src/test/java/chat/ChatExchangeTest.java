package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mqtt.ChatActivity;
import support.AppHarness;
import support.Person;
import support.PhoneBook;

/**
 * A one-to-one chat started from the dashboard's chat strip, once the user has let the app
 * read the contacts; its starter sets the chat's mood, and the two exchange messages through the
 * chat API and the MQTT broker.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExchangeTest {

    @Test
    public void aChatStartedFromTheStripAfterAllowingContactsCarriesAMoodAndMessages() throws Exception {
        Person asha = Person.signUp("Asha Rao");
        Person bina = Person.signUp("Bina Das");
        Chat.Phone binasPhone = new Chat.Phone(bina).connect();
        String room = Chat.roomOf(asha, bina);
        binasPhone.join(room);
        Chat.inPhoneBook(bina);

        // Bina (as the phone book names her) is among the new chat screen's contacts.
        Activity newChat = newChatScreen(asha);
        RecyclerView contacts = newChat.findViewById(R.id.recyclerContactList);
        AppHarness.waitFor("Bina among the contacts", () -> AppHarness.texts(contacts).contains(bina.mobile));
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatActivity chat = (ChatActivity) AppHarness.follow(AppHarness.nextStarted());
        assertEquals("Bina", ((TextView) chat.findViewById(R.id.txtChatName)).getText().toString());
        View send = chat.findViewById(R.id.button_chatbox_send);
        AppHarness.waitFor("the connection", () -> send.getVisibility() == View.VISIBLE);

        // Asha, who has set no gender, starts the chat in a mood; it reaches Bina's phone and the room.
        View prompt = chat.findViewById(R.id.temp);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        long now = SystemClock.uptimeMillis();
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        RecyclerView moods = chat.findViewById(R.id.reCylerViewMood);
        AppHarness.waitFor("the moods", () -> AppHarness.texts(moods).contains("Happy"));
        moods.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHarness.idle();
        JsonObject mood = binasPhone.next("3");
        assertEquals("1", mood.get("moodId").getAsString());
        assertEquals("Happy", mood.get("mood").getAsString());
        assertEquals("Happy", ((TextView) chat.findViewById(R.id.txtMoodSet)).getText().toString());
        AppHarness.waitFor("the room's mood on the server", () -> "1".equals(Chat.moodOnServer(bina, room)));

        // Asha writes; Bina's phone gets it from the broker. Bina answers; it shows in Asha's chat.
        AppHarness.type(chat, R.id.edittext_chatbox, "Hi Bina, how was the trip?");
        send.performClick();
        JsonObject got = binasPhone.next("0");
        assertEquals("Hi Bina, how was the trip?", got.get("message").getAsString());
        assertEquals(Chat.id(asha), got.get("author").getAsString());
        binasPhone.send(room, "Lovely, thanks!");
        View root = chat.getWindow().getDecorView();
        AppHarness.waitFor("Bina's answer", () -> AppHarness.texts(root).contains("Lovely, thanks!"));
        assertTrue(AppHarness.texts(root).contains("Hi Bina, how was the trip?"));
    }

    @Test
    public void aContactFoundBySearchOpensTheChatWithThatContact() throws Exception {
        Person asha = Person.signUp("Asha Menon");
        Person bina = Person.signUp("Bina Iyer");
        Person chitra = Person.signUp("Chitra Pai");
        Chat.inPhoneBook(bina, chitra);

        // Asha searches for Chitra, the second of her contacts, and taps the one row found.
        Activity newChat = newChatScreen(asha);
        RecyclerView contacts = newChat.findViewById(R.id.recyclerContactList);
        AppHarness.waitFor("both contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2);
        ((SearchView) newChat.findViewById(R.id.searchView)).setQuery("Chitra", false);
        AppHarness.waitFor("Chitra alone", () -> contacts.getAdapter().getItemCount() == 1);
        AppHarness.tapRow(contacts, chitra.mobile);
        ChatActivity chat = (ChatActivity) AppHarness.follow(AppHarness.nextStarted());
        assertEquals("Chitra", ((TextView) chat.findViewById(R.id.txtChatName)).getText().toString());
    }

    @Test
    public void contactsNoneOfWhomIsOnTheAppShowTheInvite() throws Exception {
        // Asha's phone book holds only Dev, who is not on the app.
        Person asha = Person.signUp("Asha Kulkarni");
        PhoneBook.install();
        PhoneBook.add(900, "Dev Shah", "+91 " + Person.newMobile());

        View invite = newChatScreen(asha).findViewById(R.id.inviteLayout);
        AppHarness.waitFor("the invite", () -> invite.getVisibility() == View.VISIBLE);
    }

    /**
     * The dashboard's feed shows the chat strip with no chats yet; its empty state asks for the
     * contacts, which the user allows (Android's permission dialog), and comes back. Now the empty
     * strip opens the new chat screen: the screen.
     */
    private static Activity newChatScreen(Person user) {
        Activity dashboard = user.signInHere();
        Activity access = AppHarness.openContactsFromChatStrip(dashboard);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AppHarness.click(access, R.id.smart_card_active_button);
        AppHarness.waitFor("the phone book uploaded", access::isFinishing);
        Chat.backTo(dashboard);
        AppHarness.waitFor("the dashboard's contact sync",
                () -> SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_already_has_contacts"));
        dashboard.findViewById(R.id.emptyList).performClick();
        return AppHarness.follow(AppHarness.nextStarted());
    }

    @Test
    public void aMoodTakenOffWithoutTextDoesNotStopTheChat() throws Exception {
        Person asha = Person.signUp("Asha Nair");
        Person bina = Person.signUp("Bina Roy");
        Chat.Phone binasPhone = new Chat.Phone(bina).connect();
        String room = binasPhone.startRoom(asha);
        binasPhone.join(room);
        binasPhone.join("room/public/online-" + Chat.id(asha));
        binasPhone.send(room, "Hi Asha");

        // Asha's dashboard gets Bina's message in its chat strip, and her app comes online.
        RecyclerView strip = asha.signInHere().findViewById(R.id.recyclerChatList);
        AppHarness.waitFor("Bina's message in the chat strip", () -> AppHarness.texts(strip).contains("Hi Asha"));
        binasPhone.next("1");

        // Bina takes the chat's mood off; her phone's copy of the chat holds no last message, so the
        // mood message has no text. Then she writes again, and Asha's app reports that message delivered.
        binasPhone.removeMood(room);
        binasPhone.send(room, "Are you there?");
        JsonObject ack;
        do {
            ack = binasPhone.next("2");
        } while (!"Are you there?".equals(ack.get("message").getAsString()));
        assertEquals("2", ack.get("mstate").getAsString());
    }
}
