package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.account.login.ui.activity.SignInSignUpLandingActivity;
import com.obvotor.account.login.ui.activity.SignUpActivity;
import com.obvotor.account.otp.ui.activity.OtpVerificationActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.onboarding.activity.OnBoardingSignUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.PreferenceStore;
import stubs.server.AccountApi;
import stubs.server.AccountApi.User;
import support.AppHarness;

/** J05: creating an account for a new number, confirmed with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /** Each test starts, and leaves the next one, with a fresh install's preferences. */
    @Before
    @After
    public void freshDevice() {
        Accounts.freshDevice();
    }

    @Test
    public void aNewNumberGetsAnAccountAndItsCodeStartsTheOnboarding() {
        AccountApi accounts = AppHarness.backend().accounts;
        Accounts.loadConfiguration();
        String mobile = Accounts.newMobile();
        Bundle data = new Bundle();
        data.putString("country_code", "+91");
        data.putString("country_iso", "IN");
        data.putString("country_id", "1");
        data.putString("mobile_number", mobile);
        Intent intent = new Intent(SagoonApplication.getInstance(), OnBoardingSignUpActivity.class);
        intent.putExtra("BUNDLE_DATA", data);
        Activity screen = AppHarness.launch(OnBoardingSignUpActivity.class, intent);

        AppHarness.type(screen, R.id.et_password, "new-secret");
        AppHarness.click(screen, R.id.button_ctl_id);
        Intent next = Accounts.nextScreen();
        assertEquals(OtpVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(accounts.otpTimerSeconds, next.getBundleExtra("BUNDLE_DATA").getInt("key_dynamic_timer_value"));
        User user = accounts.findUser("1", "+91", mobile);
        assertNotNull(user);
        assertEquals("new-secret", user.password);

        Activity otp = AppHarness.follow(next);
        AppHarness.type(otp, R.id.et_otp, accounts.pendingOtp(mobile, AccountApi.OTP_SIGNUP));
        AppHarness.click(otp, R.id.button_ctl_id);
        next = Accounts.nextScreen();
        assertEquals("com.obvotor.onboarding.activity.OnBoardingAddNameActivity", next.getComponent().getClassName());
        assertTrue(user.mobileVerified);
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        assertEquals(user.id, (int) prefs.getUserInfo().getUserId());
        assertEquals(1, (int) prefs.getUserInfo().getIsMobileVerified());
        assertTrue(prefs.getString("token").length() > 0);
    }

    @Test
    public void theReferrerOfTheInstallLinkGoesWithASignUpFromTheLanding() {
        Accounts friend = Accounts.existing();
        Accounts.loadConfiguration();
        Accounts.playStoreWithReferrer("utm_source=" + friend.user.referCode + "&utm_medium=SMS&utm_campaign=referrer");
        Activity landing = AppHarness.launch(SignInSignUpLandingActivity.class);
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        AppHarness.waitFor("the install referrer", () -> friend.user.referCode.equals(prefs.getString("referral_code")));

        AppHarness.click(landing, R.id.sigup_btn);
        Activity screen = AppHarness.follow(AppHarness.nextStarted());
        assertEquals(SignUpActivity.class, screen.getClass());
        Accounts.pickCountry(screen, "IN");
        String mobile = Accounts.newMobile();
        AppHarness.type(screen, R.id.et_mobile, mobile);
        AppHarness.type(screen, R.id.et_password, "new-secret");
        AppHarness.click(screen, R.id.button_ctl_id);

        Intent next = Accounts.nextScreen();
        assertEquals(OtpVerificationActivity.class.getName(), next.getComponent().getClassName());
        User user = AppHarness.backend().accounts.findUser("1", "+91", mobile);
        assertEquals(friend.user.id, (int) user.referredBy);
    }
}
