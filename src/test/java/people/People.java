package people;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import java.util.concurrent.atomic.AtomicInteger;

import app.country.fetch.CountryCodeFetcher;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import support.AppHarness;

/**
 * Test plumbing of the people tests: users signed up on the backend stand-in (through its sign-up
 * endpoint, as another phone would) and one of them signed in on this device.
 */
final class People {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    final User user;
    final String token;
    final UserInfo info;

    private People(User user, String token, UserInfo info) {
        this.user = user;
        this.token = token;
        this.info = info;
    }

    /** Signs a new user up on the server with a fresh number, optionally with a friend's code. */
    static People signUp(String name, String referralCode) {
        BackendServer backend = AppHarness.backend();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", "98" + String.format("%08d", NEXT.incrementAndGet()));
        body.addProperty("password", "secret123");
        body.addProperty("name", name);
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        if (referralCode != null) {
            body.addProperty("referral_code", referralCode);
        }
        JsonObject answer = postTo(backend.url() + "/action/SIGNUP/signup", body);
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        return new People(backend.accounts.user(info.getUserId()), answer.get("token").getAsString(), info);
    }

    static People signUp(String name) {
        return signUp(name, null);
    }

    /** Makes this user the one signed in on the device, with a verified number. */
    People signInHere() {
        info.setIsMobileVerified(1);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
        SagoonApplication.getInstance().getPreferenceHelper().saveString("token", token);
        return this;
    }

    /** Fetches the remote configuration (per-action URLs) the way the app does at its start. */
    People withConfig() {
        new CountryCodeFetcher(countries -> { }).fetchCountryCodes();
        AppHarness.waitFor("the remote configuration",
                () -> SagoonApplication.getInstance().getPreferenceHelper().getDynamicApiUrls() != null);
        return this;
    }

    /** Sends a request to the server as this user (another device), returning the JSON answer. */
    JsonObject post(String path, JsonObject body) {
        body.addProperty("token", token);
        return postTo(AppHarness.backend().url() + path, body);
    }

    static JsonObject postTo(String url, JsonObject body) {
        return AppHarness.send("POST", url, null, body);
    }
}
