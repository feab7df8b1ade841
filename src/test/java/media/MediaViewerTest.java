package media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvotor.R;

import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.fragments.SecretsImageViewFragment;
import com.obvotor.secrets.OpenSecrets.fragments.VideoPlayerFragment;
import com.obvotor.secrets.dialogs.SecretsMediaViewDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import app.secret.feed.SecretFeedAdapter;
import stubs.server.MediaApi;
import feed.Feed;
import support.AppHarness;
import support.Person;

/** A story's photo and video open full screen from the home feed, showing the files the server serves. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {

    @Test
    public void tappingAStorysPhotoOpensItsPhotoAndVideoFullScreen() {
        MediaApi media = AppHarness.backend().media;
        String photo = Users.image("beach.jpg");
        String video = Users.video("kite.mp4");
        // The device's decoder: the video is 4 s long and ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(4000, 0));
        media.publishStory(Person.signUp("Lena Looker").user, "Kite day at the beach", 4, photo, video);

        SecretsMediaViewDialogFragment viewer = open(Users.signInHere(Person.signUp("Tomas Watcher")), "Kite day at the beach");
        AppHarness.waitFor("the photo page", () -> page(viewer, SecretsImageViewFragment.class) != null);
        AppHarness.waitFor("the photo to be fetched", () -> media.fetches("beach.jpg") > 0);

        viewer.pager.setCurrentItem(1);
        AppHarness.waitFor("the video page", () -> page(viewer, VideoPlayerFragment.class) != null);
        VideoPlayerFragment page = (VideoPlayerFragment) page(viewer, VideoPlayerFragment.class);
        AppHarness.waitFor("the video to play", () -> page.videoView != null && page.videoView.isPlaying());
    }

    @Test
    public void aVideoThePhoneCannotOpenSaysSoInTheViewer() {
        String video = Users.video("broken.mp4");
        // The device's decoder cannot read this file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video), new IOException("unreadable"));
        AppHarness.backend().media.publishStory(Person.signUp("Lena Looker").user, "A clip that broke", 4, Users.image("beach.jpg"), video);

        SecretsMediaViewDialogFragment viewer = open(Users.signInHere(Person.signUp("Tomas Watcher")), "A clip that broke");
        viewer.pager.setCurrentItem(1);
        AppHarness.waitFor("the message", () -> ShadowDialog.getLatestDialog() != null
                && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This video cannot be played"));
    }

    @Test
    public void aStoryWithFourPhotosOpensFullScreenWithFourDots() {
        AppHarness.backend().media.publishStory(Person.signUp("Lena Looker").user, "Four shots of the bay", 4,
                Users.image("a.jpg"), Users.image("b.jpg"), Users.image("c.jpg"), Users.image("d.jpg"));

        SecretsMediaViewDialogFragment viewer = open(Users.signInHere(Person.signUp("Tomas Watcher")), "Four shots of the bay");
        ViewGroup dots = (ViewGroup) viewer.dotsLayout;
        int shown = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            shown += dots.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(4, shown);
    }

    @Test
    public void aPhotoSharedFromTheViewerIsSharedOnceStorageAccessIsGranted() {
        AppHarness.backend().media.publishStory(Person.signUp("Lena Looker").user, "Kite day at the beach", 4, Users.image("beach.jpg"));
        Application app = RuntimeEnvironment.getApplication();
        AppHarness.installMessenger("image/*");
        DashboardActivity dashboard = Users.signInHere(Person.signUp("Tomas Watcher"));
        SecretsMediaViewDialogFragment viewer = open(dashboard, "Kite day at the beach");

        // The user shares the photo to the messenger; the app asks for storage access, and the user grants it.
        viewer.getView().findViewById(R.id.menu_btn).performClick();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        ListView targets = (ListView) sheet.getChildAt(sheet.getChildCount() - 1);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        assertEquals(10, shadowOf(dashboard).getLastRequestedPermission().requestCode);
        AppHarness.clearStarted();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dashboard.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        AppHarness.waitFor("the chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, AppHarness.nextStarted().getAction());
    }

    /** Taps the media of the home feed's story with the caption; answers the full-screen viewer. */
    static SecretsMediaViewDialogFragment open(DashboardActivity dashboard, String caption) {
        AppHarness.waitFor("the story", () -> Feed.positionOf(dashboard, caption) >= 0);
        SecretFeedAdapter.AnimatedHolder row = (SecretFeedAdapter.AnimatedHolder) Users.row(dashboard, Feed.positionOf(dashboard, caption));
        // One tap (a second one within 200 ms would be a double tap, a like).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        row.mediaContainer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return (SecretsMediaViewDialogFragment) dashboard.getFragmentManager().findFragmentByTag("Dialog");
    }

    static Fragment page(SecretsMediaViewDialogFragment viewer, Class<?> type) {
        for (Fragment f : viewer.adapter.fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }
}
