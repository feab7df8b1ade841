package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.onboarding.activity.GetStartedActivity;
import com.obvotor.onboarding.activity.IntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;
import support.AppHarness;

/** The first start shows the intro carousel from the server, and "Get Started" goes on. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void firstStartShowsTheServersIntroPagesAndGetStartedOpensTheNumberScreen() {
        int pages = AppHarness.backend().accounts.introPages.size();
        Activity intro = AppHarness.startApp();
        assertTrue(intro instanceof IntroductionActivity);

        ViewPager pager = intro.findViewById(R.id.viewpager);
        AppHarness.waitFor("the intro pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages);
        assertTrue(AppHarness.texts(pager).contains(AppHarness.backend().accounts.introPages.get(0)[1]));
        // The pages are kept for the next start.
        assertEquals(pages, SagoonApplication.getInstance().getPreferenceHelper().getSplashItems().getItems().size());

        AppHarness.click(intro, R.id.button_ctl_id);
        assertEquals(GetStartedActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void whenTheIntroPagesCannotBeLoadedGetStartedStillGoesOn() {
        assertGetStartedGoesOnWhenThePagesAnswer(call -> new BackendServer.Raw(500, null, new byte[0]));
    }

    @Test
    public void anErrorAnswerForTheIntroPagesLeavesGetStartedWorking() {
        assertGetStartedGoesOnWhenThePagesAnswer(call -> {
            throw new BackendServer.ApiError(0, "Please try again later");
        });
    }

    @Test
    public void turningThePhoneWhileTheIntroLoadsDoesNotCrashTheApp() {
        CountDownLatch turned = new CountDownLatch(1);
        Runnable restore = AppHarness.backend().route("GET", "/splashitem", call -> {
            turned.await(10, TimeUnit.SECONDS);
            return new BackendServer.Raw(500, null, new byte[0]);
        });
        // A crash on the main thread reaches the thread's handler, which ends the app on a phone.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler system = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            AppHarness.turn(AppHarness.startApp());
            turned.countDown();
            // The answer reaches the closed screen first, then the new one; each shows the failure.
            AppHarness.waitFor("both answers", () -> ShadowToast.shownToastCount() == 2);
            assertEquals(List.of(), crashes);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(system);
            restore.run();
        }
    }

    private static void assertGetStartedGoesOnWhenThePagesAnswer(BackendServer.Handler answer) {
        Runnable restore = AppHarness.backend().route("GET", "/splashitem", answer);
        try {
            Activity intro = AppHarness.startApp();
            AppHarness.waitFor("the Get Started button", () -> intro.findViewById(R.id.button_ctl_id).hasOnClickListeners());
            AppHarness.click(intro, R.id.button_ctl_id);
            assertEquals(GetStartedActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        } finally {
            restore.run();
        }
    }
}
