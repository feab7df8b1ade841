package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.socialcard.smartcard.activity.RedeemActivity;
import com.obvotor.socialcard.smartcard.activity.RedeemCashActivity;
import com.obvotor.socialcard.smartcard.activity.RedeemResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.server.CardApi;
import support.AppHarness;

/** Redeeming coins for an item, a mobile top-up or a gift to a contact. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /** The smart card tab's "Redeem your coins" reward opens the redeem screen. */
    static Activity openRedeem(Card me) {
        Card.clickInRow(Card.cardOf(me.openCardTab()).getView(), "Redeem your coins", R.id.rl_action_ctl);
        return Card.waitForScreen(RedeemActivity.class);
    }

    /** Opens the item's detail from the redeem screen. */
    static Activity openItem(Activity redeem, String item) {
        Card.waitFor("the items", () -> AppHarness.texts(redeem.getWindow().getDecorView()).contains(item));
        Card.clickInRow(redeem.getWindow().getDecorView(), item, R.id.redeem_item_parent_id);
        return Card.waitForScreen(RedeemCashActivity.class);
    }

    /** Taps redeem on the item's detail and pays in the redeem sheet. */
    static void pay(Activity detail) {
        AppHarness.click(detail, R.id.redeem_button_id);
        Card.dialog().findViewById(R.id.redeem_button_id).performClick();
    }

    static boolean sheetShows(String text) {
        return AppHarness.texts(Card.dialog().getWindow().getDecorView()).contains(text);
    }

    @Test
    public void redeemingAnItemWithEnoughCoinsSpendsThemAndShowsTheResult() {
        Card me = Card.signUp("Asha Rao").withCoins(100);
        int before = me.backend.cards.balance(me.user);

        pay(openItem(openRedeem(me), "Coffee voucher"));

        Activity result = Card.waitForScreen(RedeemResultActivity.class);
        assertEquals(before - 40, me.backend.cards.balance(me.user));
        assertTrue(AppHarness.texts(result.getWindow().getDecorView()).toString(),
                AppHarness.texts(result.getWindow().getDecorView()).contains("You have redeemed Coffee voucher"));
    }

    @Test
    public void aRefusedRedeemShowsWhyInThePaySheetAndSpendsNothing() {
        Card me = Card.signUp("Kiran Shah").withCoins(130);
        Activity redeem = openRedeem(me);
        Activity detail = openItem(redeem, "Movie ticket");
        // While Kiran looks at the ticket, coins are spent from his phone.
        me.redeem("Book voucher", null);
        pay(detail);
        Card.waitFor("the refusal", () -> sheetShows("You need 120 coins to redeem Movie ticket, you have 50"));
        assertEquals(50, me.backend.cards.balance(me.user));
        assertEquals("OK", ((android.widget.Button) Card.dialog().findViewById(R.id.redeem_button_id)).getText().toString());

        // An item that has run out (the catalogue's stock, which no endpoint sets) is refused as out of stock and marked so on the phone.
        Card.dialog().findViewById(R.id.redeem_button_id).performClick();
        detail.onBackPressed();
        me.backend.cards.product("Coffee voucher").stock = 0;
        try {
            pay(openItem(redeem, "Coffee voucher"));
            Card.waitFor("the out-of-stock refusal", () -> sheetShows("Sorry, Coffee voucher is out of stock"));
            assertEquals(50, me.backend.cards.balance(me.user));
            assertTrue(SagoonApplication.getInstance().getPreferenceHelper().getBoolean("out_of_stock"));
        } finally {
            me.backend.cards.product("Coffee voucher").stock = 50;
        }
    }

    @Test
    public void searchingForAnItemAgainListsItOnce() {
        Activity redeem = openRedeem(Card.signUp("Nia Seeker").withCoins(100));
        View screen = redeem.getWindow().getDecorView();
        Card.waitFor("the items", () -> AppHarness.texts(screen).contains("Coffee voucher"));
        AppHarness.click(redeem, R.id.iv_search_id);
        AppHarness.type(redeem, R.id.et_search_contacts, "coffee");
        View loader = redeem.findViewById(R.id.loader_view);
        AppHarness.click(redeem, R.id.search_id);
        Card.waitFor("the search's answer", () -> loader.getVisibility() != View.VISIBLE);
        int shown = Collections.frequency(AppHarness.texts(screen), "Coffee voucher");

        // Nia searches once more: the answer replaces the list instead of adding to it.
        AppHarness.click(redeem, R.id.search_id);
        Card.waitFor("the second answer", () -> loader.getVisibility() != View.VISIBLE);
        AppHarness.idle();
        assertEquals(shown, Collections.frequency(AppHarness.texts(screen), "Coffee voucher"));
    }

    @Test
    public void aRedeemedRechargeTopsUpTheNumberGivenOnce() {
        Card me = Card.signUp("Dev Patel").withCoins(100);
        pay(openItem(openRedeem(me), "Mobile recharge 50"));
        Activity result = Card.waitForScreen(RedeemResultActivity.class);
        assertEquals(70, me.backend.cards.balance(me.user));

        AppHarness.click(result, R.id.dial_button_id);
        Dialog sheet = Card.dialog();
        ((EditText) sheet.findViewById(R.id.et_phone_number)).setText("9876543210");
        sheet.findViewById(R.id.next_btn).performClick();
        Card.waitFor("the recharge", () -> AppHarness.texts(result.getWindow().getDecorView()).contains("Recharge successful"));
        CardApi.Redemption recharge = me.backend.cards.redemptions().get(me.backend.cards.redemptions().size() - 1);
        assertEquals("9876543210", recharge.topupMobile);
        // The recharge is spent: the screen offers no second one.
        assertEquals(View.GONE, result.findViewById(R.id.dial_button_id).getVisibility());
    }
}
