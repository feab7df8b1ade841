package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.SystemApi;
import support.AppHarness;

/** J43: the prompt to update the app, from the backend's version check on the dashboard. */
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
        Phone.signUp("Uma Updater").signedInHere();

        Phone.openDashboard();
        AppHarness.waitFor("the update prompt", () -> prompts(system.updateMessage).size() == 1);
        AlertDialog prompt = prompts(system.updateMessage).get(0);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        Intent store = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obvotor", store.getDataString());
        assertTrue(prompts(system.updateMessage).isEmpty());

        // Later the same day the dashboard opens again without asking.
        Phone.openDashboard();
        Phone.wait(java.time.Duration.ofSeconds(2));
        assertTrue(prompts(system.updateMessage).isEmpty());
    }

    @Test
    public void aRequiredUpdateAsksOnEveryVisitAndAnUpToDateAppIsNotAsked() throws Exception {
        SystemApi system = AppHarness.backend().system;
        Phone.signUp("Ravi Current").signedInHere();
        Phone.openDashboard();
        Phone.wait(java.time.Duration.ofSeconds(2));
        assertTrue(prompts(system.updateMessage).isEmpty());
        assertTrue(prompts(system.requiredMessage).isEmpty());

        system.minimumVersionCode = installedVersion() + 1;
        Phone.signUp("Rhea Required").signedInHere();
        SagoonApplication.getInstance().getPreferenceHelper().saveLong("version_time", 0);
        Phone.openDashboard();
        AppHarness.waitFor("the required-update prompt", () -> prompts(system.requiredMessage).size() == 1);
        AlertDialog prompt = prompts(system.requiredMessage).get(0);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertEquals("market://details?id=com.obvotor", AppHarness.nextStarted().getDataString());

        // Back from the store without updating, the dashboard asks again.
        Phone.openDashboard();
        AppHarness.waitFor("the prompt again", () -> prompts(system.requiredMessage).size() == 1);
    }
}
