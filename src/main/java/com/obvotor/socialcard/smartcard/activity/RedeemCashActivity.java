/*
 * Hosts a RedeemGiftFragment in R.id.container, built by newInstance from the intent's BUNDLE_DATA
 * bundle. It is added only when the container is empty, so recreation keeps the restored fragment.
 */
package com.obvotor.socialcard.smartcard.activity;

import android.content.Intent;
import android.os.Bundle;

import app.redeem.item.RedeemGiftFragment;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

public class RedeemCashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }

    public final void setupFragment() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE_DATA");
        setContentView(R.layout.activity_redeem);
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // The bundle already goes into newInstance, so addFragment receives null here.
            addFragment(RedeemGiftFragment.newInstance(bundle), null, false);
        }
    }
}
