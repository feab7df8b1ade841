package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.block.activity.BlockDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;

import stubs.server.PeopleApi;
import support.AppHarness;

/** J29 / J30: why an account is disabled or warned, and the bell notifications list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsAndAccountBlockTest {

    @Test
    public void disabledUserSeesWhyFromTheKnowMorePopup() {
        PeopleApi people = AppHarness.backend().people;
        People me = People.signUp("Dev Disabled");
        people.disable(me.user, "Your stories were reported as spam several times.");
        me.info.setUserBlocked(true);
        me.signInHere();

        // A gated action (composing a story from the dashboard) tells a disabled user so; "Know more" shows why.
        AppHarness.click(AppHarness.startApp(), R.id.fab);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        Activity detail = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(detail instanceof BlockDetailActivity);
        View root = detail.getWindow().getDecorView();
        AppHarness.waitFor("the reason", () -> AppHarness.texts(root).contains("Your account has been disabled"));
        assertTrue(AppHarness.texts(root).toString(),
                AppHarness.texts(root).stream().anyMatch(t -> t.contains("reported as spam several times")));
        assertEquals("Account disabled", ((android.widget.TextView) ((Toolbar) detail.findViewById(R.id.toolbar))
                .findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void notificationsComeInPagesAndDetailsNeedARecord() throws Exception {
        PeopleApi people = AppHarness.backend().people;
        People me = People.signUp("Paging Person");
        for (int i = 1; i <= people.pageSize + 2; i++) {
            people.notify(me.user, null, "story", "note " + i, "s-" + i);
        }
        JsonObject first = get("/Notification/getNotifications?nextActivityId=0&token=" + me.token);
        assertEquals(people.pageSize, first.getAsJsonArray("activities").size());
        long next = first.get("next_activity_id").getAsLong();
        assertTrue(next > 0);
        JsonObject second = get("/Notification/getNotifications?nextActivityId=" + next + "&token=" + me.token);
        assertEquals(2, second.getAsJsonArray("activities").size());
        assertEquals("note 1", second.getAsJsonArray("activities").get(1).getAsJsonObject()
                .getAsJsonObject("notification").get("notification").getAsString());
        assertEquals(0, second.get("next_activity_id").getAsLong());

        // Nothing to explain for an account in good standing.
        assertEquals(0, get("/BlockedUser/getContent?type=blocked&token=" + me.token).get("status").getAsInt());
        assertEquals(0, get("/BlockedUser/getContent?type=warning&token=" + me.token).get("status").getAsInt());
    }

    private static JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(AppHarness.backend().url() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
