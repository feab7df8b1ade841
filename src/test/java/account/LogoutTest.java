package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvotor.R;
import com.obvotor.account.login.ui.activity.SignInSignUpLandingActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.onboarding.activity.IntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.PreferenceStore;
import support.AppHarness;
import support.Person;

/**
 * The dashboard's logout (a partial logout) leaves the user on the sign-in landing, where the
 * app starts from then on; it continues as the same user or forgets the account.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Signs the user in here, logs out from the profile options and starts the app again. */
    static Activity landingAfterLogout(Person me) {
        Activity landing = Accounts.fromProfileOptions(me.signInHere(), R.id.tv_logout);
        assertEquals(SignInSignUpLandingActivity.class, landing.getClass());
        landing = AppHarness.startApp();
        assertEquals(SignInSignUpLandingActivity.class, landing.getClass());
        assertTrue(AppHarness.texts(landing.getWindow().getDecorView()).contains(landing.getString(R.string.sign_in_as) + " Asha Rao"));
        return landing;
    }

    @Test
    public void signInAsTheUserOnTheLandingOpensTheDashboardAgain() {
        Activity landing = landingAfterLogout(Person.signUp("Asha Rao"));
        AppHarness.click(landing, R.id.singed_in_user_view);
        assertTrue(AppHarness.follow(AppHarness.nextStarted()) instanceof DashboardActivity);
        assertFalse(SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_partially_logout"));
    }

    @Test
    public void forgetAccountEndsTheSessionAndShowsTheIntro() {
        Person me = Person.signUp("Asha Rao");
        Activity landing = landingAfterLogout(me);
        String token = SagoonApplication.getInstance().getPreferenceHelper().getString("token");

        AppHarness.click(landing, R.id.forget_account_btn);
        assertEquals(IntroductionActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        AppHarness.waitFor("the logout", () -> prefs.getBoolean("is_logout"));
        assertEquals("", prefs.getString("token"));
        assertFalse(prefs.getBoolean("is_partially_logout"));
        assertFalse(me.backend.accounts.sessionActive(token));
    }
}
