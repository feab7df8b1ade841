/*
 * Plays a horizontally paged, auto-advancing set of news headline videos with ExoPlayer, one
 * player at a time, under a segmented progress strip, with bottom sheets for details, view
 * traffic, sharing and moderation. A snapped RecyclerView drives everything. When its scroll
 * offset lands on a new page, the old player is released, fresh reaction, comment, view and share
 * data are requested, and a new player is bound to that page. A Handler loop copies playback
 * position into the strip, and each loop of the video advances to the next page. Presenter and
 * EventBus callbacks patch the shared headlines list and refresh the adapter, while
 * SecretActionListener hands navigation to the host activity.
 */
package app.headline.view;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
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
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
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
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.VideoViewPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.City;
import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.CountryVO;
import com.obvotor.model.vo.Headline;
import com.obvotor.model.vo.HideSecretVO;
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
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewDetail;
import com.obvotor.model.vo.ViewRedeemItemVO;
import com.obvotor.model.vo.ViewedCity;
import com.obvotor.model.vo.ViewedCountry;
import com.obvotor.secrets.OpenSecrets.comments.OpenSecretCommentActivity;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.events.CommentDeletedEvent;
import app.events.CommentWithText;
import app.events.FeedBean;
import app.events.PositionedComment;
import app.core.feed.helper.FeedHelper;
import secret.presenter.LabeledCount;
import secret.presenter.SecretActions;
import secret.presenter.SecretCallback;
import secret.presenter.SecretPresenter;
import app.navigation.ResultCode;
import app.news.adapter.HeadlineAdapter;
import app.headline.progress.ProgressBarHolder;
import app.news.share.HeadlineShareTask;
import app.news.share.NewsPrefs;
import app.invite.adapters.CountryAdapter;
import app.invite.adapters.CountryCityAdapter;
import app.invite.adapters.ScratchCardAdapter;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.DateTimeUtils;
import app.navigation.DialogUtils;
import app.navigation.NumberFormatter;
import app.navigation.ReactionType;
import app.navigation.ScreenType;
import app.navigation.ShareCallback;
import app.network.ApiClients;
import app.share.ShareHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the player listener so playback events can pace the pages, and the click listener for
 * the options sheet and the education hints. It also implements the presenter and share callbacks,
 * through which server results come back to this fragment.
 */
public class NewsHeadlinesFragment extends Fragment implements Player.EventListener, View.OnClickListener, SecretCallback, ShareCallback {

    private Activity activity;
    private View rootView;
    private RecyclerView headlinePager, citiesList, allCitiesList, redeemList;
    private LinearLayout progressBarLayout, countryViewsLayout, allCountryLayout, redeemItemsLayout, nextEducationLayout, prevEducationLayout, blankLayout;
    private RelativeLayout educationParent, innerProgressLayout;
    private LinearLayoutManager headlineLayoutManager;
    /**
     * Stays -1 until the first onScrolled call works out a page, which is why the FeedBean handler
     * checks it before indexing the list.
     */
    private int currentIndex = -1;
    /**
     * Replaced by the argument list in onCreate and handed to the adapter. Nearly every handler
     * indexes it with currentIndex, so removals and undo inserts must keep removedIndex and the
     * progress strip in step with it.
     */
    private List<Headline> headlines = new ArrayList<>();
    /**
     * Page seen at the last index change; comparing it with currentIndex tells
     * onCurrentIndexChange whether the user moved forward or back.
     */
    private int previousIndex = 0;
    private boolean pausedByUser = false;
    /**
     * setupVideoPlayer builds a new player for each page and releasePlayer tears down the last
     * one, so a non-null value only means a player has been built at least once.
     */
    private SimpleExoPlayer player;
    /**
     * One holder per headline, in the same order, so the bar for the page on screen is
     * progressItems.get(currentIndex).
     */
    private List<ProgressBarHolder> progressItems = new ArrayList<>();
    /**
     * Keeps the bar taken out by removeProgressItem, so restoreProgressItem can put the same view
     * back if the user undoes a hide.
     */
    private ProgressBarHolder currentProgressItem;
    /**
     * Runs the progress loop. Calling removeCallbacksAndMessages(null) on it is how every pause,
     * page change and sheet opening stops that loop.
     */
    private Handler handler = new Handler();
    private Dialog trafficDialog, reportSecretDialog, deleteDialog, reportOtherDialog;
    private BottomSheetDialog actionDialog;
    private ProgressBar progressBar;
    private TextView totalViewsText, totalViewsAllCountryText, totalCitiesText, totalCitiesAllCountryText, totalEarningText;
    private ProgressDialog progressDialog;
    boolean firstRun = true;
    private ImageView secretImage;
    private Secret currentSecret;
    CardView secretImageCard, profileDialogCard;
    private WebView inlineWebView;
    private RelativeLayout previewLayout;
    private NestedScrollView webViewParent;
    /**
     * Volume the current player started with, kept so the sound toggle can restore it after
     * muting.
     */
    private float savedVolume;
    /**
     * Position the last removed headline had, used to put both the headline and its progress bar
     * back on undo.
     */
    private int removedIndex = 0;
    /**
     * Secret id sent with the latest report, so onSecretReported hides that one even if the user
     * has swiped to another page in the meantime.
     */
    private String reportedSecretId;
    /**
     * Sound choice that outlives a single player: every player built in setupVideoPlayer is muted
     * when this is false.
     */
    private boolean soundEnabled = true;
    /**
     * Last playback percentage, 0 to 100, written by the progress loop; analytics and share tasks
     * read it as how far the user watched.
     */
    private int playPercentage = 0;
    private int countryCount, cityCount, totalViewCount;
    private CountryCityAdapter citiesAdapter;
    private CountryAdapter countriesAdapter;
    private ScratchCardAdapter redeemAdapter;
    /**
     * Flat list of countries, each followed by its cities. buildCountries builds it, and both the
     * all-cities adapter and scrollToCountry read it to find a country's row.
     */
    private List<Object> cityAndCountryItems;
    private List<ViewedCity> viewedCities;
    private SecretActionListener listener;
    /**
     * Counts forward page moves toward the next interstitial; onCurrentIndexChange runs the cycle.
     */
    private int adCounter = 1;
    private TopNewsHeadlinesVO headlinesVO;
    private InMobiInterstitial interstitialAd;
    private InMobiBanner bannerAd;
    private View detailView;
    private String entryPoint;
    private View anchorView;
    /**
     * Set when a share download had to wait for storage permission, so handleShareRequest resumes
     * the download rather than making a link share.
     */
    private boolean pendingDownload;
    private int redeemPosition;
    private View trafficView;
    private LottieAnimationView likeAnimation;
    private boolean nextEducationShown;
    private boolean prevEducationShown;
    private SecretActions presenter;
    private String blockedUserName;
    private String lastTapSource;

    public NewsHeadlinesFragment() {

    }

