package start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import chat.ChatBroker;
import support.AppHarness;

/**
 * The start command (README): launches the app from its launcher intent under Robolectric, with
 * the backend stand-in and the chat's MQTT broker running, follows the screens it opens on its own, prints the texts of the
 * screen it settles on and writes a PNG of it to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + AppHarness.backend().url());
        System.out.println("MQTT broker (chat): " + ChatBroker.start(AppHarness.backend()));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertNotNull("no launcher activity", found.isEmpty() ? null : found.get(0));
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Activity screen = AppHarness.follow(launcher);
        for (Intent next = AppHarness.nextStarted(); next != null && next.getComponent() != null; next = AppHarness.nextStarted()) {
            screen = AppHarness.follow(next);
        }
        View root = screen.getWindow().getDecorView();
        try {
            AppHarness.waitFor("the first screen's texts", () -> !AppHarness.texts(root).isEmpty());
        } catch (AssertionError e) {
            System.out.println("(the screen shows no text)");
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppHarness.texts(root)) {
            System.out.println("  " + text);
        }
        File out = AppHarness.draw(screen, "target/start/screen.png");
        System.out.println("Picture: " + out.getAbsolutePath());
    }
}
