package app.camera.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.GlobeCountry;

import app.secret.share.FeedController;
import app.ui.adapter.TabsPagerAdapter;
import app.ui.message.MessageInputFragment;

import java.util.List;

/**
 * Global stories: one tab per followed country, each a FeedController listing that country's
 * stories. The toolbar's back and country-setting icons go to the host's HeaderActionListener.
 */
public class GlobalSecretsFragment extends MessageInputFragment {

    /**
     * The host handles the toolbar: back, or the country setting sheet.
     */
    public interface HeaderActionListener {
        void onHeaderAction(boolean isBackAction);
    }

    public HeaderActionListener headerActionListener;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabsPagerAdapter pagerAdapter;
    public boolean loaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HeaderActionListener) {
            headerActionListener = (HeaderActionListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_global_secrets;
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        toolbar.findViewById(R.id.iv_icon_id).setOnClickListener(this);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void setupData() {
        setupTabs();
    }

    /**
     * Rebuilds the tabs from the stored country list: one feed per followed country, in the
     * stored order.
     */
    public void setupTabs() {
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        List<GlobeCountry> countries = SagoonApplication.getInstance().getPreferenceHelper().getGlobalCountryList();
        if (countries != null) {
            for (GlobeCountry country : countries) {
                if (Boolean.TRUE.equals(country.getFollowing())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("STORY_LISTING_TYPE", "global_stories");
                    bundle.putInt("country_id", Integer.parseInt(country.getCountryId()));
                    pagerAdapter.addFragment(FeedController.newInstance(bundle), country.getCountryName());
                }
            }
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        loaded = true;
    }

    /**
     * Loads the selected country's stories again.
     */
    public void refreshSelectedFragment() {
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return;
        }
        Fragment selected = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (selected instanceof FeedController && selected.isAdded()) {
            FeedController feed = (FeedController) selected;
            feed.loadGlobalStories(feed.countryId, true);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(View v) {
        if (headerActionListener != null) {
            headerActionListener.onHeaderAction(v.getId() == R.id.iv_back_icon_id);
        }
    }
}
