package account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.account.forgot.ui.activity.ForgotPasswordActivity;
import com.obvotor.account.forgot.ui.activity.ResetPasswordActivity;
import com.obvotor.account.otp.ui.activity.OtpVerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountApi;
import support.AppHarness;

/** J07: a forgotten password is reset with the code sent to the number. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** Each test starts, and leaves the next one, with a fresh install's preferences. */
    @Before
    @After
    public void freshDevice() {
        Accounts.freshDevice();
    }

    @Test
    public void theCodeSentToTheNumberLetsTheUserSetANewPassword() {
        Accounts account = Accounts.existing();
        Accounts.loadConfiguration();
        Activity passwordScreen = SignInTest.passwordScreen(account.mobile);
        AppHarness.click(passwordScreen, R.id.tv_forgot_password);
        Activity forgot = AppHarness.follow(AppHarness.nextStarted());
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        assertEquals(account.mobile, ((TextView) forgot.findViewById(R.id.et_mobile)).getText().toString());

        AppHarness.click(forgot, R.id.button_ctl_id);
        Activity otp = AppHarness.follow(Accounts.nextScreen());
        assertEquals(OtpVerificationActivity.class, otp.getClass());
        AppHarness.type(otp, R.id.et_otp, account.backend.accounts.pendingOtp(account.mobile, AccountApi.OTP_RESET));
        AppHarness.click(otp, R.id.button_ctl_id);

        Activity reset = AppHarness.follow(Accounts.nextScreen());
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        AppHarness.type(reset, R.id.et_new_password, "brand-new");
        AppHarness.type(reset, R.id.et_re_enter_password, "brand-new");
        AppHarness.click(reset, R.id.button_ctl_id);
        Intent next = Accounts.nextScreen();
        assertEquals("com.obvotor.dashboard.newDashboard.DashboardActivity", next.getComponent().getClassName());
        assertEquals("brand-new", account.user.password);
    }

    @Test
    public void anUnknownNumberIsRefused() {
        Accounts.loadConfiguration();
        Activity passwordScreen = SignInTest.passwordScreen(Accounts.newMobile());
        AppHarness.click(passwordScreen, R.id.tv_forgot_password);
        Activity forgot = AppHarness.follow(AppHarness.nextStarted());
        AppHarness.click(forgot, R.id.button_ctl_id);
        TextView error = forgot.findViewById(R.id.tvError);
        AppHarness.waitFor("the refusal", () -> error.getText().length() > 0);
        assertEquals("This mobile number is not registered", error.getText().toString());
    }
}
