package account;

import android.app.Activity;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;

import support.AppHarness;

/** Test plumbing of the account tests. */
final class Accounts {

    private Accounts() {
    }

    /**
     * Taps an entry of the options sheet that the dashboard's profile tab opens from its "more"
     * action; returns the screen the entry opens.
     */
    static Activity fromProfileOptions(Activity dashboard, int entry) {
        AppHarness.tapMenuItem(dashboard, R.id.menu_item_profile);
        AppHarness.tapMenuItem(dashboard, R.id.item_more_options);
        ((DashboardActivity) dashboard).profileSheet.findViewById(entry).performClick();
        AppHarness.idle();
        return AppHarness.follow(AppHarness.nextScreen());
    }
}
