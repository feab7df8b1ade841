/*
 * Supplies a pager with fragment pages and titles kept in two lists at matching indexes, both
 * filled by addFragment.
 */
package app.ui.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The page added at this index.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment _Fragment, String _title) {
        // Both lists grow together so getItem and getPageTitle stay aligned; addFragment does not
        // call notifyDataSetChanged, and the pager sees a changed count only after such a call.
        fragments.add(_Fragment);
        titles.add(_title);
    }

    @Override
    public void restoreState( Parcelable state,  ClassLoader loader) {
        // Saved pager state is deliberately not restored
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
