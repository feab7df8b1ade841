/*
 * Onboarding contacts screen. Granting READ_CONTACTS opens the dashboard and starts a background
 * phone-book upload, while a third denial or a skip also ends at the dashboard. Its permission
 * path matches ContactsAccessFragment: the same first-time preference flag, request code 3, and at
 * most two re-ask popups. Skipping goes through a confirmation dialog and, when online, a
 * ProfileSkipPresenter call. Both the success and failure callbacks of that call hide the progress
 * dialog and open the dashboard. restoreState must run before any click, since it creates the
 * presenter and wires the skip text and the activate button.
 */
package app.onboarding;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ProfileSkipVO;

import app.analytics.AnalyticsTracker;
import app.contacts.sync.ContactSyncPresenter;
import app.contacts.sync.ContactSyncView;
import app.contacts.view.ContactsView;
import app.login.presenter.ProfileSkipPresenter;
import app.login.view.ProfileSkipView;
import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.contacts.sync3.ContactSync;
import app.session.PreferenceStore;
import app.ui.message.MessageInputFragment;
import app.ui.permission.PermissionSettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactsPermissionFragment extends MessageInputFragment implements ContactsView, ProfileSkipView {

    /**
     * Used from the worker thread in uploadPhoneBook; its upload result arrives at onSyncUploaded,
     * which does nothing here.
     */
    public ContactSyncView presenter;

    public Button activateButton;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    public ProgressDialog progressDialog;

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_access_contact;
    }

    @Override
    public void setupData() {
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void restoreState(Bundle savedState) {

        presenter = new ContactSyncPresenter(this);

        TextView contactConnect = rootView.findViewById(R.id.tv_contact_sub_heading);
        setupLearnMoreText(contactConnect);

        TextView tvSkip = rootView.findViewById(R.id.tv_skip);
        // The skip text opens a confirmation dialog rather than skipping right away.
        tvSkip.setOnClickListener(this);

        activateButton = rootView.findViewById(R.id.smart_card_active_button);
        activateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.smart_card_active_button) {
            requestContactsPermission();
        } else if (id == R.id.tv_skip) {
            showSkipDialog();
        }
    }

    public final void setupLearnMoreText(TextView actionText) {
        SpannableString span = new SpannableString(getString(R.string.access_contact_message));
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppHelper.showLearnMorePopup(baseActivity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.blue_4440c7));

            }

        };

        String msg = getString(R.string.access_contact_message);

        String linkTxt = getString(R.string.learn_more_small);

        // With a 40-character message and a 10-character link starting at index 30, both spans
        // cover 30 to 40. A missing link text gives -1, and setSpan throws.
        int startLink = msg.indexOf(linkTxt);
        int endLink = startLink + linkTxt.length();

        StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);
        span.setSpan(boldSpan, startLink, endLink, 0);

        span.setSpan(clickSpan, startLink, endLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionText.setText(span);
        actionText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /***
     * request Contact permission
     */
    public final void requestContactsPermission() {
        // Request code 3 is the value checked in onRequestPermissionsResult and
        // showPermissionRationale.
        requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_CONTACTS}, 3);
    }

    /**
     * check permission allow/denied for contact
     */
    public final void requestPermissionsIfNeeded(String[] permissions, final int requestId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            for (String permission : permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(baseActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    // The flag reads true until the first prompt clears it, so the first request
                    // is made even though no rationale is reported yet.
                    boolean isFirstTimeToAskPermission = PreferenceStore.getInstance(baseActivity).getBooleanOrTrue("first_time_permission_for_contact");
                    if (isFirstTimeToAskPermission || androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission)) {
                        permissionsNeeded.add(permission);
                    } else {
                        // A repeat request with no rationale means the system prompt will not
                        // appear, so the helper's dialog is shown and nothing else happens.
                        showPermissionRationale(requestId);
                        return;
                    }
                }
            }
            if (!permissionsNeeded.isEmpty()) {
                PreferenceStore.getInstance(baseActivity).putBoolean("first_time_permission_for_contact", false);
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), requestId);
            } else {
                // Navigation is triggered before the upload thread starts; the upload then runs on
                // its own, and this screen ignores its result.
                goToDashboard();
                fetchContactsInBackground();
            }
        } else {
            goToDashboard();
            fetchContactsInBackground();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToDashboard();
                fetchContactsInBackground();
                // Logged only on a grant; the deny event below is logged on every denial.
                AnalyticsTracker.trackSignupComplete("Signup_Complete", "Sign Up Screen", "Contacts Allow");
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                deniedCount = deniedCount + 1;
                // The first two denials may show the access popup again; the third gives up and
                // opens the dashboard without contacts.
                if (deniedCount <= 2) {
                    for (final String permission : permissions) {
                        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission)) {
                            showAccessPopup();
                            break;
                        }
                    }
                } else {
                    goToDashboard();
                }
                AnalyticsTracker.trackSignupComplete("Signup_Complete", "Sign Up Screen", "Contacts Deny");
            }
        }
    }

    /**
     * show permission rational dialog
     */
    public final void showPermissionRationale(int requestId) {
        // Any request id other than 3 sends empty content and icon 0 to the helper.
        String content = "";
        int icon = 0;

        if (requestId == 3) {
            content = getString(R.string.contact_permission_message);
            icon = R.drawable.ic_supervisor_account_black_36dp;
        }
        PermissionSettingsHelper.showPermissionDialog(baseActivity, content, icon);
    }


    /**
     * show Skip dialog
     */
    public final void showSkipDialog() {
        View dialogView = baseActivity.getLayoutInflater().inflate(R.layout.commen_alert_dialog_with_title_message, null);
        TextView tvMessage = dialogView.findViewById(R.id.tv_lose_coin_text);
        // The dialog layout's message view is reused here for the contact prompt text.
        tvMessage.setText(getString(R.string.contact_message_new));

        final Dialog dialog = DialogUtils.showBlockingDialog(baseActivity, dialogView);
        // Cancel on outside touch
        dialog.setCanceledOnTouchOutside(true);

        Button connect = dialogView.findViewById(R.id.button_complete);
        connect.setText(getString(R.string.access_my_contacts_small));
        Button skip = dialogView.findViewById(R.id.button_skip);
        skip.setText(getString(R.string.skip_lower_case));

        connect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connect leaves this dialog open and only restarts the permission flow.
                requestContactsPermission();
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When offline the dialog just closes, and the user stays on this screen with no
                // skip call made.
                if (AppHelper.checkNetworkConnected(true)) {
                    showLoading();
                    skipContactStep();
                }
            }
        });
    }

    /**
     * access contact popup
     */
    public final void showAccessPopup() {

        final Dialog dialog = new Dialog(baseActivity);

        // inflate layout
        LayoutInflater inflater = baseActivity.getLayoutInflater();

        // Inflated with a null root because the dialog's window becomes the parent in
        // setContentView.
        View dialogView = inflater.inflate(R.layout.contacts_access_popup, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        dialog.setCancelable(true);

        Button connectButton = dialogView.findViewById(R.id.bt_connect);
        Button noteNowButton = dialogView.findViewById(R.id.bt_not_now);

        connectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the allow choice with the stored user info before re-asking.
                AnalyticsTracker.trackUserLocationAction("My_Circle", "My Circle Screen", "Contact Permission Allow", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                dialog.dismiss();
                requestContactsPermission();
            }
        });

        noteNowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackUserLocationAction("My_Circle", "My Circle Screen", "Not Now Clicked", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                dialog.dismiss();
            }
        });

        // dim the screen behind the dialog
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // 0.7 darkens most of the screen behind the popup.
        lp.dimAmount = 0.7f;

        dialog.getWindow().setAttributes(lp);
        // A null background removes the window's default frame, leaving only the inflated layout.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    public void showLoading() {
        if (progressDialog == null) {
            // ProgressDialog.show creates and displays the dialog in one step; later calls only
            // re-show the same instance.
            progressDialog = ProgressDialog.show(baseActivity, null, getString(R.string.loading));
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Guarded so that calling this before any showLoading, or twice, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onSyncUploaded(SyncUploadResModel profileVO) {

    }

    @Override
    public void onContactsLoaded(List<ContactVO> contactList) {

    }

    @Override
    public void onAttach2() {
    }

    public void onSyncCompleted() {
    }

    @Override
    public void onProfileSkipFailed() {
        // A failed skip still opens the dashboard, so the user is not blocked on this step.
        hideProgress();
        goToDashboard();
    }

    @Override
    public void onProfileSkipSuccess(ProfileSkipVO profileSkipVO) {
        hideProgress();
        goToDashboard();
        AnalyticsTracker.trackSignupComplete("Signup_Complete", "Contact Connect Screen", "Skip");
    }

    public final void goToDashboard() {
        Bundle bundle = new Bundle();
        // Marks the dashboard launch as coming from a fresh sign-up.
        bundle.putString("key_coming_from", "key_fresh_sign_up");
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, bundle, true);
    }

    /**
     * fetch contact on background to upload it on server
     */
    public final void fetchContactsInBackground() {
        // No loader is shown here. When offline, the upload is silently skipped and no retry is
        // made.
        Thread thread = new Thread((new Runnable() {
            public void run() {
                if (AppHelper.checkNetworkConnected(true)) {
                    uploadPhoneBook();
                }
            }
        }));
        thread.start();
    }

    /**
     * upload phone book ..
     */
    public final void uploadPhoneBook() {
        try {
            PhoneBookRequestModel model = ContactSync.collectPhoneBook(SagoonApplication.getAppContext());
            // An empty phone book uploads nothing and produces no callback.
            if (model.getContact_list().size() > 0)
                presenter.uploadContacts(model);
        } catch (Exception re) {
            // Failures are reported and swallowed; navigation has already happened, so nothing on
            // screen changes.
            ErrorReporter.report(re);
        }
    }

    /**
     * skip the contact step of the profile
     */
    public final void skipContactStep() {
        // The result comes back through onProfileSkipSuccess or onProfileSkipFailed on this
        // fragment.
        new ProfileSkipPresenter(ContactsPermissionFragment.this).skipProfile("contact");
    }

    /**
     * Denial counter used by onRequestPermissionsResult; it starts at 0 for each fragment
     * instance.
     */
    public int deniedCount;
}
