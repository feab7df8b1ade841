package onboarding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;

import com.obvotor.R;
import com.obvotor.contacts.sync.service.ContactWatchService;
import com.obvotor.phonebook.services.SyncIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ContactsApi.Contact;
import support.PhoneBook;
import support.AppHarness;
import support.Person;

/** Contacts access and the phone-book sync. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    static List<String> numbersOnServer(Person me) {
        List<String> numbers = new ArrayList<>();
        for (Contact c : me.backend.contacts.phoneBook(me.user)) {
            numbers.add(c.number());
        }
        return numbers;
    }

    /**
     * Signs the user in here and taps the dashboard's empty chat strip, which asks for the
     * contacts; "Allow access to contacts" asks the system for the permission, which the user
     * grants.
     */
    static Activity allowContacts(Person me) {
        Activity screen = AppHarness.openContactsFromChatStrip(me.signInHere());
        AppHarness.click(screen, R.id.smart_card_active_button);
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHarness.idle();
        return screen;
    }

    @Test
    public void theFirstTapOnAllowAsksForTheContactsAndThePhoneBookIsUploaded() {
        Person me = Person.signUp("Asha Rao");
        PhoneBook.install();
        PhoneBook.add(3, "Ravi Kumar", "+91 98765 43210");
        // A number saved in the local format is read in the user's country.
        PhoneBook.add(4, "Meera Nair", "09988776655");
        PhoneBook.add(5, "Not A Number", "12");
        allowContacts(me);

        AppHarness.waitFor("the phone book on the server", () -> numbersOnServer(me).size() == 2);
        assertTrue(numbersOnServer(me).contains("+91 9876543210"));
        assertTrue(numbersOnServer(me).contains("+91 9988776655"));
    }

    @Test
    public void withAnEmptyPhoneBookAllowingAccessGoesBackFromTheContactsScreen() {
        Person me = Person.signUp("Asha Rao");
        PhoneBook.install();
        Activity screen = allowContacts(me);

        AppHarness.waitFor("the contacts screen to close", screen::isFinishing);
    }

    @Test
    public void aContactAddedLaterIsSyncedByTheWatchAndSyncServices() {
        Person me = Person.signUp("Asha Rao");
        PhoneBook.install();
        PhoneBook.add(3, "Ravi Kumar", "+91 98765 43210");
        allowContacts(me);
        AppHarness.waitFor("the phone book on the server", () -> numbersOnServer(me).contains("+91 9876543210"));

        // The app's next start (a new process) watches the phone book.
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        Intent watch = shadowOf(app).getNextStartedService();
        assertEquals(ContactWatchService.class.getName(), watch.getComponent().getClassName());
        Robolectric.buildService(ContactWatchService.class, watch).create().startCommand(0, 1);
        AppHarness.waitFor("the watch on the contacts", () ->
                !shadowOf(app.getContentResolver()).getContentObservers(ContactsContract.Contacts.CONTENT_URI).isEmpty());

        PhoneBook.add(6, "Meera Nair", "+91 99887 76655");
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
    }
}
