/*
 * Returns the screen width divided by the column width, rounded to the nearest whole number and
 * never less than one.
 */
package app.util;

import android.content.Context;

public class GridUtil {
    public static int getColumnCount(Context context, int columnWidth) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int columnCount = Math.round((float) widthPixels / columnWidth);
        if (columnCount == 0) {
            columnCount = 1;
        }
        return columnCount;
    }
}
