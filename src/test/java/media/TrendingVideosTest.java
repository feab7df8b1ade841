package media;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.trendingvideos.TrendingVideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.callback.ApiCallback;
import app.network.ApiClients;
import stubs.server.MediaApi;
import support.AppHarness;

/** J37: the trending videos screen plays the server's trending videos. */
@RunWith(RobolectricTestRunner.class)
public class TrendingVideosTest {

    @Test
    public void trendingScreenPlaysTheServersVideos() {
        MediaApi media = AppHarness.backend().media;
        Media friend = Media.signUp("Kavi Filmer");
        media.publishVideo(friend.user, "Sunset over the harbour", 3, Media.video("harbour.mp4"));
        Media.signUp("Omar Viewer").signInHere();

        AtomicReference<Object> answer = new AtomicReference<>();
        ApiClients.mainRepositoryFactory().getTrendingVideos(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                answer.set(o);
            }

            @Override
            public void onFailure(Object o) {
                answer.set(o);
            }
        }, new BasePO());
        AppHarness.waitFor("the trending videos", () -> answer.get() != null);
        TrendingVideosVO vo = (TrendingVideosVO) answer.get();
        vo.setSelectedPosition(0);

        Bundle bundle = new Bundle();
        bundle.putString("Entry", "TRENDING");
        bundle.putSerializable("TRENDINGVIDEOSVO", vo);
        Intent intent = new Intent(SagoonApplication.getAppContext(), TrendingVideoViewActivity.class);
        intent.putExtra("BUNDLE_DATA", bundle);
        TrendingVideoViewActivity screen = AppHarness.launch(TrendingVideoViewActivity.class, intent);

        AppHarness.waitFor("the video's caption", () -> AppHarness.texts(screen.getWindow().getDecorView()).contains("Sunset over the harbour"));
        AppHarness.waitFor("the video to be fetched", () -> media.fetches("harbour.mp4") > 0);
        assertTrue(AppHarness.texts(screen.getWindow().getDecorView()).contains("Kavi Filmer"));
    }
}
