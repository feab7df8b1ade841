/*
 * Sends smart-card, redeem, gift, top-up and leaderboard requests, then passes their results to a
 * SmartCardView. Each request method first calls AppHelper.checkNetworkConnected(true) and returns
 * at once if it is false. Otherwise it hands itself to an ApiRequests method as the ApiCallback
 * and adds the returned Subscription to a shared CompositeSubscription. Replies come back to
 * onSuccess, which chooses the view method by the reply's runtime class, not by which request was
 * made. Every failure goes to one analytics call. The refreshing flag is cleared before each
 * social card load and is passed along with the card to the view.
 */
package app.smartcard.view;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.GlobalRankListPO;
import com.obvotor.model.po.LeadersBoardFirstResponsePO;
import com.obvotor.model.po.LeadersBoardStatusPO;
import com.obvotor.model.po.TodayRankListPO;
import com.obvotor.model.smartcard.DeleteRedeemItemPO;
import com.obvotor.model.smartcard.GiftItemNotificationPO;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.RedeemGiftItemPO;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemItemScrollPO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.SmartCardBalanceVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.smartcard.TopupItemPO;
import com.obvotor.model.smartcard.TopupItemStatusPO;
import com.obvotor.model.smartcard.TopupItemVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.GlobalRankListVO;
import com.obvotor.model.vo.LeadersBoardFirstResponseVO;
import com.obvotor.model.vo.LeadersBoardStatusVO;
import com.obvotor.model.vo.TodayRankListVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SmartCardPresenter implements ApiCallback {
    /**
     * Built in the constructor body by ApiClients.smartCardRepositoryFactory().
     */
    public final ApiRequests service;
    public final SmartCardView view;
    /**
     * Every request method adds its Subscription here, so a single CompositeSubscription call can
     * unsubscribe all of them at once.
     */
    public CompositeSubscription subscriptions;

    /**
     * Passed with each SocialSmartCardVO to showSocialSmartCard. Both social card loads set it to
     * false before they request, and nothing in this class sets it to true.
     */
    public boolean refreshing;

    /**
     * Builds the request service and an empty subscription set. The view must not be null, because
     * onSuccess calls it without checking.
     */
    public SmartCardPresenter(SmartCardView view) {
        service = ApiClients.smartCardRepositoryFactory();

        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public void deleteRedeemItem(DeleteRedeemItemPO deleteRedeemItemPO) {
        // When the network check fails, the call does nothing: no request is sent, no subscription
        // is added and no callback follows.
        if (!AppHelper.checkNetworkConnected(true)) return;
        // The view method that runs later depends on which VO class the service delivers, because
        // onSuccess dispatches on type alone.
        Subscription subscription = service.clearRedeemedItem(this, deleteRedeemItemPO);
        subscriptions.add(subscription);
    }

    public void fetchGiftItemNotification(GiftItemNotificationPO notificationPO) {
        if (!AppHelper.checkNetworkConnected(true)) return;

        Subscription subscription = service.loadGiftNotificationItem(this, notificationPO);
        subscriptions.add(subscription);
    }

    public void fetchLeadersBoardFirst() {
        if (!AppHelper.checkNetworkConnected(true)) return;

        // Sends a new, empty LeadersBoardFirstResponsePO, so callers pass no parameters.
        Subscription subscription = service.loadLeadersBoardFirstResponse(this, new LeadersBoardFirstResponsePO());
        subscriptions.add(subscription);
    }

    public void fetchRedeemItemScroll(RedeemItemScrollPO redeemItemScrollPO) {
        if (!AppHelper.checkNetworkConnected(true))
            return;

        // Pages through received gifts. loadSentGifts in fetchRedeemItemPage uses the same
        // RedeemItemScrollPO type for sent gifts.
        Subscription subscription = service.loadReceivedGifts(this, redeemItemScrollPO);
        subscriptions.add(subscription);
    }

    public void fetchBaseStatus() {
        if (!AppHelper.checkNetworkConnected(true))
            return;

        // Requests redeem categories with a bare BasePO. If the reply is none of the listed VO
        // types, it reaches the BaseVO status check in onSuccess.
        Subscription subscription = service.loadRedeemCategories(this, new BasePO());
        subscriptions.add(subscription);
    }

    public void fetchRedeemItemHome(RedeemItemScrollPO redeemItemScrollPO) {
        if (!AppHelper.checkNetworkConnected(true)) return;

        Subscription subscription = service.loadRedeemItems(this, redeemItemScrollPO);
        subscriptions.add(subscription);
    }

    public void fetchRedeemList(RedeemItemScrollPO redeemItemScrollPO) {
        if (!AppHelper.checkNetworkConnected(true)) return;

        Subscription subscription = service.loadRedeemedGifts(this, redeemItemScrollPO);
        subscriptions.add(subscription);
    }

    public void fetchGlobalRankList(GlobalRankListPO globalRankListPO) {
        if (!AppHelper.checkNetworkConnected(true)) return;

        Subscription subscription = service.loadGlobalRankNextPage(this, globalRankListPO);

        subscriptions.add(subscription);
    }

    public void fetchTodayRankList(TodayRankListPO todayRankListPO) {
        if (!AppHelper.checkNetworkConnected(true)) return;

        Subscription subscription = service.fetchTodayRankNextPage(this, todayRankListPO);

        subscriptions.add(subscription);
    }

    public void fetchRedeemItemPage(RedeemItemScrollPO redeemItemScrollPO) {
        if (!AppHelper.checkNetworkConnected(true)) return;

        // Sent gifts, paged by the same RedeemItemScrollPO used for received and redeemed gifts.
        Subscription subscription = service.loadSentGifts(this, redeemItemScrollPO);

        subscriptions.add(subscription);
    }

    public void fetchSocialSmartCard() {

        if (!AppHelper.checkNetworkConnected(true)) return;

        // Cleared before the request, so the SocialSmartCardVO reply is shown with refreshing set
        // to false.
        this.refreshing = false;

        Subscription subscription = service.loadSmartCardBalance(this, new SocialSmartCardPO());

        subscriptions.add(subscription);
    }

    public void reloadSocialSmartCard() {
        if (!AppHelper.checkNetworkConnected(true)) return;

        this.refreshing = false;

        // Uses fetchSocialCardStatus instead of loadSmartCardBalance but also clears refreshing. A
        // SocialSmartCardVO reply from either call takes the same path in onSuccess.
        Subscription subscription = service.fetchSocialCardStatus(this, new SocialSmartCardPO());

        subscriptions.add(subscription);
    }

    public void fetchLeadersBoardStatus() {
        if (!AppHelper.checkNetworkConnected(true)) return;

        Subscription subscription = service.getLeadersBoardStatus(this, new LeadersBoardStatusPO());

        subscriptions.add(subscription);
    }

    public void redeemGiftItem(RedeemGiftItemPO redeemGiftItemPO) {
        if (!AppHelper.checkNetworkConnected(true)) return;

        // redeemGiftItem and submitRedeemGift take the same RedeemGiftItemPO but call different
        // service methods: redeemGiftItem and redeemGiftTopup.
        Subscription subscription = service.redeemGiftItem(this, redeemGiftItemPO);
        subscriptions.add(subscription);
    }

    public void submitRedeemGift(RedeemGiftItemPO redeemGiftItemPO) {
        if (!AppHelper.checkNetworkConnected(true)) return;

        Subscription subscription = service.redeemGiftTopup(this, redeemGiftItemPO);
        subscriptions.add(subscription);
    }

    public void fetchTopupItem(TopupItemPO topupItemPO) {
        if (!AppHelper.checkNetworkConnected(true))
            return;

        // Despite the fetch name, this calls purchaseTopupItem. A TopupItemVO reply is shown
        // through showTopupItem.
        Subscription subscription = service.purchaseTopupItem(this, topupItemPO);

         subscriptions.add(subscription);
    }

    public void fetchTopupItemStatus(TopupItemStatusPO topupItemStatusPO) {
        if (!AppHelper.checkNetworkConnected(true))
            return;

        // Checks a top-up's status with the caller's TopupItemStatusPO.
        Subscription subscription = service.fetchTopupItemStatus(this, topupItemStatusPO);

        subscriptions.add(subscription);
    }

    @Override
    public void onSuccess(Object response) {
        // The instanceof checks run in order and stop at the first match. A class that extends a
        // listed class goes to whichever check comes first. For example, a TopupItemVO reaches
        // showTopupItem, and any unlisted type falls to the final BaseVO branch.
        if(response instanceof RedeemListHomeVO){
            this.view.showRedeemListHome((RedeemListHomeVO) response);
        }
        else if (response instanceof RedeemItemHomeVO) {
            this.view.showRedeemItemHome((RedeemItemHomeVO)response);
        }
        else if (response instanceof SmartCardBalanceVO) {
            this.view.showBalance((SmartCardBalanceVO)response);
        }
        else if (response instanceof SmartCardRedeemGiftItemVO) {
            this.view.showRedeemGiftItem((SmartCardRedeemGiftItemVO)response);
        } else if (response instanceof SocialSmartCardVO) {
            SocialSmartCardVO smartCardVO = (SocialSmartCardVO)response;
            // The view gets the card plus the current refreshing flag.
            this.view.showSocialSmartCard(smartCardVO, this.refreshing);

            // Read-modify-write of the stored UserInfo: only the activation flag changes and the
            // whole object is saved back. getUserInfo must return non-null or the setter call
            // throws.
            UserInfo preferenceUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            preferenceUserInfo.setSmartCardActivated(smartCardVO.isSmartcardActivated());
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(preferenceUserInfo);

            // Both analytics calls read the balance through getSmartcard(), which must not be
            // null. They fire for every SocialSmartCardVO and are labelled as activation success.
            AnalyticsTracker.trackSmartCardEvent("Social_Smart_Card","Social Smart Card Screen","Card Activation Success",smartCardVO.getSmartcard().getBalance(),smartCardVO.isSmartcardActivated());
            AnalyticsTracker.trackSmartCardCoinUpdate(preferenceUserInfo,smartCardVO.getSmartcard().getBalance(),smartCardVO.isSmartcardActivated());

        } else if (response instanceof SmartCardGiftItemVO) {
            this.view.showGiftItem((SmartCardGiftItemVO) response);
        } else if (response instanceof GiftReceivedNotificationVO) {
            this.view.showGiftReceived((GiftReceivedNotificationVO) response);
        } else if (response instanceof TopupItemVO) {
            this.view.showTopupItem((TopupItemVO) response);
        } else if (response instanceof LeadersBoardStatusVO) {
            this.view.showLeadersBoardStatus((LeadersBoardStatusVO) response);
        } else if (response instanceof LeadersBoardFirstResponseVO) {
            this.view.showLeadersBoardFirstResponse((LeadersBoardFirstResponseVO) response);
        } else if (response instanceof TodayRankListVO) {
            this.view.showTodayRankList((TodayRankListVO) response);
        } else if (response instanceof GlobalRankListVO) {
            this.view.showGlobalRankList((GlobalRankListVO) response);
        }
        else {
            // Any other reply is cast to BaseVO, so a non-BaseVO object throws ClassCastException.
            // Only a status equal to ResultCode.SUCCESS's value calls showSuccess; any other
            // status updates nothing.
            if (((BaseVO) response).getStatus() == ResultCode.SUCCESS.getValue()) { // Success
                this.view.showSuccess();
            }
        }
    }

    /**
     * Whatever request failed, this records the card-activation failure event and does not notify
     * the view. The response must be a BaseVO or the cast throws.
     */
    @Override
    public void onFailure(Object response) {

        // Analytics Fail Tracking - Social Smart Card Activation
        AnalyticsTracker.trackFailureEvent("Social_Smart_Card","Social Smart Card Screen","Card Activation Failure",((BaseVO)response).getErrors());

    }
}
