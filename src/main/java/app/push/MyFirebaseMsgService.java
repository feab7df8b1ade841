package app.push;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.FCMPushModel;

import java.util.Map;

import app.navigation.AppHelper;
import app.navigation.PushNotifications;

/**
 * Firebase Cloud Messaging's entry point (manifest: com.google.firebase.MESSAGING_EVENT): keeps the
 * push token under "FIREBASE_NOTIFICATION_TOKEN" (sent with every request as fcm_token) and turns
 * each push into a notification through PushNotifier; CleverTap's own pushes are rendered by
 * CleverTap.
 */
public class MyFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "push token refreshed");
        SagoonApplication.getInstance().getPreferenceHelper().saveString("FIREBASE_NOTIFICATION_TOKEN", token);
        // A signed-in user's new token is registered at once; otherwise sign-in or sign-up sends it.
        if (!TextUtils.isEmpty(AppHelper.getAuthToken())) {
            AppHelper.sendNotifyRequest();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (PushNotifier.handleMessage(message, this)) {
            return;
        }
        Map<String, String> data = message.getData();
        FCMPushModel pushModel = PushNotifications.fromMap(data);
        if (pushModel.getEvent() == null) {
            // PushNotifier needs the event to pick the notification's style.
            Log.d(TAG, "push without event dropped");
            return;
        }
        if (pushModel.getEvent_type() != null) {
            PushNotifier.updateUserVerification(pushModel);
        }
        RemoteMessage.Notification notification = message.getNotification();
        String title = notification != null ? notification.getTitle() : data.get("title");
        String body = notification != null ? notification.getBody() : pushModel.getContent();
        String imageUrl = notification != null && notification.getImageUrl() != null
                ? notification.getImageUrl().toString() : data.get("image");
        PushNotifier.showNotification(this, title, body, pushModel, imageUrl);
    }
}
