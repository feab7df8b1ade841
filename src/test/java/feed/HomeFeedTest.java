package feed;

import static org.junit.Assert.assertTrue;

import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FeedApi;
import support.AppHarness;

/** J14: the home feed shows the stories the server holds for the signed-in user, and new ones on a pull. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void dashboardFeedShowsTheServersStories() {
        FeedApi feed = AppHarness.backend().feed;
        Feed friend = Feed.signUp("Asha Writer");
        feed.post(friend.user, "The monsoon arrived early this year", 1);
        feed.post(friend.user, "Best street food is in the old town", 7);
        Feed.signUp("Rita Reader").follow(1, 7).signInHere();

        DashboardActivity dashboard = Feed.openDashboard();
        Feed.waitForText(dashboard, "Best street food is in the old town");
        assertTrue(Feed.shows(dashboard, "The monsoon arrived early this year"));

        // A story posted meanwhile comes in when the feed is pulled down at its top.
        feed.post(friend.user, "Fresh from the market just now", 1);
        Feed.pullDown(dashboard);
        Feed.waitForText(dashboard, "Fresh from the market just now");
    }
}
