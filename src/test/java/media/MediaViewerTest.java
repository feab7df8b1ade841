package media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.media.MediaPlayer;

import com.obvotor.compose.customviews.ScalableVideoView;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.secrets.OpenSecrets.fragments.VideoPlayerFragment;
import com.obvotor.secrets.dialogs.SecretsMediaViewDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import support.AppHarness;

/** J38: a story's video opens full screen and plays the file the server serves. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {

    public static class Host extends com.obvotor.common.ui.activities.BaseActivity {
    }

    @Test
    public void fullScreenViewerPlaysTheStorysVideo() throws Exception {
        Users.signUp("Lena Looker").signInHere();
        String url = Users.video("kite.mp4");
        // The device's decoder: the video is 4 s long and ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));

        MediaModel video = new MediaModel();
        video.videoHttpUrl = url;
        video.thumbHttpUrl = Users.image("kite.jpg");
        video.mediaType = MediaModel.MEDIA_VIDEO;
        ArrayList<MediaModel> list = new ArrayList<>();
        list.add(video);
        Activity host = Robolectric.buildActivity(Host.class).setup().get();
        SecretsMediaViewDialogFragment.newInstance(list, 0, "41", "Lena").show(host.getFragmentManager(), "Dialog");
        AppHarness.idle();

        SecretsMediaViewDialogFragment viewer = (SecretsMediaViewDialogFragment) host.getFragmentManager().findFragmentByTag("Dialog");
        AppHarness.waitFor("the video page", () -> viewer.adapter.fragments.size() > 0);
        VideoPlayerFragment page = (VideoPlayerFragment) viewer.adapter.fragments.get(0);
        AppHarness.waitFor("the video to play", () -> page.videoView != null && page.videoView.isPlaying());
    }
}
