/*
 * Hosts an InterestFragment in R.id.container, and turns both the hardware Back key and the
 * toolbar home button into a request for that fragment's partial-logout dialog instead of leaving
 * the screen. On first creation the fragment is added with the intent's "BUNDLE_DATA" extras.
 * After recreation, the fragment restored by the fragment manager is looked up again so
 * topicFragment stays set.
 */
package com.obvotor.me.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.profile.photo.InterestFragment;

public class TopicSelectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Typed as Fragment but cast to InterestFragment wherever it is used.
     */
    public Fragment topicFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_layout);
        // The fragment is added only on first creation; adding it again after a restore would put
        // a second copy in the container.
        if (savedInstanceState == null) {
            initTopicFragment();
        } else {
            topicFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:              // Action on 'Back' button
                if(null != topicFragment) {
                    ((InterestFragment)topicFragment).showPartialLogoutDialog();
                }
                // Back is consumed even when no fragment is held, so the key never reaches the
                // default handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if(null != topicFragment) {
                    ((InterestFragment)topicFragment).showPartialLogoutDialog();
                }
                // Home is consumed the same way as Back, so neither closes the activity directly.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void initTopicFragment() {
        // The extras are passed through unchanged; a missing "BUNDLE_DATA" passes null.
        topicFragment = addFragment(new InterestFragment(), getIntent().getBundleExtra("BUNDLE_DATA"), false);
    }
}
