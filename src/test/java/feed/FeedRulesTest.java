package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.Secret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.callback.ApiCallback;
import app.network.ApiClients;
import stubs.server.FeedApi;
import support.AppHarness;

/** The rules the feed jobs rest on: paging to the end of the feed, and what the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    @Test
    public void feedPagesThroughEveryStoryOnceAndStopsAtTheEnd() {
        FeedApi feed = AppHarness.backend().feed;
        int pageSize = feed.pageSize;
        feed.pageSize = 2;
        try {
            Feed friend = Feed.signUp("Pia Pager");
            for (int i = 1; i <= 5; i++) {
                feed.post(friend.user, "Page story " + i, 12);
            }
            Feed.signUp("Quin Scroller").follow(12).signInHere();
            DashboardActivity dashboard = Feed.openDashboard();
            // The list asks for the next page as its end comes into view, up to the last page.
            Feed.waitForText(dashboard, "Page story 1");
            List<String> shown = new ArrayList<>();
            for (Object item : Feed.feedOf(dashboard).items) {
                if (item instanceof Secret) {
                    shown.add(((Secret) item).getContent());
                }
            }
            assertEquals(List.of("Page story 5", "Page story 4", "Page story 3", "Page story 2", "Page story 1"), shown);
            assertEquals("EOF", Feed.feedOf(dashboard).openSecretInfo.getSrc());
        } finally {
            feed.pageSize = pageSize;
        }
    }

    @Test
    public void serverRefusesDeletingOthersStoriesReportingTwiceAndUnknownReactions() {
        FeedApi feed = AppHarness.backend().feed;
        Feed author = Feed.signUp("Ugo Author");
        FeedApi.Story story = feed.post(author.user, "Not yours to delete", 4);
        Feed.signUp("Vic Visitor").signInHere();

        DeleteSecretPO delete = new DeleteSecretPO();
        delete.setStory_id(story.id);
        assertRefused(callback -> ApiClients.feedRepositoryFactory().deleteSecret(callback, delete));
        assertTrue(!story.deleted);

        ReportSecretPO report = new ReportSecretPO();
        report.setSecretId(story.id);
        report.setReason("Spam");
        assertEquals(1, answer(callback -> ApiClients.feedRepositoryFactory().reportSecret(callback, report)).getStatus());
        assertRefused(callback -> ApiClients.feedRepositoryFactory().reportSecret(callback, report));
        assertEquals(1, story.reports.size());

        ReactionPO reaction = new ReactionPO();
        reaction.setSecret_id(story.id);
        reaction.setReaction(9);
        assertRefused(callback -> ApiClients.reactionRepository().sendReaction(callback, reaction));
        assertTrue(story.reactions.isEmpty());
    }

    static void assertRefused(Consumer<ApiCallback> request) {
        BaseVO vo = answer(request);
        assertEquals(0, vo.getStatus());
        assertTrue(vo.getMessage() != null && !vo.getMessage().isEmpty());
    }

    /** Sends one of the app's requests and waits for its answer (success or failure). */
    static BaseVO answer(Consumer<ApiCallback> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                answer.set(o);
            }

            @Override
            public void onFailure(Object o) {
                answer.set(o);
            }
        });
        AppHarness.waitFor("the answer", () -> answer.get() != null);
        assertTrue("answer: " + answer.get(), answer.get() instanceof BaseVO);
        return (BaseVO) answer.get();
    }
}
