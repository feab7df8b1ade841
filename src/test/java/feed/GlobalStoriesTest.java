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
import support.Person;

/** Global stories: the globe asks for countries first, then shows each followed country's stories. */
@RunWith(RobolectricTestRunner.class)
public class GlobalStoriesTest {

    @Test
    public void choosingACountryShowsItsStories() {
        FeedApi feed = AppHarness.backend().feed;
        Person nepali = Person.signUp("Bikash Kathmandu");
        nepali.user.countryIso = "NP";
        Feed.story(nepali, "Snow on the peaks today", 3);
        Person me = Person.signUp("Gita Globe");

        Activity select = openGlobe(Feed.signInHere(me));
        assertTrue(select instanceof GlobalSelectActivity);
        RecyclerView countries = select.findViewById(R.id.topics_recycler_view);
        AppHarness.waitFor("the countries", () -> AppHarness.texts(countries).contains("Nepal"));
        AppHarness.tapRow(countries, "Nepal");
        AppHarness.click(select, R.id.done_btn);
        AppHarness.waitFor("the choice on the server", () -> feed.globeOf(me.user).contains("6"));

        Activity global = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(global instanceof GlobalSecretsActivity);
        AppHarness.waitFor("the country's stories", () -> AppHarness.texts(global.getWindow().getDecorView()).contains("Snow on the peaks today"));
        assertTrue(AppHarness.texts(global.getWindow().getDecorView()).contains("Nepal"));
    }

    @Test
    public void doneWithNoCountryChosenIsRefused() {
        Person me = Person.signUp("Nora Nowhere");
        Activity select = openGlobe(Feed.signInHere(me));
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
        Person aussie = Person.signUp("Mia Sydney");
        aussie.user.countryIso = "AU";
        Feed.story(aussie, "Surf is up at Bondi", 8);
        Person canadian = Person.signUp("Liam Toronto");
        canadian.user.countryIso = "CA";
        Feed.story(canadian, "First snow of the season", 8);
        // Australia's stories were chosen on another phone.
        Person me = Person.signUp("Ola Traveller");
        com.google.gson.JsonObject australia = new com.google.gson.JsonObject();
        australia.add("follow_country_id", com.google.gson.JsonParser.parseString("[\"8\"]"));
        Feed.ok(me.post("/Globe/manageCountries", australia));

        Activity global = openGlobe(Feed.signInHere(me));
        assertTrue(global instanceof GlobalSecretsActivity);
        AppHarness.waitFor("Australia's stories", () -> AppHarness.texts(global.getWindow().getDecorView()).contains("Surf is up at Bondi"));

        AppHarness.click(global, R.id.iv_icon_id);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView countries = sheet.findViewById(R.id.rv_user_list);
        AppHarness.tapRow(countries, "Canada");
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
