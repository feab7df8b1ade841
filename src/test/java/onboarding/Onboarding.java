package onboarding;

import android.app.Activity;

import com.obvotor.R;
import com.obvotor.onboarding.activity.OnBoardingAddNameActivity;
import com.obvotor.onboarding.activity.OnBoardingGenderSelectionActivity;
import com.obvotor.onboarding.activity.OnBoardingProfileActivity;
import com.obvotor.onboarding.activity.SmartCardActivationActivity;

import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountApi;
import stubs.server.AccountApi.User;
import support.AppHarness;
import support.Person;

/**
 * Test plumbing of the onboarding tests: a new number signed up on this device through the app's
 * screens, and the wizard's steps taken as a user who gives only what a step requires.
 */
final class Onboarding {

    private Onboarding() {
    }

    /**
     * Signs a new number up from the launcher as a user does (Get started, the number, a password,
     * the code the SMS brought); returns the wizard's first step, the name.
     */
    static Activity signUpHere(String mobile) {
        Activity signUp = Person.enterNumber(mobile);
        AppHarness.type(signUp, R.id.et_password, Person.PASSWORD);
        AppHarness.click(signUp, R.id.button_ctl_id);
        Activity otp = next();
        AppHarness.type(otp, R.id.et_otp, AppHarness.backend().accounts.pendingOtp(mobile, AccountApi.OTP_SIGNUP));
        AppHarness.click(otp, R.id.button_ctl_id);
        return next();
    }

    /** The account of a number signed up here, on the server. */
    static User user(String mobile) {
        return AppHarness.backend().accounts.findUser(null, null, mobile);
    }

    /**
     * The next screen the app opens, past a screen that hands over at once (the photo step, while
     * the gender is not given).
     */
    static Activity next() {
        Activity screen = AppHarness.follow(AppHarness.nextScreen());
        while (screen.isFinishing()) {
            screen = AppHarness.follow(AppHarness.nextScreen());
        }
        return screen;
    }

    /**
     * Takes the wizard's steps from the given one, as {@link #take} does, until a screen of the
     * given type opens.
     */
    static <T extends Activity> T walkTo(Activity step, Class<T> target) {
        while (!target.isInstance(step)) {
            step = take(step);
        }
        return target.cast(step);
    }

    /**
     * Takes one step of the wizard as a user who gives only what it requires: a name, a gender
     * and the smart card's activation; the photo, birthday and email are skipped. Returns the
     * next step.
     */
    static Activity take(Activity step) {
        if (step instanceof OnBoardingAddNameActivity) {
            AppHarness.type(step, R.id.et_name, "Asha Rao");
            AppHarness.click(step, R.id.button_ctl_id);
        } else if (step instanceof OnBoardingGenderSelectionActivity) {
            AppHarness.click(step, R.id.et_female_option);
            AppHarness.click(step, R.id.button_continue);
        } else if (step instanceof SmartCardActivationActivity) {
            AppHarness.click(step, R.id.smart_card_active_button);
        } else {
            AppHarness.click(step, step instanceof OnBoardingProfileActivity ? R.id.rl_skip_for_now : R.id.tv_skip_text);
            skip();
        }
        return next();
    }

    /** Chooses "skip" in the dialog a step shows when asked to skip. */
    static void skip() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_skip).performClick();
        AppHarness.idle();
    }
}
