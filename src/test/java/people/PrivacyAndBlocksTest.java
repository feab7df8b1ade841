package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.contacts.activities.BlockedPeopleActivity;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.settings.activities.PrivacySettingsActivity;
import com.obvotor.settings.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.ApiCallback;
import app.network.ApiClients;
import stubs.server.PeopleApi;
import support.AppHarness;

/** J27: privacy settings and the blocked-people list, with the server's block list. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndBlocksTest {

    @Test
    public void blockedPersonShowsUnderPrivacyAndUnblockingRemovesThem() {
        PeopleApi people = AppHarness.backend().people;
        People me = People.signUp("Mira Blocker").signInHere();
        People pest = People.signUp("Paul Pest");

        // Blocked through the app's own request (as from a profile or a story's author).
        AtomicReference<Object> answer = new AtomicReference<>();
        BlockUserPO po = new BlockUserPO();
        po.setProfileId(String.valueOf(pest.user.id));
        ApiClients.mainRepositoryFactory().blockUser(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                answer.set(o);
            }

            @Override
            public void onFailure(Object o) {
                answer.set(o);
            }
        }, po);
        AppHarness.waitFor("the block answer", () -> answer.get() != null);
        assertEquals(List.of(pest.user.id), people.blockedBy(me.user));
        // The user info the app keeps lists the people it blocked (as the server's user info does).
        me.info.setBlockedUsers(new ArrayList<>(List.of(pest.user.id)));
        me.signInHere();

        // Drawer -> Settings -> Privacy shows the blocked names; the row opens the blocked-people list.
        AppHarness.tapMenuItem(AppHarness.startApp(), R.id.id_settings);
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

    @Test
    public void blockRulesRefuseSelfUnknownAndNotBlocked() {
        People me = People.signUp("Rita Rules");
        People other = People.signUp("Omar Other");

        JsonObject self = me.post("/ConnectionsBlock/blockFromStory", profile(me.user.id));
        assertEquals(0, self.get("status").getAsInt());
        assertEquals("You cannot block yourself", self.get("errors").getAsString());

        JsonObject unknown = me.post("/ConnectionsBlock/blockFromStory", profile(999999));
        assertEquals("No such user", unknown.get("errors").getAsString());

        JsonObject notBlocked = me.post("/ConnectionsBlock/unblockFromStory", profile(other.user.id));
        assertEquals(0, notBlocked.get("status").getAsInt());

        assertEquals(1, me.post("/ConnectionsBlock/blockFromStory", profile(other.user.id)).get("status").getAsInt());
        assertEquals(1, me.post("/ConnectionsBlock/unblockFromStory", profile(other.user.id)).get("status").getAsInt());
    }

    private static JsonObject profile(int id) {
        JsonObject body = new JsonObject();
        body.addProperty("profile_id", String.valueOf(id));
        return body;
    }
}
