package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.onboarding.activity.GetStartedActivity;
import com.obvotor.onboarding.activity.OnBoardingSignInActivity;
import com.obvotor.onboarding.activity.OnBoardingSignUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppHarness;

/** J03: the number entered on "Get started" leads to sign-in when the server knows it, else to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /** Each test starts, and leaves the next one, with a fresh install's preferences. */
    @Before
    @After
    public void freshDevice() {
        Accounts.freshDevice();
    }

    static Intent enterNumber(String mobile) {
        Activity screen = AppHarness.launch(GetStartedActivity.class);
        Accounts.pickCountry(screen, "IN");
        assertEquals("+91", ((TextView) screen.findViewById(R.id.tv_country_spin)).getText().toString());
        AppHarness.type(screen, R.id.et_mobile, mobile);
        AppHarness.click(screen, R.id.button_ctl_id);
        return Accounts.nextScreen();
    }

    @Test
    public void aKnownNumberGoesToSignInAndANewOneToSignUp() {
        Accounts known = Accounts.existing();
        Intent next = enterNumber(known.mobile);
        assertEquals(OnBoardingSignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(known.mobile, next.getBundleExtra("BUNDLE_DATA").getString("mobile_number"));
        assertEquals("1", next.getBundleExtra("BUNDLE_DATA").getString("country_id"));

        String fresh = Accounts.newMobile();
        next = enterNumber(fresh);
        assertEquals(OnBoardingSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fresh, next.getBundleExtra("BUNDLE_DATA").getString("mobile_number"));
    }

    @Test
    public void anEmptyOrInvalidNumberIsRefusedOnTheScreen() {
        AppHarness.backend();
        Activity screen = AppHarness.launch(GetStartedActivity.class);
        Accounts.pickCountry(screen, "IN");
        assertFalse(screen.findViewById(R.id.button_ctl_id).isEnabled());
        AppHarness.type(screen, R.id.et_mobile, "12345");
        AppHarness.click(screen, R.id.button_ctl_id);
        TextView error = screen.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(screen.getString(R.string.error_invalid_phone_no), error.getText().toString());
        assertTrue(AppHarness.nextStarted() == null);
    }
}
