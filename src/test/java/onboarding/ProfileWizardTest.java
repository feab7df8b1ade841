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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.onboarding.activity.OnBoardingAddNameActivity;
import com.obvotor.onboarding.activity.OnBoardingDobActivity;
import com.obvotor.onboarding.activity.OnBoardingEmailActivity;
import com.obvotor.onboarding.activity.OnBoardingGenderSelectionActivity;
import com.obvotor.onboarding.activity.OnBoardingProfileActivity;
import com.obvotor.onboarding.activity.SmartCardActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.AccountApi;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import stubs.server.OnboardingApi;
import support.AppHarness;
import support.Person;

/** After sign-up the wizard takes the name, gender, photo, birthday and email, each paying its coins. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWizardTest {

    static UserInfo stored() {
        return SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
    }

    @Test
    public void theWizardTakesEachStepWithItsCoinsAndEndsAtTheSmartCard() throws Exception {
        String mobile = Person.newMobile();
        Activity step = Onboarding.signUpHere(mobile);
        User user = Onboarding.user(mobile);
        AccountApi accounts = AppHarness.backend().accounts;
        OnboardingApi onboarding = AppHarness.backend().onboarding;
        assertTrue(step instanceof OnBoardingAddNameActivity);
        assertEquals("" + accounts.coinsName, ((TextView) step.findViewById(R.id.tv_message_id)).getText().toString());
        AppHarness.type(step, R.id.et_name, "Asha  Rao");
        AppHarness.click(step, R.id.button_ctl_id);

        // The photo step sends a user who has given no gender to the gender step first.
        step = Onboarding.next();
        assertTrue(step instanceof OnBoardingGenderSelectionActivity);
        assertEquals("Asha Rao", user.name);
        AppHarness.click(step, R.id.et_female_option);
        AppHarness.click(step, R.id.button_continue);

        step = Onboarding.next();
        assertTrue(step instanceof OnBoardingProfileActivity);
        assertEquals("F", onboarding.profile(user).gender);
        View continueButton = pickPhoto(step);
        assertTrue(stored().getProfileImage().contains("profiles/" + user.id + "-"));
        continueButton.performClick();

        step = Onboarding.next();
        assertTrue(step instanceof OnBoardingDobActivity);
        assertTrue(AppHarness.backend().objects.exists(OnboardingApi.MEDIA_BUCKET, "profiles/" + onboarding.profile(user).pictureName));
        AppHarness.type(step, R.id.userNameEditText, "15081995");
        AppHarness.click(step, R.id.button_continue);

        step = Onboarding.next();
        assertTrue(step instanceof OnBoardingEmailActivity);
        assertEquals("1995-08-15", onboarding.profile(user).dateOfBirth);
        AppHarness.type(step, R.id.userNameEditText, "asha@example.com");
        AppHarness.click(step, R.id.button_continue);

        step = Onboarding.next();
        assertTrue(step instanceof SmartCardActivationActivity);
        assertEquals("asha@example.com", user.email);
        assertEquals(accounts.coinsName + accounts.coinsGender + accounts.coinsPicture + accounts.coinsDob + accounts.coinsEmail,
                onboarding.profile(user).totalCoins());
        assertEquals("smartcardActivation", SagoonApplication.getInstance().getPreferenceHelper().getString("next_screen_name"));
    }

    /**
     * On the photo step: picks a picture from the gallery and uploads it from the photo editor;
     * answers the step's Continue, once the photo is uploaded.
     */
    static View pickPhoto(Activity step) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Tapping the photo opens the gallery; the picked picture comes back as its result and
        // opens the photo editor, titled with its status message.
        AppHarness.click(step, R.id.iv_user_profile_picture);
        Intent gallery = shadowOf(step).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, AppHarness.nextStarted().getAction());
        shadowOf(step).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppHarness.idle();
        assertEquals(step.getString(R.string.edit_photo), ((TextView) step.findViewById(R.id.toolbar_title)).getText().toString());
        AppHarness.click(step, R.id.upload_photo);
        View continueButton = step.findViewById(R.id.button_ctl_id);
        AppHarness.waitFor("the uploaded photo", () -> continueButton.isEnabled() && continueButton.isShown());
        return continueButton;
    }

    @Test
    public void aPictureTheServerRefusesOrFailsOnIsSentAgainOnTheNextContinue() throws Exception {
        String mobile = Person.newMobile();
        Activity step = Onboarding.walkTo(Onboarding.signUpHere(mobile), OnBoardingProfileActivity.class);
        View continueButton = pickPhoto(step);
        // The server first refuses the picture, then fails on it.
        int[] calls = {0};
        Runnable restore = AppHarness.backend().route("POST", BackendServer.DYNAMIC + "updateprofilepicture", call -> {
            if (calls[0]++ == 0) {
                throw new BackendServer.ApiError(0, "Please try again later", "profile_image");
            }
            return new BackendServer.Raw(500, null, new byte[0]);
        });
        try {
            continueButton.performClick();
            AppHarness.waitFor("the refusal", continueButton::isEnabled);
            continueButton.performClick();
            AppHarness.waitFor("the failure", continueButton::isEnabled);
        } finally {
            restore.run();
        }
        assertNull(AppHarness.nextStarted());

        // Continue again sends the picture, which the server now keeps, and goes on.
        continueButton.performClick();
        assertTrue(Onboarding.next() instanceof OnBoardingDobActivity);
        assertNotNull(AppHarness.backend().onboarding.profile(Onboarding.user(mobile)).pictureName);
    }

    @Test
    public void aRefusedNameIsShownAndNothingIsSaved() {
        String mobile = Person.newMobile();
        Activity screen = Onboarding.signUpHere(mobile);
        AppHarness.type(screen, R.id.et_name, "Asha Rao Venkata Subramanian Lakshmi Narayanan Iyer");
        AppHarness.click(screen, R.id.button_ctl_id);

        TextView error = screen.findViewById(R.id.tvError);
        AppHarness.waitFor("the server's message", () -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0);
        assertTrue(error.getText().toString().contains("at most 50 characters"));
        assertNull(Onboarding.user(mobile).name);
        assertFalse(screen.findViewById(R.id.button_ctl_id).isEnabled());
        assertNull(AppHarness.nextStarted());

        // Done on the keyboard with the same name asks the server again and stays on the step.
        ((TextView) screen.findViewById(R.id.et_name)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        View loading = screen.findViewById(R.id.rl_animation_parent);
        AppHarness.waitFor("the second answer", () -> loading.getVisibility() != View.VISIBLE);
        assertTrue(error.getText().toString().contains("at most 50 characters"));
        assertNull(Onboarding.user(mobile).name);
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void theNameStepShowsOnceAfterTurningThePhoneAndGoesOn() {
        String mobile = Person.newMobile();
        Activity step = Onboarding.signUpHere(mobile);

        // The user turns the phone: the system re-creates the screen from its saved state.
        Activity turned = AppHarness.turn(step);
        AppHarness.idle();
        assertEquals("name steps shown", 1, ((ViewGroup) turned.findViewById(R.id.container)).getChildCount());

        AppHarness.type(turned, R.id.et_name, "Asha Rao");
        AppHarness.click(turned, R.id.button_ctl_id);
        assertTrue(Onboarding.next() instanceof OnBoardingGenderSelectionActivity);
        assertEquals("Asha Rao", Onboarding.user(mobile).name);
    }

    @Test
    public void aLaterStartResumesAtTheStepReachedAndASkippedBirthdayIsKept() {
        String mobile = Person.newMobile();
        Onboarding.walkTo(Onboarding.signUpHere(mobile), OnBoardingDobActivity.class);

        Activity screen = AppHarness.startApp();
        assertTrue(screen instanceof OnBoardingDobActivity);
        AppHarness.click(screen, R.id.tv_skip_text);
        Onboarding.skip();
        assertTrue(Onboarding.next() instanceof OnBoardingEmailActivity);
        assertTrue(AppHarness.backend().onboarding.profile(Onboarding.user(mobile)).skipped.contains("date_of_birth"));
        assertTrue(stored().isSkipDateOfBirth());
    }
}
