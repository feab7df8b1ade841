package feed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.secrets.OpenSecrets.StoryDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FeedApi;
import support.AppHarness;
import support.Person;

/** One story's detail, opened from the bell notification about it. */
@RunWith(RobolectricTestRunner.class)
public class StoryDetailTest {

    @Test
    public void aCommentNotificationOpensTheStoryWithItsComment() {
        Person me = Feed.follow(Person.signUp("Sara Storyteller"), 5);
        FeedApi.Story story = Feed.story(me, "My first trip abroad", 5);
        Feed.comment(Person.signUp("Ravi Reader"), story, "Have a great time there");

        Activity detail = openNotification(Feed.signInHere(me), "Ravi Reader commented on your story");
        assertTrue(detail instanceof StoryDetailsActivity);
        AppHarness.waitFor("the story", () -> AppHarness.texts(detail.getWindow().getDecorView()).contains("My first trip abroad"));
        assertTrue(AppHarness.texts(detail.getWindow().getDecorView()).contains("Have a great time there"));
    }

    @Test
    public void aStoryDeletedSinceTheNotificationShowsNoStory() {
        Person me = Person.signUp("Omid Late");
        FeedApi.Story story = Feed.story(me, "Here today, gone tomorrow", 5);
        Feed.comment(Person.signUp("Lila Late"), story, "Nice one");
        // Deleted from the author's other phone after the comment came in.
        JsonObject delete = new JsonObject();
        delete.addProperty("story_id", story.id);
        Feed.ok(me.post("/Feed/story/delete", delete));

        Activity detail = openNotification(Feed.signInHere(me), "Lila Late commented on your story");
        AppHarness.waitFor("the error", () -> "This story is no longer available".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppHarness.texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.no_story_to_show)));
    }

    /** Opens the bell tab of the dashboard, taps the notification with the text and opens what it starts. */
    static Activity openNotification(DashboardActivity dashboard, String text) {
        BottomAppBar bar = dashboard.findViewById(R.id.bottom_app_bar);
        bar.getMenu().performIdentifierAction(R.id.menu_item_notifications, 0);
        AppHarness.idle();
        RecyclerView list = dashboard.findViewById(R.id.rv_notifications);
        AppHarness.waitFor("the notification", () -> AppHarness.texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                AppHarness.idle();
                break;
            }
        }
        return AppHarness.follow(AppHarness.nextStarted());
    }
}
