/*
 * Contract for contact screens: loaded contacts, a sync upload result and error text, plus the
 * base attach and detach callbacks.
 */
package app.contacts.view;

import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.vo.ContactVO;

import app.base.BaseView;

import java.util.List;

public interface ContactsView extends BaseView {
    void onContactsLoaded(List<ContactVO> result);

    void onSyncUploaded(SyncUploadResModel result);

    void showError(String err);
}
