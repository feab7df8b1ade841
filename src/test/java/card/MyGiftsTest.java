package card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.obvotor.R;
import com.obvotor.socialcard.smartcard.activity.MyGiftItemDetailActivity;
import com.obvotor.socialcard.smartcard.activity.MyGiftsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.AppHarness;

/** My gifts, redeemed, received and sent. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftsTest {

    /** The smart card tab's "My gifts" reward. */
    static Activity openMyGifts(Card me) {
        FragmentActivity dashboard = me.openCardTab();
        Card.clickInRow(Card.cardOf(dashboard).getView(), "My gifts", R.id.rl_action_ctl);
        return Card.waitForScreen(MyGiftsActivity.class);
    }

    static List<String> shown(Activity screen) {
        return AppHarness.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void aReceivedGiftIsListedAndOpensItsDetail() {
        Card me = Card.signUp("Asha Rao");
        Card.signUp("Ravi Kumar").withCoins(200).redeem("Book voucher", me);

        Activity gifts = openMyGifts(me);
        ((TabLayout) gifts.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        Card.waitFor("the received gift", () -> shown(gifts).contains("From: Ravi. "));

        Card.clickInRow(gifts.getWindow().getDecorView(), "From: Ravi. ", R.id.redeem_item_parent_id);
        Activity detail = Card.waitForScreen(MyGiftItemDetailActivity.class);
        assertTrue(shown(detail).toString(), shown(detail).contains("Ravi gifted you"));
    }

    @Test
    public void deletingARedeemedItemTakesItOffTheList() {
        // Meera redeemed a movie ticket from her phone.
        Card me = Card.signUp("Meera Das").withCoins(200);
        me.redeem("Movie ticket", null);

        Activity gifts = openMyGifts(me);
        Card.waitFor("the redeemed item", () -> shown(gifts).contains("Movie ticket"));
        Card.clickInRow(gifts.getWindow().getDecorView(), "Movie ticket", R.id.redeem_item_parent_id);
        Activity detail = Card.waitForScreen(MyGiftItemDetailActivity.class);

        AppHarness.click(detail, R.id.iv_more_id);
        Card.dialog().findViewById(R.id.tv_delete).performClick();
        Card.dialog().findViewById(R.id.bt_ok).performClick();
        Card.waitFor("the delete", () -> detail.isFinishing());
        assertTrue(me.backend.cards.redemptions().stream().anyMatch(r -> r.byUserId == me.user.id && r.clearedBySender));
        Card.waitFor("the list without it", () -> !shown(gifts).contains("Movie ticket"));
        assertFalse(shown(gifts).contains("Movie ticket"));
    }

    @Test
    public void afterASearchIsClosedScrollingLoadsTheNextPageAgain() {
        // Eleven redeemed items: the server's first page holds the ten vouchers, its second the ticket.
        Card me = Card.signUp("Kiran Shah").withCoins(1000);
        me.redeem("Movie ticket", null);
        for (int i = 0; i < 10; i++) {
            me.redeem("Book voucher", null);
        }
        Activity gifts = openMyGifts(me);
        RecyclerView list = gifts.findViewById(R.id.recylcer_view_id);
        Card.waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        // Kiran searches for "book", then closes the search; the list starts again from its first
        // page, and scrolling to its end brings the ticket from the next page.
        AppHarness.click(gifts, R.id.iv_search_id);
        AppHarness.type(gifts, R.id.et_search_contacts, "book");
        AppHarness.click(gifts, R.id.search_id);
        View loader = gifts.findViewById(R.id.loader_view);
        Card.waitFor("the search's answer", () -> loader.getVisibility() != View.VISIBLE);
        AppHarness.click(gifts, R.id.iv_search_back);
        Card.waitFor("the ticket after scrolling", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(gifts).contains("Movie ticket");
        });
    }
}
