package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.secrets.OpenSecrets.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.AppHarness;
import support.Person;

/** A topic's page, opened from a story's topic: its stories, who of the circle follows it, unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class TopicPageTest {

    @Test
    public void aStorysTopicOpensItsPageAndTheTopicCanBeUnfollowed() {
        Person friend = Person.signUp("Omar Topical");
        Feed.story(friend, "The trailer drops tonight", 102);
        Feed.story(friend, "Box office record broken", 102);
        Person fan = Feed.follow(Person.signUp("Nadia Fan"), 102);
        Person me = Feed.follow(Person.signUp("Tina Topic"), 1, 3, 4, 102);
        Feed.inBook(me, fan);

        TopicDetailActivity page = openTopicOf(Feed.signInHere(me), "Box office record broken");
        TextView title = page.findViewById(R.id.toolbar_title);
        AppHarness.waitFor("the topic", () -> "Bollywood".equals(title.getText().toString()));
        AppHarness.waitFor("its stories", () -> AppHarness.texts(page.getWindow().getDecorView()).contains("Box office record broken"));
        TextView followers = page.findViewById(R.id.total_secret_followers);
        AppHarness.waitFor("who follows it", () -> (page.getString(R.string.and) + " 2 " + page.getString(R.string.following))
                .equals(followers.getText().toString()));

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
        Feed.story(Person.signUp("Ali Cricket"), "Rain stopped play", 101);
        Person me = Feed.follow(Person.signUp("Rhea Three"), 1, 3, 101);

        TopicDetailActivity page = openTopicOf(Feed.signInHere(me), "Rain stopped play");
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
        Feed.card(dashboard, text).findViewById(R.id.rl_parent_topic).performClick();
        AppHarness.idle();
        Intent next = AppHarness.nextStarted();
        assertEquals("com.obvotor.secrets.OpenSecrets.TopicDetailActivity", next.getComponent().getClassName());
        assertFalse(next.getBundleExtra("BUNDLE_DATA").getInt("topicid") == 0);
        return (TopicDetailActivity) AppHarness.follow(next);
    }
}
