package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.material.textfield.TextInputLayout;
import com.obvotor.R;
import com.obvotor.account.forgot.ui.activity.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.AppHarness;
import support.Person;

/** A signed-in user changes the password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    static void changePassword(Activity screen, String current, String next) {
        AppHarness.type(screen, R.id.currentPasswordEditText, current);
        AppHarness.type(screen, R.id.newPasswordEditText, next);
        AppHarness.type(screen, R.id.reEnterNewPasswordEditText, next);
        AppHarness.click(screen, R.id.tv_reset);
    }

    /** Signs the user in here; then the profile options' "Change password". */
    static Activity openChangePassword(Person me) {
        Activity screen = Accounts.fromProfileOptions(me.signInHere(), R.id.tv_change_password);
        assertTrue(screen instanceof ChangePasswordActivity);
        return screen;
    }

    @Test
    public void theCurrentPasswordAndANewOneChangeItOnTheServer() {
        Person me = Person.signUp("Asha Rao");
        Activity screen = openChangePassword(me);
        changePassword(screen, Person.PASSWORD, "changed-1");
        AppHarness.waitFor("the change", () -> "changed-1".equals(me.user.password));
        // The screen closes a moment later, once its message was seen.
        AppHarness.waitFor("the screen to close", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return screen.isFinishing();
        });
    }

    @Test
    public void aWrongCurrentPasswordIsShownUnderItsField() {
        Person me = Person.signUp("Asha Rao");
        Activity screen = openChangePassword(me);
        changePassword(screen, "not-my-password", "changed-2");
        TextInputLayout current = screen.findViewById(R.id.currentPasswordTextInputLayout);
        AppHarness.waitFor("the refusal", () -> current.getError() != null);
        assertEquals("Your current password is incorrect", current.getError().toString());
        assertEquals(Person.PASSWORD, me.user.password);
        assertFalse(screen.isFinishing());
    }
}
