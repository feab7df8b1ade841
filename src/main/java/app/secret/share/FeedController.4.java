package app.secret.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.profile.PopularTopicsVO;
import com.obvotor.model.vo.Banner;
import com.obvotor.model.vo.City;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.CreatedBy;
import com.obvotor.model.vo.FCMPushModel;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.SharedBy;
import com.obvotor.model.vo.StoriesHeaderVO;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.TopicDetail;
import com.obvotor.model.vo.Tracking;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewedCountry;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;

import app.analytics.AnalyticsTracker;
import app.chat.fragment.ChatListFragment2;
import app.contacts.listener.ContactSelectionCallback;
import app.contacts.sync2.ContactSync;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.events.ListItemData;
import app.listener.ToggleListener;
import app.navigation.AppHelper;
import app.navigation.FeedbackAnswer;
import app.presenter.ParentPresenter;
import app.profile.events.ProfileListener;
import app.profile.view.ProfileView;
import app.storage.SyncStatusStore;
import app.ui.message.MessageInputFragment;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Fragment for the secrets feed. It owns the mixed item list, the report, rating and feedback
 * dialogs, the viewed-country map markers and the taggable-contact list.
 */
public class FeedController extends MessageInputFragment implements SecretView, CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter, OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback, ContactsView {

    public HashMap<String, Boolean> expandedStates;
    public FCMPushModel fcmPushModel;
    public ChatListFragment2 contentFragment;
    public String[] filterOptions;
    public Activity activity;
    public DashboardBannerVO dashboardBanner;
    public ToggleListener toggleListener;
    public GoogleMap map;
    public MediaUploadCallback listener;
    public SecretTrackingVO tracking;
    public ProfileListener profileListener;
    public boolean isLoading2;
    public String blockedUserName;
    public RelativeLayout contentLayout;
    public Dialog confirmDialog;
    public int itemCount;
    public TextView retryText;
    public RelativeLayout containerLayout;
    public ProgressBar progressBar;
    public TextView headerText;
    public TextView emptyTextView;
    public StaggeredGridLayoutManager gridLayoutManager;
    public TopicListener topicListener;
    public ArrayList<ContactVO> contacts;
    public FeedCallbacks callback;
    public RecyclerView contentRecycler;
    public SecretPresenter presenter;
    public RecyclerView commentsRecyclerView;
    /**
     * Index into items of the secret the report dialogs act on. The item there must be a Secret,
     * or the casts in the dialogs throw ClassCastException.
     */
    public int selectedPosition2;
    public Dialog rateDialog;
    public ImageView eyeIcon;
    public Dialog otherReportDialog;
    public boolean errorShown;
    /**
     * hasContactsItem starts its scan at this index. Items before it are not examined.
     */
    public int contactStartIndex;
    /**
     * Holds mixed row types: Secret, Banner, ContactsResponseVO, TopNewsHeadlinesVO,
     * PopularTopicsVO and StoriesHeaderVO. The has* checks find them with instanceof.
     */
    public List<Object> items = new ArrayList<>();
    public boolean firstLoad = false;
    public List<ContactVO> contacts2 = new ArrayList<>();
    public List<TagUser> taggedUsers = new ArrayList<>();

    public interface FeedCallbacks {
        void onRefreshRequested();

        void setRefreshing(boolean refreshing);

        void hideLoading();

        void onBackPressed();

        void handleArguments(Bundle arguments);

        void onItemSelected(ListItemData item);

        void onDismissed();

        void onClosed();

        void onViewStateChanged(boolean emptyMessageVisible, boolean fabVisible);
    }

    public interface TopicListener {
        void onTopicSelected(TopicDetail selectedTopic);
    }

    /**
     * Static setter that returns its argument so the call can be used inline.
     */
    public static TextView setEmptyTextView(FeedController controller, TextView textView) {
        controller.emptyTextView = textView;
        return textView;
    }

    public static ImageView getEyeIcon(FeedController controller) {
        return controller.eyeIcon;
    }

    public final void trackSession() {
        SyncStatusStore.getInstance(SagoonApplication.getInstance().getCurrentActivity());
    }

