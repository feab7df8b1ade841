/*
 * Hosts three gift lists, Redeemed, Received and Sent, as MyGiftFragment pages in a ViewPager with
 * a tab strip, plus a search mode that replaces the toolbar and tabs. onViewCreated reads four
 * boolean arguments, which setupTabs uses to pick the opening tab and to mark the Received page as
 * a detail page. selectedTab, kept current by the tab listener, decides which page each search
 * call reaches and which section name analytics events carry. Typing forwards the query to
 * searchGifts, a search action calls restartSearch and sets searchPending, and closing the search
 * resets the page only if a search was sent.
 */
package app.redeem.item;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvotor.R;

import app.navigation.AppHelper;
import app.analytics.AnalyticsTracker;
import app.ui.adapter.TabsPagerAdapter;
import app.ui.message.MessageInputFragment;

import java.util.ArrayList;

public class GiftsFragment extends MessageInputFragment {

    public TabLayout tabLayout;
    public TabsPagerAdapter pagerAdapter;
    public ArrayList<String> tabTitles;
    public Toolbar toolbar;

    /**
     * Index into tabTitles of the current page. It starts at 0 for Redeemed, is updated by the
     * listener set in restoreState, and is read by every search and analytics call.
     */
    public int selectedTab = 0;
    /**
     * Null until the search watcher first runs, and set to "" by hideSearchView; the keyboard
     * search action checks for both before searching.
     */
    public String searchQuery;
    /**
     * detailMode and actionReceived open the Received tab, and fromRedeem and actionSent open the
     * Sent tab; detailMode also marks the Received page as a detail page.
     */
    public boolean detailMode;
    public boolean fromRedeem;
    public boolean actionReceived;
    public boolean actionSent;
    /**
     * Set when a search is sent to a page, so hideSearchView knows that page must be reset on
     * close; typing alone does not set it.
     */
    public boolean searchPending;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_gifts;
    }

    @Override
    public void setupData() {
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // Missing keys default to false, and an exception while reading leaves the flags as they
        // were, which is false on a new instance.
        try {
            if (getArguments() != null) {
                detailMode = getArguments().getBoolean("is_my_gift_detail", false);
                fromRedeem = getArguments().getBoolean("is_coming_from_redeem", false);
                actionReceived = getArguments().getBoolean("is_action_received", false);
                actionSent = getArguments().getBoolean("is_action_sent", false);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void restoreState(Bundle savedState) {
        // Handle toolbar
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.my_gift));
        toolbar.findViewById(R.id.iv_search_id).setOnClickListener(this);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        // Added before setupTabs so the select() calls there also update selectedTab; for example,
        // opening on Sent sets it to 2.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        setupTabs();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void bindSearchAction(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key is consumed even when the query is null or empty, so nothing else
                // handles it then; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchQuery != null && !searchQuery.isEmpty()) {
                        performSearch();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                // The current tab's title is passed as the section name of the event.
                AnalyticsTracker.trackSectionEvent(tabTitles.get(selectedTab), "Social_Smart_Card", "My Gifts", "My Gifts Back Button Clicked");
                baseActivity.onBackPressed();
                break;
            // The search icon runs a search even when the query is empty, unlike the keyboard
            // search action.
            case R.id.search_id:
                performSearch();
                break;
            case R.id.iv_search_id:
                AnalyticsTracker.trackSectionEvent(tabTitles.get(selectedTab), "Social_Smart_Card", "My Gifts", "My Gifts Search Button Clicked");
                showSearchView();
                break;
            case R.id.iv_close_search_id:
            case R.id.iv_search_back:
                hideSearchView();
                break;
        }
    }


    public final void setupTabs() {
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // Each call builds a new adapter with three new pages, so no search state in earlier pages
        // carries over.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabTitles = new ArrayList<>();
        tabTitles.add("Redeemed");
        tabTitles.add("Received");
        tabTitles.add("Sent");

        for (String title : tabTitles) {
            pagerAdapter.addFragment(createTabFragment(title), title);
        }

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views have to
        // be set after it or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);

        int index = 0;
        for (String title : tabTitles) {
            tabLayout.getTabAt(index).setCustomView(createTabView(title));
            tabLayout.getTabAt(index).setText(title);
            index++;
        }

        if (tabTitles.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }

        // Detail mode takes precedence: with detailMode and fromRedeem both true, the Received tab
        // (index 1) opens. With no flag set, the strip stays on Redeemed (index 0).
        if (detailMode || actionReceived) {
            if (tabLayout.getTabAt(1) != null) {
                tabLayout.getTabAt(1).select();
            }
        } else if (fromRedeem || actionSent) {
            if (tabLayout.getTabAt(2) != null) {
                tabLayout.getTabAt(2).select();
            }
        }
    }

    public final MyGiftFragment createTabFragment(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("gift_type", title);
        // Only the Received page gets isdetailitem true, and only in detail mode; for example,
        // with detailMode true, Redeemed and Sent get false and Received gets true.
        if (detailMode && title.equals("Received")) {
            bundle.putBoolean("isdetailitem", true);
        } else {
            bundle.putBoolean("isdetailitem", false);
        }
        return MyGiftFragment.newInstance(bundle);
    }

    public final View createTabView(String text) {
        // Inflated with no parent, because TabLayout attaches the view itself once it is set as
        // the tab's custom view.
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.custom_tab_redeem, null);
        ((TextView) view.findViewById(R.id.tv_item_name)).setText(text);
        return view;
    }

    /**
     * Hides the tab strip and toolbar and freezes the app bar so the search bar stays in place;
     * the search bar's button listeners are bound again each time it opens.
     */
    public final void showSearchView() {
        tabLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        disableAppBarScroll();
        RelativeLayout searchLayout = rootView.findViewById(R.id.search_view_id);
        searchLayout.setVisibility(View.VISIBLE);
        EditText editText = rootView.findViewById(R.id.et_search_contacts);
        editText.requestFocus();
        editText.setHint("Search My Gifts");
        AppHelper.toggleKeyboard(baseActivity, editText);
        addSearchWatcher(editText);
        bindSearchAction(editText);
        rootView.findViewById(R.id.iv_close_search_id).setOnClickListener(this);
        rootView.findViewById(R.id.search_id).setOnClickListener(this);
        rootView.findViewById(R.id.iv_search_back).setOnClickListener(this);
    }

    public final void addSearchWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchQuery = s.toString();
                RelativeLayout searchCloseLayout = rootView.findViewById(R.id.search_close_parent_id);
                // INVISIBLE hides the close button while keeping its space in the layout.
                searchCloseLayout.setVisibility((searchQuery.length() > 0) ? View.VISIBLE : View.INVISIBLE);
                // Each change goes only to the page on the current tab; searchGifts gets the full
                // text, including "" when the field is emptied.
                Fragment fragment = pagerAdapter.getFragment(selectedTab);
                if (fragment instanceof MyGiftFragment) {
                    ((MyGiftFragment) fragment).searchGifts(searchQuery);
                }
            }
        });
    }

    public final void performSearch() {
        Fragment fragment = pagerAdapter.getFragment(selectedTab);
        if (fragment instanceof MyGiftFragment) {
            // Set before restartSearch so that a later close resets this page's results.
            searchPending = true;
            ((MyGiftFragment) fragment).restartSearch();
            AnalyticsTracker.trackSearchSectionEvent(searchQuery, tabTitles.get(selectedTab), "Social_Smart_Card", "My Gifts", "My Gifts Search API Call");
        }
    }

    public final void hideSearchView() {
        // Reset directly, so the query is empty even when the field was already empty and clearing
        // it changes nothing for the watcher.
        searchQuery = "";
        RelativeLayout searchLayout = rootView.findViewById(R.id.search_view_id);
        searchLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        enableAppBarScroll();
        EditText editText = rootView.findViewById(R.id.et_search_contacts);
        // When the field held text, clearing it runs the search watcher with "", which hides the
        // close button and passes "" to the current page's searchGifts.
        editText.getText().clear();
        AppHelper.hideKeyboard(baseActivity, editText);
        // resetSearch runs only after a search was sent, and only on the current tab's page; the
        // flag is cleared first, so a second close does not reset again.
        if (searchPending) {
            searchPending = false;
            Fragment fragment = pagerAdapter.getFragment(selectedTab);
            if (fragment instanceof MyGiftFragment) {
                ((MyGiftFragment) fragment).resetSearch();
            }
        }
    }

    public final void disableAppBarScroll() {
        CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(R.id.collapsing_toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // Flag 0 stops the collapsing toolbar from scrolling with the content, and a null behavior
        // detaches the app bar from the CoordinatorLayout's scroll handling; setLayoutParams
        // applies each change.
        params.setScrollFlags(0);
        collapsingToolbarLayout.setLayoutParams(params);

        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout_id);
        CoordinatorLayout.LayoutParams appbarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appbarParams.setBehavior(null);
        appBarLayout.setLayoutParams(appbarParams);
    }

    public final void enableAppBarScroll() {
        CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(R.id.collapsing_toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // Restores the scroll, enter-always and snap flags and a new AppBarLayout.Behavior,
        // undoing disableAppBarScroll when the search closes.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbarLayout.setLayoutParams(params);

        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout_id);
        CoordinatorLayout.LayoutParams appbarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appbarParams.setBehavior(new AppBarLayout.Behavior());
        appBarLayout.setLayoutParams(appbarParams);
    }
}
