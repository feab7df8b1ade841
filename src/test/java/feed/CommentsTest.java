package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.FeedApi;
import support.AppHarness;

/** J18: reading a story's comments, writing one with an @mention, editing and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void aCommentWithAMentionIsPostedEditedAndDeleted() {
        FeedApi feed = AppHarness.backend().feed;
        Feed author = Feed.signUp("Kabir Poster");
        FeedApi.Story story = feed.post(author.user, "Rain again in the city", 6);
        Feed.signUp("Zoya Early").comment(story, "Bring an umbrella");
        Feed.signUp("Mira Commenter").follow(6).signInHere();
        Activity comments = openComments(Feed.openDashboard(), "Rain again in the city");
        RecyclerView list = comments.findViewById(R.id.comment_list);
        AppHarness.waitFor("the comments", () -> AppHarness.texts(list).contains("Bring an umbrella"));

        // "@Ka" offers the story's author; picking him writes his name.
        AppHarness.type(comments, R.id.et_write_a_comment, "So true @Ka");
        RecyclerView people = comments.findViewById(R.id.filtered_contact_list);
        AppHarness.waitFor("the suggestion", () -> AppHarness.texts(people).contains("Kabir Poster"));
        people.getChildAt(0).performClick();
        AppHarness.click(comments, R.id.tv_send_message);
        AppHarness.waitFor("the comment on the server", () -> story.comments.size() == 2);
        FeedApi.Comment mine = story.comments.get(1);
        assertEquals("So true {{user:" + author.user.id + "}}", mine.content);
        assertTrue(AppHarness.backend().people.notificationsOf(author.user).stream().anyMatch(n -> "commentTag".equals(n.eventType)));
        AppHarness.waitFor("the comment shown", () -> AppHarness.texts(list).contains("So true Kabir Poster"));

        // Edit: the mention stays a mention.
        Intent editing = optionOf(list, "So true Kabir Poster", R.id.tv_edit);
        Activity edit = AppHarness.follow(editing);
        TextView text = edit.findViewById(R.id.et_edit_comment);
        text.append(", stay dry");
        AppHarness.click(edit, R.id.iv_ok_id);
        AppHarness.waitFor("the edit", () -> edit.isFinishing());
        assertEquals("So true {{user:" + author.user.id + "}}, stay dry", mine.content);
        shadowOf(comments).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        AppHarness.waitFor("the edit shown", () -> AppHarness.texts(list).contains("So true Kabir Poster, stay dry"));

        // Delete, after confirming.
        optionOf(list, "So true Kabir Poster, stay dry", R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        AppHarness.waitFor("the delete", () -> story.comments.size() == 1);
        AppHarness.waitFor("the comment gone", () -> !AppHarness.texts(list).contains("So true Kabir Poster, stay dry"));
    }

    @Test
    public void aCommentWrittenInTheFeedsBoxReachesTheStory() {
        FeedApi feed = AppHarness.backend().feed;
        Feed friend = Feed.signUp("Aisha Baker");
        FeedApi.Story story = feed.post(friend.user, "Fresh bread at six", 12);
        feed.post(friend.user, "Closed on Sunday", 12);
        Feed.signUp("Ben Hungry").follow(12).signInHere();
        DashboardActivity dashboard = Feed.openDashboard();
        Feed.waitForText(dashboard, "Fresh bread at six");
        View card = Feed.listOf(dashboard).findViewHolderForAdapterPosition(Feed.positionOf(dashboard, "Fresh bread at six")).itemView;
        card.findViewById(R.id.rl_write_a_comment).performClick();
        AppHarness.idle();
        View feedView = Feed.feedOf(dashboard).getView();
        ((TextView) feedView.findViewById(R.id.et_write_a_comment)).setText("Save me a loaf");
        feedView.findViewById(R.id.tv_send_message).performClick();
        AppHarness.waitFor("the comment on the server", () -> story.comments.size() == 1 && story.comments.get(0).content.equals("Save me a loaf"));
        AppHarness.waitFor("the comment on the card", () -> Feed.shows(dashboard, "Save me a loaf"));
    }

    @Test
    public void aMentionsNotificationOpensTheStorysComments() {
        FeedApi feed = AppHarness.backend().feed;
        Feed me = Feed.signUp("Tara Tagged");
        Feed friend = Feed.signUp("Vikram Friend");
        FeedApi.Story story = feed.post(friend.user, "Who is coming to the beach", 4);
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("token", friend.token);
        body.addProperty("secret_id", story.id);
        body.addProperty("comment", "{{user:" + me.user.id + "}} you are in");
        com.google.gson.JsonObject tag = new com.google.gson.JsonObject();
        tag.addProperty("id", me.user.id);
        com.google.gson.JsonArray tags = new com.google.gson.JsonArray();
        tags.add(tag);
        body.add("tag_user", tags);
        Feed.post(AppHarness.backend().url() + "/Comment/comments/add", body);
        me.signInHere();

        Activity comments = StoryDetailTest.openNotification(Feed.openDashboard(), "Vikram Friend mentioned you in a comment");
        RecyclerView list = comments.findViewById(R.id.comment_list);
        AppHarness.waitFor("the comment", () -> AppHarness.texts(list).contains("Tara Tagged you are in"));
    }

    /** Opens the comments of the story from its card in the feed. */
    static Activity openComments(DashboardActivity dashboard, String text) {
        Feed.waitForText(dashboard, text);
        int position = Feed.positionOf(dashboard, text);
        View card = Feed.listOf(dashboard).findViewHolderForAdapterPosition(position).itemView;
        card.findViewById(R.id.rl_more_comments).performClick();
        AppHarness.idle();
        Intent next = AppHarness.nextStarted();
        assertEquals("com.obvotor.secrets.OpenSecrets.comments.OpenSecretCommentActivity", next.getComponent().getClassName());
        return AppHarness.follow(next);
    }

    /** Long-presses the comment with the text and taps the menu entry; returns what it started. */
    static Intent optionOf(RecyclerView list, String text, int entry) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).findViewById(R.id.item_container_rr).performLongClick();
            }
        }
        AppHarness.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(entry).performClick();
        AppHarness.idle();
        return AppHarness.nextStarted();
    }
}
