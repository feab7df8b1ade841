package com.obvotor.onboarding.activity;

import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.onboarding.OnBoardingSliderFragment;

/**
 * Hosts the intro carousel; its "Get Started" button leads on to the get-started screen.
 */
public class IntroductionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // Without arguments the carousel shows the cached splash items, or fetches them.
        if (savedInstanceState == null) {
            addFragment(new OnBoardingSliderFragment(), null, false);
        }
    }
}
