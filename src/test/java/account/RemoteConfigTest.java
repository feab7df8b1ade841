package account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.PreferenceStore;
import stubs.server.BackendServer;
import support.AppHarness;
import support.Person;

/** The country codes and per-action addresses come from the server, refreshed every 20th open. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void theNumberScreenLoadsTheCountriesAndTheAddressOfEachAction() {
        BackendServer backend = AppHarness.backend();
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        Person.numberScreen();

        AppHarness.waitFor("the remote configuration", () -> prefs.getDynamicApiUrls() != null);
        assertEquals(backend.url() + "/action/SIGNIN/", prefs.getDynamicApiUrls().get("SIGNIN").getEndpoint());
        assertEquals(backend.accounts.countries.size(), prefs.getCountryCodes().getPhonecode().size());
        assertEquals(backend.accounts.coinsName, (int) prefs.getDistribution().getName());
    }

    @Test
    public void betweenRefreshesTheKeptConfigurationIsUsedAndEveryTwentiethOpenAsksTheServer() {
        BackendServer backend = AppHarness.backend();
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        Activity intro = AppHarness.startApp();
        TextView getStarted = intro.findViewById(R.id.button_ctl_id);
        AppHarness.waitFor("the intro's Get started", () -> getStarted.getText().length() > 0);
        // The first two opens ask the server (no count yet, then a count of 0).
        openNumberScreen(intro);
        AppHarness.waitFor("the remote configuration", () -> prefs.getInt("country_codes_fetch_count") == 0);
        openNumberScreen(intro);
        AppHarness.waitFor("the second answer", () -> prefs.getInt("country_codes_fetch_count") == 1);
        int before = backend.accounts.coinsName;
        backend.accounts.coinsName = before + 5;
        try {
            // The number screen opens again from the intro 19 times with what the app keeps.
            for (int open = 3; open <= 21; open++) {
                openNumberScreen(intro);
                assertEquals(before, (int) prefs.getDistribution().getName());
            }
            openNumberScreen(intro);
            AppHarness.waitFor("the refreshed configuration", () -> prefs.getDistribution().getName() == before + 5);
        } finally {
            backend.accounts.coinsName = before;
        }
    }

    static void openNumberScreen(Activity intro) {
        AppHarness.click(intro, R.id.button_ctl_id);
        AppHarness.follow(AppHarness.nextStarted());
    }
}
