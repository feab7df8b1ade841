package media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.topnewsheadlines.HeadlineNewsViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.MediaApi;
import support.AppHarness;
import support.Person;

/** Top news headlines. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

    /** Opens the headlines from the home feed's headlines card; the screen they show on. */
    static Activity openHeadlines(DashboardActivity dashboard) {
        RecyclerView.ViewHolder card = Users.card(dashboard, TopNewsHeadlinesVO.class);
        assertTrue(AppHarness.texts(card.itemView).contains("Top news"));
        AppHarness.clearStarted();
        card.itemView.performClick();
        AppHarness.idle();
        return Users.next(HeadlineNewsViewActivity.class);
    }

    @Test
    public void headlinesCardOfTheHomeFeedOpensTheServersHeadlines() {
        MediaApi media = AppHarness.backend().media;
        Person desk = Person.signUp("World Desk");
        media.publishHeadline(desk.user, 1, "Metro line opens downtown", "Trains every five minutes.", "https://news.example/metro",
                "ml", Users.video("metro.mp4"), "");
        media.publishHeadline(desk.user, 1, "Monsoon reaches the capital", "Rain all week.", "https://news.example/monsoon",
                "ml", Users.video("monsoon.mp4"), "");

        DashboardActivity dashboard = Users.signInHere(Person.signUp("Nina Reader"));
        assertTrue(AppHarness.texts(Users.card(dashboard, TopNewsHeadlinesVO.class).itemView).contains("Monsoon reaches the capital"));
        Activity screen = openHeadlines(dashboard);
        AppHarness.waitFor("the first headline", () -> AppHarness.texts(screen.getWindow().getDecorView()).contains("Monsoon reaches the capital"));
        AppHarness.waitFor("its video to be fetched", () -> media.fetches("monsoon.mp4") > 0);
        // The author's card opens from their picture.
        AppHarness.click(screen, com.obvotor.R.id.user_image);
        assertTrue(AppHarness.texts(screen.getWindow().getDecorView()).contains("World Desk"));
    }

    /** A headline hidden from its menu leaves the screen and, once the undo has passed, the reader's headlines. */
    @Test
    public void aHeadlineHiddenFromItsMenuIsGone() {
        MediaApi media = AppHarness.backend().media;
        Person desk = Person.signUp("Desh Samachar");
        media.publishHeadline(desk.user, 1, "Barish ka mausam", "", "https://news.example/barish", "hi", Users.video("barish.mp4"), "");
        String cricket = media.publishHeadline(desk.user, 1, "Cricket final tonight", "", "https://news.example/final", "en", Users.video("final.mp4"), "").storyId;
        Person reader = Person.signUp("Ravi Reader");

        Activity screen = openHeadlines(Users.signInHere(reader));
        View root = screen.getWindow().getDecorView();
        AppHarness.waitFor("the first headline", () -> AppHarness.texts(root).contains("Cricket final tonight"));
        screen.findViewById(R.id.rl_menu).performClick();
        AppHarness.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hide).performClick();
        AppHarness.idle();
        // The undo snackbar times out: the hide goes to the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHarness.waitFor("the hide on the server", () -> !AppHarness.backend().feed.feedOf(reader.user, null).contains(AppHarness.backend().feed.story(cricket)));
        assertFalse(AppHarness.texts(root).contains("Cricket final tonight"));
        AppHarness.waitFor("the next headline", () -> AppHarness.texts(root).contains("Barish ka mausam"));
    }
}
