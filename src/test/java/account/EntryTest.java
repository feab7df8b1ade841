package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.onboarding.activity.OnBoardingSignInActivity;
import com.obvotor.onboarding.activity.OnBoardingSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppHarness;
import support.Person;

/** The number entered on "Get started" leads to sign-in when the server knows it, else to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @Test
    public void aKnownNumberGoesToSignInAndANewOneToSignUp() {
        Person known = Person.signUp("Asha Rao");
        Activity next = Person.enterNumber(known.mobile);
        assertTrue(next instanceof OnBoardingSignInActivity);
        assertEquals(known.mobile, next.getIntent().getBundleExtra("BUNDLE_DATA").getString("mobile_number"));
        assertEquals("1", next.getIntent().getBundleExtra("BUNDLE_DATA").getString("country_id"));

        String fresh = Person.newMobile();
        next = Person.enterNumber(fresh);
        assertTrue(next instanceof OnBoardingSignUpActivity);
        assertEquals(fresh, next.getIntent().getBundleExtra("BUNDLE_DATA").getString("mobile_number"));
    }

    @Test
    public void theScreenShowsProceedAndTheCountrysFlagAndRefusesAnInvalidNumber() {
        Activity screen = Person.numberScreen();
        TextView proceed = screen.findViewById(R.id.button_ctl_id);
        assertEquals("Proceed", proceed.getText().toString());
        assertFalse(proceed.isEnabled());
        AppHarness.pickCountry(screen, "IN");
        assertEquals("+91", ((TextView) screen.findViewById(R.id.tv_country_spin)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_flag)).getDrawable());

        AppHarness.type(screen, R.id.et_mobile, "12345");
        AppHarness.click(screen, R.id.button_ctl_id);
        TextView error = screen.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(screen.getString(R.string.error_invalid_phone_no), error.getText().toString());
        assertNull(AppHarness.nextStarted());
    }
}
