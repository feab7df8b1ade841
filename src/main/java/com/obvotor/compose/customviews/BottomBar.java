package com.obvotor.compose.customviews;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Sizes of the compose screens: a square, screen-wide media area on top, the bottom bar below it,
 * and the toolbar above.
 */
public class BottomBar {

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    /**
     * Side of the square media area: the screen's shorter side.
     */
    public static int getScreenSize(Activity activity) {
        DisplayMetrics metrics = metrics(activity);
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Height of the bar left below the square media area.
     */
    public static int getBarSize(Activity activity) {
        DisplayMetrics metrics = metrics(activity);
        return Math.max(0, metrics.heightPixels - getScreenSize(activity));
    }

    /**
     * Height of the toolbar, which content shown under it is offset by.
     */
    public static int getTopOffset(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return Math.round(56 * activity.getResources().getDisplayMetrics().density);
    }

    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