    /**
     * Packs the headlines value object and the entry point into the arguments, under the keys
     * onCreate reads back, so both survive the system re-creating the fragment.
     */
    public static NewsHeadlinesFragment newInstance(TopNewsHeadlinesVO headlinesVO, String entryPoint) {
        NewsHeadlinesFragment fragment = new NewsHeadlinesFragment();
        Bundle args = new Bundle();
        args.putSerializable("TOPNEWSHEADLINESVO", headlinesVO);
        args.putString("Entry", entryPoint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host is an Activity that implements
        // SecretActionListener, so every host of this fragment must implement that interface.
        activity = (Activity) context;
        listener = (SecretActionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was not built through newInstance. In that
        // case nothing here runs and the headlines list keeps its empty default.
        if (getArguments() != null) {
            entryPoint = getArguments().getString("Entry");
            headlinesVO = (TopNewsHeadlinesVO) getArguments().getSerializable("TOPNEWSHEADLINESVO");
            headlines = headlinesVO.getHeadlines();
            // The ad SDK is started separately for feed ads and for detail-sheet ads, each only
            // when its flag is on and its site id is non-empty, so both can run with different
            // ids.
            if (headlinesVO.isShow_advertisement() && headlinesVO.getSite_id() != null && !headlinesVO.getSite_id().isEmpty()) {
                initAdSdk(headlinesVO.getSite_id());
            }
            if (headlinesVO.isShow_advertisement_detail() && headlinesVO.getSite_id_detail() != null &&
                    !headlinesVO.getSite_id_detail().isEmpty()) {
                initAdSdk(headlinesVO.getSite_id_detail());
            }
        }
    }

    /**
     * Starts the ad SDK for one site id with a consent object that marks consent as available. The
     * callback only logs the outcome, so a failed start shows up in the log and later ad loads
     * simply fail.
     */
    private void initAdSdk(String adSdkId) {
        //SdkInitializationListener - to know sdk initialization failed or succeeded
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiSdk.init(requireActivity(), adSdkId, consentObject, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                if (error != null) {
                    Log.e("InMobi", "InMobi Init failed -" + error.getMessage());
                } else {
                    try {
                        Log.e("InMobiAd", "Init success-");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("InMobi", "InMobi Init failed -" + e.toString());
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created per view and reports back to this fragment through the
        // SecretCallback methods below.
        rootView = inflater.inflate(R.layout.news_parent_view, container, false);
        presenter = new SecretPresenter(this);
        progressDialog = new ProgressDialog(requireActivity());
        educationParent = rootView.findViewById(R.id.news_education_parent);
        blankLayout = rootView.findViewById(R.id.ll_blank);
        prevEducationLayout = rootView.findViewById(R.id.ll_prev_education);
        nextEducationLayout = rootView.findViewById(R.id.ll_next_education);
        prevEducationLayout.setOnClickListener(this);
        nextEducationLayout.setOnClickListener(this);
        likeAnimation = ((LottieAnimationView) rootView.findViewById(R.id.like_animation));
        // initView needs the education views found above, because it may schedule the first-run
        // overlay.
        initView();
        return rootView;
    }

    private void initView() {
        // Registered here and unregistered in onDestroyView, so the subscription follows the view
        // rather than the fragment, and the onEvent handlers only run while rootView exists.
        EventBus.getDefault().register(this);
        // The bars are made before the adapter is attached, because setupHeadlineAdapter may
        // restore the saved position and fill the earlier bars.
        createProgressBars();
        setupRecyclerView();
        // The next-page hint appears only until NewsPrefs records that the education has been
        // shown.
        if (!NewsPrefs.isNewsEducation()) {
            showNextEducation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until a page change has built a player. After that it resumes playback and
        // restarts the progress loop that onPause and onStop cleared.
        if (player != null) {
            Headline headline = headlines.get(currentIndex);
            player.setPlayWhenReady(true);
            startProgressUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the player and clearing the handler together stops the progress loop from
        // writing positions while the fragment is out of the foreground.
        if (player != null) {
            player.setPlayWhenReady(false);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initView. The player is released because the PlayerView it
        // renders into belonged to this view.
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Playback follows pager visibility: becoming visible resumes unless pausedByUser is set,
        // and becoming hidden always pauses.
        if (player != null && isVisibleToUser && !pausedByUser) {
            player.setPlayWhenReady(true);
        } else if (player != null && !isVisibleToUser) {
            player.setPlayWhenReady(false);
        }
    }

    private void showNextEducation() {
        // the education overlay swallows all touches
        educationParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // The overlay appears two seconds after the view is built and pauses the current player.
        // Education is marked done at this point, so the hint shows only once even if the user
        // never taps it. Exceptions are swallowed, so a view torn down before the delay just skips
        // the overlay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    nextEducationShown = true;
                    educationParent.setVisibility(View.VISIBLE);
                    blankLayout.setVisibility(View.VISIBLE);
                    prevEducationLayout.setVisibility(View.GONE);
                    nextEducationLayout.setVisibility(View.VISIBLE);
                    NewsPrefs.setNewsEducation(true);
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                } catch (Exception e) {
                }
            }
        }, 2000);
    }

    /**
     * Shows the back-navigation hint one second after it is scheduled, with the blank area hidden
     * so only the previous-page hint is visible, and pauses playback until the user taps it.
     */
    private void showPrevEducation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    prevEducationShown = true;
                    educationParent.setVisibility(View.VISIBLE);
                    blankLayout.setVisibility(View.GONE);
                    nextEducationLayout.setVisibility(View.GONE);
                    prevEducationLayout.setVisibility(View.VISIBLE);
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    /**
     * Only hides the overlay and resumes the current player; it does not write the education flag.
     */
    private void hideEducation() {
        educationParent.setVisibility(View.GONE);
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Adds one horizontal bar per headline, each with weight 1, under a weight sum equal to the
     * headline count. The strip therefore splits evenly: with 5 headlines each bar takes a fifth
     * of the width.
     */
    private void createProgressBars() {
        progressBarLayout = rootView.findViewById(R.id.ll_progress_bar);
        progressBarLayout.setWeightSum(headlines.size());

        for (int i = 0; i < headlines.size(); i++) {
            ProgressBar progressBar = new ProgressBar(requireActivity(), null, android.R.attr.progressBarStyleHorizontal);

            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Displays taller than 1800 pixels get 2 dp bars and shorter ones 4 dp. For example, a
            // display of 2400 pixels at density 3 draws 6 px bars, and one of 1280 pixels at
            // density 2 draws 8 px bars.
            if (metrics.heightPixels > 1800) {
                progressParams.height = (int) AppHelper.dpToPx(2.0f, requireActivity());
            } else {
                progressParams.height = (int) AppHelper.dpToPx(4.0f, requireActivity());
            }
            progressParams.leftMargin = (int) AppHelper.dpToPx(4.0f, requireActivity());
            progressBar.setLayoutParams(progressParams);

            progressBar.getIndeterminateDrawable().setColorFilter(requireActivity().getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            progressBar.getProgressDrawable().setColorFilter(requireActivity().getResources().getColor(R.color.black_f5f5f5), android.graphics.PorterDuff.Mode.SRC_IN);

            progressBarLayout.addView(progressBar);

            ProgressBarHolder holder = new ProgressBarHolder();
            holder.setProgressBar(progressBar);
            progressItems.add(holder);
        }
    }

    /**
     * Fills every bar before the saved position, so returning at position 3 shows bars 0, 1 and 2
     * as complete. The size bound stops it when the saved position exceeds the current number of
     * bars.
     */
    private void restoreProgressBars() {
        for (int i = 0; i < NewsPrefs.getNewsShowPosition() && i < progressItems.size(); i++) {
            // show 100
            progressItems.get(i).getProgressBar().setProgress(100);
        }
    }

    private void setupRecyclerView() {
        headlinePager = rootView.findViewById(R.id.recylerview);
        headlineLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        headlinePager.setLayoutManager(headlineLayoutManager);
        headlinePager.setHasFixedSize(false);
        // The snap helper makes each fling settle on exactly one page, which the offset-to-page
        // division in onScrolled depends on.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(headlinePager);
        headlinePager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Integer division maps the scroll offset to a page. With a 1080 px wide list,
                // offset 2160 gives page 2, and offset 1620, half-way between pages 1 and 2, still
                // gives page 1.
                int currentPosition = (recyclerView.computeHorizontalScrollOffset()) / recyclerView.getWidth();
                if (currentPosition != currentIndex) {
                    currentIndex = currentPosition;
                    // The old player is released before any request for the new page, so two clips
                    // never play at once. Everything below runs once per page change, not once per
                    // scroll event.
                    releasePlayer();
                    // The bound check skips page setup when the offset works out to a page past
                    // the last headline.
                    if (headlines != null && currentIndex < headlines.size()) {
                        refreshReaction();
                        refreshCurrentComments();
                        sendVideoView();
                        refreshViewCount();
                        refreshShareCount();
                        setupVideoPlayer(currentIndex);
                        onCurrentIndexChange();
                        // Saving the position lets setupHeadlineAdapter reopen this page on the
                        // next visit.
                        NewsPrefs.setNewsShowPosition(currentIndex);
                    }
                }
            }
        });
        setupHeadlineAdapter();
    }

    /**
     * Moving forward marks the page just left as fully watched and counts toward an interstitial;
     * moving back clears the bar of the page the user came from. Any exception, such as an index
     * outside the strip after removals, is swallowed, and previousIndex is updated in every case.
     */
    private void onCurrentIndexChange() {
        try {
            if (currentIndex > previousIndex) {
                if (currentIndex > 0) {
                    handler.removeCallbacksAndMessages(null);
                    progressItems.get(currentIndex - 1).getProgressBar().setProgress(100);
                    // With an interval of 3 the counter starts at 1 and is checked before it is
                    // incremented. The first ad therefore loads on the 4th forward move; the
                    // counter then resets to 1 and steps to 2, and each later ad comes on every
                    // 3rd forward move.
                    if (headlinesVO.isShow_advertisement() && headlinesVO.getAdvertisement_interval() > 0 &&
                            adCounter > headlinesVO.getAdvertisement_interval()) {
                        // show advertisement
                        try {
                            initInterstitial();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adCounter = 1;
                    }
                    adCounter++;
                }
            } else if (currentIndex < headlines.size()) {
                handler.removeCallbacksAndMessages(null);
                progressItems.get(currentIndex + 1).getProgressBar().setProgress(0);
            }
        } catch (Exception e) {
        }
        previousIndex = currentIndex;
    }

    /**
     * Exactly one keeps the raw number with the singular resource. Every other count, zero
     * included, goes through NumberFormatter with the plural resource. formatCountryCount and
     * formatViewCount below follow the same rule.
     */
    private String formatCityCount(int cityCount) {
        if (cityCount == 1) {
            return cityCount + activity.getResources().getString(R.string.city);
        } else {
            return NumberFormatter.formatCount(cityCount) + activity.getResources().getString(R.string.cities);
        }
    }

    private String formatCountryCount(int countryCount) {
        if (countryCount == 1) {
            return countryCount + activity.getResources().getString(R.string.country);
        } else {
            return NumberFormatter.formatCount(countryCount) + activity.getResources().getString(R.string.countries);
        }
    }

    private String formatViewCount(int viewCount) {
        if (viewCount == 1) {
            return viewCount + activity.getResources().getString(R.string.view);
        } else {
            return NumberFormatter.formatCount(viewCount) + activity.getResources().getString(R.string.views);
        }
    }

    /**
     * Builds a fresh player for the page at index and binds it to that page's PlayerView. The view
     * is looked up through the layout manager, so the page must already be laid out when this
     * runs.
     */
    private void setupVideoPlayer(int index) {
        Headline headline = headlines.get(index);
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        // The arguments are the minimum buffer, the maximum buffer, the buffer needed to start
        // playback and the buffer needed after a rebuffer, all in milliseconds. Keeping them near
        // one second lets short clips start quickly, at the cost of a small cushion.
        loadControlBuilder.setBufferDurationsMs(1024, 1024, 500, 1024);

        DefaultLoadControl loadControl = loadControlBuilder.build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        SimpleExoPlayer simpleExoPlayer = new SimpleExoPlayer.Builder(requireActivity()).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(requireActivity(), Util.getUserAgent(requireActivity(), requireActivity().getResources().getString(R.string.app_name)));
        MediaSource videoSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(Uri.parse(headline.getVideo()));
        simpleExoPlayer.prepare(videoSource);
        // Repeat-all makes a finished clip loop, and the loop's position discontinuity is what
        // advances the pager in onPositionDiscontinuity. Without it the clip would end and stay on
        // the page.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        simpleExoPlayer.addListener(this);
        View view = headlineLayoutManager.findViewByPosition(index);
        PlayerView playerView = view.findViewById(R.id.playerview);
        // The profile card is kept so onPositionDiscontinuity can hide it when the page advances.
        profileDialogCard = view.findViewById(R.id.news_profile_dialog);
        playerView.setPlayer(simpleExoPlayer);
        simpleExoPlayer.setPlayWhenReady(true);
        player = simpleExoPlayer;
        // savedVolume is read from the new player before any muting, and then the stored sound
        // choice is applied, so muting carries across pages.
        savedVolume = player.getVolume();
        if (soundEnabled) {
            player.setVolume(savedVolume);
        } else {
            player.setVolume(0);
        }
        // The touch listener gets the index this player was built for, and reaches back into the
        // fragment through the static accessors at the end of this class.
        playerView.setOnTouchListener(new HeadlineTouchListener(this, index));
    }

    /**
     * Sends the page position along with the secret id, so onReactionStories can find the same
     * headline and confirm its id before applying the result.
     */
    private void refreshReaction() {
        ReactionPO po = new ReactionPO();
        po.setSecret_id(headlines.get(currentIndex).getSecret().getId());
        po.setPos(currentIndex);
        presenter.reactToSecret(po);
    }

    /**
     * The secret is captured before the request, so a late answer updates the headline it was
     * asked for even after the user has swiped on. The callback is marshalled to the UI thread
     * before the model and adapter are touched. Failures and the offline case leave the old count.
     */
    private void refreshShareCount() {
        if (AppHelper.checkNetworkConnected(true)) {
            final Secret secret = headlines.get(currentIndex).getSecret();
            ShareSecretPO sharePO = new ShareSecretPO();
            sharePO.setSecret_id(secret.getId());
            ApiClients.mainRepositoryFactory().getShareCount(new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    if (response instanceof SecretShareCountVO) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                secret.setSharedCount(((SecretShareCountVO) response).getShared_count());
                                headlineAdapter.updateHeadlines(headlines);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object error) {

                }
            }, sharePO);
        }
    }

    /**
     * Works like refreshShareCount, but stores the server's total view count as the secret's user
     * view count.
     */
    private void refreshViewCount() {
        if (AppHelper.checkNetworkConnected(true)) {
            final Secret secret = headlines.get(currentIndex).getSecret();
            ShareSecretPO sharePO = new ShareSecretPO();
            sharePO.setSecret_id(secret.getId());
            ApiClients.feedRootRepositoryFactory().loadTrackingViewsCount(new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    if (response instanceof SecretTrackingVO) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                secret.setUserViewCount(((SecretTrackingVO) response).getTracking().getTotalViewCount());
                                headlineAdapter.updateHeadlines(headlines);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object error) {

                }
            }, sharePO);
        }
    }

