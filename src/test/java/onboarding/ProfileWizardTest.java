package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.onboarding.activity.OnBoardingAddNameActivity;
import com.obvotor.onboarding.activity.OnBoardingDobActivity;
import com.obvotor.me.activity.TopicSelectionActivity;
import com.obvotor.onboarding.activity.OnBoardingProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.navigation.ScreenNavigator;
import stubs.server.OnboardingApi;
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

    /** Starts the app from the launcher with the wizard left at the given step (as its steps store it). */
    static Activity startAt(String step) {
        SagoonApplication.getInstance().getPreferenceHelper().saveString("next_screen_name", step);
        return AppHarness.startApp();
    }

    @Test
    public void theNameAndAGalleryPhotoAreSavedWithTheirCoinsAndTheTopicStepOpens() throws Exception {
        Onboarding me = Onboarding.signedIn();
        Activity screen = startAt(ScreenNavigator.usernameScreen);
        assertTrue(screen instanceof OnBoardingAddNameActivity);
        assertEquals("" + me.backend.accounts.coinsName, ((TextView) screen.findViewById(R.id.tv_message_id)).getText().toString());

        AppHarness.type(screen, R.id.et_name, "Asha  Rao");
        AppHarness.click(screen, R.id.button_ctl_id);

        Intent next = nextScreen();
        assertEquals(OnBoardingProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Asha Rao", me.user.name);
        assertEquals(me.backend.accounts.coinsName, me.backend.onboarding.profile(me.user).totalCoins());
        assertEquals("Asha Rao", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getFullName());
        assertEquals("profileScreen", SagoonApplication.getInstance().getPreferenceHelper().getString("next_screen_name"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity photoStep = AppHarness.follow(next);

        // Tapping the photo opens the gallery; the picked picture comes back as its result.
        AppHarness.click(photoStep, R.id.iv_user_profile_picture);
        Intent gallery = shadowOf(photoStep).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, AppHarness.nextStarted().getAction());
        shadowOf(photoStep).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppHarness.idle();
        AppHarness.click(photoStep, R.id.upload_photo);

        String prefix = "profiles/" + me.user.id + "-";
        AppHarness.waitFor("the photo in the object store",
                () -> me.backend.objects.keys(OnboardingApi.MEDIA_BUCKET).stream().anyMatch(k -> k.startsWith(prefix)));
        View continueButton = photoStep.findViewById(R.id.button_ctl_id);
        AppHarness.waitFor("the chosen photo", () -> continueButton.isEnabled() && continueButton.isShown());
        continueButton.performClick();

        assertEquals(TopicSelectionActivity.class.getName(), nextScreen().getComponent().getClassName());
        String picture = me.backend.onboarding.profile(me.user).pictureName;
        assertTrue(me.backend.objects.exists(OnboardingApi.MEDIA_BUCKET, "profiles/" + picture));
        assertEquals(me.backend.accounts.coinsName + me.backend.accounts.coinsPicture, me.backend.onboarding.profile(me.user).totalCoins());
        assertEquals(Integer.valueOf(0), SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getDefaultImage());
    }

    @Test
    public void aRefusedNameIsShownAndNothingIsSaved() {
        Onboarding me = Onboarding.signedIn();
        Activity screen = startAt(ScreenNavigator.usernameScreen);
        assertTrue(screen instanceof OnBoardingAddNameActivity);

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
        Activity screen = startAt(ScreenNavigator.birthdayScreen);
        assertTrue(screen instanceof OnBoardingDobActivity);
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
