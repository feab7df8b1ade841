/*
 * Keeps app-update state in the preference store and decides whether to show an update dialog.
 * saveUpdate records the server's status and message together with the installed version code.
 * showAppUpdatePopup later reads them back. If the app has been upgraded since, it marks the
 * prompt as done; otherwise a status of 0 or 2 with a non-empty message picks one of two dialogs.
 * The two due-checks each keep their own timestamp key, and openPlayStore opens the store page for
 * the app's own package.
 */
package app.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.common.AppUpdateVo;

import app.logging2.LogUtils;
import app.navigation.DialogUtils;
import app.session.PreferenceStore;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AppUpdateHelper
{

    public static int getVersionCode()
    {
        SagoonApplication sagoon_app = SagoonApplication.getInstance();
        PackageInfo pInfo = null;
        try
        {
            // The package name comes from the current activity, so one must be registered with the
            // application when this runs.
            pInfo = sagoon_app.getPackageManager().getPackageInfo(sagoon_app.getCurrentActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        int version_number = pInfo.versionCode;
        LogUtils.debug(" appupdate Version Number=" + version_number);
        return version_number;
    }

    public static boolean isUpdateCheckDue()
    {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(SagoonApplication.getInstance());
        // Both due-checks record the current time only when a check is due, so a new one-day window
        // starts from the last due call.
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        long previoustime = preferenceStore.getLong("version_time");
        long difftime = currentTimeMillis - previoustime;
        LogUtils.debug(" appupdate difftime=" + difftime);
        // toDays truncates, so a gap of 23h59m counts as 0 days and is not due. A gap of
        // 90,000,000 ms (25 h) gives 1 day and is due.
        long diffInDays = TimeUnit.MILLISECONDS.toDays(difftime);
        boolean isrequest = diffInDays >= 1;
        LogUtils.debug(" appupdate currenttime=" + currentTimeMillis + " pretime=" + previoustime + " days=" + diffInDays + "   isrequest=" + isrequest);
        if (isrequest)
            preferenceStore.saveLong("version_time",currentTimeMillis);
        // Resetting the status to 1 means neither popup branch fires until saveUpdate stores a new
        // status of 0 or 2.
        if (isrequest)
            preferenceStore.saveInt("app_status",1);
        return isrequest;
    }

    /**
     * This is the same one-day rule on a separate key. It throttles only the status-0 dialog in
     * showAppUpdatePopup.
     */
    public static boolean isAvailableUpdateCheckDue()
    {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(SagoonApplication.getInstance());
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        long previoustime = preferenceStore.getLong("update_available_time");
        long difftime = currentTimeMillis - previoustime;
        LogUtils.debug(" appupdate available difftime=" + difftime);
        long diffInDays = TimeUnit.MILLISECONDS.toDays(difftime);
        boolean isrequest = diffInDays >= 1;
        LogUtils.debug(" appupdate available currenttime=" + currentTimeMillis + " pretime=" + previoustime + " days=" + diffInDays + "   isrequest=" + isrequest);
        if (isrequest)
            preferenceStore.saveLong("update_available_time",currentTimeMillis);
        return isrequest;
    }

    public static void saveUpdate(AppUpdateVo updatevo)
    {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(SagoonApplication.getInstance());
        LogUtils.debug("appupdate saveUpdate appstatus= " + updatevo.getApp_status() + "   message=" + updatevo.getMessage());
        // The installed version is stored with the status so showAppUpdatePopup can tell when the
        // prompt refers to an older build.
        preferenceStore.saveInt("app_version", getVersionCode());
        preferenceStore.saveInt("app_status", updatevo.getApp_status());
        // The stored message is taken from getUpdate_app_msg, not from the getMessage value logged
        // above.
        preferenceStore.saveString("app_message", updatevo.getUpdate_app_msg());
    }

    public static void showAppUpdatePopup()
    {
        Context context = SagoonApplication.getInstance().getCurrentActivity();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        LogUtils.debug("appupdate in showAppUpdatePopup");
        int appversion = preferenceStore.getInt("app_version");
        int appstatus = preferenceStore.getInt("app_status");
        String message = preferenceStore.getString("app_message");
        LogUtils.debug("appupdate in showAppUpdatePopup status=" + appstatus + "  message=" + message);
        int currentversion = AppUpdateHelper.getVersionCode();
        LogUtils.debug("appupdate in showAppUpdatePopup currentversion=" + currentversion + "  appversion=" + appversion);

        // Example: the prompt was saved at version 41 and version 42 is now installed. The prompt
        // is stale, so the status becomes 1 and no dialog is shown.
        if (currentversion > appversion)
        {
            preferenceStore.saveInt("app_status", 1);
            LogUtils.debug("appupdate in showAppUpdatePopup currentversion > appversion=");
            return;
        }

        // isAvailableUpdateCheckDue is last in the && chain, so its timestamp is written only when
        // the message is non-empty and the status is 0. This branch offers "update now" or
        // "later", and both buttons dismiss the dialog.
        if (!TextUtils.isEmpty(message) && appstatus == 0 && AppUpdateHelper.isAvailableUpdateCheckDue())
            DialogUtils.showConfirmDialog(context, null, message, context.getString(R.string.update_now),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUpdateHelper.openPlayStore(context);
                            dialog.dismiss();
                        }
                    }, context.getString(R.string.update_later),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, R.style.AppCompatAlertDialogStyle).setCancelable(false);
        else if (!TextUtils.isEmpty(message) && appstatus == 2)
            DialogUtils.showCancelableDialog(context, null, message, context.getString(R.string.update_now),
                    new DialogInterface.OnClickListener() {
                        // The status-2 branch has no time throttle, so it shows on every call
                        // while the status stays 2. Its only button opens the store and does not
                        // dismiss the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUpdateHelper.openPlayStore(context);
                        }
                    }, false, true);
    }

    public static void openPlayStore(Context context)
    {
        String packagename = SagoonApplication.getInstance().getApplicationContext().getPackageName();
        LogUtils.debug("appupdate package name=" + packagename);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + packagename));
        try
        {
            context.startActivity(i);
        } catch (ActivityNotFoundException e)
        {
            LogUtils.debug("appupdate no store app found");
        }
    }


}
