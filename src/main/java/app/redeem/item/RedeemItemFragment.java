/*
 * Shows a paged list of redeemable items for one redeem type and keeps three separate paging
 * tracks: a general list, a filtered list used when a coin range or country filter is set, and a
 * rank list used after showRankItems. requestItems builds a request from the active track's page
 * counter, the search text and the filters, and passes it to the SmartCardPresenter.
 * showRedeemItemHome appends the reply to the matching list and stores the page the reply carries
 * for the next request. Filter values are kept in preferences keyed by the redeem id, so
 * restoreState can redraw the filter chips and reuse them on the next load. Scrolling to the
 * bottom loads the next page through the endless scroll listener, while search only filters the
 * adapter locally.
 */
package app.redeem.item;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.Item;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemItemScrollPO;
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

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.listeners.EndlessScrollListener;
import com.obvotor.loadmore.LoadDirection;
import app.contacts.adapter.RedeemItemAdapter;
import app.navigation.ResultCode;
import app.smartcard.view.SmartCardPresenter;
import app.smartcard.view.SmartCardView;
import app.ui.message.MessageInputFragment;

/**
 * Acts as the SmartCardView for its presenter; of the view callbacks only showRedeemItemHome does
 * any work, and the others have empty bodies.
 */
public class RedeemItemFragment extends MessageInputFragment implements CustomSwipeRefreshLayout.OnRefreshListener, SmartCardView {

    private RecyclerView recyclerView;
    private CustomSwipeRefreshLayout swipeRefresh;
    private RelativeLayout emptyView;
    private SmartCardPresenter presenter;
    private RedeemItemAdapter adapter;
    private View loaderView;
    /**
     * Read from the arguments in onCreate; redeemId is appended to every preference key, so each
     * redeem type keeps its own filters.
     */
    private String redeemId, category;
    /**
     * Next page to request for each track. It is 0 before the first reply, and a 0 stored from a
     * reply ends loading for that track.
     */
    private int generalPage = 0, coinPage = 0, rankPage = 0;
    /**
     * forceReload selects the rank track and wins over coinFilterActive, which is set for coin and
     * country filters alike. reachedEnd stops requests once a reply had no items, and closeClicked
     * ignores chip close taps while a reload is pending.
     */
    private boolean coinFilterActive, searchActive, forceReload, filterActive, reachedEnd, closeClicked;
    /**
     * Items accumulated across pages for each track; the adapter is handed the whole list of the
     * active track, not just the newest page.
     */
    private List<Item> generalItems = new ArrayList<>(), coinItems = new ArrayList<>(), rankItems = new ArrayList<>();
    /**
     * An empty string marks a filter as unset; the filter checks throughout the class test isEmpty
     * rather than null.
     */
    private String minCoin, maxCoin, searchText, indiaCountry, nepalCountry;

