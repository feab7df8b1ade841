package com.obvotor.phonebook.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.phonebook.accounts.Authenticator;

/**
 * Bound by the system for account authentication. The Authenticator created in onCreate supplies
 * the binder.
 */
public class AuthenticatorService extends Service {

    public Authenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        // The system calls onCreate before onBind, so onBind never sees a null authenticator.
        authenticator = new Authenticator(this);
    }
}
