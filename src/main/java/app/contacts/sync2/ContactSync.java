package app.contacts.sync2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.phonebook.services.SyncIntentService;

import app.session.PreferenceStore;

/**
 * Per-user sync state kept in preferences, each key prefixed with the current user id so two
 * accounts never share counters or flags.
 */
public class ContactSync {
    public static void init() {
    }

    /**
     * Unlike getValidContacts, this reads the user id without a null check, so it must only be
     * called while a user is stored.
     */
    public static int getSyncedContacts() {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        return SagoonApplication.getInstance().getPreferenceHelper().getInt(userInfo.getUserId() + "synced_contacts");
    }

    public static int getValidContacts() {

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // With no stored user there is no key to read, so the count is reported as 0.
        if (userInfo != null) {
            int validContacts = SagoonApplication.getInstance().getPreferenceHelper().getInt(userInfo.getUserId() + "valid_contacts");
            return validContacts;
        }
        return 0;
    }

    public static boolean isContactImported() {

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfo != null) {
            // Reads through PreferenceStore, while setContactImported writes through the
            // preference helper; both must resolve to the same storage for the flag to round-trip.
            boolean is_contact_imported_start = PreferenceStore.getInstance(SagoonApplication.getInstance().getAppContext()).getBoolean(userInfo.getUserId() + "my_new_contact_imported");
            return is_contact_imported_start;
        }
        return false;
    }

    /**
     * No null check on the user, so this must only be called while a user is stored.
     */
    public static boolean isUploadStarted() {

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        boolean is_contact_upload_start = PreferenceStore.getInstance(SagoonApplication.getInstance().getAppContext()).getBoolean(userInfo.getUserId() + "is_contact_upload_start");
        return is_contact_upload_start;
    }

    public static void setContactImported(boolean isConnected) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // With no stored user the flag is silently not saved.
        if (userInfo != null) {
            SagoonApplication.getInstance().getPreferenceHelper().saveBoolean(userInfo.getUserId() + "my_new_contact_imported", isConnected);
        }
    }

    /**
     * No null check on the user, so this must only be called while a user is stored.
     */
    public static void setUploadStarted(boolean isConnected) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        SagoonApplication.getInstance().getPreferenceHelper().saveBoolean(userInfo.getUserId() + "is_contact_upload_start", isConnected);
    }



    public static void setSyncedContacts(int syncedContacts) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfo != null) {
            SagoonApplication.getInstance().getPreferenceHelper().saveInt(userInfo.getUserId() + "synced_contacts", syncedContacts);
        }
    }

    /**
     * No null check on the user, so this must only be called while a user is stored.
     */
    public static void setValidContacts(int syncedContacts) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        SagoonApplication.getInstance().getPreferenceHelper().saveInt(userInfo.getUserId() + "valid_contacts", syncedContacts);
    }


    /**
     * Starts SyncIntentService in the mode that pushes device contacts to the server.
     */
    public static void startSyncService() {
        Context context = SagoonApplication.getInstance().getApplicationContext();
        Intent service_intent = new Intent(context, SyncIntentService.class);
        // 2: sync device contacts to the server
        service_intent.putExtra("sync_to", 2);
        // From Android O on, a background app must start a service with startForegroundService,
        // and that service then has to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SagoonApplication.getInstance().getApplicationContext().startForegroundService(service_intent);
        } else {
            SagoonApplication.getInstance().getApplicationContext().startService(service_intent);
        }

    }
}
