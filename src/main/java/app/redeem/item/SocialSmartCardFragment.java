package app.redeem.item;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inmobi.sdk.InMobiSdk;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.po.GlobalRankListPO;
import com.obvotor.model.po.TodayRankListPO;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.Smartcard;
import com.obvotor.model.smartcard.SmartCardBalanceVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.smartcard.TopupItemVO;
import com.obvotor.model.vo.AdConfigVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.GlobalRankListVO;
import com.obvotor.model.vo.LeadersBoardFirstResponseVO;
import com.obvotor.model.vo.LeadersBoardStatusVO;
import com.obvotor.model.vo.RankGlobalVO;
import com.obvotor.model.vo.RankVO;
import com.obvotor.model.vo.TodayRankListVO;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.contacts.adapter.LeaderboardAdapter;
import app.contacts.adapter.RedeemableAdapter;
import app.contacts.adapter.RedeemableBrandAdapter;
import app.contacts.adapter.TermsAdapter;
import app.contacts.sync.ContactSyncPresenter;
import app.contacts.sync3.ContactSync;
import app.contacts.view.ContactsView;
import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.navigation.PermissionUtils;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.smartcard.view.SmartCardPresenter;
import app.smartcard.view.SmartCardView;
import app.ui.message.MessageInputFragment;

/**
 * The dashboard's smart-card tab: the card with its coin balance and redeemable balance, the
 * rewards (each opens its screen), the brands on show (each opens the redeem screen on its
 * category), the leaderboard of today and of all time, and how to earn coins.
 *
 * A smart-card push opens this tab with its "push_action" in the arguments, and the tab then
 * opens the screen that action names, as a reward's button does. Contacts are read with request
 * code 2, whose result the dashboard hands back through fetchContacts or
 * showContactsAccessDialog.
 */
