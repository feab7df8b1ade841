package com.obvotor.common.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obvotor.model.contacts.cache.ContactDao;
import com.obvotor.room.database.AppDatabase;

import app.lifecycle.AppLifecycle;
import app.session.PreferenceStore;

/**
 * The application object: a process-wide singleton that hands out the preference store, the Room
 * contact cache and the activity currently in front.
 */
public class SagoonApplication extends Application {

    /**
     * Key used by RequestParams.encryptWithAppKey for the request checksum. The real value is not
     * in the sources.
     */
    public static String sagoonKey = "SAGOON_KEY_PLACEHOLDER";

    /**
     * Prefix of the key that decodes a scratch card's coin amount (ScratchCardAdapter). The real
     * value is not in the sources.
     */
    public static String appKey = "APP_KEY_PLACEHOLDER";

    public static SagoonApplication instance;

    public AppDatabase appDatabase;

    /**
     * Set by the activities as they are created and resumed; null until the first one is.
     */
    public Activity currentActivity;

    public static SagoonApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // CleverTap's activity lifecycle hooks (app/lifecycle/AppLifecycle)
        AppLifecycle.registerCallbacks(this);
        startContactWatch();
    }

    /**
     * With a signed-in user who allowed contacts access, ContactWatchService watches the phone
     * book and has changes synced (SyncIntentService).
     */
    public void startContactWatch() {
        String token = getPreferenceHelper().getString("token");
        if (token == null || token.isEmpty()
                || checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return;
        }
        android.content.Intent watch = new android.content.Intent().setClassName(this, "com.obvotor.contacts.sync.service.ContactWatchService");
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(watch);
            } else {
                startService(watch);
            }
        } catch (RuntimeException e) {
            // Not allowed while the app is in the background; the next start tries again.
            app.logging2.LogUtils.warn("contact watch not started: " + e);
        }
    }

    public PreferenceStore getPreferenceHelper() {
        return PreferenceStore.getInstance(this);
    }

    public PreferenceStore getPreferences() {
        return PreferenceStore.getInstance(this);
    }

    public PreferenceStore getAppPreferences() {
        return PreferenceStore.getInstance(this);
    }

    /**
     * The contact cache DAO; the database is opened on first use. Callers run it off the main
     * thread.
     */
    public synchronized ContactDao getContactDao() {
        if (appDatabase == null) {
            appDatabase = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "sagoon_contacts.db").build();
        }
        return appDatabase.contactDao();
    }

    public CleverTapAPI getCleverTapApi() {
        return CleverTapAPI.getDefaultInstance(this);
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(this);
    }

    public FirebaseCrashlytics getCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
