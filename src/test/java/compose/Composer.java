package compose;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import app.country.fetch.CountryCodeFetcher;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import support.AppHarness;

/**
 * Test plumbing of the compose / share / profile tests: users signed up on the backend stand-in
 * (through its sign-up endpoint, as another phone would), one of them signed in on this device,
 * and requests sent as a user of another phone.
 */
final class Composer {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    final User user;
    final String token;
    final UserInfo info;

    private Composer(User user, String token, UserInfo info) {
        this.user = user;
        this.token = token;
        this.info = info;
    }

    /** Signs a new user up on the server with a fresh number (+91 96xxxxxxxx). */
    static Composer signUp(String name) {
        BackendServer backend = AppHarness.backend();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", "96" + String.format("%08d", NEXT.incrementAndGet() % 100000000));
        body.addProperty("password", "secret123");
        body.addProperty("name", name);
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        JsonObject answer = send("POST", backend.url() + "/action/SIGNUP/signup", body, null);
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        return new Composer(backend.accounts.user(info.getUserId()), answer.get("token").getAsString(), info);
    }

    /** Makes this user the one signed in on the device, with a verified number. */
    Composer signInHere() {
        // The user info a signed-up user holds after the onboarding steps (picture state included).
        UserInfo stored = AppHarness.backend().onboarding.userInfo(user);
        stored.setIsMobileVerified(1);
        stored.setBlockedUsers(new java.util.ArrayList<>(AppHarness.backend().people.blockedBy(user)));
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(stored);
        SagoonApplication.getInstance().getPreferenceHelper().saveString("token", token);
        return this;
    }

    /** Fetches the remote configuration (per-action URLs) the way the app does at its start. */
    Composer withConfig() {
        new CountryCodeFetcher(countries -> { }).fetchCountryCodes();
        AppHarness.waitFor("the remote configuration",
                () -> SagoonApplication.getInstance().getPreferenceHelper().getDynamicApiUrls() != null);
        return this;
    }

    /** A story posted by this user from another phone (share level 0: the user's circle). */
    String postStory(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        body.addProperty("share_level", 0);
        return post("/Feed/story/add", body).getAsJsonObject("secrets").get("id").getAsString();
    }

    /** A request to the server as this user from another phone; the JSON answer. */
    JsonObject post(String path, JsonObject body) {
        body.addProperty("token", token);
        return send("POST", AppHarness.backend().url() + path, body, token);
    }

    JsonObject get(String path) {
        return send("GET", AppHarness.backend().url() + path, null, token);
    }

    /** Whether some row of the list shows the text, scrolling to each row in turn. */
    static boolean shows(androidx.recyclerview.widget.RecyclerView list, String text) {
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

    /** The row of the list (laid out now) that shows the text. */
    static android.view.View rowShowing(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static JsonObject send(String method, String url, JsonObject body, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("request to " + url + " failed", e);
        }
    }
}
