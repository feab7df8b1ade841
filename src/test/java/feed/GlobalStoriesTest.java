package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.newcamera.activities.GlobalSecretsActivity;
import com.obvotor.newcamera.activities.GlobalSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FeedApi;
import support.AppHarness;

/** J22: global stories: the globe asks for countries first, then shows each followed country's stories. */
@RunWith(RobolectricTestRunner.class)
public class GlobalStoriesTest {

    @Test
    public void choosingACountryShowsItsStories() {
        FeedApi feed = AppHarness.backend().feed;
        Feed nepali = Feed.signUp("Bikash Kathmandu");
        nepali.user.countryIso = "NP";
        feed.post(nepali.user, "Snow on the peaks today", 3);
        Feed me = Feed.signUp("Gita Globe").signInHere();

        Activity select = openGlobe(Feed.openDashboard());
        assertTrue(select instanceof GlobalSelectActivity);
        RecyclerView countries = select.findViewById(R.id.topics_recycler_view);
        AppHarness.waitFor("the countries", () -> AppHarness.texts(countries).contains("Nepal"));
        Feed.tapRow(countries, "Nepal");
        AppHarness.click(select, R.id.done_btn);
        AppHarness.waitFor("the choice on the server", () -> feed.globeOf(me.user).contains("6"));

        Activity global = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(global instanceof GlobalSecretsActivity);
        AppHarness.waitFor("the country's stories", () -> AppHarness.texts(global.getWindow().getDecorView()).contains("Snow on the peaks today"));
        assertTrue(AppHarness.texts(global.getWindow().getDecorView()).contains("Nepal"));
    }

    @Test
    public void doneWithNoCountryChosenIsRefused() {
        Feed me = Feed.signUp("Nora Nowhere").signInHere();
        Activity select = openGlobe(Feed.openDashboard());
        RecyclerView countries = select.findViewById(R.id.topics_recycler_view);
        AppHarness.waitFor("the countries", () -> AppHarness.texts(countries).contains("Nepal"));
        AppHarness.click(select, R.id.done_btn);
        AppHarness.waitFor("the refusal", () -> AppHarness.texts(select.getWindow().getDecorView())
                .contains("Please select atleast one country to show Global Stories"));
        assertTrue(AppHarness.backend().feed.globeOf(me.user).isEmpty());
        assertTrue(!select.isFinishing() && AppHarness.nextStarted() == null);
    }

    @Test
    public void aFollowedCountryOpensStraightAwayAndTheSheetAddsAnother() {
        FeedApi feed = AppHarness.backend().feed;
        Feed aussie = Feed.signUp("Mia Sydney");
        aussie.user.countryIso = "AU";
        feed.post(aussie.user, "Surf is up at Bondi", 8);
        Feed canadian = Feed.signUp("Liam Toronto");
        canadian.user.countryIso = "CA";
        feed.post(canadian.user, "First snow of the season", 8);
        Feed me = Feed.signUp("Ola Traveller").signInHere();
        feed.globeOf(me.user).add("8");

        Activity global = openGlobe(Feed.openDashboard());
        assertTrue(global instanceof GlobalSecretsActivity);
        AppHarness.waitFor("Australia's stories", () -> AppHarness.texts(global.getWindow().getDecorView()).contains("Surf is up at Bondi"));

        AppHarness.click(global, R.id.iv_icon_id);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView countries = sheet.findViewById(R.id.rv_user_list);
        Feed.tapRow(countries, "Canada");
        sheet.findViewById(R.id.bt_connect).performClick();
        AppHarness.waitFor("the choice on the server", () -> feed.globeOf(me.user).contains("9"));
        com.google.android.material.tabs.TabLayout tabs = global.findViewById(R.id.tabLayout);
        AppHarness.waitFor("two tabs", () -> tabs.getTabCount() == 2);
        assertEquals("Canada", tabs.getTabAt(1).getText().toString());
    }

    /** Taps the globe in the dashboard's toolbar and opens the screen it starts. */
    static Activity openGlobe(DashboardActivity dashboard) {
        shadowOf(dashboard).clickMenuItem(R.id.item_global_secrets);
        AppHarness.waitFor("the globe", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = AppHarness.nextStarted();
        return AppHarness.follow(next);
    }
}
