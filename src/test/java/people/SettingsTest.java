package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.Language;
import com.obvotor.settings.activities.SettingsActivity;
import com.obvotor.settings.activities.StorySettingsActivity;
import com.obvotor.settings.activities.StorySettingsActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubs.server.PeopleApi;
import support.AppHarness;

/** J28: notification, story-visibility and language settings, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsChangedOnTheScreensAreSavedOnTheServer() {
        PeopleApi people = AppHarness.backend().people;
        People me = People.signUp("Sana Settings").signInHere();
        people.settingsOf(me.user).put("unknown_comment", true);
        List<Language> languages = new ArrayList<>();
        languages.add(language("1", "en", "English", true));
        languages.add(language("2", "hi", "Hindi", false));
        SagoonApplication.getInstance().getPreferenceHelper().saveLanguages(languages);

        // The drawer's Settings entry of the dashboard the app opens on.
        AppHarness.tapMenuItem(AppHarness.startApp(), R.id.id_settings);
        Activity settings = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(settings instanceof SettingsActivity);

        // Notifications: the loaded settings show; unticking reactions saves get_reaction=false.
        AppHarness.click(settings, R.id.rl_notification);
        Activity notifications = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(notifications instanceof StorySettingsActivity);
        CheckBox reaction = notifications.findViewById(R.id.cb_reaction);
        AppHarness.waitFor("the loaded settings", reaction::isChecked);
        AppHarness.click(notifications, R.id.cb_reaction);
        AppHarness.waitFor("get_reaction saved", () -> !people.settingsOf(me.user).get("get_reaction"));

        // Story: stories from people outside my circle, saved and mirrored in the user info.
        AppHarness.click(settings, R.id.rl_story);
        Activity story = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(story instanceof StorySettingsActivity2);
        CompoundButton comments = story.findViewById(R.id.switch_show_comment);
        AppHarness.waitFor("the loaded story settings", comments::isChecked);
        AppHarness.click(story, R.id.switch_show_stories);
        AppHarness.waitFor("unknown_story saved", () -> people.settingsOf(me.user).get("unknown_story"));
        assertTrue(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getUnknownStory());

        // Language: ticking Hindi and Done follows it on the server and in the stored list.
        AppHarness.click(settings, R.id.rl_language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup choices = dialog.findViewById(R.id.ll_parent_language);
        assertEquals(2, choices.getChildCount());
        View hindi = choices.getChildAt(1);
        hindi.performClick();
        dialog.findViewById(R.id.done_button).performClick();
        AppHarness.waitFor("hi followed", () -> people.languagesOf(me.user).equals(Set.of("en", "hi")));
        AppHarness.waitFor("the loader to hide", () -> settings.findViewById(R.id.language_setting_loader).getVisibility() == View.GONE);
        assertTrue(SagoonApplication.getInstance().getPreferenceHelper().getLanguages().get(1).isFollowing());
    }

    @Test
    public void settingRulesRefuseUnknownKeysNonBooleansAndNoLanguage() {
        People me = People.signUp("Rafi Rules");

        JsonObject unknown = me.post("/Profile/updateSecretSetting", setting("dark_mode", "true"));
        assertEquals(0, unknown.get("status").getAsInt());
        JsonObject notBoolean = me.post("/Profile/updateSecretSetting", setting("turns_hot", "maybe"));
        assertEquals(0, notBoolean.get("status").getAsInt());
        assertEquals(1, me.post("/Profile/updateSecretSetting", setting("turns_hot", "false")).get("status").getAsInt());
        assertFalse(AppHarness.backend().people.settingsOf(me.user).get("turns_hot"));

        JsonObject none = me.post("/Language/manageLanguages", languages(new String[0], new String[]{"en"}));
        assertEquals("Please choose at least one language", none.get("errors").getAsString());
        JsonObject unknownLanguage = me.post("/Language/manageLanguages", languages(new String[]{"xx"}, new String[0]));
        assertEquals(0, unknownLanguage.get("status").getAsInt());
        assertEquals(Set.of("en"), AppHarness.backend().people.languagesOf(me.user));
    }

    private static Language language(String id, String code, String label, boolean following) {
        Language language = new Language();
        language.setLanguage_id(id);
        language.setLanguage(code);
        language.setLanguage_label(label);
        language.setFollowing(following);
        return language;
    }

    private static JsonObject setting(String key, String value) {
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("value", value);
        return body;
    }

    private static JsonObject languages(String[] follow, String[] unfollow) {
        JsonObject body = new JsonObject();
        JsonArray f = new JsonArray();
        for (String code : follow) {
            f.add(code);
        }
        JsonArray u = new JsonArray();
        for (String code : unfollow) {
            u.add(code);
        }
        body.add("follow_language", f);
        body.add("unfollow_language", u);
        return body;
    }
}
