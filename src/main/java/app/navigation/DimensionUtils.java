package app.navigation;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimensionUtils {


    /**
     * Returns float value of display density
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;

    }

    /**
     * Dp to pixels
     */
    public static int dpToPx(Context context, int dp) {
        // Example: a density of 2.0 turns 10 dp into 20 px.
        return Math.round(dp * getDensity(context));
    }

}