    public void showAppRatingDialog() {
        confirmDialog = new Dialog(activity);
        final View view = getLayoutInflater().inflate(R.layout.feedback_popup_play_store, null);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(view);
        confirmDialog.setCancelable(true);
        final Button okSureBtn = (Button) view.findViewById(R.id.bt_ok_sure);
        Button nothanksBtn = (Button) view.findViewById(R.id.bt_no_thanks);
        okSureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FeedController.getShareDialog(FeedController.this).dismiss();
                AppHelper.openPlayStore(FeedController.getHostActivity(FeedController.this));
                FeedController.this.showTopicResult(FeedbackAnswer.OK_FOR_RATING.getValue(), null);
                AnalyticsTracker.trackEnjoyingSagoon("Give feedback - Send");
            }
        });
        nothanksBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FeedController.getShareDialog(FeedController.this).dismiss();
                FeedController.this.showTopicResult(FeedbackAnswer.NO_FOR_RATING.getValue(), null);
                AnalyticsTracker.trackEnjoyingSagoon("Give feedback - No, Thanks");
            }
        });
        final WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
        // Dims whatever is behind the dialog to 70 %.
        lp.dimAmount = 0.7f;
        confirmDialog.getWindow().setAttributes(lp);
        confirmDialog.getWindow().setBackgroundDrawable(null);
        confirmDialog.show();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Each host interface is optional here. When the activity does not implement one, the
        // matching field stays null.
        if (activity instanceof TopicListener) topicListener = (TopicListener) activity;
        if (activity instanceof FeedCallbacks) callback = (FeedCallbacks) activity;
        if (activity instanceof MediaUploadCallback) listener = (MediaUploadCallback) activity;
        if (activity instanceof ProfileListener) profileListener = (ProfileListener) activity;
    }

    /**
     * Replaces the map on every call. Keys are user ids as strings and values are hide-contact
     * flags. A sharer with the author's id overwrites the author's entry. getSharedBy() must not
     * be null, since size() is called on it.
     */
    public final void cacheHiddenContacts(Secret secret) {
        expandedStates = new HashMap<>();
        expandedStates.put(secret.getCreatedBy().getId() + "", secret.getCreatedBy().isHide_contact());
        if (secret.getSharedBy().size() > 0) {
            for (SharedBy sharedBy : secret.getSharedBy()) {
                expandedStates.put(sharedBy.getId() + "", sharedBy.getHideContact());
            }
        }
    }

    public void showFeedbackDialog() {
        confirmDialog = new Dialog(activity);
        final View view = getLayoutInflater().inflate(R.layout.feedback_popup_sagoon, null);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(view);
        confirmDialog.setCancelable(true);
        Button sendBtn = (Button) view.findViewById(R.id.bt_send);
        Button nothanksBtn = (Button) view.findViewById(R.id.bt_no_thanks);
        final EditText feedbackText = (EditText) view.findViewById(R.id.et_your_feedback);
        final TextInputLayout feedbackInputLayout = (TextInputLayout) view.findViewById(R.id.feedbackInputLayout);
        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace-only feedback counts as empty. The field is cleared, focused and
                // marked with an error, and the dialog stays open.
                if (TextUtils.isEmpty(feedbackText.getText().toString().trim())) {
                    feedbackText.requestFocus();
                    feedbackText.setText("");
                    feedbackInputLayout.setError(FeedController.this.getString(R.string.error_feedback));
                    AnalyticsTracker.trackEnjoyingSagoon("Rate Us - Ok, Sure");
                    return;
                }
                FeedController.getShareDialog(FeedController.this).dismiss();
                // Feedback is sent trimmed.
                FeedController.this.showTopicResult(FeedbackAnswer.FEEDBACK_GIVEN.getValue(), feedbackText.getText().toString().trim());
            }
        });
        nothanksBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FeedController.getShareDialog(FeedController.this).dismiss();
                FeedController.this.showTopicResult(FeedbackAnswer.NO_FEEDBACK.getValue(), null);
                AnalyticsTracker.trackEnjoyingSagoon("Rate Us - No, Thanks");
            }
        });
        final WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        confirmDialog.getWindow().setAttributes(lp);
        confirmDialog.getWindow().setBackgroundDrawable(null);
        confirmDialog.show();
    }

    /**
     * This casts without a check. The host must implement ToggleListener, or attaching throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        toggleListener = (ToggleListener) context;
    }

    /**
     * True only when a banner is set, its id is not in the closed set, and the list already holds
     * a Banner row. The id is compared as a string, so id 42 matches "42".
     */
    public final boolean hasBannerCard() {
        if (dashboardBanner != null && dashboardBanner.getBanner() != null) {
            Set<String> closedIds = SagoonApplication.getInstance().getPreferenceHelper().getClosedBannerIds();
            if (closedIds != null && closedIds.contains("" + dashboardBanner.getBanner().getId())) {
                return false;
            }
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    if ((items.get(i) instanceof Banner)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean hasPeopleItem() {
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if ((items.get(i) instanceof SecretVO)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Report confirmation dialog. Done, the back key or an outside tap only dismisses it.
     */
    public final void showReportConfirmDialog() {
        final Dialog reportConfirmDialog = new Dialog(getActivity());
        View viewx = getActivity().getLayoutInflater().inflate(R.layout.report_confirm_dialog, null);
        reportConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportConfirmDialog.setContentView(viewx);
        reportConfirmDialog.setCancelable(true);
        reportConfirmDialog.setCanceledOnTouchOutside(true);
        viewx.setFocusable(true);
        viewx.setFocusableInTouchMode(true);
        Button buttonDone = (Button) viewx.findViewById(R.id.bt_done);
        buttonDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportConfirmDialog.dismiss();
            }
        });
        reportConfirmDialog.show();
    }

    /**
     * Each call shows a new ChatListFragment2 and stores it in contentFragment. A pending push
     * model is passed on after that. When the model is null, nothing else happens.
     */
    public void loadFeed() {
        SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        showFragment(contentFragment = ChatListFragment2.newInstance(), null, false);
        FCMPushModel model = fcmPushModel;
        if (model != null) {
            setPushModel(model);
        }
    }

    // Contacts are only looked for after the position where the loaded secrets end.
    public final boolean hasContactsItem() {
        if (items != null && !items.isEmpty()) {
            for (int i = contactStartIndex; i < items.size(); i++) {
                if ((items.get(i) instanceof ContactsResponseVO)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showReportOtherDialog() {
        otherReportDialog = new Dialog(getActivity());
        View viewx = getActivity().getLayoutInflater().inflate(R.layout.report_other_secret_dialog, null);
        otherReportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otherReportDialog.setContentView(viewx);
        otherReportDialog.setCancelable(true);
        otherReportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText reasonTextPO = (EditText) viewx.findViewById(R.id.reason_text);
        reasonTextPO.setText("");
        viewx.setFocusable(true);
        viewx.setFocusableInTouchMode(true);
        Button buttonOk = (Button) viewx.findViewById(R.id.report_button);
        Button buttonCancel = (Button) viewx.findViewById(R.id.cancel_button);
        final TextView errorMessage = (TextView) viewx.findViewById(R.id.tvErrorMessage);

        // The error is hidden as soon as any text exists and is not shown again when the text is
        // cleared. Whitespace-only text hides it here, but it is still rejected on submit because
        // that check trims.
        reasonTextPO.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    errorMessage.setVisibility(View.GONE);
                }
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only reasons keep the dialog open with the error shown.
                if (TextUtils.isEmpty(reasonTextPO.getText().toString().trim())) {
                    errorMessage.setVisibility(View.VISIBLE);

                } else {
                    ReportSecretPO reportSecretPO = new ReportSecretPO();
                    // The reason is sent untrimmed, even though the emptiness check above uses the
                    // trimmed text.
                    reportSecretPO.setReason(reasonTextPO.getText().toString());
                    reportSecretPO.setSecretId(((Secret) items.get(selectedPosition2)).getId());

                    presenter.reportSecret(reportSecretPO);
                    otherReportDialog.dismiss();
                    AnalyticsTracker.trackReportAbuse("Report Abuse", "" + reportSecretPO.getSecretId(), reportSecretPO.getReason());
                }
            }

        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                otherReportDialog.dismiss();
            }
        });

        otherReportDialog.show();

    }

    /**
     * With exactly one viewed country, one marker goes on each of its cities. With any other
     * count, including zero, one marker goes on each country. Entries lacking latitude or
     * longitude are skipped.
     */
    public final void addViewedCountryMarkers(boolean indoorsOnly) {
        if (tracking == null || tracking.getTracking() == null)
            return;
        Tracking track = tracking.getTracking();
        if (track.getViewedCountries() != null) {
            if (track.getViewedCountries().size() == 1) {
                List<ViewedCountry> viewedCountries = buildViewedCountries(track.getViewedCountries());
                for (ViewedCountry country : viewedCountries) {
                    if (country == null || country.getCities() == null)
                        continue;
                    for (City city : country.getCities()) {
                        if (city == null)
                            continue;
                        if (city.getLatitude() != null && city.getLongitude() != null) {
                            // The coordinates are strings. A non-numeric value makes
                            // Double.parseDouble throw NumberFormatException. map must already be
                            // set before this runs.
                            LatLng latLng = new LatLng(Double.parseDouble(city.getLatitude()), Double.parseDouble(city.getLongitude()));
                            MarkerOptions options = new MarkerOptions();
                            options.position(latLng);
                            options.icon(createMarkerIcon(R.drawable.ic_map_marker, Color.parseColor("#1978d4")));
                            // The marker is kept on the city so it can be reached through the
                            // model later.
                            city.setMarker(map.addMarker(options));
                        }
                    }
                }
            } else {
                List<ViewedCountry> viewedCountries = buildViewedCountries(track.getViewedCountries());
                for (ViewedCountry country : viewedCountries) {
                    if (country == null)
                        continue;
                    if (country.getLatitude() != null && country.getLongitude() != null) {
                        LatLng latLng = new LatLng(Double.parseDouble(country.getLatitude()), Double.parseDouble(country.getLongitude()));
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        options.icon(createMarkerIcon(R.drawable.ic_map_marker, Color.parseColor("#1978d4")));
                        country.setMarker(map.addMarker(options));
                    }
                }
            }
        }
        // Zooming happens only after every marker has been added, so it covers all of them.
        if (indoorsOnly) {
            zoomMapToCountries();
        }
    }

    public final boolean hasTopNewsCard() {
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if ((items.get(i) instanceof TopNewsHeadlinesVO)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the report dialog for items.get(selectedPosition2).
     */
    public final void showLoginRequired() {
        rateDialog = new Dialog(getActivity());
        View viewx = getActivity().getLayoutInflater().inflate(R.layout.report_secret_dialog, null);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.setContentView(viewx);
        rateDialog.setCancelable(true);
        Button buttonOk = (Button) viewx.findViewById(R.id.bt_ok);
        buttonOk.setText(getString(R.string.report));
        Button buttonCancel = (Button) viewx.findViewById(R.id.bt_cancel);
        // The block row is made visible only for an author with a positive id. Ids of 0 or below
        // get no block option.
        if (((Secret) items.get(selectedPosition2)).getCreatedBy().getId() > 0) {
            blockedUserName = ((Secret) items.get(selectedPosition2)).getCreatedBy().getFull_name();
            final String blockTitle = getResources().getString(R.string.block_cap) + " " + blockedUserName;
            RelativeLayout blockUserLayout = (RelativeLayout) viewx.findViewById(R.id.block_user_parent_id);
            blockUserLayout.setVisibility(View.VISIBLE);
            TextView blockTitleView = (TextView) viewx.findViewById(R.id.block_title);
            blockTitleView.setText(blockTitle);
            blockUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateDialog.dismiss();
                    // The message is the block title plus "?", for example the block_cap text, a
                    // space, the author's full name, then "?".
                    FeedController.showMessage(FeedController.this, blockTitle + "?");
                }
            });
        }

        final RadioGroup reportSecretReasonRG = (RadioGroup) viewx.findViewById(R.id.reason_radio_group);
        // The dialog starts with no reason checked, so OK shows the select-a-reason toast until
        // the user picks one.
        reportSecretReasonRG.clearCheck();
        reportSecretReasonRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking "other" switches to the free-text report dialog and closes this one.
                if (checkedId == R.id.other) {
                    FeedController.launchReportOtherDialog(FeedController.this);
                    rateDialog.dismiss();
                }
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A checked id of -1 means no radio button is selected.
                if (reportSecretReasonRG.getCheckedRadioButtonId() != -1) {
                    ReportSecretPO reportSecretPO = new ReportSecretPO();
                    reportSecretPO.setReason(FeedController.formatCount(FeedController.this, reportSecretReasonRG.getCheckedRadioButtonId()));
                    reportSecretPO.setSecretId(((Secret) items.get(selectedPosition2)).getId());

                    presenter.reportSecret(reportSecretPO);
                    rateDialog.dismiss();
                    AnalyticsTracker.trackReportAbuse("Report Abuse", "" + reportSecretPO.getSecretId(), reportSecretPO.getReason());
                } else {
                    FeedController.getDataManager(FeedController.this).showToast(FeedController.this.getString(R.string.select_reason_to_report));
                }

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        rateDialog.show();
    }

    public final void graftStories() {
        for (int i = 0; i < items.size(); i++) {
            if ((items.get(i) instanceof Secret)) {
                // The break is required: after the insert, the same Secret sits at i + 1, so
                // without it the loop would keep inserting headers. Calling this again adds a
                // second header before the first Secret. With no Secret in the list nothing is
                // inserted.
                items.add(i, new StoriesHeaderVO());
                break;
            }
        }
    }

    public final boolean hasPopularTopicsItem() {
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if ((items.get(i) instanceof PopularTopicsVO)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Gathers the people that can be tagged: synced contacts on Sagoon, the author, sharers and commenters.
    public void collectTaggableContacts(CreatedBy createdBy, List<NewComment> comments, List<SharedBy> sharedByList) {
        int syncStatus = ContactSync.getSyncStatus();
        ArrayList<ContactVO> contactList = this.contacts;
        // Synced contacts are added only when the sync status is zero or below, and only those
        // flagged as in the app.
        if (contactList != null && contactList.size() > 0 && syncStatus <= 0 && this.contacts.size() > 0) {
            for (ContactVO contact : this.contacts) {
                if (contact.getInSagoon()) {
                    contacts2.add(contact);
                }
            }
        }
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // The author is skipped when it is the signed-in user or has id 0. Sharers below get no
        // such check. Commenters are filtered the same way as the author.
        if (createdBy.getId() != userInfo.getUserId().intValue() && createdBy.getId() != 0) {
            ContactVO contact = new ContactVO();
            contact.setFirstName(createdBy.getFirstName() + " " + createdBy.getLastName());
            contact.setProfileImage(createdBy.getProfileImage());
            contact.setUserId("" + createdBy.getId());
            contacts2.add(contact);
        }
        if (sharedByList != null) {
            for (SharedBy sharedBy : sharedByList) {
                ContactVO contact = new ContactVO();
                contact.setFirstName(sharedBy.getFirstName() + " " + sharedBy.getLastName());
                contact.setProfileImage(sharedBy.getProfileImage());
                contact.setUserId("" + sharedBy.getId());
                contacts2.add(contact);
            }
        }
        List<ContactVO> commentContacts = new ArrayList<>();
        for (NewComment comment : comments) {
            if (comment.getUserInfo().getId().intValue() != 0 && !userInfo.getUserId().equals(comment.getUserInfo().getId())) {
                ContactVO contact = new ContactVO();
                contact.setFirstName(comment.getUserInfo().getFullName());
                contact.setProfileImage(comment.getUserInfo().getProfileImage());
                contact.setUserId("" + comment.getUserInfo().getId());
                commentContacts.add(contact);
            }
        }
        contacts2.addAll(commentContacts);
        new d.l.d.f_2().r(contacts2);
        // Drops duplicates by user id.
        Set<ContactVO> uniqueContacts = new TreeSet<>(new Comparator<ContactVO>() {
            @Override
            public int compare(ContactVO first, ContactVO second) {
                return first.getUserId().compareTo(second.getUserId());
            }
        });
        uniqueContacts.addAll(contacts2);
        contacts2 = new ArrayList<>(uniqueContacts);
        new d.l.d.f_2().r(uniqueContacts);
        List<ContactVO> blockedContacts = new ArrayList<>();
        for (ContactVO contact : contacts2) {
            // Blocking is checked after de-duplication. Each user id must parse as an int, or
            // Integer.parseInt throws NumberFormatException.
            if (userInfo.getBlockedUsers() != null && userInfo.getBlockedUsers().contains(Integer.parseInt(contact.getUserId()))) {
                blockedContacts.add(contact);
            }
        }
        contacts2.removeAll(blockedContacts);
        // The comments list is hidden before the contact list is shown in its place.
        this.commentsRecyclerView.setVisibility(View.GONE);
        setupContactList(contacts2);
    }

    /**
     * The retry view is shown only when no items are loaded. Once content exists, later errors
     * leave the screen as it is.
     */
    @Override
    public void showError(String error) {
        if (items.size() <= 0) {
            contentLayout.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.VISIBLE);
            retryText.setText("RETRY");
            // Records that the retry state is on screen.
            errorShown = true;
        }
    }
}
