package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.LanguageSelectOptionPO;
import com.obvotor.model.vo.Headline;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.topnewsheadlines.HeadlineNewsViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClients;
import stubs.server.MediaApi;
import support.AppHarness;

/** J36: top news headlines. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

    @Test
    public void headlinesCardOfTheHomeFeedOpensTheServersHeadlines() {
        MediaApi media = AppHarness.backend().media;
        Users desk = Users.signUp("World Desk");
        media.publishHeadline(desk.user, 1, "Metro line opens downtown", "Trains every five minutes.", "https://news.example/metro",
                "ml", Users.video("metro.mp4"), "");
        media.publishHeadline(desk.user, 1, "Monsoon reaches the capital", "Rain all week.", "https://news.example/monsoon",
                "ml", Users.video("monsoon.mp4"), "");
        Users.signUp("Nina Reader").signInHere();

        DashboardActivity dashboard = Users.startApp();
        RecyclerView.ViewHolder card = Users.card(dashboard, TopNewsHeadlinesVO.class);
        assertTrue(AppHarness.texts(card.itemView).containsAll(List.of("Top news", "Monsoon reaches the capital")));
        card.itemView.performClick();
        AppHarness.idle();

        Activity screen = Users.next(HeadlineNewsViewActivity.class);
        AppHarness.waitFor("the first headline", () -> AppHarness.texts(screen.getWindow().getDecorView()).contains("Monsoon reaches the capital"));
        AppHarness.waitFor("its video to be fetched", () -> media.fetches("monsoon.mp4") > 0);
        // The author's card opens from their picture.
        AppHarness.click(screen, com.obvotor.R.id.user_image);
        assertTrue(AppHarness.texts(screen.getWindow().getDecorView()).contains("World Desk"));
    }

    /** A reader gets the headlines in the languages they follow, and no longer those they hid. */
    @Test
    public void headlinesFollowTheReadersLanguagesAndHides() {
        MediaApi media = AppHarness.backend().media;
        Users desk = Users.signUp("Desh Samachar");
        media.publishHeadline(desk.user, 1, "Barish ka mausam", "", "https://news.example/barish", "hi", Users.video("barish.mp4"), "");
        media.publishHeadline(desk.user, 1, "Cricket final tonight", "", "https://news.example/final", "en", Users.video("final.mp4"), "");
        Users.signUp("Ravi Reader").signInHere();

        assertEquals(List.of("Barish ka mausam"), titles(headlines("hi")));

        String barish = headlines("hi").getHeadlines().get(0).getSecret().getId();
        HideSecretPO hide = new HideSecretPO();
        hide.setSecret_id(barish);
        hide.setTopic_id(new String[0]);
        hide.setHide_secret_user(new String[0]);
        Calls.await("the hide", callback -> ApiClients.feedRepositoryFactory().hideSecret(callback, hide));

        assertTrue(titles(headlines("hi")).isEmpty());
        assertTrue(titles(headlines("hi,en")).contains("Cricket final tonight"));
        assertTrue(!titles(headlines("hi,en")).contains("Barish ka mausam"));
    }

    static TopNewsHeadlinesVO headlines(String languages) {
        LanguageSelectOptionPO po = new LanguageSelectOptionPO();
        if (languages != null) {
            po.setLanguage(languages);
        }
        return (TopNewsHeadlinesVO) Calls.await("the headlines", callback -> ApiClients.mainRepositoryFactory().getTopNewsHeadlines(callback, po));
    }

    static List<String> titles(TopNewsHeadlinesVO vo) {
        List<String> titles = new ArrayList<>();
        for (Headline h : vo.getHeadlines()) {
            titles.add(h.getSecret().getUrlInfo().getTitle());
        }
        return titles;
    }
}
