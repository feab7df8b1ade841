package people;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.contacts.activities.BlockedPeopleActivity;
import com.obvotor.settings.activities.PrivacySettingsActivity;
import com.obvotor.settings.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.PeopleApi;
import support.AppHarness;
import support.Person;

/** Privacy settings and the blocked-people list, with the server's block list. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndBlocksTest {

    @Test
    public void blockedPersonShowsUnderPrivacyAndUnblockingRemovesThem() {
        PeopleApi people = AppHarness.backend().people;
        Person me = Person.signUp("Mira Blocker");
        Person pest = Person.signUp("Paul Pest");
        // I blocked Paul earlier (from a story of his, on my phone).
        JsonObject profile = new JsonObject();
        profile.addProperty("profile_id", String.valueOf(pest.user.id));
        me.post("/ConnectionsBlock/blockFromStory", profile);

        // Drawer -> Settings -> Privacy shows the blocked names; the row opens the blocked-people list.
        AppHarness.tapMenuItem(me.signInHere(), R.id.id_settings);
        Activity settings = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(settings instanceof SettingsActivity);
        AppHarness.click(settings, R.id.rl_privacy);
        Activity privacy = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(privacy instanceof PrivacySettingsActivity);
        TextView info = privacy.findViewById(R.id.tv_block_users_info);
        AppHarness.waitFor("the blocked names", () -> "Paul Pest".equals(info.getText().toString()));

        AppHarness.click(privacy, R.id.rl_blocked_connections);
        Intent next = AppHarness.nextStarted();
        Activity blocked = AppHarness.follow(next);
        assertTrue(blocked instanceof BlockedPeopleActivity);
        RecyclerView list = blocked.findViewById(R.id.recycler_view);
        AppHarness.waitFor("the list", () -> AppHarness.texts(list).contains("Paul Pest"));
        assertTrue(AppHarness.texts(list).contains(blocked.getString(R.string.others)));

        // Unblock -> confirm: the server forgets the block and the emptied screen closes.
        AppHarness.click(blocked, R.id.tv_unblock);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_block).performClick();
        AppHarness.waitFor("the unblock on the server", () -> people.blockedBy(me.user).isEmpty());
        AppHarness.waitFor("the list to empty", () -> list.getAdapter().getItemCount() == 0 || blocked.isFinishing());
        assertTrue(blocked.isFinishing());
    }
}
