package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvotor.R;
import com.obvotor.account.otp.ui.activity.OtpVerificationActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.onboarding.activity.OnBoardingAddNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.PreferenceStore;
import stubs.server.AccountApi;
import stubs.server.AccountApi.User;
import support.AppHarness;
import support.Person;

/** Creating an account for a new number, confirmed with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void aNewNumberGetsAnAccountAndItsCodeStartsTheOnboarding() {
        AccountApi accounts = AppHarness.backend().accounts;
        String mobile = Person.newMobile();
        Activity screen = Person.enterNumber(mobile);
        AppHarness.type(screen, R.id.et_password, "new-secret");
        AppHarness.click(screen, R.id.button_ctl_id);

        Activity otp = AppHarness.follow(AppHarness.nextScreen());
        assertTrue(otp instanceof OtpVerificationActivity);
        assertEquals(accounts.otpTimerSeconds, otp.getIntent().getBundleExtra("BUNDLE_DATA").getInt("key_dynamic_timer_value"));
        User user = accounts.findUser("1", "+91", mobile);
        assertEquals("new-secret", user.password);

        AppHarness.type(otp, R.id.et_otp, accounts.pendingOtp(mobile, AccountApi.OTP_SIGNUP));
        AppHarness.click(otp, R.id.button_ctl_id);
        assertEquals(OnBoardingAddNameActivity.class.getName(), AppHarness.nextScreen().getComponent().getClassName());
        assertTrue(user.mobileVerified);
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        assertEquals(user.id, (int) prefs.getUserInfo().getUserId());
        assertEquals(1, (int) prefs.getUserInfo().getIsMobileVerified());
        assertTrue(prefs.getString("token").length() > 0);
    }
}
