package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.trendingvideos.TrendingVideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.secret.feed.SecretFeedAdapter;
import app.secret.feed.TrendingVideosAdapter;
import app.trending.video.TrendingVideoFragment;
import stubs.server.FeedApi.Story;
import stubs.server.MediaApi;
import feed.Feed;
import support.AppHarness;
import support.Person;

/** Trending videos. */
@RunWith(RobolectricTestRunner.class)
public class TrendingVideosTest {

    @Test
    public void trendingCardOfTheHomeFeedPlaysTheServersVideo() {
        MediaApi media = AppHarness.backend().media;
        media.publishVideo(Person.signUp("Kavi Filmer").user, "Sunset over the harbour", 3, Users.video("harbour.mp4"));

        TrendingVideoViewActivity screen = open(Users.signInHere(Person.signUp("Omar Viewer")), "Sunset over the harbour");

        AppHarness.waitFor("the video's caption", () -> AppHarness.texts(screen.getWindow().getDecorView()).contains("Sunset over the harbour"));
        AppHarness.waitFor("the video to be fetched", () -> media.fetches("harbour.mp4") > 0);
        assertTrue(AppHarness.texts(screen.getWindow().getDecorView()).contains("Kavi Filmer"));
    }

    /**
     * Trending videos come most played first; after the chosen one the player queues the videos
     * of its topic, then the next trending one.
     */
    @Test
    public void mostPlayedFirstAndRelatedVideosFollowTheChosenOne() {
        MediaApi media = AppHarness.backend().media;
        Person maker = Person.signUp("Mira Maker");
        media.publishVideo(maker.user, "Kite festival", 41, Users.video("kites.mp4")).plays = 5;
        media.publishVideo(maker.user, "Night market", 42, Users.video("market.mp4"));
        media.publishVideo(maker.user, "Kites at dawn", 41, Users.video("dawn.mp4"));
        DashboardActivity dashboard = Users.signInHere(Person.signUp("Sam Scroller"));
        Users.card(dashboard, TrendingVideosVO.class);
        List<String> order = captions(Feed.feedOf(dashboard).trendingVideos.getMedia());
        assertTrue(order.indexOf("Kite festival") < order.indexOf("Kites at dawn"));
        assertTrue(order.indexOf("Kites at dawn") < order.indexOf("Night market"));

        TrendingVideoViewActivity screen = open(dashboard, "Kite festival");
        String next = order.get(order.indexOf("Kite festival") + 1);
        AppHarness.waitFor("the related videos", () -> screen.videoFragment.mediaList.size() == 3);
        assertEquals(List.of("Kite festival", "Kites at dawn", next), captions(screen.videoFragment.mediaList));
    }

    /** A video reported and swiped past before the server answers is the one hidden; the next keeps playing. */
    @Test
    public void aVideoReportedAndSwipedPastIsTheOneHidden() {
        MediaApi media = AppHarness.backend().media;
        Person maker = Person.signUp("Rex Reeler");
        Story spam = media.publishVideo(maker.user, "Win a free phone", 51, Users.video("phone.mp4"));
        spam.plays = 5;
        Story food = media.publishVideo(maker.user, "Street food tour", 52, Users.video("food.mp4"));
        Person me = Person.signUp("Rita Reporter");
        TrendingVideoViewActivity screen = open(Users.signInHere(me), "Win a free phone");
        TrendingVideoFragment player = screen.videoFragment;
        AppHarness.waitFor("both videos", () -> captions(player.mediaList).contains("Street food tour"));

        player.layoutManager.findViewByPosition(0).findViewById(R.id.rl_menu).performClick();
        AppHarness.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_abuse).performClick();
        AppHarness.idle();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.spam).performClick();
        report.findViewById(R.id.bt_ok).performClick();
        // Swiped on to the next video before the answer comes back.
        player.videoRecycler.scrollBy(0, player.videoRecycler.getHeight());
        assertEquals(1, player.currentIndex);
        AppHarness.waitFor("the report on the server", () -> spam.reports.containsKey(me.user.id));
        AppHarness.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_done) != null);

        List<String> hidden = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
        assertTrue(hidden.contains(spam.id));
        assertFalse(hidden.contains(food.id));
        assertTrue(captions(player.mediaList).contains("Street food tour"));
    }

    /** Taps the thumbnail of the video with the caption in the feed's trending card. */
    static TrendingVideoViewActivity open(DashboardActivity dashboard, String caption) {
        RecyclerView row = ((SecretFeedAdapter.TrendingVideosHolder) Users.card(dashboard, TrendingVideosVO.class)).recyclerView;
        int index = captions(Feed.feedOf(dashboard).trendingVideos.getMedia()).indexOf(caption);
        row.scrollToPosition(index);
        AppHarness.idle();
        ((TrendingVideosAdapter.ThumbnailHolder) row.findViewHolderForAdapterPosition(index)).thumbnail.performClick();
        AppHarness.idle();
        return (TrendingVideoViewActivity) Users.next(TrendingVideoViewActivity.class);
    }

    static List<String> captions(List<Media> media) {
        List<String> captions = new ArrayList<>();
        for (Media m : media) {
            captions.add(m.getSecret().getContent());
        }
        return captions;
    }
}
