package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.obvotor.R;
import com.obvotor.contacts.activities.MyCircleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import support.AppHarness;

/** J25: my circle shows the friends on the app from my phone book, and invites the others by SMS. */
@RunWith(RobolectricTestRunner.class)
public class MyCircleTest {

    @Test
    public void myCircleListsFriendsOnTheAppAndTextsAnInviteToTheOthers() {
        People friend = People.signUp("Asha Onapp");
        People me = People.signUp("Manu Circle");
        me.info.setReferCoin("50");
        me.info.setRefer_use(true);
        me.info.setREFER_URL("https://linkora.example/invite");
        me.signInHere();
        Book.ROWS.clear();
        Book.ROWS.add(new Object[]{101, "Asha Onapp", "+91 " + friend.user.mobile, "1", "1"});
        Book.ROWS.add(new Object[]{102, "Zoe Notyet", "+91 9123456789", "2", "1"});
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        // The drawer's "My circle" entry of the dashboard the app opens on.
        Activity dashboard = AppHarness.startApp();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.id_contacts, 0);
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
        assertTrue(sms.getStringExtra("sms_body").contains("https://linkora.example/invite?extra="));
    }

    /** The device's phone book: answers the phone-number query with ROWS. */
    public static class Book extends ContentProvider {
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(Phone.CONTENT_URI) && selection == null) {
                MatrixCursor cursor = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                        Phone.CONTACT_ID, Phone.HAS_PHONE_NUMBER});
                for (Object[] row : ROWS) {
                    cursor.addRow(row);
                }
                return cursor;
            }
            return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
