package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.socialcard.smartcard.activity.RedeemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.AppHarness;

/** J32: the smart card tab with the balance, the rewards and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class CardTabTest {

    static List<String> card(FragmentActivity host) {
        return AppHarness.texts(Card.cardOf(host).getView());
    }

    /** The rank the leaderboard on show gives the named user, or -1 when no row shows them. */
    static int rankOf(FragmentActivity host, String name) {
        RecyclerView list = Card.cardOf(host).getView().findViewById(R.id.rv_leaderboard);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = AppHarness.texts(list.getChildAt(i));
            if (row.contains(name)) {
                return Integer.parseInt(row.get(0).replace("Rank ", ""));
            }
        }
        return -1;
    }

    /** What the tab shows for me (75 coins) and a friend who earned more today; its redeem reward opens the redeem screen. */
    static void checkCard(FragmentActivity host, Card me, Card friend) {
        assertTrue(card(host).toString(), card(host).contains("75 coins"));
        assertTrue(card(host).contains("Redeem your coins"));
        Card.waitFor("the leaderboard", () -> rankOf(host, friend.info.getFullName()) > 0);
        assertTrue(card(host).toString(), rankOf(host, friend.info.getFullName()) < rankOf(host, me.info.getFullName()));

        Card.clickInRow(Card.cardOf(host).getView(), "Redeem your coins", R.id.rl_action_ctl);
        Intent next = AppHarness.nextStarted();
        assertEquals(RedeemActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCardShowsTheBalanceRewardsAndLeaderboard() {
        Card friend = Card.signUp("Ravi Kumar").withCoins(100000);
        Card me = Card.signUp("Asha Rao").withCoins(75).signInHere();
        FragmentActivity dashboard = Card.openCardTab();
        checkCard(dashboard, me, friend);
    }
}
