package feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import app.secret.share.FeedController;
import stubs.server.FeedApi;
import support.AppHarness;
import support.Person;

/**
 * Test plumbing of the feed tests (its first part also of other areas' tests): what users do from
 * their own phones (post a story, follow topics, comment) through the backend stand-in's
 * endpoints, and reading and touching the dashboard's feed list here.
 */
public final class Feed {

    private Feed() {
    }

    /** The topic of a story for the author's circle only (see {@link #story}). */
    public static final int CIRCLE = 0;

    /** The author posts a text story from their phone: for everyone, in the topic, or (topic {@link #CIRCLE}) for their circle. */
    public static FeedApi.Story story(Person author, String text, int topic) {
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        body.addProperty("share_level", topic == CIRCLE ? 0 : 2);
        body.addProperty("topic_id", String.valueOf(topic));
        JsonObject answer = ok(author.post("/Feed/story/add", body));
        return AppHarness.backend().feed.story(answer.getAsJsonObject("secrets").get("id").getAsString());
    }

    /** The user follows the topics from their phone; returns the user. */
    public static Person follow(Person person, int... topics) {
        JsonArray ids = new JsonArray();
        for (int id : topics) {
            ids.add(String.valueOf(id));
        }
        JsonObject body = new JsonObject();
        body.add("topic_id", ids);
        ok(person.post("/Secrets/followSecretTopic", body));
        return person;
    }

    /** The user comments on the story from their phone (naming the tagged users, if any). */
    public static void comment(Person person, FeedApi.Story story, String text, Person... tagged) {
        JsonObject body = new JsonObject();
        body.addProperty("secret_id", story.id);
        body.addProperty("comment", text);
        JsonArray tags = new JsonArray();
        for (Person p : tagged) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", p.user.id);
            tags.add(tag);
        }
        body.add("tag_user", tags);
        ok(person.post("/Comment/comments/add", body));
    }

    /** The user's phone book, synced from their phone, holds the other's number. */
    public static void inBook(Person owner, Person other) {
        JsonObject contact = new JsonObject();
        contact.addProperty("phone_no", other.mobile);
        contact.addProperty("std_code", "91");
        contact.addProperty("first_name", other.user.name);
        JsonArray list = new JsonArray();
        list.add(contact);
        JsonObject body = new JsonObject();
        body.add("contact_list", list);
        ok(owner.post("/Connections/AddContactsList", body));
    }

    public static JsonObject ok(JsonObject answer) {
        if (answer.get("status") == null || answer.get("status").getAsInt() != 1) {
            throw new IllegalStateException("refused: " + answer);
        }
        return answer;
    }

    /** Signs the user in on this device from the launcher; the dashboard it lands on. */
    public static DashboardActivity signInHere(Person person) {
        return (DashboardActivity) person.signInHere();
    }

    public static FeedController feedOf(DashboardActivity dashboard) {
        return (FeedController) dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static RecyclerView listOf(DashboardActivity dashboard) {
        return feedOf(dashboard).getView().findViewById(R.id.open_secrets_recycler_view);
    }

    /**
     * Waits until the feed list shows the text (scrolling through the list to find it) and then
     * for the list to settle: the cards that load beside the stories (trending videos, news)
     * come in on their own time and move the stories down.
     */
    public static void waitForText(DashboardActivity dashboard, String text) {
        AppHarness.waitFor("\"" + text + "\" in the feed", () -> shows(dashboard, text));
        long[] unchanged = {System.currentTimeMillis(), feedOf(dashboard).items.size()};
        AppHarness.waitFor("the feed to settle", () -> {
            if (feedOf(dashboard).items.size() != unchanged[1]) {
                unchanged[0] = System.currentTimeMillis();
                unchanged[1] = feedOf(dashboard).items.size();
            }
            return System.currentTimeMillis() - unchanged[0] > 1000;
        });
    }

    /** Drags the feed down from its top (a pull to refresh), as a finger would. */
    static void pullDown(DashboardActivity dashboard) {
        View swipe = feedOf(dashboard).getView().findViewById(R.id.mainSwipeRefreshLayout);
        listOf(dashboard).scrollToPosition(0);
        AppHarness.idle();
        long t = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 20, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 120, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 260, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, 260, 0));
        AppHarness.idle();
    }

    /** Whether some row of the feed list shows the text, scrolling to each row in turn. */
    static boolean shows(DashboardActivity dashboard, String text) {
        return AppHarness.row(listOf(dashboard), text) != null;
    }

    /** The adapter position of the story with the text, after scrolling to it; -1 while the feed holds no such story. */
    public static int positionOf(DashboardActivity dashboard, String text) {
        java.util.List<Object> items = feedOf(dashboard).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof com.obvotor.model.vo.Secret
                    && text.equals(((com.obvotor.model.vo.Secret) items.get(i)).getContent())) {
                listOf(dashboard).scrollToPosition(i);
                AppHarness.idle();
                return i;
            }
        }
        return -1;
    }

    /** The card of the story with the text, scrolled into view. */
    public static View card(DashboardActivity dashboard, String text) {
        View[] card = new View[1];
        AppHarness.waitFor("the card of \"" + text + "\"", () -> {
            RecyclerView.ViewHolder holder = listOf(dashboard).findViewHolderForAdapterPosition(positionOf(dashboard, text));
            card[0] = holder == null ? null : holder.itemView;
            return card[0] != null && AppHarness.texts(card[0]).contains(text);
        });
        return card[0];
    }
}
