package app.trending.video;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.ShareExternalEvent;
import com.obvotor.model.deeplink.ShareWithModel;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.CommentResultPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.RelatedVideoPO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.VideoViewPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.City;
import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.CountryVO;
import com.obvotor.model.vo.HideSecretVO;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.Reaction;
import com.obvotor.model.vo.ReactionStoriesVO;
import com.obvotor.model.vo.RedeemScratchCardVO;
import com.obvotor.model.vo.RedeemableVO;
import com.obvotor.model.vo.RedeemedVO;
import com.obvotor.model.vo.ReportSecretVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretImg;
import com.obvotor.model.vo.SecretShareCountVO;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.ShareSecretVO;
import com.obvotor.model.vo.StoryInfo;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewDetail;
import com.obvotor.model.vo.ViewRedeemItemVO;
import com.obvotor.model.vo.ViewedCity;
import com.obvotor.model.vo.ViewedCountry;
import com.obvotor.secrets.OpenSecrets.comments.OpenSecretCommentActivity;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.navigation.DateTimeUtils;
import app.navigation.DialogUtils;
import app.navigation.NumberFormatter;
import app.navigation.ReactionType;
import app.navigation.ResultCode;
import app.navigation.ScreenType;
import app.navigation.ShareCallback;
import app.events.CommentDeletedEvent;
import app.events.CommentWithText;
import app.events.FeedBean;
import app.events.PositionedComment;
import app.invite.adapters.CountryAdapter;
import app.invite.adapters.CountryCityAdapter;
import app.invite.adapters.ScratchCardAdapter;
import app.logging2.LogUtils;
import app.network.ApiClients;
import app.callback.ApiCallback;
import app.secret.action.SecretActionPresenter;
import app.secret.action.SecretActionsApi;
import app.secret.action.SecretActionsView;
import app.secret.action.VideoEducationPrefs;
import app.secret.action.VideoShareTask;
import video.feed.VideoFeedAdapter;
import app.events.FeedRefreshEvent;
import app.model.ViewState;
import app.share.ShareHelper;
import app.ui.click.ClickListener;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.PlaybackParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player.EventListener drives the loading spinner and progress ticks, View.OnClickListener handles
 * the options sheet rows, SecretActionsView receives presenter results, and ShareCallback receives
 * the choice made in the share sheet.
 */
public class TrendingVideoFragment extends Fragment implements Player.EventListener, View.OnClickListener, SecretActionsView, ShareCallback {

    public View rootView;
    public CardView secretImageCard;
    public RecyclerView videoRecycler;
    public SimpleExoPlayer player;
    /**
     * Built once in setupAdapter with the initial mediaList; whenever mediaList is replaced or an
     * item is edited, setMediaList or a notify call has to follow so the rows re-bind.
     */
    public VideoFeedAdapter videoAdapter;
    public Activity activity;
    public Dialog locationDialog, reportSecretDialog, deleteDialog, otherReportDialog;
    public BottomSheetDialog optionsDialog;

    /**
     * A SecretActionPresenter created in onCreateView with this fragment as its view, so every
     * presenter call reports back through the SecretActionsView methods below.
     */
    public SecretActionsApi presenter;
    public ProgressBar loadingBar;
    public LottieAnimationView likeAnimation;
    public RecyclerView allCitiesList;

    public ImageView secretImage;
    public LinearLayout countryViewsLayout;
    public LinearLayout allCountryLayout;
    public LinearLayout redeemViewLayout;
    public CountryCityAdapter locationAdapter;
    public ScratchCardAdapter redeemAdapter;

    public RelativeLayout innerProgressLayout;
    public TextView totalViewsText, citiesText, earningText, citiesAllText, totalViewsAllText;
    public View sheetView;
    public TrendingVideosVO trendingVO;
    public String entryPoint;

    /**
     * Pages in display order. Removal paths assign a new list rather than editing this one, which
     * is why each of them hands the new list to videoAdapter straight away.
     */
    public List<Media> mediaList = new ArrayList<>();
    /**
     * Secret ids whose reaction data was applied by onReactionsLoaded; ids are removed again when
     * a result turns out to be stale.
     */
    public List<String> reactedSecretIds = new ArrayList<>();
    /**
     * One ViewState per page reached: one for the first page, plus one per forward swipe.
     * startProgressUpdates writes duration and position into the entry at currentIndex, and
     * trackExit sums all entries.
     */
    public List<ViewState> viewTracks = new ArrayList<>();
    /**
     * Flat list for the "all countries" view: each ViewedCountry followed by its cities in
     * descending view order. It is rebuilt by buildViewedCountries and searched by
     * scrollToCountry.
     */
    public List<Object> locationItems;
    public List<ViewedCity> viewedCities;
    /**
     * Positions that removeHiddenMedia took out, kept in ascending order so restoreDuplicates can
     * put the item back where it was.
     */
    public List<Integer> duplicateIndices = new ArrayList<>();

    /**
     * Starts at -1 so the first scroll callback, at offset 0, counts as a page change to 0. The
     * FeedBean handler checks it before indexing mediaList.
     */
    public int currentIndex = -1;
    /**
     * The page seen before the last change; trackSwipe compares it with currentIndex to tell
     * forward swipes from backward ones.
     */
    public int previousIndex = 0;
    /**
     * Position in trendingVO.getMedia() of the last trending item added to mediaList. Appends
     * continue from here.
     */
    public int nextMediaIndex = 0;
    /**
     * Set when the user pauses by tapping, so setUserVisibleHint does not restart a video the user
     * stopped.
     */
    public boolean userPaused = false;

    public LinearLayoutManager layoutManager;
    /**
     * Runs the progress ticks; removeCallbacksAndMessages(null) on it is how every pause path
     * stops them.
     */
    public Handler handler = new Handler();
    /**
     * When false, the next tap on the player only closes the profile card and turns taps back on.
     */
    public boolean tapEnabled = true;
    public ProgressDialog progressDialog;
    /**
     * Last computed playback percentage of the current video, sent with every analytics event.
     */
    public int playPercentage = 0;
    /**
     * Tag for the action that led to the next play or pause event, such as "Profile_Tap" or
     * "Comment_Tap"; taps on the player reset it to "Generic".
     */
    public String actionSource = "Generic";
    /**
     * Set by showReportDialog when the creator can be blocked, and read then cleared by
     * showBlockConfirmDialog.
     */
    public String blockedUserName;
    /**
     * Totals from the last tracking response, kept so syncSecretStats can copy them onto the
     * secret a second later.
     */
    public int totalViewCount, cityCount, countryCount;
    public RecyclerView citiesList;
    public CountryAdapter locationCitiesAdapter;
    public RecyclerView redeemList;
    public FrameLayout educationParent;
    public LinearLayout slideUpEducation, slideDownEducation;
    public GestureDetector slideUpDetector;
    public GestureDetector slideDownDetector;
    public AnimateHorizontalProgressBar videoProgressBar;
    public ProgressBar sheetProgressBar;
    public InMobiInterstitial interstitial;
    /**
     * Row index of the card scratched most recently in the redeem list.
     */
    public int scratchIndex;

    /**
     * Anchor view from the last options tap, used as the anchor for the hide undo snackbar.
     */
    public View pendingView;
    /**
     * The bundle keys written here must match the ones onCreate reads back.
     */
    public static TrendingVideoFragment newInstance(TrendingVideosVO videosVO, String entryPoint) {
        TrendingVideoFragment fragment = new TrendingVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("TRENDINGVIDEOSVO", videosVO);
        args.putString("Entry", entryPoint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement VideoActionListener; any other context makes this cast throw
        // ClassCastException when the fragment attaches.
        activity = (Activity) context;
        listener = (VideoActionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, trendingVO stays null and addInitialMedia fails when the view is
        // created, so newInstance is the expected way to build this fragment.
        if (getArguments() != null) {
            entryPoint = getArguments().getString("Entry");
            trendingVO = (TrendingVideosVO) getArguments().getSerializable("TRENDINGVIDEOSVO");
        }
    }
    /**
     * Passes touches on the slide-up hint to its detector. Returning the detector's result keeps
     * the rest of the gesture coming to this view, because the listener's onDown returns true.
     */
    private View.OnTouchListener slideUplistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return slideUpDetector.onTouchEvent(event);
        }
    };

