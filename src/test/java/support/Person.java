package support;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.model.vo.UserInfo;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.AccountApi;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer;

/**
 * A user of the app: signed up on the backend stand-in from their own phone (number verified
 * with the code the stand-in's SMS brings), sending requests from that phone, and signed in on
 * this device through the app's own screens, as the user does it.
 */
public final class Person {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 10000000));

    public static final String PASSWORD = "secret123";

    public final BackendServer backend;
    public final String mobile;
    public final User user;
    public final String token;
    public final UserInfo info;

    private Person(BackendServer backend, String mobile, User user, String token, UserInfo info) {
        this.backend = backend;
        this.mobile = mobile;
        this.user = user;
        this.token = token;
        this.info = info;
    }

    /** A fresh Indian number (+91 9xxxxxxxxx) that no user has. */
    public static String newMobile() {
        return "9" + String.format("%09d", NEXT.incrementAndGet() % 1000000000);
    }

    public static Person signUp(String name) {
        return signUp(name, null);
    }

    /**
     * Signs a new user up on the server from their phone, optionally with a friend's referral
     * code, and verifies the number with the code the server sent.
     */
    public static Person signUp(String name, String referralCode) {
        return signUp(name, referralCode, true);
    }

    /** A user who signed up from their phone and has not entered the code the SMS brought. */
    public static Person signUpUnverified(String name) {
        return signUp(name, null, false);
    }

    private static Person signUp(String name, String referralCode, boolean verified) {
        BackendServer backend = AppHarness.backend();
        String mobile = newMobile();
        JsonObject body = india();
        body.addProperty("mobile", mobile);
        body.addProperty("password", PASSWORD);
        body.addProperty("name", name);
        if (referralCode != null) {
            body.addProperty("referral_code", referralCode);
        }
        JsonObject answer = AppHarness.send("POST", backend.url() + "/action/SIGNUP/signup", null, body);
        String token = answer.get("token").getAsString();
        if (verified) {
            JsonObject verify = india();
            verify.addProperty("mobile", mobile);
            verify.addProperty("otp", backend.accounts.pendingOtp(mobile, AccountApi.OTP_SIGNUP));
            answer = AppHarness.send("POST", backend.url() + "/action/VERIFYOTP/verifyotp", token, verify);
        }
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        return new Person(backend, mobile, backend.accounts.user(info.getUserId()), token, info);
    }

    private static JsonObject india() {
        JsonObject body = new JsonObject();
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        return body;
    }

    /** A request to the server as this user, from their phone; the JSON answer. */
    public JsonObject post(String path, JsonObject body) {
        body.addProperty("token", token);
        return AppHarness.send("POST", backend.url() + path, token, body);
    }

    public JsonObject get(String path) {
        return AppHarness.send("GET", backend.url() + path, token, null);
    }

    /** Starts the app from its launcher as a user does and taps "Get started" on the intro. */
    public static Activity numberScreen() {
        AppHarness.backend();
        Activity intro = AppHarness.startApp();
        AppHarness.waitFor("the intro's Get started", () -> intro.findViewById(R.id.button_ctl_id) != null
                && ((android.widget.TextView) intro.findViewById(R.id.button_ctl_id)).getText().length() > 0);
        AppHarness.click(intro, R.id.button_ctl_id);
        return AppHarness.follow(AppHarness.nextScreen());
    }

    /**
     * On the number screen (see {@link #numberScreen}) picks India, enters this number and
     * proceeds; returns the screen the app opens for it (the password for a known number, the
     * sign-up for a new one).
     */
    public static Activity enterNumber(String mobile) {
        Activity entry = numberScreen();
        AppHarness.pickCountry(entry, "IN");
        AppHarness.type(entry, R.id.et_mobile, mobile);
        AppHarness.click(entry, R.id.button_ctl_id);
        return AppHarness.follow(AppHarness.nextScreen());
    }

    /**
     * Signs this user in on this device as a user does: enters the number from the launcher (see
     * {@link #enterNumber}), then the password, and opens the dashboard the sign-in leads to.
     */
    public Activity signInHere() {
        Activity password = enterNumber(mobile);
        AppHarness.type(password, R.id.et_password, PASSWORD);
        AppHarness.click(password, R.id.button_ctl_id);
        Intent next = AppHarness.nextScreen();
        if (!next.getComponent().getClassName().endsWith(".DashboardActivity")) {
            throw new AssertionError("the sign-in opened " + next.getComponent());
        }
        return AppHarness.follow(next);
    }
}