    /**
     * The arguments are read in onCreate under the keys redeem_id and category.
     */
    public static RedeemItemFragment newInstance(Bundle bundle) {
        RedeemItemFragment fragment = new RedeemItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {

    }

    public void hideLoader() {
        loaderView.setVisibility(View.GONE);
    }

    /**
     * loaderView is assigned in restoreState, so this relies on restoreState having run first.
     */
    @Override
    public void onAttach2() {
        hideLoader();
    }

    public void showLoader() {
        loaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redeem_item_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, redeemId and category stay null, and string concatenation then makes
        // the preference keys end in the text null.
        if (getArguments() != null) {
            redeemId = getArguments().getString("redeem_id");
            category = getArguments().getString("category");
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The presenter and loader view are set up first because showLoader and requestItems use
        // them.
        presenter = new SmartCardPresenter(this);
        loaderView = rootView.findViewById(R.id.loader_view);
        // Stored filters for this redeem id are read back. The coin chip is shown only when
        // minCoin is set; that check does not look at maxCoin.
        minCoin = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_mincoin" + redeemId);
        maxCoin = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_maxcoin" + redeemId);
        nepalCountry = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_country_name_nepal" + redeemId);
        indiaCountry = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_country_name_india" + redeemId);
        reachedEnd = false;
        showLoader();
        if (!minCoin.isEmpty()) {
            showCoinFilter();
        }
        if (!nepalCountry.isEmpty()) {
            showNepalFilter();
        }
        if (!indiaCountry.isEmpty()) {
            showIndiaFilter();
        }
        swipeRefresh = rootView.findViewById(R.id.mainSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setRefreshing(false);
        recyclerView = rootView.findViewById(R.id.recycler_view_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        // The layout manager is read back so the endless scroll listener can follow its scroll
        // positions.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        EndlessScrollListener scrollListener = new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // While a search is active the adapter is filtering locally, so no pages are
                // appended.
                if (searchActive) {
                    return;
                }
                // Uses the same track priority as requestItems: rank first, then filtered, then
                // general. A non-zero counter means another page is available; 0 turns the spinner
                // off and disables swipe refresh.
                if (forceReload) {
                    if (rankPage != 0) {
                        swipeRefresh.setRefreshing(true);
                        loadMoreItems(LoadDirection.BOTTOM);
                    } else {
                        swipeRefresh.setRefreshing(false);
                        swipeRefresh.setEnabled(false);
                    }
                } else if (coinFilterActive) {
                    if (coinPage != 0) {
                        swipeRefresh.setRefreshing(true);
                        loadMoreItems(LoadDirection.BOTTOM);
                    } else {
                        swipeRefresh.setRefreshing(false);
                        swipeRefresh.setEnabled(false);
                    }
                } else {
                    if (generalPage != 0) {
                        swipeRefresh.setRefreshing(true);
                        loadMoreItems(LoadDirection.BOTTOM);
                    } else {
                        swipeRefresh.setRefreshing(false);
                        swipeRefresh.setEnabled(false);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        emptyView = rootView.findViewById(R.id.rl_parent_no_notification);

        // The adapter must exist before requestItems, because the reply is written into it.
        setupAdapter();
        requestItems();
    }

    private void setupAdapter() {
        adapter = new RedeemItemAdapter(baseActivity, category);
        recyclerView.setAdapter(adapter);
    }

    private void requestItems() {
        // Once a reply comes back empty, nothing more is requested until reachedEnd is cleared.
        // clearSearch, showRankItems, applyFilter and the chip close handlers all clear it.
        if (reachedEnd) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
            return;
        }
        RedeemItemScrollPO po = new RedeemItemScrollPO();
        // The page comes from the active track: rank if forceReload is set, else filtered if
        // coinFilterActive is set, else general.
        int page = generalPage;
        if (forceReload) {
            page = rankPage;
        } else if (coinFilterActive) {
            page = coinPage;
        }
        po.setPage(page);
        po.setRedeemTypeId(redeemId);
        // A null or empty search text is sent as an empty string.
        po.setSearch(searchText != null && !searchText.isEmpty() ? searchText : "");
        // For minCoin 10 and maxCoin 50 the range is sent as 10,50; with no minCoin, no range is
        // set.
        if (!minCoin.isEmpty()) {
            po.setCoinRange(minCoin + "," + maxCoin);
        }
        // country ids sent to the server: "100" for the India filter, "161" for the Nepal filter
        String country = "";
        // With both countries set the value becomes 100,161; with neither, setCountry is not
        // called.
        if (!indiaCountry.isEmpty()) {
            country = "100";
        }
        if(!nepalCountry.isEmpty()){
            if(country.isEmpty()){
                country =  "161";
            } else {
                country = country +",161";
            }
        }
        if (!country.isEmpty()) {
            po.setCountry(country);
        }
        // The reply is handled in showRedeemItemHome.
        presenter.fetchRedeemItemHome(po);
    }

    @Override
    public void loadMoreItems(LoadDirection direction) {
        // The counter of the active mode is checked, in the same priority as requestItems.
        int page = forceReload ? rankPage : (coinFilterActive ? coinPage : generalPage);
        // A counter of 0 here only turns swipe refresh off and sends no request.
        if (page != 0) {
            requestItems();
        } else {
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showRedeemListHome(RedeemListHomeVO response) {

    }

    /**
     * All three tracks restart from page 0 with empty lists, whichever track is active.
     */
    private void clearLists() {
        coinPage = 0;
        coinItems.clear();
        generalPage = 0;
        generalItems.clear();
        rankPage = 0;
        rankItems.clear();
    }

    /**
     * Leaves search and rank mode and reloads from page 0. Whether that is the general or the
     * filtered track depends on coinFilterActive, which this method leaves as it is.
     */
    public void clearSearch() {
        searchText = "";
        searchActive = false;
        forceReload = false;
        reachedEnd = false;
        showLoader();
        clearLists();
        requestItems();
    }

    /**
     * Each search starts the rank list again from its first page.
     */
    public void showRankItems() {
        // Only the rank track is reset; the other lists and their counters are left as they are.
        rankPage = 0;
        rankItems.clear();
        reachedEnd = false;
        forceReload = true;
        showLoader();
        requestItems();
    }

    /**
     * Unset values are passed as empty strings. The coin range counts only when both bounds are
     * non-empty, so a lone minimum clears the coin filter.
     */
    public void applyFilter(String minCoinIn, String maxCoinIn, String indiaCountryIn, String nepalCountryIn) {
        coinFilterActive = true;
        reachedEnd = false;
        indiaCountry = indiaCountryIn;
        nepalCountry = nepalCountryIn;
        boolean enableCoinFilter = (!minCoinIn.isEmpty()) && (!maxCoinIn.isEmpty());
        if (enableCoinFilter) {
            minCoin = minCoinIn;
            maxCoin = maxCoinIn;
            showCoinFilter();
            SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_mincoin" + redeemId, minCoin);
            SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_maxcoin" + redeemId, maxCoin);
        } else {
            minCoin = "";
            maxCoin = "";
            RelativeLayout rlFilters = rootView.findViewById(R.id.filter_view_id);
            rlFilters.setVisibility(View.GONE);
            SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_mincoin" + redeemId, minCoin);
            SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_maxcoin" + redeemId, maxCoin);
        }
        // The stored country values are read before they are overwritten below, so the checks can
        // tell whether a stored country was just removed.
        String indiaPref = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_country_name_india" + redeemId);
        String nepalPref = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_country_name_nepal" + redeemId);

        // Example: India was stored, and this call passes an empty India value and no coin range.
        // The lists are cleared and the general track is chosen, and hasFilters is still true from
        // indiaPref, so the list reloads.
        if ((!enableCoinFilter) && ((!indiaPref.isEmpty() && this.indiaCountry.isEmpty()) || (!nepalPref.isEmpty() && this.nepalCountry.isEmpty()))) {
            clearLists();
            coinFilterActive = false;
        }
        // A coin range together with a country also restarts all lists from page 0.
        if (enableCoinFilter && (!this.indiaCountry.isEmpty() || !this.nepalCountry.isEmpty())) {
            clearLists();
        }
        // hasFilters decides whether to reload. It counts filters from this call and from the
        // previous one, so removing the last filter still triggers a request.
        boolean hasFilters = (filterActive || enableCoinFilter || (!this.nepalCountry.isEmpty()) || (!this.indiaCountry.isEmpty()) || (!indiaPref.isEmpty()) || (!nepalPref.isEmpty()));
        if (!indiaCountry.isEmpty()) {
            showIndiaFilter();
            SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_country_name_india" + redeemId, indiaCountry);
        } else {
            RelativeLayout rlFilters = rootView.findViewById(R.id.filter_country_india_view_id);
            rlFilters.setVisibility(View.GONE);
            SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_country_name_india" + redeemId, "");
        }
        if(!nepalCountry.isEmpty()){
            showNepalFilter();
            SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_country_name_nepal" + redeemId, this.nepalCountry);
        } else {
            RelativeLayout rlFilters = rootView.findViewById(R.id.filter_country_nepal_view_id);
            rlFilters.setVisibility(View.GONE);
            SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_country_name_nepal" + redeemId, "");
        }
        if (hasFilters) {
            showLoader();
            requestItems();
        }
        // filterActive records whether any filter remains after this call, and it feeds hasFilters
        // on the next call.
        if((!enableCoinFilter) && this.nepalCountry.isEmpty() && this.indiaCountry.isEmpty()){
            filterActive = false;
        } else {
            filterActive = true;
        }
    }

    /**
     * Filters the loaded items in the adapter without a server call. searchActive also blocks
     * endless scroll loading until clearSearch or a chip close resets it.
     */
    public void search(String text) {
        searchActive = true;
        searchText = text;
        adapter.getFilter().filter(searchText);
    }

    /**
     * Refreshes the field from preferences as well as returning it, so later requests use the
     * stored value.
     */
    public String loadMinCoin() {
        minCoin = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_mincoin" + redeemId);
        return minCoin;
    }

    public String loadMaxCoin() {
        maxCoin = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_maxcoin" + redeemId);
        return maxCoin;
    }

    /**
     * Like loadMinCoin, this also overwrites the field with the stored value.
     */
    public String loadNepalCountry() {
        nepalCountry = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_country_name_nepal" + redeemId);
        return nepalCountry;
    }
    public String loadIndiaCountry() {
        indiaCountry = SagoonApplication.getInstance().getPreferenceHelper().getString("redeem_country_name_india" + redeemId);
        return indiaCountry;
    }

    /**
     * Shows the coin chip with the current range, for example Coin range 10 - 50, and wires its
     * close button.
     */
    private void showCoinFilter() {
        RelativeLayout rlFilters = rootView.findViewById(R.id.filter_view_id);
        rlFilters.setVisibility(View.VISIBLE);
        TextView textView = rootView.findViewById(R.id.coin_text_id);
        textView.setText("Coin range " + minCoin + " - " + maxCoin);
        ImageView imageView = rootView.findViewById(R.id.iv_close_ctl_id);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeClicked blocks taps on any chip's close button until the reload response
                // arrives, whatever its mode or status.
                if (closeClicked) {
                    return;
                }
                searchActive = false;
                closeClicked = true;
                RelativeLayout rlFilters = rootView.findViewById(R.id.filter_view_id);
                rlFilters.setVisibility(View.GONE);
                reachedEnd = false;
                // The filtered track stays active while a country filter remains; otherwise the
                // general track is used.
                coinFilterActive = indiaCountry.isEmpty()&&nepalCountry.isEmpty()?false:true;
                minCoin = "";
                maxCoin = "";
                SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_mincoin" + redeemId, minCoin);
                SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_maxcoin" + redeemId, maxCoin);
                // Dropping a filter changes the result set, so every track restarts from page 0.
                clearLists();
                showLoader();
                requestItems();
            }
        });
    }

    /**
     * Follows the same pattern as the coin chip, for the India country name.
     */
    private void showIndiaFilter() {
        RelativeLayout rlFilters = rootView.findViewById(R.id.filter_country_india_view_id);
        rlFilters.setVisibility(View.VISIBLE);
        TextView textView = rootView.findViewById(R.id.country_india_text_id);
        textView.setText(indiaCountry);
        ImageView imageView = rootView.findViewById(R.id.close_india_ctl_id);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClicked) {
                    return;
                }
                searchActive = false;
                closeClicked = true;
                RelativeLayout rlFilters = rootView.findViewById(R.id.filter_country_india_view_id);
                rlFilters.setVisibility(View.GONE);
                reachedEnd = false;
                // Stays on the filtered track while a coin range or the Nepal filter remains.
                coinFilterActive = minCoin.isEmpty()&&nepalCountry.isEmpty()?false:true;
                indiaCountry = "";
                SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_country_name_india" + redeemId, indiaCountry);
                clearLists();
                showLoader();
                requestItems();
            }
        });
    }

