package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.account.otp.ui.activity.OtpVerificationActivity;
import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountApi;
import support.AppHarness;

/** J06: a signed-in user verifies the number ("verify now") with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class OtpTest {

    /** Each test starts, and leaves the next one, with a fresh install's preferences. */
    @Before
    @After
    public void freshDevice() {
        Accounts.freshDevice();
    }

    /** The OTP screen as the gated actions open it ("verify now" from a source). */
    static Activity verifyNowScreen() {
        Bundle data = new Bundle();
        data.putBoolean("verify_now", true);
        data.putString("source", "DashboardActivity");
        Intent intent = new Intent(SagoonApplication.getInstance(), OtpVerificationActivity.class);
        intent.putExtra("BUNDLE_DATA", data);
        return AppHarness.launch(OtpVerificationActivity.class, intent);
    }

    @Test
    public void verifyNowSendsACodeAndTheCodeVerifiesTheNumber() {
        Accounts me = Accounts.existing().signedInHere();
        String firstCode = me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_SIGNUP);
        Activity screen = verifyNowScreen();
        AppHarness.waitFor("the code to be sent", () -> screen.findViewById(R.id.button_ctl_id).isEnabled());
        assertFalse(firstCode.equals(me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_SIGNUP)));

        AppHarness.type(screen, R.id.et_otp, me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_SIGNUP));
        AppHarness.click(screen, R.id.button_ctl_id);
        AppHarness.waitFor("the screen to close", screen::isFinishing);
        assertTrue(me.user.mobileVerified);
        assertEquals(1, (int) SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getIsMobileVerified());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefusedAndTheScreenStays() {
        Accounts me = Accounts.existing().signedInHere();
        Activity screen = verifyNowScreen();
        AppHarness.waitFor("the code to be sent", () -> screen.findViewById(R.id.button_ctl_id).isEnabled());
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
