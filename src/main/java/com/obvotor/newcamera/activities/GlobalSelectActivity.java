/*
 * Shows the country-selection screen: it records a visit event, inflates a layout with a toolbar
 * and places a SelectGlobalSecretsFragment in the container only when the container is empty. Both
 * the toolbar back icon and the home menu item record the same back event before going back.
 */
package com.obvotor.newcamera.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.analytics.AnalyticsTracker;
import app.camera.video.SelectGlobalSecretsFragment;

public class GlobalSelectActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        // The layout is set inside setupContent after super.onCreate, so the screen is shown only
        // once that call has run.
        setupContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackGlobeScreenAction("Back Button Clicked", "Select Country Screen");
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setupContent() {
        AnalyticsTracker.trackGlobeScreenAction("Visit Select Country Screen", "Select Country Screen");

        setContentView(R.layout.activity_select_global_secrets);
        // The toolbar view comes from setupToolbar, and the back icon is looked up inside it.
        View toolbarView = setupToolbar("", false);

        toolbarView.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);

        // After recreation the restored fragment is kept, so only a fresh start adds one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(new SelectGlobalSecretsFragment(), null, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                AnalyticsTracker.trackGlobeScreenAction("Back Button Clicked", "Select Country Screen");
                onBackPressed();
                break;
        }
    }
}