    /**
     * Applies the gate used by the story actions in this fragment. An unverified number gets the
     * verification prompt and a blocked user gets the blocked alert; only then does the share
     * dialog open, with this fragment as its callback.
     */
    private void showShareOptions() {
        if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
                AppHelper.showBlockedUserAlert(requireActivity());
            } else {
                AppHelper.showShareDialog(requireActivity(), this);
            }
        } else {
            AppHelper.showVerificationRequired(requireActivity(), "News");
        }
    }

    /**
     * Saves the current play percentage as the stored news progress, and posts a LabeledCount with
     * id "0" and value 4 for other subscribers.
     */
    public void trackHeadlineShown() {
        NewsPrefs.setNewsShowProgress(playPercentage);
        EventBus.getDefault().post(new LabeledCount("0", 4));
    }

    /**
     * Logs a close with the current secret id, watch percentage, position and headline count.
     */
    public void trackHeadlineClosed(String source) {
        AnalyticsTracker.trackNewsPlayAction("News_headline_closed", "News Headlines Screen", headlines.get(currentIndex).getSecret().getId(), playPercentage, currentIndex, headlines.size());
    }

    /**
     * Created in setupHeadlineAdapter. Many callbacks change one secret and then push the whole
     * headlines list back into it.
     */
    private HeadlineAdapter headlineAdapter;

    @Override
    public void onClick(View view) {
        // Every option first dismisses the bottom sheet. Options that change data then pass the
        // same verification and blocked-user gate as showShareOptions.
        switch (view.getId()) {
            case R.id.tv_delete_secret:
                actionDialog.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showBlockedUserAlert(activity);
                    } else {
                        showDeleteConfirm(headlines.get(currentIndex).getSecret().getId());
                    }
                } else {
                    AppHelper.showVerificationRequired(requireActivity(), "News");
                }
                break;
            case R.id.tv_share_story:
                actionDialog.dismiss();
                // Without storage permission the download waits: pendingDownload is set and
                // permission requested with request code 10, and handleShareRequest later picks up
                // the flag.
                if (ContextCompat.checkSelfPermission(SagoonApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    pendingDownload = true;
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                } else {
                    // The task here is built with false and its onShared is empty, so it only
                    // downloads. The progress dialog stays up from onStart to onFinish.
                    new HeadlineShareTask(false, headlines.get(currentIndex), playPercentage, entryPoint, currentIndex, headlines.size(), new HeadlineShareTask.ShareTaskCallback() {
                        @Override
                        public void onStart() {
                            progressDialog.show();
                            progressDialog.setMessage(requireContext().getResources().getString(R.string.downloading));
                        }

                        @Override
                        public void onShared(Headline headline, String headlineImage) {

                        }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                        }
                    }).execute();
                }
                break;
            case R.id.tv_hide:
                actionDialog.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showBlockedUserAlert(activity);
                    } else {
                        // hideSecret works on the current headline. anchorView, stored by
                        // handleMoreClick, is the view the undo snackbar is shown against.
                        hideSecret(R.id.hide, headlines.get(currentIndex).getSecret(), anchorView);
                    }
                } else {
                    AppHelper.showVerificationRequired(requireActivity(), "News");
                }
                break;
            case R.id.tv_abuse:
                actionDialog.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showBlockedUserAlert(activity);
                    } else {
                        showReportSecretDialog();
                    }
                } else {
                    AppHelper.showVerificationRequired(requireActivity(), "News");
                }
                break;
            // Tapping the back hint hides the overlay and steps back one page.
            case R.id.ll_prev_education:
                hideEducation();
                goToPrevious();
                break;
            // Tapping the forward hint advances one page, hides the overlay now and queues the
            // back hint for one second later, so the two hints form a short two-step tutorial.
            case R.id.ll_next_education:
                showPrevEducation();
                goToNext();
                educationParent.setVisibility(View.GONE);
                NewsPrefs.setNewsEducation(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the fragment-level like animation once and hides it again when it ends. The touch
     * listener calls it through runPlayLikeAnimation.
     */
    void playLikeAnimation() {
        likeAnimation.setVisibility(View.VISIBLE);
        likeAnimation.playAnimation();
        likeAnimation.setRepeatCount(0);
        likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Takes the bar at removedIndex out of both the list and the layout and lowers the weight sum,
     * so the remaining bars widen to fill the strip. An exception, such as an index outside the
     * list, leaves the strip as far as it got.
     */
    private void removeProgressItem() {
        try {
            currentProgressItem = progressItems.get(removedIndex);
            progressItems.remove(removedIndex);
            progressBarLayout.setWeightSum(progressItems.size());
            progressBarLayout.removeView(currentProgressItem.getProgressBar());
            // the removed item is kept so that an undo can add it back
        } catch (Exception e) {
        }
    }

    /**
     * Undo counterpart of removeProgressItem. It clears the bar at the current page and puts the
     * kept bar back at removedIndex in both the list and the layout, raising the weight sum again.
     * It runs after the headline itself has been reinserted, so headlines.size() - 1 here refers
     * to the restored list.
     */
    private void restoreProgressItem() {
        try {
            if (progressItems != null && progressItems.size() > 0) {
                progressItems.get(currentIndex).getProgressBar().setProgress(0);
            }
            // set progress of last item to 0 if last news is removed
            if (removedIndex == headlines.size() - 1) {
                currentProgressItem.getProgressBar().setProgress(0);
            }
            progressItems.add(removedIndex, currentProgressItem);
            progressBarLayout.setWeightSum(progressItems.size());
            progressBarLayout.addView(currentProgressItem.getProgressBar(), removedIndex);
        } catch (Exception e) {
        }
    }

    /**
     * Sets every bar to zero; used when a removal leaves currentIndex past the end of the list.
     */
    private void resetAllProgress() {
        for (ProgressBarHolder holder : progressItems) {
            holder.getProgressBar().setProgress(0);
        }
    }

    /**
     * Acts only above page 0. It logs the move and scrolls one page back, and onScrolled then
     * builds the player and requests data for that page.
     */
    void goToPrevious() {
        int index = currentIndex;
        if (index > 0) {
            AnalyticsTracker.trackNewsPlayAction("News_headline_previous", "News Headlines Screen", headlines.get(index).getSecret().getId(), playPercentage, currentIndex, headlines.size());
            headlinePager.scrollToPosition(currentIndex - 1);
            headlineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On the last page it resets the saved position to 0, so the next visit starts from the
     * beginning, logs the end and tells the host the headlines are over. On other pages it logs a
     * next move. The scroll that follows leaves the page setup to onScrolled.
     */
    void goToNext() {
        if (currentIndex < headlines.size()) {
            if (currentIndex == headlines.size() - 1) {
                NewsPrefs.setNewsShowPosition(0);
                AnalyticsTracker.trackNewsIndexAction("News_headline_ended", "News Headlines Screen", headlines.get(currentIndex).getSecret().getId(), currentIndex, headlines.size());
                listener.onHeadlinesEnded();
            } else {
                AnalyticsTracker.trackNewsPlayAction("News_headline_next", "News Headlines Screen", headlines.get(currentIndex).getSecret().getId(), playPercentage, currentIndex, headlines.size());
            }
            headlinePager.scrollToPosition(currentIndex + 1);
            headlineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records a play, with play/replay value 1, for the current secret through the presenter, and
     * then posts a story view for the same headline.
     */
    private void sendVideoView() {
        Secret secret = headlines.get(currentIndex).getSecret();
        VideoViewPO videoViewPO = new VideoViewPO();
        videoViewPO.setSecretId(secret.getId());
        int playOrReplay = 1;
        videoViewPO.setPlayReplay(playOrReplay);
        presenter.recordVideoView(videoViewPO);
        recordStoryView(headlines.get(currentIndex));
    }

    /**
     * Skips the user's own stories: a story view is posted only when the stored user id differs
     * from the owner id, compared as strings ignoring case. The payload carries the viewer's
     * country and city from preferences, a UTC timestamp, and one StoryInfo whose media type comes
     * from the first image, when there is one.
     */
    private void recordStoryView(Headline headline) {
        UserInfo userInfo = SagoonApplication.getInstance().getAppPreferences().getUserInfo();
        ArrayList<StoryInfo> storyList = new ArrayList<>();
        if (!(userInfo.getUserId() + "").equalsIgnoreCase(AppHelper.getOwnerId(headline.getSecret()))) {
            StoryInfo storyInfo = new StoryInfo();
            storyInfo.setSecret_id(headline.getSecret().getId());
            storyInfo.setSecret_owner(headline.getSecret().getCreatedBy().getId());
            if (headline.getSecret().getSecretImg() != null && headline.getSecret().getSecretImg().size() > 0) {
                storyInfo.setMedia_type(((SecretImg) headline.getSecret().getSecretImg().get(0)).getType());
            }
            storyList.add(storyInfo);
        }
        if (storyList.size() > 0) {
            ViewDetail viewDetail = new ViewDetail();
            viewDetail.setViewed_by(userInfo.getUserId());
            viewDetail.setCountry(userInfo.getCountryName());
            viewDetail.setCountry_id(userInfo.getCountryCode());
            viewDetail.setCity_id(userInfo.getCityId());
            // The combined field joins country code and city name with a hyphen; code US and city
            // Boston give US-Boston.
            viewDetail.setCountry_city(userInfo.getCountryCode() + "-" + userInfo.getCityName());
            viewDetail.setAdded_on(DateTimeUtils.nowUtcString());
            viewDetail.setStoryInfoList(storyList);
            sendViewDetail(viewDetail);
        }
    }

    /**
     * Both callbacks are empty, so a failed view post is neither retried nor reported.
     */
    private void sendViewDetail(final ViewDetail view) {
        ApiClients.executeRepositoryFactory().postStoryView(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(Object error) {

            }
        }, view);
    }

    /**
     * Removes the current headline at once and shows an undo snackbar. The saved hidden list and
     * the server call happen only in onHideConfirmed, so an undo needs no server round trip.
     */
    private void hideSecret(int optionId, final Secret secret, View v) {
        final Headline headline = headlines.get(currentIndex);
        final String secretId = headline.getSecret().getId();
        removeCurrentHeadline();
        AppHelper.showHideUndoSnackbar(new FeedHelper.HideUndoListener() {
            @Override
            public void onHideConfirmed() {
                try {
                    // The secret id is added to the stored user's hidden list and saved back. Then
                    // a LabeledCount with value 2 is posted and the presenter is asked to hide the
                    // secret, with empty topic and user arrays.
                    List<String> hiddenSecretList = SagoonApplication.getInstance().getAppPreferences().getUserInfo().getHiddenSecrets();
                    hiddenSecretList.add(secretId);
                    UserInfo userInfo = SagoonApplication.getInstance().getAppPreferences().getUserInfo();
                    userInfo.setHiddenSecrets(hiddenSecretList);
                    SagoonApplication.getInstance().getAppPreferences().saveUserInfo(userInfo);
                    HideSecretPO hideSecretPO = new HideSecretPO();
                    hideSecretPO.setSecret_id("" + secretId);
                    hideSecretPO.setTopic_id(new String[0]);
                    hideSecretPO.setHide_secret_user(new String[0]);
                    EventBus.getDefault().post(new LabeledCount(secret.getId(), 2));
                    AnalyticsTracker.trackNewsReasonAction("Hide Story", "" + secretId, null, playPercentage, currentIndex, headlines.size());
                    presenter.hideSecret(hideSecretPO);
                    // If that removal emptied the list, playback stops and the host is told the
                    // headlines have ended.
                    if (headlines.size() == 0) {
                        releasePlayer();
                        listener.onHeadlinesEnded();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onUndo() {
                // Undo reinserts the same Headline object at removedIndex.
                restoreHeadline(headline);
            }
        }, v, getString(R.string.secret_hidden));
    }

    /**
     * Removes the current headline by matching secret ids, records its position in removedIndex
     * and rebuilds playback. If a page still sits at currentIndex, the next headline has slid into
     * it and a player is built for it; if the last page was removed, all bars are reset instead.
     * Exceptions are swallowed, leaving the state as far as it got.
     */
    private void removeCurrentHeadline() {
        try {
            Secret secret = headlines.get(currentIndex).getSecret();
            for (int index = 0; index < headlines.size(); index++) {
                if (secret.getId() != headlines.get(index).getSecret().getId()) {
                } else {
                    removedIndex = index;
                    headlines.remove(index);
                    // The adapter is refreshed only while headlines remain; an emptied list is
                    // left for the caller to handle.
                    if (headlines.size() > 0) {
                        headlineAdapter.updateHeadlines(headlines);
                    }
                    break;
                }
            }
            if (headlines.size() > 0) {
                releasePlayer();
                removeProgressItem();
                if (currentIndex < headlines.size()) {
                    setupVideoPlayer(currentIndex);
                    return;
                }
                resetAllProgress();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onSecretHidden(HideSecretVO hideSecret) {

    }

    /**
     * Detaches this fragment as listener before releasing, so a released player cannot report
     * state changes back here. The field keeps pointing at the released instance until
     * setupVideoPlayer replaces it.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.release();
        }
    }

    /**
     * Wires the adapter's per-item actions back into fragment methods. Most of them act on
     * headlines.get(currentIndex) rather than the headline passed in, so they assume the tapped
     * item is the page on screen.
     */
    private void setupHeadlineAdapter() {

        headlineAdapter = new HeadlineAdapter(activity, headlines, headlinesVO.getCountryId(), new HeadlineAdapter.HeadlineActionListener() {

            @Override
            public void onProfileClick() {
                AnalyticsTracker.trackNewsSecretPlayAction("Tap_on_profile", "News Headlines Screen", headlines.get(currentIndex).getSecret().getId(), playPercentage, currentIndex, headlines.size());
            }

            @Override
            public void onViewClick() {
                showTrafficDialog();
            }

            @Override
            public void onWebLinkClick() {
                // The URL comes from the current secret's urlInfo; showWebViewSheet returns early
                // when it is null.
                showWebViewSheet(headlines.get(currentIndex).getSecret().getUrlInfo().getOriginalUrl());
            }

            @Override
            public void onCommentClick(Headline headline) {
                // lastTapSource records which tap led away from the screen; the topic and profile
                // taps set it too.
                lastTapSource = "Comment_Tap";
                try {
                    // The analytics call reads the first topic of the secret, which throws on an
                    // empty topic list. The try block keeps that from stopping the navigation
                    // below.
                    AnalyticsTracker.trackNewsProfilePlay("Navigate To Comment View", "" + headlines.get(currentIndex).getSecret().getId(), headlines.get(currentIndex).getSecret().getTopics().get(0).getId(), headlines.get(currentIndex).getSecret().getCreatedBy().getId(), playPercentage, currentIndex, headlines.size());
                } catch (Exception e) {
                }
                listener.openComments(headline.getSecret());
            }

            @Override
            public void onLikeClick(Headline headline) {
                Headline headline1 = headlines.get(currentIndex);
                AnalyticsTracker.trackNewsSecretIndexAction("Like", "" + headline1.getSecret().getId(), playPercentage, currentIndex, headlines.size());
                // The like button toggles: an existing reaction of any type is cleared to ZERO,
                // while no reaction becomes ONE and plays the item's own animation.
                int previousReaction = headline1.getSecret().getMyReaction();
                if (previousReaction != ReactionType.ZERO.getValue()) {
                    updateReaction(headline1.getSecret(), previousReaction, ReactionType.ZERO.getValue());
                } else {
                    updateReaction(headline1.getSecret(), previousReaction, ReactionType.ONE.getValue());
                    View view = headlineLayoutManager.findViewByPosition(currentIndex);
                    LottieAnimationView animationView = view.findViewById(R.id.like_animation);
                    ImageView likeImage = view.findViewById(R.id.iv_like);
                    // The static like icon is hidden while the animation runs and comes back in
                    // onAnimationEnd.
                    animationView.setVisibility(View.VISIBLE);
                    likeImage.setVisibility(View.GONE);
                    animationView.setRepeatCount(0);
                    animationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationView.setVisibility(View.GONE);
                            likeImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animationView.playAnimation();
                }
            }

            // Drives sound, not reactions: true restores savedVolume and false mutes. soundEnabled
            // carries the choice on to players built for later pages.
            @Override
            public void onLikeToggled(Boolean isLiked) {
                if (isLiked) {
                    soundEnabled = true;
                    player.setVolume(savedVolume);
                } else {
                    soundEnabled = false;
                    player.setVolume(0);
                }
            }

            @Override
            public void onCloseClick(Headline headline) {
                // Logs the close with the current position and watch percentage, then hands
                // control back to the host.
                AnalyticsTracker.trackNewsPlayAction("News_headline_closed", "News Headlines Screen", headlines.get(currentIndex).getSecret().getId(), playPercentage, currentIndex, headlines.size());
                listener.onHeadlinesEnded();
            }

            @Override
            public void onViewProfileClick(Headline headline) {
                lastTapSource = "Profile_Tap";
                AnalyticsTracker.trackNewsSecretPlayAction("Tap_on_view_profile", "News Headlines Screen", headline.getSecret().getId(), playPercentage, currentIndex, headlines.size());
                listener.openProfile(headlines.get(currentIndex).getSecret());
            }

            @Override
            public void onNewsDetailClick(Headline headline) {
                showTitleDetail(headline);
            }

            @Override
            public void onTopicClick(Headline headline) {
                lastTapSource = "Topic_Tap";
                AnalyticsTracker.trackNewsTopicAction("Tap_on_Topic", "News Headlines Screen", headline.getSecret().getId(), headline.getSecret().getTopics().get(0).getId(), playPercentage, currentIndex, headlines.size());
                listener.openTopic(headlines.get(currentIndex).getSecret());
            }

            @Override
            public void onMenuClick(Headline headline, View view) {
                handleMoreClick(view);
            }

            @Override
            public void onShare(int pos) {
                showShareOptions();
            }
        });
        // Stable ids are requested so RecyclerView can match item views by id across the frequent
        // updateHeadlines calls; this relies on the adapter's getItemId.
        headlineAdapter.setHasStableIds(true);
        headlinePager.setAdapter(headlineAdapter);
        // A saved position above 0 reopens that page and fills the bars before it; position 0
        // needs neither.
        if (NewsPrefs.getNewsShowPosition() > 0) {
            headlinePager.scrollToPosition(NewsPrefs.getNewsShowPosition());
            restoreProgressBars();
        }
    }

    /**
     * Opens a bottom sheet with the headline's thumbnail, title, HTML content, source link and,
     * when enabled, a detail ad. Playback is paused while the sheet is open, and resumed along
     * with the progress loop when it is dismissed.
     */
    private void showTitleDetail(final Headline headline) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        detailView = activity.getLayoutInflater().inflate(R.layout.news_title_detail, null);
        dialog.setContentView(detailView);
        TextView link = detailView.findViewById(R.id.tv_web_link);
        TextView title = detailView.findViewById(R.id.tv_news_title);
        TextView desc = detailView.findViewById(R.id.tv_news_detail);
        RelativeLayout adContainer = detailView.findViewById(R.id.rl_add_container);
        ImageView newImage = detailView.findViewById(R.id.iv_news_image);
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        if (headline.getThumbnail() != null && !headline.getThumbnail().isEmpty()) {
            Glide.with(activity).load(headline.getThumbnail()).into(newImage);
            newImage.setVisibility(View.VISIBLE);
            newImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        try {
            // The detail ad needs its flag and a non-empty placement id. Type banner goes into the
            // sheet's container and type interstitial loads full-screen. Parsing the placement id
            // as a long can throw, and any such failure just leaves the sheet without an ad.
            if (headlinesVO.isShow_advertisement_detail() && headlinesVO.getPlacement_id_detail() != null &&
                    !headlinesVO.getPlacement_id_detail().isEmpty()) {
                if (headlinesVO.getAdvertisement_type_detail().equalsIgnoreCase("banner")) {
                    initBanner(adContainer);
                } else if (headlinesVO.getAdvertisement_type_detail().equalsIgnoreCase("interstitial")) {
                    initInterstitial();
                }
            }

        } catch (Exception e) {
        }
        if (headline.getSecret().getUrlInfo().getUrl() != null && !headline.getSecret().getUrlInfo().getUrl().isEmpty()) {
            link.setVisibility(View.VISIBLE);
            link.setText(headline.getSecret().getUrlInfo().getUrl());
            // Tapping the link swaps the detail layout for an inline browser inside the same
            // sheet, showing the preview until a page starts loading. The close control swaps back
            // without closing the sheet.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (headline.getSecret().getUrlInfo().getOriginalUrl() == null) {
                        return;
                    }
                    final LinearLayout detailParentLayout = detailView.findViewById(R.id.ll_detail_parent_id);
                    detailParentLayout.setVisibility(View.GONE);

                    final RelativeLayout externalParentLayout = detailView.findViewById(R.id.rl_external_url_id);
                    externalParentLayout.setVisibility(View.VISIBLE);

                    inlineWebView = detailView.findViewById(R.id.id_webView);
                    previewLayout = detailView.findViewById(R.id.preview_parent_id);
                    webViewParent = detailView.findViewById(R.id.web_view_parent_id);
                    RelativeLayout closeButton = detailView.findViewById(R.id.rl_close);
                    ImageView closeImage = detailView.findViewById(R.id.closeBtn);
                    closeImage.setImageResource(R.drawable.ic_arrow_grey);

                    previewLayout.setVisibility(View.VISIBLE);
                    inlineWebView.setVisibility(View.GONE);

                    // The progress loop is cleared as well as the player paused, so the strip does
                    // not advance behind the browser.
                    player.setPlayWhenReady(false);
                    handler.removeCallbacksAndMessages(null);

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            detailParentLayout.setVisibility(View.VISIBLE);
                            externalParentLayout.setVisibility(View.GONE);
                        }
                    });

                    setupInlineWebView();
                    loadUrl(headline.getSecret().getUrlInfo().getOriginalUrl());
                }
            });
        } else {
            link.setVisibility(View.GONE);
        }

        if (headline.getSecret().getUrlInfo().getTitle() != null && !headline.getSecret().getUrlInfo().getTitle().isEmpty()) {
            title.setVisibility(View.VISIBLE);
            title.setText(headline.getSecret().getUrlInfo().getTitle());
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            title.setVisibility(View.GONE);
        }
        if (headline.getSecret().getUrlInfo().getContent() != null && !headline.getSecret().getUrlInfo().getContent().isEmpty()) {
            // The content is HTML; LinkMovementMethod makes the links inside it tappable within
            // the TextView.
            desc.setText(Html.fromHtml(headline.getSecret().getUrlInfo().getContent()));
            desc.setMovementMethod(LinkMovementMethod.getInstance());
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }
        RelativeLayout layout = detailView.findViewById(R.id.rl_close_detail);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal, by any route, resumes playback and restarts the progress loop.
                player.setPlayWhenReady(true);
                startProgressUpdates();
            }
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog1) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialog1;
                final BottomSheetBehavior b = BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet));
                b.setHideable(true);
                b.setState(BottomSheetBehavior.STATE_EXPANDED);

                b.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                    @Override
                    public void onStateChanged(@NonNull View view, int newState) {
                        // A hidden state dismisses the dialog, and any drag is snapped back to
                        // expanded, so the sheet cannot be swiped away and closes through its
                        // close view.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dialog1.dismiss();
                        }
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            b.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View view, float v) {

                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Builds the traffic sheet once and keeps it in trafficDialog for reuse. Each call requests
     * traction for the current secret and shows the spinner, hiding the country views and redeem
     * items until onSecretTracked and onRedeemItemViewed fill them.
     */
    public void showTrafficDialog() {
        if (trafficDialog == null) {

            trafficView = getLayoutInflater().inflate(R.layout.bottom_sheet_location_traction, null);
            totalViewsText = trafficView.findViewById(R.id.tv_total_views);
            totalViewsAllCountryText = trafficView.findViewById(R.id.tv_total_views_all_country);
            totalCitiesAllCountryText = trafficView.findViewById(R.id.tv_total_cities_all_country);
            totalCitiesText = trafficView.findViewById(R.id.tv_total_cities);
            totalEarningText = trafficView.findViewById(R.id.tv_total_earning);
            TextView trendingLabelText = trafficView.findViewById(R.id.tv_trednding_lebel);
            secretImage = trafficView.findViewById(R.id.iv_secret_image);
            secretImageCard = trafficView.findViewById(R.id.cv_iv_secret);

            RelativeLayout layout = trafficView.findViewById(R.id.rl_parent_traction);
            citiesList = trafficView.findViewById(R.id.rv_cities_list);
            allCitiesList = trafficView.findViewById(R.id.rv_all_cities_view);
            redeemList = trafficView.findViewById(R.id.rv_redeem_list);
            countryViewsLayout = trafficView.findViewById(R.id.ll_country_views);
            allCountryLayout = trafficView.findViewById(R.id.ll_all_country);
            redeemItemsLayout = trafficView.findViewById(R.id.ll_redeem_view_items);
            innerProgressLayout = trafficView.findViewById(R.id.rl_inner_progress_bar);
            NestedScrollView scrollViewRecent = trafficView.findViewById(R.id.nest_scroll_view);

            progressBar = trafficView.findViewById(R.id.progress_bar);
            ProgressBar innerProgressBar = trafficView.findViewById(R.id.inner_progress_bar);

            citiesAdapter = new CountryCityAdapter(activity);
            final LinearLayoutManager allCitiesLayoutManager = new LinearLayoutManager(activity);
            allCitiesList.setLayoutManager(allCitiesLayoutManager);
            allCitiesList.setItemAnimator(new DefaultItemAnimator());
            allCitiesList.setAdapter(citiesAdapter);
            // The nested list takes the gesture from its parents, so scrolling moves the city list
            // and not the sheet around it.
            allCitiesList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    view.onTouchEvent(motionEvent);
                    return true;
                }
            });
            // currentSecret is taken only when the sheet is first built, and the trending label
            // below is styled from it.
            currentSecret = headlines.get(currentIndex).getSecret();

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            citiesList.setLayoutManager(linearLayoutManager);
            citiesList.setItemAnimator(new DefaultItemAnimator());
            // Tapping a country switches to the all-countries view and scrolls that list to the
            // country's row.
            countriesAdapter = new CountryAdapter(activity, new CountryAdapter.OnCountryClickListener() {
                @Override
                public void onCountryClick(ViewedCountry item) {
                    countryViewsLayout.setVisibility(View.GONE);
                    allCountryLayout.setVisibility(View.VISIBLE);
                    scrollToCountry(item, allCitiesLayoutManager);
                }
            });
            citiesList.setAdapter(countriesAdapter);
            trafficDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
            trafficDialog.setContentView(trafficView);
            trafficDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            trafficDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {

                    FrameLayout bottomSheet = trafficDialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setHideable(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
            });

            trafficView.findViewById(R.id.rl_close_views).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trafficDialog.dismiss();
                }
            });

            trafficView.findViewById(R.id.rl_back_all_country).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countryViewsLayout.setVisibility(View.VISIBLE);
                    allCountryLayout.setVisibility(View.GONE);
                }
            });

            // Dismissal returns the sheet to the country view, so it reopens there.
            trafficDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    countryViewsLayout.setVisibility(View.VISIBLE);
                    allCountryLayout.setVisibility(View.GONE);
                }
            });

            // A non-empty trending label picks the text and colors. ON FIRE and BLAZING, in any
            // case, share one color pair and anything else shows Hot. A country id of 0 uses the
            // base colors and any other id uses the global ones. An empty label hides the text.
            if (!TextUtils.isEmpty(currentSecret.getTrending().getLabel())) {
                int color = 0;
                int textColor = 0;
                if (headlinesVO.getCountryId() == 0) {
                    color = R.color.hot_background_color;
                    textColor = R.color.hot_text_color;
                } else {
                    color = R.color.hot_background_color_global;
                    textColor = R.color.hot_text_color_global;
                }
                String trendingText = "Hot";
                if (currentSecret.getTrending().getLabel().equalsIgnoreCase("ON FIRE")) {
                    trendingText = "On fire";
                    if (headlinesVO.getCountryId() == 0) {
                        color = R.color.on_fire_blazing_background_color;
                        textColor = R.color.on_fire_blazing_text_color;
                    } else {
                        color = R.color.on_fire_blazing_background_color_global;
                        textColor = R.color.on_fire_blazing_text_color_global;
                    }
                } else if (currentSecret.getTrending().getLabel().equalsIgnoreCase("BLAZING")) {
                    trendingText = "Blazing";
                    if (headlinesVO.getCountryId() == 0) {
                        color = R.color.on_fire_blazing_background_color;
                        textColor = R.color.on_fire_blazing_text_color;
                    } else {
                        color = R.color.on_fire_blazing_background_color_global;
                        textColor = R.color.on_fire_blazing_text_color_global;
                    }
                }
                trendingLabelText.setText(trendingText);
                // setBackgroundColorTint casts the background to GradientDrawable, so the label's
                // background in the layout must be a shape drawable.
                setBackgroundColorTint(trendingLabelText, activity.getResources().getColor(color));
                trendingLabelText.setTextColor(activity.getResources().getColor(textColor));
            } else {
                trendingLabelText.setVisibility(View.GONE);
            }
        }
        // Traction is requested on every open, not just the first, so reopening shows fresh data.
        trackStoryTraction(headlines.get(currentIndex));
        if (trafficDialog != null) {
            trafficDialog.show();
            countryViewsLayout.setVisibility(View.GONE);
            redeemItemsLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the flat country and city list for a country whose trimmed name matches, ignoring
     * case, and scrolls its row to the top. The loop does not stop at a match, so with duplicate
     * names the last one wins. A null list, before any tracking data has arrived, is caught and
     * logged.
     */
    private void scrollToCountry(ViewedCountry item, LinearLayoutManager layoutManager) {
        try {
            for (int i = 0; i < cityAndCountryItems.size(); i++) {
                if (cityAndCountryItems.get(i) instanceof ViewedCountry) {
                    if (((ViewedCountry) cityAndCountryItems.get(i)).getName().trim().equalsIgnoreCase(item.getName())) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.info("e: " + e.getMessage());
        }
    }

    /**
     * Shows a URL in a browser sheet of its own, with the same pause on open and resume on dismiss
     * as the detail sheet.
     */
    public void showWebViewSheet(String url) {

        if (url == null) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_with_webview_for_news, null);
        inlineWebView = view.findViewById(R.id.id_webView);
        previewLayout = view.findViewById(R.id.preview_parent_id);
        webViewParent = view.findViewById(R.id.web_view_parent_id);
        RelativeLayout closeButton = view.findViewById(R.id.rl_close);
        previewLayout.setVisibility(View.VISIBLE);
        webViewParent.setVisibility(View.GONE);

        player.setPlayWhenReady(false);
        handler.removeCallbacksAndMessages(null);

        Dialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setHideable(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                player.setPlayWhenReady(true);
                startProgressUpdates();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        view.invalidate();
        view.requestLayout();
        // The WebView is configured and loading starts only after the dialog is shown and laid
        // out.
        setupExternalWebView();
        loadUrl(url);
    }

    /**
     * Requests traction through presenter.shareSecret with the secret id, and logs a Story
     * Traction event with the watch percentage.
     */
    private void trackStoryTraction(Headline headline) {
        ShareSecretPO sharePO = new ShareSecretPO();
        sharePO.setSecret_id(headline.getSecret().getId());
        presenter.shareSecret(sharePO);
        AnalyticsTracker.trackNewsSecretProgressAction("Story Traction", "" + headline.getSecret().getId(), playPercentage, currentIndex, headlines.size());
    }

    /**
     * Stores the tapped view as the snackbar anchor and opens the options. Ownership is decided by
     * comparing the stored user id, as a string ignoring case, with the secret's owner id.
     */
    private void handleMoreClick(View v) {

        if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
                AppHelper.showBlockedUserAlert(activity);
            } else {
                anchorView = v;
                showMoreOptions(("" + SagoonApplication.getInstance().getAppPreferences().getUserInfo().getUserId()).equalsIgnoreCase(AppHelper.getOwnerId(headlines.get(currentIndex).getSecret())));
            }
        } else {
            AppHelper.showVerificationRequired(requireActivity(), "News");
        }
    }

    /**
     * Runs once the block request returns. showBlockedConfirm reads blockedUserName, which the
     * report dialog set when it offered the block option.
     */
    @Override
    public void onBlockUnblock(BlockUnblockVO blockUnblockVO) {
        onAttach2();
        showBlockedConfirm();
    }

    /**
     * The id to block is read from the current headline at the moment Block is tapped, and the
     * result comes back through onBlockUnblock.
     */
    private void showBlockUserDialog(String blockTitle) {
        Dialog blockDialog = new Dialog(activity);
        View dialogUI = getLayoutInflater().inflate(R.layout.popup_block_user, null);
        blockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        blockDialog.setContentView(dialogUI);
        blockDialog.setCancelable(true);
        //change title
        TextView title = dialogUI.findViewById(R.id.tv_block_heading);
        title.setText(blockTitle);

        //change info
        TextView info = dialogUI.findViewById(R.id.tv_block_description);
        info.setText(getResources().getString(R.string.you_will_not_see));
        Button ok = dialogUI.findViewById(R.id.bt_block);
        Button cancel = dialogUI.findViewById(R.id.bt_cancel);
        ok.setText(getResources().getString(R.string.block_cap));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockDialog.dismiss();
                String blockId = "" + headlines.get(currentIndex).getSecret().getCreatedBy().getId();
                BlockUserPO blockUserPO = new BlockUserPO();
                blockUserPO.setProfileId(blockId);
                presenter.blockUser(blockUserPO);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockDialog.dismiss();
            }
        });

        // Sets a dim amount of 0.7 behind the dialog and removes the window background, so only
        // the layout's own shape shows.
        WindowManager.LayoutParams wmlp = blockDialog.getWindow().getAttributes();
        wmlp.dimAmount = 0.7f;
        blockDialog.getWindow().setAttributes(wmlp);
        blockDialog.getWindow().setBackgroundDrawable(null);
        blockDialog.show();
    }

    /**
     * Applies a like or unlike to the local counts before the server answers, then sends both the
     * old and new values. Offline it returns first and nothing changes. Example: a total of 10 and
     * a one-count of 4, going from ONE to ZERO, become 9 and 3; going from ZERO to ONE they become
     * 11 and 5.
     */
    private void updateReaction(Secret secret, int oldReaction, int newReaction) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        Reaction reactionObject = secret.getReaction();
        if (newReaction == ReactionType.ONE.getValue()) {
            secret.setTotalReaction(secret.getTotalReaction() + 1);
            secret.setShowReactionsLayout(false);
            secret.setMyReaction(ReactionType.ONE.getValue());
            reactionObject.setReactionOneCount(reactionObject.getReactionOneCount() + 1);
        } else if (newReaction == ReactionType.ZERO.getValue()) {
            secret.setMyReaction(ReactionType.ZERO.getValue());
            secret.setTotalReaction(secret.getTotalReaction() - 1);
            if (oldReaction == ReactionType.ONE.getValue()) {
                reactionObject.setReactionOneCount(reactionObject.getReactionOneCount() - 1);
            } else if (oldReaction == ReactionType.TWO.getValue()) {
                reactionObject.setReactionTwoCount(reactionObject.getReactionTwoCount() - 1);
            } else if (oldReaction == ReactionType.THREE.getValue()) {
                reactionObject.setReactionThreeCount(reactionObject.getReactionThreeCount() - 1);
            } else if (oldReaction == ReactionType.FOUR.getValue()) {
                reactionObject.setReactionFourCount(reactionObject.getReactionFourCount() - 1);
            } else if (oldReaction == ReactionType.FIVE.getValue()) {
                reactionObject.setReactionFiveCount(reactionObject.getReactionFiveCount() - 1);
            } else if (oldReaction == ReactionType.SIX.getValue()) {
                reactionObject.setReactionSixCount(reactionObject.getReactionSixCount() - 1);
            }
        }

        headlineAdapter.updateHeadlines(headlines);
        ReactionPO po = new ReactionPO();
        po.setThumbnail(secret.getThumbnail());
        po.setSecret_id(secret.getId());
        po.setReaction(newReaction);
        po.setPrevious_reaction(oldReaction);
        presenter.reactToStory(po);
    }

    /**
     * Free-text report. An empty or whitespace-only reason shows the error, and typing hides it
     * again. A valid reason is sent untrimmed, and reportedSecretId is set so onSecretReported
     * knows which secret to hide.
     */
    private void showReportOtherDialog() {
        reportOtherDialog = new Dialog(requireActivity());
        View dialogUI = requireActivity().getLayoutInflater().inflate(R.layout.report_other_secret_dialog, null);
        reportOtherDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportOtherDialog.setContentView(dialogUI);
        reportOtherDialog.setCancelable(true);
        reportOtherDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final EditText text = dialogUI.findViewById(R.id.reason_text);
        text.setText("");
        dialogUI.setFocusable(true);
        dialogUI.setFocusableInTouchMode(true);

        Button okButton = dialogUI.findViewById(R.id.report_button);
        Button cancelButton = dialogUI.findViewById(R.id.cancel_button);

        final TextView errorView = dialogUI.findViewById(R.id.tvErrorMessage);

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    errorView.setVisibility(View.GONE);
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(text.getText().toString().trim())) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    ReportSecretPO reportSecretPO = new ReportSecretPO();
                    reportSecretPO.setReason(text.getText().toString());
                    reportSecretPO.setSecretId(headlines.get(currentIndex).getSecret().getId());
                    reportedSecretId = headlines.get(currentIndex).getSecret().getId();
                    presenter.reportSecret(reportSecretPO);
                    AnalyticsTracker.trackNewsReasonAction("Report Abuse", "" + reportSecretPO.getSecretId(), reportSecretPO.getReason(), playPercentage, currentIndex, headlines.size());
                    reportOtherDialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportOtherDialog.dismiss();
            }
        });

        reportOtherDialog.show();
    }

    /**
     * Maps the checked radio id to a reason string resource. Any id not listed falls back to the
     * other string.
     */
    private String getReportReasonText(int checkedId) {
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

    /**
     * Hands the link to whatever app handles ACTION_VIEW; it is used for mailto links the WebView
     * does not load. If no app handles it, startActivity throws ActivityNotFoundException.
     */
    private void openUrlIntent(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        activity.startActivity(intent);
    }

    private void loadUrl(String url) {
        if (inlineWebView != null) {
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                url = "http://" + url;
            }
            if (isValidUrl(url)) {
                inlineWebView.loadUrl(url);
            } else {
                inlineWebView.loadData(url, "text/html", "utf-8");
            }
        }
    }

    /**
     * Creates a banner for the detail placement id, parsed as a long, and shows its container only
     * after an ad has loaded; failures are only logged. A non-numeric id throws, and the caller
     * catches it.
     */
    private void initBanner(RelativeLayout adContainer) throws Exception {
        bannerAd = new InMobiBanner(requireActivity(), Long.parseLong(headlinesVO.getPlacement_id_detail()));
        bannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        bannerAd.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus adRequestStatus) {
                Log.e("NewsAdd", "Banner ad failed to load with error: " + adRequestStatus.getMessage());
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                Log.e("NewsAdd", "onAdDisplayed");
            }

            @Override
            public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                Log.e("NewsAdd", "onAdDismissed");
            }

            @Override
            public void onAdClicked(@NonNull InMobiBanner inMobiBanner, @Nullable Map<Object, Object> map) {
                Log.e("NewsAdd", "onAdClicked");
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                Log.e("NewsAdd", "onRewardsUnlocked");
            }

            @Override
            public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
                Log.e("NewsAdd", "onUserLeftApplication");
            }
        });

        setBannerLayoutParams();
        adContainer.addView(bannerAd);
        bannerAd.load();
    }

    /**
     * Scales by display density and rounds: 320 dp at density 2.75 gives 880 px, and 50 dp gives
     * 137.5, which rounds to 138.
     */
    private int convertDpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Recolors the existing background in place; a background that is not a GradientDrawable
     * throws ClassCastException.
     */
    private void setBackgroundColorTint(View view, int color) {
        GradientDrawable backgroundGradient = (GradientDrawable) view.getBackground();
        backgroundGradient.setColor(color);
    }

    /**
     * Fixes the banner at 320 by 50 dp, centered horizontally in its RelativeLayout container.
     */
    private void setBannerLayoutParams() {
        int width = convertDpToPx(320);
        int height = convertDpToPx(50);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, height);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerAd.setLayoutParams(params2);
    }

    /**
     * Loads an interstitial for the feed placement id and shows it as soon as the load succeeds
     * and the ad reports ready, so no further call is needed. Each call replaces interstitialAd,
     * and a non-numeric id throws to the caller.
     */
    private void initInterstitial() throws Exception {
        interstitialAd = new InMobiInterstitial(requireActivity(), Long.parseLong(headlinesVO.getPlacement_id()), new InterstitialAdEventListener() {
            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                Log.e("NewsAdd", "onAdLoadfailed with bid ");
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                Log.e("NewsAdd", "onAdDisplayed with bid ");
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                Log.e("NewsAdd", "onAdDisplayFailed with bid ");
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, @Nullable Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                Log.e("NewsAdd", "onAdClicked with bid ");
            }
        });
        interstitialAd.load();
    }

    /**
     * Reinserts the removed headline at its old index. With more than one headline, the kept bar
     * is put back and a new player is built for currentIndex. When the restored headline is the
     * only one, just the progress loop is restarted. Errors are swallowed.
     */
    private void restoreHeadline(final Headline headline) {
        try {
            headlines.add(removedIndex, headline);
            if (headlines.size() > 1) {
                restoreProgressItem();
                releasePlayer();
                setupVideoPlayer(currentIndex);
            } else {
                startProgressUpdates();
            }
            headlineAdapter.updateHeadlines(headlines);
            headlinePager.scrollToPosition(currentIndex);
        } catch (Exception e) {

        }
    }

    /**
     * The presenter's plain result: the current secret is announced with a LabeledCount of value
     * 2, the headline is removed locally and the server message is shown.
     */
    @Override
    public void onBaseResponse(BaseVO baseVO) {
        EventBus.getDefault().post(new LabeledCount(headlines.get(currentIndex).getSecret().getId(), 2));
        removeCurrentHeadline();
        AppHelper.showToast(baseVO.getMessage());
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    public void onComplete() {

    }

    @Override
    public void onAttach2() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * READY is the only state acted on: it starts the progress loop once the player can report a
     * duration. Buffering, ended and idle are ignored.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_ENDED:
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                startProgressUpdates();
                break;
        }
    }

    // the video looped, so move on to the next headline
    @Override
    public void onPositionDiscontinuity(int reason) {
        // The loop is stopped first, so the old page's bar is not written while the pager moves
        // on.
        handler.removeCallbacksAndMessages(null);
        if (profileDialogCard != null) {
            if (profileDialogCard.getVisibility() == View.VISIBLE) {
                profileDialogCard.setVisibility(View.GONE);
            }
        }
        goToNext();
    }

    /**
     * In-app sharing is handed to the host, which opens the secret's detail.
     */
    @Override
    public void onShareInApp() {
        listener.openSecretDetail(headlines.get(currentIndex).getSecret());
    }

    /**
     * Treats any FeedBean as a completed share of the current secret: the count rises by one
     * locally and a LabeledCount with value 1 is posted. It is skipped until the first page has
     * been set up.
     */
    @Subscribe
    public void onEvent(FeedBean feedBean) {
        if (currentIndex > -1) {
            Secret secret = headlines.get(currentIndex).getSecret();
            if (secret != null) {
                EventBus.getDefault().post(new LabeledCount(secret.getId(), 1));
                secret.setSharedCount(secret.getSharedCount() + 1);
                headlineAdapter.updateHeadlines(headlines);
            }
        }
    }

    /**
     * Reports an external share of the current secret to the server through the presenter.
     */
    @Subscribe
    public void onEvent(ShareExternalEvent event) {
        Secret secret = headlines.get(currentIndex).getSecret();
        ShareSecretPO sharePO = new ShareSecretPO();
        sharePO.setSecret_id(secret.getId());
        presenter.shareSecretToOthers(sharePO);
    }

    /**
     * The response carries the position sent by refreshReaction. Its data is applied only if that
     * position still holds the same secret id, which guards against the list having shifted since
     * the request. The total shown becomes the reaction-one count.
     */
    @Override
    public void onReactionStories(ReactionStoriesVO reactionVO) {
        Secret secret = headlines.get(reactionVO.getPos()).getSecret();
        if (reactionVO.getSecretId().equals("" + secret.getId())) {
            secret.setReaction(reactionVO.getReaction());
            secret.setTotalReaction(reactionVO.getReaction().getReactionOneCount());
            secret.setMyReaction(reactionVO.getMyReaction());
            headlineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only comments from the COMING_FROM_TYPE_1 source are appended, at the end of the list, with
     * the count raised by one.
     */
    @Subscribe
    public void onEvent(PositionedComment positionedComment) {
        if (positionedComment != null && positionedComment.getComment() != null) {
            if (positionedComment.getPosition() == OpenSecretCommentActivity.COMING_FROM_TYPE_1) {
                final Secret secret = headlines.get(currentIndex).getSecret();
                secret.getComments().add(secret.getComments().size(), positionedComment.getComment());
                secret.setCommentCount(secret.getCommentCount() + 1);
                headlineAdapter.updateHeadlines(headlines);
            }
        }
    }

    /**
     * For the same source type, the comment list ends up holding only the event's comment, or
     * nothing when that comment is null, and the count drops by one.
     */
    @Subscribe
    public void onEvent(CommentDeletedEvent positionedComment) {
        if (positionedComment != null) {
            if (positionedComment.getPosition() == OpenSecretCommentActivity.COMING_FROM_TYPE_1) {
                final Secret secret = headlines.get(currentIndex).getSecret();
                secret.getComments().add(secret.getComments().size(), positionedComment.getComment());
                ArrayList<NewComment> commetns = new ArrayList<>();
                if (positionedComment.getComment() != null) {
                    commetns.add(positionedComment.getComment());
                }
                secret.setComments(commetns);
                secret.setCommentCount(secret.getCommentCount() - 1);
                headlineAdapter.updateHeadlines(headlines);
            }
        }
    }

    /**
     * Replaces the current secret's comments with the single comment from the event and leaves the
     * count unchanged.
     */
    @Subscribe
    public void onEvent(CommentWithText comment) {
        if (comment != null && comment.getComment() != null) {
            final Secret secret = headlines.get(currentIndex).getSecret();
            ArrayList<NewComment> comments = new ArrayList<>();
            comments.add(comment.getComment());
            secret.setComments(comments);
            headlineAdapter.updateHeadlines(headlines);
        }
    }

    private void refreshCurrentComments() {
        loadComments(headlines.get(currentIndex).getSecret());
    }

    /**
     * Fetches the secret's comments, keeps those isCommentVisible allows, and sets both the list
     * and the count from the filtered result, so hidden comments are not counted. Success is cast
     * to CommentResultVO without a check. A failure leaves the old comments.
     */
    private void loadComments(final Secret secret) {
        CommentResultPO po = new CommentResultPO();
        po.setSecretId(secret.getId());
        ApiClients.commentRepository().fetchComments(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                CommentResultVO resultVO = (CommentResultVO) object;
                Map<String, NewComment> commentMap = resultVO.getComments();
                ArrayList<NewComment> allComments = new ArrayList<>(commentMap.values());
                final List<NewComment> comments = filterComments(allComments);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secret.setComments(comments);
                        secret.setCommentCount(comments.size());
                        headlineAdapter.updateHeadlines(headlines);
                    }
                });

            }

            @Override
            public void onFailure(Object error) {

            }
        }, po);
    }

    /**
     * The user's own comments always show and comments by a blocked user never do. Anything else
     * shows if the user has unknown comments switched on or the author did not hide their
     * identity. For example, an anonymous comment from an unblocked stranger shows only when
     * getUnknownComment is true.
     */
    private boolean isCommentVisible(NewComment comment, UserInfo info) {

        if (info.getUserId() == comment.getUserInfo().getId()) {
            return true;
        }
        if (info.getBlockedUsers().contains(comment.getUserInfo().getId())) {
            return false;
        }
        return info.getUnknownComment() || !comment.getIsHideIdentity();
    }

    /**
     * Keeps the input order and builds a new list, leaving allComments untouched.
     */
    private List<NewComment> filterComments(List<NewComment> allComments) {
        UserInfo info = SagoonApplication.getInstance().getAppPreferences().getUserInfo();
        List<NewComment> showComments = new ArrayList<>();
        for (NewComment comment : allComments) {
            if (isCommentVisible(comment, info)) {
                showComments.add(comment);
            }
        }
        return showComments;
    }

    @Override
    public void onRedeemScratchCard(RedeemScratchCardVO redeemVO) {

    }

    /**
     * Builds the scratch-card list. Redeemable items come first as type 1, followed by redeemed
     * items with coins above zero as type 0, newest first. Redeemed items with zero coins are
     * marked type 2 but not added. The total earning text starts from the response and changes as
     * cards are scratched.
     */
    @Override
    public void onRedeemItemViewed(ViewRedeemItemVO redeemVO) {

        LogUtils.info("response: " + redeemVO);
        if (redeemVO != null) {
            List<Object> originalItems = new ArrayList<>();
            List<RedeemedVO> redeemedList = new ArrayList<>();
            totalEarningText.setText(redeemVO.getTotalEarning() + "");

            for (RedeemableVO vo : redeemVO.getRedeemable()) {
                vo.setType(1);
                originalItems.add(vo);
            }
            for (RedeemedVO vo : redeemVO.getRedeemed()) {
                // already scratched coins
                if (vo.getScratchedCoin() > 0) {
                    vo.setType(0);
                    redeemedList.add(vo);
                } else {
                    vo.setType(2);
                }
            }
            sortRedeemedByTime(redeemedList);
            originalItems.addAll(redeemedList);
            String storyId = redeemVO.getStoryId();
            redeemAdapter = new ScratchCardAdapter(activity, new ScratchCardAdapter.OnScratchListener() {
                @Override
                public void onScratched(int position, int amount, String uniqueId) {
                    // Scratching sends the card's unique id for the story and adds its amount to
                    // the shown total without waiting for the server: a shown total of 40 and a
                    // card worth 10 display 50.
                    redeemPosition = position;
                    RedeemScratchCardPO po = new RedeemScratchCardPO();
                    po.setStory_id(redeemVO.getStoryId());
                    po.setScratched_coin(uniqueId);
                    presenter.redeemScratchCard(po);
                    String currentTotalEarnings = totalEarningText.getText().toString();
                    if (currentTotalEarnings != null && !currentTotalEarnings.isEmpty()) {
                        int currentAmount = Integer.parseInt(currentTotalEarnings);
                        currentTotalEarnings = (currentAmount + amount) + "";
                        totalEarningText.setText(currentTotalEarnings);
                    }
                }
            }, storyId);

            LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
            redeemList.setLayoutManager(layoutManager1);
            redeemList.setItemAnimator(new DefaultItemAnimator());
            redeemList.setAdapter(redeemAdapter);
            redeemAdapter.setItems(originalItems);
            redeemItemsLayout.setVisibility(View.VISIBLE);

        }
        // The inner spinner, shown when onSecretTracked requested these items, is hidden even when
        // the response is null.
        if (innerProgressLayout != null) {
            innerProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On success the reported id is added to the stored hidden list and a LabeledCount with value
     * 2 is posted. The current page is removed only if it is still the reported secret, and the
     * confirmation shows either way. Other statuses just show the server message.
     */
    @Override
    public void onSecretReported(ReportSecretVO response) {
        if (response.getStatus() == ResultCode.SUCCESS.getValue()) {
            List<String> hiddenSecretList = SagoonApplication.getInstance().getAppPreferences().getUserInfo().getHiddenSecrets();
            hiddenSecretList.add(reportedSecretId);
            UserInfo userInfo = SagoonApplication.getInstance().getAppPreferences().getUserInfo();
            userInfo.setHiddenSecrets(hiddenSecretList);
            SagoonApplication.getInstance().getAppPreferences().saveUserInfo(userInfo);
            EventBus.getDefault().post(new LabeledCount(reportedSecretId, 2));
            if (TextUtils.equals(reportedSecretId, headlines.get(currentIndex).getSecret().getId())) {
                removeCurrentHeadline();
            }
            showReportConfirmDialog();
        } else {
            AppHelper.showToast(response.getMessage());
        }
    }

    @Override
    public void onSecretShared(ShareSecretVO response) {
        final Secret secret = headlines.get(currentIndex).getSecret();
        if (secret != null) {
            EventBus.getDefault().post(new LabeledCount(secret.getId(), 1));
            secret.setSharedCount(secret.getSharedCount() + 1);
            headlineAdapter.updateHeadlines(headlines);
        }
    }

    /**
     * Zero views, or a null response, closes the traffic sheet with a message. Otherwise, when the
     * check flag is set and a story id is present, redeem items are requested and the inner
     * spinner shown. In every non-empty case the totals and lists are applied and the country view
     * is revealed.
     */
    @Override
    public void onSecretTracked(SecretTrackingVO trackingVO) {
        if (trackingVO != null && trackingVO.getTracking().getTotalViewCount() != 0) {
            if (trackingVO.isCheck()) {
                ShareSecretPO sharePO = new ShareSecretPO();
                if (trackingVO.getStoryId() != null && !trackingVO.getStoryId().isEmpty()) {
                    sharePO.setSecret_id(trackingVO.getStoryId());
                    presenter.shareSecretViaApp(sharePO);
                    innerProgressLayout.setVisibility(View.VISIBLE);
                }
            } else {
                countryViewsLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            applyTrackingData(trackingVO);
            countryViewsLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            AppHelper.showToast("There is no view history of this secret");
            if (trafficDialog != null) {
                trafficDialog.dismiss();
            }
        }
    }

    /**
     * Keeps the totals in fields for applyViewCounts, and writes the same text to both the summary
     * and the all-countries views: the city phrase, then the word in, then the country phrase.
     */
    private void applyTrackingData(SecretTrackingVO trackingVO) {
        totalViewCount = trackingVO.getTracking().getTotalViewCount();
        cityCount = trackingVO.getTracking().getCityCount();
        countryCount = trackingVO.getTracking().getCountryCount();
        totalViewsText.setText(formatViewCount(totalViewCount));
        totalCitiesText.setText(formatCityCount(cityCount) + " in " + formatCountryCount(countryCount));

        totalViewsAllCountryText.setText(formatViewCount(totalViewCount));
        totalCitiesAllCountryText.setText(formatCityCount(cityCount) + " in " + formatCountryCount(countryCount));

        loadSecretImage(trackingVO.getSecretImg());
        updateTrackingUi(trackingVO);
    }

    /**
     * buildCountries must run before citiesAdapter.setItems, because it is what fills
     * cityAndCountryItems. The headline's own counts are patched one second later.
     */
    private void updateTrackingUi(SecretTrackingVO trackingVO) {
        viewedCities = trackingVO.getTracking().getViewedCities();
        countriesAdapter.setCountries(buildCountries(trackingVO.getTracking().getViewedCountries()));
        citiesAdapter.setItems(cityAndCountryItems);
        trafficView.invalidate();
        trafficView.requestLayout();
        new Handler().postDelayed(() -> applyViewCounts(), 1000);
    }

    /**
     * Writes the tracked city count to the current secret, and raises its view count only when the
     * tracked total is higher: 120 becomes 150 if 150 was tracked, while 200 stays 200.
     */
    private void applyViewCounts() {
        try {
            Secret secret = headlines.get(currentIndex).getSecret();
            if (secret != null) {
                secret.setCityCount(cityCount);
                int userViewCount = secret.getUserViewCount();
                if (userViewCount < totalViewCount) {
                    secret.setUserViewCount(totalViewCount);
                }
                headlineAdapter.updateHeadlines(headlines);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the map into ViewedCountry rows, each with its cities sorted by views. It fills
     * cityAndCountryItems in map order, each country followed by its cities. The returned list is
     * then sorted by total views, highest first, so the two lists can order countries differently.
     */
    private List<ViewedCountry> buildCountries(Map<String, CountryVO> countries) {
        List<ViewedCountry> countryList = new ArrayList<>();
        cityAndCountryItems = new ArrayList<>();
        Set<Map.Entry<String, CountryVO>> entries = countries.entrySet();
        for (Map.Entry<String, CountryVO> entry : new ArrayList<>(entries)) {
            ViewedCountry country = new ViewedCountry();
            country.setName(entry.getValue().getCountryName());
            country.setFlag(entry.getValue().getFlag());
            country.setIso(entry.getValue().getCountryIso());
            cityAndCountryItems.add(country);
            country.setCities(buildCities(entry.getValue(), country, cityAndCountryItems));
            countryList.add(country);
        }
        sortCountries(countryList);
        return countryList;
    }

    /**
     * Each city's views are also added to the country's running total. Example: city x with 3
     * views and city y with 7 give a country total of 10, and the rows y then x after sorting.
     */
    private List<City> buildCities(CountryVO countryVO, ViewedCountry country, List<Object> items) {
        List<City> cities = new ArrayList<>();
        Set<Map.Entry<String, Integer>> entries = countryVO.getCities().entrySet();
        for (Map.Entry<String, Integer> entry : new ArrayList<>(entries)) {
            City city = new City();
            city.setName(entry.getKey());
            city.setViewCount(entry.getValue());
            country.setViewCount(country.getViewCount() + entry.getValue().intValue());
            cities.add(city);
        }
        sortCities(cities);
        for (City city : cities) {
            items.add(city);
        }
        return cities;
    }

    /**
     * Descending by view count through subtraction: comparing a 5-view city with a 12-view one
     * returns 7, so the 12-view city comes first.
     */
    private void sortCities(List<City> cities) {
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City city, City city1) {
                return city1.getViewCount() - city.getViewCount();
            }
        });
    }

    /**
     * Same descending rule as sortCities, applied to each country's summed view count.
     */
    private void sortCountries(List<ViewedCountry> countries) {
        Collections.sort(countries, new Comparator<ViewedCountry>() {
            @Override
            public int compare(ViewedCountry country, ViewedCountry country1) {
                return country1.getViewCount() - country.getViewCount();
            }
        });
    }

    /**
     * Newest first: the larger timestamp sorts earlier.
     */
    private void sortRedeemedByTime(List<RedeemedVO> redeemedList) {
        Collections.sort(redeemedList, new Comparator<RedeemedVO>() {
            @Override
            public int compare(RedeemedVO vo, RedeemedVO vo1) {
                return (int) (vo1.getTimestamp() - vo.getTimestamp());
            }
        });
    }

    /**
     * Shows the first image's thumbnail. With no images the card turns INVISIBLE, so it keeps its
     * space in the layout.
     */
    private void loadSecretImage(List<SecretImg> images) {
        if (images != null && images.size() >= 1) {
            AppHelper.loadImage(images.get(0).getThumbnail(), secretImage);
            secretImageCard.setVisibility(View.VISIBLE);
        } else {
            secretImageCard.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the loop that mirrors playback into the current page's bar: 10 ms after the call, and
     * then every millisecond, it writes position times 100 divided by duration, so 7500 ms into a
     * 15000 ms clip gives 50. The same value becomes playPercentage. The loop stops when the
     * handler is cleared, or when a run throws, for example when a zero duration divides by zero.
     */
    private void startProgressUpdates() {
        try {
            progressItems.get(currentIndex).setProgress((int) player.getDuration());
            Runnable updater = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (currentIndex < headlines.size()) {
                            long timeDiff = player.getCurrentPosition() * 100 / player.getDuration();
                            ProgressBarHolder progressBarHolder = progressItems.get(currentIndex);
                            progressBarHolder.getProgressBar().setProgress((int) timeDiff);
                            playPercentage = (int) timeDiff;
                            handler.postDelayed(this, 1);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            handler.postDelayed(updater, 10);
        } catch (Exception e) {

        }
    }

    /**
     * Delete appears only for the user's own story, hide only for other people's stories, and
     * share always.
     */
    private void showMoreOptions(boolean mine) {
        actionDialog = DialogUtils.createBottomSheet(activity);
        TextView deleteStory = actionDialog.findViewById(R.id.tv_delete_secret);
        deleteStory.setVisibility(mine ? View.VISIBLE : View.GONE);
        deleteStory.setOnClickListener(this);

        TextView shareView = actionDialog.findViewById(R.id.tv_share_story);
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(this);

        TextView hideView = actionDialog.findViewById(R.id.tv_hide);
        hideView.setVisibility(mine ? View.GONE : View.VISIBLE);
        hideView.setOnClickListener(this);

        Secret secret = headlines.get(currentIndex).getSecret();
        // The abuse option is set up only when the author hides contact details, and even then
        // only for other people's stories.
        if (secret.getCreatedBy().isHide_contact()) {
            TextView abuseText = actionDialog.findViewById(R.id.tv_abuse);
            abuseText.setVisibility(!mine ? View.VISIBLE : View.GONE);
            abuseText.setOnClickListener(this);
        }

        actionDialog.show();
    }

    /**
     * Sends the delete for the given story id through the presenter only after OK is pressed;
     * cancel just closes the dialog.
     */
    private void showDeleteConfirm(final String secret) {
        final View view = getLayoutInflater().inflate(R.layout.popup_common, null);
        deleteDialog = DialogUtils.showMessageDialog(activity, getString(R.string.confirm_delete_secret), view);
        Button okButton = view.findViewById(R.id.bt_ok);
        okButton.setText(getString(R.string.ok));
        Button cancelButton = view.findViewById(R.id.bt_cancel);
        cancelButton.setText(getString(R.string.cancel));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                DeleteSecretPO deleteSecretPO = new DeleteSecretPO();
                deleteSecretPO.setStory_id(secret);
                presenter.deleteSecret(deleteSecretPO);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Offers the block option only when the author id is above 0, and stores the author's first
     * name for the later confirmation.
     */
    private void showReportSecretDialog() {
        reportSecretDialog = new Dialog(requireActivity());
        View dialogUI = requireActivity().getLayoutInflater().inflate(R.layout.report_secret_dialog, null);
        reportSecretDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportSecretDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        reportSecretDialog.setContentView(dialogUI);
        reportSecretDialog.setCancelable(true);
        final Button okButton = dialogUI.findViewById(R.id.bt_ok);
        okButton.setText(getString(R.string.report));
        Button cancelButton = dialogUI.findViewById(R.id.bt_cancel);
        if (headlines.get(currentIndex).getSecret().getCreatedBy().getId() > 0) {
            blockedUserName = headlines.get(currentIndex).getSecret().getCreatedBy().getFirstName();
            final String blockTitle = getResources().getString(R.string.block_cap) + " " + blockedUserName;
            final RelativeLayout blockLayout = dialogUI.findViewById(R.id.block_user_parent_id);
            blockLayout.setVisibility(View.VISIBLE);
            final TextView blockText = dialogUI.findViewById(R.id.block_title);
            blockText.setText(blockTitle);
            blockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportSecretDialog.dismiss();
                    showBlockUserDialog(blockTitle + "?");
                }
            });
        }
        final RadioGroup reasonSelectionGroup = dialogUI.findViewById(R.id.reason_radio_group);
        reasonSelectionGroup.clearCheck();
        reasonSelectionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing the other reason never reaches OK: the free-text dialog replaces this
                // one at once.
                if (checkedId == R.id.other) {
                    showReportOtherDialog();
                    reportSecretDialog.dismiss();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, which leads to the
                // reminder toast instead of a report.
                int checkedId = reasonSelectionGroup.getCheckedRadioButtonId();
                if (checkedId != -1) {
                    ReportSecretPO reportSecretPO = new ReportSecretPO();
                    reportSecretPO.setReason(getReportReasonText(reasonSelectionGroup.getCheckedRadioButtonId()));
                    reportSecretPO.setSecretId(headlines.get(currentIndex).getSecret().getId());
                    reportedSecretId = headlines.get(currentIndex).getSecret().getId();
                    presenter.reportSecret(reportSecretPO);
                    reportSecretDialog.dismiss();
                    Headline headline = headlines.get(currentIndex);
                    AnalyticsTracker.trackNewsReasonAction("Report Abuse", "" + reportSecretPO.getSecretId(), reportSecretPO.getReason(), playPercentage, currentIndex, headlines.size());
                } else {
                    AppHelper.showToast(getString(R.string.select_reason_to_report));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportSecretDialog.dismiss();
            }
        });
        reportSecretDialog.show();
    }

    private void showReportConfirmDialog() {
        Dialog dialog = new Dialog(requireActivity());
        View dialogUI = requireActivity().getLayoutInflater().inflate(R.layout.report_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogUI);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialogUI.setFocusable(true);
        dialogUI.setFocusableInTouchMode(true);
        final Button okButton = dialogUI.findViewById(R.id.bt_done);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads blockedUserName and then clears it, so the name is used for one confirmation only.
     */
    private void showBlockedConfirm() {
        Dialog dialog = new Dialog(requireActivity());
        View dialogUI = requireActivity().getLayoutInflater().inflate(R.layout.block_confirm_dialog, null);
        TextView messageText = dialogUI.findViewById(R.id.message_id);
        messageText.setText(blockedUserName + " is blocked");
        blockedUserName = null;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogUI);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialogUI.setFocusable(true);
        dialogUI.setFocusableInTouchMode(true);
        final Button okButton = dialogUI.findViewById(R.id.bt_done);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Navigation the host activity must provide; onAttach casts the context to this interface.
     */
    public interface SecretActionListener {
        void openProfile(Secret secret);

        void openComments(Secret secret);

        void onHeadlinesEnded();

        void openTopic(Secret secret);

        void openSecretDetail(Secret secret);
    }

    /**
     * Configures the detail sheet's inline browser with JavaScript, DOM storage and geolocation
     * enabled, and mixed content allowed on Lollipop and later. When a page starts loading, the
     * preview is hidden and the WebView itself is revealed.
     */
    private void setupInlineWebView() {
        inlineWebView.getSettings().setLoadsImagesAutomatically(true);
        inlineWebView.getSettings().setJavaScriptEnabled(true);
        inlineWebView.getSettings().setGeolocationEnabled(true);
        inlineWebView.getSettings().setAllowContentAccess(true);
        inlineWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inlineWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        inlineWebView.setWebChromeClient(new CustomWebChromeClient());

        inlineWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links go to the system and every other URL loads in the same WebView;
                // returning true tells the WebView not to handle the URL itself.
                if (url.startsWith("mailto:")) {
                    openUrlIntent(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                previewLayout.setVisibility(View.GONE);
                inlineWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors only show a toast; if no page ever started, the preview stays up.
                Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private boolean isValidUrl(String url) {
        Pattern p = Pattern.compile("(?i)^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
        Matcher m = p.matcher(url);
        return m.find();
    }

    /**
     * Same settings and URL handling as setupInlineWebView, except that a page start reveals
     * webViewParent, the container used in the stand-alone web sheet.
     */
    private void setupExternalWebView() {
        inlineWebView.getSettings().setLoadsImagesAutomatically(true);
        inlineWebView.getSettings().setJavaScriptEnabled(true);
        inlineWebView.getSettings().setGeolocationEnabled(true);
        inlineWebView.getSettings().setAllowContentAccess(true);
        inlineWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inlineWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        inlineWebView.setWebChromeClient(new CustomWebChromeClient());

        inlineWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    openUrlIntent(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                previewLayout.setVisibility(View.GONE);
                webViewParent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Asks the user before a page may use location. Allow grants it, while Deny or cancelling the
     * dialog refuses, and the false third argument means the choice is not remembered for later
     * requests.
     */
    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " wants to use your location")
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Resumes a share. With pendingDownload set, it runs the download-only task and clears the
     * flag. Otherwise, when online, it runs the share task and builds a profile link from the
     * headline's id, content, thumbnail and URL, plus the image path the task produced.
     */
    public void handleShareRequest() {
        if (pendingDownload) {
            new HeadlineShareTask(false, headlines.get(currentIndex), playPercentage, entryPoint, currentIndex, headlines.size(), new HeadlineShareTask.ShareTaskCallback() {
                @Override
                public void onStart() {
                    progressDialog.show();
                    progressDialog.setMessage(requireContext().getResources().getString(R.string.downloading));
                }

                @Override
                public void onShared(Headline headline, String headlineImage) {

                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            }).execute();
            pendingDownload = false;
        } else {
            if (AppHelper.checkNetworkConnected(true)) {

                new HeadlineShareTask(true, headlines.get(currentIndex), playPercentage, entryPoint, currentIndex, headlines.size(), new HeadlineShareTask.ShareTaskCallback() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                        progressDialog.setMessage(requireContext().getResources().getString(R.string.downloading));
                    }

                    @Override
                    public void onShared(Headline headline, String headlineImage) {
                        String thumbnail = headline.getThumbnail();
                        ShareHelper.shareProfileLink(requireActivity(), null, "share_type_secret", "" + ScreenType.TOP_NEWS_HEADLINES.getValue(),
                                headline.getSecret().getId(), headline.getSecret().getContent(), thumbnail,
                                headline.getSecret().getUrl(), null, headlineImage);
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                }).execute();
            }
        }
    }

    /**
     * A secret with urlInfo is shared as its content and URL through the text chooser. Any other
     * secret is shared as an image, which needs storage permission: without it, permission is
     * requested with code 10 and nothing else happens now; with it, and online, the share task
     * runs as in handleShareRequest.
     */
    @Override
    public void onShareWith(ShareWithModel shareWith, String packageName) {
        Secret secret = headlines.get(currentIndex).getSecret();
        if (secret.getUrlInfo() != null) {
            AnalyticsTracker.trackNewsSharePlay("Story Share", "" + secret.getId(), "Share other apps", "News Headlines Screen", "video", playPercentage, currentIndex, headlines.size());
            ShareHelper.shareTextChooser(requireActivity(), secret.getContent(), secret.getUrl());
        } else {
            // share as image
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                }
            } else {
                if (AppHelper.checkNetworkConnected(true)) {
                    new HeadlineShareTask(true, headlines.get(currentIndex), playPercentage, entryPoint, currentIndex, headlines.size(), new HeadlineShareTask.ShareTaskCallback() {
                        @Override
                        public void onStart() {
                            progressDialog.show();
                            progressDialog.setMessage(requireContext().getResources().getString(R.string.downloading));
                        }

                        @Override
                        public void onShared(Headline headline, String headlineImage) {
                            String thumbnail = headline.getThumbnail();
                            ShareHelper.shareProfileLink(requireActivity(), null, "share_type_secret", "" + ScreenType.TOP_NEWS_HEADLINES.getValue(),
                                    headline.getSecret().getId(), headline.getSecret().getContent(), thumbnail,
                                    headline.getSecret().getUrl(), null, headlineImage);
                        }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                        }
                    }).execute();
                }
            }
        }
    }


    /* Accessors for HeadlineTouchListener, which handles the taps on a headline page. */

    static boolean isFirstRun(NewsHeadlinesFragment fragment) {
        // firstRun starts true; these two accessors let the touch listener read and change it.
        return fragment.firstRun;
    }

    static void setFirstRun(NewsHeadlinesFragment fragment, boolean firstRun) {
        fragment.firstRun = firstRun;
    }

    static List<Headline> getHeadlines(NewsHeadlinesFragment fragment) {
        return fragment.headlines;
    }

    static int getPlayPercentage(NewsHeadlinesFragment fragment) {
        return fragment.playPercentage;
    }

    static void runApplyReaction(NewsHeadlinesFragment fragment, Secret secret, int oldReaction, int newReaction) {
        // Lets the touch listener apply a reaction through the same local update and server call
        // as the like button.
        fragment.updateReaction(secret, oldReaction, newReaction);
    }

    static void runPlayLikeAnimation(NewsHeadlinesFragment fragment) {
        fragment.playLikeAnimation();
    }

    static void runGoToNext(NewsHeadlinesFragment fragment) {
        // Tap navigation goes through goToNext and goToPrevious, so it gets the same analytics,
        // end-of-list handling and onScrolled setup as automatic advancing.
        fragment.goToNext();
    }

    static void runGoToPrevious(NewsHeadlinesFragment fragment) {
        fragment.goToPrevious();
    }
}
