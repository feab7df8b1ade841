/*
 * Shows the result of a smart-card gift redemption. initViews reads the result, the redeemed item,
 * the category and the gift type from the launching intent's "BUNDLE_DATA" bundle, hosts a
 * RedeemResultFragment built from that same bundle, and wires the toolbar's back and overflow
 * buttons. Each click on back, overflow or the bottom sheet's delete entry logs an analytics event
 * with the first result item detail and the current smart card balance, then goes back, opens the
 * bottom sheet or asks the fragment for its delete dialog. The fragment shows or hides the toolbar
 * through onSearchStateChanged.
 */
package com.obvotor.socialcard.smartcard.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.smartcard.Item;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardVO;

import app.analytics.AnalyticsTracker;
import app.redeem.item.GiftSearchListener;
import app.redeem.item.RedeemResultFragment;

public class RedeemResultActivity extends BaseActivity implements View.OnClickListener, GiftSearchListener {

    /**
     * Set once in initViews from the bundle and read by every analytics call; getItemDetail() must
     * hold at least one entry, since each event passes element 0.
     */
    public SmartCardRedeemGiftItemVO redeemResultItem;
    public Item redeemItem;
    public String giftType;
    public String category;
    /**
     * The fragment in R.id.container, either the one restored by the fragment manager or a new
     * RedeemResultFragment; only the delete path uses it.
     */
    public Fragment fragment;
    /**
     * Rebuilt on every showOverflowMenu call, so the delete branch of onClick can only run after
     * the menu has created it.
     */
    public Dialog bottomSheetDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

    }

    /**
     * Requires the "BUNDLE_DATA" bundle and a non-null "gift_type", because equals is called on it
     * directly.
     */
    public final void initViews() {
        setContentView(R.layout.activity_redeem_result);

        Bundle bundle = getIntent().getBundleExtra("BUNDLE_DATA");
        redeemResultItem = (SmartCardRedeemGiftItemVO) bundle.getSerializable("redeem_result_item");
        redeemItem = (Item) bundle.getSerializable("redeem_item");
        category = bundle.getString("category");
        giftType = bundle.getString("gift_type");

        // For "Sent" the whole toolbar container is hidden, so the back and overflow listeners are
        // never attached and only the system back leaves the screen.
        if (giftType.equals("Sent")) {
            LinearLayout toolbarContainer = findViewById(R.id.sagoon_toolbar_container);
            toolbarContainer.setVisibility(View.GONE);
        } else {
            // The title comes from the item's own category, not from the bundle's "category",
            // which only feeds analytics.
            setupToolbar(redeemItem.getCategory(), false);

            View iv_back = toolbar.findViewById(R.id.iv_back_icon_id);
            iv_back.setOnClickListener(this);

            View iv_more = toolbar.findViewById(R.id.iv_more_id);
            iv_more.setVisibility(View.VISIBLE);
            iv_more.setOnClickListener(this);
        }

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up first to avoid stacking a second copy in the container.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = addFragment(RedeemResultFragment.newInstance(bundle), null, false);
        }

    }


    @Override
    public void onClick(View v) {
        // Read again on each click so every event carries the balance current at that moment.
        final SocialSmartCardVO smartCardVO = SagoonApplication.getInstance().getPreferenceHelper().getSocialSmartCard();
        switch (v.getId()) {
            case R.id.iv_back_icon_id:

                AnalyticsTracker.trackRedeemItemCoinBalanceAction(category, "Social_Smart_Card",
                        "Redeem", "Redeem Click CROSS AFTER PAY Success", redeemItem,
                        redeemResultItem.getItemDetail().get(0), smartCardVO.getSmartcard().getBalance());


                super.onBackPressed();
                break;

            case R.id.iv_more_id:

                AnalyticsTracker.trackRedeemItemCoinBalanceAction(category, "Social_Smart_Card",
                        "Redeem", "Redeem Click OVERFLOW AFTER PAY Success", redeemItem,
                        redeemResultItem.getItemDetail().get(0), smartCardVO.getSmartcard().getBalance());

                showOverflowMenu();
                break;


            // tv_delete only gets this listener inside showOverflowMenu, so this case is reached
            // only from the bottom sheet.
            case R.id.tv_delete:
                // dismiss also fires the dismiss listener set in showOverflowMenu, so a delete
                // logs the cancel event as well as the delete event.
                bottomSheetDialog.dismiss();

                AnalyticsTracker.trackRedeemItemCoinBalanceAction(category, "Social_Smart_Card",
                        "Redeem", "Redeem Click DELETE FROM OVERFLOW AFTER PAY Success",
                        redeemItem, redeemResultItem.getItemDetail().get(0), smartCardVO.getSmartcard().getBalance());

                // The fragment owns the actual deletion; the activity only asks it to show its
                // confirmation dialog.
                if (fragment != null && fragment instanceof RedeemResultFragment) {
                    ((RedeemResultFragment) fragment).showDeleteDialog();
                }

                break;

        }
    }

    public void showOverflowMenu() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_redeem_actions, null);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        // Runs on every dismissal of this sheet, whether by swipe, outside tap or the delete
        // branch.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                final SocialSmartCardVO smartCardVO = SagoonApplication.getInstance().getPreferenceHelper().getSocialSmartCard();
                AnalyticsTracker.trackRedeemItemCoinBalanceAction(category, "Social_Smart_Card",
                        "Redeem", "Redeem Click CANCEL FROM OVERFLOW AFTER PAY Success",
                        redeemItem, redeemResultItem.getItemDetail().get(0), smartCardVO.getSmartcard().getBalance());
            }
        });


    }

    @Override
    public void onSearchStateChanged(boolean isOpen) {
        // The divider follows the toolbar: both are shown while the search is open and hidden when
        // it closes.
        if (toolbar != null) {
            toolbar.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            findViewById(R.id.divider1_id).setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Nothing needs resetting on close; visibility is already handled by onSearchStateChanged.
     */
    @Override
    public void onSearchClosed() {

    }
}
