package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.account.otp.ui.activity.OtpVerificationActivity;
import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountApi;
import support.AppHarness;
import support.Person;

/** A signed-in user whose number is not verified verifies it ("verify now") with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class OtpTest {

    /** From the dashboard the sign-in opens: the profile options' "Verify phone number". */
    static Activity verifyNowScreen(Person me) {
        Activity screen = Accounts.fromProfileOptions(me.signInHere(), R.id.llVerifyPhoneNumber);
        assertTrue(screen instanceof OtpVerificationActivity);
        AppHarness.waitFor("the code to be sent", () -> screen.findViewById(R.id.button_ctl_id).isEnabled());
        return screen;
    }

    @Test
    public void verifyNowSendsACodeAndTheCodeVerifiesTheNumber() {
        Person me = Person.signUpUnverified("Asha Rao");
        String firstCode = me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_SIGNUP);
        Activity screen = verifyNowScreen(me);
        assertFalse(firstCode.equals(me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_SIGNUP)));
        assertEquals(screen.getString(R.string.otp_sent_to, "+91 " + me.mobile),
                ((TextView) screen.findViewById(R.id.tv_otp_message)).getText().toString());

        AppHarness.type(screen, R.id.et_otp, me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_SIGNUP));
        AppHarness.click(screen, R.id.button_ctl_id);
        AppHarness.waitFor("the screen to close", screen::isFinishing);
        assertTrue(me.user.mobileVerified);
        assertEquals(1, (int) SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getIsMobileVerified());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefusedAndTheScreenStays() {
        Person me = Person.signUpUnverified("Asha Rao");
        Activity screen = verifyNowScreen(me);
        TextView error = screen.findViewById(R.id.tvError);
        AppHarness.click(screen, R.id.button_ctl_id);
        assertEquals(screen.getString(R.string.otp_error_empty), error.getText().toString());

        String code = me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_SIGNUP);
        AppHarness.type(screen, R.id.et_otp, "000000".equals(code) ? "111111" : "000000");
        AppHarness.click(screen, R.id.button_ctl_id);
        AppHarness.waitFor("the refusal", () -> error.getText().toString().contains("incorrect"));
        assertFalse(screen.isFinishing());
        assertFalse(me.user.mobileVerified);
    }
}
