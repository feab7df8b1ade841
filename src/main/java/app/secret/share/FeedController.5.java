package app.secret.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.compose.UpdateMediaUpload;
import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.City;
import com.obvotor.model.vo.ColorCodes;
import com.obvotor.model.vo.Language;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.ProfileCoin;
import com.obvotor.model.vo.RedeemedVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.StoriesHeaderVO;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.TopicDetailVO;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewedCountry;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;
import com.obvotor.model.vo.secrets.RemovedSecertDataHolder;

import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.analytics.AnalyticsTracker;
import app.session.PreferenceStore;
import app.news.share.NewsPrefs;
import app.ui.message.MessageInputFragment;
import app.listener.ToggleListener;
import app.secret.action.CommentStore;
import app.contacts.view.ContactsView;
import app.contacts.view.ContactResultListener;
import app.contacts.listener.ContactSelectionCallback;
import app.invite.adapters.ScratchCardAdapter;
import app.events.ConfigBean;
import app.events.SettingsBean;
import app.profile.events.ProfileListener;
import app.profile.view.ProfileView;
import app.secret.feed.SecretFeedAdapter;
import app.list.presenter.EndlessScrollListener2;
import app.list.presenter.ParentPresenter;
import app.pagination.LoadDirection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class FeedController extends MessageInputFragment implements SecretView, CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter,
        OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback, ContactsView {

    public RecyclerView secretsList;
    public SecretFeedAdapter feedAdapter;
    public CustomSwipeRefreshLayout swipeRefresh;
    public EndlessScrollListener2 secretAdapter;
    public SecretPresenter presenter;

    public RelativeLayout contentLayout;
    public RelativeLayout secondaryLayout;
    public TextView emptyTitle;
    public TextView retryText;
    public ImageView avatarImage;

    public Activity activity;
    public String filter;
    public String screenName;
    public int countryId;
    public int selectedPosition2;
    public int topicId;
    public View loadingView;
    public LinearLayout contentLayout2;
    public boolean isMapReady;
    public List<Object> items = new ArrayList<>();
    public GoogleMap map;
    public int minViewCount;
    public int cityCount;
    public boolean insertAtTop;
    public boolean isPaused;
    public YouTubePlayerView mYouTubePlayerView;
    public boolean isSwipeEnabled;
    public boolean isCommentEnabled;

    public ScratchCardAdapter contactsHelper;
    public PopupWindow popupWindow;
    public boolean errorShown;
    public ToggleListener contactSyncer;
    public List<RemovedSecertDataHolder> removedSecrets = new ArrayList<>();
    public RemovedSecertDataHolder removedHolder;
    public String[] filterOptions;
    public DashboardBannerVO dashboardBanner;
    public ProfileListener mediaController;
    public TopNewsHeadlinesVO topNews;
    public TrendingVideosVO trendingVideos;
    public boolean hasTopNews;
    public RecyclerView contentRecycler;
    public LoadDirection adapterHost;
    public TopicListener topicListener;
    public ProgressBar progressBar;
    public RecyclerView commentsRecyclerView;
    public OpenSecretInfo openSecretInfo = new OpenSecretInfo();
    public ArrayList<String> selectedPositions = new ArrayList<>();
    public List<TagUser> taggedUsers = new ArrayList<>();

    @Override
    public void showSecretDetail(OpenSecretVO openSecretVO, String tag) {
        swipeRefresh.setRefreshing(false);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (openSecretVO != null) {
            openSecretInfo.setSecretId(openSecretVO.getSecretId());
            openSecretInfo.setSecrets(openSecretVO.getQuery());
            // A pull from the top replaces the whole list; a pull from the bottom appends to it.
            if (adapterHost == LoadDirection.TOP) {
                items.clear();
            }
            if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty()) {
                swipeRefresh.setRefreshing(false);
            }

            List<Secret> secrets = filterBlockedSecrets(openSecretVO.getSecrets());
            items.addAll(secrets);
            recordStoryViews(secrets);
            feedAdapter.updateProfile(items, filter);

            // A non-empty cursor with an empty page asks for the next page straight away.
            if (!openSecretVO.getSecretId().isEmpty()) {
                if (openSecretVO.getSecrets() != null && openSecretVO.getSecrets().isEmpty()) {
                    loadGlobalStories(countryId, true);
                }
            }

            if (items.size() > 0) {
                setEmptyState(View.GONE, false);
            } else {
                setEmptyState(View.VISIBLE, false);
            }

            secretAdapter.setItems(items);
        } else {
            setEmptyState(View.GONE, false);
        }
    }

    /**
     * removedHolder holds the latest removal, while removedSecrets keeps every removal in order.
     */
    public final void addRemovedSecret(Secret secret, int position) {
        removedHolder = new RemovedSecertDataHolder(secret, position);
        removedSecrets.add(removedHolder);
    }

    /**
     * A null or empty list has no trending card.
     */
    public final boolean hasTrendingCard() {
        if (items != null && !items.isEmpty()) {
            for (int i1 = 0; i1 < items.size(); i1++) {
                if (items.get(i1) instanceof TrendingVideosVO) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Posted so the scroll runs after pending layout. It is skipped on an empty list, but the
     * position itself is not range-checked.
     */
    public void highlightItem(final int position) {
        secretsList.post(new Runnable() {
            @Override
            public void run() {
                if ((items != null) && (items.size() > 0)) {
                    secretsList.scrollToPosition(position);
                }
            }
        });
    }

    /**
     * Own comments are always visible and blocked authors never are. Otherwise, opting in to
     * unknown comments shows all of them; without it, only comments that do not hide identity are
     * shown.
     */
    public final boolean canViewComment(NewComment currentComment, UserInfo mUser) {
        if (mUser.getUserId() == currentComment.getUserInfo().getId()) {
            return true;
        } else {
            if (mUser.getBlockedUsers().contains(currentComment.getUserInfo().getId())) {
                return false;
            } else {
                if (mUser.getUnknownComment()) {
                    return true;
                } else {
                    return !currentComment.getIsHideIdentity();
                }
            }
        }
    }

    @Override
    public void showSecrets(OpenSecretVO openSecretVO, String tag) {
        Log.e("Error", String.valueOf(openSecretVO));
        swipeRefresh.setRefreshing(false);
        if (openSecretVO != null) {
            openSecretInfo.setSecretId(openSecretVO.getSecretId());

            // A pull from the top keeps row 0, the profile header, and drops the rest. This needs
            // items to be non-empty, or get(0) throws IndexOutOfBoundsException.
            if (adapterHost == LoadDirection.TOP) {
                Object mProfileInfo = items.get(0);
                items.clear();
                items.add(mProfileInfo);
            }

            if (openSecretVO.getProfileCoin() != null) {
                ProfileCoin coin = openSecretVO.getProfileCoin();
                SagoonApplication.getInstance().getPreferenceHelper().saveProfileCoin(coin);
            }
            List<Object> mObjects = new ArrayList<>();

            if (openSecretVO.getSecrets() != null) {
                List<Secret> secrets = filterBlockedSecrets(openSecretVO.getSecrets());

                items.addAll(secrets);
                // Views are recorded for every secret in the response, including those removed by
                // filterBlockedSecrets above.
                recordStoryViews(openSecretVO.getSecrets());
            }

            if ((items.size() > 0) && (items.get(0) instanceof MyProfileInfoVO)) {
                ((MyProfileInfoVO) items.get(0)).setProfileSecretApiCall(true);
            } else {
                isMapReady = true;
            }
            feedAdapter.updateProfile(items, filter);

            // A non-empty cursor with an empty page asks for the next page straight away.
            if (!openSecretVO.getSecretId().isEmpty()) {
                if (openSecretVO.getSecrets() != null && openSecretVO.getSecrets().isEmpty()) {
                    loadOthersStories(true, true);
                }
            }
            // The threshold is greater than one because row 0 is the header; a list with only the
            // header shows the empty state.
            if (items.size() > 1) {
                setEmptyState(View.GONE, true);
            } else {
                setEmptyState(View.VISIBLE, true);
            }

            secretAdapter.setItems(items);

        } else {
            setEmptyState(View.GONE, false);
        }
    }

    @Override
    public void onPullDirectionChanged(LoadDirection pullDirection) {

        this.adapterHost = pullDirection;
        // A bottom pull continues from the current cursor; a top pull resets it.
        if (pullDirection == LoadDirection.BOTTOM) { //When pull up
            if (screenName != null && screenName.equals("other_user_profile")) {
                loadOthersStories(true, true);
            } else if (screenName != null && screenName.equals("my_profile")) {
                loadMyProfileStories(true);
            } else if (screenName != null && screenName.equals("stories_listing")) {
                loadFeedSecrets(true, false);
                // On the stories listing, a bottom pull also resets pagination when there is no
                // trending card, and notifies stories when there is no top news.
                if (trendingVideos == null) {
                    resetPagination();
                }
                if (topNews == null) {
                    notifyStoriesChanged();
                }
            } else if (screenName != null && screenName.equals("topic_details_screen")) {
                loadTopicDetails(topicId, true);
            } else if (screenName != null && screenName.equals("global_stories")) {
                loadGlobalStories(countryId, true);
            }

        } else if (pullDirection == LoadDirection.TOP) {
            selectedPositions.clear();
            // Clearing the cursor makes the next load start from the first page rather than
            // continue after the last secret.
            openSecretInfo.setSecretId("");
            insertAtTop = true;
            if (screenName != null && screenName.equals("other_user_profile")) {
                loadOthersStories(true, true);
            } else if (screenName != null && screenName.equals("my_profile")) {
                loadMyProfileStories(true);
            } else if (screenName != null && screenName.equals("stories_listing")) {
                loadFeedSecrets(true, true);
            } else if (screenName != null && screenName.equals("topic_details_screen")) {
                loadTopicDetails(topicId, true);
            } else if (screenName != null && screenName.equals("global_stories")) {
                loadGlobalStories(countryId, true);
            }
        }
    }

    @Override
    public void showTopicResult(int topicId, String topic) {
        // Feedback is sent only while online; offline it is dropped.
        if (AppHelper.checkNetworkConnected(true)) {
            presenter.sendFeedback(topicId, topic);
        }

    }

    /**
     * The position resets to 0 when no code is stored or the stored code differs, ignoring case.
     * For example, a stored "in" with a new "IN" keeps the current position.
     */
    public final void saveCountryCode(String code) {
        String countryCodeFromPref = NewsPrefs.getNewsTimeSlot();
        if ((countryCodeFromPref == null) || (countryCodeFromPref.isEmpty())) {//shared preference is empty
            NewsPrefs.setNewsShowPosition(0);
            NewsPrefs.setNewsTimeSlot(code);
        } else {
            if (!countryCodeFromPref.equalsIgnoreCase(code)) {//If the stored news country differs from the latest country, the news position is reset to 0
                NewsPrefs.setNewsShowPosition(0);
                NewsPrefs.setNewsTimeSlot(code);
            }
        }
    }

    /**
     * Rows that are not Secret are skipped; each Secret's id must be non-null for equals to work.
     */
    public final boolean containsSecret(String secretId) {
        for (Object o : items) {
            if (o instanceof Secret) {
                if (((Secret) o).getId().equals(secretId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sorts in place by view count, highest first: counts 5, 12, 3 become 12, 5, 3.
     * Collections.sort is stable, so ties keep their order.
     */
    public final void sortCities(List<City> cities) {
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return o2.getViewCount() - o1.getViewCount();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        r.b.a.c_2.c().p(this);
        // The player view exists only when a video was set up, so it is released only when not
        // null.
        if (mYouTubePlayerView != null) {
            mYouTubePlayerView.i();
        }
        feedAdapter.cancelPendingCallbacks();
    }

    /**
     * An empty list returns false.
     */
    public final boolean hasFollowedLanguage(List<Language> languages) {
        boolean hasLanguage = false;
        for (Language language : languages) {
            if (language.isFollowing()) {
                hasLanguage = true;
                break;
            }
        }
        return hasLanguage;
    }

    /**
     * Cached stories are shown only when some exist, and the banner goes to index 0 unless the
     * user closed it or it is already present.
     */
    public final void loadCachedSecrets() {
        if (PreferenceStore.getInstance(getContext()).getLocalStories() != null) {
            loadingView.setVisibility(View.GONE);

            items.addAll(filterBlockedSecrets(PreferenceStore.getInstance(getContext()).getLocalStories()));
            if (dashboardBanner != null && dashboardBanner.getBanner() != null) {
                HashSet<String> mClosedCards = SagoonApplication.getInstance().getPreferenceHelper().getCloseCards();
                // Closed card ids are stored as strings, so the numeric id is converted with "" +
                // id before the lookup.
                if (mClosedCards == null || !mClosedCards.contains("" + dashboardBanner.getBanner().getId())) {
                    if (!hasBannerCard()) {
                        items.add(0, dashboardBanner.getBanner());
                    }
                }
            }
            setEmptyState(View.GONE, false);

            feedAdapter.updateProfile(items, filter);

            if (items.size() > 0) {
                setEmptyState(View.GONE, false);
            } else {
                setEmptyState(View.VISIBLE, false);
            }

            secretAdapter.setItems(items);
        }

    }

    /**
     * Sorts in place by view count, highest first, as sortCities does.
     */
    public final void sortViewedCountries(List<ViewedCountry> countries) {
        Collections.sort(countries, new Comparator<ViewedCountry>() {
            @Override
            public int compare(ViewedCountry o1, ViewedCountry o2) {
                return o2.getViewCount() - o1.getViewCount();
            }
        });
    }

    @Override
    public void onHideConfirmed(int position) {
        submitHideSecret();
    }

    /**
     * The checks run in order. Owners always see their secret. Anonymous secrets are hidden unless
     * the user opted in. Then hidden ids are checked, then blocked creators.
     */
    public final boolean canViewSecret(Secret secret, UserInfo mUser) {
        if (secret.getOwner()) {
            return true;
        }
        // Anonymous stories are hidden unless the user opted to see them
        if (!mUser.getUnknownStory() && secret.getHideIdentity()) {
            return false;
        }
        // With no hidden secrets and no blocked users, both list lookups are skipped.
        if (mUser.getHiddenSecrets().isEmpty() && mUser.getBlockedUsers().isEmpty()) {
            return true;
        }
        if (mUser.getHiddenSecrets().contains(secret.getId())) {
            return false;
        }
        return !mUser.getBlockedUsers().contains(secret.getCreatedBy().getId());
    }

    /**
     * Comments go into CommentStore before navigation, even when offline, so the comments screen
     * can read them. Any exception, such as one from a null secret, is logged instead of thrown.
     */
    public final void openComments(Secret secret, boolean isKeyBoardOpen) {
        try {
            String secretId = secret.getId();
            List<NewComment> comments = secret.getComments();
            CommentStore.getInstance().setComments(comments);

            Bundle bundle = new Bundle();
            // These bundle keys, including "tumb_nail", must match the names the comments screen
            // reads.
            bundle.putString("secret_id", secretId);
            bundle.putBoolean("is_keyboard_open", isKeyBoardOpen);
            bundle.putSerializable("secret", secret);
            bundle.putSerializable("tumb_nail", secret.getThumbnail());
            if (AppHelper.checkNetworkConnected(true)) {
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.OPEN_SECRETS_COMMENTS_SCREEN, bundle, false);
            }
        } catch (Exception exception) {
            Log.e("SMACK", exception.getMessage());
        }
    }

    @Override
    public void showMessage(String message) {
        mediaController.showStatusMessage(message, false);
    }

    public final boolean hasStoriesHeader() {
        boolean hasHeader = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof StoriesHeaderVO) {
                hasHeader = true;
                break;
            }
        }
        return hasHeader;
    }

    public final void openSecretDetail(String secretId) {
        Bundle args = new Bundle();
        // The key here is "secretid", unlike the "secret_id" used for comments.
        args.putString("secretid", secretId);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.SECRET_DETAIL_SCREEN, args, false);
    }

    @Override
    public void showTopicDetail(TopicDetailVO topicDetailsVO) {
        topicListener.onTopicSelected(topicDetailsVO.getTopicDetail());
    }

    /**
     * The row to hide is picked by selectedPosition2, not by secretId; secretId is only handed to
     * contactSyncer. The row at selectedPosition2 must be a Secret, or the cast throws
     * ClassCastException.
     */
    public final void hideSecret(String secretId, boolean isPaginated) {
        Secret secret = findSecretById(((Secret) items.get(selectedPosition2)).getId());
        if (secret != null) {
            List<String> hiddenSecrets = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
            hiddenSecrets.add(secret.getId());
            UserInfo mUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            mUser.setHiddenSecrets(hiddenSecrets);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(mUser);

            items.remove(selectedPosition2);
            // With fewer than two rows left, the whole list is redrawn instead of animating one
            // removal.
            if(items.size()<2){
                feedAdapter.notifyDataSetChanged();
            }else{
                feedAdapter.onItemRemoved(selectedPosition2);
            }

            // The threshold is greater than one, so a list holding only a single row still counts
            // as empty.
            if (items.size() > 1) {
                setEmptyState(View.GONE, isPaginated);
            } else {
                setEmptyState(View.VISIBLE, isPaginated);
            }
        }
        // contactSyncer is told about secretId even when no matching secret was found.
        contactSyncer.onValueSet(secretId);
    }

    /**
     * With isPaginated set, the content layout and retry text are hidden whatever state is passed
     * in.
     */
    public final void setEmptyState(int state, boolean isPaginated) {
        contentLayout.setVisibility(isPaginated ? View.GONE : state);
        retryText.setVisibility(isPaginated ? View.GONE : state);
        if (screenName.equals("story_details")) {
            emptyTitle.setText(getResources().getString(R.string.no_story_to_show));
            avatarImage.setImageResource(R.drawable.ic_bad_connection);
            retryText.setText("RETRY");
            errorShown = true;
        }


        // The retry text shows only when there is no top news. The content gets a 300 dp top
        // margin; at density 2.0 that is 600 px.
        if (isPaginated) {
            if (!hasTopNews) {
                errorShown = true;
            } else {
                errorShown = false;
            }
            emptyTitle.setText(getResources().getString(R.string.no_post));
            retryText.setVisibility(!hasTopNews ? View.VISIBLE : View.GONE);
            retryText.setText(activity.getResources().getString(R.string.share_your_first_story));
            if (AppHelper.isMobileVerified()) {
                avatarImage.setImageResource(R.drawable.ic_no_stories);
            } else {
                avatarImage.setImageResource(R.drawable.ic_bad_connection);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMargins(0, (int) AppHelper.dpToPx(300.0F, SagoonApplication.getAppContext()), 0, 0);
        }
    }

    /**
     * Sorts the redeemed contents, newest first.
     *
     * @param redeemed the list to sort in place
     */
    public final void sortRedeemed(List<RedeemedVO> redeemed) {
        Collections.sort(redeemed, new Comparator<RedeemedVO>() {
            @Override
            public int compare(RedeemedVO o1, RedeemedVO o2) {
                long result = (o2.getTimestamp() - o1.getTimestamp());
                return (int) result;
            }
        });
    }

    /**
     * Only one pending action runs per call, in the order isPaused, then isSwipeEnabled, then
     * isCommentEnabled. Each flag is cleared after its action runs, and refreshFeed runs only when
     * none is set.
     */
    public void processPendingEvents() {
        if (isPaused) {
            SettingsBean settingsBean = new SettingsBean();
            r.b.a.c_2.c().j(settingsBean);
            isPaused = false;
        } else if (isSwipeEnabled) {
            ConfigBean configBean = new ConfigBean();
            r.b.a.c_2.c().j(configBean);
            isSwipeEnabled = false;
        } else if (isCommentEnabled) {
            feedAdapter.loadFeed(selectedPosition2);
            isCommentEnabled = false;
        } else {
            feedAdapter.refreshFeed();
        }
    }

    /**
     * A showing popup is dismissed first. The activity finishes only when no popup is showing, and
     * not when dismissing fails.
     */
    public void dismissPopupOrFinish(Activity activity) {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            activity.finish();
        }
    }

    /**
     * A bottom pull with an empty cursor means there are no more pages, so the spinner stops and
     * no request is made. A null cursor does not stop here.
     */
    public final void loadGlobalStories(int countryId, boolean isLoading) {
        if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty() && adapterHost == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        OpenSecretPO mSecrets = new OpenSecretPO();
        // secret_id is left out when the cursor is empty or null, so the request starts from the
        // first page.
        if (openSecretInfo.getSecretId() != null && !openSecretInfo.getSecretId().isEmpty()) {
            mSecrets.setSecret_id("" + openSecretInfo.getSecretId());
        }
        mSecrets.setCountryId(countryId);
        mSecrets.setLoadMore(isLoading);
        presenter.loadMoreSecrets(mSecrets, openSecretInfo);
    }

    /**
     * Adds exactly one view to the selected row, which must be a Secret.
     */
    @Override
    public void showBase(BaseVO settings) {
        Secret secret = (Secret) items.get(selectedPosition2);
        if (secret != null) {
            secret.setUserViewCount(secret.getUserViewCount() + 1);
            feedAdapter.updateItemAt(items, selectedPosition2);
        }
    }

    /**
     * Media-only posts are labelled Image or Video and Gallery or Live Capture. Any media type
     * other than image counts as Video. Every other post type is labelled Text and carries its
     * gradient colours as "c1,c2".
     */
    public final void trackStoryComposed(UpdateMediaUpload updateMediaUpload) {
        try {
            Secret mSecret = updateMediaUpload.getmSecret();
            MediaModel mediaModel1 = updateMediaUpload.getMediaModel();

            String mAction = "";
            HashMap<String, Object> mParams = AnalyticsTracker.defaultParams();
            mParams.put("content", mediaModel1.textMessage);
            mParams.put("created_by", mSecret.getCreatedBy());
            mParams.put("created_on", mSecret.getCreatedOn());
            mParams.put("secret_id", mSecret.getId());
            mParams.put("media_type", mediaModel1.mediaType);
            mParams.put("shared_with", mSecret.getShared_to());
            mParams.put("topic_id", mediaModel1.mTopicIds);
            mParams.put("update_on", mSecret.getCreatedOn());
            mParams.put("url", mSecret.getUrl());
            mParams.put("share_level", SagoonApplication.getInstance().getPreferenceHelper().getInt("selected_position"));

            if ((mSecret.getTopics() != null) && (mSecret.getTopics().size() > 0)) {
                mParams.put("topic_name", mSecret.getTopics().get(0).getTopic());
            }

            if (mediaModel1.postType == MediaModel.MEDIA_ONLY) {
                mParams.put("media_thumbnail", mSecret.getThumbnail());
                // A media-only post needs at least one secret image; an empty list throws, and the
                // catch drops the event.
                mParams.put("media_url", mSecret.getSecretImg().get(0).getUrl());
                if (mediaModel1.isFromGallery) {
                    if (MediaModel.MEDIA_IMAGE.equals(mediaModel1.mediaType)) {
                        mAction = "Composed - Image (From Gallery)";
                    } else {
                        mAction = "Composed - Video (From Gallery)";
                    }
                } else {
                    if (MediaModel.MEDIA_IMAGE.equals(mediaModel1.mediaType)) {
                        mAction = "Composed - Image (Live Capture)";
                    } else {
                        mAction = "Composed - Video (Live Capture)";
                    }
                }
            } else {
                mAction = "Composed - Text";
                ColorCodes colorCodes = mSecret.getColorCodes();
                mParams.put("color_codes", colorCodes.getGradientColor1() + "," + colorCodes.getGradientColor2());
            }
            mParams.put("Action", mAction);

            SagoonApplication.getInstance().getCleverTapApi().r4("Story_Compose", mParams);

            AnalyticsTracker.dispatchEvent("Story_Compose", mParams);

        } catch (Exception exception) {
            Log.e("SMACK", exception.getMessage());
        }
    }

    /**
     * The city count is overwritten, while the view count is only ever raised to minViewCount: 4
     * with a minimum of 10 becomes 10, and 15 stays 15. Any exception is swallowed without
     * logging.
     */
    public final void updateViewStats() {
        try {
            Secret mSecret = (Secret) items.get(selectedPosition2);
            if (mSecret != null) {
                mSecret.setCityCount(cityCount);
                if (mSecret.getUserViewCount() < minViewCount) {
                    mSecret.setUserViewCount(minViewCount);
                }
                feedAdapter.notifyItem(selectedPosition2);
            }
        } catch (Exception exception) {

        }
    }
}
