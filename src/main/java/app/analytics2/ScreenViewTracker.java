/*
 * Logs a "screen_view" analytics event carrying the given screen name, sent through the Firebase
 * Analytics instance that SagoonApplication holds for the whole app.
 */
package app.analytics2;

import android.app.Activity;
import android.os.Bundle;

import com.obvotor.common.ui.activities.SagoonApplication;

public class ScreenViewTracker {

    public static void trackScreen(Activity activity, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);

        SagoonApplication.getInstance().getFirebaseAnalytics().logEvent("screen_view", bundle);
    }
}
