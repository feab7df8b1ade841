package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.settings.activities.SettingsActivity;
import com.obvotor.settings.activities.StorySettingsActivity;
import com.obvotor.settings.activities.StorySettingsActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import stubs.server.PeopleApi;
import support.AppHarness;
import support.Person;

/** Notification, story-visibility and language settings, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsChangedOnTheScreensAreSavedOnTheServer() {
        PeopleApi people = AppHarness.backend().people;
        Person me = Person.signUp("Sana Settings");
        // Earlier, on my phone, I let people outside my circle comment on my stories.
        JsonObject setting = new JsonObject();
        setting.addProperty("key", "unknown_comment");
        setting.addProperty("value", "true");
        me.post("/Profile/updateSecretSetting", setting);

        // The dashboard loads my profile, with the languages on offer, 20 s after it opens; then its
        // drawer's Settings entry.
        Activity dashboard = me.signInHere();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        AppHarness.waitFor("the languages on offer", () -> SagoonApplication.getInstance().getPreferenceHelper().getLanguages() != null);
        AppHarness.tapMenuItem(dashboard, R.id.id_settings);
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

        // Language: the server's languages, English followed. With none ticked Done is greyed out;
        // ticking Hindi brings it back, and Done follows Hindi alone on the server and in the stored list.
        AppHarness.click(settings, R.id.rl_language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup choices = dialog.findViewById(R.id.ll_parent_language);
        assertEquals(List.of("English", "Hindi", "Nepali", "Bangla", "Tamil"), AppHarness.texts(choices));
        assertTrue(((CheckBox) choices.getChildAt(0)).isChecked());
        choices.getChildAt(0).performClick();
        assertFalse(dialog.findViewById(R.id.done_button).isShown());
        choices.getChildAt(1).performClick();
        dialog.findViewById(R.id.done_button).performClick();
        AppHarness.waitFor("hi followed", () -> people.languagesOf(me.user).equals(Set.of("hi")));
        AppHarness.waitFor("the loader to hide", () -> settings.findViewById(R.id.language_setting_loader).getVisibility() == View.GONE);
        assertTrue(SagoonApplication.getInstance().getPreferenceHelper().getLanguages().get(1).isFollowing());
    }
}
