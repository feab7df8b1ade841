package app.secret.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.LanguageSelectOptionPO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.TopicDetailPO;
import com.obvotor.model.profile.PopularTopicsVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.FCMPushModel;
import com.obvotor.model.vo.HideSecretVO;
import com.obvotor.model.vo.Language;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.RedeemScratchCardVO;
import com.obvotor.model.vo.RedeemableVO;
import com.obvotor.model.vo.RedeemedVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretShareCountVO;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewRedeemItemVO;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;
import com.obvotor.newcamera.services.UploadSecretService;

import app.core.analytics.tracking.EventTracker;
import app.analytics2.ScreenViewTracker;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.events.ListItemData;
import app.events.StringPair;
import app.invite.adapters.CountryAdapter;
import app.invite.adapters.ScratchCardAdapter;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.RequestParams;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.core.paging.LoadDirection;
import app.contacts.listener.ContactSelectionCallback;
import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.ProfilePresenterImpl;
import app.profile.view.ProfileView;
import app.core.remote.callback.ApiCallback;
import app.core.remote.callback.EndlessScrollListener2;
import app.core.remote.callback.ParentPresenter;
import app.secret.feed.SecretFeedAdapter;
import app.session.PreferenceStore;
import app.listener.ToggleListener;
import app.ui.message.MessageInputFragment;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FeedController extends MessageInputFragment implements SecretView,
        CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter,
        OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback,
        ContactsView {

    /**
     * This mixes Secret rows with cards such as the banner, popular topics, the stories header and
     * the feedback slot.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * This holds the latest fetched batch after filtering, before it is merged into items.
     */
    public ArrayList<Secret> secretList;

    public DashboardBannerVO dashboardBanner;
    public MyEdit commentInput;
    public CustomSwipeRefreshLayout swipeRefresh;
    public RecyclerView contentRecycler;
    public RelativeLayout contentLayout;
    public RelativeLayout bottomLayout;
    public RelativeLayout loadingLayout;
    public TextView headerText;
    public TextView commentHint;
    public TextView retryText;
    public TextView errorText;
    public ImageView avatarImage;
    public ImageView eyeIcon;
    public TextView emptyTitle;

    public Button actionButton;
    public FrameLayout chatContainer;
    public SecretFeedAdapter feedAdapter;
    public RecyclerView redeemList;
    public RecyclerView listRecycler;

    public FeedCallbacks callback;
    public TopicListener topicListener;
    public boolean fromSplash;
    public String screenName;
    public int countryId;
    public int itemCount;
    public int topicId;
    public String myCircle;
    public String profileId;
    public boolean insertAtTop;
    public UserInfo currentUser;
    public boolean isVideoPlaying;
    public String filter;
    public LinearLayout newsSection;
    public LinearLayout infoLayout;
    public TextView countryCountText;
    public boolean hasTopNews;
    public ScratchCardAdapter contactsHelper;
    public CountryAdapter countryAdapter;
    public int maxSecretLength;
    public String lastQuery;
    public boolean isRequestPending;
    public int lastMenuAction;
    public boolean isLoading2;

    public boolean isLoadingMore;
    public LoadDirection adapterHost;
    public SecretPresenter presenter;
    public EndlessScrollListener2 secretAdapter;
    public ImageView avatarImage2;
    public ProgressBar progressBar;
    public GoogleMap map;
    public View loadingView;
    public ProfilePresenter newsLoader;
    public TopNewsHeadlinesVO topNews;
    public TrendingVideosVO trendingVideos;
    public boolean errorShown;
    public RelativeLayout commentLayout2;
    public Activity activity;
    public ToggleListener contactSyncer;
    public OpenSecretInfo openSecretInfo = new OpenSecretInfo();
    public List<TagUser> tagUsers = new ArrayList<>();
    public FCMPushModel fcmPushModel;

    /**
     * The callback may be unset, and the call sites shown check it for null.
     */
    public interface FeedCallbacks {
        void onItemSelected(ListItemData item);

        void setRefreshing(boolean setStatus);

        void onRefreshRequested();

        void handleArguments(Bundle arguments);

        void onViewStateChanged(boolean isRefreshing, boolean canScrollUp);

        void onDismissed();

        void hideLoading();

        void onClosed();

        void onBackPressed();
    }


    /**
     * Nothing is sent when offline. The shared count is written onto the same Secret, and row
     * index is refreshed as it was at call time. Errors are ignored.
     */
    public final void shareSecret(int index, Secret secret) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        ShareSecretPO shareSecretPO = new ShareSecretPO();
        shareSecretPO.setSecret_id(secret.getId());
        ApiClients.getMainRepositoryFactory().shareSecretCount(new ApiCallback() {
            @Override
            public void onResponse(Object response) {

                if (response instanceof SecretShareCountVO) {
                    Secret feed = secret;
                    feed.setSharedCount(((SecretShareCountVO) response).getShared_count());
                    feedAdapter.notifyItemChanged(index);
                }
            }

            @Override
            public void onError(Object error) {

            }
        }, shareSecretPO);

    }


    /**
     * The secret is removed by object equality, while the adapter is told the given position, so
     * both must refer to the same row.
     */
    public final void removeSecretItem(Secret secret, int position) {
        items.remove(secret);
        feedAdapter.onItemRemoved(position);
    }

    @Override
    public void showHideResult(HideSecretVO hideSecretVO) {
        // Only an error-free result acts, and only when the last menu action was hiding from the
        // topic.
        if (hideSecretVO != null && hideSecretVO.getErrors() == null) {
            if (lastMenuAction == R.id.hide_from_topic) {
                removeHiddenTopics(hideSecretVO.getTopic_id());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ContactRoomTasks.fetchContacts(this);
        // Arguments must be set before the view is created, since every branch below reads them.
        fcmPushModel = (FCMPushModel) getArguments().getSerializable("notification");
        currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        filter = getArguments().getString("topic_id");
        screenName = (String) getArguments().get("STORY_LISTING_TYPE");
        profileId = (String) getArguments().get("user_id");
        countryId = getArguments().getInt("country_id");
        presenter = new SecretPresenter(this);
        newsLoader = new ProfilePresenterImpl(this);
        // The key is matched exactly as written, including the leading space.
        hasTopNews = getArguments().getBoolean(" isotheruserprofile", false);
        fromSplash = getArguments().getBoolean("is_come_from_splash", false);
        // Unless the screen was opened from the splash, the first pulled batch goes in at
        // findInsertIndex() instead of the end.
        insertAtTop = !fromSplash;
        initViews2();
        trackSession();
        // screenName selects which loader runs and which lastQuery label is stored. Unknown or
        // null names load nothing here.
        if (screenName != null && screenName.equals("stories_listing")) {
            ScreenViewTracker.trackScreen(activity, "Dashboard");
            dashboardBanner = SagoonApplication.getInstance().getPreferenceHelper().getDashboardBanner();
            // A fresh banner is fetched after the splash or when none is cached. Otherwise the
            // cached banner is used and the feed, profile and language loads start directly.
            if (fromSplash || dashboardBanner == null) {
                loadDashboardBanner();
            } else {
                loadFeedSecrets(false, true);
                fetchBaseInfo();
                notifyStoriesChanged();
            }
            lastQuery = "Secret Listing Screen";

        } else if (screenName != null && screenName.equals("my_profile")) {
            ScreenViewTracker.trackScreen(activity, "My Profile");

            // An empty secret id resets the cursor, so the profile loads from its first page.
            openSecretInfo.setSecretId("");
            items.clear();
            isVideoPlaying = getArguments().getBoolean("is_open_profile_oic");
            loadMyProfileStories(false);
            lastQuery = "My Profile Screen";

        } else if (screenName != null && screenName.equals("other_user_profile")) {
            boolean ismyContact = false;
            for (ContactVO p : ContactRoomTasks.contacts) {
                if (p.getUserId().equals(profileId)) {
                    ismyContact = true;
                }
            }
            // The circle flag is "1" if profileId matches the user id of any loaded contact,
            // otherwise "0". It is packed into myCircle with both user ids.
            String circle = ismyContact ? "1" : "0";
            myCircle = RequestParams.encryptToken(currentUser.getUserId(), profileId, circle);
            loadOthersStories(false, true);
            lastQuery = "Other User Profile Screen";

        } else if (screenName != null && screenName.equals("topic_details_screen")) {
            topicId = getArguments().getInt("topicid");
            loadTopicDetails(topicId, false);
            lastQuery = "Topic Detail Screen";

        } else if (screenName != null && screenName.equals("story_details")) {
            isLoadingMore = true;
            String secret_id = getArguments().getString("secretid");
            isRequestPending = getArguments().getBoolean("iscommentrequest", false);
            loadSecretById(secret_id, false);
            EventTracker.trackStoryView("Story View", "" + secret_id, "");
            lastQuery = "Screen Story Detail";
        } else if (screenName != null && screenName.equals("global_stories")) {
            loadGlobalStories(countryId, false);
            lastQuery = "Globe View Screen";

        } else {
            lastQuery = "Secret Listing Screen";
        }
        setupRecycler();

        if ("stories_listing".equals(screenName)) {
            loadCachedSecrets();
        }
        // The content layout doubles as the no-network screen. It is hidden when online and shown
        // with the retry text and icon when offline.
        if (AppHelper.checkNetworkConnected(false)) {
            contentLayout.setVisibility(View.GONE);
            retryText.setVisibility(View.GONE);
            errorShown = false;
        } else {
            loadingView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.VISIBLE);
            retryText.setText("RETRY");
            errorShown = true;
            emptyTitle.setText(getResources().getString(R.string.no_network_connection));
            avatarImage.setImageResource(R.drawable.ic_no_internet_connection);
        }

        // An upload still in progress has its status posted again, so the processing message
        // shows.
        if (UploadSecretService.uploading) {
            UploadSecretService.updateStatus(0, getString(R.string.media_processing_msg), null, 0);
        }


        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the expanded state, retry reloads from the bottom only when the network is
                // back. In the other state the same view opens compose for verified, unblocked
                // users, or dismisses for unverified ones.
                if (isExpanded(FeedController.this)) {
                    if (AppHelper.checkNetworkConnected(false)) {
                        getRootView(FeedController.this).setVisibility(View.VISIBLE);
                        getToolbarLayout(FeedController.this).setVisibility(View.GONE);
                        getTitleView(FeedController.this).setVisibility(View.GONE);
                        onPullDirectionChanged(LoadDirection.BOTTOM);
                    }
                } else {
                    if (AppHelper.isMobileVerified()) {
                        if (AppHelper.isUserBlocked()) {
                            AppHelper.showDisabledAccountPopup(getHostActivity(FeedController.this));
                        } else {
                            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.COMPOSE_ACTIVITY, false);
                        }


                    } else {
                        if (callback != null)
                            callback.onDismissed();
                    }
                }
            }
        });
    }

    /**
     * This follows the same pattern as shareSecret, but the total view count comes from the
     * tracking response.
     */
    public final void trackSecretView(int position, Secret secret) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        ShareSecretPO shareSecretPO = new ShareSecretPO();
        shareSecretPO.setSecret_id(secret.getId());
        ApiClients.getFeedRootRepository().fetchSecretTracking(new ApiCallback() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof SecretTrackingVO) {
                    secret.setUserViewCount(((SecretTrackingVO) response).getTracking().getTotalViewCount());
                    feedAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onError(Object error) {

            }
        }, shareSecretPO);
    }

    /**
     * Every copy of secret_id is dropped from the stored hidden secrets, and the remaining ids
     * keep their order.
     */
    public final void refreshTopicsFor(String secret_id) {
        List<String> hiddenSecretsList = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
        List<String> newHiddenSecrets = new ArrayList<>();
        for (String s : hiddenSecretsList) {
            if (!s.equals(secret_id)) {
                newHiddenSecrets.add(s);
            }
        }
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        userInfo.setHiddenSecrets(newHiddenSecrets);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
    }


    @Override
    public void onBlockResult(BlockUnblockVO blockUnblockVO) {
        hideLoading();
        StringPair pair = new StringPair();
        pair.setSecond("Others");
        pair.setFirst(blockUnblockVO.getProfileId());
        List<Integer> blocked_users = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getBlockedUsers();
        // The profile id must be numeric, because Integer.parseInt throws otherwise. The list is
        // read from the stored user info but saved through currentUser.
        blocked_users.add(Integer.parseInt(blockUnblockVO.getProfileId()));
        currentUser.setBlockedUsers(blocked_users);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(currentUser);
        EventBus.getDefault().post(pair);
        // Resetting the cursor to an empty id makes the next load start from the first page.
        openSecretInfo.setSecretId("");
        showBlockedDialog();
    }

    @Override
    public void showSecretList(OpenSecretVO response, String query) {
        swipeRefresh.setRefreshing(false);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }


        if (AppHelper.isMobileVerified() && chatContainer.getVisibility() == View.GONE) {
            chatContainer.setVisibility(View.VISIBLE);
        }
        if (response != null) {
            openSecretInfo.setSecretFetchedDate(response.getSecret_fetched_date());
            openSecretInfo.setSecret_pulled_date(response.getSecret_pulled_date());
            openSecretInfo.setSecretId(response.getNextSecretId());
            openSecretInfo.setSecrets(response.getQuery());
            openSecretInfo.setHiddenSecrets(response.getHiddenSecrets());
            openSecretInfo.setBlockedUsers(response.getBlockedUsers());
            openSecretInfo.setNextBlockId(response.getNextBlockId());
            openSecretInfo.setSrc(response.getSrc());
            openSecretInfo.setNext(response.getNext());
            // The src and next values are also copied into DashboardActivity's static fields.
            DashboardActivity.lastLogoutFlag2 = response.getNext();
            DashboardActivity.lastLogoutFlag = response.getSrc();
            // The saved follow/unfollow flag is cleared on a top pull or whenever it is set.
            if (adapterHost == LoadDirection.TOP || SagoonApplication.getInstance().getPreferenceHelper().getFollowUnfollowState()) {
                SagoonApplication.getInstance().getPreferenceHelper().saveFollowUnfollowState(false);


            }
            // An empty next secret id means no further page exists, so the refresh spinner is
            // stopped.
            if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty()) {
                swipeRefresh.setRefreshing(false);
            }

            if (dashboardBanner != null && dashboardBanner.getPopularTopics() != null && dashboardBanner.getPopularTopics().size() > 0) {
                // The position from the banner is 1-based, so position 3 becomes index 2. The size
                // check keeps List.add in range, and the card is added only once.
                itemCount = dashboardBanner.getPopularTopicsPosition() - 1;
                if (itemCount >= 0 && items.size() >= itemCount && !hasPopularTopicsItem())
                    items.add(itemCount, new PopularTopicsVO(dashboardBanner.getPopularTopics()));
            }
            List<Secret> filteredList = filterBlockedSecrets(response.getSecrets());
            if (dashboardBanner != null && dashboardBanner.getBanner() != null) {
                HashSet<String> list = SagoonApplication.getInstance().getPreferenceHelper().getCloseCards();
                // The banner goes to index 0 unless its id, as a string, is in the saved set of
                // closed cards, or a banner card is already present.
                if ((list == null || !list.contains("" + dashboardBanner.getBanner().getId())) && !hasBannerCard())
                    items.add(0, dashboardBanner.getBanner());
            }
            if (topNews != null) {
                addTopNewsCard();
            }
            if (trendingVideos != null) {
                addTrendingCard();
            }
            if (!hasStoriesHeader()) {
                addStoriesHeader();
            }

            recordStoryViews(filteredList);

            if (dashboardBanner != null && dashboardBanner.getTopTopics() != null && dashboardBanner.getTopTopics().size() > 0) {
                // After 3000 ms the first top topic is handed to callback.onItemSelected. The
                // banner is read again when the Runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Topic topic = getBannerVo(FeedController.this).getTopTopics().get(0);
                        ListItemData listItemData = new ListItemData();
                        listItemData.setName(topic.getHeading());
                        listItemData.setIndex(topic.getId());
                        listItemData.setUrl(topic.getContent());
                        listItemData.setDescription(topic.getTopic());
                        listItemData.setThumbUrl(topic.getImagePath());
                        if (callback != null)
                            callback.onItemSelected(listItemData);

                    }
                }, 3000);
            }

            if (dashboardBanner != null && dashboardBanner.isShowFeedbackForm()) {
                // Uses the same 1-based rule as the popular topics card, e.g. position 5 becomes
                // index 4. A SecretVO holds the feedback form's slot and is added once.
                itemCount = dashboardBanner.getFeedbackFormPosition() - 1;
                if (itemCount >= 0 && items.size() >= itemCount && !hasPeopleItem())
                    items.add(itemCount, new SecretVO());
            }
            insertInvitePeople();
            // A null adapterHost marks the first load rather than a pull. Its batch is saved in
            // FIFO order whichever branch runs.
            if (adapterHost == null) {
                // When local stories exist and isLoading2 is false, fetched secrets are not
                // merged. Any not already in items are held in secretList and actionButton is
                // shown. If there are none, the adapter just redraws the current items.
                if (PreferenceStore.getInstance(getActivity()).getLocalStories() != null && !isLoading2) {
                    secretList = new ArrayList<>(filteredList);
                    secretList.removeAll(items);
                    if (secretList.size() != 0)
                        actionButton.setVisibility(View.VISIBLE);
                    else {
                        feedAdapter.updateProfile(items, filter);
                        if (items.size() > 0) {
                            setEmptyState(View.GONE, false);
                        } else {
                            setEmptyState(View.VISIBLE, false);
                        }

                        secretAdapter.updateItems(items);
                    }
                } else {
                    // This path appends the whole filtered batch and clears isLoading2, so the
                    // next first-load response takes the branch above when local stories exist.
                    isLoading2 = false;
                    items.addAll(filteredList);
                    feedAdapter.updateProfile(items, filter);
                    if (items.size() > 0) {
                        setEmptyState(View.GONE, false);
                    } else {
                        setEmptyState(View.VISIBLE, false);
                    }
                    secretAdapter.updateItems(items);

                }
                saveSecretOrder(filteredList, "FIFO");
            } else {
                // On a pull only secrets that filterNewSecrets lets through are added. An empty
                // result leaves items and the adapter untouched.
                secretList = filterNewSecrets(filteredList);
                if (secretList.size() >= 1) {
                    // insertAtTop places the batch at findInsertIndex() and saves FIFO. Otherwise
                    // the batch is appended, and saved LIFO only when the response asks for local
                    // saving.
                    if (insertAtTop) {
                        int findInsertIndex = findInsertIndex();
                        items.addAll(findInsertIndex, secretList);
                        saveSecretOrder(filteredList, "FIFO");
                    } else {
                        items.addAll(secretList);
                        if (response.isSaveLocal()) {
                            saveSecretOrder(filteredList, "LIFO");
                        }
                    }

                    feedAdapter.updateProfile(items, filter);
                    if (items.size() > 0) {
                        setEmptyState(View.GONE, false);
                    } else {
                        setEmptyState(View.VISIBLE, false);
                    }
                    secretAdapter.updateItems(items);
                }
            }
        } else {
            // A null response hides the empty state and leaves items as they are.
            setEmptyState(View.GONE, false);
        }
        // insertAtTop is cleared after the first response, so only that response can insert at the
        // top. Every later batch is appended.
        if (insertAtTop)
            insertAtTop = false;
    }

    /**
     * Followed language codes are joined with commas, e.g. "en,hi" once the trailing comma is
     * dropped. With none followed, the request carries no language.
     */
    public final void notifyStoriesChanged() {
        List<Language> languageList = SagoonApplication.getInstance().getPreferenceHelper().getLanguageList();
        String langCodes = "";
        if (languageList != null && languageList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Language language : languageList) {
                if (language.isFollowing()) {
                    stringBuilder.append(language.getLanguage()).append(",");

                }
            }
            if (stringBuilder.length() > 0) {
                stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            langCodes = stringBuilder.toString();
        }

        // The language list is built before the network check, but nothing is sent when offline.
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        LanguageSelectOptionPO selectOptionPO = new LanguageSelectOptionPO();
        if (langCodes != null && !langCodes.isEmpty())
            selectOptionPO.setLanguage(langCodes);
        presenter.selectLanguage(selectOptionPO);
    }


    public void showFragment(Fragment fragment, Bundle args, boolean addToBackStack) {
        String tag = fragment.getClass().getSimpleName();
        if (args != null)
            fragment.setArguments(args);

        // The fragment's simple class name is both its tag and its back-stack name. It replaces
        // whatever is in chatContainer.
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.replace(chatContainer.getId(), fragment, tag);
        fragment.setUserVisibleHint(true);
        if (addToBackStack)
            trans.addToBackStack(tag);
        // A failed commit, such as one after the state has been saved, is only printed, and the
        // fragment is not shown.
        try {
            trans.commit();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void showRedeemResult(RedeemScratchCardVO response) {
        LogUtils.info("scratch response " + response.getScratchedCoin());
    }

    public final void loadTopicDetails(int category_id, boolean loadMore) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }

        // An empty cursor while loading downward means the list has ended, so the request is
        // skipped. A null cursor still loads.
        if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty() && adapterHost == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        TopicDetailPO topicDetailPO = new TopicDetailPO();
        // secret_id is sent only for a non-empty cursor, so an empty one requests the first page.
        if (openSecretInfo.getSecretId() != null && !openSecretInfo.getSecretId().isEmpty()) {
            topicDetailPO.setSecret_id("" + openSecretInfo.getSecretId());
        }

        topicDetailPO.setTopic_id(category_id);
        topicDetailPO.setLoadMore(loadMore);
        // A new presenter is made for every call. Both the network and the cached topic detail are
        // requested.
        presenter = new SecretPresenter(this);
        presenter.loadTopicDetail(topicDetailPO);
        presenter.loadCachedTopicDetail(topicDetailPO);

    }

    /**
     * Clears and unfocuses the input, restores the default colours and icon, and hides the hint
     * and the comment layout.
     */
    public void onKeyboardHidden() {
        this.commentInput.setText("");
        this.commentInput.clearFocus();
        this.errorText.setTextColor(activity.getResources().getColor(R.color.color_9e9e9e));
        this.eyeIcon.setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
        this.bottomLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_corner_edit_text));
        this.commentHint.setVisibility(View.GONE);
        this.contactSyncer.onToggled(true);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only when it was not shown explicitly.
        inputMethodManager.hideSoftInputFromWindow(this.commentInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        this.commentLayout2.setVisibility(View.GONE);
    }


    public final void fetchBaseInfo() {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        BasePO basePO = new BasePO();
        presenter.loadProfile(basePO);
    }

    @Override
    public void showRedeemItem(ViewRedeemItemVO response) {
        LogUtils.info("response: " + response);
        if (response != null) {
            // This local list shadows the items field. Redeemable entries come first with type 1,
            // then redeemed ones with coins, type 0, after sorting.
            List<Object> items = new ArrayList<>();
            List<RedeemedVO> redeemedItems = new ArrayList<>();
            countryCountText.setText("" + response.getTotalEarning());
            for (RedeemableVO redeemableVO : response.getRedeemable()) {
                redeemableVO.setType(1);
                items.add(redeemableVO);
            }

            for (RedeemedVO redeemedVO : response.getRedeemed()) {
                if (redeemedVO.getScratchedCoin() > 0) {
                    redeemedVO.setType(0);
                    redeemedItems.add(redeemedVO);
                } else {
                    // Redeemed entries with zero coins get type 2 but are not added to the list.
                    redeemedVO.setType(2);
                }
            }
            sortRedeemed(redeemedItems);
            items.addAll(redeemedItems);
            contactsHelper = new ScratchCardAdapter(activity, new ScratchCardAdapter.OnScratchListener() {
                @Override
                public void onScratched(int pos, int selectedCoin, String scratchedCoin) {
                    // The scratched card's position is stored in maxSecretLength.
                    FeedController.this.maxSecretLength = pos;
                    RedeemScratchCardPO redeemScratchCardPO = new RedeemScratchCardPO();
                    redeemScratchCardPO.setStory_id(response.getStoryId());
                    redeemScratchCardPO.setScratched_coin(scratchedCoin);
                    presenter.redeemScratchCard(redeemScratchCardPO);
                    // The displayed count gains the scratched coins, e.g. "40" plus 10 shows "50".
                    // An empty text is left as is, and non-numeric text makes parseInt throw.
                    String replyCount = getReplyCountView(FeedController.this).getText().toString();
                    if (replyCount != null && !replyCount.isEmpty()) {
                        int count = Integer.parseInt(replyCount) + selectedCoin;
                        getReplyCountView(FeedController.this).setText("" + count);
                    }
                }
            }, response.getStoryId());

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            redeemList.setLayoutManager(layoutManager);
            redeemList.setItemAnimator(new DefaultItemAnimator());
            redeemList.setAdapter(contactsHelper);
            contactsHelper.setItems(items);
            newsSection.setVisibility(View.VISIBLE);
        }

        // The loading layout is hidden even when the response is null.
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }


}
