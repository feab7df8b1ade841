package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.LanguageSelectOptionPO;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.topnewsheadlines.HeadlineNewsViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.callback.ApiCallback;
import app.network.ApiClients;
import stubs.server.MediaApi;
import support.AppHarness;

/** J36: the top news headlines screen shows the server's headlines and plays their videos. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

    @Test
    public void headlinesScreenShowsTheServersHeadlines() {
        MediaApi media = AppHarness.backend().media;
        Media desk = Media.signUp("World Desk");
        media.publishHeadline(desk.user, 1, "Monsoon reaches the capital", "Rain all week.", "https://news.example/monsoon",
                "en", Media.video("monsoon.mp4"), "");
        media.publishHeadline(desk.user, 1, "Metro line opens downtown", "Trains every five minutes.", "https://news.example/metro",
                "en", Media.video("metro.mp4"), "");
        Media.signUp("Nina Reader").signInHere();

        AtomicReference<Object> answer = new AtomicReference<>();
        ApiClients.mainRepositoryFactory().getTopNewsHeadlines(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                answer.set(o);
            }

            @Override
            public void onFailure(Object o) {
                answer.set(o);
            }
        }, new LanguageSelectOptionPO());
        AppHarness.waitFor("the headlines", () -> answer.get() != null);
        TopNewsHeadlinesVO vo = (TopNewsHeadlinesVO) answer.get();

        Bundle bundle = new Bundle();
        bundle.putString("Entry", "NEWS_HEADLINES");
        bundle.putSerializable("TOPNEWSHEADLINESVO", vo);
        Intent intent = new Intent(SagoonApplication.getAppContext(), HeadlineNewsViewActivity.class);
        intent.putExtra("BUNDLE_DATA", bundle);
        HeadlineNewsViewActivity screen = AppHarness.launch(HeadlineNewsViewActivity.class, intent);

        AppHarness.waitFor("the first headline", () -> AppHarness.texts(screen.getWindow().getDecorView()).contains("Monsoon reaches the capital"));
        AppHarness.waitFor("its video to be fetched", () -> media.fetches("monsoon.mp4") > 0);
        assertTrue(AppHarness.texts(screen.getWindow().getDecorView()).contains("World Desk"));
    }
}
