/*
 * Hosts a GiftsFragment in R.id.container and passes the intent's BUNDLE_DATA bundle to
 * addFragment. The fragment is added only when the container is empty, so recreation reuses the
 * restored fragment instead of adding a second one.
 */
package com.obvotor.socialcard.smartcard.activity;

import android.content.Intent;
import android.os.Bundle;

import app.redeem.item.GiftsFragment;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

public class MyGiftsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }

    public final void setupFragment() {
        setContentView(R.layout.activity_my_gifts);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE_DATA");
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(new GiftsFragment(), bundle, false);
        }
    }
}
