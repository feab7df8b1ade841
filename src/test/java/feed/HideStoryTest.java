package feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.FeedApi;
import support.AppHarness;
import support.Person;

/** Hiding a story from the feed, with undo; a confirmed hide holds on the server. */
@RunWith(RobolectricTestRunner.class)
public class HideStoryTest {

    @Test
    public void hidingRemovesTheStoryUndoPutsItBackAndAConfirmedHideSticks() {
        FeedApi feed = AppHarness.backend().feed;
        Person friend = Person.signUp("Nia Noisy");
        FeedApi.Story story = Feed.story(friend, "Buy my course now", 9);
        Feed.story(friend, "Morning run done", 9);
        Person me = Feed.follow(Person.signUp("Hugo Hider"), 9);
        DashboardActivity dashboard = Feed.signInHere(me);
        Feed.waitForText(dashboard, "Buy my course now");

        hide(dashboard, "Buy my course now");
        assertFalse(Feed.shows(dashboard, "Buy my course now"));
        View undo = dashboard.findViewById(com.google.android.material.R.id.snackbar_action);
        undo.performClick();
        AppHarness.idle();
        assertTrue(Feed.shows(dashboard, "Buy my course now"));
        assertTrue(feed.feedOf(me.user, null).contains(story));

        hide(dashboard, "Buy my course now");
        // The snackbar times out: the hide goes to the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHarness.waitFor("the hide on the server", () -> !feed.feedOf(me.user, null).contains(story));
        assertFalse(Feed.shows(dashboard, "Buy my course now"));
        assertTrue(Feed.shows(dashboard, "Morning run done"));
    }

    @Test
    public void reportingTakesTheStoryAwayAndBlockingItsAuthorRemovesAllTheirStories() {
        FeedApi feed = AppHarness.backend().feed;
        Person troll = Person.signUp("Tom Troll");
        FeedApi.Story reported = Feed.story(troll, "Click this shady link", 10);
        Feed.story(troll, "Another shady offer", 10);
        Person me = Feed.follow(Person.signUp("Rosa Reporter"), 10);
        DashboardActivity dashboard = Feed.signInHere(me);
        Feed.waitForText(dashboard, "Click this shady link");

        // Report with a reason: the server keeps the report and the story leaves the feed. The
        // menu of another's story offers no delete.
        Dialog menu = menuOf(dashboard, "Click this shady link");
        assertFalse(menu.findViewById(R.id.tv_delete_secret).isShown());
        Dialog report = tap(menu, R.id.tv_abuse);
        report.findViewById(R.id.bt_ok).performClick();
        AppHarness.idle();
        assertTrue("no reason picked: nothing is sent", reported.reports.isEmpty());
        report.findViewById(R.id.spam).performClick();
        report.findViewById(R.id.bt_ok).performClick();
        AppHarness.waitFor("the report on the server", () -> reported.reports.containsKey(me.user.id));
        AppHarness.waitFor("the story gone", () -> !Feed.shows(dashboard, "Click this shady link"));

        // Block the author from the report dialog of their other story.
        report = tap(menuOf(dashboard, "Another shady offer"), R.id.tv_abuse);
        report.findViewById(R.id.block_user_parent_id).performClick();
        AppHarness.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_block).performClick();
        AppHarness.waitFor("the block on the server", () -> AppHarness.backend().people.blockedBy(me.user).contains(troll.user.id));
        AppHarness.waitFor("the author's stories gone", () -> !Feed.shows(dashboard, "Another shady offer"));
        for (FeedApi.Story s : feed.feedOf(me.user, null)) {
            assertFalse(s.authorId == troll.user.id);
        }
    }

    @Test
    public void authorDeletesTheirOwnStory() {
        Person me = Feed.follow(Person.signUp("Dina Deleter"), 11);
        FeedApi.Story mine = Feed.story(me, "Posted this by mistake", 11);
        DashboardActivity dashboard = Feed.signInHere(me);
        Feed.waitForText(dashboard, "Posted this by mistake");

        Dialog confirm = tap(menuOf(dashboard, "Posted this by mistake"), R.id.tv_delete_secret);
        confirm.findViewById(R.id.bt_ok).performClick();
        AppHarness.waitFor("the delete on the server", () -> mine.deleted);
        AppHarness.waitFor("the story gone", () -> !Feed.shows(dashboard, "Posted this by mistake"));
    }

    /** Opens the menu of the story's card. */
    static Dialog menuOf(DashboardActivity dashboard, String text) {
        Feed.card(dashboard, text).findViewById(R.id.iv_down_arrow).performClick();
        AppHarness.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the shown item of the menu and returns the dialog that item opens. */
    static Dialog tap(Dialog menu, int item) {
        View entry = menu.findViewById(item);
        assertTrue(entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        AppHarness.idle();
        return ShadowDialog.getLatestDialog();
    }

    static void hide(DashboardActivity dashboard, String text) {
        tap(menuOf(dashboard, text), R.id.tv_hide);
    }
}
