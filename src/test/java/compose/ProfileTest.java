package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.me.activity.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.AppHarness;

/** J23: viewing a profile, one's own (the profile tab) and another user's (from their story). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theAuthorOfAStoryInTheFeedOpensOnTheirProfile() {
        Composer omar = Composer.signUp("Omar Other");
        Composer me = Composer.signUp("Mia Viewer").signInHere().withConfig();
        AppHarness.backend().people.connect(me.user, omar.user);
        omar.postStory("The garden is blooming");

        ProfileActivity profile = openAuthorOf("The garden is blooming");
        AppHarness.waitFor("the profile", () -> "Omar Other".equals(profile.userName));
        assertEquals("" + omar.user.id, profile.userId);
        RecyclerView stories = profile.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("the story", () -> Composer.shows(stories, "The garden is blooming"));
    }

    @Test
    public void theProfileTabShowsMyOwnStories() {
        Composer me = Composer.signUp("Sol Self").signInHere().withConfig();
        me.postStory("Notes from my first week");

        DashboardActivity dashboard = (DashboardActivity) AppHarness.startApp();
        BottomAppBar bar = dashboard.findViewById(R.id.bottom_app_bar);
        bar.getMenu().performIdentifierAction(R.id.menu_item_profile, 0);
        AppHarness.idle();
        RecyclerView profile = dashboard.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("my name on my profile", () -> AppHarness.texts(profile).contains("Sol Self"));
        AppHarness.waitFor("my story on my profile", () -> Composer.shows(profile, "Notes from my first week"));
    }

    @Test
    public void blockingFromTheProfileIsKeptOnTheServerAndOnTheDevice() {
        Composer bo = Composer.signUp("Bo Blocked");
        Composer me = Composer.signUp("Kim Keeper").signInHere().withConfig();
        AppHarness.backend().people.connect(me.user, bo.user);
        bo.postStory("Anyone up for chess");

        ProfileActivity profile = openAuthorOf("Anyone up for chess");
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
     * From the dashboard the app opens on: the story's "posted by" row shows its author's card,
     * and tapping the card opens the author's profile.
     */
    static ProfileActivity openAuthorOf(String story) {
        DashboardActivity dashboard = (DashboardActivity) AppHarness.startApp();
        RecyclerView feed = dashboard.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("the story in the feed", () -> Composer.shows(feed, story));
        View row = Composer.rowShowing(feed, story);
        row.findViewById(R.id.rl_posted_by).performClick();
        AppHarness.idle();
        row.findViewById(R.id.user_profile_dialog).performClick();
        AppHarness.idle();
        Activity profile = AppHarness.follow(AppHarness.nextStarted());
        return (ProfileActivity) profile;
    }
}
