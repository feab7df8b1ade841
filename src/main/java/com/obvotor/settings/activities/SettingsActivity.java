/*
 * Hosts the settings fragment and serves as its LoadingListener. While the fragment reports work,
 * a loader replaces the screen: showLoading hides the toolbar, container and divider and shows the
 * loader. hideLoading undoes each of those changes.
 */
package com.obvotor.settings.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.secret.notification.SettingsFragment;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, SettingsFragment.LoadingListener {

    public Toolbar settingsToolbar;

    /**
     * Found in onCreate, and both loading methods use it, so they must not be called before
     * onCreate.
     */
    public RelativeLayout loadingView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secret_settings_activity_layout);
        settingsToolbar = setupToolbar(getString(R.string.settings_permisson), false);
        loadingView = findViewById(R.id.language_setting_loader);

        settingsToolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        // Adds the fragment only on first creation. After a recreation the system restores the
        // fragment, so adding it again would make a duplicate.
        if (savedInstanceState == null) {
            addFragment(new SettingsFragment(), null, false);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        settingsToolbar.setVisibility(View.GONE);
        // The container and divider are looked up by id on every call, not cached, and hideLoading
        // shows them again.
        findViewById(R.id.container).setVisibility(View.GONE);
        findViewById(R.id.divider1_id).setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        settingsToolbar.setVisibility(View.VISIBLE);
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        findViewById(R.id.divider1_id).setVisibility(View.VISIBLE);
    }
}
