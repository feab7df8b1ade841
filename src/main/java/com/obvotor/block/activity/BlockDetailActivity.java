package com.obvotor.block.activity;

import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import user.block.ui.BlockedUserFragment;

/**
 * Shows why the account is disabled or warned. Hosts BlockedUserFragment with the intent's
 * "BUNDLE_DATA" bundle ("isdisabled") as arguments, in the shared settings layout; the toolbar
 * takes the heading the fragment loads.
 */
public class BlockDetailActivity extends BaseActivity implements BlockedUserFragment.HeadingListener, View.OnClickListener {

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
        View myToolbar = setupToolbar("", false);
        myToolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        if (savedInstanceState == null) {
            addFragment(new BlockedUserFragment(), getIntent().getBundleExtra("BUNDLE_DATA"), false);
        }
    }

    @Override
    public void onHeadingReady(String heading) {
        // Sets the loaded heading as the title of the same toolbar.
        setupToolbar(heading, false);
    }
}
