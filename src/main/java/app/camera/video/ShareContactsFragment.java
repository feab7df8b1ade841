/*
 * Shows the phone contacts who already use the app so the user can pick recipients for a story or
 * media post, and runs the contact-permission and contact-sync flow behind that list. When
 * READ_CONTACTS is missing or contacts were never imported, it shows a connect view and walks the
 * user through the permission request. Once access is granted, fetchContacts collects the phone
 * book and hands it to the ContactSyncView presenter for upload. The presenter reports back
 * through onSyncUploaded and onContactsLoaded, and each load rebuilds the adapter list and
 * compares its size with ContactSync's valid-contact count, then either finishes or arms a
 * periodic timer that syncs again. A handler-driven progress bar polls the shared count and
 * isContactFetched fields until the sync ends, and onDestroy stops both the timer and that
 * handler.
 */
package app.camera.video;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.newcamera.activities.ShareStoryActivity;
import com.obvotor.newcamera.activities.StoryPostActivity;

import app.analytics.AnalyticsTracker;
import app.ui.adapter.SelectContactsAdapter;
import app.listeners.TopicListener;
import app.post.MediaPostLauncher;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.sync.ContactSyncPresenter;
import app.contacts.sync.ContactSyncView;
import app.contacts.sync3.ContactSync;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.navigation.CollectionUtils;
import app.navigation.PermissionUtils;
import app.ui.permission.PermissionSettingsHelper;
import app.secret.share.SecretPresenter;
import app.session.PreferenceStore;
import app.share.ShareHelper;
import app.ui.message.MessageInputFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Implements ContactsView so the presenter built in readArguments can report results here, and
 * TopicListener, which is handed to SelectContactsAdapter as this.
 */
public class ShareContactsFragment extends MessageInputFragment implements TopicListener,ContactsView {
    public Button bt_connect,bt_invite;
    public RelativeLayout rl_connect_view_contanier;
    public EditText et_search_contact;
    public SelectContactsAdapter adapter;
    public RecyclerView recyler_view_topics;
    /**
     * Backing list given to the adapter: a placeholder entry at index 0 followed only by the
     * in-app contacts of the latest load; it is cleared and rebuilt on every load that has any
     * such contact.
     */
    public List<ContactVO> contacts = new ArrayList<>();
    public View loader_view;
    public AnimateHorizontalProgressBar top_progress_bar;
    public RelativeLayout postCommentContainer,rl_invite_container;
    /**
     * Guards startProgressAnimation so repeated loads never post a second progress loop.
     */
    public boolean isProgressStarted=false;
    public TextView tv_header;
    public static String INVITE_EVENT="Invite";
    /**
     * Number of contacts loaded so far, taken from ContactSync's stored synced count on restore
     * and from each load's size; the progress runnable compares it against its last reading to
     * detect new arrivals.
     */
    public int count=0;
    /**
     * Set once the sync has caught up or there is nothing to sync; the progress runnable stops
     * reposting itself when it sees true.
     */
    public boolean isContactFetched =false;
    public RelativeLayout contacts_loader_view;
    public ContactSyncView contactSyncView;

