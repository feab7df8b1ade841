package people;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.PeopleApi;
import support.AppHarness;
import support.Person;

/** Entering a friend's referral code from the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ReferralCodeDrawerTest {

    @Test
    public void enteringAFriendsCodeFromTheDrawerLinksMeToThem() {
        PeopleApi people = AppHarness.backend().people;
        Person friend = Person.signUp("Farah Friend");
        Person me = Person.signUp("Rohan Referred");

        Dialog dialog = enterCode(me.signInHere(), friend.user.referCode);
        AppHarness.waitFor("the referral on the server", () -> people.referrerOf(me.user) == friend.user);
        AppHarness.waitFor("the success popup", () -> ShadowDialog.getLatestDialog() != dialog);
        TextView coins = ShadowDialog.getLatestDialog().findViewById(R.id.tv_coins_on_scratch_card);
        assertEquals(String.valueOf(people.referralCoins), coins.getText().toString());
    }

    @Test
    public void aCodeTheServerRefusesShowsWhyInTheDialog() {
        Person me = Person.signUp("Uma Unknown");
        Activity dashboard = me.signInHere();

        Dialog dialog = enterCode(dashboard, "NOPE1");
        TextView error = dialog.findViewById(R.id.tvError);
        AppHarness.waitFor("the reason", () -> "This referral code is not valid".equals(error.getText().toString()) && error.isShown());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertEquals(null, AppHarness.backend().people.referrerOf(me.user));
    }

    /** Drawer -> "Enter referral code": types the code in the dialog and taps Done. */
    static Dialog enterCode(Activity dashboard, String code) {
        AppHarness.tapMenuItem(dashboard, R.id.id_referral_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_referral_code)).setText(code);
        dialog.findViewById(R.id.report_button).performClick();
        return dialog;
    }
}
