package app.secret.share;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.po.NewCommentPO;
import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.City;
import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.CountryVO;
import com.obvotor.model.vo.Language;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.NewCommentsVO;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.ReactionStoriesVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretImg;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TaggedUserInfo;
import com.obvotor.model.vo.TaglineVO;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewedCountry;
import com.obvotor.secrets.OpenSecrets.comments.OpenSecretCommentActivity;

import app.navigation.AppHelper;
import app.navigation.FeedbackAnswer;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.analytics.AnalyticsTracker;
import app.comment.presenter.CommentPresenter;
import app.comment.presenter.CommentView;
import app.contacts.listener.ContactSelectionCallback;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.events.ListItemData;
import app.events.PositionedComment;
import app.logging.ErrorReporter;
import app.logging2.LogUtils;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.news.share.NewsPrefs;
import app.profile.events.ProfileListener;
import app.profile.view.ProfileView;
import app.secret.feed.SecretFeedAdapter;
import app.ui.message.MessageInputFragment;
import app.presenter.ParentPresenter;
import app.paging.LoadDirection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Controller for the dashboard feed: loading secrets, comments, overlay comment panel.
 */
public class FeedController extends MessageInputFragment implements SecretView, CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter, OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback, ContactsView {
    public List<Object> items = new ArrayList<>();
    public SecretFeedAdapter feedAdapter;
    public String profileId;
    public int countryId;
    public FeedCallbacks callback;
    public LoadDirection adapterHost;
    public OpenSecretInfo openSecretInfo = new OpenSecretInfo();

    public GoogleMap map;
    public String myCircle;
    public String defaultFilter = "All";
    public ArrayList<String> imageUrls = new ArrayList<>();
    public boolean insertAtTop;
    public boolean firstLoad = false;

    public boolean headlinesHandled = false;

    public String lastFeedCursor = "";

    public MediaUploadCallback listener;
    public TrendingVideosVO trendingVideos;
    public boolean isFirstVisible = true;
    public boolean hasMoreItems;
    public boolean hasLoadedFeed;
    public String screenName;
    public Dialog confirmDialog2;
    public TextView commentHint;

    public int selectedPosition2;

    public List<TagUser> tagUsers = new ArrayList<>();
    public NestedScrollView scrollView;
    public ProfileListener presenter2;
    public SecretTrackingVO tracking;
    public boolean isMyProfile;
    public PopupWindow popupWindow;
    public ProgressBar loadingBar;
    public ImageView eyeIcon;
    public RelativeLayout loadingLayout;
    public LinearLayout commentLayout;
    public RelativeLayout commentLayout2;
    public ProgressBar progressBar;
    public int itemCount;
    public MyEdit commentInput;
    public LinearLayout contentLayout2;
    public TextView headerText;
    public String filter;
    public CustomSwipeRefreshLayout swipeRefresh;
    public RecyclerView secretsList;
    public List<Object> feedItems;

    public TopicListener listener3;
    public TopNewsHeadlinesVO topNews;
    public UserInfo currentUser;
    public RecyclerView contentRecycler;
    public SecretPresenter presenter;


    public interface FeedCallbacks {
        void handleArguments(Bundle data);

        void hideLoading();

        void setRefreshing(boolean refreshing);

        void onBackPressed();

        void onDismissed();

        void onItemSelected(ListItemData item);

        void onRefreshRequested();

        void onClosed();

        void onViewStateChanged(boolean isVisible, boolean isEmulator);
    }

    public final void loadMyProfileStories(boolean isBottomLoad) {
        // A non-null but empty secret id together with a bottom load means there is nothing more
        // to page. Only the spinner is stopped, and a null id does not trigger this return.
        if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty() && adapterHost == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        OpenSecretPO po = new OpenSecretPO();

        if (openSecretInfo.getSecretId() != null && !openSecretInfo.getSecretId().isEmpty()) {
            po.setSecret_id("" + openSecretInfo.getSecretId());
        }
        po.setTopic_id(null);
        po.setLoadMore(isBottomLoad);
        po.setProfile_id(currentUser.getUserId() + "");
        // The network is queried only for top or fresh loads. The cached feed is requested every
        // time, including on load-more.
        if (!isBottomLoad) {
            presenter.loadSecretFeed(po);
        }

        presenter.loadCachedSecretFeed(po);
    }

