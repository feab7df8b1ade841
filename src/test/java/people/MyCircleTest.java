package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.contacts.activities.MyCircleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import support.AppHarness;
import support.Person;
import support.PhoneBook;

/** My circle shows the friends on the app from my phone book, and invites the others by SMS. */
@RunWith(RobolectricTestRunner.class)
public class MyCircleTest {

    @Test
    public void myCircleListsFriendsOnTheAppAndTextsAnInviteToTheOthers() {
        Person friend = Person.signUp("Asha Onapp");
        Person me = Person.signUp("Manu Circle");
        PhoneBook.install();
        PhoneBook.add(3, "Asha Onapp", "+91 " + friend.user.mobile);
        PhoneBook.add(4, "Zoe Notyet", "+91 9123456789");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        // The drawer's "My circle" entry of the dashboard the sign-in opens.
        AppHarness.tapMenuItem(me.signInHere(), R.id.id_contacts);
        Activity circle = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(circle instanceof MyCircleActivity);
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        // The screen reads the phone book 100 ms after it opens (looper time, advanced here).
        AppHarness.waitFor("my friend on the app", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AppHarness.texts(list).contains("Asha");
        });
        assertTrue(AppHarness.texts(list).toString(), !AppHarness.texts(list).contains("Zoe"));

        // "Invite friends" opens the sheet of contacts not on the app; tapping one texts the invite.
        AppHarness.click(circle, R.id.rl_invite_friends);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView invitees = sheet.findViewById(R.id.rv_user_list);
        AppHarness.waitFor("the invitees", () -> AppHarness.texts(invitees).contains("Zoe"));
        invitees.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHarness.idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.bt_ok).performClick();
        AppHarness.idle();
        Intent sms = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getDataString(), sms.getDataString().replace("%20", "").replace(" ", "").contains("9123456789"));
        assertTrue(sms.getStringExtra("sms_body").contains(AppHarness.backend().url() + "/refer?extra="));
    }

    @Test
    public void contactsSavedWithANumberOnlyShowInMyCircleAndInTheInviteSheet() {
        Person friend = Person.signUp("Ravi Onapp");
        Person me = Person.signUp("Nila Circle");
        PhoneBook.install();
        // Both saved without a name.
        PhoneBook.add(3, "", "+91 " + friend.user.mobile);
        PhoneBook.add(4, "", "+91 9123456789");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        AppHarness.tapMenuItem(me.signInHere(), R.id.id_contacts);
        Activity circle = AppHarness.follow(AppHarness.nextStarted());
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        AppHarness.waitFor("my friend on the app", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AppHarness.texts(list).toString().contains(friend.user.mobile);
        });

        AppHarness.click(circle, R.id.rl_invite_friends);
        RecyclerView invitees = ShadowDialog.getLatestDialog().findViewById(R.id.rv_user_list);
        AppHarness.waitFor("the invitee", () -> AppHarness.texts(invitees).toString().contains("9123456789"));
    }
}
