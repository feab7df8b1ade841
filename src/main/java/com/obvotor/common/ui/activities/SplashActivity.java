package com.obvotor.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvotor.account.login.ui.activity.SignInSignUpLandingActivity;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.onboarding.activity.IntroductionActivity;

import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.session.PreferenceStore;

/**
 * Launcher. Routes at once, without a layout: a partially logged-out user goes to the sign-in
 * landing, a signed-in user resumes the stored onboarding step or opens the dashboard, anyone
 * else gets the intro carousel.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        route();
    }

    public final void route() {
        PreferenceStore preferences = SagoonApplication.getInstance().getPreferenceHelper();
        UserInfo userInfo = preferences.getUserInfo();

        if (preferences.getBoolean("is_partially_logout")) {
            // Type 4 is the landing layout for a user who is still known on this device.
            Intent intent = new Intent(this, SignInSignUpLandingActivity.class);
            intent.putExtra("STORY_LISTING_TYPE", 4);
            startActivity(intent);
            finish();
        } else if (userInfo != null && !TextUtils.isEmpty(preferences.getString("token"))
                && !preferences.getBoolean("is_logout")) {
            String nextScreen = preferences.getString("next_screen_name");
            // As after sign-in: a value of zero or one character means onboarding is done.
            if (nextScreen != null && nextScreen.length() > 1 && !nextScreen.equals(ScreenNavigator.landingScreen)) {
                resumeOnboarding(nextScreen);
            } else {
                openDashboard();
            }
        } else {
            startActivity(new Intent(this, IntroductionActivity.class));
            finish();
        }
    }

    /**
     * Opens the onboarding step stored in "next_screen_name" and finishes the splash.
     */
    public final void resumeOnboarding(String nextScreen) {
        if (nextScreen.equals(ScreenNavigator.usernameScreen)) {
            Bundle args = new Bundle();
            args.putString("key_coming_from", "key_fresh_sign_up");
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_ADD_NAME, args, true);
        } else if (nextScreen.equals(ScreenNavigator.genderScreen)) {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_GENDER_SELECTION, true);
        } else if (nextScreen.equals(ScreenNavigator.profileScreen)) {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_PROFILE, true);
        } else if (nextScreen.equals(ScreenNavigator.birthdayScreen)) {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_DOB, true);
        } else if (nextScreen.equals(ScreenNavigator.emailScreen)) {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_EMAIL, true);
        } else if (nextScreen.equals(ScreenNavigator.topicSelectionScreen)) {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.FOLLOW_TOPICS_ACTIVITY, true);
        } else if (nextScreen.equals(ScreenNavigator.smartcardActivation)) {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_SOCIAL_SMART_CARD, true);
        } else if (nextScreen.equals(ScreenNavigator.contactsPermission)) {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ACCESS_MY_CONTACT, true);
        } else {
            openDashboard();
        }
    }

    /**
     * Marks the start as coming from the splash (read by the dashboard for the smart-card "new"
     * badge) and opens the dashboard.
     */
    public final void openDashboard() {
        SagoonApplication.getInstance().getPreferenceHelper().saveBoolean("coming_from_splash", true);
        Bundle data = new Bundle();
        data.putString("key_coming_from", "splash_activity");
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD, data, true);
    }
}
