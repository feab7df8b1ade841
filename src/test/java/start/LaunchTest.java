package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppHarness;
import support.Person;

/** The program's start: the launcher routes a signed-in user (a fresh install: account/IntroTest). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void aSignedInUserStartsOnTheDashboard() {
        Person me = Person.signUp("Asha Rao");
        me.signInHere();
        Activity screen = AppHarness.startApp();
        assertTrue(screen instanceof DashboardActivity);
        assertEquals("splash_activity", screen.getIntent().getBundleExtra("BUNDLE_DATA").getString("key_coming_from"));
        // The drawer's header shows the user's number with its country code.
        TextView number = screen.findViewById(R.id.tv_user_mobile_emnail);
        AppHarness.waitFor("the drawer's header", () -> number.getText().length() > 0);
        assertEquals("+91 " + me.mobile, number.getText().toString());
    }
}
