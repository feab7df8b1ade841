package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.common.ui.activities.SplashActivity;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.deeplink.activities.DeepLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import feed.Feed;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import stubs.server.FeedApi.Story;
import support.AppHarness;
import support.Person;

/** Opening the app from a shared story link. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Shares the story from its card in the feed to a messaging app on the phone, as a user taps
     * it; the link in the message.
     */
    static String shareLinkOf(DashboardActivity dashboard, String text) {
        AppHarness.installMessenger();
        Feed.waitForText(dashboard, text);
        String message = AppHarness.shareToFirstApp(Feed.card(dashboard, text)).<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT);
        return URLDecoder.decode(message.substring(message.indexOf("?extra=") + "?extra=".length()), StandardCharsets.UTF_8);
    }

    /** A tap on the link on a phone with the app: the system starts the app's link screen. */
    static void tap(Uri uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri).setClass(SagoonApplication.getAppContext(), DeepLinkActivity.class);
        AppHarness.launch(DeepLinkActivity.class, view);
    }

    @Test
    public void aSharedStoryLinkOpensTheStoryAndAnUnknownLinkTheSplash() {
        Story story = Feed.story(Person.signUp("Ana Author"), "Sunset over the bay", 1);
        DashboardActivity dashboard = Feed.signInHere(Feed.follow(Person.signUp("Rita Receiver"), 1));
        Uri opens = Branch.getInstance().resolveTap(shareLinkOf(dashboard, "Sunset over the bay"));
        assertNotNull(opens);
        assertEquals("obvotor", opens.getScheme());
        assertEquals("open", opens.getHost());

        tap(opens);
        Intent detail = AppHarness.nextStarted();
        assertEquals("com.obvotor.secrets.OpenSecrets.StoryDetailsActivity", detail.getComponent().getClassName());
        assertEquals(Integer.parseInt(story.id), detail.getBundleExtra("BUNDLE_DATA").getInt("secretid"));

        tap(Uri.parse("obvotor://open?link_click_id=no-such-link"));
        assertEquals(SplashActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue(AppHarness.nextStarted() == null);
    }

    @Test
    public void onAPhoneWhereNobodyIsSignedInALinkStartsTheAppFromTheSplash() {
        Story story = Feed.story(Person.signUp("Ana Author"), "Rainy morning", 1);
        // The link a friend's app made for the story (Branch keeps it).
        String link = Branch.getInstance().createShortUrl(new BranchUniversalObject().addContentMetadata("secret_id", story.id),
                new LinkProperties().addControlParameter("$android_deeplink_path", "obvotor://open"));
        tap(Branch.getInstance().resolveTap(link));
        assertEquals(SplashActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }
}
