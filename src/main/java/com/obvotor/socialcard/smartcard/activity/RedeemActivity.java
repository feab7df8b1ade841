/*
 * Hosts a RedeemFragment. When the screen comes back from a pause, it asks that fragment to
 * refresh if the shared out_of_stock preference flag was set in the meantime.
 */
package com.obvotor.socialcard.smartcard.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.redeem.item.RedeemFragment;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;

public class RedeemActivity extends BaseActivity {

    public Fragment fragment;
    /**
     * Set in onPause so that onResume skips the refresh check on the first resume after creation.
     */
    public boolean wasPaused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (wasPaused) {
            wasPaused = false;
            if (fragment != null && fragment instanceof RedeemFragment) {
                boolean wasOutOfFunds = SagoonApplication.getInstance().getPreferenceHelper().
                        getBoolean("out_of_stock");
                if (wasOutOfFunds) {
                    ((RedeemFragment) fragment).refreshCurrentFragment();
                }
            }
        }
        // The flag is cleared on every resume, so one set flag causes at most one refresh, and a
        // flag set before this screen opened is discarded.
        SagoonApplication.getInstance().getPreferenceHelper().
                putBoolean("out_of_stock", false);
    }

    public final void setupFragment() {
        setContentView(R.layout.activity_redeem);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE_DATA");
        // Reuses a fragment restored after recreation. The field must point at the container's
        // fragment for the refresh in onResume to reach it.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = addFragment(new RedeemFragment(), bundle, false);
        }
    }
}
