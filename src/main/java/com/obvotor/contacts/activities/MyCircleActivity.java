package com.obvotor.contacts.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;

import app.analytics.AnalyticsTracker;
import app.camera.video.MyCircleFragment;
import app.navigation.AppHelper;

public class MyCircleActivity extends BaseActivity implements View.OnClickListener, MyCircleFragment.MyCircleHost {
    public View            divider;
    public RelativeLayout  verifiedView;
    public ImageView resyncIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setMenuItemVisible(false);
    }

    public final void setupViews() {
        setContentView(R.layout.activity_my_circle);
        // Runs after setContentView so the blocked-user view exists in the layout.
        AppHelper.checkBlockedUserView(this);
        ViewGroup toolbar = setupToolbar(getString(R.string.contacts), false);
        View backBtn = toolbar.findViewById(R.id.iv_back_icon_id);
        backBtn.setOnClickListener(this);
        // The shared toolbar icon is reused here as the resync button and made visible.
        resyncIcon = toolbar.findViewById(R.id.iv_icon_id);
        resyncIcon.setVisibility(View.VISIBLE);
        resyncIcon.setImageResource(R.drawable.ic_refresh_black_24dp);
        resyncIcon.setOnClickListener(this);

        // Verification bar
        verifiedView = findViewById(R.id.verrified_view_id);
        TextView verifyTextView = verifiedView.findViewById(R.id.tv_verify_id);
        verifyTextView.setOnClickListener(this);
        divider = findViewById(R.id.divider1_id);

        // All circles
        MyCircleFragment circleFragment = new MyCircleFragment();
        // Forwards the launching intent's "BUNDLE_DATA" extra, possibly null, as the fragment's
        // arguments.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(circleFragment,getIntent().getBundleExtra("BUNDLE_DATA"), false);
        }
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        // INVISIBLE rather than GONE keeps the divider's space, so the layout does not shift when
        // swiping toggles.
        divider.setVisibility(enabled? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
        // Hidden, not removed, so the toolbar layout stays stable while actions are disabled.
        resyncIcon.setVisibility(enabled? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    public void showLoginPrompt() {
        AppHelper.showVerifyNumberSheet(this, "MyCircleActivity");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;

            case R.id.iv_icon_id:
                AnalyticsTracker.trackUserLocationAction("My_Circle", "My Circle Screen", "Resync Button Clicked", SagoonApplication.getInstance().getPreferenceHelper().getTrackingValue());
                // Resync needs a verified number and an unblocked account; unverified users get
                // the verify sheet, blocked users a popup.
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(this);
                    } else
                        refreshCircleList();
                } else {
                    AppHelper.showVerifyNumberSheet(this, "Stories Actions");
                }
                break;

            case R.id.tv_verify_id:
                if(AppHelper.isNetworkAvailable(getApplicationContext())) {
                    AppHelper.showVerifyNumberSheet(this, "MyCircleActivity");
                }else
                    Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public final void refreshCircleList(){
        // Assumes the fragment was added under its simple class name; a null result would throw on
        // resetState.
        MyCircleFragment fragment = (MyCircleFragment) getSupportFragmentManager().findFragmentByTag(MyCircleFragment.class.getSimpleName());
        fragment.resetState();
    }
}
