/*
 * Hosts the detail view of a single story. It reads the story id and a comment flag from the
 * launching intent's BUNDLE_DATA bundle, then either reuses a FeedController already in the
 * fragment container or adds a new one set to story_details with those values. The toolbar back
 * icon goes through onBackPressed, and messages passed to onValueSet are shown as a snackbar.
 */
package com.obvotor.secrets.OpenSecrets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.listener.ToggleListener;
import app.navigation.AppHelper;
import app.secret.share.FeedController;

import org.greenrobot.eventbus.EventBus;

public class StoryDetailsActivity extends BaseActivity  implements View.OnClickListener, ToggleListener{


    public FeedController storyFragment;


    public String secretId;

    public boolean commentRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_open_secret_detail);

        setUpFromIntent();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids calling unregister on a subscriber that was never registered.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }



    public final void setUpFromIntent() {

        setupToolbar(getString(R.string.story),false).findViewById(R.id.iv_back_icon_id).setOnClickListener(this);

        Intent intent = getIntent();
        Bundle dataBundle = intent.getBundleExtra("BUNDLE_DATA");
        // Precondition: the intent carries BUNDLE_DATA, since dataBundle is used without a null
        // check.
        secretId = dataBundle.getString("secretid");
        // Deep links and banners hand the id over as a number.
        if (secretId == null && dataBundle.get("secretid") != null) {
            // Bundle.getString returns null when secretid holds a non-String value such as a long;
            // the raw value is then converted, so 42L becomes "42".
            secretId = String.valueOf(dataBundle.get("secretid"));
        }
        commentRequest = dataBundle.getBoolean("iscommentrequest",false);
        // After recreation the fragment manager has already restored the feed, so it is reused
        // rather than a second one being stacked in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedController) {
            storyFragment = (FeedController) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        } else {
            showStoryFragment(secretId);
        }

    }

    public final void showStoryFragment(String secretId) {

        FragmentTransaction storyTransaction = getSupportFragmentManager().beginTransaction();

        storyFragment = new FeedController();

        Bundle bundle = new Bundle();
        bundle.putString("STORY_LISTING_TYPE", "story_details");
        bundle.putSerializable("secretid", secretId);
        bundle.putBoolean("iscommentrequest",commentRequest);
        storyFragment.setArguments(bundle);

        // Added with an empty tag, so it is found again by container id, as setUpFromIntent does.
        storyTransaction.add(R.id.fragment_container, storyFragment, "");
        storyTransaction.commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;

        }
    }

    // The feed's messages (a hide, a report) and its comment box opening (false) or closing (true).
    @Override
    public void onToggled(boolean isFirstRun) {
    }

    @Override
    public void onValueSet(String message) {
        AppHelper.showSnackbarIfNotEmpty(message);
    }
}
