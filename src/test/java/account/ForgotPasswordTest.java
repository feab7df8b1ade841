package account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.account.forgot.ui.activity.ForgotPasswordActivity;
import com.obvotor.account.forgot.ui.activity.ResetPasswordActivity;
import com.obvotor.account.otp.ui.activity.OtpVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountApi;
import support.AppHarness;
import support.Person;

/** A forgotten password is reset with the code sent to the number. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** The password screen of the number, and its "forgot password". */
    static Activity forgotPassword(String mobile) {
        Activity passwordScreen = Person.enterNumber(mobile);
        AppHarness.click(passwordScreen, R.id.tv_forgot_password);
        Activity forgot = AppHarness.follow(AppHarness.nextStarted());
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        return forgot;
    }

    @Test
    public void theCodeSentToTheNumberLetsTheUserSetANewPassword() {
        Person me = Person.signUp("Asha Rao");
        Activity forgot = forgotPassword(me.mobile);
        assertEquals(me.mobile, ((TextView) forgot.findViewById(R.id.et_mobile)).getText().toString());

        AppHarness.click(forgot, R.id.button_ctl_id);
        Activity otp = AppHarness.follow(AppHarness.nextScreen());
        assertEquals(OtpVerificationActivity.class, otp.getClass());
        AppHarness.type(otp, R.id.et_otp, me.backend.accounts.pendingOtp(me.mobile, AccountApi.OTP_RESET));
        AppHarness.click(otp, R.id.button_ctl_id);

        Activity reset = AppHarness.follow(AppHarness.nextScreen());
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        AppHarness.type(reset, R.id.et_new_password, "brand-new");
        AppHarness.type(reset, R.id.et_re_enter_password, "brand-new");
        AppHarness.click(reset, R.id.button_ctl_id);
        assertEquals("com.obvotor.dashboard.newDashboard.DashboardActivity", AppHarness.nextScreen().getComponent().getClassName());
        assertEquals("brand-new", me.user.password);
    }

    @Test
    public void anUnknownNumberIsRefused() {
        Activity forgot = forgotPassword(Person.signUp("Asha Rao").mobile);
        AppHarness.type(forgot, R.id.et_mobile, Person.newMobile());
        AppHarness.click(forgot, R.id.button_ctl_id);
        TextView error = forgot.findViewById(R.id.tvError);
        AppHarness.waitFor("the refusal", () -> error.getText().length() > 0);
        assertEquals("This mobile number is not registered", error.getText().toString());
    }
}
