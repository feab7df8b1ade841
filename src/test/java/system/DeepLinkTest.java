package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.common.ui.activities.SplashActivity;
import com.obvotor.deeplink.activities.DeepLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import app.share.ShareHelper;
import io.branch.referral.Branch;
import stubs.server.FeedApi.Story;
import support.AppHarness;

/** J40: opening the app from a shared story link. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** The sharer shares the story the way the feed's share button does; returns the link in the message. */
    static String shareLinkOf(Story story) {
        Phone.signUp("Sam Sharer").signedInHere();
        android.app.Activity dashboard = Phone.openDashboard();
        while (AppHarness.nextStarted() != null) {
            // screens the dashboard opened by itself
        }
        ShareHelper.shareProfileLink(dashboard, null, "share_type_secret", "1", story.id, story.content,
                null, "https://www.socialapp.example/story/" + story.id, null, null);
        Intent chooser = AppHarness.nextStarted();
        String message = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        String encoded = message.substring(message.indexOf("?extra=") + "?extra=".length());
        return URLDecoder.decode(encoded, StandardCharsets.UTF_8);
    }

    /** A tap on the link on a phone with the app: the system starts the app's link screen. */
    static void tap(Uri uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri).setClass(SagoonApplication.getAppContext(), DeepLinkActivity.class);
        AppHarness.launch(DeepLinkActivity.class, view);
    }

    @Test
    public void aSharedStoryLinkOpensTheStoryForASignedInUser() {
        Story story = AppHarness.backend().feed.post(Phone.signUp("Ana Author").user, "Sunset over the bay", 1);
        String link = shareLinkOf(story);
        Uri opens = Branch.getInstance().resolveTap(link);
        assertNotNull(opens);
        assertEquals("obvotor", opens.getScheme());
        assertEquals("open", opens.getHost());

        Phone.signUp("Rita Receiver").signedInHere();
        tap(opens);
        Intent detail = AppHarness.nextStarted();
        assertEquals("com.obvotor.secrets.OpenSecrets.StoryDetailsActivity", detail.getComponent().getClassName());
        assertEquals(Integer.parseInt(story.id), detail.getBundleExtra("BUNDLE_DATA").getInt("secretid"));
    }

    @Test
    public void withoutASessionOrWithAnUnknownLinkTheAppStartsFromTheSplash() {
        Story story = AppHarness.backend().feed.post(Phone.signUp("Ana Author").user, "Rainy morning", 1);
        Uri opens = Branch.getInstance().resolveTap(shareLinkOf(story));
        SagoonApplication.getInstance().getPreferenceHelper().removeKey("token");
        tap(opens);
        assertEquals(SplashActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        Phone.signUp("Rita Receiver").signedInHere();
        tap(Uri.parse("obvotor://open?link_click_id=no-such-link"));
        Intent next = AppHarness.nextStarted();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppHarness.nextStarted() == null);
    }
}
