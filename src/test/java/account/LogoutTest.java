package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obvotor.R;
import com.obvotor.account.login.ui.activity.SignInActivity;
import com.obvotor.account.login.ui.activity.SignInSignUpLandingActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.common.ui.activities.SplashActivity;
import com.obvotor.common.ui.customViews.phoneEmailInputBox.EmailPhoneInputBoxView;
import com.obvotor.onboarding.activity.IntroductionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.navigation.ScreenNavigator;
import app.session.PreferenceStore;
import support.AppHarness;

/**
 * J41: after the dashboard's logout (a partial logout) the app starts on the sign-in landing,
 * which signs the same user in again or forgets the account.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Each test starts, and leaves the next one, with a fresh install's preferences. */
    @Before
    @After
    public void freshDevice() {
        Accounts.freshDevice();
    }

    /** What the dashboard's logout leaves behind, then a new start of the app. */
    static Activity landingAfterLogout(Accounts me) {
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        prefs.saveBoolean("is_partially_logout", true);
        prefs.saveString("next_screen_name", ScreenNavigator.landingScreen);
        AppHarness.launch(SplashActivity.class);
        Activity landing = AppHarness.follow(AppHarness.nextStarted());
        assertEquals(SignInSignUpLandingActivity.class, landing.getClass());
        assertTrue(AppHarness.texts(landing.getWindow().getDecorView()).contains(landing.getString(R.string.sign_in_as) + " Asha Rao"));
        return landing;
    }

    @Test
    public void forgetAccountEndsTheSessionAndShowsTheIntro() {
        Accounts me = Accounts.existing().signedInHere();
        Activity landing = landingAfterLogout(me);

        AppHarness.click(landing, R.id.forget_account_btn);
        assertEquals(IntroductionActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        AppHarness.waitFor("the logout", () -> prefs.getBoolean("is_logout"));
        assertEquals("", prefs.getString("token"));
        assertFalse(prefs.getBoolean("is_partially_logout"));
        assertFalse(me.backend.accounts.sessionActive(me.token));
    }

    @Test
    public void signInFromTheLandingSignsTheUserInAgain() {
        Accounts me = Accounts.existing().signedInHere();
        Activity landing = landingAfterLogout(me);

        AppHarness.click(landing, R.id.sigin_btn);
        Activity signIn = AppHarness.follow(AppHarness.nextStarted());
        assertEquals(SignInActivity.class, signIn.getClass());
        EmailPhoneInputBoxView number = signIn.findViewById(R.id.email_phone_edittext);
        number.setCountryCode("+91", "1");
        number.setPhoneNumber(me.mobile);
        AppHarness.type(signIn, R.id.passwordEditText, Accounts.PASSWORD);
        AppHarness.click(signIn, R.id.signInButton);

        Intent next = Accounts.nextScreen();
        assertEquals("com.obvotor.dashboard.newDashboard.DashboardActivity", next.getComponent().getClassName());
        assertFalse(SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_logout"));
    }
}
