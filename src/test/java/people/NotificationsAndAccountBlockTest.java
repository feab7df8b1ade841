package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.obvotor.R;
import com.obvotor.block.activity.BlockDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;
import support.AppHarness;
import support.Person;

/** Why an account is disabled. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsAndAccountBlockTest {

    @Test
    public void disabledUserSeesWhyFromTheKnowMorePopup() {
        Person me = Person.signUp("Dev Disabled");
        // A moderator disables the account (the stand-in has no endpoint for it).
        AppHarness.backend().people.disable(me.user, "Your stories were reported as spam several times.");

        // A gated action (composing a story from the dashboard) tells a disabled user so; "Know more" shows why.
        AppHarness.click(me.signInHere(), R.id.fab);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        Activity detail = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(detail instanceof BlockDetailActivity);
        View root = detail.getWindow().getDecorView();
        AppHarness.waitFor("the reason", () -> AppHarness.texts(root).contains("Your account has been disabled"));
        assertTrue(AppHarness.texts(root).toString(),
                AppHarness.texts(root).stream().anyMatch(t -> t.contains("reported as spam several times")));
        assertEquals("Account disabled", ((android.widget.TextView) ((Toolbar) detail.findViewById(R.id.toolbar))
                .findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void theReasonStillShowsAfterTurningThePhone() {
        Person me = Person.signUp("Dev Turned");
        AppHarness.backend().people.disable(me.user, "Your stories were reported as spam several times.");
        AppHarness.click(me.signInHere(), R.id.fab);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        Activity detail = AppHarness.follow(AppHarness.nextStarted());
        AppHarness.waitFor("the reason", () -> AppHarness.texts(detail.getWindow().getDecorView()).contains("Your account has been disabled"));

        // The user turns the phone: the system re-creates the screen, which shows the reason again with no
        // loader left over it.
        View root = AppHarness.turn(detail).getWindow().getDecorView();
        AppHarness.waitFor("the reason again", () -> AppHarness.texts(root).contains("Your account has been disabled"));
        assertFalse("a loader still covers the reason", loading(root));
    }

    @Test
    public void whenTheReasonCannotBeLoadedTheLoaderGoesAndTheScreenSaysSo() {
        Person me = Person.signUp("Dev Unreached");
        AppHarness.backend().people.disable(me.user, "Your stories were reported as spam several times.");
        Runnable restore = AppHarness.backend().route("GET", "/BlockedUser/getContent", call -> new BackendServer.Raw(500, null, new byte[0]));
        try {
            AppHarness.click(me.signInHere(), R.id.fab);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHarness.idle();
            View root = AppHarness.follow(AppHarness.nextStarted()).getWindow().getDecorView();
            AppHarness.waitFor("the message", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse("a loader still spins", loading(root));
        } finally {
            restore.run();
        }
    }

    /** Whether a loading indicator of the screen is still shown. */
    private static boolean loading(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getId() == R.id.loader_view) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
