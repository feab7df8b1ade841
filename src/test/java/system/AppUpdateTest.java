package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.SystemApi;
import support.AppHarness;
import support.Person;

/** The prompt to update the app, from the backend's version check on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /** The backend is shared by all tests: no other test should see an update offered. */
    @After
    public void upToDateAgain() {
        SystemApi system = AppHarness.backend().system;
        system.latestVersionCode = 0;
        system.minimumVersionCode = 0;
    }

    static int installedVersion() throws PackageManager.NameNotFoundException {
        SagoonApplication app = SagoonApplication.getInstance();
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    /** The shown dialogs that carry the message. */
    static List<AlertDialog> prompts(String message) {
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && AppHarness.texts(dialog.getWindow().getDecorView()).contains(message)) {
                found.add((AlertDialog) dialog);
            }
        }
        return found;
    }

    @Test
    public void anOfferedUpdateIsPromptedOnceADayAndLeadsToTheStore() throws Exception {
        SystemApi system = AppHarness.backend().system;
        system.latestVersionCode = installedVersion() + 1;
        Person.signUp("Uma Updater").signInHere();

        AppHarness.waitFor("the update prompt", () -> prompts(system.updateMessage).size() == 1);
        AlertDialog prompt = prompts(system.updateMessage).get(0);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        Intent store = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obvotor", store.getDataString());
        assertTrue(prompts(system.updateMessage).isEmpty());

        // Later the same day the app is started again and does not ask.
        AppHarness.startApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(prompts(system.updateMessage).isEmpty());
    }

    @Test
    public void aRequiredUpdateAsksOnEveryVisit() throws Exception {
        SystemApi system = AppHarness.backend().system;
        system.minimumVersionCode = installedVersion() + 1;
        Person.signUp("Rhea Required").signInHere();
        AppHarness.waitFor("the required-update prompt", () -> prompts(system.requiredMessage).size() == 1);
        AlertDialog prompt = prompts(system.requiredMessage).get(0);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertEquals("market://details?id=com.obvotor", AppHarness.nextStarted().getDataString());

        // Back from the store without updating, the app asks again.
        AppHarness.startApp();
        AppHarness.waitFor("the prompt again", () -> prompts(system.requiredMessage).size() == 1);
    }

    @Test
    public void anUpToDateAppIsNotAsked() {
        SystemApi system = AppHarness.backend().system;
        Person.signUp("Ravi Current").signInHere();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(prompts(system.updateMessage).isEmpty());
        assertTrue(prompts(system.requiredMessage).isEmpty());
    }
}
