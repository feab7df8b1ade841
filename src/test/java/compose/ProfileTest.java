package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.me.activity.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.AppHarness;

/** J23: viewing a profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void anotherUsersProfileShowsTheirNameAndStories() {
        Composer omar = Composer.signUp("Omar Other");
        Composer me = Composer.signUp("Mia Viewer").signInHere();
        AppHarness.backend().people.connect(me.user, omar.user);
        omar.postStory("The garden is blooming");

        ProfileActivity profile = openProfile(omar);
        AppHarness.waitFor("the profile", () -> "Omar Other".equals(profile.userName));
        View root = profile.getWindow().getDecorView();
        AppHarness.waitFor("the story", () -> AppHarness.texts(root).contains("The garden is blooming"));
    }

    @Test
    public void blockingFromTheProfileIsKeptOnTheServerAndOnTheDevice() {
        Composer omar = Composer.signUp("Bo Blocked");
        Composer me = Composer.signUp("Kim Keeper").signInHere();
        AppHarness.backend().people.connect(me.user, omar.user);

        ProfileActivity profile = openProfile(omar);
        AppHarness.waitFor("the profile", () -> "Bo Blocked".equals(profile.userName));
        AppHarness.click(profile, R.id.iv_icon_id);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_block).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_block).performClick();

        AppHarness.waitFor("the block on the server",
                () -> AppHarness.backend().people.blockedBy(me.user).contains(omar.user.id));
        AppHarness.waitFor("the block on the device", () -> SagoonApplication.getInstance().getPreferenceHelper()
                .getUserInfo().getBlockedUsers().contains(omar.user.id));
        assertTrue(profile.isBlocked);
    }

    /** As the app opens a profile (ProfileNavigator): the profile screen with the user's id. */
    static ProfileActivity openProfile(Composer who) {
        Bundle data = new Bundle();
        data.putString("user_id", "" + who.user.id);
        return AppHarness.launch(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("BUNDLE_DATA", data));
    }
}