public class SocialSmartCardFragment extends MessageInputFragment
        implements SmartCardView, ContactsView, RedeemableAdapter.OnRedeemActionListener {

    public SmartCardPresenter presenter;
    public ContactSyncPresenter contactPresenter;
    public RedeemableAdapter rewardsAdapter;
    public RedeemableBrandAdapter brandsAdapter;
    public TermsAdapter howToEarnAdapter;
    public LeaderboardAdapter leaderboardAdapter;
    public RecyclerView leaderboardList;
    public View loaderView;
    public TextView cardNumberText, balanceText, redeemableText, todayTab, globalTab, selfRankText, howToEarnHeading;
    public String pushAction;
    public List<RankVO> todayRanks = new ArrayList<>();
    public List<RankGlobalVO> globalRanks = new ArrayList<>();
    public boolean showGlobal;
    public boolean todayHasMore, globalHasMore;
    public boolean loadingRanks;

    public static SocialSmartCardFragment newInstance(Bundle args) {
        SocialSmartCardFragment fragment = new SocialSmartCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_social_smart_card;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            pushAction = getArguments().getString("push_action");
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void bindViews() {
        loaderView = rootView.findViewById(R.id.smart_card_loader);
        cardNumberText = rootView.findViewById(R.id.tv_smart_card_number);
        balanceText = rootView.findViewById(R.id.tv_smart_card_balance);
        redeemableText = rootView.findViewById(R.id.tv_redeemable_balance);
        todayTab = rootView.findViewById(R.id.tv_leaderboard_today);
        globalTab = rootView.findViewById(R.id.tv_leaderboard_global);
        selfRankText = rootView.findViewById(R.id.tv_self_rank);
        howToEarnHeading = rootView.findViewById(R.id.tv_how_to_earn_heading);
        todayTab.setOnClickListener(this);
        globalTab.setOnClickListener(this);

        rewardsAdapter = new RedeemableAdapter(baseActivity, this);
        RecyclerView rewardsList = rootView.findViewById(R.id.rv_redeemable_items);
        rewardsList.setLayoutManager(new LinearLayoutManager(baseActivity));
        rewardsList.setAdapter(rewardsAdapter);

        brandsAdapter = new RedeemableBrandAdapter(baseActivity);
        RecyclerView brandsList = rootView.findViewById(R.id.rv_redeemable_brands);
        brandsList.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        brandsList.setAdapter(brandsAdapter);

        howToEarnAdapter = new TermsAdapter(baseActivity);
        RecyclerView howToEarnList = rootView.findViewById(R.id.rv_how_to_earn);
        howToEarnList.setLayoutManager(new LinearLayoutManager(baseActivity));
        howToEarnList.setAdapter(howToEarnAdapter);

        leaderboardList = rootView.findViewById(R.id.rv_leaderboard);
        leaderboardList.setLayoutManager(new LinearLayoutManager(baseActivity));

        // The lists sit inside one scroll view, so the next page of ranks is asked for when that
        // view reaches its end.
        NestedScrollView scrollView = rootView.findViewById(R.id.smart_card_scroll);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!v.canScrollVertically(1)) {
                    loadMoreRanks();
                }
            }
        });
    }

    @Override
    public void setupData() {
        presenter = new SmartCardPresenter(this);
        contactPresenter = new ContactSyncPresenter(this);
        // The card stored by the last visit shows until the server's answer replaces it.
        SocialSmartCardVO stored = SagoonApplication.getInstance().getPreferenceHelper().getSmartCardInfo();
        if (stored != null && stored.getSmartcard() != null) {
            showCard(stored);
        }
        loaderView.setVisibility(View.VISIBLE);
        presenter.reloadSocialSmartCard();
        // The leaderboard's adapter needs the advertising settings that come with the user's own
        // rank, so the ranks are asked for once those are in.
        presenter.fetchLeadersBoardStatus();
        if (pushAction != null) {
            String action = pushAction;
            // A push opens its screen once, not again when the tab is rebuilt.
            pushAction = null;
            getArguments().remove("push_action");
            openAction(action);
        }
    }

    /**
     * Reloads the coin balance and the leaderboard, e.g. after the user comes back from redeeming
     * or taps the refresh item.
     */
    public void refreshData() {
        if (presenter == null) {
            return;
        }
        presenter.fetchSocialSmartCard();
        presenter.fetchLeadersBoardFirst();
    }

    /**
     * Reads the phone book and uploads it, then reloads the card (the contacts reward goes away
     * once the contacts are in). Runs once the contacts permission is granted.
     */
    public void fetchContacts() {
        loaderView.setVisibility(View.VISIBLE);
        ContactSync.init();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    PhoneBookRequestModel phoneBook = ContactSync.collectPhoneBook(SagoonApplication.getAppContext());
                    if (phoneBook.getContact_list() == null || phoneBook.getContact_list().isEmpty()) {
                        loaderView.setVisibility(View.GONE);
                        AppHelper.showSnackbarIfNotEmpty(getString(R.string.smart_card_no_contacts));
                    } else {
                        contactPresenter.uploadContacts(phoneBook);
                    }
                } catch (Exception e) {
                    loaderView.setVisibility(View.GONE);
                    ErrorReporter.report(e);
                }
            }
        });
    }

    /**
     * Explains why contacts are needed after the user declined; connecting asks again.
     */
    public void showContactsAccessDialog() {
        final Dialog dialog = new Dialog(getActivity());
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.contacts_access_popup, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        dialog.setCancelable(true);
        Button connectButton = popupView.findViewById(R.id.bt_connect);
        Button notNowButton = popupView.findViewById(R.id.bt_not_now);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestContacts();
            }
        });
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads the contacts when allowed; otherwise asks with request code 2, whose result the
     * dashboard passes back to this tab.
     */
    public void requestContacts() {
        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {
            fetchContacts();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 2);
        }
    }

    /**
     * Opens what a reward or a smart-card push names; the card itself ("SmartCard",
     * "EarnSmartCoins") is already on screen and any other name does nothing.
     */
    public void openAction(String action) {
        Bundle bundle = new Bundle();
        switch (action) {
            case "RedeemPanel":
                ScreenNavigator.getInstance().openScreen(ScreenType.ACTIVITY_REDEEM);
                break;
            case "MyGiftPanel":
            case "MyGiftRedeemedPanel":
                ScreenNavigator.getInstance().openScreen(ScreenType.MY_GIFTS_ACTIVITY);
                break;
            case "MyGiftReceivedPanel":
                bundle.putBoolean("is_action_received", true);
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.MY_GIFTS_ACTIVITY, bundle, false);
                break;
            case "MyGiftSentPanel":
                bundle.putBoolean("is_action_sent", true);
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.MY_GIFTS_ACTIVITY, bundle, false);
                break;
            case "ReferAndEarn":
                ScreenNavigator.getInstance().openScreen(ScreenType.INVITE_PEOPLE);
                break;
            case "AccessContacts":
                requestContacts();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRedeemAction(String action, String rewardId, int position) {
        openAction(action);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_leaderboard_today:
                showGlobal = false;
                showRanks();
                break;
            case R.id.tv_leaderboard_global:
                showGlobal = true;
                showRanks();
                break;
            default:
                break;
        }
    }

    public final void showCard(SocialSmartCardVO cardVO) {
        Smartcard card = cardVO.getSmartcard();
        cardNumberText.setText(getString(R.string.smart_card_number, card.getSmartcardNo()));
        balanceText.setText(getString(R.string.smart_card_coins, card.getBalance()));
        if (card.getRedeemableInfo() != null) {
            redeemableText.setText(card.getRedeemableInfo().getBalanceLabel() + ": " + card.getRedeemableInfo().getBalanceString());
        }
        rewardsAdapter.setItems(card.getRedeemableItems());
        brandsAdapter.setBrands(card.getRedeemableBrand());
        if (cardVO.getFeaturesContent() != null && cardVO.getFeaturesContent().getHowToEarn() != null) {
            howToEarnHeading.setText(cardVO.getFeaturesContent().getHowToEarn().getHeading());
            howToEarnAdapter.setItems(cardVO.getFeaturesContent().getHowToEarn().getActivities());
        }
    }

    public final void showRanks() {
        todayTab.setTextColor(getResources().getColor(showGlobal ? R.color.black_979797 : R.color.black_3c3c3c));
        globalTab.setTextColor(getResources().getColor(showGlobal ? R.color.black_3c3c3c : R.color.black_979797));
        if (leaderboardAdapter == null) {
            return;
        }
        if (showGlobal) {
            leaderboardAdapter.setGlobalRanks(globalRanks, 1);
        } else {
            leaderboardAdapter.setRanks(todayRanks, 0);
        }
    }

    /** Asks for the next page of the list on show, when there is one and none is on its way. */
    public void loadMoreRanks() {
        if (loadingRanks || presenter == null) {
            return;
        }
        if (showGlobal && globalHasMore) {
            loadingRanks = true;
            presenter.fetchGlobalRankList(new GlobalRankListPO());
        } else if (!showGlobal && todayHasMore) {
            loadingRanks = true;
            presenter.fetchTodayRankList(new TodayRankListPO());
        }
    }

    @Override
    public void showSocialSmartCard(SocialSmartCardVO smartCardVO, boolean refreshing) {
        loaderView.setVisibility(View.GONE);
        if (smartCardVO.getStatus() == ResultCode.SUCCESS.getValue() && smartCardVO.getSmartcard() != null) {
            SagoonApplication.getInstance().getPreferenceHelper().saveSmartCardInfo(smartCardVO);
            showCard(smartCardVO);
        } else {
            AppHelper.showSnackbarIfNotEmpty(smartCardVO.getErrors());
        }
    }

    @Override
    public void showBalance(SmartCardBalanceVO balanceVO) {
        if (balanceVO.getStatus() != ResultCode.SUCCESS.getValue()) {
            AppHelper.showSnackbarIfNotEmpty(balanceVO.getErrors());
            return;
        }
        // The stored card takes the new figures, so the redeem screens read the current balance.
        SocialSmartCardVO stored = SagoonApplication.getInstance().getPreferenceHelper().getSmartCardInfo();
        if (stored != null && balanceVO.getSmartcard() != null) {
            stored.setSmartcard(balanceVO.getSmartcard());
            SagoonApplication.getInstance().getPreferenceHelper().saveSmartCardInfo(stored);
            showCard(stored);
        } else {
            balanceText.setText(getString(R.string.smart_card_coins, balanceVO.getBalance()));
        }
    }

    @Override
    public void showLeadersBoardStatus(LeadersBoardStatusVO statusVO) {
        if (statusVO.getSelfRank() != null) {
            selfRankText.setText(getString(R.string.smart_card_self_rank, statusVO.getSelfRank().getLeadersBoardLabel(),
                    statusVO.getSelfRank().getLeadersBoardRankLabel(), statusVO.getSelfRank().getLeadersBoardSmartCoin()));
        }
        if (leaderboardAdapter == null) {
            AdConfigVO adConfig = new AdConfigVO();
            adConfig.setShow_advertisement(statusVO.isShow_advertisement());
            adConfig.setAdvertisement_type(statusVO.getAdvertisement_type());
            adConfig.setSite_id(statusVO.getSite_id());
            adConfig.setPlacement_id(statusVO.getPlacement_id());
            if (adConfig.isShow_advertisement() && adConfig.getSite_id() != null && !adConfig.getSite_id().isEmpty()) {
                initAds(adConfig.getSite_id());
            }
            leaderboardAdapter = new LeaderboardAdapter(getActivity(), adConfig);
            leaderboardList.setAdapter(leaderboardAdapter);
        }
        presenter.fetchLeadersBoardFirst();
    }

    public final void initAds(String siteId) {
        JSONObject consent = new JSONObject();
        try {
            consent.put("gdpr_consent_available", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiSdk.init(baseActivity, siteId, consent, error -> {
            if (error != null) {
                Log.e("InMobi", "InMobi Init failed -" + error.getMessage());
            }
        });
    }

    @Override
    public void showLeadersBoardFirstResponse(LeadersBoardFirstResponseVO firstResponseVO) {
        if (firstResponseVO.getStatus() != ResultCode.SUCCESS.getValue()) {
            return;
        }
        todayTab.setText(firstResponseVO.getRankLabel());
        globalTab.setText(firstResponseVO.getRankGlobalLabel());
        todayRanks = firstResponseVO.getRank() != null ? firstResponseVO.getRank() : new ArrayList<>();
        globalRanks = firstResponseVO.getRankGlobal() != null ? firstResponseVO.getRankGlobal() : new ArrayList<>();
        todayHasMore = firstResponseVO.getNextPage() != null && firstResponseVO.getNextPage() != 0;
        globalHasMore = todayHasMore;
        showRanks();
    }

    @Override
    public void showTodayRankList(TodayRankListVO todayRankListVO) {
        loadingRanks = false;
        if (todayRankListVO.getRank() != null) {
            todayRanks.addAll(todayRankListVO.getRank());
        }
        todayHasMore = todayRankListVO.getNextPage() != null && todayRankListVO.getNextPage() != 0;
        showRanks();
    }

    @Override
    public void showGlobalRankList(GlobalRankListVO globalRankListVO) {
        loadingRanks = false;
        if (globalRankListVO.getRankGlobal() != null) {
            globalRanks.addAll(globalRankListVO.getRankGlobal());
        }
        globalHasMore = globalRankListVO.getNextPage() != null && globalRankListVO.getNextPage() != 0;
        showRanks();
    }

    @Override
    public void onSyncUploaded(SyncUploadResModel result) {
        loaderView.setVisibility(View.GONE);
        presenter.reloadSocialSmartCard();
    }

    @Override
    public void onContactsLoaded(List<ContactVO> result) {
    }

    @Override
    public void showError(String err) {
        loadingRanks = false;
        loaderView.setVisibility(View.GONE);
        AppHelper.showSnackbarIfNotEmpty(err);
    }

    @Override
    public void onAttach2() {
        loaderView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void showGiftItem(SmartCardGiftItemVO smartCardGiftItemVO) {
    }

    @Override
    public void showGiftReceived(GiftReceivedNotificationVO giftReceivedNotificationVO) {
    }

    @Override
    public void showRedeemGiftItem(SmartCardRedeemGiftItemVO smartCardRedeemGiftItemVO) {
    }

    @Override
    public void showTopupItem(TopupItemVO topupItemVO) {
    }

    @Override
    public void showRedeemItemHome(RedeemItemHomeVO redeemItemHomeVO) {
    }

    @Override
    public void showRedeemListHome(RedeemListHomeVO redeemListHomeVO) {
    }
}
