package com.obvotor.contacts.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.analytics.AnalyticsTracker;
import app.camera.video.ContactConnectFragment;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

public class ConnectActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showConnectScreen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * The content view must be set before setupToolbar and addFragment, which look up views in
     * this layout.
     */
    public final void showConnectScreen(){
        setContentView(R.layout.activity_connect);
        setupToolbar(getString(R.string.create_my_circle), false);
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(new ContactConnectFragment(), null, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_connect_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the skip item navigates; every selection still falls through to the base class
        // handling.
        if(item.getItemId() == R.id.item_skip){
            // Go to the dashboard
            navigateToDashboard();
            AnalyticsTracker.trackTopicsNameEvent("Signup_Complete", "Contact Connect Screen", "Skip");
        }
        return super.onOptionsItemSelected(item);
    }

    public final void navigateToDashboard(){
        Bundle bundle = new Bundle();
        // Marks the dashboard launch as the end of a fresh sign-up; DASHBOARD_WITH_CLEAR_FLAG
        // opens it with the clear flag.
        bundle.putString("key_coming_from", "key_fresh_sign_up");
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, bundle, true);
    }
}
