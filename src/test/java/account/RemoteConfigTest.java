package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.onboarding.activity.GetStartedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.PreferenceStore;
import stubs.server.BackendServer;
import support.AppHarness;

/** J02: the country codes and per-action addresses come from the server, refreshed every 20th open. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** Each test starts, and leaves the next one, with a fresh install's preferences. */
    @Before
    @After
    public void freshDevice() {
        Accounts.freshDevice();
    }

    @Test
    public void theNumberScreenLoadsTheCountriesAndTheAddressOfEachAction() {
        BackendServer backend = AppHarness.backend();
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        AppHarness.launch(GetStartedActivity.class);

        AppHarness.waitFor("the remote configuration", () -> prefs.getDynamicApiUrls() != null);
        assertEquals(backend.url() + "/action/SIGNIN/", prefs.getDynamicApiUrls().get("SIGNIN").getEndpoint());
        assertEquals(backend.accounts.countries.size(), prefs.getCountryCodes().getPhonecode().size());
        assertEquals(backend.accounts.coinsName, (int) prefs.getDistribution().getName());
    }

    @Test
    public void betweenRefreshesTheCachedListIsUsedAndEveryTwentiethOpenAsksTheServer() {
        AppHarness.backend();
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        prefs.putInt("country_codes_fetch_count", 5);
        assertNull(prefs.getDynamicApiUrls());
        AppHarness.launch(GetStartedActivity.class);
        assertEquals(6, prefs.getInt("country_codes_fetch_count"));
        assertNull(prefs.getDynamicApiUrls());

        prefs.putInt("country_codes_fetch_count", 20);
        AppHarness.launch(GetStartedActivity.class);
        AppHarness.waitFor("the refreshed configuration", () -> prefs.getDynamicApiUrls() != null);
        assertEquals(21, prefs.getInt("country_codes_fetch_count"));
    }
}
