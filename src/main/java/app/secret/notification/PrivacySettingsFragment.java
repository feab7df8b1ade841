/*
 * Shows the names of contacts loaded through SecretPresenter in one text view and keeps two
 * counters splitting them by whether getInMycircle matches IN_MY_CIRCLE. setupData asks the
 * presenter for the page, and the result arrives in onContactsLoaded. A TextHolder event removes
 * the contact with that friend id and remembers it, and a StringPair event puts the remembered
 * contact back; both paths go through updateCount and refreshBlockedText. The blocked row opens
 * the blocked people screen with the list once any contact has been counted.
 */
package app.secret.notification;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.secrets.SecretSettingsVO;

import app.navigation.ConnectionStatus;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.events.StringPair;
import app.events.TextHolder;
import app.secret.share.SecretPresenter;
import app.secret.view.SecretSettingsView;
import app.ui.message.MessageInputFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivacySettingsFragment extends MessageInputFragment implements SecretSettingsView{

    public ProgressDialog progressDialog;
    public SecretPresenter presenter;
    public List<ContactVO> contacts = new ArrayList<>();
    public int inCircleCount;
    public int notInCircleCount;

    public TextView blockedInfoView;
    /**
     * Last contact taken out by removeContact, held so restoreContact can append it again.
     */
    public ContactVO pendingContact;

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onContactsLoaded(ContactsResponseVO response) {
        // The response list replaces the current one, and each contact adds one to exactly one of
        // the two counters.
        contacts = response.getDataObject();
        for(ContactVO n : contacts) {
            if(n.getInMycircle() == ConnectionStatus.IN_MY_CIRCLE.getValue()) {
                inCircleCount++;
            } else {
                notInCircleCount++;
            }
        }

        refreshBlockedText();
    }

    /**
     * Creates the dialog on first use and reshows the same instance later; onAttach2 dismisses it.
     */
    public void showProgress() {
        if(progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
        } else if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        createPresenter();
    }

    @Override
    public void onSecretSettingsLoaded(SecretSettingsVO secretSettingsVO) {

    }

    @Override
    public void readArguments() {
        // Registration pairs with the unregister in onDestroy; the presenter is created here and
        // again in onViewCreated, which replaces this instance.
        EventBus.getDefault().register(this);
        createPresenter();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.privacy_settings_fragment;
    }

    @Subscribe
    public void onEvent(StringPair s) {
        // The event's contents are not read; any StringPair triggers a restore.
        restoreContact();
    }

    @Subscribe
    public void onEvent(TextHolder textHolder) {
        String friendId = textHolder.getText();
        removeContact(friendId);
    }

    @Override
    public void setupData() {
        requestContacts();
    }

    public final void requestContacts() {
        presenter.loadBasePage(new BasePO());
    }

    public final void createPresenter() {
        presenter = new SecretPresenter(this);
    }



    public void initViews() {
        blockedInfoView = getView().findViewById(R.id.tv_block_users_info);

        RelativeLayout blockedPeople = getView().findViewById(R.id.rl_blocked_connections);
        blockedPeople.setOnClickListener(this);
    }

    @Override
    public void bindViews() {
    }


    @Override
    public void onAttach2() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rl_blocked_connections) {
            // Nothing opens until at least one contact has been counted.
            if(inCircleCount > 0 || notInCircleCount > 0) {
                Bundle params = new Bundle();
                // The list goes through a Serializable cast, which throws ClassCastException if
                // its runtime type is not serializable.
                params.putSerializable("blocked_people_list", (Serializable) contacts);
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.BLOCKED_PEOPLE_ACTIVITY, params, false);
            }
        }
    }

    /**
     * A null contact is ignored; otherwise the counter for its circle status moves by one, so an
     * in-circle contact with increase false takes inCircleCount from 3 to 2, and the text is
     * rebuilt.
     */
    public final void updateCount(ContactVO client, boolean increase) {
        if(client == null) {
            return;
        }

        if(client.getInMycircle() == ConnectionStatus.IN_MY_CIRCLE.getValue()) {
            if(increase) {
                inCircleCount++;
            } else {
                inCircleCount--;
            }
        } else {
            if(increase) {
                notInCircleCount++;
            } else {
                notInCircleCount--;
            }
        }

        refreshBlockedText();
    }

    /**
     * Joins all names with comma and space, so names A and B give A, B; a non-empty list leaves at
     * least two characters in the builder, keeping the delete in range.
     */
    public final void refreshBlockedText() {
        if(contacts.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for(ContactVO client : contacts) {
                sb.append(client.getName());
                sb.append(", ");
            }

            String text = "";

            if(sb.length() > 0) {
                // drop the trailing ", " separator
                text = sb.delete(sb.length() - 2, sb.length()).toString();
            }

            blockedInfoView.setText(text);
        } else {
            blockedInfoView.setText("");
        }
    }

    public final void restoreContact() {
        if(pendingContact == null) {
            return;
        }
        // Appended at the end, not at its former position.
        contacts.add(pendingContact);
        updateCount(pendingContact, true);
    }

    /**
     * Linear search by friend id; the loop breaks right after removing, because continuing a
     * for-each over the changed list would throw ConcurrentModificationException. With no match
     * only the text is refreshed.
     */
    public final void removeContact(String friendId) {
        for (ContactVO client : contacts) {
            if(client.getFriendId().equals(friendId)) {
                updateCount(client, false);
                pendingContact = client;
                contacts.remove(client);
                break;
            }
        }

        refreshBlockedText();
    }
}
