package feed;

import static org.junit.Assert.assertEquals;

import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.vo.Secret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.FeedApi;
import support.AppHarness;
import support.Person;

/** The rules the feed jobs rest on: paging through the feed. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    @Test
    public void feedPagesThroughEveryStoryOnce() {
        FeedApi feed = AppHarness.backend().feed;
        int pageSize = feed.pageSize;
        feed.pageSize = 2;
        try {
            Person friend = Person.signUp("Pia Pager");
            for (int i = 1; i <= 5; i++) {
                Feed.story(friend, "Page story " + i, 12);
            }
            DashboardActivity dashboard = Feed.signInHere(Feed.follow(Person.signUp("Quin Scroller"), 12));
            // The list asks for the next page as its end comes into view, up to the last page.
            Feed.waitForText(dashboard, "Page story 1");
            List<String> shown = new ArrayList<>();
            for (Object item : Feed.feedOf(dashboard).items) {
                if (item instanceof Secret) {
                    shown.add(((Secret) item).getContent());
                }
            }
            assertEquals(List.of("Page story 5", "Page story 4", "Page story 3", "Page story 2", "Page story 1"), shown);
        } finally {
            feed.pageSize = pageSize;
        }
    }
}
