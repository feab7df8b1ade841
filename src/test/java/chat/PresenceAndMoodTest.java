package chat;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mqtt.ChatActivity;
import mqtt.MainActivity;
import support.AppHarness;

/**
 * J31 presence and moods: the chat shows whether the other user is online, from their
 * announcement and their last will on the broker, and the user who started a chat sets its mood,
 * which reaches the other phone and the room.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenceAndMoodTest {

    @Before
    public void freshApp() {
        Chat.freshApp();
    }

    @After
    public void closeApp() {
        Chat.closeApp();
    }

    @Test
    public void theChatShowsTheOtherUserComingOnlineAndDroppingOff() throws Exception {
        Chat.Person asha = Chat.signUp("Asha Pillai");
        Chat.Person bina = Chat.signUp("Bina Shah");
        Chat.Phone binasPhone = bina.phone();
        binasPhone.startRoom(asha);
        ChatActivity chat = openChatWith(asha, "Bina Shah");
        TextView status = chat.findViewById(R.id.txtChatTitle);
        AppHarness.waitFor("the connection", () -> chat.findViewById(R.id.button_chatbox_send).getVisibility() == View.VISIBLE);
        assertEquals("Offline", status.getText().toString());

        binasPhone.connect();
        AppHarness.waitFor("Bina online", () -> "Online".equals(status.getText().toString()));

        binasPhone.drop();
        AppHarness.waitFor("Bina's last will", () -> "Offline".equals(status.getText().toString()));
    }

    @Test
    public void theStarterSetsTheChatsMood() throws Exception {
        Chat.Person asha = Chat.signUp("Asha Iyer");
        Chat.Person bina = Chat.signUp("Bina Roy");
        String room = asha.phone().startRoom(bina);
        Chat.Phone binasPhone = bina.phone().connect();
        binasPhone.join(room);
        ChatActivity chat = openChatWith(asha, "Bina Roy");
        AppHarness.waitFor("the connection", () -> chat.findViewById(R.id.button_chatbox_send).getVisibility() == View.VISIBLE);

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
        AppHarness.waitFor("the room's mood on the server", () -> "1".equals(roomOnServer(bina, room).get("moodId").getAsString()));
        assertEquals("Happy", roomOnServer(bina, room).get("mood").getAsString());
    }

    /** Signs the user in here and opens their chat with the named user from the chat strip. */
    static ChatActivity openChatWith(Chat.Person me, String name) {
        me.signInHere();
        MainActivity main = AppHarness.launch(MainActivity.class);
        RecyclerView strip = main.findViewById(R.id.recyclerChatList);
        AppHarness.waitFor(name + " in the chat strip", () -> AppHarness.texts(strip).contains(name));
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        return (ChatActivity) AppHarness.follow(AppHarness.nextStarted());
    }

    static JsonObject roomOnServer(Chat.Person member, String room) {
        for (com.google.gson.JsonElement r : Chat.http("GET", "/chats", member.token, null).getAsJsonArray("rooms")) {
            if (r.getAsJsonObject().get("name").getAsString().equals(room)) {
                return r.getAsJsonObject();
            }
        }
        throw new AssertionError("no room " + room);
    }
}
