package card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicInteger;

import app.redeem.item.SocialSmartCardFragment;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import support.AppHarness;

/**
 * Test plumbing of the smart card tests: users signed up on the backend stand-in (as other phones
 * would) with their smart card activated there, one of them signed in on this device, and the
 * dashboard's smart card tab opened the way the user opens it.
 */
final class Card {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    static final String DASHBOARD = "com.obvotor.dashboard.newDashboard.DashboardActivity";

    final BackendServer backend;
    final User user;
    final String token;
    final UserInfo info;

    private Card(BackendServer backend, User user, String token, UserInfo info) {
        this.backend = backend;
        this.user = user;
        this.token = token;
        this.info = info;
    }

    /** Signs a new user up on the server with a fresh number and activates their smart card there. */
    static Card signUp(String name) {
        BackendServer backend = AppHarness.backend();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", "96" + String.format("%08d", NEXT.incrementAndGet()));
        body.addProperty("password", "secret123");
        body.addProperty("name", name);
        body.addProperty("country_id", "1");
        body.addProperty("country_code", "+91");
        body.addProperty("country_iso", "IN");
        JsonObject answer = post(backend.url() + "/action/SIGNUP/signup", body);
        UserInfo info = new Gson().fromJson(answer.get("user_info"), UserInfo.class);
        Card card = new Card(backend, backend.accounts.user(info.getUserId()), answer.get("token").getAsString(), info);
        JsonObject activate = new JsonObject();
        activate.addProperty("token", card.token);
        post(backend.url() + "/action/ACTIVATESMARTCARD/activatesmartcard", activate);
        return card;
    }

    /** Makes this user the one signed in on the device, with a verified number and an active card. */
    Card signInHere() {
        info.setIsMobileVerified(1);
        info.setSmartCardActivated(true);
        // What the app's user info carries besides the account (the dashboard's feed reads them).
        if (info.getHiddenSecrets() == null) {
            info.setHiddenSecrets(new java.util.ArrayList<>());
        }
        if (info.getBlockedUsers() == null) {
            info.setBlockedUsers(new java.util.ArrayList<>());
        }
        if (info.getUnknownStory() == null) {
            info.setUnknownStory(true);
        }
        if (info.getTopics() == null) {
            info.setTopics(new java.util.ArrayList<>());
        }
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
        SagoonApplication.getInstance().getPreferenceHelper().saveString("token", token);
        SagoonApplication.getInstance().getPreferenceHelper().putBoolean("social_smart_card_activated", true);
        SagoonApplication.getInstance().getPreferenceHelper().saveSmartCardInfo(null);
        // The per-action addresses the sign-in screens fetch (the country codes' answer) and keep.
        new app.country.fetch.CountryCodeFetcher(countries -> { }).fetchCountryCodes();
        AppHarness.waitFor("the remote configuration",
                () -> SagoonApplication.getInstance().getPreferenceHelper().getDynamicApiUrls() != null);
        return this;
    }

    /** Stores the card as the smart card tab stores it after loading it (for screens opened directly). */
    Card cardStored() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/SmartCard/getApp?token=" + token).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                SagoonApplication.getInstance().getPreferenceHelper().saveSmartCardInfo(new Gson().fromJson(
                        bytes.toString(StandardCharsets.UTF_8), com.obvotor.model.smartcard.SocialSmartCardVO.class));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Redeems an item on the server as this user (from another phone): for oneself, or as a gift. */
    JsonObject redeem(String product, Card giftTo) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("item_id", backend.cards.product(product).id);
        body.addProperty("gift_to", giftTo == null ? 0 : giftTo.user.id);
        String route = backend.cards.product(product).topup ? "/Redeem/redeemGiftTopup" : "/Redeem/redeemGiftItem";
        return post(backend.url() + route, body);
    }

    /** Follows a topic on the server and in the user info the app keeps (the feed asks for its stories). */
    Card follow(int topicId) {
        backend.topics.following(user).add(topicId);
        List<String> topics = info.getTopics() == null ? new java.util.ArrayList<>() : info.getTopics();
        topics.add(String.valueOf(topicId));
        info.setTopics(topics);
        return this;
    }

    /** Starts the app from the launcher; a signed-in user lands on the dashboard. */
    static FragmentActivity openDashboard() {
        return (FragmentActivity) AppHarness.startApp();
    }

    Card withCoins(int coins) {
        backend.cards.addCoins(user, coins, "test");
        return this;
    }

    /** Opens the dashboard as the launcher does, taps the smart card tab and waits for the card. */
    static FragmentActivity openCardTab() {
        FragmentActivity dashboard = openDashboard();
        Toolbar bottomBar = barWith(dashboard.getWindow().getDecorView(), R.id.menu_item_social_card);
        if (bottomBar == null) {
            throw new AssertionError("the dashboard has no smart card tab");
        }
        bottomBar.getMenu().performIdentifierAction(R.id.menu_item_social_card, 0);
        waitForCard(dashboard);
        return dashboard;
    }

    /** Waits until the smart card tab shows the card's balance. */
    static void waitForCard(FragmentActivity host) {
        waitFor("the smart card", () -> cardOf(host) != null && cardOf(host).getView() != null
                && texts(cardOf(host).getView()).stream().anyMatch(t -> t.endsWith(" coins")));
    }

    /** The toolbar (e.g. the bottom app bar) whose menu holds the item. */
    static Toolbar barWith(View view, int itemId) {
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(itemId) != null) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar bar = barWith(((ViewGroup) view).getChildAt(i), itemId);
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    static SocialSmartCardFragment cardOf(FragmentActivity dashboard) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof SocialSmartCardFragment) {
                return (SocialSmartCardFragment) f;
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        return AppHarness.texts(view);
    }

    /** Clicks the view with the id inside the list row (of any list under root) that shows the text, once it shows. */
    static void clickInRow(View root, String text, int id) {
        try {
            waitFor("the row \"" + text + "\"", () -> rowWith(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no row \"" + text + "\" in " + AppHarness.texts(root));
        }
        View row = rowWith(root, text);
        View target = row.getId() == id ? row : row.findViewById(id);
        target.performClick();
        AppHarness.idle();
    }

    static View rowWith(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The dialog on top, e.g. a bottom sheet. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the condition holds, letting the app's clock run on (its delayed steps, such as
     * the redeem screen's pause before the result, run as they would on a device).
     */
    static void waitFor(String what, BooleanSupplier condition) {
        try {
            AppHarness.waitFor(what, () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            Activity current = SagoonApplication.getInstance().getCurrentActivity();
            throw new AssertionError(e.getMessage() + "; on screen: " + (current == null ? "nothing"
                    : current.getClass().getSimpleName() + " " + AppHarness.texts(current.getWindow().getDecorView())), e);
        }
    }

    /** Waits for the app to start a screen of the given class and launches it. */
    static Activity waitForScreen(Class<? extends Activity> type) {
        return AppHarness.follow(waitForIntent(type.getName()));
    }

    /** Waits for the app to start a screen of the named class; earlier starts are passed over. */
    static Intent waitForIntent(String className) {
        Intent[] next = new Intent[1];
        waitFor(className, () -> {
            Intent intent;
            while ((intent = AppHarness.nextStarted()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className)) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    static JsonObject post(String url, JsonObject body) {
        return AppHarness.send("POST", url, null, body);
    }
}
