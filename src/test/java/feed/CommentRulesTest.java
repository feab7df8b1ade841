package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvotor.R;
import com.obvotor.model.po.DeleteCommentPO;
import com.obvotor.model.po.EditCommentPO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiClients;
import stubs.server.FeedApi;
import support.AppHarness;

/** The rules comments rest on: no blank comment, anonymous ones name nobody, only the writer edits. */
@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {

    @Test
    public void aBlankCommentCannotBeSentAndAnAnonymousOneNamesNobody() {
        FeedApi feed = AppHarness.backend().feed;
        Feed author = Feed.signUp("Hana Garden");
        FeedApi.Story story = feed.post(author.user, "Tulips are out", 7);
        Feed.signUp("Yusuf Shy").follow(7).signInHere();
        Activity comments = CommentsTest.openComments(Feed.openDashboard(), "Tulips are out");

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
        FeedApi feed = AppHarness.backend().feed;
        Feed author = Feed.signUp("Pooja Owner");
        FeedApi.Story story = feed.post(author.user, "Garden in bloom", 7);
        Feed.signUp("Ivan Rude").comment(story, "Ugly flowers");
        FeedApi.Comment rude = story.comments.get(0);
        Feed.signUp("Sam Other").signInHere();

        EditCommentPO edit = new EditCommentPO();
        edit.setSecretId(story.id);
        edit.setCommentId(rude.id);
        edit.setComment("Lovely flowers");
        FeedRulesTest.assertRefused(callback -> ApiClients.commentRepository().editComment(callback, edit));
        DeleteCommentPO delete = new DeleteCommentPO();
        delete.setSecretId(story.id);
        delete.setCommentId(rude.id);
        FeedRulesTest.assertRefused(callback -> ApiClients.commentRepository().deleteComment(callback, delete));
        assertEquals("Ugly flowers", rude.content);

        author.signInHere();
        DeleteCommentPO byAuthor = new DeleteCommentPO();
        byAuthor.setSecretId(story.id);
        byAuthor.setCommentId(rude.id);
        assertEquals(1, FeedRulesTest.answer(callback -> ApiClients.commentRepository().deleteComment(callback, byAuthor)).getStatus());
        assertTrue(story.comments.isEmpty());
    }
}
