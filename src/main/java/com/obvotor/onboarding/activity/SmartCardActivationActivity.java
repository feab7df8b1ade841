package com.obvotor.onboarding.activity;

import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.onboarding.SmartCardActivationFragment;

/**
 * Hosts SmartCardActivationFragment and gives it the intent's "BUNDLE_DATA" bundle as arguments.
 */
public class SmartCardActivationActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            addFragment(new SmartCardActivationFragment(), getIntent().getBundleExtra("BUNDLE_DATA"), false);
        }
    }
}
