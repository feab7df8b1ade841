/*
 * Hands a composed media post on to the next step: postStory stores the typed text on the model
 * and opens the story post screen, and startUploadService starts the upload service with the
 * model, then brings the dashboard to the front.
 */
package app.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.newcamera.services.UploadSecretService;

import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

public class MediaPostLauncher {

    public static void postStory(EditText editText, MediaModel mediaModel) {
        Bundle args = new Bundle();
        // A null field or empty text gives a null textMessage rather than an empty string.
        mediaModel.textMessage = editText != null && !TextUtils.isEmpty(editText.getText()) ? editText.getText().toString() : null;
        args.putParcelable("m_data", mediaModel);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.STORY_POST_ACTIVITY, args, false);
    }

    public static void startUploadService(MediaModel mediaModel, Activity activity) {
        Intent uploadService = new Intent(activity, UploadSecretService.class);
        uploadService.putExtra("m_data", mediaModel);
        // From Android O on, a service started this way must be started with
        // startForegroundService and must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            activity.startForegroundService(uploadService);
        else activity.startService(uploadService);

        Intent intent = new Intent(activity, DashboardActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard in the task and closes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("call_from", true);
        activity.startActivity(intent);
    }
}
