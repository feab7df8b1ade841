package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.secrets.OpenSecrets.comments.OpenSecretCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.FeedApi;
import support.AppHarness;
import support.Person;

/** Reading a story's comments, writing one with an @mention, editing and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void aCommentWithAMentionIsPostedEditedAndDeleted() {
        Person author = Person.signUp("Kabir Poster");
        FeedApi.Story story = Feed.story(author, "Rain again in the city", 6);
        Feed.comment(Person.signUp("Zoya Early"), story, "Bring an umbrella");
        Activity comments = openComments(Feed.signInHere(Feed.follow(Person.signUp("Mira Commenter"), 6)), "Rain again in the city");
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
        // The copy shown while sending offers no options; the server's comment takes its place.
        OpenSecretCommentActivity screen = (OpenSecretCommentActivity) comments;
        AppHarness.waitFor("the comment shown", () -> AppHarness.texts(list).contains("So true Kabir Poster")
                && !screen.comments.contains(screen.pendingComment));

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
        Person friend = Person.signUp("Aisha Baker");
        FeedApi.Story story = Feed.story(friend, "Fresh bread at six", 12);
        Feed.story(friend, "Closed on Sunday", 12);
        DashboardActivity dashboard = Feed.signInHere(Feed.follow(Person.signUp("Ben Hungry"), 12));
        Feed.waitForText(dashboard, "Fresh bread at six");
        Feed.card(dashboard, "Fresh bread at six").findViewById(R.id.rl_write_a_comment).performClick();
        AppHarness.idle();
        View feedView = Feed.feedOf(dashboard).getView();
        ((TextView) feedView.findViewById(R.id.et_write_a_comment)).setText("Save me a loaf");
        feedView.findViewById(R.id.tv_send_message).performClick();
        AppHarness.waitFor("the comment on the server", () -> story.comments.size() == 1 && story.comments.get(0).content.equals("Save me a loaf"));
        AppHarness.waitFor("the comment on the card", () -> Feed.shows(dashboard, "Save me a loaf"));
    }

    @Test
    public void aMentionsNotificationOpensTheStorysComments() {
        Person me = Person.signUp("Tara Tagged");
        Person friend = Person.signUp("Vikram Friend");
        FeedApi.Story story = Feed.story(friend, "Who is coming to the beach", 4);
        Feed.comment(friend, story, "{{user:" + me.user.id + "}} you are in", me);

        Activity comments = StoryDetailTest.openNotification(Feed.signInHere(me), "Vikram Friend mentioned you in a comment");
        RecyclerView list = comments.findViewById(R.id.comment_list);
        AppHarness.waitFor("the comment", () -> AppHarness.texts(list).contains("Tara Tagged you are in"));
    }

    /** Opens the comments of the story from its card in the feed. */
    static Activity openComments(DashboardActivity dashboard, String text) {
        Feed.waitForText(dashboard, text);
        Feed.card(dashboard, text).findViewById(R.id.rl_more_comments).performClick();
        AppHarness.idle();
        Intent next = AppHarness.nextStarted();
        assertEquals("com.obvotor.secrets.OpenSecrets.comments.OpenSecretCommentActivity", next.getComponent().getClassName());
        return AppHarness.follow(next);
    }

    /** Long-presses the comment with the text and taps the menu entry; returns what it started. */
    static Intent optionOf(RecyclerView list, String text, int entry) {
        CommentRulesTest.optionsOf(list, text).findViewById(entry).performClick();
        AppHarness.idle();
        return AppHarness.nextStarted();
    }
}
