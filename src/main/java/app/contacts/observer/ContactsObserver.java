/*
 * Listens for content changes and starts the contact sync service when a change comes from
 * somewhere other than this observer, after logging the changed path and its last segment.
 */
package app.contacts.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import app.contacts.sync3.ContactSync;

public class ContactsObserver extends ContentObserver {
    public ContactsObserver(Handler handler, Context mContext) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Log.i("onChange", "called"+uri.getPath());
        Log.i("onChange", "called"+uri.getLastPathSegment());
        super.onChange(selfChange, uri);
        // Self changes are skipped, and a failure to start the sync is printed and swallowed so
        // onChange still returns normally.
        if (!selfChange) {
            try {
                ContactSync.startSyncService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
