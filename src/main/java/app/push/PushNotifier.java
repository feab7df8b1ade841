/*
 * Builds and posts Android notifications from a push payload, and also handles two other kinds of
 * incoming message. For "Moodtalk" events, showNotification posts an inbox-style group summary,
 * unless the session's current room has the same two name parts as the message's room, in either
 * order. For every other event it posts a notification that can carry a big picture, which
 * loadBigPicture downloads from a URL. loadBigPicture fills the static bigPictureStyle, so
 * showNotification creates that object before calling it. updateUserVerification copies an
 * email-verified flag into the saved user info. handleMessage hands data messages to CleverTap for
 * rendering.
 */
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

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.FCMPushModel;
import com.obvotor.model.vo.UserInfo;

import com.clevertap.android.sdk.pushnotification.NotificationInfo;
import com.clevertap.android.sdk.CleverTapAPI;
import app.navigation.PushNotifications;
import app.session2.AppSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class PushNotifier {
    /**
     * Last decoded image, shared by every call; a download that throws leaves the value from an
     * earlier call in place.
     */
    public static Bitmap largeIcon;
    /**
     * Shared with loadBigPicture, which fills and returns this same object; showNotification
     * replaces it on each call.
     */
    public static NotificationCompat.BigPictureStyle bigPictureStyle;
    /**
     * Seeded from the clock cut down to its low 32 bits, so the seed can be negative; it then goes
     * up by one per notification and wraps on overflow.
     */
    public static int nextRequestCode = (int) System.currentTimeMillis();

    /**
     * The content intent comes from PushNotifications.buildIntent, and the payload is attached as
     * the "notification" extra. The title and body are shown in both notification layouts.
     */
    public static void showNotification(Context context, String title, String messageBody, FCMPushModel pushModel, String imageUrl) {

        Intent intent = PushNotifications.buildIntent(pushModel, context);
        intent.putExtra("notification", pushModel);
        PendingIntent pendingIntent;
        // Each notification gets a request code of its own, so FLAG_UPDATE_CURRENT cannot hand a
        // new intent's extras to an earlier notification that opens the same screen.
        pendingIntent = PendingIntent.getActivity(context, nextRequestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // loadBigPicture writes into and returns this field, so it must hold a fresh style before
        // that call; without an image the field is set to null.
        bigPictureStyle = new NotificationCompat.BigPictureStyle();
        if (!TextUtils.isEmpty(imageUrl)) {
            bigPictureStyle = loadBigPicture(imageUrl);
        } else {
            bigPictureStyle = null;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; re-creating a channel with the same id
        // does not add a second one, so this can run on every call.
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
             if(AppSession.getInstance().isPending()) {
                 // Both room names must split into at least three dash-separated parts. The
                 // notification is dropped when parts 1 and 2 match in the same or swapped order:
                 // for example, current "r-12-34" suppresses both "x-12-34" and "x-34-12".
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

             // Uses the room as the group key, so Moodtalk messages from one room group together.
             String mGroupKey = pushModel.getRoom();
             NotificationCompat.Builder mBuilder =
                     new NotificationCompat.Builder(context, "app_alerts");
             mBuilder.setContentTitle(title);
             mBuilder.setContentIntent(pendingIntent);
             mBuilder.setContentText(messageBody);
             mBuilder.setAutoCancel(true);
             mBuilder.setSmallIcon(R.drawable.ic_notification_icon);
             mBuilder.setColor(context.getResources().getColor(R.color.color_splash));
             NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
             inboxStyle.addLine(messageBody);
             inboxStyle.setBigContentTitle(title);
             inboxStyle.setSummaryText(pushModel.getEvent());
             mBuilder.setStyle(inboxStyle);

             mBuilder.setGroup(mGroupKey);
             // The summary is posted with id 0 and no tag, so each new Moodtalk notification
             // replaces the previous one, whatever its room.
             mBuilder.setGroupSummary(true);
             //Notification summary
             Notification summaryNotification =
                     mBuilder.build();
             notificationManager.notify(0, summaryNotification);

        } else {

            NotificationCompat.Builder notificationBuilderNew = new NotificationCompat.Builder(context, "app_alerts");
            notificationBuilderNew.setContentTitle(title);
            notificationBuilderNew.setSmallIcon(R.drawable.ic_notification_icon);
            notificationBuilderNew.setContentText(messageBody);
            notificationBuilderNew.setColor(context.getResources().getColor(R.color.color_splash));
            // -1 sets every default bit (sound, vibration and lights), the same as DEFAULT_ALL.
            notificationBuilderNew.setDefaults(-1);
            notificationBuilderNew.setAutoCancel(true);
            notificationBuilderNew.setContentIntent(pendingIntent);
            notificationBuilderNew.setTicker(title);
            notificationBuilderNew.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // 1 is PRIORITY_HIGH; it affects only devices below API 26, where channels do not set
            // importance.
            notificationBuilderNew.setPriority(1);
            // The style is null when no image URL was given, which leaves the plain text layout.
            notificationBuilderNew.setStyle(bigPictureStyle);
            Notification notification = notificationBuilderNew.build();

            // The tag is the module type turned into text, or "null" if it has none. Together with
            // the fixed id 1002, a new notification replaces an earlier one only when their module
            // types match; for example, type 5 gives tag "5".
            String Stringpush = "" + pushModel.getModule_type();
            notificationManager.notify(Stringpush, 1002, notification);
        }
    }

    /**
     * Opens the connection and decodes the image on the calling thread; Android rejects network
     * I/O on the main thread. MalformedURLException, IOException and OutOfMemoryError from a large
     * image are printed and swallowed, so the method still returns the style.
     */
    public static NotificationCompat.BigPictureStyle loadBigPicture(String imageUrl) {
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

        // If no image has ever been decoded, largeIcon is null here and the style carries no
        // picture.
        bigPictureStyle.bigPicture(largeIcon);
        bigPictureStyle.build();
        return bigPictureStyle;
    }

    /**
     * Only the "accountverification" event type does anything. When a saved user exists, it stores
     * the payload's email-verified value and writes the user back.
     */
    public static void updateUserVerification(FCMPushModel pushModel) {
        switch (pushModel.getEvent_type()) {
            case "accountverification":
                UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                if (userInfo != null) {
                    userInfo.setEmailVerified(Integer.valueOf(pushModel.getEmail_verified()));
                    SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
                }
                break;
        }
    }

    /**
     * Copies the data map into a Bundle because CleverTap reads its fields from one. Returns true
     * only when CleverTap reports the message as its own and has been asked to render it;
     * otherwise it returns false and posts nothing.
     */
    public static boolean handleMessage(RemoteMessage message, Context context){
        boolean showPushInForeground = false;
        Bundle bundle = new Bundle();
        for(Map.Entry<String, String> entry : message.getData().entrySet()){
            Log.d("MyFirebaseMsgService  ", entry.getKey() + ": " + entry.getValue());
            bundle.putString(entry.getKey(), entry.getValue());
        }
        NotificationInfo is_message= CleverTapAPI.getNotificationInfo(bundle);

        showPushInForeground = is_message.fromCleverTap;
        if (showPushInForeground)
            CleverTapAPI.createNotification(context, bundle);

        return showPushInForeground;
    }
}
