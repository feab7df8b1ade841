package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.push.MyFirebaseMsgService;
import stubs.server.FeedApi.Story;
import support.AppHarness;

/** J39: pushes shown and routed on tap; the push token registered with the backend. */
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

    @Test
    public void aStoryPushIsShownAndItsTapOpensTheStory() {
        Phone friend = Phone.signUp("Omar Sharer");
        Story story = AppHarness.backend().feed.post(friend.user, "Monsoon is here", 1);
        Phone.signUp("Lena Reader").signedInHere();

        deliver("event", "Secrets", "event_type", "SecretDetail", "id", story.id,
                "title", "Omar shared a story", "content", "Monsoon is here");
        List<Notification> notifications = shown();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Omar shared a story", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Monsoon is here", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap: the notification's intent opens the dashboard, which opens the story.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
        AppHarness.follow(tap);
        Intent detail = Phone.nextScreen();
        assertEquals("com.obvotor.secrets.OpenSecrets.StoryDetailsActivity", detail.getComponent().getClassName());
        assertEquals(Integer.parseInt(story.id), detail.getBundleExtra("BUNDLE_DATA").getInt("secretid"));
    }

    @Test
    public void thePushTokenIsRegisteredForTheUserWhoSignsInAndAgainWhenItChanges() {
        Phone me = Phone.signUp("Tom Token");
        // Firebase gives the app a token before anyone is signed in: nothing is sent yet.
        MyFirebaseMsgService service = Robolectric.setupService(MyFirebaseMsgService.class);
        service.onNewToken("fcm-first");
        assertNull(AppHarness.backend().system.pushTokens.get(me.user.id));

        me.signInWithPassword();
        AppHarness.waitFor("the token registration", () -> "fcm-first".equals(AppHarness.backend().system.pushTokens.get(me.user.id)));

        service.onNewToken("fcm-second");
        AppHarness.waitFor("the new token", () -> "fcm-second".equals(AppHarness.backend().system.pushTokens.get(me.user.id)));
    }

    @Test
    public void aVerificationPushMarksTheEmailVerifiedAndAPushWithoutEventShowsNothing() {
        Phone me = Phone.signUp("Vera Verify").signedInHere();
        assertEquals(0, (int) me.info.getEmailVerified());

        deliver("content", "no event here");
        assertTrue(shown().isEmpty());

        deliver("event", "Profile", "event_type", "accountverification", "email_verified", "1",
                "title", "Email verified", "content", "Your email is verified");
        assertEquals(1, (int) SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getEmailVerified());
        assertFalse(shown().isEmpty());
    }
}
