package system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.vo.CountryCodesVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.onboarding.activity.OnBoardingSignInActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import support.AppHarness;

/**
 * Test plumbing of the background-job tests: users signed up on the backend stand-in (as other
 * phones would), one of them signed in on this device, and the screens the launcher opens.
 */
final class Phone {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    static final String PASSWORD = "secret123";

    final User user;
    final String mobile;
    final String token;
    final UserInfo info;

    private Phone(User user, String mobile, String token, UserInfo info) {
        this.user = user;
        this.mobile = mobile;
        this.token = token;
        this.info = info;
    }

    /** A user signed up on the server with a fresh Indian number. */
    static Phone signUp(String name) {
        BackendServer backend = AppHarness.backend();
        String mobile = "93" + String.format("%08d", NEXT.incrementAndGet() % 100000000);
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", PASSWORD);
        body.addProperty("name", name);
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        JsonObject answer = JsonParser.parseString(send("POST", backend.url() + "/action/SIGNUP/signup", body.toString()))
                .getAsJsonObject();
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        return new Phone(backend.accounts.user(info.getUserId()), mobile, answer.get("token").getAsString(), info);
    }

    /** Makes this user the one signed in on the device, as a finished sign-in leaves it. */
    Phone signedInHere() {
        user.mobileVerified = true;
        info.setIsMobileVerified(1);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
        SagoonApplication.getInstance().getPreferenceHelper().saveString("token", token);
        CountryCodesVO codes = new Gson().fromJson(send("GET", AppHarness.backend().url() + "/countrycode", null),
                CountryCodesVO.class);
        SagoonApplication.getInstance().getPreferenceHelper().saveApiUrls(codes.getApiUrls());
        return this;
    }

    /** Signs in on the password screen ("Get started" with a known number) and waits for the dashboard. */
    Phone signInWithPassword() {
        Bundle data = new Bundle();
        data.putString("country_code", "+91");
        data.putString("country_iso", "IN");
        data.putString("country_id", "1");
        data.putString("mobile_number", mobile);
        Intent intent = new Intent(SagoonApplication.getInstance(), OnBoardingSignInActivity.class);
        intent.putExtra("BUNDLE_DATA", data);
        Activity screen = AppHarness.launch(OnBoardingSignInActivity.class, intent);
        AppHarness.type(screen, com.obvotor.R.id.et_password, PASSWORD);
        AppHarness.click(screen, com.obvotor.R.id.button_ctl_id);
        Intent next = nextScreen();
        if (!DashboardActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("sign-in opened " + next.getComponent());
        }
        return this;
    }

    /** Opens the dashboard as the launcher does for a signed-in user. */
    static DashboardActivity openDashboard() {
        Bundle bundle = new Bundle();
        bundle.putString("key_coming_from", "splash_activity");
        Intent intent = new Intent(SagoonApplication.getAppContext(), DashboardActivity.class);
        intent.putExtra("BUNDLE_DATA", bundle);
        return AppHarness.launch(DashboardActivity.class, intent);
    }

    /** Runs the main looper, with the clock moving, until the app starts another screen. */
    static Intent nextScreen() {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = AppHarness.nextStarted();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no screen was opened");
    }

    /** Lets the app's clock run on by the given time (its delayed work runs). */
    static void wait(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static String send(String method, String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException("request to " + url + " failed", e);
        }
    }
}
