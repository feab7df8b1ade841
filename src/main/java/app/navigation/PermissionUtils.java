/*
 * Runtime-permission helpers: checking a callback's result array, requesting only ungranted
 * permissions, and checking a single permission.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean allGranted(int[] grantResults) {
        // A null or empty array counts as not granted, as happens when the request is interrupted.
        if (grantResults == null || grantResults.length == 0) return false;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) return false;
        }
        return true;
    }

    public static boolean requestMissing(String[] permission, int requestCode, Activity activity) {
        List<String> permissionsNeeded = new ArrayList<>();
        for (String s : permission) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, s) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(s);
            }
        }
        // true means a request was started and its outcome arrives later through the activity's
        // permission-result callback with requestCode; false means nothing was missing, including
        // for an empty array.
        if (!permissionsNeeded.isEmpty()) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), requestCode);
            return true;
        }
        return false;
    }

    public static boolean hasPermission(Context context, String acquire_wakelock) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, acquire_wakelock) == PackageManager.PERMISSION_GRANTED;
    }
}
