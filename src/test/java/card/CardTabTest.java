package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.socialcard.smartcard.activity.MyGiftsActivity;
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

    @Test
    public void todayRanksTheCoinsEarnedTodayAndGlobalAllCoins() {
        Card saver = Card.signUp("Old Saver");
        saver.backend.onboarding.profile(saver.user).coins.put("name", 300000);
        Card earner = Card.signUp("New Earner").withCoins(200000);
        Card.signUp("Tara Sen").signInHere();
        FragmentActivity dashboard = Card.openCardTab();

        Card.waitFor("today's ranks", () -> rankOf(dashboard, "New Earner") > 0);
        assertEquals(1, rankOf(dashboard, "New Earner"));
        AppHarness.click(dashboard, R.id.tv_leaderboard_global);
        assertEquals(1, rankOf(dashboard, "Old Saver"));
        assertEquals(2, rankOf(dashboard, "New Earner"));
    }

    @Test
    public void aSmartCardPushOpensTheCardAndTheScreenItNames() {
        Card.signUp("Nila Bose").signInHere();
        Bundle data = new Bundle();
        data.putBoolean("is_from_notification", true);
        data.putBoolean("is_smart_card", true);
        data.putString("push_action", "MyGiftReceivedPanel");
        Intent intent = new Intent();
        intent.setClassName(SagoonApplication.getAppContext(), Card.DASHBOARD);
        intent.putExtra("BUNDLE_DATA", data);
        FragmentActivity dashboard = (FragmentActivity) AppHarness.follow(intent);

        Card.waitForCard(dashboard);
        Intent gifts = Card.waitForIntent(MyGiftsActivity.class.getName());
        assertTrue(gifts.getBundleExtra("BUNDLE_DATA").getBoolean("is_action_received"));
    }
}
