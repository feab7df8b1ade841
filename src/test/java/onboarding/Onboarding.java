package onboarding;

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
 * Test plumbing of the onboarding tests: a user freshly signed up on the backend stand-in and
 * signed in on this device, with the remote configuration (per-action URLs, coin distribution)
 * fetched the way the app fetches it.
 */
final class Onboarding {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    final BackendServer backend;
    final User user;
    final String token;

    private Onboarding(BackendServer backend, User user, String token) {
        this.backend = backend;
        this.user = user;
        this.token = token;
    }

    /** A new user (number +91 97xxxxxxxx) signed up on the server and signed in here. */
    static Onboarding signedIn() {
        BackendServer backend = AppHarness.backend();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", "97" + String.format("%08d", NEXT.incrementAndGet() % 100000000));
        body.addProperty("password", "secret123");
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        JsonObject answer = post(backend.url() + "/action/SIGNUP/signup", body);
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        info.setIsMobileVerified(1);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
        SagoonApplication.getInstance().getPreferenceHelper().saveString("token", answer.get("token").getAsString());

        new CountryCodeFetcher(countries -> { }).fetchCountryCodes();
        AppHarness.waitFor("the remote configuration",
                () -> SagoonApplication.getInstance().getPreferenceHelper().getDynamicApiUrls() != null
                        && SagoonApplication.getInstance().getPreferenceHelper().getDistribution() != null);
        return new Onboarding(backend, backend.accounts.user(info.getUserId()), answer.get("token").getAsString());
    }

    static JsonObject post(String url, JsonObject body) {
        return AppHarness.send("POST", url, null, body);
    }
}
