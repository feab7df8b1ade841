/*
 * Runs the redeem screen: a tabbed pager with one item list per category, plus a toolbar search
 * box and a bottom-sheet filter. restoreState wires the toolbar and tab listener and asks the
 * presenter for base status. A showRedeemListHome reply with status 1 replaces the category list,
 * sorts it by order id and rebuilds the pager through setupTabs. selectedTab is updated by the tab
 * listener and picks both the category and the pager page that search, filter and refresh act on.
 * Queries go to that page through search, showRankItems and clearSearch, and the filter sheet
 * loads the page's saved coin range and countries and passes new ones to applyFilter. The other
 * SmartCardView callbacks are left empty.
 */
package app.redeem.item;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.obvotor.R;
import com.obvotor.model.smartcard.AvailableCountry;
import com.obvotor.model.smartcard.Category;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.SmartCardBalanceVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.smartcard.TopupItemVO;
import com.obvotor.model.vo.GlobalRankListVO;
import com.obvotor.model.vo.LeadersBoardFirstResponseVO;
import com.obvotor.model.vo.LeadersBoardStatusVO;
import com.obvotor.model.vo.TodayRankListVO;
import com.obvotor.socialcard.smartcard.activity.RangeSeekBar;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.smartcard.view.SmartCardPresenter;
import app.smartcard.view.SmartCardView;
import app.ui.message.MessageInputFragment;
import app.ui.adapter.TabsPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RedeemFragment extends MessageInputFragment
        implements SmartCardView {
    private TabLayout tabLayout;
    /**
     * Starts empty and is replaced, never appended to, when the category list arrives. Positions
     * in this list match tab and pager page positions because setupTabs builds both from it in the
     * same order.
     */
    private List<Category> categories = new ArrayList<>();
    private Toolbar toolbar;
    private SmartCardPresenter presenter;
    /**
     * Index shared by categories, the tabs and pagerAdapter. Only the tab listener changes it, so
     * it stays 0 until the user picks another tab.
     */
    private int selectedTab = 0;
    /**
     * Toggled by the row click listeners in the filter sheet. Each tap flips the state that the
     * row's check box currently shows.
     */
    private boolean nepalChecked, indiaChecked;
    /**
     * Null until the first status-1 category reply, so the search, filter and refresh paths all
     * depend on that reply having arrived.
     */
    private TabsPagerAdapter pagerAdapter;
    /**
     * Holds the latest text typed into the search box; it stays null until the first edit.
     */
    private String searchQuery;
    /**
     * An empty string means no bound has been chosen, and the sheet then shows the category's own
     * limit. Otherwise it holds a number as text.
     */
    private String minCoinFilter = "";
    private String maxCoinFilter = "";
    /**
     * -1 means no category was requested, so setupTabs leaves the first tab selected.
     */
    private int initialCategoryId = -1;
    /**
     * Set when a search is actually run, then read and reset by closeSearch to decide whether the
     * page must drop its search results.
     */
    private boolean searchPending;

    public RedeemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_smart_card_redeem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void onAttach2() {
    }

    @Override
    public void setupData() {

    }

    /**
     * Runs on every edit, not only on submit, so the current page filters as the user types.
     */
    private void addSearchTextWatcher(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchQuery = editable.toString();

                // The clear button shows only while there is text; INVISIBLE keeps its space in
                // the layout.
                RelativeLayout searchCloseLayout = rootView.findViewById(R.id.search_close_parent_id);

                if (searchQuery.length() > 0) {
                    searchCloseLayout.setVisibility(View.VISIBLE);
                } else {
                    searchCloseLayout.setVisibility(View.INVISIBLE);
                }

                // The page is looked up on every keystroke, so typing after a tab change goes to
                // whichever page is current.
                Fragment fragment = pagerAdapter.getFragment(selectedTab);

                if (fragment instanceof RedeemItemFragment) {
                    RedeemItemFragment redeemItemFragment = (RedeemItemFragment) fragment;
                    redeemItemFragment.search(searchQuery);
                }
            }
        });
    }

    private void setSearchActionListener(EditText editText) {;
        // For the keyboard's search action the method returns true even when the query is empty,
        // which consumes the action without searching. Any other action returns false and falls
        // through to default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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

    /**
     * Runs only when the current page is a RedeemItemFragment. It marks the search as pending and
     * asks the page to show ranked items. The search icon reaches here without the non-empty check
     * that the keyboard path applies, so the analytics event can carry a null or empty query.
     */
    private void performSearch() {
        Fragment fragment = pagerAdapter.getFragment(selectedTab);
        if (fragment instanceof RedeemItemFragment) {
            searchPending = true;
            RedeemItemFragment redeemItemFragment = (RedeemItemFragment) fragment;
            redeemItemFragment.showRankItems();

            final String category = categories.get(selectedTab).getTitle();
            AnalyticsTracker.trackCategorySearchEvent(category, searchQuery,
                    "Social_Smart_Card",
                    "Redeem",
                    "Redeem Search Api Call");
        }
    }

    private View createTabView(String tabName) {
        // The view is inflated without a parent, and the caller attaches it to a tab as its custom
        // view.
        View tabView = LayoutInflater.from(baseActivity).inflate(R.layout.custom_tab_redeem, null, false);

        TextView tv = tabView.findViewById(R.id.tv_item_name);
        tv.setText(tabName);

        return tabView;
    }

    /**
     * The category id goes in as a string under "redeem_id". The "category" title is taken from
     * the category being built.
     */
    private RedeemItemFragment createCategoryFragment(int categoryId) {
        Bundle redeemBundle = new Bundle();
        redeemBundle.putString("redeem_id", "" + categoryId);
        String title = "";
        // Takes the title of the first category with a matching id. With no match the title stays
        // empty, for example id 7 in a list without 7 gives "redeem_id" "7" and "category" "".
        for (Category category : categories) {
            if (category.getId() == categoryId) {
                title = category.getTitle();
                break;
            }
        }
        redeemBundle.putString("category", title);

        return RedeemItemFragment.newInstance(redeemBundle);
    }

    private void showFilterSheet() {
        // Returns before the category reply has built the pager, so the filter icon does nothing
        // until then.
        if (pagerAdapter == null) return;

        try {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_filter_products, null);
            TextView filterHeaderTv = view.findViewById(R.id.tv_header_id);
            filterHeaderTv.setText(getString(R.string.filter_products));

            Button btnDone = view.findViewById(R.id.done_button_ctl);
            btnDone.setText(getString(R.string.apply_filter));

            // Assumes the current page is a RedeemItemFragment. A failed cast, like any other
            // exception below, is caught at the end of the method and no sheet is shown. Reloading
            // both filter fields here discards any range dragged earlier but never applied.
            final RedeemItemFragment redeemItemFragment = (RedeemItemFragment) pagerAdapter.getFragment(selectedTab);
            minCoinFilter = redeemItemFragment.loadMinCoin();
            maxCoinFilter = redeemItemFragment.loadMaxCoin();
            String indiaCountry = redeemItemFragment.loadIndiaCountry();
            String nepalCountry = redeemItemFragment.loadNepalCountry();

            final CheckBox indiaCheckBox = view.findViewById(R.id.check_box_india_id);
            // A saved country value that isn't empty pre-checks its box. The box is never
            // unchecked here because each sheet inflates fresh views.
            if (!indiaCountry.isEmpty()) {
                indiaCheckBox.setChecked(true);
            }
            final CheckBox nepalCheckBox = view.findViewById(R.id.check_box_nepal_id);
            if (!nepalCountry.isEmpty()) {
                nepalCheckBox.setChecked(true);
            }


            RelativeLayout nepalLayout = view.findViewById(R.id.rl_parent_nepal_id);
            nepalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row is the click target. The check box is flipped from its current
                    // state, and the analytics event reports the state that results.
                    nepalChecked = !nepalCheckBox.isChecked();
                    nepalCheckBox.setChecked(nepalChecked);

                    AnalyticsTracker.trackCountryCoinRangeEvent("Nepal",
                            nepalCheckBox.isChecked() ? "Checked" : "Unchecked",
                            "Social_Smart_Card",
                            "Redeem",
                            "Redeem Filter Country Checked_Unchecked");
                }
            });

            RelativeLayout indiaLayout = view.findViewById(R.id.rl_parent_india_id);
            indiaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    indiaChecked = !indiaCheckBox.isChecked();
                    indiaCheckBox.setChecked(indiaChecked);

                    AnalyticsTracker.trackCountryCoinRangeEvent("India",
                            indiaCheckBox.isChecked() ? "Checked" : "Unchecked",
                            "Social_Smart_Card",
                            "Redeem",
                            "Redeem Filter Country Checked_Unchecked");
                }
            });

            Category category = categories.get(selectedTab);

            List<AvailableCountry> availableCountries = category.getAvailableCountries();

            boolean showIndiaFlag = false;
            boolean showNepalFlag = false;

            // country id 100 is India, 161 is Nepal
            for (AvailableCountry availableCountry : availableCountries) {
                String countryId = availableCountry.getCountryId();

                if (countryId.equals("100")) {
                    showIndiaFlag = true;
                }

                if (countryId.equals("161")) {
                    showNepalFlag = true;
                }
            }

            TextView countryLevelTv = view.findViewById(R.id.tv_country_level_id);

            // The country heading is hidden only when neither country is available. With one
            // country, only that row shows and the heading stays visible.
            if (showIndiaFlag && showNepalFlag) {
                indiaLayout.setVisibility(View.VISIBLE);
                nepalLayout.setVisibility(View.VISIBLE);
            } else if (showIndiaFlag && !showNepalFlag) {
                indiaLayout.setVisibility(View.VISIBLE);
                nepalLayout.setVisibility(View.GONE);
            } else if (!showIndiaFlag && showNepalFlag) {
                indiaLayout.setVisibility(View.GONE);
                nepalLayout.setVisibility(View.VISIBLE);
            } else {
                indiaLayout.setVisibility(View.GONE);
                nepalLayout.setVisibility(View.GONE);
                countryLevelTv.setVisibility(View.GONE);
            }

            // The category's bounds must parse as integers. A NumberFormatException ends the
            // method through the catch below, without a dialog.
            int minCoin = Integer.parseInt(category.getMinCoin());
            int maxCoin = Integer.parseInt(category.getMaxCoin());

            // Saved values win over the category limits, side by side. Example: category 10 to 500
            // with a saved minimum "50" and no saved maximum gives "Coin range: 50 - 500".
            String coinValue = "Coin range: " +
                    (minCoinFilter.isEmpty() ? minCoin : minCoinFilter) + " - " +
                    (maxCoinFilter.isEmpty() ? maxCoin : maxCoinFilter);

            final TextView coinValueTv = view.findViewById(R.id.coin_count_id);
            coinValueTv.setText(coinValue);

            RangeSeekBar rangeSeekBar = view.findViewById(R.id.range_seek_bar_id);
            rangeSeekBar.setNotifyWhileDragging(true);

            // Bounds are set before the saved selection is applied, so the restored thumbs are
            // placed within this category's range.
            rangeSeekBar.setRangeValues(minCoin, maxCoin);

            rangeSeekBar.resetSelection();

            if (!minCoinFilter.isEmpty()) {
                rangeSeekBar.setSelectedMinValue(Integer.parseInt(minCoinFilter));
            }

            if (!maxCoinFilter.isEmpty()) {
                rangeSeekBar.setSelectedMaxValue(Integer.parseInt(maxCoinFilter));
            }

            // Dragging writes the shared filter fields at once, but the page only receives them
            // when Done is pressed.
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar seekBar, Object minValue, Object maxValue) {
                    minCoinFilter = minValue.toString();
                    maxCoinFilter = maxValue.toString();

                    String rangeText = "Coin range: ";
                    rangeText += minValue.toString();
                    rangeText += " - ";
                    rangeText += maxValue.toString();
                    coinValueTv.setText(rangeText);
                }
            });

            // The listener runs once the dialog is showing. It forces the sheet to open fully
            // expanded and skip the collapsed state, so every filter row is visible.
            final Dialog dialog = new BottomSheetDialog(baseActivity, R.style.BottomSheetDialog);
            dialog.setContentView(view);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    FrameLayout bottomSheet = (FrameLayout) dialog
                            .findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });

            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the seek bar was never moved, minCoinFilter and maxCoinFilter still hold
                    // the values loaded from the page, which may be empty, and those are what
                    // applyFilter receives.
                    dialog.dismiss();

                    final String category = categories.get(selectedTab).getTitle();
                    final String coinValue = minCoinFilter + " - " + maxCoinFilter;

                    AnalyticsTracker.trackCategoryCoinRangeEvent(category,
                            coinValue,
                            "Social_Smart_Card",
                            "Redeem",
                            "Redeem Filter Coin Range Changed");


                    // Joined label used only for analytics: both boxes give "India,Nepal", only
                    // Nepal gives "Nepal", neither gives "". The page instead gets each country
                    // separately, as a name or as "".
                    String indiaCommaNepal = indiaCheckBox.isChecked() ?
                            ("India" + (nepalCheckBox.isChecked() == true ? "," + "Nepal" : "")) :
                            (nepalCheckBox.isChecked() == true ? "Nepal" : "");

                    String indiaValue = indiaCheckBox.isChecked() ? "India" : "";
                    String nepalValue = nepalCheckBox.isChecked() ? "Nepal" : "";

                    Fragment fragment = pagerAdapter.getFragment(selectedTab);

                    if (fragment instanceof RedeemItemFragment) {
                        ((RedeemItemFragment) fragment).applyFilter(minCoinFilter, maxCoinFilter,
                                indiaValue, nepalValue);
                    }

                    AnalyticsTracker.trackCategoryCountryCoinRangeEvent(categories.get(selectedTab).getTitle(),
                            minCoinFilter + " - " + maxCoinFilter,
                            indiaCommaNepal,
                            "Social_Smart_Card",
                            "Redeem",
                            "Redeem Apply Filter Clicked");
                }
            });
            // This is the last step inside the try, so any exception earlier in the method means
            // the sheet is never shown.
            dialog.show();
        } catch (Exception ex) {

        }
    }

    @Override
    public void bindViews() {

    }

    /**
     * Sorts in place by numeric order id, so an order of 2 comes before 10. If either id is null
     * the pair counts as equal, so categories without an order id are not ranked against the
     * others.
     */
    static void sortCategories(List<Category> categories) {
        Collections.sort(categories, new Comparator<Category>() {
            public int compare(Category c1, Category c2) {
                if (c1.getOrderId() == null || c2.getOrderId() == null)
                    return 0;
                return Integer.valueOf(c1.getOrderId()).compareTo(Integer.valueOf(c2.getOrderId()));
            }
        });
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The presenter reports back through the SmartCardView callbacks. The call to
        // fetchBaseStatus below starts the flow that should end in showRedeemListHome.
        presenter = new SmartCardPresenter(this);

        toolbar = rootView.findViewById(R.id.toolbar);
        View ivBack = toolbar.findViewById(R.id.iv_back_icon_id);
        // The back, search and filter icons all route to this fragment's onClick, which switches
        // on the view id.
        ivBack.setOnClickListener(this);

        ImageView ivSearch = toolbar.findViewById(R.id.iv_search_id);
        ivSearch.setOnClickListener(this);

        ImageView filterBtn = toolbar.findViewById(R.id.iv_filter_id);
        filterBtn.setOnClickListener(this);

        tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps selectedTab in step with the tab the user picks. It indexes categories
                // directly, so it relies on the tabs having been built from the current list.
                selectedTab = tab.getPosition();
                final String category = categories.get(selectedTab).getTitle();
                AnalyticsTracker.trackCategoryEvent(category,
                        "Social_Smart_Card", "Redeem",
                        "Redeem Tap On Category");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        presenter.fetchBaseStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            if (getArguments() != null) {
                // Bundle.getInt returns 0 when the key is missing. Arguments without "category_id"
                // therefore set 0 rather than leaving -1, and setupTabs then looks for a category
                // with id 0.
                initialCategoryId = getArguments().getInt("category_id");
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_icon_id:
                AnalyticsTracker.trackScreenBaseEvent("Social_Smart_Card",
                        "Redeem",
                        "Redeem Back Button Clicked");
                baseActivity.onBackPressed();
                break;

            case R.id.iv_search_id:
                // openSearch reads the title of the selected category, so the search box opens
                // only once categories exist.
                if (!categories.isEmpty()) {
                    final String category = categories.get(selectedTab).getTitle();

                    AnalyticsTracker.trackCategoryEvent(category,
                            "Social_Smart_Card",
                            "Redeem",
                            "Redeem Search Option Clicked");
                    openSearch();
                }
                break;

            case R.id.iv_filter_id:
                AnalyticsTracker.trackScreenBaseEvent("Social_Smart_Card",
                        "Redeem",
                        "Redeem Filter Option Clicked");
                // No check is made here; showFilterSheet itself returns early while pagerAdapter
                // is still null.
                showFilterSheet();
                break;

            // The close and back icons inside the search bar share one handler. Both icons are
            // wired in openSearch.
            case R.id.iv_close_search_id:
            case R.id.iv_search_back:
                closeSearch();
                break;

            case R.id.search_id:
                performSearch();
                break;
        }
    }

    /**
     * Undoes openSearch. The tab strip returns only when there is more than one category, and
     * app-bar scrolling is restored.
     */
    private void closeSearch() {
        RelativeLayout searchLayout = rootView.findViewById(R.id.search_view_id);
        searchLayout.setVisibility(View.GONE);

        if (categories.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        toolbar.setVisibility(View.VISIBLE);
        enableAppBarScroll();

        EditText editText = rootView.findViewById(R.id.et_search_contacts);
        // Clearing the text fires every text watcher added by openSearch with an empty query. Each
        // one hides the clear button and sends an empty search to the current page before
        // clearSearch runs below.
        editText.getText().clear();
        AppHelper.hideKeyboard(baseActivity, editText);

        // clearSearch is called only if a search was actually run since the last close, and the
        // flag is reset so the next close skips it.
        if (searchPending) {
            searchPending = false;
            Fragment fragment = pagerAdapter.getFragment(selectedTab);
            if (fragment instanceof RedeemItemFragment) {
                RedeemItemFragment redeemItemFragment = (RedeemItemFragment) fragment;
                redeemItemFragment.clearSearch();
            }
        }
    }

    /**
     * Hides the tabs and toolbar and pins the app bar, then shows the search bar with focus and
     * the keyboard open. The hint names the selected category, for example "Search " plus the
     * category title.
     */
    private void openSearch() {
        tabLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        disableAppBarScroll();

        RelativeLayout searchLayout = rootView.findViewById(R.id.search_view_id);
        searchLayout.setVisibility(View.VISIBLE);

        EditText editText = rootView.findViewById(R.id.et_search_contacts);
        editText.requestFocus();

        String hint = "Search " + categories.get(selectedTab).getTitle();
        editText.setHint(hint);

        AppHelper.toggleKeyboard(baseActivity, editText);

        // Each call adds another watcher and replaces the editor action listener. The watcher
        // sends every edit to the current page.
        addSearchTextWatcher(editText);
        setSearchActionListener(editText);

        ImageView closeImgView = rootView.findViewById(R.id.iv_close_search_id);
        closeImgView.setOnClickListener(this);

        ImageView searchImgView = rootView.findViewById(R.id.search_id);
        searchImgView.setOnClickListener(this);

        ImageView searchBackImgView = rootView.findViewById(R.id.iv_search_back);
        searchBackImgView.setOnClickListener(this);
    }

    /**
     * Restores the scroll, enter-always and snap flags and sets a new AppBarLayout behavior, so
     * the collapsing toolbar again moves with the content when search closes.
     */
    private void enableAppBarScroll() {
        CollapsingToolbarLayout ctl = rootView.findViewById(R.id.collapsing_toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ctl.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        ctl.setLayoutParams(params);

        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout_id);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayout.Behavior());
        appBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Zero scroll flags plus a null behavior keep the app bar from collapsing while the search bar
     * replaces the toolbar.
     */
    private void disableAppBarScroll() {
        CollapsingToolbarLayout ctl = rootView.findViewById(R.id.collapsing_toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ctl.getLayoutParams();
        params.setScrollFlags(0);
        ctl.setLayoutParams(params);

        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout_id);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(null);
        appBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Asks the current page to redraw its list. It uses pagerAdapter without a null check, so it
     * relies on the category reply having already built the tabs.
     */
    public void refreshCurrentFragment() {
        Fragment fragment = pagerAdapter.getFragment(selectedTab);
        if (fragment instanceof RedeemItemFragment) {
            RedeemItemFragment redeemItemFragment = (RedeemItemFragment) fragment;
            redeemItemFragment.notifyAdapterChanged();
        }
    }

    @Override
    public void showBalance(SmartCardBalanceVO balanceVO) {

    }

    @Override
    public void showRedeemListHome(RedeemListHomeVO redeemListHomeVO) {
        // Only status 1 replaces the categories and rebuilds the tabs. Any other status leaves the
        // screen as it was.
        onAttach2();
        switch (redeemListHomeVO.getStatus()) {
            case 1:
                categories = redeemListHomeVO.getCategories();
                sortCategories(categories);
                setupTabs();
                break;

            default:
                break;
        }
    }

    @Override
    public void showTopupItem(TopupItemVO topupItemVO) {

    }

    @Override
    public void showSocialSmartCard(SocialSmartCardVO socialSmartCardVO, boolean b) {

    }

    @Override
    public void showGiftItem(SmartCardGiftItemVO smartCardGiftItemVO) {

    }

    @Override
    public void showRedeemItemHome(RedeemItemHomeVO redeemItemHomeVO) {

    }

    @Override
    public void showRedeemGiftItem(SmartCardRedeemGiftItemVO smartCardRedeemGiftItemVO) {

    }

    @Override
    public void showLeadersBoardStatus(LeadersBoardStatusVO leadersBoardStatusVO) {

    }

    @Override
    public void showLeadersBoardFirstResponse(LeadersBoardFirstResponseVO leadersBoardFirstResponseVO) {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showTodayRankList(TodayRankListVO todayRankListVO) {

    }

    @Override
    public void showGlobalRankList(GlobalRankListVO globalRankListVO) {

    }

    @Override
    public void showGiftReceived(GiftReceivedNotificationVO giftReceivedNotificationVO) {

    }

    private void setupTabs() {
        final ViewPager viewPager = rootView.findViewById(R.id.view_pager);

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // Each call builds a fresh adapter from the current categories, so a later category reply
        // replaces every page.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());

        // With exactly one category the tab strip is hidden and only its page is shown.
        if (categories.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        for (Category category : categories) {
            RedeemItemFragment categoryFragment = createCategoryFragment(category.getId());
            pagerAdapter.addFragment(categoryFragment, category.getTitle());
        }

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per pager page, so the indexes in the loop below
        // match positions in categories. The default tab text is then replaced by a custom view,
        // and each tab is tagged with its Category.
        tabLayout.setupWithViewPager(viewPager);

        int i = 0;
        for (Category category : categories) {
            tabLayout.getTabAt(i).setCustomView(createTabView(category.getTitle()));
            tabLayout.getTabAt(i).setTag(category);
            i++;
        }
        if (initialCategoryId != -1) {
            int j = 0;
            // Finds the position of the requested category. If none matches, j ends equal to the
            // list size, getTabAt returns null and the first tab stays selected.
            for (Category c : categories) {
                if (c.getId() == initialCategoryId)
                    break;
                j++;
            }
            final TabLayout.Tab v = tabLayout.getTabAt(j);
            if (v != null) {
                v.select();
            }
        }
    }
}
