package app.shared.navigation.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.FCMPushModel;

import app.navigation.PushNotifications;

/**
 * Opens the screen a push notification names, the same routing a tap on the notification takes
 * (PushNotifications.buildIntent), from the activity in front.
 */
public final class PushRouter {

    private PushRouter() {
    }

    public static void openFromPush(FCMPushModel pushModel) {
        Activity current = SagoonApplication.getInstance().getCurrentActivity();
        Context context = current != null ? current : SagoonApplication.getAppContext();
        Intent intent = PushNotifications.buildIntent(pushModel, context);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
