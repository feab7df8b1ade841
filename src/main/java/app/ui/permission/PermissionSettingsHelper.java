/*
 * Shows a non-cancelable dialog built from dialog_permission_settings with a caller-supplied title
 * and icon. The settings button dismisses it and opens the system details screen for this app's
 * package, and the cancel button only dismisses it.
 */
package app.ui.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotor.R;

/**
 * Helper class for showing permission settings dialogs.
 */
public class PermissionSettingsHelper {

    /**
     * Open app settings page.
     */
    public static void openAppSettings(Activity activity) {
        launchAppDetailsSettings(activity);
    }

    public static void launchAppDetailsSettings(Activity activity) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen needs a "package:<name>" URI to know which app to show.
        i.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(i);
    }

    /**
     * Show a dialog with the given title and icon that links to the app settings.
     */
    public static void showPermissionDialog(final Activity activity, String title, int icon) {
        final Dialog dialog = new Dialog(activity);
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_permission_settings, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A transparent decor background lets the layout's own background show instead of the
        // default window frame.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // Back press and outside touches do not close the dialog, so only the two buttons dismiss
        // it.
        dialog.setCancelable(false);

        Button cancel = view.findViewById(R.id.cancel_button);
        Button settings = view.findViewById(R.id.settings_button);
        TextView dt = view.findViewById(R.id.dialog_title);
        dt.setText(title);

        ImageView im = view.findViewById(R.id.m_icon);
        // The icon argument must be a drawable resource id.
        im.setImageResource(icon);

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before leaving means the dialog is not still showing when the user
                // returns from settings.
                dialog.dismiss();
                openAppSettings(activity);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
