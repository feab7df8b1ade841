package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static void setStatusBarColorDefault(int colorId, Activity activity) {
        setStatusBarColor(colorId, activity, false);
    }

    @TargetApi(21)
    public static void setStatusBarColor(int colorId, Activity activity, boolean darkStatusBar) {
        if (!isLollipop()) {
            return;
        }

        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The translucent flag must be cleared, or the window ignores setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(colorId);

        // A dark bar keeps light status bar text by clearing the light-status-bar flag, which exists
        // from API 23 on, so on 21 and 22 the color is applied without it.
        if (darkStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()

                    & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // clear
            // systemUiVisibility
            // flag

        }
    }
}
