/*
 * Tells a single tap from a double tap on a View: a click schedules onSingleClick 200 ms later,
 * and a second click within 200 ms cancels that and calls onDoubleClick instead.
 */
package app.ui.click;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

public abstract class ClickListener implements View.OnClickListener {
    public final long intervalMillis = 200;
    public boolean pendingSingleClick;
    public long lastClickTime = 0;
    public final Handler handler = new Handler();
    public final Runnable singleClickTask = new Runnable() {
        @Override
        public void run() {
            if (pendingSingleClick)
                onSingleClick();
        }
    };

    public abstract void onSingleClick();
    public abstract void onDoubleClick();

    @Override
    public void onClick(View v) {
        long clickTime = SystemClock.elapsedRealtime();
        long diff = clickTime - lastClickTime;
        // Example: clicks at 1000 and 1150 ms differ by 150, a double click; lastClickTime stays
        // at 1000, so a third click at 1250 counts as a single click.
        if (diff < intervalMillis) {
            pendingSingleClick = false;
            handler.removeCallbacks(singleClickTask);
            onDoubleClick();
        } else {
            pendingSingleClick = true;
            handler.postDelayed(singleClickTask, intervalMillis);
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