    /**
     * 3 * 60 * 1000 = 180000 ms between timer-driven syncs while loaded contacts are still fewer
     * than the valid count.
     */
    public static int refreshPeriodMs = 3 * 60 * 1000; // Refresh every 3 mins
    /**
     * The first timer tick fires 5000 ms after the timer is armed.
     */
    public static int initialDelayMs = 5 * 1000;
    public Timer refreshTimer;
    /**
     * Shared with the progress runnable so onDestroy can drop all of its pending posts in one
     * removeCallbacksAndMessages call.
     */
    public final Handler progressHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_story_share;
    }

    @Override
    public void readArguments() {
        // restoreState calls startSync on this presenter, so it has to exist before restoreState
        // runs.
        contactSyncView=new ContactSyncPresenter(this);
    }

    @Override
    public void setupData() {
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        ViewGroup vgToolbar = baseActivity.setupToolbar(getString(R.string.send_to_lable),false);
        vgToolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        tv_header = vgToolbar.findViewById(R.id.post_id);
        tv_header.setVisibility(View.VISIBLE);
        tv_header.setOnClickListener(this);
        postCommentContainer = rootView.findViewById(R.id.rl_post_comment);
        rl_connect_view_contanier=rootView.findViewById(R.id.rl_connect_view_contanier);
        rl_invite_container=rootView.findViewById(R.id.rl_invite_container);
        contacts_loader_view = rootView.findViewById(R.id.contacts_loader_view);
        bt_connect=rootView.findViewById(R.id.bt_connect);
        bt_invite=rootView.findViewById(R.id.bt_invite);
        bt_connect.setOnClickListener(this);
        bt_invite.setOnClickListener(this);
        et_search_contact=rootView.findViewById(R.id.et_search_contact);
        et_search_contact.setCursorVisible(false);
        bindSearchWatcher(et_search_contact);
        et_search_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search_contact.setCursorVisible(true);
            }
        });

        top_progress_bar = rootView.findViewById(R.id.top_progress_bar);
        loader_view=rootView.findViewById(R.id.loader_view);

        recyler_view_topics = rootView.findViewById(R.id.topics_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyler_view_topics.setLayoutManager(mLayoutManager);
        recyler_view_topics.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelectContactsAdapter(baseActivity, this);
        recyler_view_topics.setAdapter(adapter);
        // Sync only resumes automatically when access is granted and ContactSync reports an
        // earlier import; otherwise the connect view with the linked message is shown and nothing
        // starts until the user taps connect.
        if (PermissionUtils.hasPermission(baseActivity, Manifest.permission.READ_CONTACTS) && ContactSync.isContactImported()) {
            int validContactCount = ContactSync.getValidContacts();
            // Imported but with no valid contacts: only the loader is shown, and the sync below
            // decides what appears next.
            if (validContactCount <= 0) {
                if (loader_view != null) {
                    loader_view.setVisibility(View.VISIBLE);
                }
            } else {
                rl_connect_view_contanier.setVisibility(View.GONE);
                rl_invite_container.setVisibility(View.GONE);
                tv_header.setVisibility(View.GONE);
                // Resumes the bar from the synced count stored by an earlier load instead of from
                // zero.
                count = ContactSync.getSyncedContacts();
                startProgressAnimation();
            }
            postCommentContainer.setVisibility(View.GONE);
            contactSyncView.startSync(false);

        } else {
            rl_connect_view_contanier.setVisibility(View.VISIBLE);
            linkifyAccessMessage((TextView) rootView.findViewById(R.id.tv_message_ctl));
        }
    }

    private void linkifyAccessMessage(TextView textLinks){
        SpannableString ss = new SpannableString(getString(R.string.access_contact_message));
        ClickableSpan clickableSpan = new ClickableSpan() {

            public void onClick(View textView) {
                AppHelper.showLearnMorePopup(baseActivity);
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
                ds.setColor(getResources().getColor(R.color.blue_4440c7));
            }
        };
        String fullText = getString(R.string.access_contact_message);
        String styleText = getString(R.string.learn_more_small);

        // The learn-more text must occur inside the full message; if it does not, indexOf gives
        // -1, start is -1 and setSpan throws.
        int start = fullText.indexOf(styleText);
        int end = styleText.length() + start;

        // The clickable span colours the link and removes its underline, and this span pins the
        // typeface style to normal.
        ss.setSpan(new StyleSpan(Typeface.NORMAL), start, end, 0);
        ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textLinks    .setText(ss);
        // Without LinkMovementMethod the ClickableSpan would render but never receive taps.
        textLinks   .setMovementMethod(LinkMovementMethod.getInstance());
    };

    private void showContactsAccessPopup() {
        // Shown from onRequestPermissionsResult after a denial that still allows asking again;
        // connect re-runs the request and not now only dismisses.
        final Dialog dialog = new Dialog(baseActivity);
        LayoutInflater inflater = baseActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.contacts_access_popup, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Button connect_btn = view.findViewById(R.id.bt_connect);
        Button not_now_btn = view.findViewById(R.id.bt_not_now);


        connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackUserLocationAction("My_Circle","My Circle Screen","Contact Permission Allow",SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                dialog.dismiss();
                requestContactsAccess();
            }
        });

        not_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackUserLocationAction("My_Circle","My Circle Screen","Not Now Clicked", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                dialog.dismiss();
            }
        });

        // Dims the screen behind the dialog to 70% and removes the window background, so only the
        // inflated layout's own background shows.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }


    private void requestContactsAccess(){
        // Request code 3 is the value that showPermissionRationale and onRequestPermissionsResult
        // test for.
        ensurePermissions(new String[]{Manifest.permission.READ_CONTACTS}, 3);
    }

    private void bindSearchWatcher(EditText et_search_contact) {
        et_search_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Every edit re-filters the adapter with the whole current text, so clearing the
                // field passes an empty query.
                adapter.getFilter().filter(text);

            }
        });
    }


    private void ensurePermissions(String[] permissions, int permission_request_code) {

      // Below Android M permissions are granted at install time, so it goes straight to fetching,
      // but only when the network check passes.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          if(AppHelper.checkNetworkConnected(true)) {
              fetchContacts();
          }
          return;
      }

      List<String> permissionsToRequest = new ArrayList<>();
      for (String permission : permissions) {
          if (ContextCompat.checkSelfPermission(baseActivity, permission) != PackageManager.PERMISSION_GRANTED) {
              // A missing permission is requested on the very first attempt (the preference
              // defaults to true) or while the system still offers a rationale. Once the flag is
              // cleared and no rationale is offered, a further request would not show the system
              // dialog, so the settings dialog is shown instead.
              if(PreferenceStore.getInstance(baseActivity).getBooleanOrTrue("first_time_permission_for_contact")||ActivityCompat.shouldShowRequestPermissionRationale(baseActivity,permission)){
                  permissionsToRequest.add(permission);
              } else {
                  showPermissionRationale(permission_request_code);
                  return;
              }
          }
      }

      if (!permissionsToRequest.isEmpty()) {
          // Clears the first-time flag before asking, so later denials are judged only by
          // shouldShowRequestPermissionRationale.
          PreferenceStore.getInstance(baseActivity).saveBoolean("first_time_permission_for_contact", false);
          requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permission_request_code);
      } else if(AppHelper.checkNetworkConnected(true)){
          fetchContacts();
      }
    }


    @Override
    public void bindViews() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_connect:
                AnalyticsTracker.trackUserLocationAction("Story_Share","Secret Listing Screen","Access My Contacts Button Clicked", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                requestContactsAccess();
                break;
            case R.id.iv_back_icon_id:
                baseActivity.onBackPressed();
                break;
            case R.id.post_id:
                sharePostSecret();
                break;
            case R.id.bt_invite:
                AnalyticsTracker.trackInviteReferral(INVITE_EVENT,"Story Timeline","","","");
                // Invite opens the referral share flow; it is offered when no synced contact uses
                // the app.
                ShareHelper.shareReferralLink(baseActivity, null, false, false);
                break;
        }
    }

    private void sharePostSecret() {
        Bundle arguments = getArguments();
        // Shares only when the adapter holds at least one selected contact, otherwise shows a
        // snackbar. The arguments must carry "secretId", and the host activity must be a
        // ShareStoryActivity for the cast below.
        if (adapter.hasSelection()) {
            ShareSecretPO shareSecretPO = new ShareSecretPO();
            shareSecretPO.setSecret_id(arguments.getString("secretId"));
            shareSecretPO.setContactId(adapter.getSelectedIds());
            new SecretPresenter((ShareStoryActivity) baseActivity).shareSecret(shareSecretPO);
            AnalyticsTracker.trackStoryShare("Story Share",shareSecretPO.getSecret_id()+"","lumenly","","");
        } else {
            AppHelper.showSnackbarIfNotEmpty(getString(R.string.contacts_selection_msg));
        }
    }

    private void showPermissionRationale(int permission_request_code) {
        String message="";
        int drawableId=0;
        // Only request code 3 gets a message and icon; any other code passes an empty message and
        // drawable 0.
        if(permission_request_code==3){
            message=getString(R.string.contact_permission_message);
            drawableId=R.drawable.ic_supervisor_account_black_36dp;
        }
        PermissionSettingsHelper.showPermissionDialog(baseActivity,message,drawableId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which matches the single READ_CONTACTS request.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AnalyticsTracker.trackUserLocationAction("Story_Share","Secret Listing Screen","Contact Permission Allow", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
            fetchContacts();
        } else {
            // On denial the custom popup appears only if some permission can still be asked for;
            // when none can, the method returns silently.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission)) {
                    showContactsAccessPopup();
                    return;
                }
            }
        }
    }

    @Override
    public void onTopicSelected(Topic topic) {

        // The topic passed in is not read; a fresh SecretPostFragment is added.
        SecretPostFragment postFragment = new SecretPostFragment();
        baseActivity.addFragment(postFragment, null,false);
    }

    @Override
    public void onFlagChanged(boolean hasSelection) {
        // The header doubles as the post action, so it turns blue while any contact is selected
        // and dark grey when none is.
        tv_header.setTextColor(baseActivity.getResources().getColor(hasSelection ? R.color.blue_4440c7 : R.color.black_3c3c3c));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the host's post menu only while this fragment is resumed; onPause hides it again.
        if (baseActivity instanceof StoryPostActivity) {
            ((StoryPostActivity)baseActivity).setPostMenuVisible(true);
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onAttach2() {
        // Hides the loader view each time onAttach2 is called.
        hideLoader();
    }

    public void hideLoader() {
        if (loader_view != null) {
            loader_view.setVisibility(View.GONE);
        }
    }

    public void setupListeners() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (baseActivity instanceof StoryPostActivity) {
            ((StoryPostActivity)baseActivity).setPostMenuVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        cancelRefreshTimer();
        // Drops pending progress ticks so the runnable cannot touch views after the fragment is
        // destroyed.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onContactsLoaded(List<ContactVO> contacts) {
      showLoadedContacts(contacts);
    }

    @Override
    public void onSyncUploaded(SyncUploadResModel response) {
      // After each upload the presenter is asked to sync again, so the next load comes back
      // through onContactsLoaded.
      contactSyncView.startSync(false);
    }

    private void showLoadedContacts(List<ContactVO> contacts){
        // An empty load skips the list update but still goes through updateContactsState below.
        if (contacts.size() > 0) {
            hideLoader();
            contacts_loader_view.setVisibility(View.GONE);
            // Stores the size both in count, for the progress runnable, and in ContactSync, so a
            // later restoreState can resume from it.
            ContactSync.setSyncedContacts(count = contacts.size());
            startProgressAnimation();
            // Keep only contacts that already use the app
            List<ContactVO> sagoonContacts = new ArrayList<>();
            for (ContactVO contact : contacts) {
                if (contact.getInSagoon()) {
                    sagoonContacts.add(contact);
                }
            }

            if (!sagoonContacts.isEmpty()) {
                // Placeholder entry at the top of the list
                ContactVO allSecrets = new ContactVO();
                allSecrets.setTypeTwo(true);
                allSecrets.setUserId("0");
                this.contacts.clear();
                this.contacts.add(0, allSecrets);
                this.contacts.addAll(sagoonContacts);
                adapter.setContacts(this.contacts);
                recyler_view_topics.setVisibility(View.VISIBLE);
                postCommentContainer.setVisibility(View.VISIBLE);
                rl_invite_container.setVisibility(View.GONE);
                rl_connect_view_contanier.setVisibility(View.GONE);
            }
        }
        // Runs on every load, empty or not, to decide whether the sync is finished or must be
        // retried.
        updateContactsState(contacts);
    }

    public void sendContactsToMedia() {
        Bundle arguments = getArguments();
        MediaModel mediaModel = arguments.getParcelable("m_data");
        // Uploads only with a selection and a non-null "m_data" MediaModel argument; the selected
        // ids are written into that model before the upload service starts.
        if (adapter.hasSelection() && mediaModel != null) {
            mediaModel.mContactsList = adapter.getSelectedIds();
            MediaPostLauncher.startUploadService(mediaModel, baseActivity);
        } else {
            AppHelper.showSnackbarIfNotEmpty(getString(R.string.contacts_selection_msg));
        }
    }

    private void updateContactsState(List<ContactVO> contacts) {
        // A positive valid count means a sync is in progress; zero or less means there is nothing
        // to wait for.
        if (ContactSync.getValidContacts() > 0) {
            // Example: with 200 valid contacts, a load of 150 arms the refresh timer, and a later
            // load of 200 or more sends the contacts to local storage, resets both stored counts
            // to 0 and stops the timer.
            if(contacts.size()>=ContactSync.getValidContacts()) {
                ContactRoomTasks.sendContacts(7, contacts, new ContactResultListener() {
                    @Override
                    public void onResult(Object result) {
                        top_progress_bar.setVisibility(View.GONE);
                        tv_header.setVisibility(View.VISIBLE);
                    }
                });
                // Zeroing the stored counts means a later restoreState takes the loader path
                // instead of resuming progress.
                ContactSync.setValidContacts(0);
                ContactSync.setSyncedContacts(0);
                AnalyticsTracker.trackContactSyncEvent("Story_Share","Secret Listing Screen","Contacts Fetched Success", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo(),ContactSync.getValidContacts(),this.contacts.size());
                top_progress_bar.setVisibility(View.GONE);
                tv_header.setVisibility(View.VISIBLE);
                isContactFetched=true;
                cancelRefreshTimer();
            } else {
                startRefreshTimer(ContactSync.getValidContacts());
            }
        } else {
            // The invite view appears only when no earlier load filled the list with in-app
            // contacts.
            if (this.contacts.isEmpty()) {
                rl_invite_container.setVisibility(View.VISIBLE);
                rl_connect_view_contanier.setVisibility(View.GONE);
            }
            isContactFetched=true;
            cancelRefreshTimer();
            tv_header.setVisibility(View.VISIBLE);
            top_progress_bar.setVisibility(View.GONE);
        }
    }

    private void startProgressAnimation() {
        // The flag is never reset, so at most one progress loop runs per fragment instance.
        if (isProgressStarted) {
            return; //Progress already started
        }
        isProgressStarted = true;

        final int progresBy[] = {1};
        final Handler handler = progressHandler;
        final int RUN_INTERVAL = 100;
        final int receivedSize[] = {0};
        top_progress_bar.setVisibility(View.VISIBLE);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop ends as soon as isContactFetched turns true, because the repost
                    // below is skipped.
                    if(!isContactFetched){
                        // No new contacts since the last tick: the bar creeps forward one
                        // contact's worth per 100 ms. Example: with 200 valid contacts and count
                        // 50, the first tick jumps to 50*100/200 = 25% and sets progresBy to 50,
                        // and the next ticks show 25, 25 and so on as progresBy climbs from 50 by
                        // one each tick.
                        if (count == receivedSize[0]) {
                            top_progress_bar.setProgressWithAnim(progresBy[0] * 100 / ContactSync.getValidContacts());
                            progresBy[0] = progresBy[0] + 1;
                        } else {
                            // New contacts arrived: the bar jumps to the real ratio, and the
                            // creeping counter restarts from the received count.
                            top_progress_bar.setProgress(count * 100 / ContactSync.getValidContacts());
                            receivedSize[0] = count;
                            progresBy[0] = receivedSize[0];
                        }
                        // The repost sits inside the try, so any exception in a tick ends the loop
                        // for good.
                        handler.postDelayed(this, RUN_INTERVAL);
                    }
                } catch (Exception e) {

                }
            }
        };
        handler.post(runnable);
    }

    private void startRefreshTimer(int validContact) {
        // A running Timer is kept as it is, so a further call schedules no extra task.
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = new Timer();
        int delay = initialDelayMs;
        // Ticks run on the Timer's own thread, first after initialDelayMs and then every
        // refreshPeriodMs, until cancelRefreshTimer.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Moves to the main thread because the presenter's callbacks update views.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        TimeUnit.MILLISECONDS.toMinutes(currentTime);
                        contactSyncView.startSync(false);
                    }
                });
            }
        }, delay, refreshPeriodMs);
    }

    private void cancelRefreshTimer() {
        // Nulling the field after cancel lets startRefreshTimer arm a fresh Timer later, since a
        // cancelled Timer cannot schedule again.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void fetchContacts() {
        AnalyticsTracker.trackUserLocationAction("Story_Share","Secret Listing Screen","Fetch Contacts Called", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
        rl_connect_view_contanier.setVisibility(View.GONE);
        rl_invite_container.setVisibility(View.GONE);
        contacts_loader_view.setVisibility(View.VISIBLE);
        // The collection runs 100 ms later on this thread's looper, which gives the contacts
        // loader a chance to appear first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final PhoneBookRequestModel phoneBook = ContactSync.collectPhoneBook(SagoonApplication.getAppContext());
                    // An empty phone book shows the invite view and uploads nothing.
                    if (CollectionUtils.isNullOrEmpty(phoneBook.getContact_list())) {
                        hideLoader();
                        rl_connect_view_contanier.setVisibility(View.GONE);
                        rl_invite_container.setVisibility(View.VISIBLE);
                    } else {
                        contactSyncView.uploadContacts(phoneBook);
                    }
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                }
            }
        }, 100);
        // This runs synchronously, so ContactSync.init always happens before the delayed
        // collectPhoneBook call above.
        ContactSync.init();
    }
}
