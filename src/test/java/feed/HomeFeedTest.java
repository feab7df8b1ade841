package feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppHarness;
import support.Person;

/** The home feed shows the stories the server holds for the signed-in user, and new ones on a pull. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void dashboardFeedShowsTheServersStoriesAndAPullAfterAnOfflineOneBringsNewOnes() {
        Person friend = Person.signUp("Asha Writer");
        Feed.story(friend, "The monsoon arrived early this year", 1);
        Feed.story(friend, "Best street food is in the old town", 7);
        DashboardActivity dashboard = Feed.signInHere(Feed.follow(Person.signUp("Rita Reader"), 1, 7));
        Feed.waitForText(dashboard, "Best street food is in the old town");
        assertTrue(Feed.shows(dashboard, "The monsoon arrived early this year"));

        // Offline, a pull says so and lets go of the spinner.
        ConnectivityManager network = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Feed.pullDown(dashboard);
        assertTrue(AppHarness.texts(dashboard.getWindow().getDecorView()).contains(dashboard.getString(R.string.apphelper_no_internet)));
        assertFalse(Feed.feedOf(dashboard).swipeRefresh.isRefreshing());

        // Online again, a story posted meanwhile comes in on the next pull.
        shadowOf(network).setActiveNetworkInfo(online);
        Feed.story(friend, "Fresh from the market just now", 1);
        Feed.pullDown(dashboard);
        Feed.waitForText(dashboard, "Fresh from the market just now");
    }
}
