/*
 * Renders the detail screen for one smart card item that was redeemed, sent as a gift or received
 * as a gift, and runs its mobile top-up flow. onCreate reads the item and the gift type string
 * from the arguments, and restoreState creates the presenter before populateDetails binds the
 * views. The gift type decides which header, buttons and status rows show. The recharge bottom
 * sheet collects a 10-character number and calls presenter.fetchTopupItem; the answer comes back
 * through showTopupItem, which draws status rows through showTopupSuccessState or
 * showTopupRechargeState. Refresh icons re-query with fetchTopupItemStatus, and deleting goes
 * through a confirm dialog, presenter.deleteRedeemItem and showSuccess.
 */
package app.redeem.item;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obvotor.R;
import com.obvotor.model.smartcard.DeleteRedeemItemPO;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.Message;
import com.obvotor.model.smartcard.RedeemItem;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.RedeemedItem;
import com.obvotor.model.smartcard.RedeemedItemDetail;
import com.obvotor.model.smartcard.SmartCardBalanceVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.smartcard.TopupItemPO;
import com.obvotor.model.smartcard.TopupItemStatusPO;
import com.obvotor.model.smartcard.TopupItemVO;
import com.obvotor.model.vo.GlobalRankListVO;
import com.obvotor.model.vo.LeadersBoardFirstResponseVO;
import com.obvotor.model.vo.LeadersBoardStatusVO;
import com.obvotor.model.vo.TodayRankListVO;

import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ResultCode;
import app.analytics.AnalyticsTracker;
import app.events.RequestBean;
import app.profile.nav.ProfileNavigator;
import app.smartcard.view.SmartCardPresenter;
import app.smartcard.view.SmartCardView;
import app.chat.KeyboardHeightProvider;
import app.chat.KeyboardHeightObserver;
import app.listeners.CountListener;
import app.ui.message.MessageInputFragment;

import org.greenrobot.eventbus.EventBus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Shows the details of a redeemed, sent or received smart card item.
 */
public class RedeemedItemFragment extends MessageInputFragment implements SmartCardView, CountListener , KeyboardHeightObserver {

