package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.socialcard.smartcard.activity.MyGiftsActivity;
import com.obvotor.socialcard.smartcard.activity.RedeemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.push.MyFirebaseMsgService;
import support.PhoneBook;
import support.AppHarness;
import support.Person;

/** The smart card tab with the balance, the rewards and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class CardTabTest {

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

    @Test
    public void theCardShowsTheBalanceRewardsAndLeaderboard() {
        Card friend = Card.signUp("Ravi Kumar").withCoins(100000);
        Card me = Card.signUp("Asha Rao").withCoins(75);
        FragmentActivity host = me.openCardTab();

        assertTrue(Card.card(host).toString(), Card.card(host).contains("75 coins"));
        assertTrue(Card.card(host).contains("Redeem your coins"));
        Card.waitFor("the leaderboard", () -> rankOf(host, friend.person.info.getFullName()) > 0);
        assertTrue(Card.card(host).toString(), rankOf(host, friend.person.info.getFullName()) < rankOf(host, me.person.info.getFullName()));

        Card.clickInRow(Card.cardOf(host).getView(), "Redeem your coins", R.id.rl_action_ctl);
        assertEquals(RedeemActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void todayRanksTheCoinsEarnedTodayAndGlobalAllCoins() {
        Card saver = Card.signUp("Old Saver");
        // Coins earned on an earlier day: the onboarding coins, which count before today.
        saver.backend.onboarding.profile(saver.user).coins.put("name", 300000);
        Card.signUp("New Earner").withCoins(200000);
        FragmentActivity dashboard = Card.signUp("Tara Sen").openCardTab();

        Card.waitFor("today's ranks", () -> rankOf(dashboard, "New Earner") > 0);
        assertEquals(1, rankOf(dashboard, "New Earner"));
        AppHarness.click(dashboard, R.id.tv_leaderboard_global);
        assertEquals(1, rankOf(dashboard, "Old Saver"));
        assertEquals(2, rankOf(dashboard, "New Earner"));
    }

    @Test
    public void connectingTheContactsFromTheCardUploadsThePhoneBook() {
        Person ravi = Person.signUp("Ravi Menon");
        Card me = Card.signUp("Lina Roy");
        PhoneBook.install();
        PhoneBook.add(3, "Ravi Menon", "+91 " + ravi.mobile);
        FragmentActivity dashboard = me.openCardTab();

        // "Connect" asks Android for the contacts; Lina allows them and the system hands the answer to the dashboard.
        Card.clickInRow(Card.cardOf(dashboard).getView(), "Connect your contacts", R.id.rl_action_ctl);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(SagoonApplication.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        dashboard.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});

        Card.waitFor("the card without its contacts reward", () -> !Card.card(dashboard).contains("Connect your contacts")
                && Card.card(dashboard).contains("My gifts"));
        assertEquals(1, me.backend.contacts.usersInBook(me.user).size());
        assertFalse(me.backend.contacts.phoneBook(me.user).isEmpty());
    }

    @Test
    public void aGiftPushOpensTheCardAndTheReceivedGifts() {
        Card me = Card.signUp("Nila Bose");
        Card.signUp("Ravi Das").withCoins(200).redeem("Book voucher", me);
        me.person.signInHere();

        // Firebase hands the push to the app's messaging service; Nila taps the notification.
        RemoteMessage push = new RemoteMessage.Builder("obvotor@fcm.googleapis.com").addData("event", "SmartCard")
                .addData("event_type", "MyGiftReceivedPanel").addData("title", "Ravi sent you a gift").addData("content", "Book voucher").build();
        Robolectric.setupService(MyFirebaseMsgService.class).onMessageReceived(push);
        NotificationManager notifications = (NotificationManager) SagoonApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        FragmentActivity dashboard = (FragmentActivity) AppHarness.follow(tap);

        Card.waitForCard(dashboard);
        Intent gifts = Card.waitForIntent(MyGiftsActivity.class.getName());
        assertTrue(gifts.getBundleExtra("BUNDLE_DATA").getBoolean("is_action_received"));
    }
}
