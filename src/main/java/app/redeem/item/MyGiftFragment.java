/*
 * Shows a paged list of gifts of one type, picked by the "gift_type" argument as Redeemed,
 * Received or Sent, and loads more pages as the user scrolls. restoreState wires the views, the
 * scroll listener and the presenter, then sends the first request. loadNextPage builds each
 * request from the page counter and search text of the current mode and passes it to the presenter
 * method for the gift type. showGiftItem appends returned items to gifts or searchGifts, depending
 * on searchMode, and stores the server's next page number, which scroll callbacks and
 * loadMoreItems check before asking again.
 */
package app.redeem.item;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.events.RequestBean;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import com.obvotor.loadmore.LoadDirection;
import app.listeners.EndlessScrollListener;
import app.contacts.adapter.GiftAdapter;
import app.smartcard.view.SmartCardPresenter;
import app.smartcard.view.SmartCardView;
import app.ui.message.MessageInputFragment;

import com.obvotor.R;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemItemScrollPO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.RedeemedItem;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the SmartCardView for its own presenter; of the view callbacks below, only
 * showGiftItem acts on the data it receives.
 */
public class MyGiftFragment extends MessageInputFragment implements CustomSwipeRefreshLayout.OnRefreshListener, SmartCardView {

    public SmartCardPresenter presenter;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public CustomSwipeRefreshLayout swipeRefreshLayout;
    public GiftAdapter adapter;
    /**
     * Next page to request in normal mode: 0 on the first request, then whatever each successful
     * response returns, where a returned 0 means no further page.
     */
    public int page = 0;
    /**
     * Same role as page, but for search mode; only restartSearch and loadMoreItems requests read
     * it while searchMode is true.
     */
    public int searchPage = 0;
    /**
     * Accumulates items over all normal-mode pages; the whole list is handed to the adapter after
     * each response, not just the new page.
     */
    public List<RedeemedItem> gifts = new ArrayList<>();
    public List<RedeemedItem> searchGifts = new ArrayList<>();
    public String giftType;
    /**
     * Set by searchGifts and cleared only by resetSearch; while true, the scroll listener requests
     * nothing.
     */
    public boolean searchActive;
    /**
     * Chooses which counter, list and adapter call are used; restartSearch sets it and resetSearch
     * clears it.
     */
    public boolean searchMode;
    public String searchText;
    public View loaderView;
    /**
     * Set when a successful response has no items; loadNextPage then returns early until
     * restoreState, onEvent, resetSearch or restartSearch clears it.
     */
    public boolean endReached;
    /**
     * Read from the "isdetailitem" argument and cleared after the first successful normal-mode
     * response, so the detail screen opens at most once per true value.
     */
    public boolean showDetailItem;
    /**
     * Created with the fragment and used only for the delayed navigation posted in showGiftItem.
     */
    public Handler detailHandler = new Handler();



