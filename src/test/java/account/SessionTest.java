package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountApi;
import support.AppHarness;

/**
 * J42: a request answered "token expired" gets a new token and is sent again, to the same
 * endpoint, under the same request id.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /** Each test starts, and leaves the next one, with a fresh install's preferences. */
    @Before
    @After
    public void freshDevice() {
        Accounts.freshDevice();
    }

    @Test
    public void anExpiredTokenIsRenewedAndThePasswordChangeSentAgain() {
        Accounts me = Accounts.existing().signedInHere();
        Activity screen = ChangePasswordTest.openChangePassword();
        me.backend.accounts.expireToken(me.token);
        ChangePasswordTest.changePassword(screen, Accounts.PASSWORD, "renewed-1");

        AppHarness.waitFor("the change", () -> "renewed-1".equals(me.user.password));
        String token = SagoonApplication.getInstance().getPreferenceHelper().getString("token");
        assertNotEquals(me.token, token);
        assertTrue(token.length() > 0);
    }

    @Test
    public void anExpiredTokenDuringVerifyNowSendsTheSameVerificationAgain() {
        Accounts me = Accounts.existing().signedInHere();
        Activity screen = OtpTest.verifyNowScreen();
        AppHarness.waitFor("the code to be sent", () -> screen.findViewById(R.id.button_ctl_id).isEnabled());
        me.backend.accounts.expireToken(me.token);

        AppHarness.type(screen, R.id.et_otp, me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_SIGNUP));
        AppHarness.click(screen, R.id.button_ctl_id);
        AppHarness.waitFor("the screen to close", screen::isFinishing);
        assertTrue(me.user.mobileVerified);
        assertEquals(1, (int) SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getIsMobileVerified());
    }
}
