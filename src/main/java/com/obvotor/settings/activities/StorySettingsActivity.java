/*
 * Hosts the notification fragment under a toolbar titled with the notification tab string, and its
 * back icon behaves like the system back key.
 */
package com.obvotor.settings.activities;

import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.secret.notification.SecretNotificationFragment;

public class StorySettingsActivity extends BaseActivity implements View.OnClickListener {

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

        View myToolbar = setupToolbar(getString(R.string.notification_tab), false);
        myToolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        // Adds the fragment only on first creation. On recreation the system restores it, so
        // adding it again would make a duplicate.
        if (savedInstanceState == null) {
            addFragment(new SecretNotificationFragment(), null, false);
        }
    }
}
