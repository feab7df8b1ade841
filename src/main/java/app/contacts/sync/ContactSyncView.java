/*
 * Sync actions a presenter offers, plus the API callback methods it inherits.
 */
package app.contacts.sync;

import com.obvotor.model.contacts.PhoneBookRequestModel;

import app.callback.ApiCallback;

public interface ContactSyncView extends ApiCallback {
    void startSync(boolean b);
    void uploadContacts(PhoneBookRequestModel phoneBookRequestModel);
}
