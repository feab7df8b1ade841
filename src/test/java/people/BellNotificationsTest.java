package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.obvotor.R;
import com.obvotor.block.activity.BlockDetailActivity;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.PeopleApi;
import support.AppHarness;

/** J30: the bell notifications tab of the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class BellNotificationsTest {

    @Test
    public void bellListShowsTheServersNotificationsAndOpensWhatTheyAreAbout() {
        PeopleApi people = AppHarness.backend().people;
        People me = People.signUp("Nina Notified").signInHere();
        People friend = People.signUp("Kabir Commenter");
        people.notify(me.user, friend.user, "commentTag", "<b>Kabir Commenter</b> mentioned you in a comment", "s-77");
        people.warn(me.user, "Please keep comments respectful.");

        DashboardActivity dashboard = (DashboardActivity) AppHarness.startApp();
        BottomAppBar bar = dashboard.findViewById(R.id.bottom_app_bar);
        bar.getMenu().performIdentifierAction(R.id.menu_item_notifications, 0);
        AppHarness.idle();
        RecyclerView list = dashboard.findViewById(R.id.rv_notifications);
        AppHarness.waitFor("the notifications", () -> AppHarness.texts(list).contains("Kabir Commenter mentioned you in a comment"));
        assertEquals("You have received a warning. Tap to see why.", AppHarness.texts(list).get(0));

        // The comment mention opens the story's comments.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent comments = AppHarness.nextStarted();
        assertEquals("s-77", comments.getBundleExtra("BUNDLE_DATA").getString("secret_id"));

        // The warning opens why, in its warning form (no disabled title).
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(detail instanceof BlockDetailActivity);
        AppHarness.waitFor("the warning", () -> AppHarness.texts(detail.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("Please keep comments respectful.")));
        assertFalse(detail.findViewById(R.id.rl_disabled_parent_id).isShown());
    }
}
