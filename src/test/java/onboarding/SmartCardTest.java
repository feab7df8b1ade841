package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.me.activity.TopicSelectionActivity;
import com.obvotor.onboarding.activity.SmartCardActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.PreferenceStore;
import stubs.server.AccountApi;
import support.AppHarness;
import support.Person;

/** Activating the smart card (coin wallet) during onboarding. */
@RunWith(RobolectricTestRunner.class)
public class SmartCardTest {

    @Test
    public void activatingTheCardShowsTheEarnedCoinsStoresTheCardAndLeadsToTheTopics() {
        String mobile = Person.newMobile();
        Activity screen = Onboarding.walkTo(Onboarding.signUpHere(mobile), SmartCardActivationActivity.class);
        AccountApi accounts = AppHarness.backend().accounts;
        int shown = Integer.parseInt(((TextView) screen.findViewById(R.id.tv_total_earned_smart_coin_id)).getText().toString());
        assertEquals(accounts.coinsName + accounts.coinsGender, shown);

        AppHarness.click(screen, R.id.smart_card_active_button);
        // A new user has chosen no topics yet: they come next.
        assertTrue(Onboarding.next() instanceof TopicSelectionActivity);
        assertNotNull(AppHarness.backend().onboarding.profile(Onboarding.user(mobile)).smartCardNo);
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        assertTrue(prefs.getBoolean("social_smart_card_activated"));
        assertTrue(prefs.getUserInfo().isSmartCardActivated());
        assertEquals("topicSelectionScreen", prefs.getString("next_screen_name"));
    }
}
