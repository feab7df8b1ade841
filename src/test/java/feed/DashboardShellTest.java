package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.notifications.NotificationsFragment;
import app.secret.share.FeedController;
import support.AppHarness;
import support.Person;

/** The dashboard shell: its bottom tabs, the drawers, compose and the trending-topic popup. */
@RunWith(RobolectricTestRunner.class)
public class DashboardShellTest {

    @Test
    public void tabsSwitchTheHostedScreenAndTheDrawerShowsTheUser() {
        Person me = Feed.follow(Person.signUp("Dev Dashboard"), 1);
        DashboardActivity dashboard = Feed.signInHere(me);
        assertEquals("stories_listing", listingType(dashboard));
        TextView drawerName = dashboard.findViewById(R.id.tv_logged_in_user_name);
        assertEquals("Dev Dashboard", drawerName.getText().toString());
        // Twenty seconds after opening, the dashboard refreshes the user from the server (renamed
        // meanwhile from another phone).
        JsonObject rename = new JsonObject();
        rename.addProperty("name", "Dev Renamed");
        Feed.ok(me.post("/action/UPDATENAME/updatename", rename));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        AppHarness.waitFor("the refreshed name", () -> "Dev Renamed".equals(drawerName.getText().toString()));

        // The right drawer lists the topics the dashboard loaded; picking one closes it. (Nothing
        // in the app opens it: setupDrawer locks it against swipes.)
        AppHarness.waitFor("the topics loaded", () -> SagoonApplication.getInstance().getPreferenceHelper().getSecretAvailableTopics() != null);
        dashboard.drawerLayout.openDrawer(GravityCompat.END, false);
        AppHarness.idle();
        RecyclerView topics = dashboard.findViewById(R.id.rv_right_drawer_topics);
        AppHarness.waitFor("the topics in the drawer", () -> AppHarness.texts(topics).contains("Sports"));
        AppHarness.tapRow(topics, "Sports");
        // The drawer slides shut as frames are drawn.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
        AppHarness.waitFor("the drawer closed", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            dashboard.getWindow().getDecorView().draw(frame);
            return !dashboard.drawerLayout.isDrawerOpen(GravityCompat.END);
        });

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
        Person friend = Person.signUp("Omar Poster");
        Feed.story(friend, "Big match tonight", 2);
        Feed.story(friend, "What a goal", 2);
        Feed.story(friend, "Extra time again", 2);
        Feed.story(friend, "A new phone is out", 3);
        DashboardActivity dashboard = Feed.signInHere(Feed.follow(Person.signUp("Tara Fan"), 2, 3));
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