    private View.OnTouchListener slideDownlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return slideDownDetector.onTouchEvent(event);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_player, container, false);
        // Must exist before initViews, since the first scroll callback already sends presenter
        // requests.
        presenter = new SecretActionPresenter(this);
        progressDialog = new ProgressDialog(getActivity());

        likeAnimation = rootView.findViewById(R.id.like_animation);

        likeAnimation.setAnimation(R.raw.like_new_animation);

        // Each education overlay has its own detector so a tap or fling on it can react
        // differently; see the two listener classes at the end.
        slideUpDetector = new GestureDetector(getActivity(), new TrendingVideoFragment.UpSwipeGestureListener());
        slideDownDetector = new GestureDetector(getActivity(), new TrendingVideoFragment.DownSwipeGestureListener());
        educationParent = rootView.findViewById(R.id.trending_video_education_parent);
        slideUpEducation = rootView.findViewById(R.id.ll_slide_up_education);
        slideDownEducation = rootView.findViewById(R.id.ll_slide_down_education);
        slideUpEducation.setOnTouchListener(slideUplistener);
        slideDownEducation.setOnTouchListener(slideDownlistener);

        // Plays the overlay animation a single time for each double-tap like.
        likeAnimation.setRepeatCount(0);
        // Runs last because initViews reads rootView and likeAnimation, and the scroll listener it
        // installs touches likeAnimation.
        initViews();
        return rootView;
    }

    /**
     * Media is added before the recycler is set up because setupAdapter hands mediaList to the
     * adapter, and the first page needs an item when the first scroll callback arrives.
     */
    public final void initViews() {
        // The fragment registers on the event bus here once and unregisters in onDestroy, which
        // keeps the two calls paired across the fragment's lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingBar = rootView.findViewById(R.id.p_bar);
        videoProgressBar = rootView.findViewById(R.id.video_p_bar);
        // Tints both the indeterminate and the determinate drawables of the buffering spinner with
        // app colours.
        loadingBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.active_sagooner_color), PorterDuff.Mode.SRC_IN);
        loadingBar.getProgressDrawable().setColorFilter(getActivity().getResources().getColor(R.color.color_progress_background_174734), PorterDuff.Mode.SRC_IN);

        addInitialMedia();
        initRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so events stop reaching this fragment once it
        // is gone.
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.release();
        }
    }

    /**
     * Sets up a vertical pager: the snap helper settles on exactly one row per fling, and each row
     * is as tall as the recycler, which the index arithmetic in onScrolled depends on.
     */
    public final void initRecycler() {
        videoRecycler = rootView.findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(getActivity());
        videoRecycler.setLayoutManager(layoutManager);
        videoRecycler.setHasFixedSize(false);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videoRecycler);
        videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView r, int newState) {
                super.onScrollStateChanged(r, newState);
            }

            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);
                // Current page = total vertical offset divided by the recycler height. For
                // example, with a height of 2000 px an offset of 3999 gives page 1 and 4000 gives
                // page 2, so the page changes when the next row's top edge reaches the top.
                int position = r.computeVerticalScrollOffset();
                int itemHeight = r.getHeight();
                // Hides the overlay like animation from a double tap before the next page shows.
                likeAnimation.setVisibility(View.GONE);
                try {
                    int newIndex = position / itemHeight;
                    // Everything below runs once per page change, not once per scroll pixel.
                    if (newIndex != currentIndex) {
                        currentIndex = newIndex;
                        // trackSwipe runs before anything else because it reads previousIndex and
                        // then overwrites it; the old player is released before a new one is built
                        // for the new page.
                        trackSwipe();
                        releasePlayer();

                        // On the last page the feed grows. If trending items remain, related
                        // videos for the last item's media id are requested, and onTrendingVideos
                        // appends them plus the next trending item; an empty media id requests
                        // nothing. Once the trending list is used up, only the TRENDING entry
                        // point wraps around by appending trending item 0.
                        if (currentIndex == mediaList.size() - 1) {
                            if (nextMediaIndex < trendingVO.getMedia().size()) {
                                if (mediaList.get(mediaList.size() - 1).getMedia_id() != null && !mediaList.get(mediaList.size() - 1).getMedia_id().isEmpty()) {
                                    RelatedVideoPO relatedVideoPO = new RelatedVideoPO();
                                    relatedVideoPO.setMediaId(mediaList.get(mediaList.size() - 1).getMedia_id());
                                    presenter.fetchRelatedVideos(relatedVideoPO);
                                }
                            } else {
                                if (entryPoint.equalsIgnoreCase("TRENDING")) {
                                    // Resetting to 0 means later appends step through the trending
                                    // list again, starting at item 1.
                                    nextMediaIndex = 0;
                                    mediaList.add(trendingVO.getMedia().get(nextMediaIndex));
                                    videoAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        if (mediaList != null && currentIndex < mediaList.size()) {
                            // Reaction, comments, view record, view count and share count are each
                            // requested for the new page before its player is built; each request
                            // keys on the secret at currentIndex.
                            sendReaction();
                            loadComments();
                            recordVideoView();
                            refreshViewCount();
                            refreshShareCount();
                            preparePlayer(currentIndex);
                        }
                    }
                } catch (ArithmeticException e) {
                }
            }
        });
        setupAdapter();
    }

    /**
     * Sends the page index with the request so onReactionsLoaded can check that the result still
     * belongs to the item at that index.
     */
    public final void sendReaction() {
        ReactionPO reactionPO = new ReactionPO();
        reactionPO.setSecret_id(mediaList.get(currentIndex).getSecret().getId());
        reactionPO.setPos(currentIndex);
        presenter.addReaction(reactionPO);
    }

    /**
     * Requests the latest share count only when a network is available. The callback may arrive
     * off the main thread, so it switches to the UI thread, writes into the captured secret (even
     * if the user has moved on) and re-binds the adapter.
     */
    public final void refreshShareCount() {
        if (AppHelper.checkNetworkConnected(true)) {
            final Secret secret = mediaList.get(currentIndex).getSecret();
            final ShareSecretPO shareSecretPO = new ShareSecretPO();
            shareSecretPO.setSecret_id(secret.getId());
            ApiClients.mainRepositoryFactory().getShareCount(new ApiCallback() {
                @Override
                public void onSuccess(final Object result) {
                    if (result instanceof SecretShareCountVO) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                secret.setSharedCount(((SecretShareCountVO) result).getShared_count());
                                videoAdapter.setMediaList(mediaList);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final Object error) {

                }
            }, shareSecretPO);
        }
    }

    /**
     * Works like refreshShareCount, but loads the tracking totals and stores the total view count
     * as the secret's user view count.
     */
    public final void refreshViewCount() {
        if (AppHelper.checkNetworkConnected(true)) {
            final Secret secret = mediaList.get(currentIndex).getSecret();
            final ShareSecretPO shareSecretPO = new ShareSecretPO();
            shareSecretPO.setSecret_id(secret.getId());
            ApiClients.feedRootRepositoryFactory().loadTrackingViewsCount(new ApiCallback() {
                @Override
                public void onSuccess(final Object result) {
                    if (result instanceof SecretTrackingVO) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                secret.setUserViewCount(((SecretTrackingVO) result).getTracking().getTotalViewCount());
                                videoAdapter.setMediaList(mediaList);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final Object error) {
                }
            }, shareSecretPO);
        }
    }

    /**
     * Loads comments for the secret on the current page; loadCommentsFor does the work so it can
     * run for any secret.
     */
    public final void loadComments() {
        Secret secret = mediaList.get(currentIndex).getSecret();
        loadCommentsFor(secret);
    }

    /**
     * Takes the values of the returned comment map, keeps only the ones the user may see, and
     * then, on the UI thread, stores that list and its size as the comment count. Hidden comments
     * therefore do not count. Failures leave the secret unchanged.
     */
    public final void loadCommentsFor(final Secret secret) {
        final CommentResultPO commentResultPO = new CommentResultPO();
        commentResultPO.setSecretId(secret.getId());
        ApiClients.commentRepository().getComments(new ApiCallback() {
            @Override
            public void onSuccess(final Object result) {
                // The callback assumes the success result is always a CommentResultVO; any other
                // type would make this cast throw.
                CommentResultVO commentResultVO = (CommentResultVO) result;
                Map data = commentResultVO.getComments();
                List<NewComment> comments = new ArrayList(data.values());
                final List<NewComment> filtered = filterComments(comments);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secret.setComments(filtered);
                        secret.setCommentCount(filtered.size());
                        videoAdapter.setMediaList(mediaList);
                    }
                });
            }

            @Override
            public void onFailure(final Object error) {
            }
        }, commentResultPO);
    }

    /**
     * Reads the signed-in user once and keeps the comments, in their original order, that pass
     * isCommentVisible.
     */
    public final List<NewComment> filterComments(List<NewComment> comments) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        List<NewComment> filteredComments = new ArrayList<>();
        for(NewComment comment : comments) {
            if(isCommentVisible(comment, userInfo)) {
                filteredComments.add(comment);
            }
        }
        return filteredComments;
    }

    /**
     * Rules are checked in order: the user's own comments are always shown, comments by blocked
     * users never are, and everything else shows unless it is anonymous while the user's
     * unknown-comment setting is off. For example, an anonymous comment from an unblocked user is
     * hidden when getUnknownComment() is false.
     */
    public final boolean isCommentVisible(NewComment comment, UserInfo userInfo) {
        if (userInfo.getUserId() == comment.getUserInfo().getId()) {
            return true;
        }
        if (userInfo.getBlockedUsers().contains(comment.getUserInfo().getId())) {
            return false;
        }
        if (userInfo.getUnknownComment() || !comment.getIsHideIdentity()) {
            return true;
        }
        return false;
    }

    /**
     * Records one play (setPlayReplay(1)) of the current page through the presenter, then posts
     * the separate view detail for the same item.
     */
    public final void recordVideoView() {
        Secret secret = mediaList.get(currentIndex).getSecret();
        VideoViewPO videoViewPO = new VideoViewPO();
        videoViewPO.setSecretId(secret.getId());
        videoViewPO.setPlayReplay(1);
        presenter.recordVideoView(videoViewPO);
        sendViewDetail(mediaList.get(currentIndex));
    }

    /**
     * Builds a one-story view record with the viewer's country and city. The record is posted only
     * when the story list is not empty, which is the case only when the ownership check below
     * passes.
     */
    public final void sendViewDetail(Media media) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ArrayList<StoryInfo> storyInfos = new ArrayList<>();
        // Views of the user's own stories are not reported
        if (!("" + userInfo.getUserId()).equalsIgnoreCase(AppHelper.encryptSecret(media.getSecret()))) {
            StoryInfo storyInfo = new StoryInfo();
            storyInfo.setSecret_id(media.getSecret().getId());
            storyInfo.setSecret_owner(media.getSecret().getCreatedBy().getId());
            // The media type comes from the first image of the secret, and is left unset when
            // there are none.
            if (media.getSecret().getSecretImg() != null && media.getSecret().getSecretImg().size() > 0) {
                storyInfo.setMedia_type(media.getSecret().getSecretImg().get(0).getType());
            }
            storyInfos.add(storyInfo);
        }
        if (storyInfos.size() > 0) {
            ViewDetail viewDetail = new ViewDetail();
            viewDetail.setViewed_by(userInfo.getUserId());
            viewDetail.setCountry(userInfo.getCountryName());
            viewDetail.setCountry_id(userInfo.getCountryCode());
            viewDetail.setCity_id(userInfo.getCityId());
            // Joins country code and city name with a dash, for example "US" and "Austin" become
            // "US-Austin".
            viewDetail.setCountry_city(userInfo.getCountryCode() + "-" + userInfo.getCityName());
            viewDetail.setAdded_on(DateTimeUtils.nowUtcString());
            viewDetail.setStoryInfoList(storyInfos);
            postViewDetail(viewDetail);
        }
    }

    /**
     * Fire and forget: both callbacks are empty, so a failed post is neither retried nor shown to
     * the user.
     */
    public final void postViewDetail(ViewDetail viewDetail) {
        ApiClients.executeRepositoryFactory().postStoryView(new ApiCallback() {
            @Override
            public void onFailure(Object error) {
            }

            @Override
            public void onSuccess(Object result) {
            }
        }, viewDetail);
    }

    /**
     * Adds one ViewState for the first page and one for each forward step. Only forward steps can
     * show an ad: with an interval of 3, pages 3, 6, 9 trigger showInterstitial and page 0 never
     * does. On the very first page both indices are 0, so that entry is logged as "Swipe_Up".
     */
    public final void trackSwipe() {
        Media media = mediaList.get(currentIndex);
        if (currentIndex == 0 && viewTracks.size() == 0) {
            viewTracks.add(new ViewState());
        }
        if (currentIndex > previousIndex) {
            viewTracks.add(new ViewState());
            AnalyticsTracker.trackTrendingVideoPlayEntry("Swipe_Down", media.getSecret().getId(), media.getMedia_id(), playPercentage, entryPoint);
            if (trendingVO.isShow_advertisement()) {
                int index = currentIndex;
                if (index > 0 && index % trendingVO.getAdvertisement_interval() == 0) {
                    showInterstitial();
                }
            }
        } else {
            AnalyticsTracker.trackTrendingVideoPlayEntry("Swipe_Up", media.getSecret().getId(), media.getMedia_id(), playPercentage, entryPoint);
        }
        previousIndex = currentIndex;
    }

    /**
     * Connects the adapter's row callbacks to fragment actions. Most of them read the item at
     * currentIndex rather than the Media argument, so they act on the visible page.
     */
    public final void setupAdapter() {
        videoAdapter = new VideoFeedAdapter(activity, mediaList, trendingVO.getCountryId(), new VideoFeedAdapter.VideoActionListener() {
            @Override
            public void onShareRequested(Media media) {
                // The onShareRequested callback exits the player: it logs the exit summary and
                // then asks the host to close.
                trackExit("cross_button");
                listener.closeVideoPlayer();
            }

            @Override
            public void onProfileRequested(Media media) {
                actionSource = "Profile_Tap";
                AnalyticsTracker.trackTrendingVideoProfile("Tap_on_view_profile", media.getSecret().getId(), media.getMedia_id(), playPercentage, media.getSecret().getCreatedBy().getId(), entryPoint);
                listener.openProfile(mediaList.get(currentIndex).getSecret());
            }

            @Override
            public void onUserImageTapped() {
                Media media = mediaList.get(currentIndex);
                AnalyticsTracker.trackTrendingVideoProfile("Tap_on_profile", media.getSecret().getId(), media.getMedia_id(), playPercentage, media.getSecret().getCreatedBy().getId(), entryPoint);
            }

            @Override
            public void onTopicSelected(Media media) {
                actionSource = "Topic_Tap";
                AnalyticsTracker.trackTrendingVideoTopic("Tap_on_Topic", media.getSecret().getId(), media.getMedia_id(), playPercentage, media.getSecret().getTopic_id(), entryPoint);
                listener.openTopic(mediaList.get(currentIndex).getSecret());
            }

            @Override
            public void onLikeToggled(Media media) {
                Media media1 = mediaList.get(currentIndex);
                AnalyticsTracker.trackTrendingVideoScreenPlay("Like", media1.getSecret().getId() + "", media1.getMedia_id(), entryPoint, playPercentage);
                // Any non-zero reaction is treated as liked, so a tap clears it back to ZERO;
                // otherwise the tap sets ONE and plays the row's own like animation.
                int reaction = media1.getSecret().getMyReaction();
                if (reaction != ReactionType.ZERO.getValue()) {
                    updateReaction(media1.getSecret(), reaction, ReactionType.ZERO.getValue());
                } else {
                    updateReaction(media1.getSecret(), reaction, ReactionType.ONE.getValue());
                    // This animation belongs to the visible row, not the fragment overlay; the
                    // row's static like icon is hidden while it plays and comes back in
                    // onAnimationEnd.
                    View view = layoutManager.findViewByPosition(currentIndex);
                    final LottieAnimationView likeAnimation = view.findViewById(R.id.like_animation);
                    final ImageView likeIcon = view.findViewById(R.id.iv_like);
                    likeAnimation.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.GONE);
                    likeAnimation.setRepeatCount(0);
                    likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            likeAnimation.setVisibility(View.GONE);
                            likeIcon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    likeAnimation.playAnimation();
                }
            }

            @Override
            public void onCommentRequested(Media media) {
                actionSource = "Comment_Tap";
                listener.openComments(media.getSecret());
            }

            @Override
            public void onMenuRequested(Media media, View view) {
                showOptions(view);
            }

            @Override
            public void onItemShare(int action) {
                // Row share taps first go through the verification and blocked-account checks in
                // promptLogin.
                promptLogin();
            }

            @Override
            public void onViewRequested() {
                showLocationSheet();
            }
        });
        // Stable ids let the recycler match rows across the frequent setMediaList calls.
        videoAdapter.setHasStableIds(true);
        videoRecycler.setAdapter(videoAdapter);
        try {
            // Preloads an interstitial without showing it, so the first ad at an interval page can
            // appear at once. A placement id that does not parse ends up in this catch.
            loadInterstitial(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The swipe education appears only until VideoEducationPrefs records it as shown.
        if (!VideoEducationPrefs.isVideoEducationShown()) {
            scheduleSlideUpHint();
        }
    }

    /**
     * After 2 seconds, shows the slide-up hint, marks the education as shown and pauses playback
     * so the hint can be read. The catch covers views that are gone by the time the delayed task
     * runs.
     */
    public final void scheduleSlideUpHint() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    educationParent.setVisibility(View.VISIBLE);
                    slideDownEducation.setVisibility(View.GONE);
                    slideUpEducation.setVisibility(View.VISIBLE);
                    VideoEducationPrefs.setVideoEducationShown(true);
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                } catch (Exception ignored) {
                }
            }
        }, 2 * 1000);
    }
    /**
     * After 1 second, shows the slide-down hint in place of the slide-up one and pauses playback.
     * The preference is not set here.
     */
    public final void scheduleSlideDownHint() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    educationParent.setVisibility(View.VISIBLE);
                    slideDownEducation.setVisibility(View.VISIBLE);
                    slideUpEducation.setVisibility(View.GONE);

                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                } catch (Exception ignored) {
                }
            }
        }, 1 * 1000);
    }
    /**
     * Builds a new player for one page. Inside the click listener, currentIndex is this final
     * parameter, fixed at preparation time, and not the field. The try block discards any
     * exception, so a row that is not laid out yet ends preparation without a player on screen.
     */
    public final void preparePlayer(final int currentIndex) {
        try {
            Media media = mediaList.get(currentIndex);

            DefaultLoadControl.Builder loadControl = new DefaultLoadControl.Builder();
            // ExoPlayer's minBuffer, maxBuffer, bufferForPlayback and
            // bufferForPlaybackAfterRebuffer in ms: playback starts after 500 ms of buffered media
            // and never buffers more than about 1 second ahead.
            loadControl.setBufferDurationsMs(1024, 1024, 500, 1024);
            DefaultLoadControl loadControl1 = loadControl.createDefaultLoadControl();

            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            final SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(trackSelector).setLoadControl(loadControl1).build();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), getActivity().getResources().getString(R.string.app_name)));
            ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
            exoPlayer.prepare(mediaSourceFactory.createMediaSource(Uri.parse(media.getVideo())));
            // Loops the video, so the page plays until the user swipes; each loop reaches
            // onPositionDiscontinuity.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            exoPlayer.addListener(this);
            View view = layoutManager.findViewByPosition(currentIndex);
            final PlayerView playerView = view.findViewById(R.id.playerview);
            final CardView userProfileDialog = view.findViewById(R.id.user_profile_dialog);
            playerView.setPlayer(exoPlayer);
            exoPlayer.setPlayWhenReady(true);
            // Stored only after the player is attached to the row, so the lifecycle methods and
            // releasePlayer act on the player that is on screen.
            player = exoPlayer;
            playerView.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick() {
                    // When the profile card is open or taps are turned off, a tap only closes the
                    // card and turns taps back on; otherwise it toggles between playing and
                    // paused.
                    if (userProfileDialog.getVisibility() != View.VISIBLE && tapEnabled) {
                        if (!exoPlayer.getPlayWhenReady()) {
                            userPaused = false;
                            player.setPlayWhenReady(true);
                            startProgressUpdates();
                            Media media = mediaList.get(currentIndex);
                            actionSource = "Generic";
                            AnalyticsTracker.trackTrendingVideoReasonEntry("Play", media.getSecret().getId(), media.getMedia_id(), playPercentage, actionSource, entryPoint);
                        } else {
                            userPaused = true;
                            player.setPlayWhenReady(false);
                            // Stops the progress ticks while paused; the resume branch starts them
                            // again.
                            handler.removeCallbacksAndMessages(null);
                            Media media = mediaList.get(currentIndex);
                            actionSource = "Generic";
                            AnalyticsTracker.trackTrendingVideoStateEntry("Pause", media.getSecret().getId(), media.getMedia_id(), playPercentage, actionSource, entryPoint);
                        }
                    } else {
                        tapEnabled = true;
                        userProfileDialog.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onDoubleClick() {
                    Media media = mediaList.get(currentIndex);
                    AnalyticsTracker.trackTrendingVideoScreenPlay("DoubleTapLike", media.getSecret().getId() + "", media.getMedia_id(), entryPoint, playPercentage);
                    int reaction = media.getSecret().getMyReaction();
                    // A double tap only adds a like and never removes one, but the overlay
                    // animation plays either way.
                    if (reaction == ReactionType.ZERO.getValue()) {
                        updateReaction(media.getSecret(), reaction, ReactionType.ONE.getValue());
                    }
                    playLikeAnimation();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Plays the fragment-level overlay used for double taps and hides it when the animation ends.
     */
    public final void playLikeAnimation() {
        likeAnimation.setVisibility(View.VISIBLE);
        likeAnimation.playAnimation();
        likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                likeAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Seeds the feed with the selected trending item and sets nextMediaIndex to its position, so
     * later appends continue after it. The SDK is initialised only when the response enables ads.
     */
    public final void addInitialMedia() {
        if (trendingVO.getMedia().get(trendingVO.getSelectedPosition()) != null) {
            nextMediaIndex = trendingVO.getSelectedPosition();

            final Media firstMedia = trendingVO.getMedia().get(nextMediaIndex);
            mediaList.add(firstMedia);
            if(trendingVO.isShow_advertisement()) {
                initInMobi();
            }
        }
    }

    /**
     * Initialises InMobi only when a site id is present, passing a GDPR payload that marks consent
     * as available. The result is only logged.
     */
    public final void initInMobi() {
        if(trendingVO.getSite_id() != null && !trendingVO.getSite_id().isEmpty()) {
            JSONObject gdprPayload = new JSONObject();
            try {
                gdprPayload.put("gdpr_consent_available", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            InMobiSdk.init(getActivity(), trendingVO.getSite_id(), gdprPayload, new SdkInitializationListener() {
                @Override
                public void onInitializationComplete(Error error) {
                    if (error != null) {
                        Log.e("InMobi", "InMobi Init failed -" + error.getMessage());
                    } else {
                        try {
                            Log.e("InMobiAd", "Init success-");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("InMobi", "InMobi Init failed -" + e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates a new interstitial for the placement id, replaces the field and starts loading. A
     * placement id that is not a number makes Long.parseLong throw, which is why callers catch
     * Exception. With showWhenLoaded true, the ad shows as soon as it has loaded.
     */
    public final void loadInterstitial(final boolean showWhenLoaded) throws Exception {
        (interstitial = new InMobiInterstitial(getActivity(), Long.parseLong(trendingVO.getPlacement_id()), new InterstitialAdEventListener() {
            @Override
            public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
                super.onAdClicked(ad, params);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                super.onAdLoadFailed(ad, status);
            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
                super.onAdLoadSucceeded(ad, info);
                if (interstitial.isReady() && showWhenLoaded) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                super.onAdDismissed(ad);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {
                super.onAdDisplayFailed(ad);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {
                super.onAdDisplayed(ad, info);
                // Preload the next ad without showing it
                try {
                    loadInterstitial(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
                super.onRewardsUnlocked(ad, rewards);
            }
        })).load();
    }

    /**
     * Shows the ad if it is already loaded; otherwise, or when none was created, it starts a load
     * that shows the ad on success.
     */
    public final void showInterstitial() {
        InMobiInterstitial ad = interstitial;
        if (ad != null) {
            if (ad.isReady()) {
                interstitial.show();
            } else {
                try {
                    loadInterstitial(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                loadInterstitial(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes only if a page was already prepared; a player exists only after the first scroll
     * callback has set currentIndex.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            Media media = mediaList.get(currentIndex);
            AnalyticsTracker.trackTrendingVideoReasonEntry("Play", media.getSecret().getId(), media.getMedia_id(), playPercentage, actionSource, entryPoint);
            player.setPlayWhenReady(true);
            startProgressUpdates();
        }
    }

    /**
     * Shows the progress bar and starts a tick, 10 ms from now, that reschedules itself every 1 ms
     * until the handler's callbacks are removed. Each tick derives the percentage, for example
     * position 15000 ms of 60000 ms gives 25, and copies duration and position into the ViewState
     * for the current page when one exists.
     */
    public final void startProgressUpdates() {
        videoProgressBar.setVisibility(View.VISIBLE);
        Runnable updateProgressAction = new Runnable() {
            @Override
            public void run() {
                long durationMs = player.getDuration();
                long positionMs = player.getCurrentPosition();
                int progress = (int) (positionMs * 100L / durationMs);
                // Every analytics call in this class sends playPercentage as-is.
                playPercentage = progress;
                if (currentIndex < viewTracks.size()) {
                    ViewState viewDetail = viewTracks.get(currentIndex);
                    viewDetail.setDuration(((int) durationMs));
                    viewDetail.setPosition(((int) positionMs));
                }
                videoProgressBar.setProgress(progress);
                handler.postDelayed(this, 1);
            }
        };
        handler.postDelayed(updateProgressAction, 10);
    }

    /**
     * Logs a pause for the current page, pauses the player and stops the progress ticks.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            if (currentIndex < mediaList.size()) {
                Media media = mediaList.get(currentIndex);
                AnalyticsTracker.trackTrendingVideoStateEntry("Pause", media.getSecret().getId(), media.getMedia_id(), playPercentage, actionSource, entryPoint);
            }
            player.setPlayWhenReady(false);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Pauses again and stops the ticks in case onPause left anything running.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resumes on becoming visible only if the user had not paused by tapping; becoming hidden
     * always pauses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (player != null && isVisibleToUser && !userPaused) {
            player.setPlayWhenReady(true);
        } else if (player != null && !isVisibleToUser) {
            player.setPlayWhenReady(false);
        }
    }
    /**
     * Removes this fragment as listener before releasing, so the old player's state changes no
     * longer reach the progress and spinner handlers.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.release();
        }
    }
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * Buffering swaps the progress bar for the spinner; ready hides the spinner and starts the
     * progress ticks again.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            videoProgressBar.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            loadingBar.setVisibility(View.GONE);
            startProgressUpdates();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters value) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException value) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Also fires when the looping video jumps back to the start: that run is marked completed for
     * the exit summary, the bar resets to 0 and the ticks restart from the new position.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        videoProgressBar.setProgress(0);
        handler.removeCallbacksAndMessages(null);
        if (currentIndex < viewTracks.size()) {
            viewTracks.get(currentIndex).setCompleted(true);
        }
        startProgressUpdates();
    }

    @Override
    public void onAttach2() {

    }

    @Override
    public void onReactionsLoaded(ReactionStoriesVO vo) {
        // vo.getPos() is the index sent with the request. If mediaList changed in the meantime,
        // the index may be past the end or the secret at that index may differ, and the checks
        // below keep such results from being applied.
        if (vo.getPos() >= mediaList.size()) {
            reactedSecretIds.remove(vo.getSecretId());
            return;
        }
        Secret secret = mediaList.get(vo.getPos()).getSecret();
        // The secret id is compared as a string. When it matches, the reaction totals come from
        // the server's reaction-one count and the secret is recorded as reacted.
        if (vo.getSecretId().equals(secret.getId() + "")) {
            secret.setReaction(vo.getReaction());
            secret.setTotalReaction(vo.getReaction().getReactionOneCount());
            secret.setMyReaction(vo.getMyReaction());
            reactedSecretIds.add(secret.getId());
            videoAdapter.notifyDataSetChanged();
        } else {
            reactedSecretIds.remove(vo.getSecretId());
        }
    }

    /**
     * Builds the bottom sheet views, adapters and label only the first time it is called and
     * reuses them later. Each call requests tracking data for the current page and opens the sheet
     * with its content hidden behind the progress bar until onTrackingReceived reveals it.
     */
    public void showLocationSheet() {
        if (locationDialog == null) {
            sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_location_traction, null);
            totalViewsText = sheetView.findViewById(R.id.tv_total_views);
            totalViewsAllText = sheetView.findViewById(R.id.tv_total_views_all_country);
            citiesAllText = sheetView.findViewById(R.id.tv_total_cities_all_country);
            citiesText = sheetView.findViewById(R.id.tv_total_cities);
            earningText = sheetView.findViewById(R.id.tv_total_earning);
            TextView label = sheetView.findViewById(R.id.tv_trednding_lebel);
            secretImage = sheetView.findViewById(R.id.iv_secret_image);
            secretImageCard = sheetView.findViewById(R.id.cv_iv_secret);
            RelativeLayout parentLayout = sheetView.findViewById(R.id.rl_parent_traction);
            citiesList = sheetView.findViewById(R.id.rv_cities_list);
            allCitiesList = sheetView.findViewById(R.id.rv_all_cities_view);
            redeemList = sheetView.findViewById(R.id.rv_redeem_list);
            countryViewsLayout = sheetView.findViewById(R.id.ll_country_views);
            allCountryLayout = sheetView.findViewById(R.id.ll_all_country);
            redeemViewLayout = sheetView.findViewById(R.id.ll_redeem_view_items);
            innerProgressLayout = sheetView.findViewById(R.id.rl_inner_progress_bar);
            NestedScrollView nestedScrollView = sheetView.findViewById(R.id.nest_scroll_view);
            sheetProgressBar = sheetView.findViewById(R.id.progress_bar);
            ProgressBar progressBar = sheetView.findViewById(R.id.inner_progress_bar);


            locationAdapter = new CountryCityAdapter(activity);
            final LinearLayoutManager allCitiesLayoutManager = new LinearLayoutManager(activity);
            allCitiesList.setLayoutManager(allCitiesLayoutManager);
            allCitiesList.setItemAnimator(new DefaultItemAnimator());
            allCitiesList.setAdapter(locationAdapter);

            // Stops the sheet's scroll container from taking touches, so the inner all-cities list
            // can scroll on its own.
            allCitiesList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    v.onTouchEvent(event);
                    return true;
                }
            });

            final Secret secret = mediaList.get(currentIndex).getSecret();

            // Set only when the sheet is built, so it keeps the secret that was current the first
            // time the sheet opened.
            selectedSecret = secret;

            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the country chips scroll
            // sideways.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, 0, false);
            citiesList.setLayoutManager(linearLayoutManager);
            citiesList.setItemAnimator(new DefaultItemAnimator());

            // Tapping a country switches to the full list and scrolls to that country's header
            // row.
            locationCitiesAdapter = new CountryAdapter(activity, new CountryAdapter.OnCountryClickListener() {
                @Override
                public void onCountryClick(ViewedCountry country) {
                    countryViewsLayout.setVisibility(View.GONE);
                    allCountryLayout.setVisibility(View.VISIBLE);
                    scrollToCountry(country, allCitiesLayoutManager);

                }
            });
            citiesList.setAdapter(locationCitiesAdapter);

            locationDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
            locationDialog.setContentView(sheetView);

            locationDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Opens the sheet fully expanded and skips the collapsed state when it is dragged
            // down.
            locationDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    FrameLayout frameLayout = locationDialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
                    bottomSheetBehavior.setSkipCollapsed(true);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });

            View closeRl = sheetView.findViewById(R.id.rl_close_views);
            closeRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    locationDialog.dismiss();
                }
            });

            View backRl = sheetView.findViewById(R.id.rl_back_all_country);
            backRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countryViewsLayout.setVisibility(View.VISIBLE);
                    allCountryLayout.setVisibility(View.GONE);
                }
            });

            // Each dismissal resets to the country chips, so the sheet reopens on that view.
            locationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    countryViewsLayout.setVisibility(View.VISIBLE);
                    allCountryLayout.setVisibility(View.GONE);
                }
            });

            // The trending label picks a colour set: country id 0 uses the plain colours and any
            // other id the "_global" ones. "ON FIRE" and "BLAZING" (in any case) get their own
            // title, any other non-empty label shows "Hot", and an empty label hides the view.
            if (!TextUtils.isEmpty(secret.getTrending().getLabel())) {
                int bgColor = trendingVO.getCountryId() == 0 ? R.color.hot_background_color : R.color.hot_background_color_global;
                int textColor = trendingVO.getCountryId() == 0 ? R.color.hot_text_color : R.color.hot_text_color_global;
                String labelTitle = "Hot";

                if (secret.getTrending().getLabel().equalsIgnoreCase("ON FIRE")) {
                    bgColor = trendingVO.getCountryId() == 0 ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                    textColor = trendingVO.getCountryId() == 0 ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                    labelTitle = "On fire";
                } else if (secret.getTrending().getLabel().equalsIgnoreCase("BLAZING")) {
                    bgColor = trendingVO.getCountryId() == 0 ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                    textColor = trendingVO.getCountryId() == 0 ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                    labelTitle = "Blazing";
                }
                label.setText(labelTitle);
                setBackgroundColor(label, activity.getResources().getColor(bgColor));
                label.setTextColor(activity.getResources().getColor(textColor));
            } else {
                label.setVisibility(View.GONE);
            }
        }

        // Requested on every open, so the counts are fetched again even when the sheet is reused.
        sendTractionView(mediaList.get(currentIndex));

        if (locationDialog != null) {
            locationDialog.show();
            countryViewsLayout.setVisibility(View.GONE);
            redeemViewLayout.setVisibility(View.GONE);
            sheetProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the trimmed item name with the tapped country name, ignoring case. The loop does
     * not stop at the first hit, so the last matching row sets the scroll position. Failures, such
     * as locationItems still being null, are only logged.
     */
    public final void scrollToCountry(ViewedCountry country, LinearLayoutManager citiesLayoutManager) {
        try {
            for (int i = 0; i < locationItems.size(); i++) {
                if (locationItems.get(i) instanceof ViewedCountry && ((ViewedCountry) locationItems.get(i)).getName().trim().equalsIgnoreCase(country.getName())) {
                    citiesLayoutManager.scrollToPositionWithOffset(i, 0);
                }
            }
        } catch (Exception e) {
            LogUtils.info("e: " + e.getMessage());
        }
    }

    /**
     * Appends the related videos that pass the visibility rules, then the next trending item if
     * any remain. For example, with 5 trending items and nextMediaIndex 1, item 2 is appended
     * after the related ones.
     */
    @Override
    public void onTrendingVideos(TrendingVideosVO vo) {
        if (vo != null && vo.getStatus() == ResultCode.SUCCESS.getValue()) {
            List<Media> visibleMedia = filterVisibleMedia(vo.getMedia());
            mediaList.addAll(visibleMedia);
            if (++nextMediaIndex < trendingVO.getMedia().size()) {
                mediaList.add(trendingVO.getMedia().get(nextMediaIndex));
            }
            videoAdapter.setMediaList(mediaList);
        }
    }

    /**
     * Appends only the next trending item and re-binds the adapter.
     */
    @Override
    public void onActionCompleted() {
        if (++nextMediaIndex < trendingVO.getMedia().size()) {
            mediaList.add(trendingVO.getMedia().get(nextMediaIndex));
            videoAdapter.setMediaList(mediaList);
        }
    }

    /**
     * A response with zero total views closes the sheet with a message. Otherwise the tracking
     * data is applied, and when the response sets the check flag and carries a story id, the
     * redeem data is also requested, with an inner spinner that onRedeemItemViewed hides.
     */
    @Override
    public void onTrackingReceived(SecretTrackingVO vo) {
        if (vo != null && vo.getTracking().getTotalViewCount() != 0) {
            if (vo.isCheck()) {
                ShareSecretPO po = new ShareSecretPO();
                if (vo.getStoryId() != null && !vo.getStoryId().isEmpty()) {
                    po.setSecret_id(vo.getStoryId());
                    presenter.shareSecretInApp(po);
                    innerProgressLayout.setVisibility(View.VISIBLE);
                }
            } else {
                countryViewsLayout.setVisibility(View.VISIBLE);
                sheetProgressBar.setVisibility(View.GONE);
            }
            applyTracking(vo);
            countryViewsLayout.setVisibility(View.VISIBLE);
            sheetProgressBar.setVisibility(View.GONE);
        } else {
            AppHelper.showSnackbarIfNotEmpty("There is no view history of this secret");
            if (locationDialog != null) {
                locationDialog.dismiss();
            }
        }
    }

    public Secret selectedSecret;

    /**
     * Builds the redeem list: every redeemable card first as type 1, then the redeemed cards with
     * coins as type 0, newest first. Redeemed cards with zero coins get type 2 but are left out of
     * the list.
     */
    @Override
    public void onRedeemItemViewed(final ViewRedeemItemVO viewRedeemItem) {
        LogUtils.info("response: " + viewRedeemItem);
        if (viewRedeemItem != null) {
            List<Object> items = new ArrayList<>();
            List<RedeemedVO> sortedRedeemed = new ArrayList<>();
            earningText.setText(viewRedeemItem.getTotalEarning() + "");
            for (RedeemableVO vo : viewRedeemItem.getRedeemable()) {
                vo.setType(1);
                items.add(vo);
            }
            for (RedeemedVO vo : viewRedeemItem.getRedeemed()) {
                if (vo.getScratchedCoin() > 0) {
                    vo.setType(0);
                    sortedRedeemed.add(vo);
                } else {
                    vo.setType(2);
                }
            }
            sortRedeemed(sortedRedeemed);
            items.addAll(sortedRedeemed);

            redeemAdapter = new ScratchCardAdapter(activity, new ScratchCardAdapter.OnScratchListener() {
                @Override
                public void onScratched(int index, int coin, String scratchedCoin) {
                    scratchIndex = index;
                    RedeemScratchCardPO redeemScratchCardPO = new RedeemScratchCardPO();
                    redeemScratchCardPO.setStory_id(viewRedeemItem.getStoryId());
                    redeemScratchCardPO.setScratched_coin(scratchedCoin);
                    presenter.redeemScratchCard(redeemScratchCardPO);
                    String earning = earningText.getText().toString();
                    if (earning != null && !earning.isEmpty()) {
                        int earnings = Integer.parseInt(earning) + coin;
                        earningText.setText(earnings + "");
                    }
                }
            }, viewRedeemItem.getStoryId());
            LinearLayoutManager redeemLayoutManager = new LinearLayoutManager(activity);
            redeemList.setLayoutManager(redeemLayoutManager);
            redeemList.setItemAnimator(new DefaultItemAnimator());
            redeemList.setAdapter(redeemAdapter);
            redeemAdapter.setItems(items);
            redeemViewLayout.setVisibility(View.VISIBLE);
        }
        // Runs even when the response is null, so the inner spinner does not stay on screen.
        if (innerProgressLayout != null) {
            innerProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScratchCardRedeemed(RedeemScratchCardVO vo) {
    }

    /**
     * Checks verification and account status first. A story counts as the user's own when the user
     * id, as text, equals the encryptSecret value of the current secret.
     */
    public final void showOptions(View view) {
        if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
                AppHelper.showDisabledAccountPopup(activity);
            } else {
                pendingView = view;
                Secret curSecret = mediaList.get(currentIndex).getSecret();
                String hashSecretId = AppHelper.encryptSecret(curSecret);
                boolean myStory = (SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getUserId() + "").equalsIgnoreCase(hashSecretId);
                showOptionsDialog(myStory);
            }
        } else {
            AppHelper.showVerifyNumberSheet(getActivity(), "Video");
        }
    }

    public VideoActionListener listener;

    /**
     * Implemented by the host activity (see onAttach) for navigation that leaves the player.
     */
    public interface VideoActionListener {
        void closeVideoPlayer();

        void openSecretDetail(Secret secret);

        void openProfile(Secret secret);

        void openTopic(Secret secret);

        void openComments(Secret secret);
    }

    /**
     * Sorts by view count, largest first: for counts 120 and 30 the comparator returns 30 - 120, a
     * negative value, so 120 sorts first.
     */
    public final void sortCountries(List<ViewedCountry> countries) {
        Collections.sort(countries, new Comparator<ViewedCountry>() {
            @Override
            public int compare(ViewedCountry country1, ViewedCountry country2) {
                return country2.getViewCount() - country1.getViewCount();
            }
        });
    }

    /**
     * Orders cities by view count, largest first, in the same way.
     */
    public final void sortCities(List<City> list) {
        Collections.sort(list, new Comparator<City>() {
            @Override
            public int compare(City object1, City object2) {
                return object2.getViewCount() - object1.getViewCount();
            }
        });
    }

    /**
     * Sorts by timestamp, newest first.
     */
    public final void sortRedeemed(List<RedeemedVO> redeemed) {
        Collections.sort(redeemed, new Comparator<RedeemedVO>() {
            @Override
            public int compare(RedeemedVO object1, RedeemedVO object2) {
                long redeemjectTime1 = object1.getTimestamp();
                long redeemjectTime2 = object2.getTimestamp();
                return (int) (redeemjectTime2 - redeemjectTime1);
            }
        });
    }

    /**
     * Removes the blocked user's videos and tells other feeds through a FeedRefreshEvent with type
     * 3. A missing profile id skips both steps but still shows the confirmation.
     */
    @Override
    public void onUserBlockChanged(BlockUnblockVO vo) {
        hideProgress();
        if (vo.getProfileId() != null && !vo.getProfileId().isEmpty()) {
            removeBlockedUserMedia(Integer.parseInt(vo.getProfileId()));
            EventBus.getDefault().post(new FeedRefreshEvent(Integer.parseInt(vo.getProfileId()), 3));
        }
        showBlockConfirmDialog();
    }

    /**
     * Keeps only media whose creator differs from userId. currentIndex keeps its value when it is
     * still in range, so the item that moved into that slot plays; otherwise it moves to the last
     * item. For example, index 4 in a list that shrinks from 5 to 3 items becomes 2.
     */
    public final void removeBlockedUserMedia(int userId) {
        try {
            List<Media> media1 = new ArrayList<>();
            for (int i = 0; i < mediaList.size(); i++) {
                if (userId != mediaList.get(i).getSecret().getCreatedBy().getId()) {
                    media1.add(mediaList.get(i));
                }
            }
            mediaList = media1;
            videoAdapter.setMediaList(media1);
            releasePlayer();
            if (mediaList.size() > 0) {
                if (currentIndex < mediaList.size()) {
                    preparePlayer(currentIndex);
                } else {
                    currentIndex = mediaList.size() - 1;
                    preparePlayer(currentIndex);
                }

            } else {
                AppHelper.showSnackbarIfNotEmpty("No video available");
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Sends the share request for the given item's secret through the presenter and logs a story
     * traction event with the current play percentage.
     */
    public final void sendTractionView(Media m) {
        final ShareSecretPO po = new ShareSecretPO();
        po.setSecret_id(m.getSecret().getId());
        presenter.shareSecret(po);
        AnalyticsTracker.trackTrendingVideoSecretPlay("Story Traction", m.getSecret().getId() + "", m.getMedia_id(), entryPoint, playPercentage);
    }

    /**
     * buildViewedCountries must run before locationAdapter.setItems, because it rebuilds
     * locationItems, the list that call reads. Stats are copied onto the secret one second later.
     */
    public final void applyViewedLocations(SecretTrackingVO vo) {
        viewedCities = vo.getTracking().getViewedCities();
        locationCitiesAdapter.setCountries(buildViewedCountries(vo.getTracking().getViewedCountries()));
        locationAdapter.setItems(locationItems);
        sheetView.invalidate();
        sheetView.requestLayout();

        new Handler().postDelayed(
                this::scheduleStatsSync, 1000
        );
    }
    private void scheduleStatsSync() {
        syncSecretStats();
    }

    /**
     * Copies the city count and raises the secret's view count to the tracking total, never
     * lowering it: 80 becomes 95, while 120 stays 120. Exceptions, for example from an empty list,
     * are ignored.
     */
    public final void syncSecretStats() {
        try {
            Secret secret = mediaList.get(currentIndex).getSecret();
            if (secret != null) {
                secret.setCityCount(cityCount);
                int userViewCount = secret.getUserViewCount();
                int total = this.totalViewCount;
                if (userViewCount < total) {
                    secret.setUserViewCount(total);
                }
                videoAdapter.setMediaList(mediaList);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the three totals, fills both the chip view and the full-list view with the same
     * formatted text, then shows the thumbnail and the location lists.
     */
    public final void applyTracking(SecretTrackingVO vo) {
        totalViewCount = vo.getTracking().getTotalViewCount();
        cityCount = vo.getTracking().getCityCount();
        countryCount = vo.getTracking().getCountryCount();
        totalViewsText.setText(formatViews(totalViewCount));
        citiesText.setText(formatCities(cityCount) + " in " + formatCountries(countryCount));
        totalViewsAllText.setText(formatViews(totalViewCount));
        citiesAllText.setText(formatCities(cityCount) + " in " + formatCountries(countryCount));
        showSecretImage(vo.getSecretImg());
        applyViewedLocations(vo);
    }

    /**
     * A count of exactly 1 uses the raw number with the singular string; any other count goes
     * through NumberFormatter with the plural string. The two methods below work the same way.
     */
    public final String formatCountries(int count) {
        return count == 1 ? count + activity.getResources().getString(R.string.country) : NumberFormatter.formatCount(count) + activity.getResources().getString(R.string.countries);
    }

    public final String formatViews(int viewCount) {
        return viewCount == 1 ? viewCount + activity.getResources().getString(R.string.view) : NumberFormatter.formatCount(viewCount) + activity.getResources().getString(R.string.views);
    }

    public final String formatCities(int cityCount) {
        return cityCount == 1 ? cityCount + activity.getResources().getString(R.string.city) : NumberFormatter.formatCount(cityCount) + activity.getResources().getString(R.string.cities);
    }


    /**
     * Reads blockedUserName for the message and clears it, so a later block starts without a stale
     * name.
     */
    public final void showBlockConfirmDialog() {
        final Dialog dialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.block_confirm_dialog, null);
        TextView confirmMsg = view.findViewById(R.id.message_id);
        confirmMsg.setText(blockedUserName + " is blocked");
        blockedUserName = null;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        Button doneButton = view.findViewById(R.id.bt_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds locationItems from the map as each country followed by its sorted cities. Only the
     * returned country list is sorted by views afterwards, so locationItems keeps the map's
     * iteration order for countries.
     */
    public final List<ViewedCountry> buildViewedCountries(Map<String, CountryVO> countriesVOData) {
        List<ViewedCountry> countries = new ArrayList<>();
        locationItems = new ArrayList<>();
        final Set<Map.Entry<String, CountryVO>> set = countriesVOData.entrySet();
        final List<Map.Entry<String, CountryVO>> list = new ArrayList<>(set);
        for (Map.Entry<String, CountryVO> entry : list) {
            ViewedCountry c = new ViewedCountry();
            c.setName(entry.getValue().getCountryName());
            c.setFlag(entry.getValue().getFlag());
            c.setIso(entry.getValue().getCountryIso());
            locationItems.add(c);
            c.setCities(buildCities(entry.getValue(), c, locationItems));
            countries.add(c);
        }

        sortCountries(countries);
        return countries;
    }

    /**
     * Each city's views are also added to the country's count, so a country with cities at 5 and 3
     * views totals 8. Cities are sorted before they are appended to items.
     */
    public final List<City> buildCities(CountryVO value, ViewedCountry country, List<Object> items) {
        List<City> cities = new ArrayList<>();
        for (Map.Entry<String, Integer> entryC : new ArrayList<>((value.getCities()).entrySet())) {
            City city = new City();
            city.setName(entryC.getKey());
            city.setViewCount(entryC.getValue());
            country.setViewCount(country.getViewCount() + entryC.getValue());
            cities.add(city);
        }
        sortCities(cities);
        for (City city : cities) {
            items.add(city);
        }
        return cities;
    }

    /**
     * Offline, nothing changes. Otherwise the counts are updated locally first: liking raises the
     * total and reaction-one counts by 1, and clearing lowers the total and the count of the old
     * reaction by 1. The adapter is re-bound, and the request carries both the new and the old
     * reaction.
     */
    public final void updateReaction(Secret secret, int oldReaction, int reaction) {
        if (!AppHelper.checkNetworkConnected(true)) return;
        Reaction rObj = secret.getReaction();
        if (reaction == ReactionType.ONE.getValue()) {
            secret.setTotalReaction(secret.getTotalReaction().intValue() + 1);
            secret.setShowReactionsLayout(false);
            secret.setMyReaction(ReactionType.ONE.getValue());
            rObj.setReactionOneCount(rObj.getReactionOneCount() + 1);
        } else if (reaction == ReactionType.ZERO.getValue()) {
            secret.setMyReaction(ReactionType.ZERO.getValue());
            secret.setTotalReaction(secret.getTotalReaction() - 1);
            if (oldReaction == ReactionType.ONE.getValue()) {
                rObj.setReactionOneCount(rObj.getReactionOneCount() - 1);
            } else if (oldReaction == ReactionType.TWO.getValue()) {
                rObj.setReactionTwoCount(rObj.getReactionTwoCount() - 1);
            } else if (oldReaction == ReactionType.THREE.getValue()) {
                rObj.setReactionThreeCount(rObj.getReactionThreeCount() - 1);
            } else if (oldReaction == ReactionType.FOUR.getValue()) {
                rObj.setReactionFourCount(rObj.getReactionFourCount() - 1);
            } else if (oldReaction == ReactionType.FIVE.getValue()) {
                rObj.setReactionFiveCount(rObj.getReactionFiveCount() - 1);
            } else if (oldReaction == ReactionType.SIX.getValue()) {
                rObj.setReactionSixCount(rObj.getReactionSixCount() - 1);
            }
        }
        videoAdapter.setMediaList(mediaList);
        ReactionPO po = new ReactionPO();
        po.setThumbnail(secret.getThumbnail());
        po.setSecret_id(secret.getId());
        po.setReaction(reaction);
        po.setPrevious_reaction(oldReaction);
        presenter.removeReaction(po);
    }

    /**
     * Delete shows only for the user's own story and hide only for other stories. Report is wired
     * only when the creator has isHide_contact set, and even then only for other stories. Share
     * always shows.
     */
    public final void showOptionsDialog(boolean myStory) {
        optionsDialog = DialogUtils.createBottomSheet(activity);
        TextView delete = optionsDialog.findViewById(R.id.tv_delete_secret);
        delete.setVisibility(myStory ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(this);

        TextView share = optionsDialog.findViewById(R.id.tv_share_story);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);

        TextView hide = optionsDialog.findViewById(R.id.tv_hide);
        hide.setVisibility(myStory ? View.GONE : View.VISIBLE);
        hide.setOnClickListener(this);

        Secret secret = mediaList.get(currentIndex).getSecret();
        if (secret.getCreatedBy().isHide_contact()) {
            TextView report = optionsDialog.findViewById(R.id.tv_abuse);
            report.setVisibility(myStory ? View.GONE : View.VISIBLE);
            report.setOnClickListener(this);
        }

        optionsDialog.show();
    }

    /**
     * Each row first dismisses the options sheet, then runs the same verification and
     * blocked-account checks as showOptions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_secret:
                optionsDialog.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                    } else {
                        showDeleteDialog(mediaList.get(currentIndex).getSecret().getId());
                    }
                } else {
                    AppHelper.showVerifyNumberSheet(getActivity(), "Video");
                }
                break;
            case R.id.tv_abuse:
                optionsDialog.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                    } else {
                        showReportDialog();
                    }
                } else {
                    AppHelper.showVerifyNumberSheet(getActivity(), "Video");
                }
                break;
            case R.id.tv_share_story:
                optionsDialog.dismiss();
                // Without storage permission it asks for it with request code 10 and sets
                // pendingWritePermission, so handlePendingDownload knows to run the download once
                // permission is given.
                if (ContextCompat.checkSelfPermission(SagoonApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    pendingWritePermission = true;
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                } else {
                    // With false and an empty onShareReady, the task only runs with the progress
                    // dialog; nothing is shared afterwards.
                    VideoShareTask videoShareTask = new VideoShareTask(false, mediaList.get(currentIndex), playPercentage, entryPoint, new VideoShareTask.ShareListener() {
                        @Override
                        public void onStart() {
                            progressDialog.show();
                            progressDialog.setMessage(getContext().getResources().getString(R.string.downloading));
                        }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onShareReady(Media media, String path) {

                        }
                    });
                    videoShareTask.execute();
                }
                break;
            case R.id.tv_hide:
                optionsDialog.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                    } else {
                        hideSecret(R.id.hide, mediaList.get(currentIndex).getSecret(), pendingView);
                    }
                } else {
                    AppHelper.showVerifyNumberSheet(getActivity(), "Video");
                }
                break;
        }
    }

    public interface HideUndoListener {
        void onHideConfirmed();

        void onHideUndone();
    }

    /**
     * The item disappears at once, and the snackbar decides the outcome: confirm saves the id in
     * the local hidden list, tells other feeds with type 2 and sends the hide request; undo puts
     * the item back. The media and id are captured before removal, so both paths refer to the
     * hidden item.
     */
    public final void hideSecret(final int menuId, final Secret secret,
                             View anchor) {

        final Media media = mediaList.get(currentIndex);
        final String secretId = media.getSecret().getId();
        removeHiddenMedia();
        AppHelper.showUndoSnackbarForItem(new HideUndoListener() {

            @Override
            public void onHideConfirmed() {
                List<String> hiddenSecrets = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
                hiddenSecrets.add(secretId);
                UserInfo info = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                info.setHiddenSecrets(hiddenSecrets);
                SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
                HideSecretPO po = new HideSecretPO();
                // Empty topic and user arrays, so only this one secret is hidden.
                String[] topics = new String[0];
                String[] users = new String[0];
                po.setSecret_id(secretId + "");
                po.setTopic_id(topics);
                po.setHide_secret_user(users);
                EventBus.getDefault().post(new FeedRefreshEvent(secret.getId(), 2));
                AnalyticsTracker.trackTrendingVideoTopicPlay("Hide Story", secretId + "", null, media.getMedia_id(), entryPoint, playPercentage);
                presenter.hideSecret(po);
            }

            @Override
            public void onHideUndone() {
               restoreDuplicates(media);
            }
        }, anchor, getString(R.string.secret_hidden));
    }

    /**
     * Removes every entry with the current secret's id, since the same video can appear more than
     * once after related or wrapped appends. The removed positions are kept for undo, and
     * currentIndex is clamped as in removeBlockedUserMedia.
     */
    public final void removeHiddenMedia() {
        Secret secret = mediaList.get(currentIndex).getSecret();
        List<Media> media1 = new ArrayList<>();
        duplicateIndices.clear();
        for (int i = 0; i < mediaList.size(); i++) {
            if (!TextUtils.equals(secret.getId(), mediaList.get(i).getSecret().getId())) {
                media1.add(mediaList.get(i));
            } else {
                duplicateIndices.add(i);
            }
        }
        mediaList = media1;
        videoAdapter.setMediaList(media1);
        releasePlayer();
        if (mediaList.size() > 0) {
            if (currentIndex < mediaList.size()) {
                preparePlayer(currentIndex);
            } else {
                currentIndex = mediaList.size() - 1;
                preparePlayer(currentIndex);
            }

        } else {
            AppHelper.showSnackbarIfNotEmpty("No video available");
        }
    }

    /**
     * Inserting in ascending order puts the item back at its original positions: removing
     * positions 1 and 4 from 6 items leaves 4, then inserting at 1 and at 4 restores all 6. The
     * player is then rebuilt for currentIndex and the list scrolls back to it.
     */
    public final void restoreDuplicates(Media media) {
        for (int pos : duplicateIndices) {
            mediaList.add(pos, media);
        }
        videoAdapter.setMediaList(mediaList);
        releasePlayer();
        preparePlayer(currentIndex);
        videoRecycler.scrollToPosition(currentIndex);
    }

    /**
     * Keeps, in order, the media whose secret passes isSecretVisible for the signed-in user.
     */
    public final List<Media> filterVisibleMedia(List<Media> mediaList) {
        final UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        List<Media> filtered = new ArrayList<>();
        for (Media media : mediaList) {
            if (isSecretVisible(media.getSecret(), userInfo)) {
                filtered.add(media);
            }
        }
        return filtered;
    }

    /**
     * The user's own secrets always show. Anonymous ones are hidden unless the unknown-story
     * setting is on. With no hidden or blocked entries everything else shows; otherwise hidden ids
     * and blocked creators are left out.
     */
    public final boolean isSecretVisible(Secret secret, UserInfo userInfo) {
        if (secret.getOwner()) return true;

        if (!userInfo.getUnknownStory() && secret.getHideIdentity()) return false;

        if (userInfo.getHiddenSecrets().isEmpty() && userInfo.getBlockedUsers().isEmpty()) return true;

        if (userInfo.getHiddenSecrets().contains(secret.getId())) return false;

        return !userInfo.getBlockedUsers().contains(secret.getCreatedBy().getId());
    }

    /**
     * Confirming sends the delete for the id given when the dialog opened; the analytics event
     * uses whichever page is current when OK is tapped.
     */
    public final void showDeleteDialog(final String secretId) {
        View rootView = getLayoutInflater().inflate(R.layout.popup_common, null);
        deleteDialog = DialogUtils.showMessageDialog(activity, getString(R.string.confirm_delete_secret), rootView);
        Button btOk = rootView.findViewById(R.id.bt_ok);
        btOk.setText(getString(R.string.ok));
        Button btCancel = rootView.findViewById(R.id.bt_cancel);
        btCancel.setText(getString(R.string.cancel));

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                DeleteSecretPO po = new DeleteSecretPO();
                po.setStory_id(secretId);
                presenter.deleteSecret(po);
                Media media = mediaList.get(currentIndex);
                AnalyticsTracker.trackTrendingVideoScreenEvent("Story Delete", "" + secretId, media.getMedia_id(), entryPoint, playPercentage);
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Maps a checked radio id to the reason text sent to the server; any id not listed, including
     * "other", gives the "other" string.
     */
    public final String getReportReasonText(int checkedId) {
        switch (checkedId) {
            case R.id.hateful:
                return getString(R.string.hateful);
            case R.id.repetitive:
                return getString(R.string.racism);
            case R.id.sexual:
                return getString(R.string.sexual);
            case R.id.spam:
                return getString(R.string.spam);
            default:
                return getString(R.string.other);
        }
    }

    public final void showReportDialog() {
        reportSecretDialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.report_secret_dialog, null);
        reportSecretDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportSecretDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reportSecretDialog.setContentView(view);
        reportSecretDialog.setCancelable(true);
        Button btOk = view.findViewById(R.id.bt_ok);
        btOk.setText(getString(R.string.report));
        Button btCancel = view.findViewById(R.id.bt_cancel);

        // The block row appears only when the creator id is positive; it also stores the creator's
        // first name for the confirmation message.
        if (mediaList.get(currentIndex).getSecret().getCreatedBy().getId() > 0) {
            blockedUserName = mediaList.get(currentIndex).getSecret().getCreatedBy().getFirstName();
            final String label = getResources().getString(R.string.block_cap) + " " + blockedUserName;
            RelativeLayout rl = view.findViewById(R.id.block_user_parent_id);
            rl.setVisibility(View.VISIBLE);
            TextView textView = view.findViewById(R.id.block_title);
            textView.setText(label);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportSecretDialog.dismiss();
                    showBlockUserDialog(label + "?");
                }
            });
        }

        final RadioGroup radioGroup = view.findViewById(R.id.reason_radio_group);
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing "other" replaces this dialog with the free-text report dialog at once.
                if (checkedId == R.id.other) {
                    showOtherReportDialog();
                    reportSecretDialog.dismiss();
                }
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 is RadioGroup's value for no selection, which shows a prompt instead of
                // sending the report.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    ReportSecretPO po = new ReportSecretPO();
                    String reason = getReportReasonText(radioGroup.getCheckedRadioButtonId());
                    po.setReason(reason);
                    po.setSecretId(mediaList.get(currentIndex).getSecret().getId());
                    // Kept so onSecretReported hides the reported secret even if the user has
                    // scrolled since.
                    reportedSecretId = mediaList.get(currentIndex).getSecret().getId();
                    presenter.reportSecret(po);
                    reportSecretDialog.dismiss();
                    Media media = mediaList.get(currentIndex);
                    AnalyticsTracker.trackTrendingVideoReasonScreen("Report Abuse", po.getSecretId() + "", po.getReason(), media.getMedia_id(), entryPoint, playPercentage);
                } else {
                    AppHelper.showSnackbarIfNotEmpty(getString(R.string.select_reason_to_report));
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportSecretDialog.dismiss();
            }
        });
        reportSecretDialog.show();
    }

    public boolean pendingWritePermission;

    private String reportedSecretId;

    /**
     * After a permission grant with the flag set, it runs the non-sharing download once and clears
     * the flag. Otherwise, with a network, it downloads and then opens the share link with the
     * local file path.
     */
    public void handlePendingDownload() {
        if (pendingWritePermission) {
            VideoShareTask videoShareTask = new VideoShareTask(false, mediaList.get(currentIndex), playPercentage, entryPoint, new VideoShareTask.ShareListener() {
                @Override
                public void onStart() {
                    progressDialog.show();
                    progressDialog.setMessage(getContext().getResources().getString(R.string.downloading));
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }

                @Override
                public void onShareReady(Media media, String path) {

                }
            });
            videoShareTask.execute();
            pendingWritePermission = false;
        } else {
            if (AppHelper.checkNetworkConnected(true)) {
                VideoShareTask videoShareTask = new VideoShareTask(true, mediaList.get(currentIndex), playPercentage, entryPoint, new VideoShareTask.ShareListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                        progressDialog.setMessage(getContext().getResources().getString(R.string.downloading));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onShareReady(Media media, String path) {
                        String thumbnail = media.getThumbnail();
                        ShareHelper.shareProfileLink(getActivity(), null, "share_type_secret", "" + ScreenType.TRENDING_VIDEOS.getValue(), media.getSecret().getId(), media.getSecret().getContent(), thumbnail, media.getSecret().getUrl(), null, path);
                    }
                });
                videoShareTask.execute();
            }
        }
    }

    /**
     * Text that is blank after trimming shows the error, which clears as soon as the user types.
     * The reason is sent untrimmed.
     */
    public final void showOtherReportDialog() {
        otherReportDialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.report_other_secret_dialog, null);
        otherReportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otherReportDialog.setContentView(view);
        otherReportDialog.setCancelable(true);
        otherReportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText reason = view.findViewById(R.id.reason_text);
        reason.setText("");
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        Button reportBt = view.findViewById(R.id.report_button);
        Button cancelBt = view.findViewById(R.id.cancel_button);
        final TextView errorMessage = view.findViewById(R.id.tvErrorMessage);
        reason.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    errorMessage.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        reportBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(reason.getText().toString().trim())) {
                    errorMessage.setVisibility(View.VISIBLE);
                } else {
                    ReportSecretPO po = new ReportSecretPO();
                    po.setReason(reason.getText().toString());
                    po.setSecretId(mediaList.get(currentIndex).getSecret().getId());
                    reportedSecretId = mediaList.get(currentIndex).getSecret().getId();
                    presenter.reportSecret(po);
                    otherReportDialog.dismiss();
                    AnalyticsTracker.trackReportAbuse("Report Abuse", po.getSecretId() + "", po.getReason());
                }
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherReportDialog.dismiss();
            }
        });
        otherReportDialog.show();
    }

    public final void showBlockUserDialog(final String title) {
        final Dialog dialog = new Dialog(activity);
        View rootView = getLayoutInflater().inflate(R.layout.popup_block_user, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        ((TextView) rootView.findViewById(R.id.tv_block_heading)).setText(title);
        ((TextView) rootView.findViewById(R.id.tv_block_description)).setText(getResources().getString(R.string.you_will_not_see));
        Button btOk = rootView.findViewById(R.id.bt_block);
        Button btCancel = rootView.findViewById(R.id.bt_cancel);
        btOk.setText(getResources().getString(R.string.block_cap));
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The creator to block is read when Block is tapped, from the page that is current
                // at that moment.
                String profileId = mediaList.get(currentIndex).getSecret().getCreatedBy().getId() + "";
                BlockUserPO po = new BlockUserPO();
                po.setProfileId(profileId);
                presenter.blockUser(po);
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // Dims the feed behind the dialog to 70 percent.
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);

        dialog.show();
    }

    @Override
    public void onSecretReported(ReportSecretVO vo) {
        if (vo.getStatus() == ResultCode.SUCCESS.getValue()) {
            List<String> hiddenSecrets = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
            // A successful report also hides the secret locally, and removes it from the feed if
            // it is still the current one.
            hiddenSecrets.add(reportedSecretId);
            UserInfo info = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            info.setHiddenSecrets(hiddenSecrets);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(info);
            EventBus.getDefault().post(new FeedRefreshEvent(reportedSecretId, 2));
            // The item is removed only if it is still the current page; otherwise it stays until
            // the feed next filters.
            if (TextUtils.equals(reportedSecretId, mediaList.get(currentIndex).getSecret().getId())) {
                removeHiddenMedia();
            }
            showReportConfirmDialog();
        } else {
            AppHelper.showSnackbarIfNotEmpty(vo.getMessage());
        }
    }

    public final void showReportConfirmDialog() {
        final Dialog dialog = new Dialog(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.report_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final Button btDone = view.findViewById(R.id.bt_done);
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSecretHidden(HideSecretVO vo) {

    }

    /**
     * Raises the share count locally by 1 and tells other feeds with a type 1 refresh, instead of
     * loading the count again.
     */
    @Override
    public void onSecretShared(ShareSecretVO vo) {
        Secret secret = mediaList.get(currentIndex).getSecret();
        if (secret != null) {
            EventBus.getDefault().post(new FeedRefreshEvent(secret.getId(), 1));
            secret.setSharedCount((secret.getSharedCount() + 1));
            videoAdapter.setMediaList(mediaList);
        }
    }

    /**
     * Generic success response: tells other feeds with type 2, removes the current secret from
     * this feed and shows the server message.
     */
    @Override
    public void onBaseResponse(BaseVO vo) {
        EventBus.getDefault().post(new FeedRefreshEvent(mediaList.get(currentIndex).getSecret().getId(), 2));
        removeHiddenMedia();
        AppHelper.showSnackbarIfNotEmpty(vo.getMessage());
    }

    public void hideProgress() {
    }

    /**
     * Counts an outside share of the current page; the currentIndex check skips the event before
     * any page is shown.
     */
    @Subscribe
    public void onEvent(FeedBean fb) {
        if (currentIndex > -1) {
            Secret secret = mediaList.get(currentIndex).getSecret();
            if (secret != null) {
                EventBus.getDefault().post(new FeedRefreshEvent(secret.getId(), 1));
                secret.setSharedCount((secret.getSharedCount() + 1));
                videoAdapter.setMediaList(mediaList);
            }
        }
    }

    @Subscribe
    public void onEvent(PositionedComment pc) {
        // Applies only to comments from the source tagged COMING_FROM_TYPE_2: the comment goes to
        // the end of the list and the count rises by 1.
        if (pc != null && pc.getComment() != null && pc.getPosition() == OpenSecretCommentActivity.COMING_FROM_TYPE_2) {
            Secret secret = mediaList.get(currentIndex).getSecret();
            secret.getComments().add(secret.getComments().size(), pc.getComment());
            secret.setCommentCount(secret.getCommentCount() + 1);
            videoAdapter.setMediaList(mediaList);
        }
    }

    @Subscribe
    public void onEvent(CommentDeletedEvent deletedEvent) {
        // After the append, the comment list is replaced by a list holding only the event's
        // comment, or an empty list when it is null, and the count drops by 1.
        if (deletedEvent != null && deletedEvent.getSource() == OpenSecretCommentActivity.COMING_FROM_TYPE_2) {
            Secret secret = mediaList.get(currentIndex).getSecret();
            secret.getComments().add(secret.getComments().size(), deletedEvent.getComment());
            ArrayList<NewComment> comments = new ArrayList<>();
            if (deletedEvent.getComment() != null) {
                comments.add(deletedEvent.getComment());
            }
            secret.setComments(comments);
            secret.setCommentCount(secret.getCommentCount() - 1);
            videoAdapter.setMediaList(mediaList);
        }
    }

    @Subscribe
    public void onEvent(CommentWithText cmt) {
        // Replaces the current secret's comment list with just this comment; the comment count is
        // left as it was.
        if (cmt != null && cmt.getComment() != null) {
            Secret secret = mediaList.get(currentIndex).getSecret();
            ArrayList<NewComment> list = new ArrayList<>();
            list.add(cmt.getComment());
            secret.setComments(list);
            videoAdapter.setMediaList(mediaList);
        }
    }


    public final void setBackgroundColor(View view, int color) {
        // The view's background must be a GradientDrawable, or this cast throws; changing its
        // colour keeps the shape.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(color);
    }

    @Override
    public void onShareWith(ShareWithModel model, String packageName) {
        Secret secret = mediaList.get(currentIndex).getSecret();
        // Secrets with link info are shared as text and URL. Other secrets need storage permission
        // to download the video before sharing; without it, permission is requested and nothing
        // else happens on this call.
        if (secret.getUrlInfo() != null) {
            ShareHelper.shareExternalLink(getActivity(), secret.getContent(), secret.getUrl());
        } else {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                }
            } else {
                if (AppHelper.checkNetworkConnected(true)) {
                    VideoShareTask videoShareTask = new VideoShareTask(true, mediaList.get(currentIndex), playPercentage, entryPoint, new VideoShareTask.ShareListener() {
                        @Override
                        public void onStart() {
                            progressDialog.show();
                            progressDialog.setMessage(getContext().getResources().getString(R.string.downloading));
                        }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onShareReady(Media media, String path) {
                            String thumbnail = media.getThumbnail();
                            ShareHelper.shareProfileLink(getActivity(), null, "share_type_secret", "" + ScreenType.TRENDING_VIDEOS.getValue(), media.getSecret().getId(), media.getSecret().getContent(), thumbnail, media.getSecret().getUrl(), null, path);
                        }
                    });
                    videoShareTask.execute();
                }
            }
        }
    }

    @Override
    public void onShareInApp() {
        // Sharing inside the app opens the current secret's detail screen in the host.
        listener.openSecretDetail(mediaList.get(currentIndex).getSecret());
    }

    /**
     * Only verified, non-blocked accounts reach the share options; others get the blocked-account
     * popup or the verification sheet.
     */
    public final void promptLogin() {
        if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
                AppHelper.showDisabledAccountPopup(getActivity());
            } else {
                AppHelper.showShareOptions(getActivity(), this);
            }
        } else {
            AppHelper.showVerifyNumberSheet(getActivity(), "Video");
        }
    }

    @Subscribe
    public void onEvent(ShareExternalEvent event) {
        // Records an external share of the current page through the presenter.
        Secret secret = mediaList.get(currentIndex).getSecret();
        final ShareSecretPO po = new ShareSecretPO();
        po.setSecret_id(secret.getId());
        presenter.shareSecretToOthers(po);
    }

    public final void showSecretImage(List<SecretImg> secretImgs) {
        if (secretImgs != null && secretImgs.size() >= 1) {
            AppHelper.loadLocalImage(secretImgs.get(0).getThumbnail(), secretImage);
            secretImageCard.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the sheet layout keeps the same space when there is
            // no image.
            secretImageCard.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Completed runs count as fully watched. Percentage is watched time over total duration, for
     * example one full 30000 ms run plus 10000 of 40000 ms gives 40000 * 100 / 70000 = 57. A zero
     * total, or any other exception, means no exit event is sent.
     */
    public void trackExit(String method) {
        try {
            int trackedItems = 0;
            int total = 0;
            int viewed = 0;
            for (ViewState viewState : viewTracks) {
                if (viewState.isCompleted()) {
                    viewState.setPosition(viewState.getDuration());
                    trackedItems++;
                }
                viewed += viewState.getPosition();
                total += viewState.getDuration();
            }
            int percentage = viewed * 100 / total;
            AnalyticsTracker.trackVideoPlaySummary("Exit", viewTracks.size(), trackedItems, viewTracks.size() - trackedItems, percentage, entryPoint, method);
        } catch (Exception e) {

        }
    }

    /**
     * Handles the slide-up hint. A fling counts only when it moves more than 100 px vertically at
     * more than 100 px/s, and a forward swipe also swaps this hint for the slide-down one.
     */
    public class UpSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        LogUtils.info("swipe down");
                        if (currentIndex > 0) { // Move to the previous video if not the first video
                            videoRecycler.smoothScrollToPosition(currentIndex - 1);
                        }
                    } else {
                        LogUtils.info("swipe up");
                        if (currentIndex < mediaList.size() - 1) { // Move to the next video if not the last video
                            slideUpEducation.setVisibility(View.GONE);
                            scheduleSlideDownHint();
                            videoRecycler.smoothScrollToPosition(currentIndex + 1);
                        }
                    }
                    result = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            slideUpEducation.setVisibility(View.GONE);
            educationParent.setVisibility(View.GONE);
            scheduleSlideDownHint();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * Handles the slide-down hint with the same fling thresholds; any fling on it closes the whole
     * overlay.
     */
    public class DownSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        LogUtils.info("swipe down");
                        if (currentIndex > 0) { // Move to the previous video if not the first video
                            videoRecycler.smoothScrollToPosition(currentIndex - 1);
                        }
                    } else {
                        LogUtils.info("swipe up");
                        if (currentIndex < mediaList.size() - 1) { // Move to the next video if not the last video
                            videoRecycler.smoothScrollToPosition(currentIndex + 1);
                        }
                    }
                    result = true;
                }
                if (educationParent.getVisibility() == View.VISIBLE) {
                    educationParent.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            slideDownEducation.setVisibility(View.GONE);
            educationParent.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }


    }

}
