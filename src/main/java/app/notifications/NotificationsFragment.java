/*
 * Shows the user's bell notifications in a paged list and sends taps on them to the matching
 * screen. restoreState wires a swipe-refresh layout, a RecyclerView with an endless-scroll
 * listener, an adapter and two presenters, and setupData asks for the first page with a cursor of
 * 0. SecretPresenter answers through onSecretNotification, which appends to the shared
 * notifications list, refreshes the adapter and stores the next cursor. Further pages are
 * requested only while that cursor is non-zero. Taps are dispatched on each notification's event
 * type; of the SmartCardView methods implemented here, only showGiftReceived does anything.
 */
package app.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;
import com.obvotor.R;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.notificationmodels.NotificationActivity;
import com.obvotor.model.notificationmodels.SecretNotificationVO;
import com.obvotor.model.po.SecretBellNotificationPO;
import com.obvotor.model.smartcard.GiftItemNotificationPO;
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

import app.analytics.AnalyticsTracker;
import com.obvotor.loadmore.LoadDirection;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.notification.adapter.NotificationAdapter;
import app.notification.view.SecretNotificationView;
import app.listeners.EndlessScrollListener;
import app.secret.share.SecretPresenter;
import app.smartcard.view.SmartCardPresenter;
import app.smartcard.view.SmartCardView;
import app.ui.message.MessageInputFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Notifications fragment.
 */
