/*
 * Shows GenderFragment with the launching intent's BUNDLE_DATA extra as its arguments, adding it
 * only on first creation so recreation keeps the restored fragment.
 */
package com.obvotor.editprofile.activity;

import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.profile.edit.GenderFragment;

public class EditGenderActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_gender);
        if (savedInstanceState == null) {
            addFragment(new GenderFragment(), getIntent().getBundleExtra("BUNDLE_DATA"), false);
        }
    }
}
