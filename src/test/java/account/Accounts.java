package account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.country.fetch.CountryCodeAdapter;
import app.session.PreferenceStore;
import app.country.fetch.CountryCodeFetcher;
import com.obvotor.R;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import stubs.installreferrer.PlayStoreReferrerService;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import support.AppHarness;

/**
 * Test plumbing of the account tests: fresh numbers (+91 94xxxxxxxx), accounts made on the
 * backend stand-in through its sign-up endpoint (as another phone would), and waiting for the
 * app to open its next screen.
 */
final class Accounts {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 10000000));

    static final String PASSWORD = "secret123";

    final BackendServer backend;
    final String mobile;
    final User user;
    final String token;
    final UserInfo info;

    private Accounts(BackendServer backend, String mobile, User user, String token, UserInfo info) {
        this.backend = backend;
        this.mobile = mobile;
        this.user = user;
        this.token = token;
        this.info = info;
    }

    /**
     * Forgets what earlier tests left on the "device": the preference store outlives a test (it
     * is a singleton), so each test starts from a fresh install's state.
     */
    static void freshDevice() {
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        for (String key : new String[]{"token", "user_info", "is_partially_logout", "is_logout", "next_screen_name",
                "is_already_sigin", "splash_item", "country_codes_data", "dynamic_api_urls", "coin_distribution",
                "country_codes_fetch_count", "referral_code", "current_country"}) {
            prefs.removeKey(key);
        }
    }

    static String newMobile() {
        return "94" + String.format("%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** An account with a fresh Indian number and {@link #PASSWORD}, made on the server. */
    static Accounts existing() {
        BackendServer backend = AppHarness.backend();
        String mobile = newMobile();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", PASSWORD);
        body.addProperty("name", "Asha Rao");
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        JsonObject answer = post(backend.url() + "/action/SIGNUP/signup", body);
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        return new Accounts(backend, mobile, backend.accounts.user(info.getUserId()), answer.get("token").getAsString(), info);
    }

    /** Makes this account the one signed in on the device, with the remote configuration loaded. */
    Accounts signedInHere() {
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
        SagoonApplication.getInstance().getPreferenceHelper().saveString("token", token);
        loadConfiguration();
        return this;
    }

    /** Fetches the country codes and per-action URLs the way the app does. */
    static void loadConfiguration() {
        AppHarness.backend();
        new CountryCodeFetcher(countries -> { }).fetchCountryCodes();
        AppHarness.waitFor("the remote configuration",
                () -> SagoonApplication.getInstance().getPreferenceHelper().getDynamicApiUrls() != null);
    }

    static JsonObject post(String url, JsonObject body) {
        return AppHarness.send("POST", url, null, body);
    }

    /**
     * Puts the Play Store's install-referrer service (its stand-in) on the device, reporting that
     * this app was installed from a store link with the given referrer.
     */
    static PlayStoreReferrerService playStoreWithReferrer(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        PlayStoreReferrerService store = new PlayStoreReferrerService();
        store.installFrom(app.getPackageName(), referrer);
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = PlayStoreReferrerService.PACKAGE;
        playStore.versionCode = PlayStoreReferrerService.VERSION_CODE;
        playStore.applicationInfo = new ApplicationInfo();
        playStore.applicationInfo.packageName = PlayStoreReferrerService.PACKAGE;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(playStore);
        ComponentName service = new ComponentName(PlayStoreReferrerService.PACKAGE, PlayStoreReferrerService.SERVICE);
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(PlayStoreReferrerService.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PlayStoreReferrerService.ACTION).setComponent(service), service, store);
        // As on a device, unbinding (the app ends its connection once it has the referrer) does
        // not report a disconnection; the app would otherwise reconnect.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        return store;
    }

    /** Taps the screen's country code and picks the country with this ISO code in the picker. */
    static void pickCountry(Activity screen, String iso) {
        screen.findViewById(R.id.tv_country_spin).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AppHarness.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.countries_with_codes_listview);
        CountryCodeAdapter countries = (CountryCodeAdapter) list.getAdapter();
        for (int i = 0; i < countries.getCount(); i++) {
            if (iso.equals(countries.getCountry(i).getIso())) {
                list.performItemClick(null, i, i);
                AppHarness.idle();
                return;
            }
        }
        throw new AssertionError("the picker has no country " + iso);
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
}
