/*
 * Shows EditEmailFragment with the launching intent's BUNDLE_DATA extra as its arguments, adding
 * it only on first creation so recreation keeps the restored fragment.
 */
package com.obvotor.editprofile.activity;

import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.profile.edit.EditEmailFragment;

public class AddEmailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_email);
        if (savedInstanceState == null) {
            addFragment(new EditEmailFragment(), getIntent().getBundleExtra("BUNDLE_DATA"), false);
        }
    }
}
