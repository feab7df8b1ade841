package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FeedApi;
import support.AppHarness;
import support.Person;

/** J15: reactions to a story and the engagement the feed records (views). */
@RunWith(RobolectricTestRunner.class)
public class ReactionsTest {

    @Test
    public void likingAStoryCountsOnTheServerAndTappingAgainTakesItBack() {
        FeedApi.Story story = Feed.story(Person.signUp("Kiran Poster"), "Sunrise over the hills today", 8);
        Person me = Feed.follow(Person.signUp("Lena Liker"), 8);
        DashboardActivity dashboard = Feed.signInHere(me);
        Feed.waitForText(dashboard, "Sunrise over the hills today");
        // Showing the story in the feed counts one view of it.
        AppHarness.waitFor("the story's view", () -> story.views == 1);

        like(dashboard, "Sunrise over the hills today");
        AppHarness.waitFor("the like on the server", () -> story.count(1) == 1);
        assertEquals(Integer.valueOf(1), story.reactions.get(me.user.id));

        like(dashboard, "Sunrise over the hills today");
        AppHarness.waitFor("the like taken back", () -> story.count(1) == 0);
        assertNull(story.reactions.get(me.user.id));
        assertEquals(1, story.views);
    }

    static void like(DashboardActivity dashboard, String text) {
        int position = Feed.positionOf(dashboard, text);
        View card = Feed.listOf(dashboard).findViewHolderForAdapterPosition(position).itemView;
        card.findViewById(R.id.ll_my_reaction).performClick();
        AppHarness.idle();
    }
}
