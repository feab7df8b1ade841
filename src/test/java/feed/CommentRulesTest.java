package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.FeedApi;
import support.AppHarness;
import support.Person;

/** The rules comments rest on: no blank comment, anonymous ones name nobody, only the writer edits. */
@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {

    @Test
    public void aBlankCommentCannotBeSentAndAnAnonymousOneNamesNobody() {
        Person author = Person.signUp("Hana Garden");
        FeedApi.Story story = Feed.story(author, "Tulips are out", 7);
        Activity comments = CommentsTest.openComments(Feed.signInHere(Feed.follow(Person.signUp("Yusuf Shy"), 7)), "Tulips are out");

        AppHarness.type(comments, R.id.et_write_a_comment, "   ");
        assertFalse(comments.findViewById(R.id.tv_send_message).isEnabled());

        AppHarness.click(comments, R.id.iv_eye);
        assertTrue(comments.findViewById(R.id.tv_comment_as_unknown).isShown());
        AppHarness.type(comments, R.id.et_write_a_comment, "Secret admirer of these");
        AppHarness.click(comments, R.id.tv_send_message);
        AppHarness.waitFor("the comment on the server", () -> story.comments.size() == 1);
        assertTrue(story.comments.get(0).anonymous);
        assertTrue(AppHarness.backend().people.notificationsOf(author.user).stream()
                .anyMatch(n -> n.html.contains("Someone") && !n.html.contains("Yusuf")));
    }

    @Test
    public void onlyTheWriterEditsACommentAndTheStorysAuthorMayDeleteIt() {
        Person author = Feed.follow(Person.signUp("Pooja Owner"), 7);
        FeedApi.Story story = Feed.story(author, "Garden in bloom", 7);
        Feed.comment(Person.signUp("Ivan Rude"), story, "Ugly flowers");
        Feed.comment(author, story, "Thanks for looking");
        Activity comments = CommentsTest.openComments(Feed.signInHere(author), "Garden in bloom");
        RecyclerView list = comments.findViewById(R.id.comment_list);
        AppHarness.waitFor("the comments", () -> AppHarness.texts(list).contains("Ugly flowers"));

        Dialog options = optionsOf(list, "Thanks for looking");
        assertTrue(options.findViewById(R.id.tv_edit).isShown() && options.findViewById(R.id.tv_delete).isShown());
        options.dismiss();
        options = optionsOf(list, "Ugly flowers");
        assertFalse(options.findViewById(R.id.tv_edit).isShown());
        options.findViewById(R.id.tv_delete).performClick();
        AppHarness.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        AppHarness.waitFor("the delete on the server", () -> story.comments.size() == 1);
        AppHarness.waitFor("the comment gone", () -> !AppHarness.texts(list).contains("Ugly flowers"));
        assertEquals("Thanks for looking", story.comments.get(0).content);
    }

    @Test
    public void aBlockedPersonsCommentIsHiddenAndDeletingMineRemovesTheOnePicked() {
        Person author = Person.signUp("Lena Lakes");
        Person pest = Person.signUp("Otto Troll");
        Person me = Feed.follow(Person.signUp("Sara Second"), 7);
        FeedApi.Story story = Feed.story(author, "Swans on the pond", 7);
        Feed.comment(pest, story, "Swans are boring");
        Feed.comment(me, story, "First of mine");
        Feed.comment(me, story, "Second of mine");
        // I blocked Otto earlier (from a story of his, on my phone).
        JsonObject profile = new JsonObject();
        profile.addProperty("profile_id", String.valueOf(pest.user.id));
        me.post("/ConnectionsBlock/blockFromStory", profile);

        Activity comments = CommentsTest.openComments(Feed.signInHere(me), "Swans on the pond");
        RecyclerView list = comments.findViewById(R.id.comment_list);
        AppHarness.waitFor("my comments", () -> AppHarness.texts(list).contains("Second of mine"));
        assertFalse(AppHarness.texts(list).contains("Swans are boring"));

        optionsOf(list, "Second of mine").findViewById(R.id.tv_delete).performClick();
        AppHarness.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        AppHarness.waitFor("the delete on the server", () -> story.comments.size() == 2);
        assertEquals("First of mine", story.comments.get(1).content);
    }

    /** Long-presses the comment with the text; the options sheet it opens. */
    static Dialog optionsOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                View row = list.getChildAt(i).findViewById(R.id.item_container_rr);
                row.performLongClick();
            }
        }
        AppHarness.idle();
        return ShadowDialog.getLatestDialog();
    }
}
