package card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.redeem.item.SocialSmartCardFragment;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import support.AppHarness;
import support.Person;

/**
 * Test plumbing of the smart card tests: users whose smart card is activated from their phone,
 * one of them signed in on this device through the launcher, and the dashboard's smart card tab
 * opened the way the user opens it.
 */
final class Card {

    final Person person;
    final BackendServer backend;
    final User user;

    private Card(Person person) {
        this.person = person;
        this.backend = person.backend;
        this.user = person.user;
    }

    /** Signs a new user up from their phone, where they also activate their smart card. */
    static Card signUp(String name) {
        Card card = new Card(Person.signUp(name));
        card.person.post("/action/ACTIVATESMARTCARD/activatesmartcard", new JsonObject());
        return card;
    }

    /** Coins the user earned (no endpoint pays an amount of one's choice, so the ledger takes them). */
    Card withCoins(int coins) {
        backend.cards.addCoins(user, coins, "test");
        return this;
    }

    /** Redeems an item as this user from their phone: for oneself, or as a gift. */
    JsonObject redeem(String product, Card giftTo) {
        JsonObject body = new JsonObject();
        body.addProperty("item_id", backend.cards.product(product).id);
        body.addProperty("gift_to", giftTo == null ? 0 : giftTo.user.id);
        return person.post(backend.cards.product(product).topup ? "/Redeem/redeemGiftTopup" : "/Redeem/redeemGiftItem", body);
    }

    /** Signs the user in here (launcher to dashboard), taps the smart card tab and waits for the card. */
    FragmentActivity openCardTab() {
        FragmentActivity dashboard = (FragmentActivity) person.signInHere();
        AppHarness.tapMenuItem(dashboard, R.id.menu_item_social_card);
        waitForCard(dashboard);
        return dashboard;
    }

    /** Waits until the smart card tab shows the card's balance and its leaderboard (the user ranks there too). */
    static void waitForCard(FragmentActivity host) {
        waitFor("the smart card", () -> cardOf(host) != null && cardOf(host).getView() != null
                && AppHarness.texts(cardOf(host).getView()).stream().anyMatch(t -> t.endsWith(" coins"))
                && ((RecyclerView) cardOf(host).getView().findViewById(R.id.rv_leaderboard)).getChildCount() > 0);
    }

    static SocialSmartCardFragment cardOf(FragmentActivity dashboard) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof SocialSmartCardFragment) {
                return (SocialSmartCardFragment) f;
            }
        }
        return null;
    }

    static List<String> card(FragmentActivity host) {
        return AppHarness.texts(cardOf(host).getView());
    }

    /** Clicks the view with the id inside the list row (of any list under root) that shows the text, once it shows. */
    static void clickInRow(View root, String text, int id) {
        try {
            waitFor("the row \"" + text + "\"", () -> AppHarness.row(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no row \"" + text + "\" in " + AppHarness.texts(root));
        }
        View row = AppHarness.row(root, text);
        View target = row.getId() == id ? row : row.findViewById(id);
        target.performClick();
        AppHarness.idle();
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
}
