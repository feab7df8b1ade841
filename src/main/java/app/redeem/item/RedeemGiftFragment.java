/*
 * Shows one redeemable item and lets the user spend coins from the saved smart card balance,
 * either on themselves or as a gift to a contact. Taps open bottom sheets whose pay buttons build
 * a RedeemGiftItemPO for SmartCardPresenter. showRedeemGiftItem handles the result: it either
 * deducts the price locally and opens RedeemResultActivity, or reopens the sheet with the error.
 * Contacts go through permission checks, fetchContacts, onSyncUploaded and onContactsLoaded, with
 * a polling progress bar and a resync Timer. giftMode decides which dialog and pay button later
 * callbacks touch, and errorMessage, canRetry and outOfStock carry a failure into the next sheet.
 */
package app.redeem.item;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.Item;
import com.obvotor.model.smartcard.RedeemGiftItemPO;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.RedeemableInfo;
import com.obvotor.model.smartcard.SmartCardBalanceVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.smartcard.TopupItemVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.GlobalRankListVO;
import com.obvotor.model.vo.LeadersBoardFirstResponseVO;
import com.obvotor.model.vo.LeadersBoardStatusVO;
import com.obvotor.model.vo.TodayRankListVO;
import com.obvotor.socialcard.smartcard.activity.RedeemResultActivity;

import app.analytics.AnalyticsTracker;
import app.contacts.adapter.ContactsAdapter;
import app.contacts.listener.ContactSelectionCallback;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.sync.ContactSyncPresenter;
import app.contacts.sync3.ContactSync;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.navigation.CollectionUtils;
import app.navigation.PermissionUtils;
import app.navigation.ResultCode;
import app.session.PreferenceStore;
import app.smartcard.view.SmartCardPresenter;
import app.smartcard.view.SmartCardView;
import app.ui.message.MessageInputFragment;
import app.ui.permission.PermissionSettingsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view for both presenters and as the adapter's pick callback. Of the callbacks here,
 * only showError, onSyncUploaded, onContactsLoaded, showRedeemGiftItem and onContactPicked do any
 * work; the others have empty bodies. Presenters and the loader view are created in restoreState,
 * so every sheet, sync and pay path depends on that having run first.
 */
public class RedeemGiftFragment extends MessageInputFragment implements SmartCardView, ContactsView, ContactSelectionCallback {

    /**
     * Read from the "category" argument and passed unchanged to every analytics call and to the
     * result screen bundle.
     */
    String category;
    /**
     * Read from the "redeem_item" argument; every sheet reads its coin price, labels, image and id
     * from it, and onDestroy sets it back to null.
     */
    Item redeemItem;
    /**
     * Rebuilt each time the gift sheet opens; filterSagoonContacts pushes a new list into it only
     * when it already exists.
     */
    ContactsAdapter contactAdapter;
    /**
     * Bound from the most recently inflated gift sheet, so it can be null before the first gift
     * sheet opens; the null checks in handleContactsFetched rely on that.
     */
    AnimateHorizontalProgressBar progressBar;

    /**
     * Empty means no failed attempt so far. It is assigned only here and from a failed response,
     * and once non-empty it switches later sheets into the error layout and their pay labels to
     * RETRY or OK.
     */
    private String errorMessage = "";
    /**
     * Full-screen loader that showLoading makes visible and showRedeemContent hides again.
     */
    private View loaderView;
    /**
     * Copied from the last failed response; when true, both pay buttons are disabled and show an
     * out-of-stock hint instead of a price.
     */
    private boolean outOfStock;
    /**
     * Copied from the last failed response; picks the RETRY label over OK and the retry analytics
     * event.
     */
    private boolean canRetry;
    /**
     * Set when the user taps the access button on the no-contacts sheet and cleared in
     * onSyncUploaded. While true, showLoading leaves the redeem sheet alone and shows the syncing
     * title, and onResume does not start its own sync.
     */
    private boolean contactsRequested;
    /**
     * Either "Sent" or "Redeemed"; it is handed to the result screen as "gift_type".
     */
    private String giftStatus;

    private ContactSyncPresenter contactPresenter;
    private SmartCardPresenter redeemPresenter;
    /**
     * The redeem-for-self sheet; showLoading and the success path dismiss it when giftMode is
     * false.
     */
    private Dialog bottomSheetDialog;

    private ImageView searchIcon;
    private ContactVO selectedContact;
    /**
     * giftMode is true after showGiftSomeoneSheet and false after showRedeemSheet, so it tracks
     * which sheet opened last. searchVisible flips on each tap of the search icon.
     */
    private boolean giftMode, searchVisible;
    private Dialog giftDialog;
    /**
     * Non-null only while a resync is scheduled; stopContactRefresh sets it back to null so a new
     * one can be created.
     */
    private Timer refreshTimer;
    /**
     * The resync waits 5000 ms before its first run and then repeats every 180000 ms, which is
     * three minutes.
     */
    private static int INITIAL_DELAY_MS = 5000;
    private static int REFRESH_PERIOD_MS = 180000;
    /**
     * The list shown by the gift adapter. It is cleared on every resume and replaced by the
     * filtered result of each sync.
     */
    private List<ContactVO> contacts = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. onDestroy removes all of its callbacks, which is what stops the
     * progress loop.
     */
    private final Handler progressHandler = new Handler();
    private boolean progressStarted = false;
    private Button giftPayButton, payButton;
    /**
     * Latest synced contact count; the progress runnable compares it with its own last seen value
     * on every tick.
     */
    private int contactCount = 0;
    /**
     * Most recent gift sheet view; onContactPicked, showSelectedContactView and setupRedeemButton
     * all look up their views inside it.
     */
    private View giftSomeoneView;

