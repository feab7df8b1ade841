/*
 * Coordinates contact syncing between a contacts view, the local contact store and the remote API.
 * startSync reads the stored valid-contact count to pick a source. With none, the local read
 * answers through onResult. Otherwise a server load answers through onSuccess, as does
 * uploadContacts. A successful upload stores the new valid count and the imported flag in
 * ContactSync. That steers the next startSync to the server. Pending network calls are collected
 * in one CompositeSubscription.
 */
package app.contacts.sync;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.po.ContactsSyncPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResultVO;
import com.obvotor.model.vo.UserInfo;

import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.sync3.ContactSync;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.navigation.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ContactSyncPresenter implements ContactSyncView, ContactResultListener {

    public ContactsView view;
    public ApiRequests api;
    public CompositeSubscription requestExecutor;

     /**
      * Builds its API client and subscription holder, so one presenter serves one view.
      */
     public ContactSyncPresenter(ContactsView view) {

        this.view = view;
        this.api = ApiClients.lambdaRepositoryFactory();
        this.requestExecutor = new CompositeSubscription();
     }


    @Override
    public void startSync(boolean isSilent) {

        // Tells the view to detach before any loading begins.
        if (view != null) {
            view.onDetach();
        }

        // With no network, startSync does nothing further.
        if (AppHelper.checkNetworkConnected(true)) {

            // Without stored valid contacts, read them from the local database; otherwise load them from the server
            int validMobiles = ContactSync.getValidContacts();
            if (validMobiles <= 0) {
                // Passes this presenter as listener, so the local list arrives in onResult.
                ContactRoomTasks.fetchContacts(this);
            } else {
                UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                ContactsSyncPO contactsSyncPO = new ContactsSyncPO();
                contactsSyncPO.setCountryCode(userInfo.getMobileCountryCode());
                contactsSyncPO.setMobile(userInfo.getMobile());
                // This presenter is the callback, and onSuccess handles the ContactsResultVO
                // branch.
                Subscription disposable = api.loadMyContacts(ContactSyncPresenter.this, contactsSyncPO);
                // Grouping lets all pending requests be unsubscribed together.
                requestExecutor.add(disposable);
            }


        }
    }

    @Override
    public void uploadContacts(PhoneBookRequestModel phoneBookRequestModel) {
        if (AppHelper.checkNetworkConnected(true)){
             Subscription disposable=api.uploadContacts(this,phoneBookRequestModel);
             requestExecutor.add(disposable);

        }
    }

    /**
     * Casts to BaseVO for the message. The imported flag is reset only while a view is attached.
     */
    @Override
    public void onFailure(Object o) {
        if(view!=null)
        {
            ContactSync.setContactImported(false);
            view.showError(((BaseVO) o).getMessage());
        }
    }

    /**
     * Receives the list produced by the local fetch in fetchContacts.
     */
    @Override
    public void onResult(Object o) {
        if (view!=null){
            view.onContactsLoaded((List<ContactVO>) o);
        }
    }

    /**
     * Dispatches on the response type. Types other than these two are ignored.
     */
    @Override
    public void onSuccess(Object o) {
        if (o instanceof SyncUploadResModel)
        {
            SyncUploadResModel resModel = (SyncUploadResModel) o;
            if (resModel.getStatus() == ResultCode.SUCCESS.getValue()) {
                // Suppose an upload reports 12 valid. The count 12 is stored, so the next
                // startSync sees a count above zero and loads from the server.
                ContactSync.setValidContacts(resModel.getValid());
                ContactSync.setContactImported(true);
                view.onSyncUploaded(resModel);
            } else {
                view.showError(resModel.getMessage());
            }

        } else if (o instanceof ContactsResultVO) {
            ContactsResultVO contactsResultVO = (ContactsResultVO) o;
            // Saved before the status check, so it is stored even for a non-success response.
            SagoonApplication.getInstance().getPreferenceHelper().putString("media_url_to_append", contactsResultVO.getmEDIAURL());

            if (contactsResultVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                Map<String, ContactVO> stringContactVOMap = contactsResultVO.getConnections();
                // Only the map's values are kept, in the map's iteration order. The keys are
                // dropped.
                List<ContactVO> contactList = new ArrayList<>(stringContactVOMap.values());

                view.onContactsLoaded(contactList);
            }
        }

    }
}
