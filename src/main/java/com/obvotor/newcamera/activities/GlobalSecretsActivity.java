/*
 * Hosts the global feed: a GlobalSecretsFragment is held in countryListFragment, and the activity
 * answers its callbacks. Most of the feed and toggle callbacks have empty bodies. Header actions
 * either go back or open a bottom sheet where the user picks which countries to follow. Confirming
 * that sheet sends the followed and unfollowed country ids to the server, overwrites the saved
 * country list and tells the fragment to rebuild its tabs. A granted result for request code 10
 * asks the fragment to refresh its selected page.
 */
package com.obvotor.newcamera.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ManageCountryPO;
import com.obvotor.model.vo.GlobeCountry;

import app.analytics.AnalyticsTracker;
import app.network.ApiClients;
import app.navigation.AppHelper;
import app.ui.adapter.GlobeCountryAdapter;
import app.camera.video.GlobalSecretsFragment;
import app.secret.share.FeedController;
import app.events.ListItemData;
import app.listener.ToggleListener;
import app.callback.ApiCallback;
import app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GlobalSecretsActivity extends BaseActivity implements FeedController.FeedCallbacks, View.OnClickListener, GlobalSecretsFragment.HeaderActionListener, ToggleListener {
    public Fragment countryListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate runs.
        StatusBarUtil.setStatusBarColor(getResources().getColor(R.color.color_1D1E23), GlobalSecretsActivity.this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_secrets);
        RelativeLayout parentVerifyViewId = findViewById(R.id.verrified_view_id);
        // On a fresh start the fragment is added. After recreation the one restored into the
        // container is picked up, so the reference is valid without adding a duplicate.
        if (savedInstanceState == null) {
            loadCountryFragment();
        } else {
            countryListFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void loadCountryFragment() {
        RelativeLayout parentVerifyViewId = findViewById(R.id.m_parent_layout);
        // Keeps the fragment that addFragment returns, so later calls can reach
        // refreshSelectedFragment and setupTabs on it.
        countryListFragment = addFragment(new GlobalSecretsFragment(), null, false);

    }

    @Override
    public void handleArguments(Bundle state) {

    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void setRefreshing(boolean loading) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onItemSelected(ListItemData data) {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onViewStateChanged(boolean visible, boolean fromHide) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], final int[] grantResults) {
        if (requestCode == 10) {
            // Only the first result is checked. A value of 0 equals
            // PackageManager.PERMISSION_GRANTED, and an empty result array is ignored.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                if (countryListFragment instanceof GlobalSecretsFragment) {
                    ((GlobalSecretsFragment) countryListFragment).refreshSelectedFragment();
                }
            }
        }
    }

    @Override
    public void requestMobileVerification() {
        // The string passed with the sheet names the screen the request came from.
        AppHelper.showVerifyNumberSheet(GlobalSecretsActivity.this, "GlobalSecretActivity");
    }


    @Override
    public void handlePushAction(Bundle bundle) {

    }

    @Override
    public void openGlobalView() {

    }

    @Override
    public void openProfile() {

    }

    @Override
    public void openOwnProfile() {

    }

    // The feed's messages (a hide, a report) and its comment box opening (false) or closing (true).
    @Override
    public void onToggled(boolean isFirstRun) {
    }

    @Override
    public void onValueSet(String message) {
        AppHelper.showSnackbarIfNotEmpty(message);
    }

    @Override
    public void onHeaderAction(boolean isBackAction) {
        // true means the header's back control was pressed. Any other header action opens the
        // country sheet.
        if (isBackAction) {
            onBackPressed();
        } else {
            showCountrySheet();
        }
    }

    /**
     * Builds a new sheet on every call from the saved country list. The adapter holds the follow
     * toggles, and nothing is saved until the confirm button is pressed.
     */
    public void showCountrySheet() {
        AnalyticsTracker.trackGlobeScreenAction("Country Setting Button Clicked", "Country Wise Listing Screen");
        List<GlobeCountry> countryList = SagoonApplication.getInstance().getPreferenceHelper().getGlobalCountryList();

        View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_manage_country, null);

        TextView tv_header = dialogView.findViewById(R.id.tv_header_id);
        tv_header.setText(getResources().getString(R.string.customize_content));

        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_user_list);
        Button notNow = dialogView.findViewById(R.id.bt_not_now);
        Button connect = dialogView.findViewById(R.id.bt_connect);
        recyclerView.setLayoutManager(new LinearLayoutManager(GlobalSecretsActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final GlobeCountryAdapter adapter = new GlobeCountryAdapter(GlobalSecretsActivity.this, new GlobeCountryAdapter.CountryFollowListener() {
            @Override
            public void onFollowingStateChanged(boolean isNotEmpty) {
                if (isNotEmpty) {
                    connect.setTextColor(getResources().getColor(R.color.blue_4440c7));
                    connect.setEnabled(true);
                } else {
                    connect.setTextColor(getResources().getColor(R.color.grey_38));
                    connect.setEnabled(false);
                }
            }
        });

        recyclerView.setAdapter(adapter);

        adapter.setCountries(countryList);

        final BottomSheetDialog dialog = new BottomSheetDialog(GlobalSecretsActivity.this, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // Skipping the collapsed state makes the sheet open fully expanded and close
                // straight to hidden.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Rebinds the rows once the sheet is shown.
                adapter.notifyDataSetChanged();
            }
        });
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AnalyticsTracker.trackGlobeScreenAction("Cancel Button Clicked", "Country Setting Screen");
            }
        });
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first, so any failure below leaves it closed with nothing
                // saved and no message.
                dialog.dismiss();
                try {
                    List<GlobeCountry> countryList = adapter.getCountries();

                    // Sets drop duplicate ids. Each id is parsed with Integer.parseInt, so a
                    // non-numeric id throws, and the catch below then skips the request and the
                    // save.
                    Set<Integer> follwingItems = new HashSet<>();
                    Set<Integer> unfollow = new HashSet<>();

                    List<String> unfollowItems = new ArrayList<>();
                    String followcountryName = "";
                    // Each country is sorted by its follow toggle into the follow or unfollow id
                    // set. The names of followed countries are collected, and the first one is
                    // kept for tracking.
                    for (GlobeCountry item : countryList) {
                        if (item.getFollowing()) {
                            if (followcountryName.isEmpty()) {
                                followcountryName = item.getCountryName();
                            }
                            unfollowItems.add(item.getCountryName());
                            follwingItems.add(Integer.parseInt(item.getCountryId()));
                        } else {
                            unfollow.add(Integer.parseInt(item.getCountryId()));
                        }
                    }
                    // Nothing is sent or saved when no country is followed.
                    if (follwingItems.size() < 1) {
                        return;
                    }
                    if (unfollowItems.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (String s : unfollowItems) {
                            sb.append(s);
                            sb.append(",");
                        }
                        // Joins the names with commas and drops the last comma, e.g. A and B give
                        // "A,B," and then "A,B".
                        String confirmedUnfollowItems = sb.deleteCharAt(sb.length() - 1).toString();
                        AnalyticsTracker.trackGlobeCountryAction("Initial Globe View Load With India", "Country Setting Screen", followcountryName);
                        AnalyticsTracker.trackGlobeCountryAction("Done Button Clicked", "Country Setting Screen", confirmedUnfollowItems);
                    }

                    ManageCountryPO manageCountryPO = new ManageCountryPO();
                    manageCountryPO.setFollowCountryIds(follwingItems.toArray());
                    manageCountryPO.setUnFollowCountryId(unfollow.toArray());
                    // The server result is ignored in both callbacks. The local list below is
                    // saved right away, whether or not the request succeeds.
                    ApiClients.mainRepositoryFactory().manageCountrySelection(new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {

                        }

                        @Override
                        public void onFailure(Object result) {

                        }
                    }, manageCountryPO);

                    // The saved list is replaced with the adapter's edited copy, then the fragment
                    // rebuilds its tabs from it. The cast assumes countryListFragment is a
                    // GlobalSecretsFragment; otherwise the exception is swallowed.
                    SagoonApplication.getInstance().getPreferenceHelper().clearGlobalCountryList();
                    SagoonApplication.getInstance().getPreferenceHelper().saveGlobalCountryList(countryList);
                    ((GlobalSecretsFragment) countryListFragment).setupTabs();
                } catch (Exception ignored) {
                }

            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The back icon and the country icon lead to the same actions as the header callbacks.
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;
            case R.id.iv_icon_id:
                showCountrySheet();
                break;
        }
    }
}
