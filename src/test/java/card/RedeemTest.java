package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.obvotor.R;
import com.obvotor.socialcard.smartcard.activity.RedeemActivity;
import com.obvotor.socialcard.smartcard.activity.RedeemCashActivity;
import com.obvotor.socialcard.smartcard.activity.RedeemResultActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CardApi;
import support.AppHarness;

/** J33: redeeming coins for an item, a mobile top-up or a gift to a contact. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    @Test
    public void redeemingAnItemWithEnoughCoinsSpendsThemAndShowsTheResult() {
        Card me = Card.signUp("Asha Rao").withCoins(100).signInHere();
        int before = me.backend.cards.balance(me.user);

        // The smart card tab's "Redeem your coins" reward opens the redeem screen.
        FragmentActivity dashboard = Card.openCardTab();
        Card.clickInRow(Card.cardOf(dashboard).getView(), "Redeem your coins", R.id.rl_action_ctl);
        pay(openItem(Card.waitForScreen(RedeemActivity.class), "Coffee voucher"));

        Activity result = Card.waitForScreen(RedeemResultActivity.class);
        assertEquals(before - 40, me.backend.cards.balance(me.user));
        assertTrue(AppHarness.texts(result.getWindow().getDecorView()).toString(),
                AppHarness.texts(result.getWindow().getDecorView()).contains("You have redeemed Coffee voucher"));
    }

    /** Opens the item's detail from the redeem screen. */
    static Activity openItem(String item) {
        return openItem(AppHarness.launch(RedeemActivity.class), item);
    }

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

    @Test
    public void aRefusedRedeemShowsWhyInThePaySheetAndSpendsNothing() {
        // The coins were spent from another phone after the card was loaded here.
        Card me = Card.signUp("Kiran Shah").withCoins(100).signInHere().cardStored();
        me.redeem("Book voucher", null);
        pay(openItem("Coffee voucher"));
        Card.waitFor("the refusal", () -> AppHarness.texts(Card.dialog().getWindow().getDecorView())
                .contains("You need 40 coins to redeem Coffee voucher, you have 20"));
        assertEquals(20, me.backend.cards.balance(me.user));
        assertEquals("OK", ((android.widget.Button) Card.dialog().findViewById(R.id.redeem_button_id)).getText().toString());

        // An item that has run out is refused as out of stock and marked so on the phone.
        Card other = Card.signUp("Lata Iyer").withCoins(500).signInHere().cardStored();
        Activity detail = openItem("Movie ticket");
        me.backend.cards.product("Movie ticket").stock = 0;
        try {
            pay(detail);
            Card.waitFor("the out-of-stock refusal", () -> AppHarness.texts(Card.dialog().getWindow().getDecorView())
                    .contains("Sorry, Movie ticket is out of stock"));
            assertEquals(500, other.backend.cards.balance(other.user));
            assertTrue(com.obvotor.common.ui.activities.SagoonApplication.getInstance().getPreferenceHelper().getBoolean("out_of_stock"));
        } finally {
            me.backend.cards.product("Movie ticket").stock = 20;
        }
    }

    @Test
    public void aRedeemedRechargeTopsUpTheNumberGivenOnce() {
        Card me = Card.signUp("Dev Patel").withCoins(100).signInHere().cardStored();
        pay(openItem("Mobile recharge 50"));
        Activity result = Card.waitForScreen(RedeemResultActivity.class);
        assertEquals(70, me.backend.cards.balance(me.user));

        AppHarness.click(result, R.id.dial_button_id);
        Dialog sheet = Card.dialog();
        ((EditText) sheet.findViewById(R.id.et_phone_number)).setText("9876543210");
        sheet.findViewById(R.id.next_btn).performClick();
        Card.waitFor("the recharge", () -> AppHarness.texts(result.getWindow().getDecorView()).contains("Recharge successful"));
        CardApi.Redemption recharge = me.backend.cards.redemptions().get(me.backend.cards.redemptions().size() - 1);
        assertEquals("9876543210", recharge.topupMobile);

        // The recharge is spent: a second attempt is refused and keeps the first number.
        JsonObject again = new JsonObject();
        again.addProperty("token", me.token);
        again.addProperty("topup_id", recharge.topupId);
        again.addProperty("mobile", "9123456780");
        JsonObject answer = Card.post(me.backend.url() + "/Redeem/topupItem", again);
        assertTrue(answer.get("error").getAsBoolean());
        assertEquals("9876543210", recharge.topupMobile);
    }
}
