package com.obvotor.onboarding.activity;

import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.onboarding.ContactsAccessFragment;
import app.onboarding.ContactsPermissionFragment;

/**
 * Hosts the contacts-access step and gives the fragment the intent's "BUNDLE_DATA" bundle as
 * arguments. Opened from the dashboard ("isfromdashboard") it shows ContactsAccessFragment, which
 * returns to the caller; during onboarding it shows ContactsPermissionFragment, which ends at the
 * dashboard.
 */
public class AccessMyContactActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        Bundle data = getIntent().getBundleExtra("BUNDLE_DATA");
        if (savedInstanceState == null) {
            if (data != null && data.getBoolean("isfromdashboard")) {
                addFragment(new ContactsAccessFragment(), data, false);
            } else {
                addFragment(new ContactsPermissionFragment(), data, false);
            }
        }
    }
}
