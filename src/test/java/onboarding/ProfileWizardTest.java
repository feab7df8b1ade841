package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.onboarding.activity.OnBoardingAddNameActivity;
import com.obvotor.onboarding.activity.OnBoardingDobActivity;
import com.obvotor.onboarding.activity.OnBoardingProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.AppHarness;

/** J09: the onboarding profile wizard and the coins its steps pay. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWizardTest {

    /** Runs the main looper with the clock moving until the app starts another screen. */
    static Intent nextScreen() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = AppHarness.nextStarted();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no screen was opened");
    }

    @Test
    public void theNameStepSavesTheNamePaysItsCoinsAndOpensThePhotoStep() {
        Onboarding me = Onboarding.signedIn();
        Activity screen = AppHarness.launch(OnBoardingAddNameActivity.class);
        assertEquals("" + me.backend.accounts.coinsName, ((TextView) screen.findViewById(R.id.tv_message_id)).getText().toString());

        AppHarness.type(screen, R.id.et_name, "Asha  Rao");
        AppHarness.click(screen, R.id.button_ctl_id);

        Intent next = nextScreen();
        assertEquals(OnBoardingProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Asha Rao", me.user.name);
        assertEquals(me.backend.accounts.coinsName, me.backend.onboarding.profile(me.user).totalCoins());
        assertEquals("Asha Rao", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getFullName());
        assertEquals("profileScreen", SagoonApplication.getInstance().getPreferenceHelper().getString("next_screen_name"));

        Activity photoStep = AppHarness.follow(next);
        assertNotNull(photoStep.findViewById(R.id.iv_user_profile_picture));
    }

    @Test
    public void aRefusedNameIsShownAndNothingIsSaved() {
        Onboarding me = Onboarding.signedIn();
        Activity screen = AppHarness.launch(OnBoardingAddNameActivity.class);

        AppHarness.type(screen, R.id.et_name, "Asha Rao Venkata Subramanian Lakshmi Narayanan Iyer");
        AppHarness.click(screen, R.id.button_ctl_id);

        TextView error = screen.findViewById(R.id.tvError);
        AppHarness.waitFor("the server's message", () -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0);
        assertTrue(error.getText().toString().contains("at most 50 characters"));
        assertNull(me.user.name);
        assertFalse(screen.findViewById(R.id.button_ctl_id).isEnabled());
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void skippingTheBirthdayIsStoredAndLeadsToTheEmailStep() {
        Onboarding me = Onboarding.signedIn();
        Activity screen = AppHarness.launch(OnBoardingDobActivity.class);
        AppHarness.click(screen, R.id.tv_skip_text);
        // The skip dialog's "skip" choice.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_skip).performClick();

        Intent next = nextScreen();
        assertEquals("com.obvotor.onboarding.activity.OnBoardingEmailActivity", next.getComponent().getClassName());
        assertTrue(me.backend.onboarding.profile(me.user).skipped.contains("date_of_birth"));
        assertTrue(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().isSkipDateOfBirth());
    }
}
