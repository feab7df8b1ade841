package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountApi;
import support.AppHarness;
import support.Person;

/**
 * A request answered "token expired" gets a new token and is sent again, to the same
 * endpoint, under the same request id.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    static String tokenHere() {
        return SagoonApplication.getInstance().getPreferenceHelper().getString("token");
    }

    @Test
    public void anExpiredTokenIsRenewedAndThePasswordChangeSentAgain() {
        Person me = Person.signUp("Asha Rao");
        Activity screen = ChangePasswordTest.openChangePassword(me);
        String token = tokenHere();
        me.backend.accounts.expireToken(token);
        ChangePasswordTest.changePassword(screen, Person.PASSWORD, "renewed-1");

        AppHarness.waitFor("the change", () -> "renewed-1".equals(me.user.password));
        assertNotEquals(token, tokenHere());
        assertTrue(tokenHere().length() > 0);
    }

    @Test
    public void anExpiredTokenDuringVerifyNowSendsTheSameVerificationAgain() {
        Person me = Person.signUpUnverified("Asha Rao");
        Activity screen = OtpTest.verifyNowScreen(me);
        me.backend.accounts.expireToken(tokenHere());

        AppHarness.type(screen, R.id.et_otp, me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_SIGNUP));
        AppHarness.click(screen, R.id.button_ctl_id);
        AppHarness.waitFor("the screen to close", screen::isFinishing);
        assertTrue(me.user.mobileVerified);
        assertEquals(1, (int) SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getIsMobileVerified());
    }
}
