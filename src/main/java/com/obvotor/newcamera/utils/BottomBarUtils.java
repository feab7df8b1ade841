package com.obvotor.newcamera.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Sizes of the system bars the camera screens lay their controls out against.
 */
public class BottomBarUtils {

    /**
     * Height in pixels of the system navigation bar, or 0 when the device has none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
