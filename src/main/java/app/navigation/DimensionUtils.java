package app.navigation;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimensionUtils {


    /**
     * Returns float value of display density
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.xdpi / DisplayMetrics.DENSITY_DEFAULT;

    }

    /**
     * Dp to pixels
     */
    public static int dpToPx(Context context, int dp) {
        // Example: xdpi 320 gives a density of 2.0, so 10 dp becomes 20 px.
        return Math.round(dp * getDensity(context));
    }

}
