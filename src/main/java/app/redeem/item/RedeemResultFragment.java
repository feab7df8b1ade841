/*
 * Shows the outcome of redeeming a smart-card item and lets the user act on it. onCreate reads the
 * redeem result, the catalog item, a category and a gift type from the arguments, and restoreState
 * then builds the presenter and fills the screen in bindItemViews. From there the user can copy
 * the coupon code, open details in a bottom sheet, dial a code, delete the redeemed item or, for
 * top-up items, enter a ten-digit mobile number in a recharge sheet that calls SmartCardPresenter.
 * showTopupItem handles a top-up response by reopening the sheet with the server's message or by
 * drawing the top-up status, whose refresh icon asks for the status again. mobileNumber,
 * rechargeFailed and refreshPending carry state between these rounds, and a
 * KeyboardHeightProvider, observed only between onResume and onPause, lifts the recharge sheet
 * above the keyboard.
 */
package app.redeem.item;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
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
import com.obvotor.model.smartcard.Item;
import com.obvotor.model.smartcard.Message;
import com.obvotor.model.smartcard.RedeemItem;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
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

import app.analytics.AnalyticsTracker;
import app.chat.KeyboardHeightObserver;
import app.chat.KeyboardHeightProvider;
import app.listeners.CountListener;
import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.profile.nav.ProfileNavigator;
import app.smartcard.view.SmartCardPresenter;
import app.smartcard.view.SmartCardView;
import app.ui.message.MessageInputFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RedeemResultFragment extends MessageInputFragment implements SmartCardView, CountListener, KeyboardHeightObserver {
    /**
     * Message from the redeem result, written into the success title in bindItemViews.
     */
    private String resultMessage;
    private RelativeLayout loaderLayout;
    private RelativeLayout contentLayout;
    private KeyboardHeightProvider keyboardHeightProvider;
    private Item item;
    private String category;
    /**
     * First entry of the result's item detail list; it supplies the ids, coin count, dial data and
     * code used across the screen.
     */
    private RedeemItem redeemItem;
    private String giftType;
    private SmartCardPresenter presenter;
    private View loaderView;
    /**
     * Last number sent for a top-up, kept so a failed attempt can reopen the sheet with it filled
     * in.
     */
    private String mobileNumber;
    /**
     * Bound in bindItemViews and reused by showTopupResult to hide it or show it as a retry
     * button; its click listener stays the one set in bindItemViews, if one was set.
     */
    private Button dialButton;
    /**
     * True while a recharge sheet reopened after a failed attempt has not yet seen a ten-character
     * number in the field.
     */
    private boolean rechargeFailed;
    /**
     * Bottom part of the current recharge sheet, whose bottom margin onKeyboardHeightChanged sets
     * to the keyboard height.
     */
    private View bottomSheetView;
    /**
     * Stays null unless the host activity implements GiftSearchListener; showContent and
     * showLoading report loading state through it.
     */
    private GiftSearchListener resultHost;
    /**
     * Set when the top-up status came back as "refresh", so that a later success is logged as the
     * outcome of a refresh.
     */
    private boolean refreshPending;

    @Override
    public void onKeyboardHeightChanged(int bottomSpace, int sheetHeight) {
        if (bottomSheetView != null) {
            // The cast requires the recharge sheet's rl_bottom_view to sit inside a LinearLayout;
            // nothing is done until a recharge sheet has been built.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomSheetView.getLayoutParams();
            // A bottom margin equal to bottomSpace pushes the sheet content above the on-screen
            // keyboard; passing zero puts it back in place.
            layoutParams.setMargins(0, 0, 0, bottomSpace);
            bottomSheetView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked with instanceof, so an activity without GiftSearchListener leaves
        // resultHost unset instead of failing here.
        if (context instanceof GiftSearchListener) {
            resultHost = (GiftSearchListener) context;
        }
    }

    /**
     * Callers supply the bundle with the keys onCreate reads: redeem_result_item, redeem_item,
     * category and gift_type.
     */
    public static RedeemResultFragment newInstance(Bundle resultBundle) {
        RedeemResultFragment fragment = new RedeemResultFragment();
        fragment.setArguments(resultBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and bindItemViews then fills nothing because
        // item is null.
        if (getArguments() != null) {
            SmartCardRedeemGiftItemVO redeemResult = (SmartCardRedeemGiftItemVO) getArguments().getSerializable("redeem_result_item");
            resultMessage = redeemResult.getMessage();
            // Only the first detail entry is used, so the result must carry at least one.
            redeemItem = redeemResult.getItemDetail().get(0);
            item = (Item) getArguments().getSerializable("redeem_item");
            category = getArguments().getString("category");
            giftType = getArguments().getString("gift_type");
        }

    }


    @Override
    public void bindViews() {
    }

    @Override
    public void setupData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redeem_result_fragment;
    }

    /**
     * This screen fills only the SmartCardView callbacks for top-up results and success; the other
     * view callbacks are left empty.
     */
    @Override
    public void showSocialSmartCard(SocialSmartCardVO socialSmartCardVO, boolean isFromUpdate) {

    }

    @Override
    public void showSuccess() {
        // Hides the loader overlay that the delete flow shows, then leaves the screen.
        onAttach2();
        baseActivity.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // keyboardHeightProvider is only created when item is present, so close runs on an object built in
        // bindItemViews.
        keyboardHeightProvider.close();
    }

    @Override
    public void showGiftReceived(GiftReceivedNotificationVO giftReceivedNotificationVO) {

    }

    @Override
    public void showRedeemListHome(RedeemListHomeVO redeemListHomeVO) {

    }

    @Override
    public void showRedeemItemHome(RedeemItemHomeVO redeemItemHomeVO) {

    }


    @Override
    public void showTodayRankList(TodayRankListVO todayRankListVO) {

    }

    @Override
    public void showGlobalRankList(GlobalRankListVO globalRankListVO) {

    }

    @Override
    public void showGiftItem(SmartCardGiftItemVO smartCardGiftItemVO) {

    }

    @Override
    public void showRedeemGiftItem(SmartCardRedeemGiftItemVO smartCardRedeemGiftItemVO) {

    }

    @Override
    public void showLeadersBoardStatus(LeadersBoardStatusVO leadersBoardStatusVO) {

    }

    @Override
    public void showLeadersBoardFirstResponse(LeadersBoardFirstResponseVO leadersBoardFirstResponseVO) {

    }

    @Override
    public void showBalance(SmartCardBalanceVO smartCardBalanceVO) {

    }

    /**
     * Swaps the loader back for the content and tells the host that loading has finished.
     */
    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loaderLayout.setVisibility(View.GONE);
        resultHost.onSearchStateChanged(true);
    }

    /**
     * The flag only selects the caption: true shows please_wait for a status refresh, and false
     * shows getting_things_done for a new top-up.
     */
    private void showLoading(boolean isMobileValidated) {
        contentLayout.setVisibility(View.GONE);
        loaderLayout.setVisibility(View.VISIBLE);
        resultHost.onSearchStateChanged(false);
        TextView title = rootView.findViewById(R.id.progress_title_id);
        title.setText(baseActivity.getResources().getString(isMobileValidated ? R.string.please_wait: R.string.getting_things_done));

    }

    @Override
    public void onClick(View v) {
        // Click handler shared by the views that bindItemViews registers with this fragment.
        switch (v.getId()) {
            case R.id.rl_navigation_id:
				AnalyticsTracker.trackRedeemItemAction("Social_Smart_Card", "Redeem", "Navigate to My Gifts AFTER PAY Success", item, redeemItem);
                Bundle giftsBundle = new Bundle();
                // My Gifts is told the user came from a redeem only when the gift type is "Sent";
                // giftType must be non-null here.
                giftsBundle.putBoolean("is_coming_from_redeem", giftType.equals("Sent"));
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.MY_GIFTS_ACTIVITY, giftsBundle, true);
                break;
            case R.id.iv_close_id:
                baseActivity.onBackPressed();
                break;
            case R.id.rl_coupon_detail_id:
				AnalyticsTracker.trackRedeemItemAction("Social_Smart_Card", "Redeem", "Redeem Tap Details AFTER PAY Success", item, redeemItem);
				showSuccessSheet();
                break;
            case R.id.civ_photo:
                // The id is joined to an empty string to pass it on as text.
                ProfileNavigator.openProfile("" + redeemItem.getGiftTo().getId());
                break;
            case R.id.iv_delete_id:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before deleting; only the delete button reaches the presenter, and
     * cancel just closes the dialog.
     */
    public void showDeleteDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.popup_common, null);
        final Dialog dialog = DialogUtils.showMessageDialog(baseActivity, getString(R.string.are_you_sure_you_want_to_delete_permanently), contentView);

        Button deleteButton = contentView.findViewById(R.id.bt_ok);
        deleteButton.setText(getString(R.string.delete));
        Button cancelButton = contentView.findViewById(R.id.bt_cancel);
        cancelButton.setText(getString(R.string.cancel_big));

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The overlay stays visible until onAttach2 hides it, which showSuccess does.
                loaderView.setVisibility(View.VISIBLE);
                DeleteRedeemItemPO deleteRedeemItemPO = new DeleteRedeemItemPO();
                deleteRedeemItemPO.setItemId(redeemItem.getId());
                presenter.deleteRedeemItem(deleteRedeemItemPO);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Hides the overlay loader that showDeleteDialog made visible.
     */
    @Override
    public void onAttach2() {
        loaderView.setVisibility(View.GONE);
    }


    /**
     * Shows the redeemed item's details in a bottom sheet.
     */
    private void showSuccessSheet() {
        final View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_redeem_success, null);
        final TextView content = sheetView.findViewById(R.id.tv_content_id);
        // The item content is HTML; LinkMovementMethod on the next line makes the links in it
        // respond to taps.
        content.setText(Html.fromHtml(item.getContent()));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        final Dialog topupDialog = new BottomSheetDialog(baseActivity, R.style.BottomSheetDialog);
        topupDialog.setContentView(sheetView);
        topupDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // design_bottom_sheet is the container that BottomSheetDialog puts around the
                // content view, and its behavior controls the sheet's states.
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) topupDialog.findViewById(R.id.design_bottom_sheet));
                // With collapsing skipped and the state set to expanded, the sheet opens at full
                // height and dragging it down hides it without stopping half way.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        topupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, whether from the cross, the back key or a tap outside
				// the sheet.
				AnalyticsTracker.trackRedeemItemAction("Social_Smart_Card", "Redeem", "Redeem Close Details Back Drop AFTER PAY Success", item, redeemItem);

            }
        });
        ImageView close = sheetView.findViewById(R.id.iv_cross_id);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topupDialog.dismiss();
            }
        });
        topupDialog.show();
    }

    /**
     * Shows the recharge sheet that asks for the mobile number; a non-null result shows its error message.
     */
    private void buildRechargeSheet(TopupItemVO topupItemVO, boolean isTopupAttempt) {
        // isTopupAttempt is true only when showTopupItem reopens the sheet after a failed top-up;
        // the dial button opens a new sheet with false.
        rechargeFailed = isTopupAttempt;
        final View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_redeem_recharge, null);
        // Saved so the keyboard observer can move this sheet while it is on screen.
        bottomSheetView = sheetView.findViewById(R.id.rl_bottom_view);
        ImageView itemImage = sheetView.findViewById(R.id.recharge_iv_item_id);
        AppHelper.loadLocalImage(item.getImage(), itemImage);
        TextView itemName = sheetView.findViewById(R.id.recharge_item_level_id);
        itemName.setText(item.getTitle());
        TextView itemVoucher = sheetView.findViewById(R.id.recharge_item_voucher_id);
        itemVoucher.setText(item.getCurrencySymbol() + " " + item.getPrice() + " " + item.getPriceLabel());
        final RelativeLayout nextButton = sheetView.findViewById(R.id.next_btn);
        // Next stays disabled until the text watcher sees exactly ten characters.
        nextButton.setEnabled(false);
        final EditText editText = sheetView.findViewById(R.id.et_phone_number);
        editText.requestFocus();
        AppHelper.toggleKeyboard(baseActivity, editText);
        final TextView headerText = sheetView.findViewById(R.id.tv_number_header);

        // The watcher is added before the retry prefill, so filling in mobileNumber also runs
        // afterTextChanged once with rechargeFailed set.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String enteredText = editable.toString().trim();
                // Length is measured after trimming, so spaces at either end do not count toward
                // the ten characters.
                if (enteredText.length() == 10) {
                    // On a retry, the prefilled ten-digit number lands here: the failure is logged
                    // once, the flag is cleared and Next stays disabled, so the user must edit the
                    // number before the next ten-character entry enables it.
                    if (rechargeFailed) {
                        rechargeFailed = false;
						AnalyticsTracker.trackRedeemItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Recharge Mobile", "Recharge Mobile Failed", redeemItem, item);
                    } else {
                        // Resets the red error colour left by a wrong number and allows Next.
                        editText.setTextColor(getResources().getColor(R.color.black_3c3c3c));
                        nextButton.setEnabled(true);
                    }
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        /** Retry after a failed top-up: show the error and prefill the number **/
        if (topupItemVO != null) {
            headerText.setTextColor(getResources().getColor(R.color.color_f44336));
            headerText.setText(topupItemVO.getMessage());
            editText.setTextColor(getResources().getColor(R.color.color_f44336));

            editText.setText(mobileNumber);
            editText.setSelection(mobileNumber.length());
        }
        final Dialog topupDialog = new BottomSheetDialog(baseActivity, R.style.BottomSheetDialog);
        topupDialog.setContentView(sheetView);
        topupDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) topupDialog.findViewById(R.id.design_bottom_sheet));
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        topupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard using the inherited messageInput field as the reference view
                // whenever the sheet closes.
                AppHelper.hideKeyboard(baseActivity, messageInput);
				AnalyticsTracker.trackRedeemItemAction("Social_Smart_Card", "Redeem", "Redeem Close Details Back Drop AFTER PAY Success", item, redeemItem);
            }
        });
        ImageView close = sheetView.findViewById(R.id.iv_cross_id);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing also runs the dismiss listener, so a tap on the cross logs both this
                // close event and the back-drop event.
                topupDialog.dismiss();
                AppHelper.hideKeyboard(baseActivity, messageInput);
				AnalyticsTracker.trackRedeemItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Recharge Mobile", "Recharge Mobile Closed", redeemItem, item);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next checks the number again because the button can be enabled while the text is
                // later changed.
                String mobile = editText.getText().toString().trim();
                if (isValidMobile(mobile)) {
                    AppHelper.hideKeyboard(baseActivity, editText);
                    // Stored before the request so that a failed reply can prefill it when the
                    // sheet is rebuilt.
                    mobileNumber = mobile;
                    topupDialog.dismiss();
                    headerText.setTextColor(getResources().getColor(R.color.black_3c3c3c));
                    headerText.setText(getResources().getString(R.string.enter_mobile_number));
                    editText.setTextColor(getResources().getColor(R.color.black_3c3c3c));
                    // Passing false shows the getting_things_done caption while the top-up request
                    // for the redeemed item's top-up id is sent.
                    showLoading(false);
                    TopupItemPO topupItemPO = new TopupItemPO();
                    topupItemPO.setItemId(redeemItem.getTopupid());
                    topupItemPO.setMobile(mobile);
                    presenter.fetchTopupItem(topupItemPO);
					AnalyticsTracker.trackRedeemItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Recharge Mobile", "Recharge Mobile Next Tapped", redeemItem, item);
                } else {
                    // A wrong number turns the header and the text red and disables Next until the
                    // watcher sees ten characters again.
                    headerText.setTextColor(getResources().getColor(R.color.color_f44336));
                    headerText.setText(getResources().getString(R.string.wrong_mobile_number));
                    editText.setTextColor(getResources().getColor(R.color.color_f44336));
                    nextButton.setEnabled(false);

                }
            }
        });
        topupDialog.show();
    }

    /**
     * Returns true exactly when the string has ten characters, for example 9876543210 passes and a
     * nine-digit entry fails.
     */
    private boolean isValidMobile(String mobileNumber) {
        if (mobileNumber.isEmpty()) {
            return false;
        } else if (mobileNumber.length() != 10) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showTopupItem(TopupItemVO topupItemVO) {
        showContent();
        // Three cases: success with the mobile flag set reopens the sheet with the server message,
        // plain success draws the result, and any other status also reopens the sheet as a retry.
        if (topupItemVO.getStatus() == ResultCode.SUCCESS.getValue()) {
            // getErrorMobile is checked for null before it is unboxed, so a missing flag counts as
            // false.
            if (topupItemVO.getErrorMobile() != null && topupItemVO.getErrorMobile()) {
                buildRechargeSheet(topupItemVO, true);
            } else {
                showTopupResult(topupItemVO);
            }

        } else {
            buildRechargeSheet(topupItemVO, true);
        }

    }

    private void showTopupResult(TopupItemVO topupItemVO) {

        List<Message> messageList = topupItemVO.getTopupItem().getMessages();
        // Nothing changes on screen when the top-up carries no message list.
        if (messageList != null) {
            RelativeLayout rl_spent_coin_parent_id = rootView.findViewById(R.id.spent_coint_parent_id);
            rl_spent_coin_parent_id.setVisibility(View.GONE);
            RelativeLayout rl_topup_parent = rootView.findViewById(R.id.rl_topup_success_parent);
            rl_topup_parent.setVisibility(View.VISIBLE);

            // The first message fills the paid-item row; the fields are shown as the server sends
            // them.
            Message topupSuccessFirstMessage = messageList.get(0);

            TextView messageTitle = rootView.findViewById(R.id.topup_success_title_id);
            messageTitle.setText(topupSuccessFirstMessage.getHeading());
            TextView tv_card_price = rootView.findViewById(R.id.tv_card_price);
            tv_card_price.setText(topupSuccessFirstMessage.getItem());
            TextView tv_card_Date = rootView.findViewById(R.id.tv_card_date);
            tv_card_Date.setText(topupSuccessFirstMessage.getTime());

            TextView tv_spent_coin = rootView.findViewById(R.id.tv_spent_coin);
            tv_spent_coin.setText(topupSuccessFirstMessage.getSpent());


            // The second message carries the recharge status, so the list must hold at least two
            // entries.
            Message topupSuccessMessage = messageList.get(1);
            final String message = topupSuccessMessage.getHeading();

            TextView rechargeMessage = rootView.findViewById(R.id.topup_success_title_id_second);
            rechargeMessage.setText(message);
            TextView tvcardprice = rootView.findViewById(R.id.tv_card_price_second);
            tvcardprice.setText(topupSuccessMessage.getItem());

            TextView tv_card_Date_second = rootView.findViewById(R.id.tv_card_date_second);
            tv_card_Date_second.setText(topupSuccessMessage.getTime());
            final ImageView iv_topup_status = rootView.findViewById(R.id.topup_iv_success_id_second);
            RelativeLayout rl_title_status_parent = rootView.findViewById(R.id.successfull_parent_id);

			// The icon name picks the state: "success" shows the tick, "refresh" shows a refresh
			// icon that asks again, and any other value shows the failed icon with a retry button.
			if ((topupSuccessMessage.getIcon().equals("success"))) {
                rl_title_status_parent.setVisibility(View.VISIBLE);
                TextView messageTitle1 = rootView.findViewById(R.id.success_title_id);
                messageTitle1.setText(message);
				dialButton.setVisibility(View.GONE);
                iv_topup_status.setOnClickListener(null);
                iv_topup_status.setImageResource(R.drawable.ic_done_black_24);
                // A success reached after a refresh is logged as the refresh succeeding, and the
                // flag is cleared so later results log normally.
                if (refreshPending) {
                    refreshPending = false;
                    AnalyticsTracker.trackRedeemItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Recharge Mobile", "Redeem Click Refresh Recharge State Success On Item Detail", redeemItem, item);
                } else {
                    AnalyticsTracker.trackRedeemItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Recharge Mobile", "Recharge Mobile Success", redeemItem, item);
                }
            } else if ((topupSuccessMessage.getIcon().equals("refresh"))) {
                // Marks the status as pending so that the next success counts as the result of
                // this refresh.
                refreshPending = true;
                rl_title_status_parent.setVisibility(View.GONE);
				dialButton.setVisibility(View.GONE);
				iv_topup_status.setImageResource(R.drawable.ic_refresh_black_24dp);
                // Tapping refresh shows the please_wait loader and requests the status for the
                // same top-up id.
                iv_topup_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading(true);
                        TopupItemStatusPO topupItemStatusPO = new TopupItemStatusPO();
                        topupItemStatusPO.setTopupId(redeemItem.getTopupid());
                        presenter.fetchTopupItemStatus(topupItemStatusPO);
						AnalyticsTracker.trackRedeemItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Recharge Mobile", "Redeem Click Refresh Recharge State On Item Detail", redeemItem, item);
					}
                });
            } else {
                rl_title_status_parent.setVisibility(View.GONE);
                iv_topup_status.setOnClickListener(null);
                iv_topup_status.setImageResource(R.drawable.i_failed);
				// The retry text goes onto the dial button, whose click from bindItemViews opens a
				// new recharge sheet for top-up items.
				dialButton.setVisibility(View.VISIBLE);
				dialButton.setText(getResources().getString(R.string.retry_recharge));
                AnalyticsTracker.trackRedeemItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Redeem", "Redeem Click Refresh Recharge State Failed On Item Detail", redeemItem, item);

            }

        }
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer is removed while the screen is paused, so keyboard changes then do not move
        // the sheet.
        keyboardHeightProvider.setObserver(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment again each time the screen returns to the front.
        keyboardHeightProvider.setObserver(this);

    }


    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The presenter is created before the views are bound, because the dial, delete and
        // recharge handlers all call it.
        presenter = new SmartCardPresenter(this);
        loaderView = rootView.findViewById(R.id.loader_view);
        bindItemViews();
    }

    private void bindItemViews() {
        // Everything below, including creation of the keyboard provider, depends on item having
        // been passed in the arguments.
        if (item != null) {
            loaderLayout = rootView.findViewById(R.id.redeem_loader_view);
            contentLayout = rootView.findViewById(R.id.rl_parent_container_id);
            keyboardHeightProvider = new KeyboardHeightProvider(baseActivity);
            // start is posted to the parent layout's message queue so it runs after the current
            // layout work rather than during setup.
            rootView.findViewById(R.id.m_parent_layout).post(new Runnable() {
                @Override
                public void run() {
                    keyboardHeightProvider.start();
                }
            });
            // Gift items show the recipient header, the spent-coin line and the close and delete
            // icons, and hide the plain success title.
            if (redeemItem.getGift()) {
                RelativeLayout parentLayout = rootView.findViewById(R.id.rl_subheader_id);
                parentLayout.setVisibility(View.VISIBLE);
                RelativeLayout successParent = rootView.findViewById(R.id.successfull_parent_id);
                successParent.setVisibility(View.GONE);
                RelativeLayout coin_spent_info_parent_id = rootView.findViewById(R.id.coin_spent_info_parent_id);
                coin_spent_info_parent_id.setVisibility(View.VISIBLE);
                ImageView closeIcon = rootView.findViewById(R.id.iv_close_id);
                closeIcon.setOnClickListener(this);
                ImageView deleteIcon = rootView.findViewById(R.id.iv_delete_id);
                deleteIcon.setOnClickListener(this);
                TextView spentCoin = rootView.findViewById(R.id.tv_spent_message_id);
                // The coin count is written with a leading space, for example 250 becomes " 250
                // coins".
                spentCoin.setText(" " + redeemItem.getCoin() + " coins");
                RelativeLayout spentCoinParent = rootView.findViewById(R.id.spent_coint_parent_id);
                spentCoinParent.setVisibility(View.GONE);

                CircleImageView profilePic = rootView.findViewById(R.id.civ_photo);
                profilePic.setOnClickListener(this);
                AppHelper.loadLocalImage(redeemItem.getGiftTo().getProfileImage(), profilePic);
                TextView senderName = rootView.findViewById(R.id.tv_name_id);
                senderName.setText("Gift sent to " + redeemItem.getGiftTo().getFirstName());
                TextView valueDetails = rootView.findViewById(R.id.tv_voucher_info_id);
                valueDetails.setText(item.getCurrencySymbol() + " " + item.getPrice() + " " + category);
                TextView dateDetails = rootView.findViewById(R.id.tv_date_info_id);
                dateDetails.setText(redeemItem.getRedeemedOnDetail());
                // The banner width is the screen width and its height two thirds of it, for
                // example 1080 pixels wide gives 720 pixels high.
                if (!item.getImageGifting().isEmpty()) {
                    Display display = baseActivity.getWindowManager().getDefaultDisplay();
                    Point outPoint = new Point();
                    display.getSize(outPoint);
                    int mDeviceWidth = outPoint.x;
                    int mDeviceHeight = mDeviceWidth * 2 / 3;
                    ImageView view = rootView.findViewById(R.id.iv_background_id);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = mDeviceWidth;
                    params.height = mDeviceHeight;
                    view.setLayoutParams(params);
                    // Color.parseColor throws for a string it cannot read, so the gifting
                    // background has to be a colour string such as #RRGGBB.
                    view.setBackgroundColor(Color.parseColor(item.getBackgroundGifting()));
                    AppHelper.loadMediaImage(item.getImageGifting(), item.getImageGifting(), view);
                }
            }
            TextView title = rootView.findViewById(R.id.success_title_id);
            title.setText(resultMessage);
            RelativeLayout rl_generic_parent = rootView.findViewById(R.id.title_parent_id);
            RelativeLayout rl_recharge_parent = rootView.findViewById(R.id.recharge_voucher_parent_id);
            // Top-up items use the recharge card with a country caption, and other items use the
            // generic card with a valid-until date.
            if (item.getTopup()) {
                rl_generic_parent.setVisibility(View.GONE);
                rl_recharge_parent.setVisibility(View.VISIBLE);
                ImageView itemImage = rootView.findViewById(R.id.recharge_iv_item_id);
                AppHelper.loadLocalImage(item.getImage(), itemImage);
                TextView itemName = rootView.findViewById(R.id.recharge_item_level_id);
                itemName.setText(item.getTitle());
                TextView itemVoucher = rootView.findViewById(R.id.recharge_item_voucher_id);
                itemVoucher.setText(item.getCurrencySymbol() + " " + item.getPrice() + " " + item.getPriceLabel());
                TextView itemCountry = rootView.findViewById(R.id.recharge_tv_country_name_id);
                itemCountry.setText(item.getCountryCaption());
            } else {
                rl_generic_parent.setVisibility(View.VISIBLE);
                rl_recharge_parent.setVisibility(View.GONE);
                ImageView itemImage = rootView.findViewById(R.id.iv_item_id);
                AppHelper.loadLocalImage(item.getImage(), itemImage);
                TextView itemName = rootView.findViewById(R.id.item_level_id);
                itemName.setText(item.getTitle());
                TextView itemVoucher = rootView.findViewById(R.id.item_voucher_id);
                itemVoucher.setText(item.getCurrencySymbol() + " " + item.getPrice() + " " + item.getPriceLabel());
                TextView validUpto = rootView.findViewById(R.id.valid_upto_id);
                validUpto.setText(redeemItem.getValidUpto());
                TextView country = rootView.findViewById(R.id.tv_country_name_id);
                country.setText(item.getCountryCaption());
            }
            dialButton = rootView.findViewById(R.id.dial_button_id);
            // The button shows when the item is a top-up or has a dial pattern, and never for a
            // "Sent" gift; for example a received item with dial pattern *123# shows it.
            if (((item.getTopup())||(!redeemItem.getDialPattern().isEmpty())) && (!giftType.equals("Sent"))) {
                dialButton.setVisibility(View.VISIBLE);
                dialButton.setText(redeemItem.getDialText());
                dialButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blocked user gets the disabled-account popup instead of either action.
                        if (!AppHelper.isUserBlocked()) {
                            if (item.getTopup()) {
                                buildRechargeSheet(null, false);
								AnalyticsTracker.trackRedeemItemCategoryAction(redeemItem.getCategory(), "Social_Smart_Card", "Redeem", "Redeem Click Recharge Now On Item Detail", redeemItem, item);
							} else {
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + redeemItem.getDialPattern()));
                                // ACTION_DIAL opens the dialer with the number filled in without
                                // placing the call; when no app can handle it, a toast is shown
                                // instead.
                                if (callIntent.resolveActivity(baseActivity.getPackageManager()) != null) {
                                    startActivity(callIntent);
                                } else {
                                    Toast.makeText(baseActivity, "Not available", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            AppHelper.showDisabledAccountPopup(baseActivity);
                        }
                    }
                });
            } else {
                dialButton.setVisibility(View.GONE);
            }
            ((TextView) rootView.findViewById(R.id.coupon_name_id)).setText(item.getCategory() + " CODE");

            TextView couponCodeTextView = rootView.findViewById(R.id.coupon_code_id);
            couponCodeTextView.setText(redeemItem.getRedeemUniqueId());
            // A long press copies the coupon code to the clipboard.
            couponCodeTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AppHelper.copyTextToClipboard(couponCodeTextView);
                    // Returning false leaves the long click unconsumed, so the view's own
                    // long-click handling still runs.
                    return false;
                }
            });
            ((TextView) rootView.findViewById(R.id.tv_spent_coins_id)).setText(redeemItem.getRedeemedOnDetail() + ", You spent " + redeemItem.getCoin() + " coins");
            rootView.findViewById(R.id.divider_id3).setVisibility(View.VISIBLE);

            RelativeLayout doneButton = rootView.findViewById(R.id.rl_navigation_id);
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setOnClickListener(this);
            RelativeLayout rl_coupon_parent = rootView.findViewById(R.id.rl_coupon_detail_id);
            View divider = rootView.findViewById(R.id.divider_id);
            View divider2 = rootView.findViewById(R.id.divider_id2);
            // An empty detail label hides the coupon row and both dividers around it; otherwise
            // the row opens showSuccessSheet through onClick.
            if (item.getDetailLabel().isEmpty()) {
                rl_coupon_parent.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            } else {
                rl_coupon_parent.setOnClickListener(this);
                ((TextView) rootView.findViewById(R.id.tv_coupon_header_id)).setText(item.getDetailLabel());
                ((TextView) rootView.findViewById(R.id.tv_coupon_added_id)).setText(item.getDetailShortContent());

            }
        }
    }
}
