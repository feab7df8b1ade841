package media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import java.nio.charset.StandardCharsets;
import java.util.List;

import feed.Feed;
import support.AppHarness;
import support.Person;

/**
 * Test plumbing of the media tests: media files kept on the server, the user signed in from the
 * launcher onto the dashboard's home feed, and that feed's cards.
 */
final class Users {

    private Users() {
    }

    /** Signs the user in on this device from the launcher and waits for the home feed. */
    static DashboardActivity signInHere(Person person) {
        DashboardActivity dashboard = (DashboardActivity) person.signInHere();
        AppHarness.waitFor("the home feed", () -> !Feed.feedOf(dashboard).items.isEmpty());
        return dashboard;
    }

    /** Waits for the home feed to hold a card of the type and answers its row, scrolled into view. */
    static RecyclerView.ViewHolder card(DashboardActivity dashboard, Class<?> type) {
        AppHarness.waitFor("a " + type.getSimpleName() + " card", () -> positionOf(Feed.feedOf(dashboard).items, type) >= 0);
        return row(dashboard, positionOf(Feed.feedOf(dashboard).items, type));
    }

    /** The row of the home feed at the position, scrolled into view. */
    static RecyclerView.ViewHolder row(DashboardActivity dashboard, int position) {
        RecyclerView list = Feed.feedOf(dashboard).getView().findViewById(R.id.open_secrets_recycler_view);
        list.scrollToPosition(position);
        AppHarness.idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    static int positionOf(List<Object> items, Class<?> type) {
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Launches the screen the app started last, as the system would. */
    static Activity next(Class<? extends Activity> expected) {
        Intent intent = AppHarness.nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppHarness.follow(intent);
    }

    /** Keeps a (made-up) video file of the given name on the server; answers its address. */
    static String video(String name) {
        byte[] data = ("video " + name).getBytes(StandardCharsets.UTF_8);
        return AppHarness.backend().media.putFile(name, data, "video/mp4");
    }

    /** Keeps a (made-up) picture of the given name on the server; answers its address. */
    static String image(String name) {
        byte[] data = ("image " + name).getBytes(StandardCharsets.UTF_8);
        return AppHarness.backend().media.putFile(name, data, "image/jpeg");
    }
}
