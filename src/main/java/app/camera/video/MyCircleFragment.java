/*
 * Runs a contact-sync screen: it checks the read-contacts permission, imports the phone book,
 * uploads it through a ContactSyncPresenter and lists the synced contacts in a RecyclerView with
 * header rows and a search filter. The presenter answers through onContactsLoaded, which splits
 * contacts into two lists, rebuilds displayList and drives a top progress bar animated by a
 * Handler loop. Until the loaded count reaches ContactSync's valid-contact count, a Timer re-runs
 * the sync every three minutes; reaching it finishes the sync, re-enables the host's swipe and
 * actions and stops polling. The flags contactsFetched and syncInProgress, shared by the lifecycle
 * methods and the animation, decide when the animation loop stops or may restart.
 */
package app.camera.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.Topic;

import app.analytics.AnalyticsTracker;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.sync.ContactSyncPresenter;
import app.contacts.sync.ContactSyncView;
import app.contacts.sync3.ContactSync;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.listeners.TopicListener;
import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.navigation.CollectionUtils;
import app.navigation.PermissionUtils;
import app.session.PreferenceStore;
import app.ui.adapter.MyCircleAdapter;
import app.ui.message.MessageInputFragment;
import app.ui.permission.PermissionSettingsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MyCircleFragment extends MessageInputFragment implements TopicListener, ContactsView, MyCircleAdapter.ContactActionListener {

    /**
     * Delay before the first poll: 5000 ms.
     */
    private static int initialDelayMs = 5000;
    /**
     * Poll period: 3 * 60 * 1000 = 180000 ms, i.e. three minutes.
     */
    private static int refreshPeriodMs = 3 * 60 * 1000;
    private RecyclerView contactsRecycler;
    private AnimateHorizontalProgressBar topProgressBar;
    private RelativeLayout inviteFooter;
    private EditText searchEditText;
    private View loaderView;
    /**
     * Set in readArguments; onResume skips its sync while this is still null.
     */
    private ContactSyncView presenter;
    /**
     * Stored by requestPermissions from its boolean argument; requestContactsPermission passes the
     * current value back in.
     */
    private boolean permissionPending;
    /**
     * Only set when the attached activity implements MyCircleHost; the methods below call it
     * without a null check, so the activity must implement it.
     */
    private MyCircleHost host;
    /**
     * Rows handed to the adapter: header items followed by contacts. populateList only appends, so
     * callers clear it first.
     */
    private List<ContactVO> displayList = new ArrayList<>();
    private RelativeLayout contactsLoaderView;
    private List<ContactVO> sagoonContacts = new ArrayList<>();
    private List<ContactVO> inviteContacts = new ArrayList<>();
    /**
     * Non-null only while polling is scheduled; every cancel path also nulls it, so startPolling
     * can create a new timer.
     */
    private Timer pollTimer;
    private MyCircleAdapter contactsAdapter;
    /**
     * syncInProgress blocks a second animation loop; hasNoContacts makes populateList add the
     * empty-state row; isInvitePanel is a one-shot request to open the invite flow.
     */
    private boolean hasNoContacts, syncInProgress = false, isInvitePanel;
    /**
     * Latest loaded contact count, read by the animation loop to detect new progress.
     */
    private int syncProgress = 0;
    /**
     * When true, the animation loop exits on its next tick.
     */
    private boolean contactsFetched = false;

    public interface MyCircleHost {
        void setSwipeEnabled(boolean enabled);

        void setActionsEnabled(boolean enabled);

        void showLoginPrompt();
    }

    @Override
    public void readArguments() {
        presenter = new ContactSyncPresenter(this);
    }

    @Override
    public void bindViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_circle;
    }

    @Override
    public void setupData() {
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        topProgressBar = rootView.findViewById(R.id.top_progress_bar);
        loaderView = rootView.findViewById(R.id.loader_view);
        contactsLoaderView = rootView.findViewById(R.id.contacts_loader_view);
        contactsRecycler = rootView.findViewById(R.id.recycler_view);
        searchEditText = rootView.findViewById(R.id.et_search_contacts);
        searchEditText.setCursorVisible(false);
        inviteFooter = rootView.findViewById(R.id.rl_post_comment);
        bindSearchFilter(searchEditText);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        contactsRecycler.setLayoutManager(layoutManager);
        contactsRecycler.setItemAnimator(new DefaultItemAnimator());
        contactsAdapter = new MyCircleAdapter(baseActivity, this, searchEditText, getView());
        contactsRecycler.setAdapter(contactsAdapter);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setCursorVisible(true);
            }
        });
        // Runs last because it may call populateList, which needs the adapter and recycler set up
        // above.
        checkContactPermission();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAccessContacts() {
        // The permission is only requested for verified, unblocked accounts; unverified users are
        // sent to the host's login prompt.
        if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
                AppHelper.showDisabledAccountPopup(baseActivity);
            } else {
                requestContactsPermission();
            }
        } else {
            host.showLoginPrompt();
        }
    }

    private void requestContactsPermission() {
        // Request code 3 is the one onRequestPermissionsResult and showPermissionRationale match
        // on.
        String[] strArr = {"android.permission.READ_CONTACTS"};
        requestPermissions(strArr, 3, permissionPending);
    }

    @Override
    public void onAttach2() {
        loaderView.setVisibility(View.GONE);
    }

    @Override
    public void onContactsLoaded(List<ContactVO> contacts) {
        handleContacts(contacts);
    }

    @Override
    public void onSyncUploaded(SyncUploadResModel resModel) {
        // After an upload a fresh sync runs, and its contacts arrive in onContactsLoaded.
        presenter.startSync(false);
    }

    /**
     * Case-insensitive name order, so "alice" comes before "Bob". Contacts with a null name sort
     * after all named contacts.
     */
    private static void sortContacts(List<ContactVO> contactVOS) {
        Collections.sort(contactVOS, new Comparator<ContactVO>() {
            public int compare(ContactVO contactVO, ContactVO contactVO2) {
                if (contactVO.getName() == null || contactVO2.getName() == null) {
                    return contactVO.getName() == null ? (contactVO2.getName() == null ? 0 : 1) : -1;
                }
                return contactVO.getName().compareToIgnoreCase(contactVO2.getName());
            }
        });
    }

    public void populateList(List<ContactVO> list) {
        // A type 1 row is added only when invitable contacts exist; types 2 and 3 are always
        // added. After them come the given contacts or, when that list is empty and hasNoContacts
        // is set, one type 4 row.
        ContactVO contactVO1 = new ContactVO();

        // Action items go before the contacts
        if (inviteContacts.size() > 0) {
            contactVO1.setType(1);
            displayList.add(contactVO1);
        }

        contactVO1 = new ContactVO();
        contactVO1.setType(2);
        displayList.add(contactVO1);

        contactVO1 = new ContactVO();
        contactVO1.setType(3);
        displayList.add(contactVO1);

        if (list != null && list.size() > 0) {
            inviteFooter.setVisibility(View.VISIBLE);

            displayList.addAll(list);
        } else if (hasNoContacts) {
            ContactVO noContact = new ContactVO();
            noContact.setType(4);
            displayList.add(noContact);
        }
        // Clearing the pool makes the recycler create fresh row views for the rebuilt list instead
        // of reusing cached ones.
        final RecyclerView.RecycledViewPool viewPool = contactsRecycler.getRecycledViewPool();
        viewPool.clear();
        contactsAdapter.updateContacts(displayList, inviteContacts);
        // Opens the invite flow once, on the first population after the fragment was created with
        // is_invite_panel; the flag is reset so later rebuilds do not reopen it.
        if (this.isInvitePanel && inviteContacts != null) {
            this.isInvitePanel = false;
            contactsAdapter.inviteFriends();
        }
    }

    private void handleContacts(List<ContactVO> contacts) {
        // Only an imported, non-empty result rebuilds the list; every result still goes on to
        // handleFetchedContacts, which decides whether sync is complete.
        if (ContactSync.isContactImported() && !contacts.isEmpty()) {
            onAttach2();
            // showLoadingState(false) empties all three lists first, so repeated sync results
            // replace rows instead of duplicating them. It also enables the host's actions, which
            // the next line turns off again while sync runs.
            showLoadingState(false);
            host.setActionsEnabled(false);
            sortContacts(contacts);
            // The loaded count is kept for the animation and written back to ContactSync; 120
            // loaded contacts set syncProgress to 120.
            syncProgress = contacts.size();
            ContactSync.setSyncedContacts(syncProgress);
            startProgressAnimation();
            // Flagged contacts go to the displayed list; unflagged ones go to inviteContacts,
            // which the adapter receives separately.
            for (ContactVO item : contacts) {
                if (item.getInSagoon()) {
                    sagoonContacts.add(item);
                } else {
                    inviteContacts.add(item);
                }
            }
            inviteFooter.setVisibility(sagoonContacts.size() <= 0 ? View.GONE : View.VISIBLE);

            if (sagoonContacts.size() != 0 || inviteContacts.size() != 0) {
                // Only the flagged contacts become rows; the invite list affects the rows only
                // through the type 1 header.
                populateList(sagoonContacts);
            }
        }
        handleFetchedContacts(contacts);
    }

    private void showLoadingState(boolean isLoading) {
        displayList.clear();
        sagoonContacts.clear();
        inviteContacts.clear();

        contactsRecycler.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        contactsLoaderView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        host.setActionsEnabled(!isLoading);
    }

    private void handleFetchedContacts(final List<ContactVO> contacts) {

        // A positive valid-contact count is the sync target: finish when the loaded contacts reach
        // it, otherwise keep polling.
        if (ContactSync.getValidContacts() > 0) {
            // With 300 valid contacts, a result of 250 starts polling and a later result of 300
            // finishes the sync.
            if (contacts.size() >= ContactSync.getValidContacts()) {
                ContactRoomTasks.sendContacts(7, contacts, new ContactResultListener() {
                    @Override
                    public void onResult(Object result) {
                    }
                });
                // Resetting both counters makes later checkContactPermission and onResume calls
                // treat the sync as finished.
                ContactSync.setValidContacts(0);
                ContactSync.setSyncedContacts(0);
                AnalyticsTracker.trackContactSyncEvent("My_Circle", "My Circle Screen", "Contacts Fetched Success", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo(), ContactSync.getValidContacts(), sagoonContacts.size());
                topProgressBar.setVisibility(View.GONE);
                host.setSwipeEnabled(true);
                host.setActionsEnabled(true);

                // Stops the progress animation on its next tick.
                contactsFetched = true;

                // With no flagged contacts the list is rebuilt with the empty-state row.
                if (sagoonContacts.size() == 0) {
                    hasNoContacts = true;
                    displayList.clear();
                    populateList(sagoonContacts);
                }

                cancelPolling();
            } else {
                startPolling(ContactSync.getValidContacts());
            }
        } else {
            // Without a target (count 0 or less) the sync counts as done at once: empty-state row
            // if nothing is flagged, polling stopped, bar hidden, host controls re-enabled.
            if (sagoonContacts.isEmpty()) {
                hasNoContacts = true;
                displayList.clear();
                populateList(sagoonContacts);
            }
            cancelPolling();
            topProgressBar.setVisibility(View.GONE);
            host.setSwipeEnabled(true);
            host.setActionsEnabled(true);
        }
    }

    private void startProgressAnimation() {
        if (syncInProgress) {
            return;
        }

        syncInProgress = true;
        // x and syncProgressOld are one-element arrays so the anonymous Runnable can update them
        // across ticks.
        final int[] x = {1};

        // Bound to the calling thread's looper; the loop re-posts itself every 100 ms until
        // contactsFetched becomes true.
        final Handler handler = new Handler();
        final int[] syncProgressOld = {0};

        host.setSwipeEnabled(false);
        topProgressBar.setVisibility(View.VISIBLE);
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (contactsFetched) {
                        return;
                    }
                    // Between real updates the bar creeps forward one contact per tick; a new
                    // count jumps the bar to it. With 200 valid contacts, syncProgress 50 sets 25
                    // % and x to 50, then the next ticks give 51*100/200 = 25 and 52*100/200 = 26.
                    if (syncProgress == syncProgressOld[0]) {
                        topProgressBar.setProgressWithAnim((x[0] * 100) / ContactSync.getValidContacts());
                        x[0] = x[0] + 1;
                    } else {
                        topProgressBar.setProgress((syncProgress * 100) / ContactSync.getValidContacts());
                        syncProgressOld[0] = syncProgress;
                        x[0] = syncProgressOld[0];
                    }
                    // The re-post sits inside the try, so an exception in any tick ends the loop.
                    handler.postDelayed(this, 100);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void onTopicSelected(Topic topic) {
        // Any selected topic opens a new SecretPostFragment; the topic itself is not passed on.
        baseActivity.addFragment(new SecretPostFragment(), null, false);
    }

    @Override
    public void onFlagChanged(boolean flagged) {
    }

    public void onDismiss() {
    }

    /**
     * A running timer is kept as it is, so a further call schedules no extra task. cancelPolling
     * stops it.
     */
    private void startPolling(int count) {
        if (pollTimer != null) {
            return;
        }
        this.pollTimer = new Timer();

        int contactRefreshDelay = initialDelayMs;

        this.pollTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // A TimerTask runs on the timer's own thread, so the sync is started through
                // runOnUiThread.
                baseActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d("TAG_CHECK", "Service called");
                        TimeUnit.MILLISECONDS.toMinutes(Calendar.getInstance().getTimeInMillis());
                        presenter.startSync(false);
                    }
                });
            }
        }, (long) contactRefreshDelay, (long) refreshPeriodMs);
    }

    private void checkContactPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(baseActivity, "android.permission.READ_CONTACTS") == 0) {
            // Already imported: with no target only the loader is shown, otherwise header rows are
            // drawn and the bar resumes from the stored synced count; a sync runs in both cases.
            // Not imported: the full phone-book import runs.
            if (ContactSync.isContactImported()) {
                if (ContactSync.getValidContacts() <= 0) {
                    if (loaderView != null) {
                        loaderView.setVisibility(View.VISIBLE);
                    }
                } else {
                    inviteFooter.setVisibility(View.GONE);
                    contactsRecycler.setVisibility(View.GONE);
                    populateList(sagoonContacts);

                    syncProgress = ContactSync.getSyncedContacts();
                    startProgressAnimation();
                }
                presenter.startSync(false);
            } else {
                inviteFooter.setVisibility(View.GONE);
                fetchContacts();
            }
        } else {
            // Without the permission only the header rows and the empty-state row are shown.
            showInviteOnlyItems();
        }
    }

    /**
     * Appends rows of types 2, 3 and 4 without clearing displayList; its callers reach it with an
     * empty or just-cleared list.
     */
    private void showInviteOnlyItems() {
        inviteFooter.setVisibility(View.GONE);

        ContactVO contactVO1 = new ContactVO();
        contactVO1.setType(2);
        displayList.add(contactVO1);

        ContactVO contactVO = new ContactVO();
        contactVO.setType(3);
        displayList.add(contactVO);

        ContactVO contactVO2 = new ContactVO();
        contactVO2.setType(4);
        displayList.add(contactVO2);
        this.contactsAdapter.updateContacts(displayList, inviteContacts);
    }

    private void requestPermissions(String[] strArr, int permissionId, boolean z) {
        // Stored before any early return, so the value is kept even on the rationale path.
        this.permissionPending = z;

        // Below API 23 permissions are granted at install, so contacts are fetched directly when
        // the network check passes.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> list = new ArrayList<>();

            for (String str : strArr) {
                if (ContextCompat.checkSelfPermission(baseActivity, str) != 0) {
                    // The preference defaults to true, so the first request always goes to the
                    // system dialog. Later, a denied permission for which the system shows no
                    // rationale opens the settings-style dialog instead and ends the whole
                    // request.
                    if (!PreferenceStore.getInstance(baseActivity).getBooleanOrTrue("first_time_permission_for_contact") && !ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, str)) {
                        showPermissionRationale(permissionId);

                        return;
                    }
                    list.add(str);
                }
            }

            if (!list.isEmpty()) {
                // Records that the system dialog has been shown once, which enables the check
                // above on later calls.
                PreferenceStore.getInstance(baseActivity).saveBoolean("first_time_permission_for_contact", false);
                // Fragment's own requestPermissions; the answer arrives in
                // onRequestPermissionsResult.
                requestPermissions((String[]) list.toArray(new String[list.size()]), permissionId);

            } else if (AppHelper.checkNetworkConnected(true)) {
                fetchContacts();

            }
        } else if (AppHelper.checkNetworkConnected(true)) {
            fetchContacts();
        }
    }

    private void showPermissionRationale(int i) {
        String message = "";
        int imageResource = 0;

        // Only request code 3 has a message and image; any other code shows the dialog with an
        // empty message and image resource 0.
        if (i == 3) {
            message = getString(R.string.contact_permission_message);
            imageResource = R.drawable.ic_supervisor_account_black_36dp;
        }
        PermissionSettingsHelper.showPermissionDialog(baseActivity, message, imageResource);
    }

    private void fetchContacts() {
        AnalyticsTracker.trackUserLocationAction("My_Circle",
                "My Circle Screen",
                "Fetch Contacts Called",
                SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
        showLoadingState(true);
        // The phone-book read is deferred 100 ms on this thread's looper, so ContactSync.init() on
        // the last line runs before it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    PhoneBookRequestModel phoneBookRequestModel = ContactSync.collectPhoneBook(
                            SagoonApplication.getAppContext());
                    // An empty phone book ends loading and shows the invite-only rows; otherwise
                    // the upload result continues in onSyncUploaded.
                    if (CollectionUtils.isNullOrEmpty(phoneBookRequestModel.getContact_list())) {
                        showLoadingState(false);
                        showInviteOnlyItems();
                        return;
                    }
                    presenter.uploadContacts(phoneBookRequestModel);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }, 100);
        ContactSync.init();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MyCircleHost) {
            host = (MyCircleHost) activity;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        pendingMessage = "My Circle";
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (getArguments() != null) {
                // Missing arguments leave isInvitePanel false; populateList consumes the flag.
                isInvitePanel = getArguments().getBoolean("is_invite_panel");
            }
        } catch (Exception ignored) {
        }
    }

    private void bindSearchFilter(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Each text change re-filters the adapter with the whole current text.
                contactsAdapter.getFilter().filter(editable.toString());
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    /**
     * Stops polling, clears the imported flag and zeroes the bar, then asks again, so a granted,
     * online permission path runs fetchContacts for a fresh import.
     */
    public void resetState() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
        syncInProgress = false;
        inviteFooter.setVisibility(View.GONE);
        ContactSync.setContactImported(false);
        contactsFetched = false;

        if (this.topProgressBar != null) {
            this.topProgressBar.setProgress(0);
        }
        requestContactsPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollTimer != null) {
            cancelPolling();
        }
    }

    private void cancelPolling() {
        Timer timer = pollTimer;
        if (timer != null) {
            timer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the progress animation while paused; onResume clears the flag again.
        contactsFetched = true;
    }

    @Override
    public void showError(String str) {
        // Null or empty messages are ignored.
        if (str != null && !str.isEmpty()) {
            AppHelper.showSnackbarIfNotEmpty(str);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] results) {
        // A grant for code 3 starts the import; after a denial the custom access dialog appears
        // only if the system would still show a rationale for some permission.
        if (code == 3 && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            AnalyticsTracker.trackUserLocationAction("My_Circle",
                    "My Circle Screen",
                    "Contact Permission Allow",
                    SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
            fetchContacts();
        } else {
            for (String str : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, str)) {
                    showContactsAccessDialog();
                    return;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // check if user still has permission
        this.host.setActionsEnabled(PermissionUtils.hasPermission(this.baseActivity, "android.permission.READ_CONTACTS") && ContactSync.isContactImported() && ContactSync.getValidContacts() <= 0);

        // trigger contacts sync
        if (this.presenter != null) {
            // Each resume re-syncs and clears both flags, so the next result can restart the
            // progress animation.
            this.presenter.startSync(false);
            this.contactsFetched = false;
            this.syncInProgress = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        //clear the pending timers
        if(this.pollTimer!=null)
        {
            // onResume's sync starts polling again if the target is still unmet.
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
    }

    private void showContactsAccessDialog() {
        final Dialog dialog = new Dialog(baseActivity);
        View inflate = baseActivity.getLayoutInflater().inflate(R.layout.contacts_access_popup, null);
        dialog.requestWindowFeature(1);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);

        Button allowButton = inflate.findViewById(R.id.bt_connect);
        Button notNowButton = inflate.findViewById(R.id.bt_not_now);
        allowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AnalyticsTracker.trackUserLocationAction("My_Circle", "My Circle Screen", "Contact Permission Allow", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                dialog.dismiss();
                // Goes through requestContactsPermission, so the rationale and first-time
                // preference checks apply again.
                requestContactsPermission();
            }
        });

        notNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AnalyticsTracker.trackUserLocationAction("My_Circle", "My Circle Screen", "Not Now Clicked", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 0.7 darkens the screen behind the dialog; the null background leaves only the inflated
        // layout drawn.
        layoutParams.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }
}
