package people;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.PeopleApi;
import support.AppHarness;

/** J26: entering a friend's referral code from the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ReferralCodeDrawerTest {

    @Test
    public void enteringAFriendsCodeFromTheDrawerLinksMeToThem() {
        PeopleApi people = AppHarness.backend().people;
        People friend = People.signUp("Farah Friend");
        People me = People.signUp("Rohan Referred").signInHere().withConfig();

        DashboardActivity dashboard = (DashboardActivity) AppHarness.startApp();
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.id_referral_code, 0);
        AppHarness.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_referral_code)).setText(friend.user.referCode);
        dialog.findViewById(R.id.report_button).performClick();

        AppHarness.waitFor("the referral on the server", () -> people.referrerOf(me.user) == friend.user);
        AppHarness.waitFor("the success popup", () -> ShadowDialog.getLatestDialog() != dialog);
        TextView coins = ShadowDialog.getLatestDialog().findViewById(R.id.tv_coins_on_scratch_card);
        assertEquals(String.valueOf(people.referralCoins), coins.getText().toString());
    }
}
