package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.PreferenceStore;
import support.AppHarness;
import support.Person;

/** Signing in with the number and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void theRightPasswordSignsInAndOpensTheDashboard() {
        Person me = Person.signUp("Asha Rao");
        me.signInHere();
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        assertEquals(me.user.id, (int) prefs.getUserInfo().getUserId());
        assertFalse(prefs.getString("token").isEmpty());
        assertTrue(prefs.getBoolean("is_already_sigin"));
        assertFalse(prefs.getBoolean("is_logout"));
    }

    @Test
    public void aWrongOrShortPasswordIsRefusedAndTheUserStays() {
        Person me = Person.signUp("Asha Rao");
        Activity screen = Person.enterNumber(me.mobile);
        TextView error = screen.findViewById(R.id.tvError);

        AppHarness.type(screen, R.id.et_password, "abc");
        AppHarness.click(screen, R.id.button_ctl_id);
        assertEquals(screen.getString(R.string.password_length_validation), error.getText().toString());

        AppHarness.type(screen, R.id.et_password, "wrong-password");
        AppHarness.click(screen, R.id.button_ctl_id);
        AppHarness.waitFor("the refusal", () -> error.getText().length() > 0);
        assertEquals("Incorrect password", error.getText().toString());
        assertNull(AppHarness.nextStarted());
        assertEquals("", SagoonApplication.getInstance().getPreferenceHelper().getString("token"));
    }
}