    /**
     * The bundle is expected to carry a Serializable Item under "redeem_item" and a String under
     * "category", which onCreate reads.
     */
    public static RedeemGiftFragment newInstance(Bundle data) {
        RedeemGiftFragment redeemFragment = new RedeemGiftFragment();
        redeemFragment.setArguments(data);
        return redeemFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, redeemItem stays null and bindItemDetails then leaves the detail
        // views empty.
        if (getArguments() != null) {
            this.redeemItem = (Item) getArguments().getSerializable("redeem_item");
            category = getArguments().getString("category");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the handler's callbacks ends the self-reposting progress runnable, and stopping
        // the timer keeps it from calling runOnUiThread after the fragment is gone.
        progressHandler.removeCallbacksAndMessages(null);
        stopContactRefresh();
        redeemItem = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redeem_cash_item_fragment;
    }

    @Override
    public void restoreState(Bundle data) {
        // Both presenters receive this fragment as their view, so their results come back through
        // the callbacks below.
        contactPresenter = new ContactSyncPresenter(this);
        redeemPresenter = new SmartCardPresenter(this);
        loaderView = rootView.findViewById(R.id.redeem_loader_view);
        bindItemDetails();
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void setupData() {

    }

    /**
     * Fills the detail screen from redeemItem and decides which of the two bottom buttons are
     * shown and clickable. It does nothing when redeemItem is null.
     */
    private void bindItemDetails() {
        if (redeemItem != null) {

            //initiate UI Components
            RelativeLayout imageParentLayout = rootView.findViewById(R.id.image_parent_id);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as an empty one, so the item must carry a valid color string.
            imageParentLayout.setBackgroundColor(Color.parseColor(redeemItem.getBackgroundColor()));
            ImageView imageView = rootView.findViewById(R.id.item_iamge_id);
            AppHelper.loadLocalImage(redeemItem.getImage(), imageView);

            TextView txtTitle = rootView.findViewById(R.id.title_id);
            txtTitle.setText(redeemItem.getTitle());

            TextView txtSubTitle = rootView.findViewById(R.id.sub_title_id);
            // For example, symbol "$", price "10" and label "Voucher" produce "$10 Voucher".
            txtSubTitle.setText(redeemItem.getCurrencySymbol() + redeemItem.getPrice() + " " + redeemItem.getPriceLabel());

            TextView txtCoin = rootView.findViewById(R.id.tv_coin_id);
            txtCoin.setText(redeemItem.getCoin() + " " + redeemItem.getCoinLabel());

            TextView txtCountryName = rootView.findViewById(R.id.tv_country_name_id);
            txtCountryName.setText(redeemItem.getCountryCaption());

            TextView txtDetail = rootView.findViewById(R.id.tv_detail_id);
            // Html.fromHtml turns the item content into styled text, and LinkMovementMethod makes
            // any links in it respond to taps.
            txtDetail.setText(Html.fromHtml(redeemItem.getContent()));
            txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
            Button giftSomeoneButton = rootView.findViewById(R.id.gift_someone_button_id);
            Button redeemButton = rootView.findViewById(R.id.redeem_button_id);
            // There are three layouts. In stock with redeem allowed, both buttons work. In stock
            // without redeem, the redeem button is hidden and gift fills the row. Out of stock,
            // only a disabled redeem button is shown, labelled as out of stock and with no
            // listener.
            if (redeemItem.isInStock()) {
                if (SagoonApplication.getInstance().getPreferenceHelper().getSmartCardInfo().getSmartcard().getRedeemableInfo().isShowRedeem()) {
                    redeemButton.setOnClickListener(this);
                    giftSomeoneButton.setOnClickListener(this);
                } else {
                    // A MATCH_PARENT width with weight 1 and a 60dp height lets the single
                    // remaining button take the whole row.
                    int h60dp = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h60dp);
                    lp3.weight = 1;
                    giftSomeoneButton.setLayoutParams(lp3);
                    giftSomeoneButton.setOnClickListener(this);
                    redeemButton.setVisibility(View.GONE);
                }
            } else {
                redeemButton.setText(getResources().getString(R.string.out_of_stock));
                redeemButton.setTextColor(getResources().getColor(R.color.black_979797));
                redeemButton.setEnabled(false);
                int h60dp = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h60dp);
                lp3.weight = 1;
                redeemButton.setLayoutParams(lp3);
                giftSomeoneButton.setVisibility(View.GONE);
            }

            RelativeLayout closeParent = rootView.findViewById(R.id.close_parent_id);
            closeParent.setOnClickListener(this);
        }
    }

    /**
     * Reads the smart card info again on every tap, so the balance checks use the latest saved
     * value, including a deduction stored by a successful redeem. Integer.parseInt throws
     * NumberFormatException if the stored balance is not a whole number.
     */
    @Override
    public void onClick(View v) {
        SocialSmartCardVO smartCardVO = SagoonApplication.getInstance().getPreferenceHelper().getSmartCardInfo();
        RedeemableInfo redeemableInfo = smartCardVO.getSmartcard().getRedeemableInfo();
        switch (v.getId()) {
            case R.id.close_parent_id:
                AnalyticsTracker.trackItemCategoryAction(category,"Social_Smart_Card","Redeem","Redeem Cross On Item Detail",redeemItem);
                baseActivity.onBackPressed();
                break;
            case R.id.gift_someone_button_id:

                if (AppHelper.isUserBlocked()) {
                    AppHelper.showDisabledAccountPopup(baseActivity);
                } else {
                    AnalyticsTracker.trackItemCategoryAction(category,"Social_Smart_Card","Redeem","Redeem Click GIFT SOMEONE on Detail",redeemItem);
                    // A positive balance is the only gate here; whether it covers this item's
                    // price is checked later inside the sheets. With an empty contact list there
                    // are three cases. If contacts are imported and some are valid, a sync starts
                    // and the sheet opens with progress. If they are imported but none are valid,
                    // the sheet opens empty. If they are not imported, the access prompt appears.
                    if (Integer.parseInt(redeemableInfo.getBalance()) > 0) {
                        if (contacts.size() == 0) {
                            if (ContactSync.isContactImported()) {
                                if (ContactSync.getValidContacts() > 0) {
                                    contactPresenter.startSync(false);
                                    showGiftSomeoneSheet();
                                } else {
                                    showGiftSomeoneSheet();
                                }

                            } else {
                                showNoContactsSheet(false);
                            }
                        } else {
                            // Reached only when contacts are already loaded, so the sheet opens
                            // straight onto the list.
                            giftStatus = "Sent";
                            showGiftSomeoneSheet();
                        }
                    } else {
                        showNotAbleToRedeemSheet();
                    }
                }
                break;
            case R.id.redeem_button_id:
                if (AppHelper.isUserBlocked()) {
                    AppHelper.showDisabledAccountPopup(baseActivity);
                } else {
                    // Set before the balance check, so a tap that ends on the not-able-to-redeem
                    // sheet still marks the status as "Redeemed".
                    giftStatus = "Redeemed";
                    AnalyticsTracker.trackItemCategoryAction(category,"Social_Smart_Card","Redeem","Redeem Click REDEEM on Detail",redeemItem);
                    if (Integer.parseInt(redeemableInfo.getBalance()) > 0) {
                        showRedeemSheet();
                    } else {
                        showNotAbleToRedeemSheet();
                    }
                }
                break;
        }
    }