    public final void loadOthersStories(boolean isBottomLoad, boolean fromProfile) {
        if (!AppHelper.checkNetworkConnected(true)) return;

        if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty() && adapterHost == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        OpenSecretPO po = new OpenSecretPO();

        if (openSecretInfo.getSecretId() != null && !openSecretInfo.getSecretId().isEmpty()) {
            po.setSecret_id("" + openSecretInfo.getSecretId());
        }

        po.setTopic_id(null);
        po.setProfile_id(profileId);
        po.setLoadMore(isBottomLoad);

        // loadSecretList is called before myCircle is set on the request; loadSecretsByUser is
        // called after.
        if (profileId != null  && !isBottomLoad) {
            presenter.loadSecretList(po);
        }

        po.setMyCircle(myCircle);

        if (fromProfile) {
            presenter.loadSecretsByUser(po);
        } else setEmptyState(View.GONE, false);
    }

    @Override
    public void showHeadlines(TopNewsHeadlinesVO topNewsHeadlinesVO) {
        if (topNewsHeadlinesVO != null && topNewsHeadlinesVO.getStatus() == 1) {
            applyTopHeadlines(topNewsHeadlinesVO);
            // This checks the field filled by applyTopHeadlines, not the argument, so it relies on
            // that call having stored the headlines.
            if (this.topNews != null && this.topNews.getHeadlines().size() > 0) {
                try {
                    if (items != null && !items.isEmpty()) {
                        if (firstLoad) {
                            firstLoad = false;
                            NewsPrefs.setNewsShowPosition(0);
                            // Removing and re-adding at the same index keeps the list size and
                            // later indices unchanged, so the loop visits every entry. Every
                            // headlines placeholder is replaced.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i) instanceof TopNewsHeadlinesVO) {
                                    items.remove(i);
                                    items.add(i, topNews);
                                    feedAdapter.updateItemAt(items, i);
                                }
                            }

                            if (!headlinesHandled) {
                                // When the screen was not the first one visible, the flag is reset
                                // to true and analytics records zero headlines.
                                // callback.onClosed() runs in both branches.
                                if (isFirstVisible) {
                                    AppHelper.showSnackbarIfNotEmpty(c3(R.string.language_updated));
                                    AnalyticsTracker.trackNewsFilteredAction("News_headline_loaded", "Dashboard Screen", topNews.getHeadlines().size(), lastFeedCursor);
                                    topNewsHeadlinesVO.setCountryId(countryId);

                                    Bundle data = new Bundle();
                                    data.putString("Entry", "NEWS_HEADLINES");
                                    data.putSerializable("TOPNEWSHEADLINESVO", this.topNews);
                                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOP_NEWS_HEADLINES, data, false);
                                } else {
                                    isFirstVisible = true;
                                    AppHelper.showSnackbarIfNotEmpty(c3(R.string.no_news));
                                    AnalyticsTracker.trackNewsFilteredAction("News_headline_loaded", "Dashboard Screen", 0, lastFeedCursor);
                                }

                                callback.onClosed();
                            }
                        } else {
                            saveCountryCode(topNews.getTime_slot());
                            addTopNewsCard();
                            feedAdapter.updateItemAt(items, 0);
                        }
                    }
                } catch (Exception exception) {
                }
            }
        }
    }

    @Override
    public void showCount(int count) {
        // The two checks are independent; a count matching neither answer shows no dialog.
        if (count == FeedbackAnswer.ENJOYING.getValue()) {
            showAppRatingDialog();
        }
        if (count == FeedbackAnswer.NOT_ENJOYING.getValue()) {
            showFeedbackDialog();
        }
    }

    public final void loadFeedSecrets(boolean isBottomLoad, boolean isFreshLoad) {
        // This is set before any early return or network check, so it is true even when no request
        // is sent.
        hasLoadedFeed = true;

        // Non-empty paging values held on DashboardActivity override the ones in openSecretInfo
        // before every request.
        if (!DashboardActivity.feedNext.isEmpty()){
            openSecretInfo.setNext(DashboardActivity.feedNext);
        }

        if (!DashboardActivity.feedSrc.isEmpty()){
            openSecretInfo.setSrc(DashboardActivity.feedSrc);
        }

        // An "EOF" source means the feed has no further pages. This only stops bottom (load-more)
        // requests; top refreshes still go through.
        if (openSecretInfo.getSrc().equals("EOF") && adapterHost == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        OpenSecretPO po = new OpenSecretPO();
        // With the default "All" filter, the request asks for all of the user's topics joined by
        // commas; for example, topics 3 and 7 become "3,7". Any other filter is sent as the topic
        // id itself.
        if (filter != null && filter.equals(defaultFilter)) {
            po.setTopic_id(String.join(",", currentUser.getTopics()));
        } else po.setTopic_id(filter);
        if (!openSecretInfo.getNext().equals("")) {
            po.setNext("" + openSecretInfo.getNext());
        }

        // A fresh load omits the fetched and pulled dates, so the server starts over instead of
        // continuing from the last page.
        if(!isFreshLoad) {
            po.setSecret_fetched_date(openSecretInfo.getSecretFetchedDate());
            po.setSecret_pulled_date(openSecretInfo.getSecret_pulled_date());
        }

        if (insertAtTop) po.setLatest("1");
        po.setLoadMore(isBottomLoad);
        if (AppHelper.checkNetworkConnected(true)) {
            presenter.loadSecretsPage(po, openSecretInfo);
        }
    }


    /**
     * Only the first media entry is looked at. The video screen opens only when that entry is not
     * an image type and has a non-empty media id; otherwise nothing happens.
     */
    public final void openSecretVideo(Secret content) {
        List<Media> mediaList = new ArrayList<>();
        if (content.getSecretImg() != null && content.getSecretImg().size() > 0) {
            SecretImg secretImg = content.getSecretImg().get(0);
            if (secretImg != null) {
                if (!secretImg.getType().contains("image") && secretImg.getMedia_id() != null && !secretImg.getMedia_id().isEmpty()) {
                    Media media = new Media();
                    media.setSecret_id(String.valueOf(content.getId()));
                    media.setSecret(content);
                    media.setThumbnail(content.getThumbnail());
                    media.setVideo(secretImg.getUrl());
                    media.setMedia_id(secretImg.getMedia_id());
                    mediaList.add(media);

                    TrendingVideosVO media2 = new TrendingVideosVO();
                    media2.setMedia(mediaList);
                    media2.setSelectedPosition(0);
                    media2.setCountryId(countryId);

                    Bundle data = new Bundle();
                    data.putString("Entry", "VIDEO");
                    data.putSerializable("TRENDINGVIDEOSVO", media2);
                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.TRENDING_VIDEOS, data, false);
                }
            }
        }
    }

    @Override
    public void showTagline(TaglineVO taglines) {
        // The argument is not used; only the first adapter position is refreshed.
        feedAdapter.notifyItem(0);
    }

    /**
     * Any id not listed falls back to the "other" string.
     */
    public final String getReportReason(int checkedId) {
        switch (checkedId) {
            case R.id.hateful: {
                return c3(R.string.hateful);
            }
            case R.id.sexual: {
                return c3(R.string.sexual);
            }
            case R.id.spam: {
                return c3(R.string.spam);
            }
            case R.id.repetitive: {
                return c3(R.string.racism);
            }
        }

        return c3(R.string.other);
    }

    /**
     * feedItems is replaced with a new list on each call. Each country is added before buildCities
     * runs for it, so country entries precede their cities. Only the returned list is sorted.
     */
    public final List<ViewedCountry> buildViewedCountries(Map<String, CountryVO> countries) {
        List<ViewedCountry> countryList = new ArrayList<>();
        feedItems= new ArrayList<>();
        // The entry set is copied before iterating, so the loop works over a snapshot of the map.
        for (Map.Entry<String, CountryVO> stringCountryVOEntry : new ArrayList<>(countries.entrySet())) {
            ViewedCountry country = new ViewedCountry();
            country.setName(((CountryVO) ((Map.Entry) stringCountryVOEntry).getValue()).getCountryName());
            country.setFlag(((CountryVO) ((Map.Entry) stringCountryVOEntry).getValue()).getFlag());
            country.setIso(((CountryVO) ((Map.Entry) stringCountryVOEntry).getValue()).getCountryIso());
            feedItems.add(country);
            List<City> cityList = buildCities(((CountryVO) ((Map.Entry) stringCountryVOEntry).getValue()), country, feedItems);
            country.setCities(cityList);
            countryList.add(country);
        }
        sortCountries(countryList);
        return countryList;
    }

    @Override
    public void showTracking(SecretTrackingVO result) {
        // A null result or zero total views ends here with a message, and any open confirm dialog
        // is dismissed.
        if (result == null || result.getTracking().getTotalViewCount() == 0) {
            AppHelper.showSnackbarIfNotEmpty("There is no view history of this secret");
            if (confirmDialog2 != null) confirmDialog2.dismiss();
            return;
        }

        if (result.isCheck()) {
            ShareSecretPO po = new ShareSecretPO();
            // Metrics are shared only when the story id is non-empty; otherwise only the tracking
            // view below is shown.
            if (result.getStoryId() != null && !result.getStoryId().isEmpty()) {
                po.setSecret_id(result.getStoryId());
                presenter.shareSecretMetrics(po);
                loadingLayout.setVisibility(View.VISIBLE);
                AnalyticsTracker.trackStoryIdAction("ViewScratchCard", "ScratchAblePopupAppear", result.getStoryId());
            }
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }

        // In every path that reaches here, the comment layout ends up visible and the loading bar
        // hidden.
        showTracking2(result);
        commentLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void a4() {
        super.a4();

        // The user is reloaded from preferences here, so later loads use the stored user's topics
        // and id.
        currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        LogUtils.debug("OnResume" + filter);

    }

    /**
     * The first match wins. Its index is stored in selectedPosition2 as a side effect, and when
     * nothing matches the stored index is left unchanged.
     */
    public Secret findSecretById(String storyId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Secret && ((Secret)items.get(i)).getId().equals(storyId)) {
//          Note down the position of selected secret
                selectedPosition2 = i;
                return (Secret)items.get(i);
            }
        }

        return null;
    }

    public final void postComment(String commentText, Secret repo, boolean isAnonymous) {
        AppHelper.hideKeyboard(h2(), commentInput);
        commentLayout2.setVisibility(View.GONE);
        commentInput.setText("");
        eyeIcon.setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
        commentHint.setVisibility(View.GONE);

        NewCommentPO po = new NewCommentPO();
        UserInfo currUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        TaggedUserInfo userInfo = new TaggedUserInfo();
        try {
            po.setComment(commentText);
            po.setHideIdentity(isAnonymous);
            po.setThumbnail(repo.getThumbnail());
            if (!isAnonymous) {
                userInfo.setDefualtImage(currUserInfo.getDefaultImage());
                userInfo.setFullName(currUserInfo.getFullName());
                userInfo.setId(currUserInfo.getUserId());
                userInfo.setProfileImage(currUserInfo.getProfileImage());
                userInfo.setShortName(currUserInfo.getShortName());
            } else {
                // Anonymous comments carry a fixed placeholder identity with id 0 instead of the
                // current user's details.
                userInfo.setDefualtImage(1);
                userInfo.setFullName("Unknown");
                userInfo.setId(0);
                userInfo.setProfileImage("https://media.example/common/alphabets/unknown.png");
                userInfo.setShortName("U");
            }
        } catch (Exception e) {
            po.setComment(commentText);
            ErrorReporter.report(e);
        }
        po.setSecretId(repo.getId());
        // The same tagUsers list instance goes into both the request and the placeholder comment,
        // and it is not cleared here.
        po.setTagUser(tagUsers);
        po.setUserInfo(userInfo);

        d.l.d.f_2 serializer = new d.l.d.f_2();
        String jsonData = serializer.r(po);

        // The serialized request is only written to the debug log; the presenter is given the
        // request object itself.
        Log.d("Edit", jsonData);
        NewComment newComment = new NewComment();
        newComment.setContent(commentText);
        newComment.setTagUser(tagUsers);
        newComment.setUserInfo(userInfo);
        newComment.setCanDelete(false);
        newComment.setCanEdit(false);
        newComment.setAddedOn(0L);

        // The comment is shown before the server answers. It is a local placeholder with addedOn 0
        // and no edit or delete rights. The count is recomputed from the list size rather than
        // incremented.
        repo.getComments().add(newComment);
        repo.setCommentCount(repo.getComments().size());
        feedAdapter.notifyDataSetChanged();

        ApiRequests requests = ApiClients.commentRepository();

        CommentPresenter presenter3 = new CommentPresenter(requests, new CommentView() {
            @Override
            public void onAttach2() {

            }

            @Override
            public void onCommentPosted(NewCommentsVO result, String currentCursor) {
                // The optimistic comment is removed on every response, including a null result or
                // a failed status, so on failure it disappears from the card and the count drops
                // back. On success the server's comment is delivered through the event bus instead
                // of being added here.
                repo.getComments().remove(newComment);
                repo.setCommentCount(repo.getComments().size());
                if (result != null) {
                    AppHelper.hideKeyboard(FeedController.this.h2(), getCommentInput(FeedController.this));
                    if (result.getStatus() == ResultCode.SUCCESS.getValue()) {
                        NewComment comment = result.getComments();
                        AnalyticsTracker.trackStoryComment("Comment", repo.getId() + "", comment.getContent(), comment.getCommentId(), comment.getTagUser());
                        r.b.a.c_2.c().j(new PositionedComment(result.getComments(), repo.getId(), OpenSecretCommentActivity.COMING_FROM_TYPE_3));
                        getLinkLayout(FeedController.this).setVisibility(View.GONE);
                        getCommentInput(FeedController.this).setText("");
                        getEmptyImage(FeedController.this).setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
                        getCommentHint(FeedController.this).setVisibility(View.GONE);
                    } else {
                        AppHelper.showSnackbarIfNotEmpty(result.getMessage());
                    }
                }
            }

            @Override
            public void onCommentResult(CommentResultVO response) {

            }
        });

        presenter3.postNewComment(po);
    }

    @Override
    public void onBack() {
        // The upload listener is told the upload finished with no result before a refresh is
        // posted.
        if (listener != null) {
            listener.onUploadDone(null);
        }

        postRefreshEvent();
    }

    @Override
    public void setLoading(boolean isLoading) {
        presenter2.setBusy(isLoading);
    }


    public final void loadSecretById(String secretId, boolean isBottomLoad) {
        // When there are no more items, pull-to-refresh is switched off as well as stopped.
        if (!hasMoreItems) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
        }

        OpenSecretPO po = new OpenSecretPO();
        po.setSecret_id("" + secretId);
        po.setTopic_id(null);
        po.setLoadMore(isBottomLoad);
        // Each call replaces the presenter, so later loads in this class use this new instance.
        presenter = new SecretPresenter(this);
        presenter.loadSecretDetails(po);
    }

    /**
     * This requires tracking to be set. It does nothing until the map is ready.
     */
    public final void zoomMapToCountries() {
        if (map != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<ViewedCountry> countries = buildViewedCountries(tracking.getTracking().getViewedCountries());
            LatLng singleLocation = null;
            for (ViewedCountry viewedCountry : countries) {
                if (viewedCountry != null) {
                    if (viewedCountry.getMarker() != null)
                        builder.b(viewedCountry.getMarker().a());

                    if (viewedCountry.getCities() == null) {
                        continue;
                    }

                    for (City city : viewedCountry.getCities()) {
                        if (city.getMarker() != null) {
                            builder.b(city.getMarker().a());
                            // Only the first city marker found is kept; it is the zoom target when
                            // exactly one country was viewed.
                            if (singleLocation == null) singleLocation = city.getMarker().a();
                        }
                    }
                }
            }

            // One country with a city marker gives a fixed zoom of 10 on that city. Otherwise the
            // camera fits all markers.
            if (tracking.getTracking().getCountryCount() == 1 && singleLocation != null) {
                CameraUpdateFactory.c(3f);
                CameraUpdate update = CameraUpdateFactory.b(singleLocation, 10f);
                map.b(update);
            } else {
                LatLngBounds bounds = builder.a();

                // The margin is 10% of the screen width, and the fitted area is the full width by
                // half the height; for example, a 1080 by 2000 screen gives 1080 by 1000 with a
                // 108 px margin.
                int margin = (int) (V2().getDisplayMetrics().widthPixels * 0.1);
                int width = V2().getDisplayMetrics().widthPixels;
                int height = V2().getDisplayMetrics().heightPixels / 2;
                CameraUpdate updateFactory = CameraUpdateFactory.a(bounds, width, height, margin);
                map.b(updateFactory);
            }
        }
    }

    @Override
    public void showReactionStories(ReactionStoriesVO reactionStoriesVO) {
        System.out.println("Reaction " +reactionStoriesVO.toString());
        // The position comes from the response and must still point at a Secret in items. The id
        // check below catches a list that has shifted since the request was made.
        Secret content = (Secret) items.get(reactionStoriesVO.getPos());
        if (reactionStoriesVO.getSecretId().equals("" + content.getId())) {
            content.setReaction(reactionStoriesVO.getReaction());
            // The total is the sum of the six reaction counts; for example, 2+0+1+0+0+3 gives 6.
            content.setTotalReaction(reactionStoriesVO.getReaction().getReactionOneCount() + reactionStoriesVO.getReaction().getReactionTwoCount()
                    + reactionStoriesVO.getReaction().getReactionThreeCount() + reactionStoriesVO.getReaction().getReactionFourCount()
                    + reactionStoriesVO.getReaction().getReactionFiveCount() + reactionStoriesVO.getReaction().getReactionSixCount());
            content.setMyReaction(reactionStoriesVO.getMyReaction());
            feedAdapter.notifyItemChanged(reactionStoriesVO.getPos());
        } else {
            imageUrls.remove(reactionStoriesVO.getSecretId());
        }
    }

    @Override
    public void c4() {
        super.c4();
    }

    /**
     * Only followed languages are joined, with the trailing comma removed; for example, followed a
     * and c with unfollowed b give "a,c". A null or empty list, or no followed entries, gives "".
     */
    public final String joinFollowedLanguages(List< Language > languages) {
        try {
            if (languages != null && languages.size() > 0) {
                StringBuilder strLanguages = new StringBuilder();
                for (Language Lng : languages) {
                    if (Lng.isFollowing()) {
                        strLanguages.append(Lng.getLanguage()).append(",");
                    }
                }
                if (strLanguages.length() > 0) strLanguages.deleteCharAt(strLanguages.length() - 1);
                return strLanguages.toString();
            }
        } catch (Exception exception) {
        }

        return "";
    }

    /**
     * Matches are collected first and removed afterwards, because removing from items while
     * iterating it would throw ConcurrentModificationException.
     */
    public final void loadCategoryStories(int userId) {
        try {
            List<Object> list = new ArrayList<>();
//        Remove this user's stories from the feed
            for (Object item : items) {
                if (item instanceof Secret) {
                    Secret secret = (Secret) item;
                    if (userId == secret.getCreatedBy().getId()) {
                        list.add(secret);
                    }
                }
            }
            items.removeAll(list);
            feedAdapter.notifyDataSetChanged();

//        Remove this user's videos from the trending videos card
            if (trendingVideos != null) {
                List<Media> mediaList = new ArrayList<>();
                List<Media> list2 = trendingVideos.getMedia();
                for (Media media : list2) {
                    if (media.getSecret().getCreatedBy().getId() != userId) {
                        mediaList.add(media);
                    }
                }
                // The old media list is cleared and replaced by the filtered copy, so only this
                // user's videos are dropped from the card.
                trendingVideos.getMedia().clear();
                trendingVideos.setMedia(mediaList);

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof TrendingVideosVO) {
//                    Remove and add same item to load new data
                        items.remove(i);
                        items.add(i, trendingVideos);
                        feedAdapter.updateItemAt(items, i);
                    }
                }
            }
        } catch (Exception exception) {
        }
    }


    @Override
    public void showCallbackResult(BaseVO result) {
        // screenName must be non-null. isMyProfile is recomputed on every result, and the post
        // count is decremented only on the user's own profile.
        isMyProfile = screenName.equals("my_profile");
        hideSecret(result.getMessage(), isMyProfile);
        if (isMyProfile) decrementPosts();
    }

    @Override
    public void d4() {
        super.d4();
        // The popup is dismissed if it is showing so that it does not stay up past this lifecycle
        // step.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }
}
