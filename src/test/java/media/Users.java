package media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.vo.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.secret.share.FeedController;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import support.AppHarness;

/**
 * Test plumbing of the media tests: users signed up on the backend stand-in (as other phones
 * would), one of them signed in on this device, media files kept on the server, and the app
 * started from its launcher onto the dashboard's home feed.
 */
final class Users {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 10000000));

    final User user;
    final String token;
    final UserInfo info;

    private Users(User user, String token, UserInfo info) {
        this.user = user;
        this.token = token;
        this.info = info;
    }

    /** Signs a new user up on the server with a fresh number. */
    static Users signUp(String name) {
        BackendServer backend = AppHarness.backend();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", "93" + String.format("%08d", NEXT.incrementAndGet() % 100000000));
        body.addProperty("password", "secret123");
        body.addProperty("name", name);
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        JsonObject answer = post(backend.url() + "/action/SIGNUP/signup", body);
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        return new Users(backend.accounts.user(info.getUserId()), answer.get("token").getAsString(), info);
    }

    /** Makes this user the one signed in on the device, with a verified number. */
    Users signInHere() {
        info.setIsMobileVerified(1);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
        SagoonApplication.getInstance().getPreferenceHelper().saveString("token", token);
        return this;
    }

    /** Starts the app from its launcher for the signed-in user and waits for the home feed. */
    static DashboardActivity startApp() {
        DashboardActivity dashboard = (DashboardActivity) AppHarness.startApp();
        AppHarness.waitFor("the home feed", () -> !feedOf(dashboard).items.isEmpty());
        return dashboard;
    }

    static FeedController feedOf(DashboardActivity dashboard) {
        return (FeedController) dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for the home feed to hold a card of the type and answers its row, scrolled into view. */
    static RecyclerView.ViewHolder card(DashboardActivity dashboard, Class<?> type) {
        AppHarness.waitFor("a " + type.getSimpleName() + " card", () -> positionOf(feedOf(dashboard).items, type) >= 0);
        return row(dashboard, positionOf(feedOf(dashboard).items, type));
    }

    /** The row of the home feed at the position, scrolled into view. */
    static RecyclerView.ViewHolder row(DashboardActivity dashboard, int position) {
        RecyclerView list = feedOf(dashboard).getView().findViewById(R.id.open_secrets_recycler_view);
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

    static JsonObject post(String url, JsonObject body) {
        return AppHarness.send("POST", url, null, body);
    }
}