    /**
     * Inflates a new view and dialog on every call and replaces giftDialog and giftSomeoneView.
     * Older dialogs are no longer reachable through these fields, so later dismiss calls only
     * reach the latest one.
     */
    private void showGiftSomeoneSheet() {

        giftMode = true;
        giftSomeoneView = getLayoutInflater().inflate(R.layout.bottom_sheet_gift_someone_list, null);
        final RelativeLayout errorLayout = giftSomeoneView.findViewById(R.id.error_parent_ctl);
        final RelativeLayout contactsListLayout = giftSomeoneView.findViewById(R.id.rl_contacts_list_parent_id);
        final RelativeLayout giftLayout = giftSomeoneView.findViewById(R.id.gift_someone_parent_id);
        progressBar = giftSomeoneView.findViewById(R.id.top_progress_bar);
        searchIcon = giftSomeoneView.findViewById(R.id.iv_search_id);
        // The bar appears only while a sync is expected. It starts from the last synced count
        // stored in ContactSync, and the search icon stays hidden until handleContactsFetched
        // shows it again.
        if (ContactSync.isContactImported() && ContactSync.getValidContacts() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
            contactCount = ContactSync.getSyncedContacts();
            startProgressAnimation();
        }
        // With no earlier failure the sheet shows the searchable contact list. After a failure it
        // shows only the error text and a pay button wired by setupRedeemButton, which is why
        // giftSomeoneView is assigned first.
        if (errorMessage.isEmpty()) {
            final TextView tvHeader = giftSomeoneView.findViewById(R.id.tv_header_id);
            tvHeader.setText("Gift to");
            final RecyclerView rvContactList = giftSomeoneView.findViewById(R.id.rv_user_list);
            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(baseActivity);
            rvContactList.setLayoutManager(mLayoutManager);
            rvContactList.setItemAnimator(new DefaultItemAnimator());
            // The adapter receives the current contacts list, which may be empty and is filled
            // later by filterSagoonContacts.
            contactAdapter = new ContactsAdapter(baseActivity, contacts, this);
            rvContactList.setAdapter(contactAdapter);
            contactAdapter.notifyDataSetChanged();
            final RelativeLayout postCommentLayout = giftSomeoneView.findViewById(R.id.rl_post_comment);
            final EditText etSearchView = giftSomeoneView.findViewById(R.id.et_search_contacts);
            etSearchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    // Every edit runs the adapter's filter with the full text and logs one
                    // analytics event, so typing a word sends one event per character.
                    contactAdapter.getFilter().filter(text);
                    AnalyticsTracker.trackItemCategoryAction(category,"Social_Smart_Card","Redeem","GIFT SOMEONE Search Contact Performed",redeemItem);
                }
            });
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hiding the search row clears the field, and that clear fires
                    // afterTextChanged with an empty string, which resets the filter to the full
                    // list.
                    searchVisible = !searchVisible;
                    postCommentLayout.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
                    if (searchVisible) {
                        etSearchView.requestFocus();
                        AppHelper.toggleKeyboard(baseActivity, etSearchView);
                    } else {
                        etSearchView.getText().clear();
                        AppHelper.hideKeyboard(baseActivity, etSearchView);
                    }
                    AnalyticsTracker.trackItemCategoryAction(category,"Social_Smart_Card","Redeem","GIFT SOMEONE Search Contact Clicked",redeemItem);

                }
            });
        } else {
            contactsListLayout.setVisibility(View.INVISIBLE);
            giftLayout.setVisibility(View.INVISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            final TextView errorTextView = giftSomeoneView.findViewById(R.id.tv_error_ctl);
            errorTextView.setText(errorMessage);
            setupRedeemButton();
        }
        giftDialog = new BottomSheetDialog(
                baseActivity, R.style.BottomSheetDialog);
        giftDialog.setContentView(giftSomeoneView);
        // SOFT_INPUT_ADJUST_RESIZE shrinks the sheet when the keyboard opens, so the search field
        // and list stay visible.
        giftDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        giftDialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
            // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of
            // peeking.
            behaviour.setState(3);
        });
        giftDialog.show();


    }

    // Polls every 100 ms and moves the bar towards the synced contact count.
    private void startProgressAnimation() {

        // A second call returns early only when there are no valid contacts left to count.
        if (progressStarted && ContactSync.getValidContacts() == 0) {
            return;
        }
        // The flag is set before posting, so later calls from filterSagoonContacts fall into the
        // early-return check above once the valid count reaches zero.
        progressStarted = true;

        final int checkPeriod = 100;
        // One-element arrays let the anonymous Runnable change these counters between ticks,
        // because captured locals must be effectively final.
        final int[] progressCount = {1};
        final Handler handler = progressHandler;
        final int[] checkFlag = {0};

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!false) {


                        // With no new sync data, the bar creeps one step per tick: with 200 valid
                        // contacts, progressCount 1, 2, 3 gives 0, 1, 1 percent. When contactCount
                        // jumps to 50, the bar snaps to 50*100/200 = 25 percent and creeping
                        // resumes from 50.
                        if (contactCount == checkFlag[0]) {
                            long progress = progressCount[0] * 100 / ContactSync.getValidContacts();
                            progressBar.setProgressWithAnim((int) progress);
                            progressCount[0]++;

                        } else {
                            long progress = contactCount * 100 / ContactSync.getValidContacts();
                            progressBar.setProgress((int) progress);
                            // Both counters are moved to the new count, so the next tick takes the
                            // equal branch and animates onward from it.
                            checkFlag[0] = contactCount;
                            progressCount[0] = checkFlag[0];

                        }

                        // The runnable reposts itself every 100 ms. The condition above is always
                        // true, so the loop ends when run() throws, for example on a zero valid
                        // count or a null progress bar, or when the fragment is destroyed.
                        handler.postDelayed(this, checkPeriod);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Swaps the detail screen for the loader before a network step. On the access-contacts path
     * the no-contacts sheet has already dismissed itself, so the redeem sheet is not touched when
     * contactsRequested is true.
     */
    private void showLoading() {

        if (giftMode) {
            giftDialog.dismiss();
        } else {
            if (!contactsRequested)
                bottomSheetDialog.dismiss();
        }
        loaderView.setVisibility(View.VISIBLE);
        //initiate UI Components
        TextView txtTitle = rootView.findViewById(R.id.progress_title_id);
        // The title is "syncing" during the contact access flow and "getting things done" during a
        // redeem or gift request.
        txtTitle.setText(baseActivity.getResources().getString(contactsRequested ? R.string.syncing : R.string.getting_things_done));
        // The scroll view, the detail pay button and the close area are hidden, so only the loader
        // remains until showRedeemContent restores all three.
        ScrollView detailScroll = rootView.findViewById(R.id.scroll_view_id);
        detailScroll.setVisibility(View.GONE);
        Button payButton = rootView.findViewById(R.id.redeem_button_id);
        payButton.setVisibility(View.GONE);
        RelativeLayout closeParent = rootView.findViewById(R.id.close_parent_id);
        closeParent.setVisibility(View.GONE);

    }

    /**
     * Finds the "learn more" string inside the access message and makes only that part tappable,
     * opening the learn-more popup. If the message does not contain it, indexOf returns -1 and
     * setSpan throws.
     */
    private void setupAccessContactText(TextView textView) {
        SpannableString styledString = new SpannableString(getString(R.string.access_contact_message));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                AppHelper.showLearnMorePopup(baseActivity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link text free of underline and colors it with the app's blue
                // resource.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.blue_4440c7));
            }
        };

        String textToStyle = getString(R.string.access_contact_message);
        String text = getString(R.string.learn_more_small);
        int start = textToStyle.indexOf(text);
        styledString.setSpan(new StyleSpan(Typeface.NORMAL), start, start + text.length(), 0);
        styledString.setSpan(clickableSpan, start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(styledString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void requestContactsPermission() {
        // Request code 3 is matched in onRequestPermissionsResult and in showPermissionRationale.
        checkAndRequestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 3);
    }

    /**
     * Below API 23 the permission is granted at install, so contacts are fetched directly when
     * online. On newer versions, a missing permission routes to the settings dialog once the
     * stored first-time flag is false and Android offers no rationale. Otherwise the permission is
     * requested.
     */
    private void checkAndRequestPermissions(String[] permissions, int callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(baseActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    // The first-time flag is checked because shouldShowRequestPermissionRationale
                    // is also false before the very first request, so that case still gets a real
                    // request.
                    if (!PreferenceStore.getInstance(baseActivity).getBooleanOrTrue("first_time_permission_for_contact") && !ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission)) {
                        //asked before and no rationale to show: point the user to the app settings
                        showPermissionRationale(callback);
                        return;
                    } else {
                        permissionsNeeded.add(permission);
                    }
                }
            }

            if (!permissionsNeeded.isEmpty()) {
                // The flag is saved as false before the request, so the next denied check can tell
                // an earlier ask from a first one.
                PreferenceStore.getInstance(baseActivity).saveBoolean("first_time_permission_for_contact", false);
                String[] stockArr = new String[permissionsNeeded.size()];
                stockArr = permissionsNeeded.toArray(stockArr);
                // The fragment's requestPermissions delivers the answer to
                // onRequestPermissionsResult below with the same request code.
                requestPermissions(stockArr, callback);
            } else if (AppHelper.checkNetworkConnected(true)) {
                // Everything was already granted, so no dialog appears, and the fetch still needs
                // a network connection because it uploads the phone book.
                fetchContacts();
            }
        } else {
            if (AppHelper.checkNetworkConnected(true)) {
                fetchContacts();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, which matches the single contacts permission requested
        // with code 3. This path fetches without the network check used in
        // checkAndRequestPermissions.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchContacts();
        } else {
            // A permission that still allows a rationale was denied without "don't ask again", so
            // the custom popup offers another request. Otherwise nothing is shown.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission)) {
                    showContactsPermissionPopup();
                    return;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contacts != null) {
            // Clearing on every resume means the gift list is rebuilt from a fresh sync result
            // rather than kept from before.
            contacts.clear();
        }

        // Skipped during the access flow because onSyncUploaded starts its own sync once the
        // upload finishes.
        if (!contactsRequested && PermissionUtils.hasPermission(baseActivity, Manifest.permission.READ_CONTACTS)) {
            contactPresenter.startSync(false);
        }
    }

    /**
     * With permissionRejected true, the sheet shows the error layout and an OK label and starts a
     * sync. With false, it shows the access prompt with its learn-more link, and the button goes
     * on to request the permission.
     */
    private void showNoContactsSheet(boolean permissionRejected) {
        View contactsView = getLayoutInflater().inflate(R.layout.bottom_sheet_no_contacts_to_show, null);
        final ImageView ivMakeConnection = contactsView.findViewById(R.id.iv_make_connection);
        final TextView tvAccessContact = contactsView.findViewById(R.id.tv_access_ctl);
        final RelativeLayout errorLayout = contactsView.findViewById(R.id.error_parent_ctl);
        if (permissionRejected) {
            ivMakeConnection.setVisibility(View.GONE);
            tvAccessContact.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            // The sync is started while the sheet is being built, before the user dismisses it.
            contactPresenter.startSync(false);
        } else {
            ivMakeConnection.setVisibility(View.VISIBLE);
            tvAccessContact.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            ivMakeConnection.setImageResource(R.drawable.ic_access_contacts_main);
            tvAccessContact.setText(baseActivity.getResources().getString(R.string.access_contact_message));
        }
        final TextView accessMyContacts = contactsView.findViewById(R.id.access_my_contacts);
        if (permissionRejected) {
            accessMyContacts.setText(getResources().getString(R.string.ok_got_it));
        } else {
            accessMyContacts.setVisibility(View.VISIBLE);
            setupAccessContactText(tvAccessContact);
        }
        final Dialog dialog = new BottomSheetDialog(
                baseActivity, R.style.BottomSheetDialog);
        dialog.setContentView(contactsView);

        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
            behaviour.setSkipCollapsed(true);
            behaviour.setState(3);
        });
        dialog.setOnDismissListener(dialogInterface -> {
            AnalyticsTracker.trackScreenBaseEvent("Social_Smart_Card","Social Smart Card Screen","Close Redeemable Balance Back Drop");
        });
        accessMyContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event depends on the label exactly matching that literal text; any
                // other label logs the Got It event.
                if (accessMyContacts.getText().equals("ACCESS MY CONTACTS")) {
                    AnalyticsTracker.trackUserLocationAction("Social_Smart_Card", "Redeem", "Access My Contacts Button Clicked", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                } else {
                    AnalyticsTracker.trackScreenBaseEvent("Social_Smart_Card", "Redeem", "Got It Button Clicked");
                }
                dialog.dismiss();
                if (!permissionRejected) {
                    // Set before the request so that showLoading, run later by fetchContacts,
                    // shows the syncing title and onResume does not start a second sync.
                    contactsRequested = true;
                    requestContactsPermission();
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds the redeem-for-self sheet. Its content and button label depend on errorMessage,
     * canRetry and outOfStock left by any earlier failed attempt.
     */
    private void showRedeemSheet() {
        giftMode = false;
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_redeem, null);
        //set UI components
        final RelativeLayout errorLayout = sheetView.findViewById(R.id.error_parent_ctl);
        final RelativeLayout itemViewLayout = sheetView.findViewById(R.id.item_view_parent_id);
        SocialSmartCardVO smartCardVO = SagoonApplication.getInstance().getPreferenceHelper().getSmartCardInfo();
        if (errorMessage.isEmpty()) {
            itemViewLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            final ImageView imageView = sheetView.findViewById(R.id.iv_item_id);
            AppHelper.loadLocalImage(redeemItem.getImage(), imageView);

            final TextView txtTitle = sheetView.findViewById(R.id.item_level_id);
            txtTitle.setText(redeemItem.getTitle());

            final TextView txtSubTitle = sheetView.findViewById(R.id.item_voucher_id);
            txtSubTitle.setText(redeemItem.getCurrencySymbol() + redeemItem.getPrice() + " " + redeemItem.getPriceLabel());

            final TextView txtCoin = sheetView.findViewById(R.id.item_coin_price_id);
            txtCoin.setText(redeemItem.getCoin() + " " + redeemItem.getCoinLabel());
            // True when the price is above the balance, for example coin "500" against balance
            // "300"; the balance then turns red.
            boolean limitExceed = Integer.parseInt(redeemItem.getCoin()) > Integer.parseInt(smartCardVO.getSmartcard().getRedeemableInfo().getBalance());

            final TextView txtBalance = sheetView.findViewById(R.id.balance_coin_id);
            txtBalance.setText(smartCardVO.getSmartcard().getRedeemableInfo().getBalance() + " " + redeemItem.getCoinLabel());
            txtBalance.setTextColor(getResources().getColor(limitExceed ? R.color.red_ff5252 : R.color.black_979797));

            final TextView tvSmartCardBalance = sheetView.findViewById(R.id.smart_card_balance_level);
            tvSmartCardBalance.setTextColor(getResources().getColor(limitExceed ? R.color.red_ff5252 : R.color.black_3c3c3c));
        } else {
            itemViewLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            final TextView errorTextView = sheetView.findViewById(R.id.tv_error_ctl);
            errorTextView.setText(errorMessage);
        }
        payButton = sheetView.findViewById(R.id.redeem_button_id);
        // An out-of-stock result disables the button, shows the out-of-stock text as a hint, and
        // saves the "out_of_stock" preference as true.
        if (outOfStock) {
            payButton.setHint(getString(R.string.out_of_stock));
            payButton.setEnabled(false);
            payButton.setTextColor(getResources().getColor(R.color.black_979797));
            SagoonApplication.getInstance().getPreferenceHelper().saveBoolean("out_of_stock", true);
        } else {
            String payLabel = "PAY " + redeemItem.getCoin() + " " + redeemItem.getCoinLabel();
            // With no error the label reads, for example, "PAY 500 Coins". After a failure it
            // reads "RETRY" when canRetry is true and "OK" otherwise.
            payButton.setText(errorMessage.isEmpty() ? payLabel : canRetry ? "RETRY" : "OK");
            // Despite its name, this is true when the price exceeds the balance: 500 against 300
            // gives true, so the button is disabled and greyed.
            boolean isSufficientBalance = Integer.parseInt(redeemItem.getCoin()) > Integer.parseInt(smartCardVO.getSmartcard().getRedeemableInfo().getBalance());
            payButton.setEnabled(!isSufficientBalance);
            if (isSufficientBalance)
                payButton.setTextColor(getResources().getColor(R.color.black_979797));
        }
        bottomSheetDialog = new BottomSheetDialog(
                baseActivity, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(sheetView);

        bottomSheetDialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
            behaviour.setSkipCollapsed(true);
            behaviour.setState(3);
        });
        bottomSheetDialog.setOnDismissListener(dialogInterface ->
                AnalyticsTracker.trackItemCategoryAction(category, "Social_Smart_Card", "Redeem", "Redeem Tap outside Pay Overlay", redeemItem));
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK label appears only after a failure that cannot be retried, and tapping it
                // closes the whole activity.
                if (payButton.getText().equals("OK")) {
                    baseActivity.finish();
                } else {
                    if (AppHelper.checkNetworkConnected(true)) {
                        // Disabled so repeated taps cannot send the request twice; the failure
                        // path in showRedeemGiftItem enables it again.
                        payButton.setEnabled(false);
                        if (canRetry) {
                            AnalyticsTracker.trackItemCategoryAction(category, "Social_Smart_Card", "Redeem", "Retry Redeem PAY on Detail", redeemItem);
                        } else {
                            AnalyticsTracker.trackItemCategoryAction(category, "Social_Smart_Card", "Redeem", "Redeem Click PAY on Detail", redeemItem);
                        }
                        showLoading();
                        RedeemGiftItemPO redeemGiftItemPO = new RedeemGiftItemPO();
                        redeemGiftItemPO.setItemId(redeemItem.getId());
                        // giftTo is 0 for redeem-for-self, while the gift path sends the picked
                        // contact's user id.
                        redeemGiftItemPO.setGiftTo(0);
                        // The same request object goes to submitRedeemGift for top-up items and to
                        // redeemGiftItem for all others.
                        if (redeemItem.getTopup())
                            redeemPresenter.submitRedeemGift(redeemGiftItemPO);
                        else
                            redeemPresenter.redeemGiftItem(redeemGiftItemPO);
                    }
                }
            }
        });
        bottomSheetDialog.show();
    }

    @Override
    public void showSocialSmartCard(SocialSmartCardVO socialSmartCardVO, boolean isCreated) {

    }

    @Override
    public void showError(String message) {
        // Marking contacts as not imported makes the next gift tap open the access prompt instead
        // of starting a sync.
        ContactSync.setContactImported(false);
    }

    @Override
    public void showSuccess() {

    }

    public void showProgress() {

    }

    @Override
    public void onAttach2() {

    }

    /**
     * Ends the access flow by opening the gift sheet with the progress bar visible and the search
     * icon hidden, restoring the detail screen behind it, and starting a sync whose contacts
     * arrive in onContactsLoaded.
     */
    @Override
    public void onSyncUploaded(SyncUploadResModel syncUploadResModel) {
        contactsRequested = false;
        giftStatus = "Sent";
        showGiftSomeoneSheet();
        searchIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        showRedeemContent();
        contactPresenter.startSync(false);
    }

    /**
     * Reverses showLoading by hiding the loader and showing the scroll view, detail pay button and
     * close area again.
     */
    private void showRedeemContent() {
        loaderView.setVisibility(View.GONE);
        ScrollView detailScroll = rootView.findViewById(R.id.scroll_view_id);
        detailScroll.setVisibility(View.VISIBLE);
        Button payButton = rootView.findViewById(R.id.redeem_button_id);
        payButton.setVisibility(View.VISIBLE);
        RelativeLayout closeParent = rootView.findViewById(R.id.close_parent_id);
        closeParent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loader, then collects and uploads the phone book. ContactSync.init runs right
     * after the post and therefore before the delayed collection.
     */
    private void fetchContacts() {
        AnalyticsTracker.trackUserLocationAction("Social_Smart_Card",
                "Redeem", "Fetch Contacts Called",
                SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());

        showLoading();

        // The collection runs 100 ms later on this thread's looper, after the loader has been made
        // visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    PhoneBookRequestModel phoneBook = ContactSync.collectPhoneBook(SagoonApplication.getAppContext());
                    // An empty phone book brings back the detail screen and the access prompt;
                    // otherwise the presenter uploads the collected contacts.
                    if (CollectionUtils.isNullOrEmpty(phoneBook.getContact_list())) {
                        showRedeemContent();
                        showNoContactsSheet(false);
                    } else {
                        contactPresenter.uploadContacts(phoneBook);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }, 100);
        ContactSync.init();

    }

    @Override
    public void showBalance(SmartCardBalanceVO response) {

    }

    @Override
    public void showGlobalRankList(GlobalRankListVO response) {

    }

    @Override
    public void showLeadersBoardStatus(LeadersBoardStatusVO response) {

    }

    @Override
    public void showLeadersBoardFirstResponse(LeadersBoardFirstResponseVO response) {

    }

    @Override
    public void showTodayRankList(TodayRankListVO response) {

    }

    @Override
    public void showRedeemListHome(RedeemListHomeVO response) {

    }

    @Override
    public void showRedeemItemHome(RedeemItemHomeVO response) {

    }

    @Override
    public void showGiftItem(SmartCardGiftItemVO response) {

    }

    @Override
    public void showGiftReceived(GiftReceivedNotificationVO response) {

    }

    @Override
    public void showTopupItem(TopupItemVO response) {

    }

    /**
     * Has three outcomes. If the status is SUCCESS and the error flag is "false", the item is paid
     * for. If the status is SUCCESS but the flag says otherwise, the same sheet reopens with the
     * error. Any other status shows the errors in a toast and closes the activity.
     */
    @Override
    public void showRedeemGiftItem(SmartCardRedeemGiftItemVO response) {


        SocialSmartCardVO socialCard = SagoonApplication.getInstance().getPreferenceHelper().getSmartCardInfo();
        if (response.getStatus() == ResultCode.SUCCESS.getValue()) {
            // The error flag is compared as the exact string "false", not as a boolean.
            if (response.getError().equals("false")) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The price is deducted locally and saved: a balance of "1200" and a
                            // price of "500" store "700", which later balance checks read back.
                            int reqBal = Integer.parseInt(redeemItem.getCoin());
                            int availableBal = Integer.parseInt(socialCard.getSmartcard().getRedeemableInfo().getBalance());
                            socialCard.getSmartcard().getRedeemableInfo().setBalance("" + (availableBal - reqBal));
                            SagoonApplication.getInstance().getPreferenceHelper().saveSmartCardInfo(socialCard);

                            AnalyticsTracker.trackRedeemItemCoinBalanceAction(category,
                                    "Social_Smart_Card",
                                    "Redeem",
                                    "Gift Someone Click PAY Success",
                                    redeemItem,
                                    response.getItemDetail().get(0),
                                    socialCard.getSmartcard().getBalance());
                            // giftMode picks the sheet that is open, the gift dialog or the redeem
                            // dialog.
                            if (giftMode) {
                                giftDialog.dismiss();
                            } else
                                bottomSheetDialog.dismiss();
                            // The result screen gets the response, the item, the category and
                            // giftStatus, wrapped in one bundle under "BUNDLE_DATA".
                            Bundle data = new Bundle();
                            data.putSerializable("redeem_result_item", response);
                            data.putSerializable("redeem_item", redeemItem);
                            data.putString("category", category);
                            data.putString("gift_type", giftStatus);
                            Intent redeemResultIntent = new Intent(SagoonApplication.getInstance().getCurrentActivity(), RedeemResultActivity.class);
                            redeemResultIntent.putExtra("BUNDLE_DATA", data);
                            startActivity(redeemResultIntent);
                            baseActivity.finish();
                        } catch (Exception e) {
                            Log.e("SMACK", e.getMessage());
                        }
                    }
                };
                // All of the success handling runs 2000 ms later, while the loader stays on
                // screen.
                new Handler().postDelayed(runnable, 2000);
            } else {
                showRedeemContent();
                AnalyticsTracker.trackItemCoinBalanceAction(category,
                        response.getMessage(),
                        socialCard.getSmartcard().getBalance(),
                        "Social_Smart_Card",
                        "Redeem",
                        "Gift Someone Click PAY Failure",
                        redeemItem);

                // These failure fields are stored before the sheet reopens, because
                // showGiftSomeoneSheet, showRedeemSheet and setupRedeemButton read them to choose
                // the error layout and the button label.
                canRetry = response.isRetry();
                errorMessage = response.getMessage();
                outOfStock = response.isOutOfStock();
                if (giftMode) {
                    // The pay button that was disabled on tap is enabled again before a new sheet
                    // replaces it.
                    giftPayButton.setEnabled(true);
                    showGiftSomeoneSheet();
                } else {
                    payButton.setEnabled(true);
                    showRedeemSheet();
                }

            }
        } else {
            Toast.makeText(baseActivity, response.getErrors(), Toast.LENGTH_LONG).show();
            baseActivity.finish();
        }
    }

    @Override
    public void onContactsLoaded(List<ContactVO> contactList) {
        giftStatus = "Sent";
        filterSagoonContacts(contactList);

    }

    /**
     * Acts only when contacts are imported and the list is not empty. It records the count for the
     * progress bar, keeps contacts whose membership flag is true, and replaces the shown list only
     * if that subset is non-empty. The full list always goes on to handleContactsFetched.
     */
    private void filterSagoonContacts(List<ContactVO> contactList) {
        if (ContactSync.isContactImported() && contactList.size() > 0) {
            // The size of the full list, not the filtered one, drives the progress bar and is
            // stored as the synced count.
            contactCount = contactList.size();
            ContactSync.setSyncedContacts(contactCount);
            startProgressAnimation();
            List<ContactVO> list = new ArrayList<>();
            for (ContactVO contactVO : contactList) {
                if (contactVO.getInSagoon()) {
                    list.add(contactVO);
                }
            }
            if (!list.isEmpty()) {
                contacts.clear();
                // The field now points at the new list; the adapter is updated separately through
                // updateContacts.
                contacts = list;
                if (contactAdapter != null) {
                    contactAdapter.updateContacts(list);
                }
            }
        }
        handleContactsFetched(contactList);
    }

    /**
     * Shown when the balance is not positive. It displays the balance, the coin guideline and
     * renewal text, and a lock icon when redeeming is not allowed, and its button only closes the
     * sheet.
     */
    private void showNotAbleToRedeemSheet() {
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_not_able_to_redeem, null);
        SocialSmartCardVO smartCardVO = SagoonApplication.getInstance().getPreferenceHelper().getSmartCardInfo();
        RedeemableInfo redeemableInfo = smartCardVO.getSmartcard().getRedeemableInfo();
        ImageView imLock = sheetView.findViewById(R.id.lock_image_id);
        imLock.setVisibility(redeemableInfo.isRedeemable() ? View.GONE : View.VISIBLE);
        TextView tvAboutCoin = sheetView.findViewById(R.id.tv_about_coin_message);
        tvAboutCoin.setText(redeemableInfo.getSmartCoinGuideline());
        // The guideline turns red exactly when the lock icon was made visible just above.
        tvAboutCoin.setTextColor(getResources().getColor(imLock.getVisibility() == View.VISIBLE ? R.color.red_f44336 : R.color.black_3c3c3c));
        TextView tvCoinBalance = sheetView.findViewById(R.id.tv_coins_redeemable);
        tvCoinBalance.setText(redeemableInfo.getBalance());
        TextView tvRedeemableInfo = sheetView.findViewById(R.id.tv_renew_cycle_level);
        String renewInfo = redeemableInfo.getSmartCoinRedeemable();
        tvRedeemableInfo.setText(renewInfo);
        Button understoodButton = sheetView.findViewById(R.id.redeem_button_id);
        final Dialog dialog = new BottomSheetDialog(
                baseActivity, R.style.BottomSheetDialog);
        dialog.setContentView(sheetView);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
            behaviour.setSkipCollapsed(true);
            behaviour.setState(3);
        });
        dialog.setOnDismissListener(dialogInterface -> {
            AnalyticsTracker.trackScreenBaseEvent("Social_Smart_Card", "Social Smart Card Screen", "Close Redeemable Balance Back Drop");
        });
        understoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * A sync is complete once the loaded list has at least as many contacts as ContactSync counts
     * as valid. It then stores them, resets both counters, hides the progress bar and stops the
     * timer. A short list schedules a resync: 120 loaded against 300 valid schedules one, and 300
     * against 300 completes.
     */
    private void handleContactsFetched(List<ContactVO> contactList) {

        if (ContactSync.getValidContacts() > 0) {
            if (contactList.size() >= ContactSync.getValidContacts()) {
                ContactRoomTasks.sendContacts(7, contactList, new ContactResultListener() {
                    @Override
                    public void onResult(Object result) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        if (searchIcon != null)
                            searchIcon.setVisibility(View.VISIBLE);
                    }
                });

                // Both counters are reset before the analytics call below, so that event receives
                // 0 for the valid count. With the valid count at 0, the progress runnable's next
                // division throws and its loop stops.
                ContactSync.setValidContacts(0);
                ContactSync.setSyncedContacts(0);
                AnalyticsTracker.trackContactSyncEvent("Social_Smart_Card",
                        "Redeem",
                        "Contacts Fetched Success",
                        SagoonApplication.getInstance().getPreferenceHelper().getUserInfo(),
                        ContactSync.getValidContacts(),
                        contacts.size());
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (searchIcon != null)
                    searchIcon.setVisibility(View.VISIBLE);


                stopContactRefresh();
            } else {
                // The call does nothing while a timer is already running, so repeated short
                // results never stack resyncs.
                scheduleContactRefresh(ContactSync.getValidContacts());
            }

        } else {
            stopContactRefresh();
            // The search icon is only restored here when the progress bar exists, that is after a
            // gift sheet has been opened.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                if (searchIcon != null)
                    searchIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancelling and setting the field to null lets scheduleContactRefresh create a new timer
     * later.
     */
    private void stopContactRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * A running Timer is kept as it is, so a further call schedules no extra task. The first run
     * comes after 5000 ms and later runs every 180000 ms (3 minutes), until stopContactRefresh
     * cancels the timer and drops it.
     */
    private void scheduleContactRefresh(int contactCount) {
        if (refreshTimer != null)
            return;
        refreshTimer = new Timer();

        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the sync is started
                // through runOnUiThread on the activity's main thread.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG_CHECK", "Service called");
                        long counter = TimeUnit.MILLISECONDS.toMinutes(Calendar.getInstance().getTimeInMillis());
                        contactPresenter.startSync(false);
                    }
                });
            }
        }, INITIAL_DELAY_MS, REFRESH_PERIOD_MS);
    }

    /**
     * Only request code 3 fills in a message and an icon; any other code would pass an empty
     * message and a drawable id of 0 to the settings dialog.
     */
    private void showPermissionRationale(int callback) {
        String message = "";
        int drawableId = 0;
        switch (callback) {
            case 3: {
                message = getString(R.string.contact_permission_message);
                drawableId = R.drawable.ic_supervisor_account_black_36dp;
                break;
            }
        }

        PermissionSettingsHelper.showPermissionDialog(baseActivity, message, drawableId);
    }

    /**
     * Builds a plain dialog. Connect runs the permission check again through
     * requestContactsPermission, and Not Now just closes it; both buttons log analytics.
     */
    private void showContactsPermissionPopup() {
        final Dialog dialog = new Dialog(baseActivity);
        final View popupView = baseActivity.getLayoutInflater().inflate(R.layout.contacts_access_popup, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        dialog.setCancelable(true);
        Button btConnect = popupView.findViewById(R.id.bt_connect);
        Button btNotNow = popupView.findViewById(R.id.bt_not_now);

        btConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackUserLocationAction("Social_Smart_Card", "Redeem", "Contact Permission Allow", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());

                dialog.dismiss();
                requestContactsPermission();
            }
        });
        btNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackUserLocationAction("Social_Smart_Card", "Redeem", "Not Now Clicked", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());

                dialog.dismiss();
            }
        });

        // Dims the screen behind to 0.7 and removes the window's default background, so only the
        // inflated layout draws.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    /**
     * Called by the adapter when a row is tapped. It keeps the contact, hides the keyboard opened
     * by search on the current gift sheet, and switches to the gift summary.
     */
    @Override
    public void onContactPicked(ContactVO contactVO) {
        selectedContact = contactVO;
        final EditText etSearchView = giftSomeoneView.findViewById(R.id.et_search_contacts);
        AppHelper.hideKeyboard(baseActivity, etSearchView);
        showSelectedContactView();
        AnalyticsTracker.trackItemCategoryAction(category,"Social_Smart_Card","Redeem","GIFT SOMEONE Contact Selected",redeemItem);

    }

    /**
     * Replaces the list with the gift summary for selectedContact and wires its pay button. The
     * back arrow returns to the list, but selectedContact keeps its value.
     */
    private void showSelectedContactView() {
        final RelativeLayout contactsListLayout = giftSomeoneView.findViewById(R.id.rl_contacts_list_parent_id);
        contactsListLayout.setVisibility(View.INVISIBLE);
        final RelativeLayout giftLayout = giftSomeoneView.findViewById(R.id.gift_someone_parent_id);
        giftLayout.setVisibility(View.VISIBLE);
        SocialSmartCardVO smartCardVO = SagoonApplication.getInstance().getPreferenceHelper().getSmartCardInfo();

        // The gifting banner is screen-wide with a 3:2 ratio: a width of 1080 px gives a height of
        // 720 px.
        if (!redeemItem.getImageGifting().isEmpty()) {
            Display display = baseActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = width * 2 / 3;

            ImageView ivBackground = giftSomeoneView.findViewById(R.id.iv_background_id);
            ViewGroup.LayoutParams params = ivBackground.getLayoutParams();
            params.width = width;
            params.height = height;
            ivBackground.setLayoutParams(params);
            AppHelper.loadMediaImage(redeemItem.getImageGifting(), redeemItem.getImageGifting(), ivBackground);
        }
        final CircleImageView ivPhoto = giftSomeoneView.findViewById(R.id.civ_photo);
        final TextView initName = giftSomeoneView.findViewById(R.id.tv_inital_name);
        // An empty profile image falls back to a colored initial taken from the first name.
        String profileImage = selectedContact.getProfileImage().trim();
        if (!profileImage.isEmpty()) {
            // A non-empty stored media base URL is put in front of the profile path; otherwise the
            // path is loaded as it is.
            String url = SagoonApplication.getInstance().getPreferenceHelper().getString("media_url_to_append");
            if (url != null && !url.isEmpty()) {
                profileImage = url + profileImage;
            }
            AppHelper.loadImageWithFallback(profileImage, ivPhoto);
            initName.setVisibility(View.GONE);
        } else {
            // Only the first character of the first name is used, and an empty name passes an
            // empty string to both color helpers.
            String firstName = selectedContact.getFirstName().isEmpty() ? "" : selectedContact.getFirstName().substring(0, 1);
            initName.setText(firstName.toUpperCase());
            initName.setVisibility(View.VISIBLE);
            initName.setTextColor(ContextCompat.getColor(baseActivity, AppHelper.getInitialsColorRes(firstName)));
            ivPhoto.setImageResource(AppHelper.getProfileColorRes(firstName));
        }
        TextView tvName = giftSomeoneView.findViewById(R.id.tv_name_id);
        tvName.setText(selectedContact.getFirstName());
        // Same price-above-balance test as the redeem sheet; when it is true the balance text
        // turns red.
        boolean limitExceed = Integer.parseInt(redeemItem.getCoin()) > Integer.parseInt(smartCardVO.getSmartcard().getRedeemableInfo().getBalance());
        ImageView imageView = giftSomeoneView.findViewById(R.id.iv_item_id);
        AppHelper.loadLocalImage(redeemItem.getImage(), imageView);

        final TextView txtTitle = giftSomeoneView.findViewById(R.id.item_level_id);
        txtTitle.setText(redeemItem.getTitle());

        final TextView txtSubTitle = giftSomeoneView.findViewById(R.id.item_voucher_id);
        txtSubTitle.setText(redeemItem.getCurrencySymbol() + redeemItem.getPrice() + " " + redeemItem.getPriceLabel());

        final TextView txtCoin = giftSomeoneView.findViewById(R.id.item_coin_price_id);
        txtCoin.setText(redeemItem.getCoin() + " " + redeemItem.getCoinLabel());

        final TextView txtBalance = giftSomeoneView.findViewById(R.id.balance_coin_id);
        txtBalance.setText(smartCardVO.getSmartcard().getRedeemableInfo().getBalance() + " " + redeemItem.getCoinLabel());
        txtBalance.setTextColor(getResources().getColor(limitExceed ? R.color.red_ff5252 : R.color.black_979797));

        final TextView tvSmartCardBalance = giftSomeoneView.findViewById(R.id.smart_card_balance_level);
        tvSmartCardBalance.setTextColor(getResources().getColor(limitExceed ? R.color.red_ff5252 : R.color.black_3c3c3c));

        final ImageView ivBack = giftSomeoneView.findViewById(R.id.iv_back_id);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactsListLayout.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.INVISIBLE);
                AnalyticsTracker.trackItemCategoryAction(category,"Social_Smart_Card","Redeem","GIFT SOMEONE Select Contact Cancelled",redeemItem);

            }
        });

        setupRedeemButton();
    }

    /**
     * Applies the redeem sheet's label and enable rules to the gift sheet's pay button, and sends
     * the picked contact's user id. Integer.parseInt throws NumberFormatException if that id is
     * not a whole number.
     */
    private void setupRedeemButton() {
        SocialSmartCardVO smartCardVO = SagoonApplication.getInstance().getPreferenceHelper().getSmartCardInfo();
        giftPayButton = giftSomeoneView.findViewById(R.id.redeem_button_id);
        if (outOfStock) {
            giftPayButton.setHint(getString(R.string.out_of_stock));
            giftPayButton.setEnabled(false);
            giftPayButton.setTextColor(getResources().getColor(R.color.black_979797));
            SagoonApplication.getInstance().getPreferenceHelper().saveBoolean("out_of_stock", true);
        } else {
            String payLabel = "PAY " + redeemItem.getCoin() + " " + redeemItem.getCoinLabel();
            giftPayButton.setText(errorMessage.isEmpty() ? payLabel : canRetry ? "RETRY" : "OK");
            // True when the price exceeds the balance, which disables and greys the button, just
            // as in showRedeemSheet.
            boolean insufficisntProfile = Integer.parseInt(redeemItem.getCoin()) > Integer.parseInt(smartCardVO.getSmartcard().getRedeemableInfo().getBalance());
            giftPayButton.setEnabled(!insufficisntProfile);
            if (insufficisntProfile)
                giftPayButton.setTextColor(getResources().getColor(R.color.black_979797));
        }
        giftPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK is only shown after a failure that cannot be retried, so tapping it closes
                // the activity.
                if (giftPayButton.getText().equals("OK")) {
                    baseActivity.finish();
                } else {
                    if (AppHelper.checkNetworkConnected(true)) {
                        giftPayButton.setEnabled(false);
                        if (canRetry) {
                            AnalyticsTracker.trackItemCategoryAction(category, "Social_Smart_Card", "Redeem", "My Gifts Click Retry on Detail", redeemItem);
                        } else {
                            AnalyticsTracker.trackItemCategoryAction(category, "Social_Smart_Card", "Redeem", "Gift Someone Click Pay", redeemItem);

                        }
                        // giftMode is true here, so showLoading dismisses the gift dialog before
                        // the request is sent.
                        showLoading();
                        RedeemGiftItemPO redeemGiftItemPO = new RedeemGiftItemPO();
                        redeemGiftItemPO.setItemId(redeemItem.getId());
                        redeemGiftItemPO.setGiftTo(Integer.parseInt(selectedContact.getUserId()));
                        if (redeemItem.getTopup())
                            redeemPresenter.submitRedeemGift(redeemGiftItemPO);
                        else
                            redeemPresenter.redeemGiftItem(redeemGiftItemPO);
                    }
                }
            }
        });
    }
}