    /**
     * Taken from the "gift_type" argument and compared against "Sent", "Received" and "Redeemed".
     * equals is called on it throughout, so a missing argument makes populateDetails throw.
     */
    public String giftType;
    /**
     * Holds the number accepted by the Next button, set before fetchTopupItem runs.
     * showRechargeSheet puts it back into the input when it reopens with an error status, and
     * calls mobileNumber.length() there.
     */
    public String mobileNumber;
    /**
     * Set from the errorMobile argument of showRechargeSheet. While true, the text watcher treats
     * the next 10-character value as a reset: it clears the flag and leaves Next disabled.
     */
    public boolean hasMobileError;
    public RedeemedItemDetail redeemedItemDetail;
    public RedeemItem redeemItem;
    /**
     * Created in restoreState; the delete, top-up and status listeners all send their requests
     * through it.
     */
    public SmartCardPresenter presenter;
    /**
     * Created only inside populateDetails, started from a posted runnable, and closed in
     * onDestroy.
     */
    public KeyboardHeightProvider keyboardHeightProvider;
    /**
     * contentView and loadingView are swapped by showContent and showProgress while a top-up
     * request is in flight.
     */
    public RelativeLayout contentView;
    public RelativeLayout loadingView;
    /**
     * Set only when the host context implements GiftSearchListener, otherwise it stays null.
     * showContent, showProgress and the delete icon of a received gift all call it.
     */
    public GiftSearchListener callback;
    /**
     * Shared by populateDetails and both status renderers, which hide it or relabel it as a retry
     * button.
     */
    public Button dialButton;
    /**
     * Overlay shown while a delete is pending; hideLoader hides it again.
     */
    public View loaderView;
    /**
     * Bottom view of the most recently built recharge sheet. onKeyboardHeightChanged moves it, and
     * it is not cleared when the sheet closes.
     */
    public View rechargeSheetBottom;
    /**
     * Set when the second status message shows the refresh icon. The next "success" message then
     * logs the refresh-success analytics label and clears the flag.
     */
    public boolean refreshPending;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GiftSearchListener) {
            callback = (GiftSearchListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            RedeemedItem redeemedItem = (RedeemedItem) getArguments().getSerializable("redeem_item");
            this.redeemedItemDetail = redeemedItem.getRedeemedItemDetail();
            this.redeemItem = redeemedItem.getRedeemItems().get(0);
            this.giftType = getArguments().getString("gift_type");
        }
    }

    /**
     * The bundle should carry "redeem_item" as a Serializable RedeemedItem and "gift_type" as a
     * string, because onCreate reads both.
     */
    public static RedeemedItemFragment newInstance(Bundle args) {
        RedeemedItemFragment fragment = new RedeemedItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        this.presenter = new SmartCardPresenter(this);
        this.loaderView = rootView.findViewById(R.id.loader_view);
        populateDetails();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redeem_result_fragment;
    }

    @Override
    public void setupData() {

    }

    /**
     * Binds every section of the screen from redeemItem and redeemedItemDetail. It switches on
     * three things: whether the item is a gift, whether the detail is a top-up, and the gift type.
     * When the item is already topped up, it finishes by drawing the stored status messages.
     */
    public final void populateDetails() {
        // Without a redeem item nothing is bound and keyboardHeightProvider stays null.
        if(redeemItem!=null) {
            loadingView = rootView.findViewById(R.id.redeem_loader_view);
            contentView = rootView.findViewById(R.id.rl_parent_container_id);
            keyboardHeightProvider = new KeyboardHeightProvider(baseActivity);
            // The start call is posted to the parent layout's queue, so it runs after this binding
            // pass instead of during it.
            rootView.findViewById(R.id.m_parent_layout).post(new Runnable() {
                @Override
                public void run() {
                    keyboardHeightProvider.start();
                }
            });


            // Gift items show the sender or recipient header and hide the plain coins-spent row.
            if(redeemItem.getGift()){
                RelativeLayout subHeaderParent = rootView.findViewById(R.id.rl_subheader_id);
                subHeaderParent.setVisibility(View.VISIBLE);

                RelativeLayout coinSpent = rootView.findViewById(R.id.spent_coint_parent_id);
                coinSpent.setVisibility(View.GONE);

                // Only sent gifts show the coins-spent info block. The coin text below is still
                // filled for every gift.
                if(this.giftType.equals("Sent")){
                    RelativeLayout coinSpentParent = rootView.findViewById(R.id.coin_spent_info_parent_id);
                    coinSpentParent.setVisibility(View.VISIBLE);
                }
                TextView coinSpentText = rootView.findViewById(R.id.tv_spent_message_id);
                coinSpentText.setText(" " + redeemItem.getCoin() + " coins");
                ImageView crossIcon = rootView.findViewById(R.id.iv_close_id);
                crossIcon.setOnClickListener(this);
                ImageView deleteIcon = rootView.findViewById(R.id.iv_delete_id);
                deleteIcon.setOnClickListener(this);

                // For a received gift, the delete icon becomes an overflow icon, and onClick
                // routes it to callback.onSearchClosed instead of the delete dialog.
                boolean isReceived = this.giftType.equals("Received");
                if(isReceived){
                    deleteIcon.setImageResource(R.drawable.ic_more_vert_black_24dp);
                }
                CircleImageView photoView = rootView.findViewById(R.id.civ_photo);
                photoView.setOnClickListener(this);
                TextView name = rootView.findViewById(R.id.tv_name_id);

                // A received gift shows the giver's photo and name and hides the success tick.
                // Other types show the recipient.
                if(isReceived){
                    AppHelper.loadLocalImage(redeemItem.getGiftBy().getProfileImage(), photoView);
                    name.setText(redeemItem.getGiftBy().getFirstName()+" gifted you");
                    ImageView successImage = rootView.findViewById(R.id.iv_success_ok_id);
                    successImage.setVisibility(View.GONE);
                } else {
                    AppHelper.loadLocalImage(redeemItem.getGiftTo().getProfileImage(), photoView);
                    name.setText("Gift send to "+redeemItem.getGiftTo().getFirstName());
                }

                TextView itemVoucherTitle = rootView.findViewById(R.id.tv_voucher_info_id);
                itemVoucherTitle.setText(redeemedItemDetail.getCurrencySymbol() + " " + redeemedItemDetail.getPrice() + " " + redeemedItemDetail.getCategory());

                TextView itemValidDate = rootView.findViewById(R.id.tv_date_info_id);
                itemValidDate.setText(redeemItem.getRedeemedOnDetail());

                // getImageGifting must be non-null here, because isEmpty is called on it. An empty
                // value skips the artwork block entirely.
                if(!redeemedItemDetail.getImageGifting().isEmpty()) {
                    // Gift artwork spans the screen width at a 3:2 ratio
                    Display display = baseActivity.getWindowManager().getDefaultDisplay();
                    android.graphics.Point size = new android.graphics.Point();
                    display.getSize(size);
                    int width = size.x;
                    // Integer arithmetic: a 1080 px wide display gives 1080 * 2 / 3 = 720 px of
                    // height.
                    int height = width * 2 / 3;

                    ImageView backgroundImage = rootView.findViewById(R.id.iv_background_id);
                    ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    backgroundImage.setLayoutParams(layoutParams);
                    // getBackgroundGifting must be a string Color.parseColor accepts, such as
                    // "#RRGGBB", or this call throws IllegalArgumentException.
                    backgroundImage.setBackgroundColor(Color.parseColor(redeemedItemDetail.getBackgroundGifting()));
                    AppHelper.loadMediaImage(redeemedItemDetail.getImageGifting(), redeemedItemDetail.getImageGifting(), backgroundImage);
                }
            }

            RelativeLayout successFullLayout = rootView.findViewById(R.id.successfull_parent_id);
            successFullLayout.setVisibility(View.GONE);

            dialButton = rootView.findViewById(R.id.dial_button_id);

            // The button shows for a top-up, or for a non-empty dial pattern. In either case the
            // gift must not be "Sent" and not already topped up. Example: a received top-up that
            // has not been recharged shows it. Any sent gift hides it.
            if((redeemedItemDetail.getTopup() || !redeemItem.getDialPattern().isEmpty()) && !giftType.equals("Sent") && !redeemItem.getAlreadyTopuped()) {
                dialButton.setVisibility(View.VISIBLE);
                dialButton.setText(redeemItem.getDialText());
                dialButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blocked users only get the disabled-account popup. Top-ups open an empty
                        // recharge sheet, and everything else opens the dialer.
                        if(AppHelper.isUserBlocked()){
                            AppHelper.showDisabledAccountPopup(baseActivity);
                        } else if (redeemedItemDetail.getTopup()){
                            showRechargeSheet(null, false);
                            AnalyticsTracker.trackRedeemedItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Click Recharge Now On Item Detail", redeemItem, redeemedItemDetail);
                        } else {
                            // ACTION_DIAL only pre-fills the dialer with "tel:" plus the dial
                            // pattern; the user still places the call. When no app handles the
                            // intent, a toast appears instead.
                            Intent myActivity = new Intent(Intent.ACTION_DIAL);
                            myActivity.setData(Uri.parse("tel:" + redeemItem.getDialPattern()));
                            if (myActivity.resolveActivity(baseActivity.getPackageManager()) != null) {
                                startActivity(myActivity);
                            } else {
                                Toast.makeText(baseActivity, "Not available", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else {
                dialButton.setVisibility(View.GONE);
            }

            RelativeLayout itemTitleParent=rootView.findViewById(R.id.title_parent_id);
            RelativeLayout itemParent=rootView.findViewById(R.id.recharge_voucher_parent_id);
            // Top-ups use the recharge voucher block and hide the title block. Other items fill
            // the standard block, which also carries the valid-until date.
            if(redeemedItemDetail.getTopup()) {

                itemTitleParent.setVisibility(View.GONE);
                itemParent.setVisibility(View.VISIBLE);

                ImageView itemIcon = rootView.findViewById(R.id.recharge_iv_item_id);
                AppHelper.loadLocalImage(redeemedItemDetail.getImage(), itemIcon);

                TextView itemLevel = rootView.findViewById(R.id.recharge_item_level_id);
                itemLevel.setText(redeemedItemDetail.getTitle());

                TextView itemVoucherTitle = rootView.findViewById(R.id.recharge_item_voucher_id);
                itemVoucherTitle.setText(redeemedItemDetail.getCurrencySymbol() + " " + redeemedItemDetail.getPrice() + " " + redeemedItemDetail.getPriceLabel());

                TextView countryName = rootView.findViewById(R.id.recharge_tv_country_name_id);
                countryName.setText(redeemedItemDetail.getCountryCaption());
            } else {

                ImageView itemIcon = rootView.findViewById(R.id.iv_item_id);
                AppHelper.loadLocalImage(redeemedItemDetail.getImage(), itemIcon);

                TextView itemLevel = rootView.findViewById(R.id.item_level_id);
                itemLevel.setText(redeemedItemDetail.getTitle());

                TextView itemVoucherTitle = rootView.findViewById(R.id.item_voucher_id);
                itemVoucherTitle.setText(redeemedItemDetail.getCurrencySymbol() + " " + redeemedItemDetail.getPrice() + " " + redeemedItemDetail.getPriceLabel());

                TextView itemValidDate = rootView.findViewById(R.id.valid_upto_id);
                itemValidDate.setText(redeemItem.getValidUpto());

                TextView countryName = rootView.findViewById(R.id.tv_country_name_id);
                countryName.setText(redeemedItemDetail.getCountryCaption());
            }

            TextView couponName = rootView.findViewById(R.id.coupon_name_id);
            // The coupon label is the category followed by " CODE".
            couponName.setText(redeemedItemDetail.getCategory()+" CODE");

            TextView coinSent = rootView.findViewById(R.id.tv_spent_coins_id);
            // Received items show only the redeemed-on text. Other types append the spend.
            // Example: with 50 coins it reads "<redeemed-on>, You spent 50 coins".
            coinSent.setText(giftType.equals("Received")?redeemItem.getRedeemedOnDetail():redeemItem.getRedeemedOnDetail()+", You spent "+redeemedItemDetail.getCoin()+" coins");

            final TextView couponCode = rootView.findViewById(R.id.coupon_code_id);
            couponCode.setText(redeemItem.getRedeemUniqueId());
            // A long press copies the code. It returns false, so the event is not reported as
            // consumed.
            couponCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AppHelper.copyTextToClipboard(couponCode);
                    return false;
                }
            });

            RelativeLayout couponDetails = rootView.findViewById(R.id.rl_coupon_detail_id);
            View divider1 = rootView.findViewById(R.id.divider_id);
            View divider2 = rootView.findViewById(R.id.divider_id2);
            // An empty detail label hides the details row and both dividers. Otherwise the row
            // opens the detail sheet through onClick.
            if(redeemedItemDetail.getDetailLabel().isEmpty()){
                couponDetails.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }else {
                couponDetails.setOnClickListener(this);
                TextView couponDetailHeader = rootView.findViewById(R.id.tv_coupon_header_id);
                couponDetailHeader.setText(redeemedItemDetail.getDetailLabel());
                TextView couponDetailAdded = rootView.findViewById(R.id.tv_coupon_added_id);
                couponDetailAdded.setText(redeemedItemDetail.getDetailShortContent());
            }

            // Stored messages are drawn at once for items already topped up. "Redeemed" uses the
            // success layout, "Received" uses the recharge layout, and "Sent" draws nothing.
            if(redeemItem.getAlreadyTopuped()){
                if(giftType.equals("Redeemed")){
                    showTopupSuccessState(redeemItem.getMessages());
                } else if(giftType.equals("Received")){
                    showTopupRechargeState(redeemItem.getMessages());
                }
            }
        }
    }

    @Override
    public void showSocialSmartCard(SocialSmartCardVO socialSmartCardVO, boolean status) {

    }

    @Override
    public void showBalance(SmartCardBalanceVO smartCardBalanceVO) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // keyboardHeightProvider is created only in populateDetails, so this and the observer calls below need
        // a non-null redeemItem.
        keyboardHeightProvider.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the observer while paused stops keyboard height callbacks until onResume sets
        // it again.
        keyboardHeightProvider.setObserver(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.setObserver(this);
    }

    @Override
    public void showRedeemListHome(RedeemListHomeVO redeemListHomeVO) {

    }

    @Override
    public void showTodayRankList(TodayRankListVO todayRankListVO) {

    }

    @Override
    public void showGiftReceived(GiftReceivedNotificationVO giftReceivedNotificationVO) {

    }

    @Override
    public void showGlobalRankList(GlobalRankListVO o) {

    }

    @Override
    public void showRedeemGiftItem(SmartCardRedeemGiftItemVO smartCardRedeemGiftItemVO) {

    }

    @Override
    public void showRedeemItemHome(RedeemItemHomeVO smartCardRedeemItemVO) {

    }

    @Override
    public void showGiftItem(SmartCardGiftItemVO smartCardGiftItemVO) {

    }

    @Override
    public void showLeadersBoardStatus(LeadersBoardStatusVO leadersBoardStatusVO) {

    }

    @Override
    public void showLeadersBoardFirstResponse(LeadersBoardFirstResponseVO leadersBoardFirstResponseVO) {

    }

    @Override
    public void showSuccess() {
        hideLoader();
        EventBus.getDefault().post(new RequestBean());
        baseActivity.onBackPressed();
    }

    @Override
    public void showTopupItem(TopupItemVO topupItemVO) {
        showContent();
        if(topupItemVO.getStatus() != ResultCode.SUCCESS.getValue()){
            showRechargeSheet(topupItemVO, true);
        } else {
            if(topupItemVO.getErrorMobile()!=null&&topupItemVO.getErrorMobile()){
                showRechargeSheet(topupItemVO, true);
            }
            if(giftType.equals("Received")){
                showTopupRechargeState(topupItemVO.getTopupItem().getMessages());
            } else {
                showTopupSuccessState(topupItemVO.getTopupItem().getMessages());
            }
        }
    }

    /**
     * Restores the content after a request and tells the host listener the view is active again
     * with true.
     */
    public final void showContent(){
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        callback.onSearchStateChanged(true);
    }

    /**
     * Hides the content behind the loading view and reports false to the host listener. The
     * refresh flag picks the title: true shows please_wait and false shows getting_things_done.
     */
    public final void showProgress(boolean refresh){
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        callback.onSearchStateChanged(false);
        TextView textView = rootView.findViewById(R.id.progress_title_id);
        textView.setText(baseActivity.getResources().getString(refresh?R.string.please_wait:R.string.getting_things_done));
    }

    public void hideLoader() {
        loaderView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach2() {
        hideLoader();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_coupon_detail_id:
                AnalyticsTracker.trackRedeemedItemDetailAction(redeemItem.getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Tap Details On Item Detail", redeemedItemDetail);
                showRedeemSuccessSheet();
                break;
            case R.id.iv_close_id:
                baseActivity.onBackPressed();
                break;
            case R.id.iv_delete_id:
                if(this.giftType.equals("Received")){
                    callback.onSearchClosed();
                } else {
                    showDeleteDialog();
                }
                break;
            case R.id.civ_photo:
                // The profile opened belongs to the giver for received gifts and to the recipient
                // otherwise. The numeric id becomes a string by concatenation with "".
                String userId = this.giftType.equals("Received")?""+redeemItem.getGiftBy().getId():""+redeemItem.getGiftTo().getId();
                ProfileNavigator.openProfile(userId);
                break;
        }
    }

    /**
     * The confirm button closes the popup, shows the loader overlay and asks the presenter to
     * delete this item by its id. Success comes back through showSuccess; cancel only closes the
     * popup.
     */
    public void showDeleteDialog(){
        View view = getLayoutInflater().inflate(R.layout.popup_common, null);
        final Dialog popupDialog = DialogUtils.showMessageDialog(baseActivity, getString(R.string.are_you_sure_you_want_to_delete_permanently),view);
        final Button okButton = view.findViewById(R.id.bt_ok);
        okButton.setText(getString(R.string.delete));
        final Button cancelButton = view.findViewById(R.id.bt_cancel);
        cancelButton.setText(getString(R.string.cancel_big));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                loaderView.setVisibility(View.VISIBLE);
                DeleteRedeemItemPO deleteRedeemItemPO = new DeleteRedeemItemPO();
                deleteRedeemItemPO.setItemId(redeemItem.getId());
                presenter.deleteRedeemItem(deleteRedeemItemPO);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
    }

    /**
     * Shows the item's HTML content with clickable links in a bottom sheet. On show, the sheet is
     * forced fully expanded and skips the collapsed state. Every dismissal, including the one from
     * the cross icon, logs the close analytics event.
     */
    public final void showRedeemSuccessSheet() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_redeem_success, null);
        TextView detailTextView = view.findViewById(R.id.tv_content_id);
        detailTextView.setText(Html.fromHtml(redeemedItemDetail.getContent()));
        detailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        final Dialog dialog = new BottomSheetDialog(baseActivity, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AnalyticsTracker.trackRedeemedItemDetailAction(redeemItem.getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Close Details BackDrop On Item Detail", redeemedItemDetail);
            }
        });
        ImageView crossIcon = view.findViewById(R.id.iv_cross_id);
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a new recharge sheet on each call. status is null when the sheet is opened from the
     * dial button; it is a failed or flagged response when it is reopened from showTopupItem.
     * errorMobile seeds hasMobileError for the text watcher.
     */
    public final void showRechargeSheet(TopupItemVO status, boolean errorMobile) {
        this.hasMobileError = errorMobile;

        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_redeem_recharge, null);
        rechargeSheetBottom = view.findViewById(R.id.rl_bottom_view);

        ImageView itemIcon = view.findViewById(R.id.recharge_iv_item_id);
        AppHelper.loadLocalImage(redeemedItemDetail.getImage(), itemIcon);

        TextView itemLevel = view.findViewById(R.id.recharge_item_level_id);
        itemLevel.setText(redeemedItemDetail.getTitle());

        TextView itemVoucherTitle = view.findViewById(R.id.recharge_item_voucher_id);
        itemVoucherTitle.setText(redeemedItemDetail.getCurrencySymbol() + " " + redeemedItemDetail.getPrice() + " " + redeemedItemDetail.getPriceLabel());

        final RelativeLayout nextButton = view.findViewById(R.id.next_btn);
        // Next stays disabled until the watcher sees exactly 10 trimmed characters.
        nextButton.setEnabled(false);

        final EditText phoneInput = view.findViewById(R.id.et_phone_number);
        phoneInput.requestFocus();
        AppHelper.toggleKeyboard(baseActivity, phoneInput);

        final TextView rechargeMessage = view.findViewById(R.id.tv_number_header);

        phoneInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String phoneNumber = s.toString().trim();

                // Example: after an error the sheet refills the input with a 10-character
                // mobileNumber. That first change only clears hasMobileError and leaves the text
                // red. After the user deletes one character (9 left, Next disabled) and types it
                // again, the text turns black and Next turns on.
                if (phoneNumber.length() == 10) {

                    // The first complete number after an error only clears the error flag
                    if(hasMobileError){
                        hasMobileError = false;
                    }else {
                        phoneInput.setTextColor(getResources().getColor(R.color.black_3c3c3c));
                        nextButton.setEnabled(true);
                    }
                } else {
                    nextButton.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // With a status, the header and the input turn red, the server message appears, and the
        // last number is put back with the cursor at its end. The watcher is already attached, so
        // this setText runs it.
        if(status!=null){
            rechargeMessage.setTextColor(getResources().getColor(R.color.color_f44336));
            rechargeMessage.setText(status.getMessage());
            phoneInput.setTextColor(getResources().getColor(R.color.color_f44336));
            phoneInput.setText(mobileNumber);
            phoneInput.setSelection(mobileNumber.length());
        }

        final Dialog dialog = new BottomSheetDialog(baseActivity, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // Runs on every dismissal, including the ones from the cross icon and from Next. It hides
        // the keyboard and logs the closed event.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppHelper.hideKeyboard(baseActivity, phoneInput);
                AnalyticsTracker.trackRedeemedItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "My Gifts", "Recharge Mobile Closed", redeemItem, redeemedItemDetail);
            }
        });
        ImageView crossIcon = view.findViewById(R.id.iv_cross_id);
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppHelper.hideKeyboard(baseActivity, phoneInput);
                AnalyticsTracker.trackRedeemedItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "My Gifts", "Recharge Mobile Closed", redeemItem, redeemedItemDetail);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked again on press. A valid number is stored, the header and
                // colours are reset, the content is swapped for the progress view, and the top-up
                // id and number go to the presenter.
                String phoneNumber = phoneInput.getText().toString().trim();
                if(isValidMobile(phoneNumber)) {
                    AppHelper.hideKeyboard(baseActivity, phoneInput);
                    mobileNumber = phoneNumber;
                    dialog.dismiss();
                    rechargeMessage.setTextColor(getResources().getColor(R.color.black_3c3c3c));
                    rechargeMessage.setText(getResources().getString(R.string.enter_mobile_number));
                    phoneInput.setTextColor(getResources().getColor(R.color.black_3c3c3c));
                    showProgress(false);
                    TopupItemPO topupItemPO = new TopupItemPO();
                    topupItemPO.setItemId(redeemItem.getTopupid());
                    topupItemPO.setMobile(phoneNumber);
                    presenter.fetchTopupItem(topupItemPO);
                } else {
                    rechargeMessage.setTextColor(getResources().getColor(R.color.color_f44336));
                    rechargeMessage.setText(getResources().getString(R.string.wrong_mobile_number));
                    phoneInput.setTextColor(getResources().getColor(R.color.color_f44336));
                    nextButton.setEnabled(false);
                }

            }
        });
        dialog.show();
    }

    // Keeps the recharge sheet's bottom view above the keyboard
    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int bottomMargin) {
        if(rechargeSheetBottom!=null){
            // The cast needs rechargeSheetBottom's parent to be a LinearLayout. The bottom margin
            // equals the reported keyboard height; for example, 800 gives an 800 px margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rechargeSheetBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, keyboardHeight);
            rechargeSheetBottom.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only length is checked, on an already trimmed string. Example: "9876543210" passes,
     * "987654321" fails, and the empty string fails at the first test.
     */
    public final boolean isValidMobile(String phoneNumber) {
        if(phoneNumber.isEmpty()){
            return false;
        }else if(phoneNumber.length()!=10){
            return false;
        }
        return true;
    }

    /**
     * The first message fills the headline row with its heading, item, time and spent text. A
     * second message, if present, sets the status icon and the dial button. A null or empty list
     * changes nothing.
     */
    public final void showTopupSuccessState(List<Message> messageList) {
        if(messageList!=null&&!messageList.isEmpty()) {
            RelativeLayout successFullLayout = rootView.findViewById(R.id.successfull_parent_id);
            successFullLayout.setVisibility(View.GONE);
            RelativeLayout spentCoin = rootView.findViewById(R.id.spent_coint_parent_id);
            spentCoin.setVisibility(View.GONE);
            RelativeLayout couponParent = rootView.findViewById(R.id.rl_topup_success_parent);
            couponParent.setVisibility(View.VISIBLE);
            Message message1 = messageList.get(0);

            TextView title1 = rootView.findViewById(R.id.topup_success_title_id);
            title1.setText(message1.getHeading());
            TextView cardPrice1 = rootView.findViewById(R.id.tv_card_price);
            cardPrice1.setText(message1.getItem());
            TextView cardDate1 = rootView.findViewById(R.id.tv_card_date);
            cardDate1.setText(message1.getTime());
            TextView spentCoin1 = rootView.findViewById(R.id.tv_spent_coin);
            spentCoin1.setText(message1.getSpent());

            if (messageList.size() > 1) {
                Message message2 = messageList.get(1);

                TextView title2 = rootView.findViewById(R.id.topup_success_title_id_second);
                title2.setText(message2.getHeading());

                TextView cardPrice2 = rootView.findViewById(R.id.tv_card_price_second);
                cardPrice2.setText(message2.getItem());

                TextView cardDate2 = rootView.findViewById(R.id.tv_card_date_second);
                cardDate2.setText(message2.getTime());

                ImageView iconStatus2 = rootView.findViewById(R.id.topup_iv_success_id_second);
                // getIcon is compared as "success", "refresh" or anything else. It must be
                // non-null, since equals is called on it.
                if(message2.getIcon().equals("success")){
                    // Success hides the dial button and removes the icon's click listener. The
                    // analytics label depends on whether a refresh came first.
                    dialButton.setVisibility(View.GONE);
                    iconStatus2.setOnClickListener(null);
                    iconStatus2.setImageResource(R.drawable.ic_topup_success);
                    if(refreshPending) {
                        refreshPending = false;
                        AnalyticsTracker.trackRedeemedItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Recharge Mobile", "My Gifts Click Refresh Recharge State Success On Item Detail", redeemItem, redeemedItemDetail);
                    } else {
                        AnalyticsTracker.trackRedeemedItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Recharge Mobile", "Recharge Mobile Success", redeemItem, redeemedItemDetail);
                    }
                }else if(message2.getIcon().equals("refresh")){
                    // Refresh keeps the dial button hidden and makes the icon ask the presenter
                    // for the current status. The progress title for that request uses
                    // please_wait.
                    refreshPending = true;
                    dialButton.setVisibility(View.GONE);
                    iconStatus2.setImageResource(R.drawable.ic_refresh_black_24dp);
                    iconStatus2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress(true);
                            TopupItemStatusPO topupItemStatusPO = new TopupItemStatusPO();
                            topupItemStatusPO.setTopupId(redeemItem.getTopupid());
                            presenter.fetchTopupItemStatus(topupItemStatusPO);
                            AnalyticsTracker.trackRedeemedItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Click Refresh Recharge State On Item Detail", redeemItem, redeemedItemDetail);
                        }
                    });
                } else {
                    // Any other icon value counts as a failure: the dial button shows again,
                    // labelled retry_recharge.
                    iconStatus2.setOnClickListener(null);
                    iconStatus2.setImageResource(R.drawable.ic_topup_failed);
                    dialButton.setVisibility(View.VISIBLE);
                    dialButton.setText(getResources().getString(R.string.retry_recharge));
                    AnalyticsTracker.trackRedeemedItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Click Refresh Recharge State Failed On Item Detail", redeemItem, redeemedItemDetail);
                }
            }

        }
    }

    public final void showTopupRechargeState(List<Message> messageList) {
        // Like showTopupSuccessState, draws nothing for a null or empty list.
        // Callers pass the item's or the response's message list.
        if(messageList!=null&&!messageList.isEmpty()) {

            // Hides the voucher, coupon, success and coin rows and shows the recharge row with its
            // three dividers. Only the first message is drawn.
            RelativeLayout titleParent = rootView.findViewById(R.id.title_parent_id);
            titleParent.setVisibility(View.GONE);

            RelativeLayout itemParent = rootView.findViewById(R.id.recharge_voucher_parent_id);
            itemParent.setVisibility(View.GONE);

            RelativeLayout successFullLayout = rootView.findViewById(R.id.successfull_parent_id);
            successFullLayout.setVisibility(View.GONE);

            RelativeLayout spentCoin = rootView.findViewById(R.id.spent_coint_parent_id);
            spentCoin.setVisibility(View.GONE);

            RelativeLayout couponParent = rootView.findViewById(R.id.rl_topup_success_parent);
            couponParent.setVisibility(View.GONE);

            RelativeLayout couponDetails = rootView.findViewById(R.id.rl_coupon_detail_id);
            View divider1 = rootView.findViewById(R.id.divider_id);
            View divider2 = rootView.findViewById(R.id.divider_id2);
            couponDetails.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);

            View divider3 = rootView.findViewById(R.id.vv1);
            View divider4 = rootView.findViewById(R.id.vv2);
            View divider5 = rootView.findViewById(R.id.v);
            divider3.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
            divider5.setVisibility(View.VISIBLE);

            Message message1 = messageList.get(0);
            RelativeLayout rechargeParent = rootView.findViewById(R.id.rl_recharge);
            rechargeParent.setVisibility(View.VISIBLE);

            TextView title = rootView.findViewById(R.id.tv_name_id_topup);
            title.setText(message1.getHeading());
            TextView cardPrice = rootView.findViewById(R.id.tv_voucher_info_id_topup);
            cardPrice.setText(message1.getItem());
            TextView cardDate = rootView.findViewById(R.id.tv_date_info_id_topup);
            cardDate.setText(message1.getTime());

            ImageView iconStatus1 = rootView.findViewById(R.id.iv_success_ok_id_topup);
            // The same three-way icon rule applies here. Refresh re-queries the status without
            // analytics, and any other value shows the retry dial button.
            if (message1.getIcon().equals("success")) {
                dialButton.setVisibility(View.GONE);
                iconStatus1.setOnClickListener(null);
                iconStatus1.setImageResource(R.drawable.ic_topup_success);
            } else if (message1.getIcon().equals("refresh")) {
                dialButton.setVisibility(View.GONE);
                iconStatus1.setImageResource(R.drawable.ic_refresh_black_24dp);
                iconStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(true);
                        TopupItemStatusPO topupItemStatusPO = new TopupItemStatusPO();
                        topupItemStatusPO.setTopupId(redeemItem.getTopupid());
                        presenter.fetchTopupItemStatus(topupItemStatusPO);
                    }
                });

            } else {
                iconStatus1.setOnClickListener(null);
                iconStatus1.setImageResource(R.drawable.ic_topup_failed);
                dialButton.setVisibility(View.VISIBLE);
                dialButton.setText(getResources().getString(R.string.retry_recharge));
            }
        }
    }
}
