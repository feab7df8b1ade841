package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.onboarding.activity.AccessMyContactActivity;
import com.obvotor.onboarding.activity.SmartCardActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ScreenNavigator;
import app.session.PreferenceStore;
import support.AppHarness;

/** J11: activating the smart card (coin wallet) during onboarding. */
@RunWith(RobolectricTestRunner.class)
public class SmartCardTest {

    @Test
    public void activatingTheCardShowsTheEarnedCoinsStoresTheCardAndLeadsToContacts() {
        Onboarding me = Onboarding.signedIn();
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        UserInfo info = prefs.getUserInfo();
        info.setFullName("Asha Rao");
        info.setGender("F");
        prefs.saveUserInfo(info);
        List<Topic> topics = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            Topic topic = new Topic();
            topic.setId(id);
            topic.setSelected(true);
            topics.add(topic);
        }
        prefs.saveTopics(topics);

        // The app resumes the onboarding at the smart card step its earlier steps stored.
        Activity screen = ProfileWizardTest.startAt(ScreenNavigator.smartcardActivation);
        assertTrue(screen instanceof SmartCardActivationActivity);
        int shown = Integer.parseInt(((TextView) screen.findViewById(R.id.tv_total_earned_smart_coin_id)).getText().toString());
        assertEquals(me.backend.accounts.coinsName + me.backend.accounts.coinsGender, shown);

        AppHarness.click(screen, R.id.smart_card_active_button);
        Intent next = ProfileWizardTest.nextScreen();
        assertEquals(AccessMyContactActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(me.backend.onboarding.profile(me.user).smartCardNo);
        assertTrue(prefs.getBoolean("social_smart_card_activated"));
        assertTrue(prefs.getUserInfo().isSmartCardActivated());
        assertEquals("contactsPermission", prefs.getString("next_screen_name"));
    }
}
