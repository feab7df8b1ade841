package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;

import com.obvotor.R;
import com.obvotor.contacts.sync.service.ContactWatchService;
import com.obvotor.onboarding.activity.AccessMyContactActivity;
import com.obvotor.phonebook.services.SyncIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.contacts.sync2.ContactSync;
import app.navigation.ScreenNavigator;
import stubs.server.ContactsApi.Contact;
import support.AppHarness;

/** J12: contacts access during onboarding and the phone-book sync. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    static List<String> numbersOnServer(Onboarding me) {
        List<String> numbers = new ArrayList<>();
        for (Contact c : me.backend.contacts.phoneBook(me.user)) {
            numbers.add(c.number());
        }
        return numbers;
    }

    @Test
    public void allowingContactsUploadsThePhoneBookAndOpensTheDashboard() {
        Onboarding me = Onboarding.signedIn();
        PhoneBook.install();
        PhoneBook.add(3, "Ravi Kumar", "+91 98765 43210");
        PhoneBook.add(4, "Not A Number", "12");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        // The app resumes the onboarding at the contacts step its earlier steps stored.
        Activity screen = ProfileWizardTest.startAt(ScreenNavigator.contactsPermission);
        assertTrue(screen instanceof AccessMyContactActivity);
        AppHarness.click(screen, R.id.smart_card_active_button);

        Intent next = AppHarness.nextStarted();
        assertEquals("com.obvotor.dashboard.newDashboard.DashboardActivity", next.getComponent().getClassName());
        AppHarness.waitFor("the phone book on the server", () -> !me.backend.contacts.phoneBook(me.user).isEmpty());
        assertEquals(List.of("+91 9876543210"), numbersOnServer(me));
        AppHarness.waitFor("the sync result", () -> ContactSync.getValidContacts() == 1);
    }

    @Test
    public void aContactAddedLaterIsSyncedByTheWatchAndSyncServices() {
        Onboarding me = Onboarding.signedIn();
        PhoneBook.install();
        PhoneBook.add(3, "Ravi Kumar", "+91 98765 43210");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildService(ContactWatchService.class).create().startCommand(0, 1);
        AppHarness.waitFor("the watch on the contacts", () ->
                !shadowOf(app.getContentResolver()).getContentObservers(ContactsContract.Contacts.CONTENT_URI).isEmpty());

        PhoneBook.add(5, "Meera Nair", "+91 99887 76655");
        Intent[] sync = new Intent[1];
        AppHarness.waitFor("the sync service", () -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(SyncIntentService.class.getName())) {
                sync[0] = started;
            }
            return sync[0] != null;
        });
        assertEquals(2, sync[0].getIntExtra("sync_to", 0));

        Robolectric.buildIntentService(SyncIntentService.class, sync[0]).create().get().onHandleIntent(sync[0]);
        AppHarness.waitFor("the new contact on the server", () -> numbersOnServer(me).contains("+91 9988776655"));
        assertTrue(numbersOnServer(me).contains("+91 9876543210"));
    }
}
