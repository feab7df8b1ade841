package com.obvotor.phonebook.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.contacts.ContactsDeletedModel;
import com.obvotor.model.contacts.PhoneBookModel;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;

import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.contacts.sync3.ContactSync;
import app.contacts.remote.ContactRoomTasks;
import app.logging.ErrorReporter;
import app.callback.ApiCallback;
import app.network.ApiClients;
import app.network.ApiRequests;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

/**
 * IntentService handles intents one at a time on a single worker thread, so these upload methods
 * run off the main thread and never overlap each other.
 */
public class SyncIntentService extends IntentService {

    public SyncIntentService() {
        // The name is used for the worker thread.
        super(SyncIntentService.class.getSimpleName());
    }

    /**
     * Sends the contacts reported by getUpdatedContacts for deletion. Local rows are removed only
     * after the server confirms.
     */
    public final void uploadDeletedContacts() {
        try {
            // Nothing is sent until the first contact import has happened.
            if (!ContactSync.isContactImported()) return;
            PhoneBookRequestModel uiAppPhoneList = ContactSync.getUpdatedContacts(SagoonApplication.getAppContext());
            Log.d("Contacts->","Delete-Size "+uiAppPhoneList.getContact_list().size());
            for (PhoneBookModel pmodel : uiAppPhoneList.getContact_list()) {
                Log.d("Contacts->","Delete-Number "+pmodel.getPhone_no());
            }
            // An empty list sends no request.
            if (uiAppPhoneList.getContact_list().size() > 0) {
                ApiRequests networkManger = ApiClients.mainRepositoryFactory();
                CompositeSubscription compositeDisposable = new CompositeSubscription();
                compositeDisposable.add(networkManger.deletePhoneNumber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ContactsDeletedModel deletedModel = (ContactsDeletedModel) o;
                        // Local rows are deleted only on a SUCCESS status, and only for the ids
                        // the server returns.
                        if (deletedModel.getStatus() == ResultCode.SUCCESS.getValue()) {
                            ContactRoomTasks.deleteContactsByMobile(deletedModel.getmContactList().toArray(new String[0]));
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                    }
                }, uiAppPhoneList));
            }
        } catch (Exception e) {
            // Any exception is reported and swallowed, so syncAll still goes on to
            // uploadChangedContacts.
            ErrorReporter.report(e);
        }
    }

    public final void syncIfLoggedIn() {
        // A null or empty auth token counts as logged out, and then neither hook runs.
        if (!TextUtils.isEmpty(AppHelper.getAuthToken())) {
            beforeSync();
            afterSync();
        }
    }

    public final void afterSync() {
    }

    /**
     * Uploads the phone book only when some current contact is absent from the snapshot saved by
     * the previous run.
     */
    public final void uploadChangedContacts() {
        try {
            PhoneBookRequestModel uiAppPhoneList = ContactSync.collectPhoneBook(SagoonApplication.getAppContext());
            // This also runs with an empty list when the import has never happened.
            if (uiAppPhoneList.getContact_list().size() > 0 || !ContactSync.isContactImported()) {
                List<String> lastContacts = null;
                String lastSyncContacts = SagoonApplication
                        .getInstance()
                        .getPreferenceHelper()
                        .getString("last_sync_contacts");
                if (!TextUtils.isEmpty(lastSyncContacts)) {
                    Gson deserializerTemp = new Gson();
                    // Gson reads the snapshot back as a raw List. Entries are compared as the
                    // strings produced by PhoneBookModel.toString.
                    lastContacts = deserializerTemp.fromJson(lastSyncContacts, List.class);
                }
                // Upload only when a contact is missing from the last synced snapshot
                boolean isContactChanged = false;
                List<String> currentContacts = new ArrayList<>();
                for (PhoneBookModel pmodel : uiAppPhoneList.getContact_list()) {
                    currentContacts.add(pmodel.toString());
                    // With no stored snapshot, any contact counts as a change. Example: snapshot
                    // [a, b] and current [a, b] means no upload, while current [a, c] uploads.
                    if (lastContacts == null) {
                        isContactChanged = true;
                    } else if (lastContacts != null && !lastContacts.contains(pmodel.toString())) {
                        isContactChanged = true;
                    }
                }
                Gson serializerTemp = new Gson();
                serializerTemp.toJson(currentContacts);
                // The snapshot is saved before the upload result is known. Both failure paths
                // below remove it, so the next run compares against nothing and uploads again.
                SagoonApplication
                        .getInstance()
                        .getPreferenceHelper()
                        .putString("last_sync_contacts",
                                serializerTemp.toJson(currentContacts));
                if (isContactChanged) {
                    ApiRequests networkManger = ApiClients.mainRepositoryFactory();
                    CompositeSubscription compositeDisposable = new CompositeSubscription();
                    compositeDisposable.add(networkManger.syncPhoneBook(new ApiCallback() {
                        @Override
                        public void onFailure(Object o) {
                            // Forget the snapshot so the next run uploads again
                            SagoonApplication.getInstance().getPreferenceHelper().remove("last_sync_contacts");
                        }

                        @Override
                        public void onSuccess(Object o) {
                            if (((SyncUploadResModel) o).getStatus() == ResultCode.SUCCESS.getValue()) {
                                // The post-upload hooks run only after a confirmed upload.
                                syncIfLoggedIn();
                            } else {
                                // A non-success status is treated like a failure and clears the
                                // snapshot.
                                SagoonApplication.getInstance().getPreferenceHelper().remove("last_sync_contacts");
                            }
                        }
                    }, uiAppPhoneList));
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Same gate as uploadChangedContacts, but there is no snapshot comparison, so every call that
     * passes the gate uploads.
     */
    public final void uploadContacts() {
        try {
            PhoneBookRequestModel uiAppPhoneList = ContactSync.collectPhoneBook(SagoonApplication.getAppContext());
            if (uiAppPhoneList.getContact_list().size() > 0 || !ContactSync.isContactImported()) {
                ApiRequests networkManger = ApiClients.mainRepositoryFactory();
                CompositeSubscription compositeDisposable = new CompositeSubscription();
                compositeDisposable.add(networkManger.uploadPhoneBook(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (((SyncUploadResModel) o).getStatus() == ResultCode.SUCCESS.getValue()) {
                            syncIfLoggedIn();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                    }
                }, uiAppPhoneList));
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public final void beforeSync() {
    }

    public void syncAll() {
        // Deletions are sent before the changed-contact upload.
        uploadDeletedContacts();
        uploadChangedContacts();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // From Android O a notification channel must exist before the foreground notification can
        // use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            synchronized (this) {
                String channelId = "sagoonappchannelid";
                String channelName = "Birchwood";
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (service != null) {
                    // Re-creating an existing channel id does not add a new channel, so running
                    // this on every onCreate is fine.
                    service.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
                builder.setContentTitle("");
                builder.setContentText("");
                Notification notification = builder.build();
                // startForeground requires a non-zero notification id.
                startForeground(1, notification);
            }
        }

    }


    @Override
    public void onHandleIntent(Intent intent) {
        // A missing extra reads as 0. Value 1 uploads the whole phone book and value 3 runs only
        // syncIfLoggedIn. Any other value runs syncAll, but only while the network is connected.
        int mSyncTo = intent.getIntExtra("sync_to",0);
        if(1 == mSyncTo){
            uploadContacts();
        }else if (3 == mSyncTo){
            syncIfLoggedIn();
        }else if(AppHelper.checkNetworkConnected(false)){
            syncAll();
        }


    }
}
