/*
 * Resolves an incoming Branch deep link and routes the user. Each onStart starts a Branch session
 * for the intent's data URI. With link metadata and a stored auth token it opens the secret detail
 * screen for the link's secret_id; otherwise it sends the user to SplashActivity. The activity
 * finishes on every callback path, including a Branch error, which is only logged.
 */
package com.obvotor.deeplink.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SplashActivity;

import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.HashMap;

public class DeepLinkActivity extends BaseActivity {

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the intent lets the next onStart pass the newest link's data to initSession
        // instead of the data from the link that first launched the activity.
        this.setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();


        Branch.getInstance().initSession(new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject buo, LinkProperties linkProperties, BranchError error) {
                if (error == null) {
                    try {
                        HashMap<String, String> newParams = buo.getMetadata();
                        String authToken = AppHelper.getAuthToken();
                        // A logged-out user (empty token) or a link without metadata falls back to
                        // the normal app start.
                        if (newParams != null && !TextUtils.isEmpty(authToken)) {
                            Bundle bundle = new Bundle();
                            // secret_id must be a decimal string; if it is missing or not a
                            // number, Integer.valueOf throws and the catch opens the splash screen
                            // instead.
                            bundle.putInt("secretid", Integer.valueOf(newParams.get("secret_id")).intValue());
                            ScreenNavigator.getInstance().openScreenWithData(ScreenType.SECRET_DETAIL_SCREEN, bundle, true);
                        } else {
                            // open app
                            Intent home_activity = new Intent(DeepLinkActivity.this, SplashActivity.class);
                            startActivity(home_activity);
                            finish();
                            return;
                        }
                    } catch (Exception e) {
                        Intent home_activity = new Intent(DeepLinkActivity.this, SplashActivity.class);
                        startActivity(home_activity);
                        finish();
                        return;
                    }
                } else {
                    Log.i("MyApp", error.getMessage());
                }
                finish();
            }
        }, getIntent().getData(), this);
    }
}
