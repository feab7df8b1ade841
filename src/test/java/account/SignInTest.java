package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.onboarding.activity.OnBoardingSignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.PreferenceStore;
import support.AppHarness;

/** J04: signing in with the number and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Each test starts, and leaves the next one, with a fresh install's preferences. */
    @Before
    @After
    public void freshDevice() {
        Accounts.freshDevice();
    }

    /** The password screen as "Get started" opens it for a known number. */
    static Activity passwordScreen(String mobile) {
        Bundle data = new Bundle();
        data.putString("country_code", "+91");
        data.putString("country_iso", "IN");
        data.putString("country_id", "1");
        data.putString("mobile_number", mobile);
        Intent intent = new Intent(SagoonApplication.getInstance(), OnBoardingSignInActivity.class);
        intent.putExtra("BUNDLE_DATA", data);
        return AppHarness.launch(OnBoardingSignInActivity.class, intent);
    }

    @Test
    public void theRightPasswordSignsInAndOpensTheDashboard() {
        Accounts account = Accounts.existing();
        Activity screen = passwordScreen(account.mobile);
        AppHarness.type(screen, R.id.et_password, Accounts.PASSWORD);
        AppHarness.click(screen, R.id.button_ctl_id);

        Intent next = Accounts.nextScreen();
        assertEquals("com.obvotor.dashboard.newDashboard.DashboardActivity", next.getComponent().getClassName());
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        assertEquals(account.user.id, (int) prefs.getUserInfo().getUserId());
        assertFalse(prefs.getString("token").isEmpty());
        assertTrue(prefs.getBoolean("is_already_sigin"));
        assertFalse(prefs.getBoolean("is_logout"));
    }

    @Test
    public void aWrongOrShortPasswordIsRefusedAndTheUserStays() {
        Accounts account = Accounts.existing();
        Activity screen = passwordScreen(account.mobile);
        TextView error = screen.findViewById(R.id.tvError);
        String tokenBefore = SagoonApplication.getInstance().getPreferenceHelper().getString("token");

        AppHarness.type(screen, R.id.et_password, "abc");
        AppHarness.click(screen, R.id.button_ctl_id);
        assertEquals(screen.getString(R.string.password_length_validation), error.getText().toString());

        AppHarness.type(screen, R.id.et_password, "wrong-password");
        AppHarness.click(screen, R.id.button_ctl_id);
        AppHarness.waitFor("the refusal", () -> error.getText().length() > 0);
        assertEquals("Incorrect password", error.getText().toString());
        assertNull(AppHarness.nextStarted());
        assertEquals(tokenBefore, SagoonApplication.getInstance().getPreferenceHelper().getString("token"));
    }
}
