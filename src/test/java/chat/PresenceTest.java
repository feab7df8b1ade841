package chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mqtt.ChatActivity;
import support.AppHarness;
import support.Person;

/** Presence: the chat shows whether the other user is online, from their announcement and their last will on the broker. */
@RunWith(RobolectricTestRunner.class)
public class PresenceTest {

    @Test
    public void theChatShowsTheOtherUserComingOnlineAndDroppingOff() throws Exception {
        Person asha = Person.signUp("Asha Pillai");
        Person bina = Person.signUp("Bina Shah");
        Chat.Phone binasPhone = new Chat.Phone(bina);
        binasPhone.startRoom(asha);

        // Asha opens Bina's chat from the chat strip on her dashboard.
        RecyclerView strip = asha.signInHere().findViewById(R.id.recyclerChatList);
        AppHarness.waitFor("Bina in the chat strip", () -> AppHarness.texts(strip).contains("Bina Shah"));
        AppHarness.tapRow(strip, "Bina Shah");
        ChatActivity chat = (ChatActivity) AppHarness.follow(AppHarness.nextStarted());
        TextView status = chat.findViewById(R.id.txtChatTitle);
        AppHarness.waitFor("the connection", () -> chat.findViewById(R.id.button_chatbox_send).getVisibility() == View.VISIBLE);
        assertEquals("Offline", status.getText().toString());

        binasPhone.connect();
        AppHarness.waitFor("Bina online", () -> "Online".equals(status.getText().toString()));

        binasPhone.drop();
        AppHarness.waitFor("Bina's last will", () -> "Offline".equals(status.getText().toString()));
    }
}
