package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.common.ui.activities.SplashActivity;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.onboarding.activity.IntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.onboarding.OnBoardingSliderFragment;
import app.session.PreferenceStore;
import support.AppHarness;

/** The program's start: the launcher routes a fresh install and a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsTheIntroScreen() {
        AppHarness.backend();
        AppHarness.launch(SplashActivity.class);
        Intent next = AppHarness.nextStarted();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());

        Activity intro = AppHarness.follow(next);
        assertTrue(((IntroductionActivity) intro).getSupportFragmentManager().findFragmentById(R.id.container) instanceof OnBoardingSliderFragment);
    }

    @Test
    public void signedInUserResumesTheStoredStepOrReachesTheDashboard() {
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        UserInfo user = new UserInfo();
        user.setUserId(7);
        prefs.saveUserInfo(user);
        prefs.saveString("token", "t-1");
        prefs.saveString("next_screen_name", "genderScreen");
        AppHarness.launch(SplashActivity.class);
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals("com.obvotor.onboarding.activity.OnBoardingGenderSelectionActivity", next.getComponent().getClassName());

        prefs.saveString("next_screen_name", "");
        AppHarness.launch(SplashActivity.class);
        next = AppHarness.nextStarted();
        assertEquals("com.obvotor.dashboard.newDashboard.DashboardActivity", next.getComponent().getClassName());
        assertEquals("splash_activity", next.getBundleExtra("BUNDLE_DATA").getString("key_coming_from"));
    }
}
