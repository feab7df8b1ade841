package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.block.activity.BlockDetailActivity;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.PeopleApi;
import support.AppHarness;
import support.Person;

/** The bell notifications tab of the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class BellNotificationsTest {

    @Test
    public void bellListShowsTheServersNotificationsAndOpensWhatTheyAreAbout() {
        PeopleApi people = AppHarness.backend().people;
        Person me = Person.signUp("Nina Notified");
        // A friend mentions me in a comment on their story, from their phone; a moderator warns me.
        Person friend = Person.signUp("Kabir Commenter");
        stubs.server.FeedApi.Story story = feed.Feed.story(friend, "Who is coming to the match?", feed.Feed.CIRCLE);
        feed.Feed.comment(friend, story, "{{user:" + me.user.id + "}} you are", me);
        people.warn(me.user, "Please keep comments respectful.");

        DashboardActivity dashboard = (DashboardActivity) me.signInHere();
        AppHarness.tapMenuItem(dashboard, R.id.menu_item_notifications);
        RecyclerView list = dashboard.findViewById(R.id.rv_notifications);
        AppHarness.waitFor("the notifications", () -> AppHarness.texts(list).contains("Kabir Commenter mentioned you in a comment"));
        assertEquals("You have received a warning. Tap to see why.", AppHarness.texts(list).get(0));

        // The comment mention opens the story's comments.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent comments = AppHarness.nextStarted();
        assertEquals(story.id, comments.getBundleExtra("BUNDLE_DATA").getString("secret_id"));

        // The warning opens why, in its warning form (no disabled title).
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(detail instanceof BlockDetailActivity);
        AppHarness.waitFor("the warning", () -> AppHarness.texts(detail.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("Please keep comments respectful.")));
        assertFalse(detail.findViewById(R.id.rl_disabled_parent_id).isShown());
    }

    @Test
    public void theBellListLoadsTheNextPageWhenScrolledToItsEnd() {
        int page = AppHarness.backend().people.pageSize;
        Person me = Person.signUp("Paging Person");
        Person friend = Person.signUp("Chatty Friend");
        stubs.server.FeedApi.Story story = feed.Feed.story(friend, "Which films should we watch?", feed.Feed.CIRCLE);
        for (int i = 1; i <= page + 2; i++) {
            feed.Feed.comment(friend, story, "{{user:" + me.user.id + "}} pick number " + i, me);
        }

        DashboardActivity dashboard = (DashboardActivity) me.signInHere();
        AppHarness.tapMenuItem(dashboard, R.id.menu_item_notifications);
        RecyclerView list = dashboard.findViewById(R.id.rv_notifications);
        AppHarness.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == page);
        list.scrollToPosition(page - 1);
        AppHarness.waitFor("the next page", () -> list.getAdapter().getItemCount() == page + 2);
    }
}
