/*
 * Shows one redeemed gift: it reads the item and its gift type from the launching intent's bundle,
 * hosts a RedeemedItemFragment built from that same bundle, and adds a toolbar with back and
 * overflow buttons only for the "Redeemed" type. The overflow button and the search-closed
 * callback both open a bottom sheet whose delete entry hands off to the hosted fragment's delete
 * dialog. Each user action and each sheet dismissal is reported to AnalyticsTracker with the first
 * redeem item's category. Setup, the click handler and the sheet builder share the fragment and
 * bottom-sheet fields.
 */
package com.obvotor.socialcard.smartcard.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.redeem.item.GiftSearchListener;
import app.redeem.item.RedeemedItemFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.smartcard.RedeemedItem;
import com.obvotor.model.smartcard.RedeemedItemDetail;

public class MyGiftItemDetailActivity extends BaseActivity implements View.OnClickListener,
        GiftSearchListener {

    public RedeemedItem redeemedItem;
    public Dialog bottomSheetDialog;

    public Toolbar giftToolbar;

    public Fragment fragment;
    public String giftType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    public final void setupView() {
        setContentView(R.layout.activity_redeem_result);
        Intent intent = getIntent();
        // Requires a BUNDLE_DATA bundle holding redeem_item and gift_type, since both are
        // dereferenced on the next lines without null checks.
        Bundle bundle = intent.getBundleExtra("BUNDLE_DATA");
        redeemedItem = (RedeemedItem) bundle.getSerializable("redeem_item");
        giftType = bundle.getString("gift_type");
        RedeemedItemDetail redeemedItemDetail = redeemedItem.getRedeemedItemDetail();
        // For any gift type other than "Redeemed", the toolbar container is hidden and giftToolbar
        // stays null.
        if (!giftType.equals("Redeemed")) {
            LinearLayout toolBarHolder = findViewById(R.id.sagoon_toolbar_container);
            toolBarHolder.setVisibility(View.GONE);
        } else {
            // The toolbar title is the item detail's category, and the back and more buttons both
            // route to onClick by view id.
            giftToolbar = setupToolbar(redeemedItemDetail.getCategory(), false);
            View backButton = giftToolbar.findViewById(R.id.iv_back_icon_id);
            backButton.setOnClickListener(this);
            View moreButton = giftToolbar.findViewById(R.id.iv_more_id);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(this);
        }

        // After recreation the fragment manager has already restored the earlier fragment into
        // R.id.container, so a new one is added only on first creation. The field is kept for the
        // delete action in onClick.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = addFragment(RedeemedItemFragment.newInstance(bundle), null, false);
        }

    }

    @Override
    public void onSearchClosed() {
        // Closing search reopens the overflow sheet without the blocked-user check or the
        // analytics event that the more button applies.
        showOverflowMenu();
    }

    @Override
    public void onSearchStateChanged(boolean state) {
        // giftToolbar is null unless the gift type was "Redeemed". In that case neither the toolbar
        // nor the divider is toggled.
        if (giftToolbar != null) {
            // true shows the toolbar and its divider, and false hides both.
            giftToolbar.setVisibility(state ? View.VISIBLE : View.GONE);
            findViewById(R.id.divider1_id).setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_icon_id) {
            // Every branch reads getRedeemItems().get(0), so the item must carry at least one
            // redeem item.
            AnalyticsTracker.trackRedeemedItemDetailAction(redeemedItem.getRedeemItems().get(0).getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Click CROSS On Item Detail", redeemedItem.getRedeemedItemDetail());
            super.onBackPressed();
        } else if (id == R.id.iv_more_id) {
            // Blocked users get the disabled-account popup instead of the overflow sheet, and no
            // event is logged for them.
            if (AppHelper.isUserBlocked()) {
                AppHelper.showDisabledAccountPopup(MyGiftItemDetailActivity.this);
            } else {
                AnalyticsTracker.trackRedeemedItemDetailAction(redeemedItem.getRedeemItems().get(0).getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Click OVERFLOW On Item Detail", redeemedItem.getRedeemedItemDetail());
                showOverflowMenu();
            }
        } else if (id == R.id.tv_delete) {
            // tv_delete exists only inside the bottom sheet, so showOverflowMenu has already set
            // bottomSheetDialog before this branch can run.
            bottomSheetDialog.dismiss();
            AnalyticsTracker.trackRedeemedItemDetailAction(redeemedItem.getRedeemItems().get(0).getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Click Delete FROM OVERFLOW On Item Detail", redeemedItem.getRedeemedItemDetail());
            // The fragment owns the delete confirmation. If the container holds another fragment
            // type, the tap only closes the sheet and logs the event.
            if (fragment != null && fragment instanceof RedeemedItemFragment) {
                ((RedeemedItemFragment) fragment).showDeleteDialog();
            }
        }
    }


    public void showOverflowMenu() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.bottom_sheet_redeem_actions, null);
        TextView deleteTextView = view.findViewById(R.id.tv_delete);
        deleteTextView.setOnClickListener(this);
        // Each call builds a fresh sheet and replaces the field, so dismiss in onClick acts on the
        // most recent one.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        // The listener fires on every dismissal, including the one onClick performs before
        // deleting, and logs the cancel event each time.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AnalyticsTracker.trackRedeemedItemDetailAction(redeemedItem.getRedeemItems().get(0).getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Click Cancel OVERFLOW On Item Detail", redeemedItem.getRedeemedItemDetail());

            }
        });
    }
}
