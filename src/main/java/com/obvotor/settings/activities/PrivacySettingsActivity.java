/*
 * Hosts the privacy settings fragment under a toolbar titled with the privacy string, and its back
 * icon behaves like the system back key.
 */
package com.obvotor.settings.activities;

import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.secret.notification.PrivacySettingsFragment;

public class PrivacySettingsActivity extends BaseActivity implements View.OnClickListener {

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

        View myToolbar = setupToolbar(getString(R.string.privacy), false);
        myToolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        // savedInstanceState is non-null only when the activity is recreated, and then the
        // fragment is restored by the system. Adding it only on first creation keeps a second copy
        // from being added.
        if (savedInstanceState == null) {
            addFragment(new PrivacySettingsFragment(), null, false);
        }
    }
}
