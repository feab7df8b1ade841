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
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.AppHarness;

/** J08: a signed-in user changes the password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /** Each test starts, and leaves the next one, with a fresh install's preferences. */
    @Before
    @After
    public void freshDevice() {
        Accounts.freshDevice();
    }

    static void changePassword(Activity screen, String current, String next) {
        AppHarness.type(screen, R.id.currentPasswordEditText, current);
        AppHarness.type(screen, R.id.newPasswordEditText, next);
        AppHarness.type(screen, R.id.reEnterNewPasswordEditText, next);
        AppHarness.click(screen, R.id.tv_reset);
    }

    /** From the dashboard the app opens on: the profile tab's more-options sheet, "Change password". */
    static Activity openChangePassword() {
        DashboardActivity dashboard = (DashboardActivity) AppHarness.startApp();
        AppHarness.tapMenuItem(dashboard, R.id.menu_item_profile);
        AppHarness.tapMenuItem(dashboard, R.id.item_more_options);
        dashboard.profileSheet.findViewById(R.id.tv_change_password).performClick();
        AppHarness.idle();
        Activity screen = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(screen instanceof ChangePasswordActivity);
        return screen;
    }

    @Test
    public void theCurrentPasswordAndANewOneChangeItOnTheServer() {
        Accounts me = Accounts.existing().signedInHere();
        Activity screen = openChangePassword();
        changePassword(screen, Accounts.PASSWORD, "changed-1");
        AppHarness.waitFor("the change", () -> "changed-1".equals(me.user.password));
        // The screen closes a moment later, once its message was seen.
        AppHarness.waitFor("the screen to close", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return screen.isFinishing();
        });
    }

    @Test
    public void aWrongCurrentPasswordIsShownUnderItsField() {
        Accounts me = Accounts.existing().signedInHere();
        Activity screen = AppHarness.launch(ChangePasswordActivity.class);
        changePassword(screen, "not-my-password", "changed-2");
        TextInputLayout current = screen.findViewById(R.id.currentPasswordTextInputLayout);
        AppHarness.waitFor("the refusal", () -> current.getError() != null);
        assertEquals("Your current password is incorrect", current.getError().toString());
        assertEquals(Accounts.PASSWORD, me.user.password);
        assertFalse(screen.isFinishing());
    }
}
