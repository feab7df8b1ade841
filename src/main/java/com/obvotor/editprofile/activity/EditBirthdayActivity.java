/*
 * Shows DateOfBirthFragment, passing the launching intent's BUNDLE_DATA extra through, and adds it
 * only when there is no saved state, so a recreated activity reuses the restored fragment.
 */
package com.obvotor.editprofile.activity;

import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.profile.edit.DateOfBirthFragment;

public class EditBirthdayActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_birthday
        );
        if (savedInstanceState == null) {
            addFragment(new DateOfBirthFragment(), getIntent().getBundleExtra("BUNDLE_DATA"), false);
        }
    }
}