    /**
     * Mirrors the India chip, for the Nepal country name.
     */
    private void showNepalFilter() {
        RelativeLayout rlFilters = rootView.findViewById(R.id.filter_country_nepal_view_id);
        rlFilters.setVisibility(View.VISIBLE);
        TextView textView = rootView.findViewById(R.id.country_nepal_text_id);
        textView.setText(nepalCountry);
        ImageView imageView = rootView.findViewById(R.id.close_nepal_ctl_id);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClicked) {
                    return;
                }
                searchActive = false;
                closeClicked = true;
                RelativeLayout rlFilters = rootView.findViewById(R.id.filter_country_nepal_view_id);
                rlFilters.setVisibility(View.GONE);
                reachedEnd = false;
                // Stays on the filtered track while a coin range or the India filter remains.
                coinFilterActive = minCoin.isEmpty()&&indiaCountry.isEmpty()?false:true;
                nepalCountry = "";
                SagoonApplication.getInstance().getPreferenceHelper().putString("redeem_country_name_nepal" + redeemId, nepalCountry);
                clearLists();
                showLoader();
                requestItems();
            }
        });
    }

    public void notifyAdapterChanged() {
        adapter.markSelectedOutOfStock();
    }

    @Override
    public void showSocialSmartCard(SocialSmartCardVO response, boolean scroll) {

    }

    @Override
    public void showTopupItem(TopupItemVO response) {

    }

    @Override
    public void showBalance(SmartCardBalanceVO response) {

    }

    @Override
    public void showGiftItem(SmartCardGiftItemVO response) {

    }

    @Override
    public void showRedeemItemHome(RedeemItemHomeVO response) {
        hideLoader();
        // closeClicked is cleared before the status check, so chip taps work again even after an
        // unsuccessful reply.
        closeClicked = false;
        swipeRefresh.setRefreshing(false);
        // A non-success reply leaves the lists, counters and reachedEnd unchanged; it only stops
        // the loader and the spinner.
        if (response.getStatus() == ResultCode.SUCCESS.getValue()) {
            if (forceReload) {
                // An empty page sets reachedEnd, but the list is still kept, so earlier pages stay
                // visible.
                if (response.getItems().isEmpty()) {
                    reachedEnd = true;
                }
                rankItems.addAll(response.getItems());
                // The empty view shows only when the track has no items at all across its pages.
                if (rankItems != null && rankItems.size() > 0) {
                    adapter.setItems(rankItems);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // The reply's page becomes the page of the next request. A value of 0 disables
                // swipe refresh and, through onLoadMore, ends paging for this track.
                rankPage = response.getPage();
                if (rankPage != 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            } else if (coinFilterActive) {
                if (response.getItems().isEmpty()) {
                    reachedEnd = true;
                }
                coinItems.addAll(response.getItems());
                if (coinItems != null && coinItems.size() > 0) {
                    adapter.setItems(coinItems);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                coinPage = response.getPage();
                if (coinPage != 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
                closeClicked = false;
            } else {
                if (response.getItems().isEmpty()) {
                    reachedEnd = true;
                }
                generalItems.addAll(response.getItems());
                if (generalItems != null && generalItems.size() > 0) {
                    adapter.setItems(generalItems);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Logged only on the general track, with the page just requested, before the
                // counter takes the reply's value.
                AnalyticsTracker.trackPageCategoryAction(category, "" + generalPage, "Social_Smart_Card", "Redeem", "Redeem Scroll On Item List");
                generalPage = response.getPage();
                if (generalPage != 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void showGiftReceived(GiftReceivedNotificationVO response) {

    }

    @Override
    public void showRedeemGiftItem(SmartCardRedeemGiftItemVO response) {

    }

    @Override
    public void showTodayRankList(TodayRankListVO response) {

    }

    @Override
    public void showGlobalRankList(GlobalRankListVO response) {

    }

    @Override
    public void showLeadersBoardFirstResponse(LeadersBoardFirstResponseVO response) {

    }

    @Override
    public void showLeadersBoardStatus(LeadersBoardStatusVO response) {

    }

    @Override
    public void showSuccess() {

    }
}
