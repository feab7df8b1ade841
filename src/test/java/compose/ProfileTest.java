package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.me.activity.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import feed.Feed;
import support.AppHarness;
import support.Person;

/** Viewing a profile, one's own (the profile tab, with its tagline) and another user's (from their story). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theAuthorOfAStoryInTheFeedOpensOnTheirProfile() {
        Person omar = Person.signUp("Omar Other");
        Person me = Person.signUp("Mia Viewer");
        Feed.inBook(omar, me);
        JsonObject tagline = new JsonObject();
        tagline.addProperty("tagline", "Gardener at heart");
        omar.post("/Profile/updateTagline", tagline);
        Feed.story(omar, "The garden is blooming", Feed.CIRCLE);

        ProfileActivity profile = openAuthorOf(me, "The garden is blooming");
        AppHarness.waitFor("the profile", () -> "Omar Other".equals(profile.userName));
        assertEquals("" + omar.user.id, profile.userId);
        RecyclerView stories = profile.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("the story", () -> AppHarness.row(stories, "The garden is blooming") != null);
        // Their header, with their tagline (not mine, nor my "add a tagline" control).
        stories.scrollToPosition(0);
        AppHarness.idle();
        TextView shown = stories.findViewById(R.id.tvtagline);
        assertEquals("Gardener at heart", shown.getText().toString());
    }

    @Test
    public void theProfileTabShowsMyOwnStoriesAndTheTaglineISaveAtOnce() {
        Person me = Person.signUp("Sol Self");
        Feed.story(me, "Notes from my first week", Feed.CIRCLE);

        DashboardActivity dashboard = (DashboardActivity) me.signInHere();
        AppHarness.tapMenuItem(dashboard, R.id.menu_item_profile);
        RecyclerView profile = dashboard.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("my name on my profile", () -> AppHarness.texts(profile).contains("Sol Self"));
        AppHarness.waitFor("my story on my profile", () -> AppHarness.row(profile, "Notes from my first week") != null);

        // "Add a tagline" in my header: the saved tagline shows there at once.
        profile.scrollToPosition(0);
        AppHarness.idle();
        profile.findViewById(R.id.tvtagline).performClick();
        AppHarness.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.referral_text)).setText("Learning every day");
        sheet.findViewById(R.id.save_tag_button).performClick();
        AppHarness.waitFor("the tagline on the server",
                () -> "Learning every day".equals(AppHarness.backend().compose.taglines.get(me.user.id)));
        AppHarness.waitFor("the tagline in my header", () ->
                "Learning every day".equals(((TextView) profile.findViewById(R.id.tvtagline)).getText().toString()));
    }

    @Test
    public void withAnExpiredTokenMyProfileStillShowsMyStories() {
        Person me = Person.signUp("Eve Expired");
        Feed.story(me, "Back from the mountains", Feed.CIRCLE);

        DashboardActivity dashboard = (DashboardActivity) me.signInHere();
        me.backend.accounts.expireToken(SagoonApplication.getInstance().getPreferenceHelper().getString("token"));
        AppHarness.tapMenuItem(dashboard, R.id.menu_item_profile);
        RecyclerView profile = dashboard.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("my story on my profile", () -> AppHarness.row(profile, "Back from the mountains") != null);
    }

    @Test
    public void blockingFromTheProfileIsKeptOnTheServerAndOnTheDevice() {
        Person bo = Person.signUp("Bo Blocked");
        Person me = Person.signUp("Kim Keeper");
        Feed.inBook(bo, me);
        Feed.story(bo, "Anyone up for chess", Feed.CIRCLE);

        ProfileActivity profile = openAuthorOf(me, "Anyone up for chess");
        AppHarness.waitFor("the profile", () -> "Bo Blocked".equals(profile.userName));
        AppHarness.click(profile, R.id.iv_icon_id);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_block).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_block).performClick();

        AppHarness.waitFor("the block on the server",
                () -> AppHarness.backend().people.blockedBy(me.user).contains(bo.user.id));
        AppHarness.waitFor("the block on the device", () -> SagoonApplication.getInstance().getPreferenceHelper()
                .getUserInfo().getBlockedUsers().contains(bo.user.id));
        assertTrue(profile.isBlocked);
    }

    /**
     * From the dashboard the viewer's sign-in opens: the story's "posted by" row shows its author's
     * card, and tapping the card opens the author's profile.
     */
    static ProfileActivity openAuthorOf(Person viewer, String story) {
        Activity dashboard = viewer.signInHere();
        RecyclerView feed = dashboard.findViewById(R.id.open_secrets_recycler_view);
        View[] row = new View[1];
        AppHarness.waitFor("the story in the feed", () -> (row[0] = AppHarness.row(feed, story)) != null);
        row[0].findViewById(R.id.rl_posted_by).performClick();
        AppHarness.idle();
        row[0].findViewById(R.id.user_profile_dialog).performClick();
        AppHarness.idle();
        Activity profile = AppHarness.follow(AppHarness.nextStarted());
        return (ProfileActivity) profile;
    }
}
