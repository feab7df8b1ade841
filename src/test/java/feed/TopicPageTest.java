package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.secrets.OpenSecrets.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.FeedApi;
import support.AppHarness;

/** J21: a topic's page, opened from a story's topic: its stories, who of the circle follows it, unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class TopicPageTest {

    @Test
    public void aStorysTopicOpensItsPageAndTheTopicCanBeUnfollowed() {
        FeedApi feed = AppHarness.backend().feed;
        Feed friend = Feed.signUp("Omar Topical");
        feed.post(friend.user, "The trailer drops tonight", 102);
        feed.post(friend.user, "Box office record broken", 102);
        Feed fan = Feed.signUp("Nadia Fan").follow(102);
        Feed me = Feed.signUp("Tina Topic").follow(1, 3, 4, 102).signInHere();
        AppHarness.backend().people.connect(me.user, fan.user);

        TopicDetailActivity page = openTopicOf(Feed.openDashboard(), "Box office record broken");
        TextView title = page.findViewById(R.id.toolbar_title);
        AppHarness.waitFor("the topic", () -> "Bollywood".equals(title.getText().toString()));
        AppHarness.waitFor("its stories", () -> AppHarness.texts(page.getWindow().getDecorView()).contains("Box office record broken"));
        TextView followers = page.findViewById(R.id.total_secret_followers);
        assertEquals(page.getString(R.string.and) + " 2 " + page.getString(R.string.following), followers.getText().toString());

        // The people of the circle who follow it.
        AppHarness.click(page, R.id.tv_my_circle_following);
        AppHarness.waitFor("the circle", () -> ShadowDialog.getLatestDialog().isShowing()
                && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Nadia Fan"));
        ShadowDialog.getLatestDialog().dismiss();

        AppHarness.click(page, R.id.cb_follow_unfollow);
        AppHarness.waitFor("the unfollow on the server", () -> !AppHarness.backend().topics.following(me.user).contains(102));
        AppHarness.waitFor("the count", () -> followers.getText().toString().contains(" 1 "));
    }

    @Test
    public void withOnlyThreeTopicsFollowedTheLastOnesCannotBeUnfollowed() {
        Feed friend = Feed.signUp("Ali Cricket");
        AppHarness.backend().feed.post(friend.user, "Rain stopped play", 101);
        Feed me = Feed.signUp("Rhea Three").follow(1, 3, 101).signInHere();

        TopicDetailActivity page = openTopicOf(Feed.openDashboard(), "Rain stopped play");
        AppHarness.waitFor("the follow box", () -> page.findViewById(R.id.cb_follow_unfollow).isShown());
        AppHarness.click(page, R.id.cb_follow_unfollow);
        assertTrue(((android.widget.CheckBox) page.findViewById(R.id.cb_follow_unfollow)).isChecked());
        assertEquals("Minimum 3 topics need to be followed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppHarness.idle();
        assertTrue(AppHarness.backend().topics.following(me.user).contains(101));
    }

    /** Taps the topic of the story's card in the feed and opens the topic page it starts. */
    static TopicDetailActivity openTopicOf(DashboardActivity dashboard, String text) {
        Feed.waitForText(dashboard, text);
        int position = Feed.positionOf(dashboard, text);
        View card = Feed.listOf(dashboard).findViewHolderForAdapterPosition(position).itemView;
        card.findViewById(R.id.rl_parent_topic).performClick();
        AppHarness.idle();
        Intent next = AppHarness.nextStarted();
        assertEquals("com.obvotor.secrets.OpenSecrets.TopicDetailActivity", next.getComponent().getClassName());
        assertFalse(next.getBundleExtra("BUNDLE_DATA").getInt("topicid") == 0);
        return (TopicDetailActivity) AppHarness.follow(next);
    }
}
