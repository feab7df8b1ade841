/*
 * Screen that asks for READ_CONTACTS and, once it is granted, reads the phone book on a worker
 * thread and passes it to the presenter for upload. It leaves the screen through onBackPressed
 * when onSyncUploaded fires. restoreState must run before any click, because it creates the
 * presenter and wires the back icon and the activate button to onClick. The permission path runs
 * from requestContactsPermission to requestPermissionsIfNeeded, which either prompts, shows a
 * settings-style dialog, or goes straight to the fetch. onRequestPermissionsResult then counts
 * denials and reopens an explanatory popup for the first two. A stored preference flag records
 * whether the contact permission has ever been requested.
 */
package app.onboarding;

import android.Manifest;
import android.app.Dialog;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.vo.ContactVO;

import app.analytics.AnalyticsTracker;
import app.contacts.sync.ContactSyncPresenter;
import app.contacts.sync.ContactSyncView;
import app.contacts.sync3.ContactSync;
import app.contacts.view.ContactsView;
import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.session.PreferenceStore;
import app.ui.message.MessageInputFragment;
import app.ui.permission.PermissionSettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactsAccessFragment extends MessageInputFragment implements ContactsView {

    /**
     * Created in restoreState; uploadPhoneBook calls it from the worker thread, so it must exist
     * before any fetch starts.
     */
    public ContactSyncView presenter;

    public Button activateButton;

    @Override
    public void readArguments() {
    }

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_access_contact;
    }

    @Override
    public void setupData() {
    }

    @Override
    public void restoreState(Bundle savedState) {
        presenter = new ContactSyncPresenter(this);

        // The toolbar's back icon finishes the hosting activity through onClick.
        Toolbar actionBar = rootView.findViewById(R.id.on_boarding_toolbar);
        actionBar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        TextView contactConnect = rootView.findViewById(R.id.tv_contact_sub_heading);
        setupLearnMoreText(contactConnect);
        activateButton = rootView.findViewById(R.id.smart_card_active_button);
        activateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back_icon_id) {
            baseActivity.finish();
        } else if (id == R.id.smart_card_active_button) {
            requestContactsPermission();
        }
    }

    public final void setupLearnMoreText(TextView actionText) {
        // The same message string is read again below for index lookups, so the span offsets line
        // up with this text.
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

        // If the message is 40 characters and the link text of length 10 starts at index 30, the
        // span covers 30 to 40. If the link text is absent, indexOf gives -1 and setSpan throws.
        int startLink = msg.indexOf(linkTxt);
        int endLink = startLink + linkTxt.length();

        // Typeface.NORMAL applies a normal style, not bold, to the link range.
        StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);

        span.setSpan(boldSpan, startLink, endLink, 0);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the link outside the
        // clickable range.
        span.setSpan(clickSpan, startLink, endLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionText.setText(span);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        actionText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * request Contact permission
     */
    public final void requestContactsPermission() {
        // Request code 3 is the value that onRequestPermissionsResult and showPermissionRationale
        // check.
        requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_CONTACTS}, 3);
    }

    /**
     * check permission allow/denied for contact
     */
    public final void requestPermissionsIfNeeded(String[] permissions, final int requestId) {
        // Below API 23 permissions are granted at install time, so the fetch starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            for (String permission : permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(baseActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    // The flag defaults to true until it is cleared below. This lets the very
                    // first request go through even though shouldShowRequestPermissionRationale
                    // returns false before the user has ever been asked.
                    boolean isFirstTimeToAskPermission = PreferenceStore.getInstance(baseActivity).getBooleanOrTrue("first_time_permission_for_contact");
                    if (isFirstTimeToAskPermission || androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission)) {
                        permissionsNeeded.add(permission);
                    } else {
                        // Not the first request and no rationale typically means the system will
                        // no longer show its prompt, so the helper's dialog is shown instead and
                        // the flow stops.
                        showPermissionRationale(requestId);
                        return;
                    }
                }
            }
            if (!permissionsNeeded.isEmpty()) {
                // Cleared just before prompting, so later calls rely on the rationale check alone.
                PreferenceStore.getInstance(baseActivity).putBoolean("first_time_permission_for_contact", false);
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), requestId);
            } else {
                // Every requested permission is already granted, so no prompt is needed.
                fetchContactsInBackground();
            }
        } else {
            fetchContactsInBackground();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read, which matches the single permission this screen requests.
        if (requestCode == 3 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchContactsInBackground();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // deniedCount starts at 0 for each fragment instance. Denials 1 and 2 may reopen
                // the access popup, and the third leaves the screen through onBackPressed.
                deniedCount = deniedCount + 1;
                if (deniedCount <= 2) {
                    for (final String permission : permissions) {
                        // The popup appears only while the system would still show its prompt, so
                        // the popup's connect button can actually re-ask.
                        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission)) {
                            showAccessPopup();
                            break;
                        }
                    }
                } else {
                    baseActivity.onBackPressed();
                }
                // Logged on every denial, including the one that leaves the screen.
                AnalyticsTracker.trackSignupComplete("Signup_Complete", "Sign Up Screen", "Contacts Deny");
            }
        }
    }

    /**
     * show permission rational dialog
     */
    public final void showPermissionRationale(int requestId) {
        // Any request id other than 3 passes empty content and icon 0 to the helper.
        String content = "";
        int icon = 0;

        if (requestId == 3) {
            content = getString(R.string.contact_permission_message);
            icon = R.drawable.ic_supervisor_account_black_36dp;
        }
        PermissionSettingsHelper.showPermissionDialog(baseActivity, content, icon);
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
                dialog.dismiss();
                // Dismissing first, then restarting the whole permission check, so a grant or a
                // further denial is handled as usual.
                requestContactsPermission();
            }
        });

        noteNowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // dim the screen behind the dialog
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // 0.7 darkens most of the screen behind the popup.
        lp.dimAmount = 0.7f;

        dialog.getWindow().setAttributes(lp);
        // Removing the window's default background leaves only the inflated layout's own drawing
        // visible.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    /**
     * fetch contact on background to upload it on server
     */
    public final void fetchContactsInBackground() {
        // Runs on the calling thread before the worker starts: it hides the button and the scroll
        // content and shows the loader.
        showLoading();
        Thread thread = new Thread((new Runnable() {
            public void run() {
                // Upload happens only when online. When offline, the loader is hidden again so the
                // user can retry.
                if (AppHelper.checkNetworkConnected(true)) {
                    // Marks the upload as started in ContactSync before the phone book is
                    // collected.
                    ContactSync.setUploadStarted(true);
                    uploadPhoneBook();
                } else {
                    baseActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            // View changes must happen on the main thread, hence runOnUiThread
                            // from the worker.
                            hideProgress();
                        }
                    });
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
            // Runs on the worker thread, so slow phone-book reads do not block the UI.
            PhoneBookRequestModel model = ContactSync.collectPhoneBook(SagoonApplication.getAppContext());
            // An empty phone book uploads nothing and gets no callback, so the screen is left
            // as after an upload.
            if (model.getContact_list().size() > 0)
                presenter.uploadContacts(model);
            else
                baseActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        onSyncUploaded(null);
                    }
                });
        } catch (Exception re) {
            // Any failure in collecting or starting the upload is reported and swallowed, and the
            // loader stays visible.
            ErrorReporter.report(re);
        }
    }

    @Override
    public void onSyncUploaded(SyncUploadResModel model) {
        // Reached from the presenter after an upload, or with null for an empty phone book. Both
        // cases hide the loader and then pop the screen.
        hideProgress();
        baseActivity.onBackPressed();
    }

    public void showLoading() {
        // Mirrors hideProgress: the same three views are toggled in the opposite direction.
        activateButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.contacts_loader_view).setVisibility(View.VISIBLE);
        ((ScrollView) rootView.findViewById(R.id.scrollView)).setVisibility(View.GONE);
    }

    public void hideProgress() {
        activateButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.contacts_loader_view).setVisibility(View.GONE);
        ((ScrollView) rootView.findViewById(R.id.scrollView)).setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onContactsLoaded(List<ContactVO> contactList) {
    }

    @Override
    public void onAttach2() {
    }

    public void onSyncCompleted() {
    }

    /**
     * Denial counter read by onRequestPermissionsResult; it is reset only when a new fragment
     * instance is created.
     */
    public int deniedCount;
}
