package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.notifications.NotificationsFragment;
import app.secret.share.FeedController;
import support.AppHarness;

/** J13: the dashboard shell: its bottom tabs, the drawer header, compose and the trending-topic popup. */
@RunWith(RobolectricTestRunner.class)
public class DashboardShellTest {

    @Test
    public void tabsSwitchTheHostedScreenAndTheDrawerShowsTheUser() {
        Feed me = Feed.signUp("Dev Dashboard").follow(1).signInHere();
        DashboardActivity dashboard = Feed.openDashboard();
        assertEquals("stories_listing", listingType(dashboard));
        TextView drawerName = dashboard.findViewById(R.id.tv_logged_in_user_name);
        assertEquals("Dev Dashboard", drawerName.getText().toString());
        // Twenty seconds after opening, the dashboard refreshes the user from the server.
        me.user.name = "Dev Renamed";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        AppHarness.waitFor("the refreshed name", () -> "Dev Renamed".equals(drawerName.getText().toString()));

        BottomAppBar bar = dashboard.findViewById(R.id.bottom_app_bar);
        bar.getMenu().performIdentifierAction(R.id.menu_item_notifications, 0);
        AppHarness.idle();
        assertTrue(hosted(dashboard) instanceof NotificationsFragment);

        bar.getMenu().performIdentifierAction(R.id.menu_item_profile, 0);
        AppHarness.idle();
        assertEquals("my_profile", listingType(dashboard));

        bar.getMenu().performIdentifierAction(R.id.menu_item_home, 0);
        AppHarness.idle();
        assertEquals("stories_listing", listingType(dashboard));

        AppHarness.click(dashboard, R.id.fab);
        Intent compose = AppHarness.nextStarted();
        assertEquals("com.obvotor.newcamera.activities.ComposeActivity", compose.getComponent().getClassName());
    }

    @Test
    public void mostActiveFollowedTopicPopsUpAndOpensTheTopic() {
        Feed friend = Feed.signUp("Omar Poster");
        AppHarness.backend().feed.post(friend.user, "Big match tonight", 2);
        AppHarness.backend().feed.post(friend.user, "What a goal", 2);
        AppHarness.backend().feed.post(friend.user, "A new phone is out", 3);
        Feed.signUp("Tara Fan").follow(2, 3).signInHere();
        DashboardActivity dashboard = Feed.openDashboard();
        Feed.waitForText(dashboard, "What a goal");

        // The feed hands the banner's top topic to the dashboard three seconds after loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View popup = dashboard.findViewById(R.id.topic_parent_id);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Sports", ((TextView) dashboard.findViewById(R.id.tv_topic_name)).getText().toString());

        AppHarness.click(dashboard, R.id.tv_view_topic);
        Intent topic = AppHarness.nextStarted();
        assertEquals("com.obvotor.secrets.OpenSecrets.TopicDetailActivity", topic.getComponent().getClassName());
        assertEquals(2, topic.getBundleExtra("BUNDLE_DATA").getInt("topicid"));
        assertEquals(View.GONE, popup.getVisibility());
    }

    static Fragment hosted(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String listingType(DashboardActivity dashboard) {
        Fragment fragment = hosted(dashboard);
        assertTrue(fragment instanceof FeedController);
        return fragment.getArguments().getString("STORY_LISTING_TYPE");
    }
}
