package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.TopicActivity;
import com.obvotor.me.activity.TopicSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer;
import support.AppHarness;
import support.Person;

/** Choosing topics at sign-up and managing the followed topics later. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @Test
    public void threeChosenTopicsAreFollowedAndTheDashboardOpens() {
        String mobile = Person.newMobile();
        Activity screen = Onboarding.walkTo(Onboarding.signUpHere(mobile), TopicSelectionActivity.class);
        User me = Onboarding.user(mobile);
        RecyclerView list = screen.findViewById(R.id.interest_recycler_view);
        AppHarness.waitFor("the topics", () -> AppHarness.texts(list).contains("Cricket"));
        // The user's country's topics come first, under their own heading.
        assertTrue(AppHarness.texts(list).contains("Popular in India"));
        View follow = screen.findViewById(R.id.button_ctl_id);

        AppHarness.tapRow(list, "Cricket");
        AppHarness.tapRow(list, "News");
        assertFalse(follow.isEnabled());
        AppHarness.tapRow(list, "Sports");
        assertTrue(follow.isEnabled());
        follow.performClick();

        AppHarness.waitFor("the follow on the server", () -> AppHarness.backend().topics.following(me).size() == 3);
        assertEquals(new HashSet<>(Arrays.asList(101, 1, 2)), AppHarness.backend().topics.following(me));
        AppHarness.waitFor("the dashboard", () -> {
            Intent next = AppHarness.nextStarted();
            return next != null && next.getComponent().getClassName().endsWith(".DashboardActivity");
        });
        assertEquals("", SagoonApplication.getInstance().getPreferenceHelper().getString("next_screen_name"));
    }

    @Test
    public void whenTheTopicsCannotBeLoadedTheScreenSaysSo() {
        Runnable restore = AppHarness.backend().route("GET", BackendServer.DYNAMIC + "gettopics",
                call -> new BackendServer.Raw(500, null, new byte[0]));
        try {
            Onboarding.walkTo(Onboarding.signUpHere(Person.newMobile()), TopicSelectionActivity.class);
            AppHarness.waitFor("the message", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            restore.run();
        }
    }

    @Test
    public void aTopicFollowedFromTheDashboardsTopicListIsListedUnderFollowing() {
        Person me = Person.signUp("Asha Rao");
        Activity dashboard = me.signInHere();
        // The dashboard's topic action lists the topics it keeps; a row opens the topic's page.
        AppHarness.waitFor("the kept topics", () -> SagoonApplication.getInstance().getPreferenceHelper().getTopics() != null);
        AppHarness.tapMenuItem(dashboard, R.id.action_topic_selection);
        Activity topics = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(topics instanceof TopicActivity);
        RecyclerView list = topics.findViewById(R.id.recycler_view);
        AppHarness.waitFor("the topic list", () -> AppHarness.texts(list).contains("News"));
        AppHarness.tapRow(list, "News");
        Activity page = AppHarness.follow(AppHarness.nextStarted());
        AppHarness.waitFor("the follow box", () -> page.findViewById(R.id.cb_follow_unfollow).isShown());

        AppHarness.click(page, R.id.cb_follow_unfollow);
        AppHarness.waitFor("the follow on the server", () -> me.backend.topics.following(me.user).contains(1));
        AppHarness.waitFor("News under Following", () -> {
            java.util.List<String> shown = AppHarness.texts(list);
            return shown.indexOf(topics.getString(R.string.following_topic)) == 0 && shown.indexOf("News") == 1;
        });
    }
}
