package feed;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.vo.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import app.secret.share.FeedController;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import support.AppHarness;

/**
 * Test plumbing of the feed tests: users signed up on the backend stand-in (as other phones
 * would), one of them signed in on this device, and the dashboard opened the way the launcher
 * opens it.
 */
final class Feed {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    final User user;
    final String token;
    final UserInfo info;

    private Feed(User user, String token, UserInfo info) {
        this.user = user;
        this.token = token;
        this.info = info;
    }

    /** Signs a new user up on the server with a fresh number. */
    static Feed signUp(String name) {
        BackendServer backend = AppHarness.backend();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", "97" + String.format("%08d", NEXT.incrementAndGet()));
        body.addProperty("password", "secret123");
        body.addProperty("name", name);
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        JsonObject answer = post(backend.url() + "/action/SIGNUP/signup", body);
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        return new Feed(backend.accounts.user(info.getUserId()), answer.get("token").getAsString(), info);
    }

    /**
     * Follows the topics on the server; the user info the app keeps lists them (as a sign-in
     * answer does), since the feed asks for the stories of the followed topics.
     */
    Feed follow(int... topicIds) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int id : topicIds) {
            AppHarness.backend().topics.following(user).add(id);
            ids.add(String.valueOf(id));
        }
        info.setTopics(ids);
        return this;
    }

    /** Makes this user the one signed in on the device, with a verified number. */
    Feed signInHere() {
        user.mobileVerified = true;
        info.setIsMobileVerified(1);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
        SagoonApplication.getInstance().getPreferenceHelper().saveString("token", token);
        // The per-action addresses a sign-in stores (from "countrycode").
        com.obvotor.model.vo.CountryCodesVO codes = new Gson().fromJson(get(AppHarness.backend().url() + "/countrycode"),
                com.obvotor.model.vo.CountryCodesVO.class);
        SagoonApplication.getInstance().getPreferenceHelper().saveApiUrls(codes.getApiUrls());
        return this;
    }

    /** Opens the dashboard as the launcher does for a signed-in user and waits for its feed. */
    static DashboardActivity openDashboard() {
        Bundle bundle = new Bundle();
        bundle.putString("key_coming_from", "splash_activity");
        Intent intent = new Intent(SagoonApplication.getAppContext(), DashboardActivity.class);
        intent.putExtra("BUNDLE_DATA", bundle);
        return AppHarness.launch(DashboardActivity.class, intent);
    }

    static FeedController feedOf(DashboardActivity dashboard) {
        return (FeedController) dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static RecyclerView listOf(DashboardActivity dashboard) {
        return feedOf(dashboard).getView().findViewById(R.id.open_secrets_recycler_view);
    }

    /** Waits until the feed list shows the text (scrolling through the list to find it). */
    static void waitForText(DashboardActivity dashboard, String text) {
        AppHarness.waitFor("\"" + text + "\" in the feed", () -> shows(dashboard, text));
    }

    /** Drags the feed down from its top (a pull to refresh), as a finger would. */
    static void pullDown(DashboardActivity dashboard) {
        android.view.View swipe = feedOf(dashboard).getView().findViewById(R.id.mainSwipeRefreshLayout);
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
        RecyclerView list = listOf(dashboard);
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            AppHarness.idle();
            if (AppHarness.texts(list).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The adapter position of the story with the text, after scrolling to it. */
    static int positionOf(DashboardActivity dashboard, String text) {
        java.util.List<Object> items = feedOf(dashboard).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof com.obvotor.model.vo.Secret
                    && text.equals(((com.obvotor.model.vo.Secret) items.get(i)).getContent())) {
                listOf(dashboard).scrollToPosition(i);
                AppHarness.idle();
                return i;
            }
        }
        throw new AssertionError("no story \"" + text + "\" in the feed");
    }

    /** Comments on the story from this user's phone (through the server). */
    Feed comment(stubs.server.FeedApi.Story story, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("secret_id", story.id);
        body.addProperty("comment", text);
        JsonObject answer = post(AppHarness.backend().url() + "/Comment/comments/add", body);
        if (answer.get("status").getAsInt() != 1) {
            throw new IllegalStateException("comment refused: " + answer);
        }
        return this;
    }

    /** Taps the row of a list that shows the text (scrolling the list to it). */
    static void tapRow(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int position = 0; position < count; position++) {
            list.scrollToPosition(position);
            AppHarness.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    AppHarness.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("request to " + url + " failed", e);
        }
    }

    static JsonObject post(String url, JsonObject body) {
        return AppHarness.send("POST", url, null, body);
    }
}
