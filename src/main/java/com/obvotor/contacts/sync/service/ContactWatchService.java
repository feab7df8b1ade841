package com.obvotor.contacts.sync.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.ContactsContract;

import app.contacts.observer.ContactsObserver;
import androidx.core.app.NotificationCompat;

public class ContactWatchService extends Service {
    public WorkerHandler workerHandler;

    public ContactsObserver contactObserver;

    /**
     * Called from the worker thread, so the observer is registered off the main thread.
     */
    public static void startWatching(ContactWatchService service) {
        service.registerContactObserver();
    }

    public final void registerContactObserver(){
        // Watch the contacts provider for changes
        try {
            // The observer's Handler binds to the calling thread's looper, here the worker thread,
            // so change callbacks are delivered there.
            contactObserver = new ContactsObserver(new Handler(), getApplicationContext());
            // true also reports changes to descendant URIs of the contacts table.
            this.getApplication().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onCreate() {
        // From Android O a started background service must go foreground, which needs a
        // notification channel first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNELID = "sagoonappchannelid";
            CharSequence name = "Brightline";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNELID, name, importance);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNELID);
            notificationBuilder.setContentTitle("");
            notificationBuilder.setContentText("");
            Notification notification = notificationBuilder.build();

            // startForeground is reached only on Android O and above; older versions run as a
            // plain started service.
            startForeground(1, notification);
        }

        // Background priority keeps contact watching from competing with the UI thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        Looper serviceLooper = thread.getLooper();
        workerHandler = new WorkerHandler(serviceLooper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (contactObserver != null) {
                this.getApplication().getContentResolver().unregisterContentObserver(contactObserver);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command posts one message, so repeated starts register another observer and
        // replace the field; onDestroy unregisters only the last.
        Message msg = workerHandler.obtainMessage();
        msg.arg1 = startId;
        workerHandler.sendMessage(msg);

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    public final class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Register the contacts observer on the worker thread
                ContactWatchService.startWatching(ContactWatchService.this);
            }catch (Exception e){e.printStackTrace();}
        }
    }
}
