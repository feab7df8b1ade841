package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvotor.common.ui.activities.SagoonApplication;

/**
 * Opens the activity of a ScreenType from the activity currently in front. Any data travels in
 * the intent extra "BUNDLE_DATA".
 */
public class ScreenNavigator {

    /**
     * Values stored in the "next_screen_name" preference so an unfinished onboarding resumes at
     * the right step.
     */
    public static final String landingScreen = "landingScreen";
    public static final String usernameScreen = "usernameScreen";
    public static final String genderScreen = "genderScreen";
    public static final String profileScreen = "profileScreen";
    public static final String birthdayScreen = "birthdayScreen";
    public static final String emailScreen = "emailScreen";
    public static final String topicSelectionScreen = "topicSelectionScreen";
    public static final String smartcardActivation = "smartcardActivation";
    public static final String contactsPermission = "contactsPermission";

    private static ScreenNavigator instance;

    public static synchronized ScreenNavigator getInstance() {
        if (instance == null) {
            instance = new ScreenNavigator();
        }
        return instance;
    }

    public void openScreen(ScreenType screenType) {
        openScreenWithFlags(screenType, null, false, false, 0);
    }

    public void openScreenAndFinish(ScreenType screenType, boolean finishCurrent) {
        openScreenWithFlags(screenType, null, finishCurrent, false, 0);
    }

    public void openScreenWithData(ScreenType screenType, Bundle data, boolean finishCurrent) {
        openScreenWithFlags(screenType, data, finishCurrent, false, 0);
    }

    /**
     * With forResult the screen is started for requestCode, and the result comes back to the
     * current activity.
     */
    public void openScreenWithFlags(ScreenType screenType, Bundle data, boolean finishCurrent, boolean forResult, int requestCode) {
        Activity activity = SagoonApplication.getInstance().getCurrentActivity();
        Intent intent = new Intent();
        intent.setClassName(activity, screenType.getClassName());
        // The dashboard after sign-in or onboarding starts a fresh task and is told it comes from
        // a fresh sign-up.
        if (screenType == ScreenType.DASHBOARD_WITH_CLEAR_FLAG) {
            if (data == null) {
                data = new Bundle();
            }
            data.putString("key_coming_from", "key_fresh_sign_up");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (data != null) {
            intent.putExtra("BUNDLE_DATA", data);
        }
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (finishCurrent) {
            activity.finish();
        }
    }
}
