package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.newcamera.activities.ShareStoryActivity;
import com.obvotor.secrets.OpenSecrets.MyShareBraodCast;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ComposeApi;
import stubs.server.FeedApi;
import feed.Feed;
import support.AppHarness;
import support.Person;
import support.PhoneBook;

/** Sharing a story from the feed with contacts on the app, and to other apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareStoryTest {

    @Test
    public void aStoryInTheFeedIsSentToAContactOnTheApp() {
        ComposeApi compose = AppHarness.backend().compose;
        Person friend = Person.signUp("Fiona Friend");
        Person me = Person.signUp("Sam Sharer");
        String storyId = Feed.story(me, "Our team won the final", Feed.CIRCLE).id;
        // My phone book has Fiona in it, and I let the app read it.
        PhoneBook.install();
        PhoneBook.add(3, "Fiona Friend", "+91 " + friend.user.mobile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        // The story's share button in the feed offers sharing in the app, which opens the send-to screen.
        DashboardActivity dashboard = (DashboardActivity) me.signInHere();
        RecyclerView feed = dashboard.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("the story in the feed", () -> AppHarness.row(feed, "Our team won the final") != null);
        AppHarness.row(feed, "Our team won the final").findViewById(R.id.ll_share_secret).performClick();
        AppHarness.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_in_app).performClick();
        AppHarness.idle();
        Activity share = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(share instanceof ShareStoryActivity);

        // "Access my contacts" reads my phone book (a moment later), uploads it and lists who is on the app.
        AppHarness.click(share, R.id.bt_connect);
        RecyclerView list = share.findViewById(R.id.topics_recycler_view);
        AppHarness.waitFor("my contacts on the app", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 2;
        });
        AppHarness.idle();
        RecyclerView.ViewHolder fiona = list.findViewHolderForAdapterPosition(1);
        assertEquals("Fiona", ((TextView) fiona.itemView.findViewById(R.id.tv_user_name)).getText().toString());
        fiona.itemView.performClick();
        AppHarness.click(share, R.id.post_id);

        AppHarness.waitFor("the share on the server", () -> compose.story(storyId).sharedWith.contains(friend.user.id));
        assertEquals(1, AppHarness.backend().feed.story(storyId).shares);
        // The screen closes a moment after telling the user.
        AppHarness.waitFor("the message", () -> AppHarness.texts(share.findViewById(android.R.id.content)).contains("Story shared with 1 contact"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(share.isFinishing());
    }

    @Test
    public void aStorySharedToAnotherAppCarriesItsLinkAndIsCounted() {
        Person me = Person.signUp("Ola Outward");
        String storyId = Feed.story(me, "Sunset over the harbour", Feed.CIRCLE).id;
        Application app = RuntimeEnvironment.getApplication();
        AppHarness.installMessenger();

        DashboardActivity dashboard = (DashboardActivity) me.signInHere();
        RecyclerView feed = dashboard.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("the story in the feed", () -> AppHarness.row(feed, "Sunset over the harbour") != null);
        // The story is drawn to a picture and a short link made for it; the chooser offers both.
        Intent chooser = AppHarness.shareToFirstApp(AppHarness.row(feed, "Sunset over the harbour"));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)
                .contains(AppHarness.backend().url() + "/refer?extra=https"));

        // The system reports the app picked; the share is counted on the server.
        PendingIntent picked = PendingIntent.getBroadcast(app, 1, new Intent(app, MyShareBraodCast.class), PendingIntent.FLAG_NO_CREATE);
        try {
            picked.send(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                    new ComponentName("com.example.messenger", "com.example.messenger.Share")));
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        AppHarness.waitFor("the share count", () -> AppHarness.backend().feed.story(storyId).shares == 1);
    }

    @Test
    public void withAnExpiredTokenACardStillShowsItsShareCount() {
        FeedApi.Story story = Feed.story(Person.signUp("Omar Sharer"), "Monsoon is here", 1);
        Person me = Feed.follow(Person.signUp("Lena Reader"), 1);
        Runnable[] restore = new Runnable[1];
        restore[0] = me.backend.route("GET", "/Story/getShareCount/{story_id}", call -> {
            // Meanwhile two people shared the story, and the phone's token expired.
            restore[0].run();
            story.shares = 2;
            me.backend.accounts.expireToken(call.token());
            return me.backend.accounts.requireUser(call);
        });
        try {
            DashboardActivity dashboard = Feed.signInHere(me);
            AppHarness.waitFor("the share count", () -> AppHarness.texts(Feed.card(dashboard, "Monsoon is here")).contains("2 Shares"));
        } finally {
            restore[0].run();
        }
    }
}