    public static MyGiftFragment newInstance(Bundle args) {
        MyGiftFragment fragment = new MyGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These static accessors only return fields; the anonymous scroll listener in restoreState
     * reads its state through them.
     */
    public static boolean isSearchActive(MyGiftFragment fragment) {
        return fragment.searchActive;
    }

    public static boolean isSearchMode(MyGiftFragment fragment) {
        return fragment.searchMode;
    }

    public static int getSearchPage(MyGiftFragment fragment) {
        return fragment.searchPage;
    }

    public static CustomSwipeRefreshLayout getSwipeRefreshLayout(MyGiftFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static int getPage(MyGiftFragment fragment) {
        return fragment.page;
    }

    public static List<RedeemedItem> getGifts(MyGiftFragment fragment) {
        return fragment.gifts;
    }

    public static String getGiftType(MyGiftFragment fragment) {
        return fragment.giftType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_gift_item_fragment;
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


    /**
     * Order matters here: presenter, views and adapter must exist before loadNextPage runs,
     * because it calls the presenter and the response handler touches recyclerView, emptyView and
     * adapter.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        presenter = new SmartCardPresenter(this);
        loaderView = rootView.findViewById(R.id.loader_view);
        endReached = false;
        // Registers for onEvent; the matching unregister is in onDestroy, so these two must stay paired
        // across the lifecycle.
        EventBus.getDefault().register(this);
        swipeRefreshLayout = rootView.findViewById(R.id.mainSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        recyclerView = rootView.findViewById(R.id.recylcer_view_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        // Reads back the manager just set so the scroll listener tracks the same instance the list
        // uses.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        EndlessScrollListener scrollListner = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemCount, RecyclerView view) {
                // while a local filter is applied, no further pages are requested
                if (isSearchActive(MyGiftFragment.this)) {
                    return;
                }
                // Example: after the first normal response returns page 2, reaching the bottom
                // calls loadMoreItems, which requests page 2; once a response returns 0, reaching
                // the bottom only stops the spinner and disables pull-to-refresh.
                if (isSearchMode(MyGiftFragment.this)) {
                    if (getSearchPage(MyGiftFragment.this) != 0) {
                        getSwipeRefreshLayout(MyGiftFragment.this).setRefreshing(true);
                        MyGiftFragment.this.loadMoreItems(LoadDirection.BOTTOM);
                    } else {
                        getSwipeRefreshLayout(MyGiftFragment.this).setRefreshing(false);
                        getSwipeRefreshLayout(MyGiftFragment.this).setEnabled(false);
                    }
                } else {
                    if (getPage(MyGiftFragment.this) != 0) {
                        getSwipeRefreshLayout(MyGiftFragment.this).setRefreshing(true);
                        MyGiftFragment.this.loadMoreItems(LoadDirection.BOTTOM);
                    } else {
                        getSwipeRefreshLayout(MyGiftFragment.this).setRefreshing(false);
                        getSwipeRefreshLayout(MyGiftFragment.this).setEnabled(false);
                    }
                }
            }

        };
        recyclerView.addOnScrollListener(scrollListner);
        emptyView = rootView.findViewById(R.id.rl_parent_no_notification);
        setupAdapter();
        showLoader();
        loadNextPage();
    }

    public final void setupAdapter() {
        // giftType must already be set by onCreate, since the adapter receives it only here at
        // construction.
        adapter = new GiftAdapter(baseActivity, giftType);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Example: in normal mode with page 3 and a null searchText, the request carries page 3 and an
     * empty search string; a giftType other than the three names below sends no request.
     */
    public final void loadNextPage() {
        // Stops the spinner and pull-to-refresh so nothing waits on a request that is not sent.
        if(endReached){
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(false);
            return;
        }
        RedeemItemScrollPO redeemItemScrollPO = new RedeemItemScrollPO();
        redeemItemScrollPO.setPage(searchMode ? searchPage : page);
        redeemItemScrollPO.setSearch(((searchText == null) || searchText.isEmpty()) ? "" : searchText);
        if (giftType.equals("Redeemed")) {
            presenter.fetchRedeemList(redeemItemScrollPO);
        } else if (giftType.equals("Received")) {
            presenter.fetchRedeemItemScroll(redeemItemScrollPO);
        } else if (giftType.equals("Sent")) {
            presenter.fetchRedeemItemPage(redeemItemScrollPO);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, giftType stays null and showDetailItem stays false.
        if (getArguments() != null) {
            giftType = getArguments().getString("gift_type");
            showDetailItem = getArguments().getBoolean("isdetailitem",false);
        }
    }

    @Override
    public void loadMoreItems(LoadDirection loadDirection) {
        // Checks the page counter of the current mode, as loadNextPage sends it.
        if ((searchMode ? searchPage : page) != 0) {
            loadNextPage();
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        detailHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the flag from the stored arguments means a later onCreate reading these same
        // arguments sees false and does not open the detail screen again.
        try {
            if(getArguments()!=null){
                getArguments().remove("isdetailitem");
            }
        }catch (Exception e){

        }
    }

    public void showLoader() {
        loaderView.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        loaderView.setVisibility(View.GONE);

    }

    @Override
    public void onAttach2() {
        hideLoader();
    }

    @Subscribe
    public void onEvent(RequestBean event) {
        gifts.clear();
        searchGifts.clear();
        page = 0;
        searchPage = 0;
        endReached = false;
        loadNextPage();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Leaves endReached and the mode flags alone; callers reset those themselves.
     */
    public final void clearLists(){
        searchPage = 0;
        searchGifts.clear();
        page = 0;
        gifts.clear();
    }

    /**
     * Returns to normal mode and reloads from page 0 with an empty search string, also lifting the
     * scroll block that searchGifts sets.
     */
    public void resetSearch(){
        searchText = "";
        searchActive = false;
        searchMode = false;
        endReached = false;
        showLoader();
        clearLists();
        loadNextPage();
    }


    /**
     * Filters only what the adapter already holds; searchActive then blocks further page requests
     * from scrolling until resetSearch.
     */
    public void searchGifts(String query){
        // No request is sent; the adapter's filter alone narrows the shown rows.
        searchActive = true;
        searchText = query;
        adapter.getFilter().filter(searchText);
    }

    @Override
    public void showTodayRankList(TodayRankListVO todayRankListVO) {

    }

    @Override
    public void showGlobalRankList(GlobalRankListVO globalRankListVO) {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showSocialSmartCard(SocialSmartCardVO data, boolean refresh) {

    }

    @Override
    public void showBalance(SmartCardBalanceVO smartCardBalanceVO) {

    }

    @Override
    public void showLeadersBoardStatus(LeadersBoardStatusVO leadersBoardStatusVO) {

    }

    @Override
    public void showLeadersBoardFirstResponse(LeadersBoardFirstResponseVO leadersBoardFirstResponseVO) {

    }

    @Override
    public void showRedeemGiftItem(SmartCardRedeemGiftItemVO data) {

    }

    @Override
    public void showGiftItem(SmartCardGiftItemVO data) {
        hideLoader();
        swipeRefreshLayout.setRefreshing(false);
        // On a failed status the errors go to a snackbar and lists, counters and endReached stay
        // as they were.
        if (data.getStatus() == ResultCode.SUCCESS.getValue()) {
            if(searchMode){
                // An empty page marks the end, so later loadNextPage calls return early until a
                // reset.
                if (data.getRedeemedItems().isEmpty()) {
                    endReached = true;
                }
                searchGifts.addAll(data.getRedeemedItems());
                if (searchGifts != null && searchGifts.size() > 0) {
                    // Search results always pass false for the detail flag, so they never carry
                    // the detail behaviour.
                    adapter.setItems(searchGifts, false);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // The server's page value drives paging: zero means no further page, and the
                // scroll listener and loadMoreItems then stop requesting and disable pull-to-refresh.
                searchPage = data.getPage();
                if(searchPage==0){
                    swipeRefreshLayout.setEnabled(false);
                }else{
                    swipeRefreshLayout.setEnabled(true);
                }
            }else{
                if (data.getRedeemedItems().isEmpty()) {
                    endReached = true;
                }
                System.out.print(giftType);
                gifts.addAll(data.getRedeemedItems());
                if (gifts != null && gifts.size() > 0) {
                    adapter.setItems(gifts,showDetailItem);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Logs the page just requested, before it is overwritten; for the first request
                // this is "0".
                AnalyticsTracker.trackPageSectionEvent(page + "", giftType, "Social_Smart_Card", "My Gifts", "My Gifts Scroll on List");
                // Example: a response returning page 4 makes the next scroll request page 4 and
                // keeps pull-to-refresh enabled.
                page = data.getPage();
                if(page==0){
                    swipeRefreshLayout.setEnabled(false);
                }else{
                    swipeRefreshLayout.setEnabled(true);
                }
                // opened with a detail request: show the first gift's redeem result once
                if(showDetailItem){
                    showDetailItem = false;
                    // The callback runs two seconds after this response on the main looper with
                    // the first gift of this response; onDestroy cancels it once the screen is closed.
                    if(gifts!=null && !gifts.isEmpty()){
                        final RedeemedItem item = gifts.get(0);
                        Runnable runnable = new Runnable() {
                            public void run() {
                                Bundle args = new Bundle();
                                args.putSerializable("redeem_item", item);
                                // The gift type is read when the callback runs, not when it is
                                // posted.
                                args.putString("gift_type",getGiftType(MyGiftFragment.this));
                                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_GIFT_REDEEM_RESULT, args, false);
                            }
                        };
                        detailHandler.postDelayed(runnable, 2000);
                    }
                }
            }
        } else {
            AppHelper.showSnackbarIfNotEmpty(data.getErrors());
        }
    }

    @Override
    public void showGiftReceived(GiftReceivedNotificationVO data) {

    }

    @Override
    public void showTopupItem(TopupItemVO data) {

    }

    @Override
    public void showRedeemItemHome(RedeemItemHomeVO data) {

    }

    @Override
    public void showRedeemListHome(RedeemListHomeVO data) {

    }

    /**
     * Enters search mode without clearing searchGifts or searchPage, so the request continues from
     * the stored searchPage, 0 before any search response, with the searchText last given to
     * searchGifts.
     */
    public void restartSearch() {
        endReached = false;
        searchMode = true;
        showLoader();
        loadNextPage();
    }
}
