package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FeedApi;
import support.AppHarness;
import support.Person;

/** Reactions to a story and the engagement the feed records (views). */
@RunWith(RobolectricTestRunner.class)
public class ReactionsTest {

    @Test
    public void aLikeAndAReactionFromTheBarCountOnTheServerAndShowOnTheCard() {
        FeedApi.Story story = Feed.story(Person.signUp("Kiran Poster"), "Sunrise over the hills today", 8);
        Person me = Person.signUp("Lena Liker");
        DashboardActivity dashboard = Feed.signInHere(me);
        Feed.waitForText(dashboard, "Sunrise over the hills today");
        // Showing the story in the feed counts one view of it.
        AppHarness.waitFor("the story's view", () -> story.views == 1);

        card(dashboard).findViewById(R.id.ll_my_reaction).performClick();
        AppHarness.waitFor("the like on the server", () -> story.count(1) == 1);
        card(dashboard).findViewById(R.id.ll_my_reaction).performClick();
        AppHarness.waitFor("the like taken back", () -> story.count(1) == 0);
        assertNull(story.reactions.get(me.user.id));

        // A long press on the like opens the bar of five reactions in place of the action row.
        card(dashboard).findViewById(R.id.ll_my_reaction).performLongClick();
        AppHarness.idle();
        assertEquals(View.GONE, card(dashboard).findViewById(R.id.ll_reactions_traction_share).getVisibility());
        View love = card(dashboard).findViewById(R.id.iv_reaction3);
        assertTrue(love.isShown());
        love.performClick();
        AppHarness.waitFor("the love on the server", () -> story.count(3) == 1);
        assertEquals(Integer.valueOf(3), story.reactions.get(me.user.id));
        View card = card(dashboard);
        assertEquals(View.GONE, card.findViewById(R.id.rl_reactions).getVisibility());
        assertEquals("1 " + dashboard.getString(R.string.like), ((TextView) card.findViewById(R.id.tv_total_reactions)).getText().toString());
        assertEquals(1, story.views);
    }

    /** The card of the story, scrolled into view. */
    static View card(DashboardActivity dashboard) {
        int position = Feed.positionOf(dashboard, "Sunrise over the hills today");
        AppHarness.idle();
        return Feed.listOf(dashboard).findViewHolderForAdapterPosition(position).itemView;
    }
}
