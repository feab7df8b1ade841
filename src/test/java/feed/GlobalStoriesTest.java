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

    /** Taps the globe in the dashboard's toolbar and opens the screen it starts. */
    static Activity openGlobe(DashboardActivity dashboard) {
        shadowOf(dashboard).clickMenuItem(R.id.item_global_secrets);
        AppHarness.waitFor("the globe", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = AppHarness.nextStarted();
        return AppHarness.follow(next);
    }
}