public class NotificationsFragment extends
        MessageInputFragment implements CustomSwipeRefreshLayout.OnRefreshListener, SecretNotificationView, SmartCardView {
    public NotificationAdapter adapter;
    public RecyclerView recyclerView;
    public SecretPresenter presenter;
    public SmartCardPresenter giftPresenter;
    /**
     * Paging cursor sent with every request and replaced by each successful response; 0 means
     * either nothing loaded yet or no further pages, and every load-more path checks it before
     * requesting.
     */
    public long nextActivityId = 0;
    public CustomSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Accumulates every page; nothing in this class clears it, so each successful response appends
     * to what is already shown. The adapter is built over this same list, and item clicks index
     * into it by adapter position.
     */
    public List<NotificationActivity> notifications = new ArrayList<>();
    public Dialog loaderDialog;
    public RelativeLayout noNotificationLayout;

    public View loaderView;

    /**
     * Stays null unless the host activity implements SmartCardDisplayListener, in which case
     * SmartCardDisplay taps are forwarded to it.
     */
    public SmartCardDisplayListener smartCardListener;

    /**
     * New instance notifications fragment.
     *
     * @param bundle the bundle
     * @return the notifications fragment
     */
    public static NotificationsFragment newInstance(Bundle bundle) {
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The instanceof check lets the fragment run inside hosts that don't implement the
        // callback; the click handler then skips SmartCardDisplay taps instead of failing.
        if (activity instanceof SmartCardDisplayListener) {
            smartCardListener = (SmartCardDisplayListener) activity;
        }
    }

    /**
     * The interface Smart card display listener.
     */
    public interface SmartCardDisplayListener {
        /**
         * On smart card display.
         */
        void onSmartCardDisplay();
    }

    public final void showLoaderDialog() {
        // Each call builds a new dialog and overwrites the field, so dismissLoaderDialog only
        // reaches the most recently shown one.
        loaderDialog = new Dialog(getActivity());
        View layoutView = getActivity().getLayoutInflater().inflate(R.layout.profile_secrets_loader, null);
        ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(dialogColor, 0);
        // A transparent background with zero inset removes the default dialog frame, so only the
        // inflated loader layout is visible.
        loaderDialog.getWindow().setBackgroundDrawable(inset);
        loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loaderDialog.setContentView(layoutView);
        // Cancelable, so the user can dismiss the loader with back before the response arrives.
        loaderDialog.setCancelable(true);

        LottieAnimationView animationView = layoutView.findViewById(R.id.anim_view);
        // The "**" key path matches every layer of the animation, and each one is tinted with the
        // blue color via SRC_ATOP, which keeps the layer's shape and replaces its color.
        animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(layoutView.getResources().getColor(R.color.blue_4440C7), PorterDuff.Mode.SRC_ATOP);
            }
        });

        loaderDialog.show();
    }


    @Override
    public void onClick(View v) {
        //// Do nothing
    }

    @Override
    public void readArguments() {
        //// Do nothing
    }

    @Override
    public void bindViews() {
        //// Do nothing
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notifications;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        presenter = new SecretPresenter(this);
        giftPresenter = new SmartCardPresenter(this);
        loaderView = rootView.findViewById(R.id.loader_view);
        swipeRefreshLayout = rootView.findViewById(R.id.mainSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Refresh starts enabled but idle; onSecretNotification later enables or disables it
        // depending on whether another page exists.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);

        recyclerView = rootView.findViewById(R.id.rv_notifications);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        // Read back from the RecyclerView because EndlessScrollListener needs the
        // LinearLayoutManager to track scroll position.
        LinearLayoutManager layoutmanager = (LinearLayoutManager) recyclerView.getLayoutManager();

        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutmanager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Example: after a response with nextActivityId 120, reaching the end of the list
                // shows the spinner and requests the page after 120; with 0 the spinner is stopped
                // and pull-to-refresh is turned off, since there is nothing more to load.
                if (nextActivityId != 0) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadMoreItems(LoadDirection.BOTTOM);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        noNotificationLayout = rootView.findViewById(R.id.rl_parent_no_notification);

        setupAdapter();
    }

    public void showLoader() {
        showLoaderDialog();
    }

    /**
     * BaseView's hook for the end of a request: hides the loader dialog.
     */
    @Override
    public void onAttach2() {
        hideLoader();
    }

    @Override
    public void setupData() {
        // First request: nextActivityId is still 0 and isLoadMore is false.
        loadNotifications(false);
    }


    private void scrollRecyclerTo(int positionToScroll) {
        recyclerView.scrollToPosition(positionToScroll);
    }

    /**
     * Scrolls the list to the given position once the pending layout has run.
     *
     * @param position the position
     */
    public void postScrollTo(int position) {
        recyclerView.post(() -> scrollRecyclerTo(position));
    }


    @Override
    public void loadMoreItems(LoadDirection direction) {
        // Same guard as the scroll listener, so calls coming from elsewhere also never request
        // past the last page.
        if (nextActivityId != 0) {
            loadNotifications(true);
        } else
            swipeRefreshLayout.setEnabled(false);
    }

    public void hideLoader() {
        dismissLoaderDialog();
    }

    public final void dismissLoaderDialog() {
        // Null check covers a loader that was never shown; isShowing avoids dismissing a dialog
        // the user already cancelled.
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
    }

    @Override
    public void onSecretNotification(SecretNotificationVO secretOtificationVO) {

        hideLoader();

        // The spinner is stopped before the error check, so it also ends when the response carries
        // errors.
        swipeRefreshLayout.setRefreshing(false);

        // A null errors value marks success; otherwise nothing is appended and the cursor is left
        // unchanged, so the same page can be requested again.
        if (secretOtificationVO.getErrors() == null) {

            this.notifications.addAll(secretOtificationVO.getActivities());

            // Checks the accumulated list, not only this page. Example: an empty first page leaves
            // the list at size 0 and shows the empty-state layout, while an empty later page keeps
            // the earlier items visible.
            if (notifications != null && notifications.size() > 0) {
                adapter.setNotifications(this.notifications);
                noNotificationLayout.setVisibility(View.GONE);
            } else
                noNotificationLayout.setVisibility(View.VISIBLE);

            nextActivityId = secretOtificationVO.getNextActivityId();

            // A returned cursor of 0 marks the last page and turns off pull-to-refresh; any other
            // value turns it back on.
            if (nextActivityId == 0) {
                swipeRefreshLayout.setEnabled(false);
            } else
                swipeRefreshLayout.setEnabled(true);
        } else {
            AppHelper.showSnackbarIfNotEmpty(secretOtificationVO.getErrors());
        }
    }

    @Override
    public void showSocialSmartCard(SocialSmartCardVO vo, boolean showMoneyInfo) {
        //// Do nothing
    }

    @Override
    public void showBalance(SmartCardBalanceVO balanceVO) {
        //// Do nothing
    }

    @Override
    public void showGlobalRankList(GlobalRankListVO balanceVO) {
        //// Do nothing
    }

    @Override
    public void showTodayRankList(TodayRankListVO todayRankListVO) {
        //// Do nothing
    }

    @Override
    public void showGiftItem(SmartCardGiftItemVO vo) {
        //// Do nothing
    }

    @Override
    public void showRedeemGiftItem(SmartCardRedeemGiftItemVO vo) {
        //// Do nothing
    }

    @Override
    public void showGiftReceived(GiftReceivedNotificationVO vo) {
        // Only a status equal to ResultCode.SUCCESS opens the redeem result screen, with the
        // redeemed item and gift type "Received" in the bundle; anything else shows the response's
        // errors.
        if (vo.getStatus() == ResultCode.SUCCESS.getValue()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("redeem_item", vo.getRedeemedItem());
            bundle.putString("gift_type", "Received");
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_GIFT_REDEEM_RESULT, bundle, false);
        } else {
            AppHelper.showSnackbarIfNotEmpty(vo.getErrors());
        }
    }

    @Override
    public void showSuccess() {
        //// Do nothing
    }


    @Override
    public void showTopupItem(TopupItemVO vo) {
        //// Do nothing
    }

    @Override
    public void showRedeemItemHome(RedeemItemHomeVO vo) {
        //// Do nothing
    }

    @Override
    public void showRedeemListHome(RedeemListHomeVO vo) {
        //// Do nothing
    }

    @Override
    public void showLeadersBoardStatus(LeadersBoardStatusVO vo) {
        //// Do nothing
    }

    @Override
    public void showLeadersBoardFirstResponse(LeadersBoardFirstResponseVO vo) {
        //// Do nothing
    }

    /**
     * Load notifications.
     *
     * @param isLoadMore the is load more
     */
    public final void loadNotifications(boolean isLoadMore) {
        SecretBellNotificationPO po = new SecretBellNotificationPO();
        // The cursor value picks the page: 0 for the first request, the last returned id for later
        // ones.
        po.setNextActivityId(nextActivityId);
        po.setLoadMore(isLoadMore);
        presenter.loadBellNotifications(po);
    }

    public final void setupAdapter() {
        // The adapter receives the fragment's own notifications list, and the click listener field
        // is passed in here.
        adapter = new NotificationAdapter(notifications, drawerActivity, itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    public NotificationAdapter.OnItemClickListener itemClickListener = new NotificationAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            // Event types are matched by exact, case-sensitive string comparison in this order;
            // any type not listed falls through to the secret detail screen.
            if (notifications.get(position).getNotification().getEventType().equals("GiftDetail")) {
                //// Get the gift details and show the pop from the presenter
                String giftId = notifications.get(position).getNotification().getGiftId();
                GiftItemNotificationPO po = new GiftItemNotificationPO();
                po.setGiftId(giftId);
                // Fetches the gift details for that notification's gift id from SmartCardPresenter
                // rather than opening a screen right away.
                giftPresenter.fetchGiftItemNotification(po);
            } else if (notifications.get(position).getNotification().getEventType().equals("commentTag")) {
                // The comments screen gets the id under "secret_id", while the fallback branch
                // uses "secretid" for the detail screen.
                bundle.putString("secret_id", notifications.get(position).getNotification().getSecretId());
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.OPEN_SECRETS_COMMENTS_SCREEN, bundle, false);
            } else if (notifications.get(position).getNotification().getEventType().equals("Disable")) {
                // Disable and Warning open the same blocked-user screen, differing only in the
                // isdisabled flag, and only when the network check passes.
                if (AppHelper.checkNetworkConnected(true)) {
                    bundle.putBoolean("isdisabled", true);
                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_USER_BLOCKED, bundle, false);
                }
            } else if (notifications.get(position).getNotification().getEventType().equals("Warning")) {
                if (AppHelper.checkNetworkConnected(true)) {
                    bundle.putBoolean("isdisabled", false);
                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_USER_BLOCKED, bundle, false);
                }
            } else if (notifications.get(position).getNotification().getEventType().equals("SmartCardDisplay")) {
                if (smartCardListener != null)
                    smartCardListener.onSmartCardDisplay();
            } else {
                bundle.putString("secretid", notifications.get(position).getNotification().getSecretId());
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.SECRET_DETAIL_SCREEN, bundle, false);
                AnalyticsTracker.trackNavigationSimple("Notification Screen", "Secret Detail Screen", " Navigate To Secret Detail Screen");
            }
        }
    };
}
