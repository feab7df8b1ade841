package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.trendingvideos.TrendingVideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.notifications.NotificationsFragment;
import app.push.MyFirebaseMsgService;
import app.secret.share.FeedController;
import feed.Feed;
import stubs.server.FeedApi.Story;
import stubs.server.MediaApi;
import support.AppHarness;
import support.Person;

/** Pushes shown and routed on tap; the push token registered with the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Firebase hands a push to the app's messaging service as it would on a device. */
    static MyFirebaseMsgService deliver(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("obvotor@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        MyFirebaseMsgService service = Robolectric.setupService(MyFirebaseMsgService.class);
        service.onMessageReceived(message.build());
        return service;
    }

    static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) SagoonApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The shown notification with the title. */
    static Notification shown(String title) {
        for (Notification n : shown()) {
            if (title.equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** A tap on the notification: the system starts the screen its intent names. */
    static Activity tap(Notification notification) {
        AppHarness.clearStarted();
        return AppHarness.follow(shadowOf(notification.contentIntent).getSavedIntent());
    }

    /** Two videos of the friend, the second played more; answers the first one's id. */
    static String twoVideos(Person friend) {
        MediaApi media = AppHarness.backend().media;
        String video = media.publishVideo(friend.user, "Harbour at dusk", 4, media.putFile("dusk.mp4", "video".getBytes(), "video/mp4")).id;
        media.publishVideo(friend.user, "Kites at noon", 4, media.putFile("noon.mp4", "video".getBytes(), "video/mp4")).plays = 5;
        return video;
    }

    /** A push that the video is trending. */
    static void deliverTrending(String video) {
        deliver("event", "Dashboard", "event_type", "TrendingVideos", "module", "Dashboard", "id", video,
                "title", "Trending now", "content", "Harbour at dusk");
    }

    /** Taps the trending push; answers the player it opens, once its videos are in. */
    static TrendingVideoViewActivity openTrending() {
        tap(shown("Trending now"));
        Intent trending = AppHarness.nextScreen();
        assertEquals(TrendingVideoViewActivity.class.getName(), trending.getComponent().getClassName());
        TrendingVideoViewActivity player = (TrendingVideoViewActivity) AppHarness.follow(trending);
        AppHarness.waitFor("the videos", () -> player.videoFragment != null && !player.videoFragment.mediaList.isEmpty());
        return player;
    }

    @Test
    public void severalPushesAreShownAndEachTapOpensItsOwnTarget() {
        Person friend = Person.signUp("Omar Sharer");
        Story story = Feed.story(friend, "Monsoon is here", 1);
        String video = twoVideos(friend);
        Person.signUp("Lena Reader").signInHere();

        deliver("event", "Secrets", "event_type", "SecretCommentList", "module", "Secrets", "id", story.id,
                "title", "Omar commented", "content", "Monsoon is here");
        deliverTrending(video);
        deliver("event", "BellNotification", "event_type", "BellNotification", "module", "Bell",
                "title", "You have news", "content", "Omar commented on a story");
        assertEquals(3, shown().size());
        assertEquals("Monsoon is here", shown("Omar commented").extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The comment push opens the story with its comments.
        tap(shown("Omar commented"));
        Intent detail = AppHarness.nextScreen();
        assertEquals("com.obvotor.secrets.OpenSecrets.StoryDetailsActivity", detail.getComponent().getClassName());
        assertEquals(Integer.parseInt(story.id), detail.getBundleExtra("BUNDLE_DATA").getInt("secretid"));
        assertTrue(detail.getBundleExtra("BUNDLE_DATA").getBoolean("iscommentrequest"));

        // The trending push plays the pushed video first.
        TrendingVideoViewActivity player = openTrending();
        assertEquals("Harbour at dusk", player.videoFragment.mediaList.get(0).getSecret().getContent());
        AppHarness.waitFor("its caption", () -> AppHarness.texts(player.getWindow().getDecorView()).contains("Harbour at dusk"));

        // The bell push opens the dashboard's notifications.
        DashboardActivity bell = (DashboardActivity) tap(shown("You have news"));
        assertTrue(bell.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationsFragment);
    }

    @Test
    public void withAnExpiredTokenTheTrendingPushStillPlaysThePushedVideoFirst() {
        String video = twoVideos(Person.signUp("Omar Sharer"));
        Person me = Person.signUp("Lena Reader");
        me.signInHere();
        me.backend.accounts.expireToken(SagoonApplication.getInstance().getPreferenceHelper().getString("token"));

        deliverTrending(video);
        assertEquals("Harbour at dusk", openTrending().videoFragment.mediaList.get(0).getSecret().getContent());
    }

    /** A push about the user's own profile opens the dashboard on the profile tab and stays there. */
    @Test
    public void aProfilePushOpensTheOwnProfile() {
        Person.signUp("Pia Profile").signInHere();
        deliver("event", "ProfilePage", "event_type", "ProfilePageDisplay", "module", "Profile",
                "title", "Your profile", "content", "Three people viewed your profile");

        DashboardActivity dashboard = (DashboardActivity) tap(shown("Your profile"));
        Fragment hosted = dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(hosted instanceof FeedController);
        assertEquals("my_profile", hosted.getArguments().getString("STORY_LISTING_TYPE"));
    }

    @Test
    public void thePushTokenIsRegisteredForTheUserWhoSignsInAndAgainWhenItChanges() {
        Person me = Person.signUp("Tom Token");
        // Firebase gives the app a token before anyone is signed in: nothing is sent yet.
        MyFirebaseMsgService service = Robolectric.setupService(MyFirebaseMsgService.class);
        service.onNewToken("fcm-first");
        assertNull(AppHarness.backend().system.pushTokens.get(me.user.id));

        me.signInHere();
        AppHarness.waitFor("the token registration", () -> "fcm-first".equals(AppHarness.backend().system.pushTokens.get(me.user.id)));

        service.onNewToken("fcm-second");
        AppHarness.waitFor("the new token", () -> "fcm-second".equals(AppHarness.backend().system.pushTokens.get(me.user.id)));
    }

    @Test
    public void aVerificationPushMarksTheEmailVerifiedAndAPushWithoutEventShowsNothing() {
        Person me = Person.signUp("Vera Verify");
        me.signInHere();
        assertEquals(0, (int) SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getEmailVerified());

        deliver("content", "no event here");
        assertTrue(shown().isEmpty());

        deliver("event", "Profile", "event_type", "accountverification", "email_verified", "1",
                "title", "Email verified", "content", "Your email is verified");
        assertEquals(1, (int) SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getEmailVerified());
        assertFalse(shown().isEmpty());
    }
}
