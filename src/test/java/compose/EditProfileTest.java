package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.editprofile.activity.NewEditProfileActivity;
import com.obvotor.me.activity.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.profile.photo.PhotoEditFragment;
import feed.Feed;
import stubs.server.BackendServer;
import stubs.server.OnboardingApi;
import support.AppHarness;
import support.Person;

/** Editing one's profile (name, gender) and profile photo. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void theNameAndGenderAreChangedFromTheEditProfileScreen() {
        Person me = Person.signUp("Nita Oldname");

        Activity edit = openEditProfile(me);
        AppHarness.click(edit, R.id.edit_profile_user_name_edit_text);
        Activity nameScreen = AppHarness.follow(AppHarness.nextStarted());
        AppHarness.type(nameScreen, R.id.edit_profile_edit_name_edit_text, "Nita Newname");
        AppHarness.click(nameScreen, R.id.tv_done_text);

        AppHarness.waitFor("the name on the server", () -> "Nita Newname".equals(me.user.name));
        AppHarness.waitFor("the stored user", () ->
                "Nita Newname".equals(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getFullName()));
        assertTrue(nameScreen.isFinishing());

        // Gender: the screen offers male, female and other; Female and Done save "F".
        AppHarness.click(edit, R.id.edit_gender_edit_text);
        Activity genderScreen = AppHarness.follow(AppHarness.nextStarted());
        RadioGroup choices = genderScreen.findViewById(R.id.rg_gender_radio_group);
        assertEquals(List.of("Male", "Female", "Other"), AppHarness.texts(choices));
        choices.getChildAt(1).performClick();
        AppHarness.click(genderScreen, R.id.tv_done_text);
        AppHarness.waitFor("the gender on the server", () -> "F".equals(AppHarness.backend().onboarding.profile(me.user).gender));
        AppHarness.waitFor("the stored gender", () ->
                "F".equals(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getGender()));
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedAndBecomesTheProfilePicture() throws Exception {
        BackendServer backend = AppHarness.backend();
        Person me = Person.signUp("Pia Picture");
        File picture = pictureInGallery();

        // Tapping the picture opens the gallery; the user picks the photo.
        Activity edit = openEditProfile(me);
        AppHarness.click(edit, R.id.iv_user_profile_picture);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHarness.idle();

        // The crop step uploads the square picture to the object store, then saves it as the picture.
        AppHarness.click(edit, R.id.upload_photo);
        AppHarness.waitFor("the picture on the server",
                () -> backend.onboarding.profile(me.user).pictureName != null);
        String name = backend.onboarding.profile(me.user).pictureName;
        assertTrue(name, name.startsWith(me.user.id + "-"));
        assertTrue(backend.objects.exists(OnboardingApi.MEDIA_BUCKET, "profiles/" + name));
        assertTrue(backend.objects.exists(OnboardingApi.MEDIA_BUCKET, "resize_profiles/" + name));
    }

    @Test
    public void tappingMyPhotoOnMyProfileLetsMePickEditAndSaveANewOne() throws Exception {
        Person me = Person.signUp("Ria Renew");
        Feed.story(me, "Sunrise over the lake", 3);
        JsonObject india = new JsonObject();
        india.add("follow_country_id", JsonParser.parseString("[\"1\"]"));
        Feed.ok(me.post("/Globe/manageCountries", india));
        File picture = pictureInGallery();

        // My story in my country's global stories: its "posted by" card opens my own profile.
        DashboardActivity dashboard = Feed.signInHere(me);
        shadowOf(dashboard).clickMenuItem(R.id.item_global_secrets);
        AppHarness.waitFor("the globe", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity global = AppHarness.follow(AppHarness.nextStarted());
        View[] row = new View[1];
        AppHarness.waitFor("my story", () -> (row[0] = AppHarness.row(global.getWindow().getDecorView(), "Sunrise over the lake")) != null);
        row[0].findViewById(R.id.rl_posted_by).performClick();
        AppHarness.idle();
        row[0].findViewById(R.id.user_profile_dialog).performClick();
        AppHarness.idle();
        ProfileActivity profile = (ProfileActivity) AppHarness.follow(AppHarness.nextStarted());
        RecyclerView mine = profile.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("my profile", () -> AppHarness.texts(mine).contains("Ria Renew"));

        // My photo, then Gallery in the sheet; the picked photo opens in the photo editor over my profile.
        mine.findViewById(R.id.add_profile).performClick();
        AppHarness.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHarness.idle();
        assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.secret_container) instanceof PhotoEditFragment);

        AppHarness.click(profile, R.id.upload_photo);
        AppHarness.waitFor("the picture on the server", () -> AppHarness.backend().onboarding.profile(me.user).pictureName != null);
        AppHarness.waitFor("the stored picture", () -> SagoonApplication.getInstance().getPreferenceHelper().getUserInfo()
                .getProfileImage().endsWith(AppHarness.backend().onboarding.profile(me.user).pictureName));
    }

    /** A photo in the phone's gallery (storage access granted). */
    static File pictureInGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "holiday.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** Signs the person in; the profile tab's menu offers the profile sheet, whose "Change name" opens edit profile. */
    static Activity openEditProfile(Person me) {
        DashboardActivity dashboard = (DashboardActivity) me.signInHere();
        AppHarness.tapMenuItem(dashboard, R.id.menu_item_profile);
        shadowOf(dashboard).clickMenuItem(R.id.item_more_options);
        AppHarness.idle();
        dashboard.profileSheet.findViewById(R.id.tv_change_name).performClick();
        AppHarness.idle();
        Activity edit = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(edit instanceof NewEditProfileActivity);
        return edit;
    }
}
