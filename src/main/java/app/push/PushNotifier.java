package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import c.i.e.i_2;

import com.google.firebase.messaging.RemoteMessage;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.FCMPushModel;
import com.obvotor.model.vo.UserInfo;

import d.d.a.a.l2.e_2;
import d.d.a.a.r0;
import app.navigation.PushNotifications;
import app.session2.AppSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Last decoded image and style live in static fields shared by every call.
 */
public class PushNotifier {
    public static Bitmap largeIcon;
    public static i_2.b_2 bigPictureStyle;

    public static void showNotification(Context context, String title, String messageBody, FCMPushModel pushModel, String imageUrl) {

        Intent intent = PushNotifications.buildIntent(pushModel, context);
        intent.putExtra("notification", pushModel);
        PendingIntent pendingIntent;
        // Request code 0 is used for every notification. With FLAG_UPDATE_CURRENT, a new intent's
        // extras replace those of any earlier matching pending intent.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Must be assigned before loadBigPicture, which fills in and returns this same static
        // instance. It ends up null when there is no image URL.
        bigPictureStyle = new i_2.b_2();
        if (!TextUtils.isEmpty(imageUrl)) {
            bigPictureStyle = loadBigPicture(imageUrl);
        } else {
            bigPictureStyle = null;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating one again with the same id is allowed, but
        // importance and vibration cannot change after first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "app_alerts";
            NotificationChannel channel = new NotificationChannel(channelId, "app_alerts", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("app_alerts");
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("Data", pushModel);

         if (pushModel.getEvent().equals("Moodtalk")) {
             // getEvent() must not be null. Room names are split on "-" and need at least three
             // parts. The notification is dropped when the pending room names the same two parts
             // as the current room, in either order.
             if(AppSession.getInstance().isPending()) {
                 String notifyRoom = pushModel.getRoom();
                 String[] notifyRoomParts = notifyRoom.split("-");
                 String currentRoom = AppSession.getInstance().getCurrentRoom().getChannel().getName();
                 String currentRoomParts[] = currentRoom.split("-");
                 if (currentRoomParts[2].equals(notifyRoomParts[1]) && currentRoomParts[1].equals(notifyRoomParts[2])) {
                     return;
                 } else  if (currentRoomParts[1].equals(notifyRoomParts[1]) && currentRoomParts[2].equals(notifyRoomParts[2])) {
                     return;
                 }
             }

             String mGroupKey = pushModel.getRoom();
             i_2.e_2 mBuilder =
                     new i_2.e_2(context, "app_alerts");
             mBuilder.m(title);
             mBuilder.k(pendingIntent);
             mBuilder.l(messageBody);
             mBuilder.f(true);
             mBuilder.y(R.drawable.ic_notification_icon);
             mBuilder.i(context.getResources().getColor(R.color.color_splash));
             i_2.f_2 inboxStyle = new i_2.f_2();
             inboxStyle.h(messageBody);
             inboxStyle.i(title);
             inboxStyle.j(pushModel.getEvent());
             mBuilder.A(inboxStyle);

             mBuilder.q(mGroupKey);
             mBuilder.r(true);
             //Notification summary
             Notification summaryNotification =
                     mBuilder.b();
             // Fixed id 0, so each Moodtalk notification replaces the previous one.
             notificationManager.notify(0, summaryNotification);

        } else {

            i_2.e_2 notificationBuilderNew = new i_2.e_2(context, "app_alerts");
            notificationBuilderNew.m(title);
            notificationBuilderNew.y(R.drawable.ic_notification_icon);
            notificationBuilderNew.l(messageBody);
            notificationBuilderNew.i(context.getResources().getColor(R.color.color_splash));
            notificationBuilderNew.n(-1);
            notificationBuilderNew.f(true);
            notificationBuilderNew.k(pendingIntent);
            notificationBuilderNew.C(title);
            notificationBuilderNew.D(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilderNew.w(1);
            notificationBuilderNew.A(bigPictureStyle);
            Notification notification = notificationBuilderNew.b();

            // Tag plus id 1002 keeps one notification per module type. A null module type becomes
            // the tag "null".
            String Stringpush = "" + pushModel.getModule_type();
            notificationManager.notify(Stringpush, 1002, notification);
        }
    }

    /**
     * Opens a blocking connection, so it must not run on the main thread. Failures are only
     * logged, and largeIcon keeps its earlier value.
     */
    public static i_2.b_2 loadBigPicture(String imageUrl) {
        URL url = null;
        try {
            url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            largeIcon = BitmapFactory.decodeStream(input);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        bigPictureStyle.i(largeIcon);
        bigPictureStyle.c();
        return bigPictureStyle;
    }

    public static void updateUserVerification(FCMPushModel pushModel) {
        // Only "accountverification" is handled. The event type must not be null, and
        // getEmail_verified() must hold an integer string or valueOf throws.
        switch (pushModel.getEvent_type()) {
            case "accountverification":
                UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                if (userInfo != null) {
                    userInfo.setEmailVerified(Integer.valueOf(pushModel.getEmail_verified()));
                }
                break;
        }
    }

    public static boolean handleMessage(RemoteMessage message, Context context){
        boolean showPushInForeground = false;
        Bundle bundle = new Bundle();
        // Every data entry is logged and copied into the bundle as a string.
        for(Map.Entry<String, String> entry : message.getData().entrySet()){
            Log.d("MyFirebaseMsgService  ", entry.getKey() + ": " + entry.getValue());
            bundle.putString(entry.getKey(), entry.getValue());
        }
        e_2 is_message= r0.I2(bundle);

        showPushInForeground = is_message.a;
        if (showPushInForeground)
            r0.F1(context, bundle);

        return showPushInForeground;
    }
}
