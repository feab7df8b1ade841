package card;

import androidx.fragment.app.FragmentActivity;

import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.socialcard.smartcard.activity.MyGiftsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.redeem.item.SocialSmartCardFragment;
import support.AppHarness;

/** TEMPORARY (development only): the smart card tab hosted outside the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DevHostTest {

    @Test
    public void cardInAHost() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Card friend = Card.signUp("Ravi Kumar").withCoins(100000);
        Card me = Card.signUp("Asha Rao").withCoins(75).signInHere();
        FragmentActivity host = AppHarness.launch(MyGiftsActivity.class);
        ((BaseActivity) host).replaceFragment(SocialSmartCardFragment.newInstance(null), null, false);
        AppHarness.idle();
        Card.waitForCard(host);
        CardTabTest.checkCard(host, me, friend);
    }
}
