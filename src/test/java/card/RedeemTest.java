package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.socialcard.smartcard.activity.RedeemActivity;
import com.obvotor.socialcard.smartcard.activity.RedeemCashActivity;
import com.obvotor.socialcard.smartcard.activity.RedeemResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppHarness;

/** J33: redeeming coins for an item, a mobile top-up or a gift to a contact. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    @Test
    public void redeemingAnItemWithEnoughCoinsSpendsThemAndShowsTheResult() {
        Card me = Card.signUp("Asha Rao").withCoins(100).signInHere().cardStored();
        int before = me.backend.cards.balance(me.user);

        Activity redeem = AppHarness.launch(RedeemActivity.class);
        RecyclerView items = redeem.findViewById(R.id.recycler_view_id);
        Card.waitFor("the vouchers", () -> AppHarness.texts(redeem.getWindow().getDecorView()).contains("Coffee voucher"));
        Card.clickInRow(items, "Coffee voucher", R.id.redeem_item_parent_id);

        Activity detail = Card.waitForScreen(RedeemCashActivity.class);
        AppHarness.click(detail, R.id.redeem_button_id);
        Dialog sheet = Card.dialog();
        sheet.findViewById(R.id.redeem_button_id).performClick();

        Activity result = Card.waitForScreen(RedeemResultActivity.class);
        assertEquals(before - 40, me.backend.cards.balance(me.user));
        assertTrue(AppHarness.texts(result.getWindow().getDecorView()).toString(),
                AppHarness.texts(result.getWindow().getDecorView()).contains("You have redeemed Coffee voucher"));
    }
}
