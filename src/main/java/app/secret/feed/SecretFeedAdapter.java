package app.secret.feed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.Banner;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.Reaction;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretImg;
import com.obvotor.model.vo.SecretInfo;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import app.navigation.AppHelper;
import app.navigation.ReactionType;
import app.navigation.ResultCode;
import app.navigation.ShareCallback;
import app.ui.adapter.InviteFriendsAdapter;
import app.secret.share.FeedController;
import app.secret.share.SecretFeedListener;
import app.secret.share.SecretView;
import app.session.PreferenceStore;
import app.analytics.AnalyticsTracker;
import app.logging.ErrorReporter;
import app.invite.adapters.UserListAdapter;
import app.listeners.TopicListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import android.animation.Animator;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import com.airbnb.lottie.LottieAnimationView;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.profile.nav.ProfileNavigator;
import app.ui.adapter.PopularTopicAdapter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.Button;
import com.obvotor.model.compose.UrlInfo;
import com.obvotor.model.profile.PopularTopicsVO;
import com.obvotor.model.vo.ColorCodes;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.UserList;
import app.navigation.NumberFormatter;
import app.secret.share.SecretVO;
import app.ui.click.ClickListener;
import android.media.MediaPlayer;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ProgressBar;
import androidx.core.content.ContextCompat;
import app.logging2.LogUtils;
import app.navigation.DateTimeUtils;
import app.headline.progress.ProgressBarHolder;
import app.news.share.NewsPrefs;
import com.bumptech.glide.Glide;
import com.obvotor.model.compose.UpdateMediaStart;
import com.obvotor.model.vo.Headline;
import com.obvotor.model.vo.Rank;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import java.io.File;
import java.util.HashMap;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Toast;
import com.obvotor.model.deeplink.ShareWithModel;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.CreatedBy;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.StoriesHeaderVO;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TaggedUserInfo;
import com.obvotor.model.vo.Trending;
import app.navigation.FeedType;
import app.share.ShareHelper;
import app.contacts.remote.ContactRoomTasks;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.annotation.NonNull;
import app.navigation.FeedbackAnswer;
import java.util.HashSet;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import androidx.core.app.ActivityCompat;
import com.obvotor.model.vo.SharedBy;
import com.obvotor.model.vo.TopicDetailByIdPO;
import com.obvotor.model.vo.TopicDetailByIdVO;
import app.callback.ApiCallback;
import app.listener2.TransferCallback;
import app.storage2.MediaDeleter;
import app.cloud.upload.ImageUploadTask;
import app.network.ApiClients;
import android.widget.VideoView;
import androidx.cardview.widget.CardView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import me.toptas.fancyshowcase.FancyShowCaseView;

/**
 * Serves as the click listener for many child views, whose taps then arrive in onClick. As
 * ShareCallback it receives the choice made in the share options sheet opened from a post's share
 * button, and as TopicListener it receives the topic taps passed back through onTopicSelected.
 */
public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ShareCallback, TopicListener {

    /**
     * Receiver of the feed's navigation and interaction events such as media, links, menus,
     * comments and profiles. The constructor fills it from its feedListener argument, and the
     * listener calls in this adapter go through this field.
     */
    public SecretFeedListener listener;
    public FeedController actionListener;
    /**
     * Index of the last trending video reported to analytics. trackScroll logs the move from this
     * value and then stores the new one; it starts at 0, so the first scroll is logged as starting
     * from 0.
     */
    public int lastPosition = 0;
    public int columnCount = 0;
    public final String filter;
    /**
     * Mixed feed elements; getItemViewType derives each row's type from the element's class.
     * setItems, setProfileItems, setFilteredItems and updateItemAt swap the reference, while
     * removeItem, removeTopic and the banner close tap remove from the list object itself, so a
     * caller holding the same list sees the removal too.
     */
    public List<Object> items;
    public String lastPageToken;
    /**
     * Held by onTopicDetailReceived while it reads, extends and saves the cached topic map, so two
     * topic replies handled at the same time do not each save a map missing the other's entry.
     */
    public ReentrantLock lock = new ReentrantLock();
    /**
     * Screen callbacks for mobile verification, the viewer's own profile, the global view and push
     * actions. The verification requests check it for null before calling.
     */
    public FeedController.FeedCallbacks feedCallbacks;
    public final Activity activity;
    /**
     * Holds the profile stats bottom sheet built by showProfileViewsDetails. The profile views row
     * and the education overlay tap show it, and it stays null until a bind of the viewer's own
     * profile builds it.
     */
    public Dialog shareDialog;
    /**
     * Selects palette and some routes: 0 gives the light theme, the outline heart and the
     * feedCallbacks route to the viewer's own profile; any other value gives the dark "_global"
     * resources. It is also sent with topic lookups and handed to the trending videos adapter as
     * its feed type.
     */
    public final int countryId;
    /**
     * Passed to secretView.setLoading when the profile picture is tapped, and cleared by
     * setProfileItems when the refreshed list arrives, after it has checked whether to open the
     * rank screen.
     */
    public boolean isRefreshing;
    public boolean isLoading;
    public boolean isScrolling;
    public final String profileId;
    public final String screenName;
    public String analyticsScreen;
    /**
     * Loader dialog created by showLoader and closed by dismissJoinDialog.
     */
    public Dialog alertDialog;
    /**
     * Created once in the constructor against the given activity and reused by every LoadTask:
     * shown in onPreExecute and dismissed in onPostExecute.
     */
    public ProgressDialog progressDialog;
    /**
     * Pixel width that banner images are scaled to; it is also passed on with profile clicks.
     */
    public int screenWidth;
    public boolean openProfilePic;
    public boolean isStoryDetails;
    public RelativeLayout headerLayout;
    public RelativeLayout footerLayout;
    public NestedScrollView scrollView;
    /**
     * Reassigned by each showPreview call from the newly inflated sheet, so setupWebView and
     * loadWebUrl act on the sheet opened last. loadWebUrl does nothing while it is null.
     */
    public WebView webView;
    /**
     * Handler tied to the looper of the thread that built the adapter; removeHandlerCallbacks
     * clears its queue. fadeInView posts to its own new Handler rather than to this one.
     */
    public Handler handler = new Handler();
    public FancyShowCaseView showcaseView;
    /**
     * Post row that the last share or menu action came from. shareSecret, onShareWith,
     * onShareInApp and both phases of LoadTask read its layout position, so a share flow must set
     * it first; the value outlives the tap and is reused until replaced.
     */
    public AnimatedHolder currentHolder;
    public AnimatedHolder previousHolder;
    public View anchorView;
    /**
     * Reused for several ids: the creator id set by a posted-by tap, the commenter id set by a
     * comment tap, the value given to setFilteredItems, and the id SaveStoryTask uploads under.
     * openUserProfile and the analytics calls read whatever was written last.
     */
    public String postId;
    /**
     * Reaction the tapped post had before the latest change; logReaction builds its second label
     * from it, and both labels when reverting.
     */
    public int lastReaction;
    public RelativeLayout parentLayout;
    /**
     * Feedback answer from the last yes or not-really tap, kept as its decimal string.
     */
    public String selectedValue;
    public RelativeLayout containerLayout;
    public int refreshCount;
    public boolean editable;
    public boolean filtered;
    /**
     * Row whose creator card (userProfileCard) is open. While set, onClick and the text-only
     * content taps spend the next tap closing that card instead of acting, and updateRank and
     * bindCreator draw into it, so it must be non-null when they run.
     */
    public AnimatedHolder pendingHolder;
    public boolean isBannerVisible;
    public int activeCount;
    public RelativeLayout overlayLayout;
    public boolean isDefaultImage;
    public String secondaryScreenName;
    public boolean shouldRunPreviewTask;
    public SecretView secretView;
    public String userId;
    public boolean isOtherUserProfile;
    public String pendingText;
    /**
     * Side in pixels of the square given to the upload preview video and its background image in
     * bindMediaUpdate.
     */
    public int mediaSize;
    /**
     * When true, post rows get the dp_12 padding at the bottom as well as at the top; otherwise
     * only at the top.
     */
    public boolean addBottomPadding;
    /**
     * View type numbers returned by getItemViewType. They share values with the constants below
     * that onCreateViewHolder and onBindViewHolder compare against: 5 is also FEEDBACK_TYPE, 8
     * MEDIA_UPDATE_PROGRESS_TYPE, 9 TRENDING_VIDEOS_TYPE, 10 TOP_NEWS_HEADLINES and 11
     * EMPTY_PLACEHOLDER, so changing a number in one group needs the same change in the other.
     */
    private static final int STORY_HEADER_VIEW = 11;
    private static final int TRENDING_VIDEOS_VIEW = 9;
    private static final int TRENDING_STORIES_VIEW = 10;
    private static final int ONE_COMMENT_VIEW = 8;
    private static final int MORE_SPECS_VIEW = 5;
    // Placeholder that marks a tagged user inside comment text
    private static final String USER_SPECS_TAG = "{{user:#}}";
  /**
   * Type numbers that row creation and binding switch on; getItemViewType returns 1, 2, 3, 4, 6
   * and 7 as plain literals that must match them. Type 1 has no branch in onCreateViewHolder and
   * falls to the default post row (AnimatedHolder).
   */
  private static final int FOOTER_TYPE = 3;
  private static final int HEADER_TYPE = 1;
  private static final int IMAGE_VIEW_TYPE = 2;
  private static final int BANNER_TYPE = 7;
  private final static int POPULAR_TOPICS_TYPE = 4;
  private final static int FEEDBACK_TYPE = 5;
  private final static int CONTACT_VIEW_TYPE = 6;
  private final static int MEDIA_UPDATE_PROGRESS_TYPE = 8;
  private final static int TRENDING_VIDEOS_TYPE = 9;
  private final static int TOP_NEWS_HEADLINES = 10;
  private final static int EMPTY_PLACEHOLDER = 11;
    public String sourceScreen;
    /**
     * Last visible index in the trending videos row; one field serves every trending row of the
     * adapter, and the scroll listener updates it only while it is below the last video index.
     */
    public int selectedPosition;
    public int feedType;
    public FancyShowCaseView showCaseView;
    public Dialog dialog;
    public Dialog secondaryDialog;
    public AnimatedHolder lastHolder;
    public SecretFeedListener feedListener;

    /**
     * Row with a horizontal strip of invite suggestions; its InviteFriendsAdapter receives the
     * ContactsResponseVO in bindContactsInvite.
     */
    public class ConnectionsInviteHolder extends RecyclerView.ViewHolder {

        public RecyclerView inviteRecycler;
        public InviteFriendsAdapter adapter;

        public ConnectionsInviteHolder(View view) {
            super(view);
            inviteRecycler = view.findViewById(R.id.rv_connections_invite);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            inviteRecycler.setLayoutManager(linearLayoutManager);
            inviteRecycler.setItemAnimator(new DefaultItemAnimator());
            adapter = new InviteFriendsAdapter(activity, anchorView);
            inviteRecycler.setAdapter(adapter);
        }
    }

    /**
     * Keeps the screen configuration used by later binds and clicks. listener comes from the
     * feedListener argument and progressDialog is created here against the given activity.
     */
    public SecretFeedAdapter(List<Object> items, SecretFeedListener feedListener, SecretView secretView, Activity ac, String profileId, FeedController.FeedCallbacks feedCallbacks, boolean isOtherUserProfile, int countryId, String screenName, String filter, String analyticsScreen, int screenWidth, boolean openProfilePic, boolean isStoryDetails, View anchorView) {
        new ArrayList<>();
        this.items = items;

        listener = feedListener;
        this.secretView = secretView;
        int userId = 0;
        // An empty stored user_id is skipped and the local stays 0; a non-numeric one makes
        // Integer.parseInt throw NumberFormatException out of the constructor.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance(SagoonApplication.getAppContext()).getString("user_id")))
            userId = Integer.parseInt(PreferenceStore.getInstance(SagoonApplication.getAppContext()).getString("user_id"));

        this.filter = filter;
        Animation animation1 = AnimationUtils.loadAnimation(SagoonApplication.getInstance().getCurrentActivity(), R.anim.bounce);
        Animation animation2 = AnimationUtils.loadAnimation(SagoonApplication.getInstance().getCurrentActivity(), R.anim.touch);

        activity = ac;
        this.profileId = profileId;
        this.feedCallbacks = feedCallbacks;
        this.isOtherUserProfile = isOtherUserProfile;
        this.countryId = countryId;
        this.screenName = screenName;
        this.analyticsScreen = analyticsScreen;
        this.progressDialog = new ProgressDialog(activity);
        this.screenWidth = screenWidth;
        this.openProfilePic = openProfilePic;
        this.isStoryDetails = isStoryDetails;
        this.anchorView = anchorView;
    }

    // Moves the post's counts from the previous reaction to the new one.
    public final void applyReactionChange(int position, int oldReaction, int reaction) {
        // Offline the method returns before touching the post, so counts and the row stay as they
        // were.
        if (!AppHelper.checkNetworkConnected(true)) return;
        Secret secret = (Secret) items.get(position);
        Reaction userReaction = secret.getReaction();

        // Every branch below has the same shape: record the new reaction, add one to its counter
        // unless it was already the old one, and take one from the old reaction's counter.
        // Example: old TWO to new FOUR adds 1 to the four count and removes 1 from the two count;
        // picking FOUR again when it is already FOUR changes no counter.
        if (reaction == ReactionType.ONE.getValue()) {
            secret.setMyReaction(ReactionType.ONE.getValue());
            if (oldReaction != ReactionType.ONE.getValue())
                userReaction.setReactionOneCount(userReaction.getReactionOneCount() + 1);
            if (oldReaction == ReactionType.TWO.getValue())
                userReaction.setReactionTwoCount(userReaction.getReactionTwoCount() - 1);
            if (oldReaction == ReactionType.THREE.getValue())
                userReaction.setReactionThreeCount(userReaction.getReactionThreeCount() - 1);
            if (oldReaction == ReactionType.FOUR.getValue())
                userReaction.setReactionFourCount(userReaction.getReactionFourCount() - 1);
            if (oldReaction == ReactionType.FIVE.getValue())
                userReaction.setReactionFiveCount(userReaction.getReactionFiveCount() - 1);
            if (oldReaction == ReactionType.SIX.getValue())
                userReaction.setReactionSixCount(userReaction.getReactionSixCount() - 1);
        } else if (reaction == ReactionType.TWO.getValue()) {
            secret.setMyReaction(ReactionType.TWO.getValue());
            if (oldReaction != ReactionType.TWO.getValue())
                userReaction.setReactionTwoCount(userReaction.getReactionTwoCount() + 1);
            if (oldReaction == ReactionType.ONE.getValue())
                userReaction.setReactionOneCount(userReaction.getReactionOneCount() - 1);
            if (oldReaction == ReactionType.THREE.getValue())
                userReaction.setReactionThreeCount(userReaction.getReactionThreeCount() - 1);
            if (oldReaction == ReactionType.FOUR.getValue())
                userReaction.setReactionFourCount(userReaction.getReactionFourCount() - 1);
            if (oldReaction == ReactionType.FIVE.getValue())
                userReaction.setReactionFiveCount(userReaction.getReactionFiveCount() - 1);
            if (oldReaction == ReactionType.SIX.getValue())
                userReaction.setReactionSixCount(userReaction.getReactionSixCount() - 1);
        } else if (reaction == ReactionType.THREE.getValue()) {
            secret.setMyReaction(ReactionType.THREE.getValue());
            if (oldReaction != ReactionType.THREE.getValue())
                userReaction.setReactionThreeCount(userReaction.getReactionThreeCount() + 1);
            if (oldReaction == ReactionType.ONE.getValue())
                userReaction.setReactionOneCount(userReaction.getReactionOneCount() - 1);
            if (oldReaction == ReactionType.TWO.getValue())
                userReaction.setReactionTwoCount(userReaction.getReactionTwoCount() - 1);
            if (oldReaction == ReactionType.FOUR.getValue())
                userReaction.setReactionFourCount(userReaction.getReactionFourCount() - 1);
            if (oldReaction == ReactionType.FIVE.getValue())
                userReaction.setReactionFiveCount(userReaction.getReactionFiveCount() - 1);
            if (oldReaction == ReactionType.SIX.getValue())
                userReaction.setReactionSixCount(userReaction.getReactionSixCount() - 1);
        } else if (reaction == ReactionType.FOUR.getValue()) {
            secret.setMyReaction(ReactionType.FOUR.getValue());
            if (oldReaction != ReactionType.FOUR.getValue())
                userReaction.setReactionFourCount(userReaction.getReactionFourCount() + 1);
            if (oldReaction == ReactionType.ONE.getValue())
                userReaction.setReactionOneCount(userReaction.getReactionOneCount() - 1);
            if (oldReaction == ReactionType.TWO.getValue())
                userReaction.setReactionTwoCount(userReaction.getReactionTwoCount() - 1);
            if (oldReaction == ReactionType.THREE.getValue())
                userReaction.setReactionThreeCount(userReaction.getReactionThreeCount() - 1);
            if (oldReaction == ReactionType.FIVE.getValue())
                userReaction.setReactionFiveCount(userReaction.getReactionFiveCount() - 1);
            if (oldReaction == ReactionType.SIX.getValue())
                userReaction.setReactionSixCount(userReaction.getReactionSixCount() - 1);
        } else if (reaction == ReactionType.FIVE.getValue()) {
            secret.setMyReaction(ReactionType.FIVE.getValue());
            if (oldReaction != ReactionType.FIVE.getValue())
                userReaction.setReactionFiveCount(userReaction.getReactionFiveCount() + 1);
            if (oldReaction == ReactionType.ONE.getValue())
                userReaction.setReactionOneCount(userReaction.getReactionOneCount() - 1);
            if (oldReaction == ReactionType.TWO.getValue())
                userReaction.setReactionTwoCount(userReaction.getReactionTwoCount() - 1);
            if (oldReaction == ReactionType.THREE.getValue())
                userReaction.setReactionThreeCount(userReaction.getReactionThreeCount() - 1);
            if (oldReaction == ReactionType.FOUR.getValue())
                userReaction.setReactionFourCount(userReaction.getReactionFourCount() - 1);
            if (oldReaction == ReactionType.SIX.getValue())
                userReaction.setReactionSixCount(userReaction.getReactionSixCount() - 1);
        } else if (reaction == ReactionType.SIX.getValue()) {
            secret.setMyReaction(ReactionType.SIX.getValue());
            if (oldReaction != ReactionType.SIX.getValue())
                userReaction.setReactionSixCount(userReaction.getReactionSixCount() + 1);
            if (oldReaction == ReactionType.ONE.getValue())
                userReaction.setReactionOneCount(userReaction.getReactionOneCount() - 1);
            if (oldReaction == ReactionType.TWO.getValue())
                userReaction.setReactionTwoCount(userReaction.getReactionTwoCount() - 1);
            if (oldReaction == ReactionType.THREE.getValue())
                userReaction.setReactionThreeCount(userReaction.getReactionThreeCount() - 1);
            if (oldReaction == ReactionType.FOUR.getValue())
                userReaction.setReactionFourCount(userReaction.getReactionFourCount() - 1);
            if (oldReaction == ReactionType.FIVE.getValue())
                userReaction.setReactionFiveCount(userReaction.getReactionFiveCount() - 1);
        }
        // Closes the reaction bar after a pick, so the next bind shows the like, views and share
        // row again.
        secret.setShowReactionsLayout(false);

        // The total grows only when the post had no reaction before, because a move between two
        // reactions replaces one with the other. Example: old ZERO and new THREE give total +1;
        // old ONE and new THREE leave it. The check reads oldReaction alone, whatever the new
        // value is.
        if (oldReaction == ReactionType.ZERO.getValue())
            secret.setTotalReaction(secret.getTotalReaction() + 1);

        // Reassigns the same list and redraws only this row.
        updateItemAt(items, position);
        // The listener receives position, old and new reaction so it can act on the change;
        // logReaction then reads lastReaction, which onReactionSelected set to the old value, for
        // its second label.
        listener.onRangeChanged(position, oldReaction, reaction);
        logReaction(secret.getId(), reaction, false);
    }

    /**
     * Opens a full-height bottom sheet with a web view for url; a null url does nothing. The
     * preview placeholder (footerLayout) shows until the page starts loading, when setupWebView's
     * client swaps it for the scroll view.
     */
    public void showPreview(String url) {
        if (url == null) return;

        AnalyticsTracker.trackTopicUserAction("Story", analyticsScreen, "Preview Tapped", "", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        View addGroupView = layoutInflater.inflate(R.layout.bottom_sheet_with_webview, null);
        // The fields are overwritten on each call, so setupWebView and loadWebUrl below work on
        // this sheet's views.
        webView = addGroupView.findViewById(R.id.id_webView);
        footerLayout = addGroupView.findViewById(R.id.preview_parent_id);
        scrollView = addGroupView.findViewById(R.id.web_view_parent_id);
        RelativeLayout rlClose = addGroupView.findViewById(R.id.rl_close);
        footerLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        final Dialog dialog = new BottomSheetDialog(this.activity, R.style.BottomSheetDialog);
        dialog.setContentView(addGroupView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // Skipping the collapsed state and setting state 3
                // (BottomSheetBehavior.STATE_EXPANDED) opens the sheet fully, and a drag down
                // hides it instead of stopping half way. The other sheets of this adapter use the
                // same setup.
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(3);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        addGroupView.invalidate();
        addGroupView.requestLayout();

        // The web view is configured before loading so JavaScript, the clients and the placeholder
        // swap are in place for the first page.
        setupWebView();
        loadWebContent(url);

    }

    /**
     * Fills the profile stats sheet from the stored user and the profile's SecretInfo and stores
     * it in shareDialog without showing it; taps on the profile views row or the education overlay
     * show it later. A null stored user leaves name, counts and picture at the layout defaults; a
     * null SecretInfo leaves just the counts.
     */
    public final void showProfileViewsDetails(MyProfileInfoVO myProfileInfoVO) {
        SecretInfo secretInfo = myProfileInfoVO.getSecretInfo();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View addPictureOptView = layoutInflater.inflate(R.layout.bottom_sheet_profile_views_details, null);
        ImageView mImgUserImage = addPictureOptView.findViewById(R.id.iv_user_profile_ctl);
        ImageView mImgColseDialog = addPictureOptView.findViewById(R.id.iv_close_dialog_ctl);
        TextView mTxtUserName = addPictureOptView.findViewById(R.id.tv_user_name_ctl);
        TextView mTxtPostCount = addPictureOptView.findViewById(R.id.tv_post_count);
        TextView mTxtPostViewsCount = addPictureOptView.findViewById(R.id.tv_views_count);
        TextView mTxtPostLikeCount = addPictureOptView.findViewById(R.id.tv_likes_count);
        TextView mTxtPostCount_Coins = addPictureOptView.findViewById(R.id.tv_coins_count);
        LinearLayout mLLCoinsLayout = addPictureOptView.findViewById(R.id.ll_coin_view_ctl);
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfo != null) {
            mTxtUserName.setText(userInfo.getFullName());
            if (secretInfo != null) {
                mTxtPostCount.setText(String.valueOf(secretInfo.getPosts()));
                mTxtPostViewsCount.setText(String.valueOf(secretInfo.getViews()));
                mTxtPostLikeCount.setText(String.valueOf(secretInfo.getLikes()));
                mTxtPostCount_Coins.setText(String.valueOf(secretInfo.getCoins()));
            }
            boolean isSegrateCoin = false;
            // A null switch state counts as false, so the coins column shows only when the flag is
            // true.
            isSegrateCoin = userInfo.isSwitchStateValue() == null ? false : userInfo.isSwitchStateValue();
            if (isSegrateCoin) {
                mLLCoinsLayout.setVisibility(View.VISIBLE);
            } else {
                mLLCoinsLayout.setVisibility(View.GONE);
            }
            try {
                // A default image value of 0 loads the picture as a circle, any other value goes
                // through the fallback loader; a loader exception is reported and leaves the image
                // view as it was.
                if (userInfo.getDefaultImage() == 0) {
                    AppHelper.loadCircleImage(userInfo.getProfileImage(), mImgUserImage);
                } else {
                    AppHelper.loadImageWithFallback(userInfo.getProfileImage(), mImgUserImage);
                }
            } catch (Exception ex) {
                ErrorReporter.report(ex);
            }
        }
        shareDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        shareDialog.setContentView(addPictureOptView);
        shareDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FrameLayout bottomSheet = shareDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(3);
            }
        });
        mImgColseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon dismisses only while the sheet is showing, so a tap on an already
                // closed sheet does nothing.
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();
            }
        });

    }

    /**
     * Lists the banner's users in an expanded sheet headed by the banner's popup label. The
     * element at position must be a Banner or the cast throws ClassCastException.
     */
    public void showBannerUsers(int position) {
        Banner banner = (Banner) items.get(position);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View addGroupView = layoutInflater.inflate(R.layout.bottom_sheet_banner_user_list, null);
        TextView mtv_header = addGroupView.findViewById(R.id.tv_header_id);
        mtv_header.setText(banner.getPopupLabel());
        RecyclerView mrv_userList = addGroupView.findViewById(R.id.rv_user_list);
        mrv_userList.setLayoutManager(new LinearLayoutManager(activity));
        mrv_userList.setItemAnimator(new DefaultItemAnimator());
        UserListAdapter adapter = new UserListAdapter(activity, banner.getUserList());
        mrv_userList.setAdapter(adapter);
        final Dialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(addGroupView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(3);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Handles taps on a post's media or link preview. A post with url info opens the link: on API
     * 26 (O) and above a url containing "youtu" goes to onTextClick, and other urls containing
     * "www" or "http" go to onTagClick. A post without url info opens its media viewer, calls
     * onLikeClick with the position and logs the post id as a navigation event.
     */
    public final void onSecretNextTapped(int position) {
        Secret secret = (Secret) items.get(position);
        if (secret.getUrlInfo() != null) {
            String message = "Next Tap On Preview";
            AnalyticsTracker.trackStoryComposeUrl(message, secret.getUrlInfo().getOriginalUrl());


            String url = secret.getUrlInfo().getOriginalUrl();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (url.contains("youtu") || url.contains("youtube")) {
                    listener.onTextClick(url);
                } else if (url.contains("www") || url.contains("http")) {
                    // The inner test is false only when the url contains "youtube", so such urls
                    // are not passed on here; on API 26 and above they were already taken by the
                    // first branch.
                    if (!url.contains("youtu") || !url.contains("youtube")) {
                        listener.onTagClick(url);
                    }
                }
            } else {
                // Below API 26 there is no separate video route: a url with "www" or "http" goes
                // to onTagClick unless it contains "youtube", in which case nothing is called.
                if (url.contains("www") || url.contains("http")) {
                    if (!url.contains("youtu") || !url.contains("youtube")) {
                        listener.onTagClick(url);
                    }
                }
            }
        } else {
            openMediaViewer(position);
            listener.onLikeClick(position);
            if ((Secret) items.get(position) != null) {
                String other_userId = ((Secret) items.get(position)).getId();
                AnalyticsTracker.trackNavigation(analyticsScreen, "Other User Profile Screen",
                        "Navigate To Other User Profile Screen", "" + other_userId, "", postId);
            }
        }
    }

    public final void openLink(String url) {
        // ACTION_VIEW lets the system pick an app for the uri; the web view client sends mailto
        // links here instead of loading them.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Offline or with an empty list nothing opens.
     */
    public final void openMediaViewer(int position) {
        if (!AppHelper.checkNetworkConnected(true) || items.size() == 0) {
            return;
        }
        List<MediaModel> previewList = new ArrayList<>();
        List<Media> videoList = new ArrayList<>();
        Secret secret = (Secret) items.get(position);
        // Each attachment becomes a MediaModel. Types without "image" in them are treated as video
        // and are also collected as Media entries carrying the post, for the trending videos
        // viewer.
        for (SecretImg secretImg : secret.getSecretImg()) {
            MediaModel mediaModel;
            if (!secretImg.getType().contains("image")) {
                mediaModel = new MediaModel();
                mediaModel.videoHttpUrl = secretImg.getUrl();
                mediaModel.thumbHttpUrl = secretImg.getThumbnail();
                mediaModel.mediaType = MediaModel.MEDIA_VIDEO;
                mediaModel.originalVideoUrl = secretImg.getVideoUrl();
                mediaModel.transcoded = secretImg.getTranscoded();
                Media trending = new Media();
                trending.setSecret_id(String.valueOf(secret.getId()));
                trending.setSecret(secret);
                trending.setThumbnail(secret.getThumbnail());
                trending.setVideo(secretImg.getUrl());
                trending.setMedia_id(secretImg.getMedia_id());
                videoList.add(trending);
            } else {
                mediaModel = new MediaModel();
                mediaModel.imageHttpUrl = secretImg.getUrl();
                mediaModel.thumbHttpUrl = secretImg.getThumbnail();
                mediaModel.mediaType = MediaModel.MEDIA_IMAGE;

            }
            mediaModel.secretId = "" + secret.getId();
            previewList.add(mediaModel);
        }
        // The first attachment decides the viewer: a video first opens the trending viewer with
        // just the video entries, selected at 0; an image first opens the media viewer with every
        // attachment from index 0. Example: video then image sends one Media; image then video
        // sends two MediaModels. A post without attachments opens nothing.
        if (previewList.size() > 0) {
            if (previewList.get(0).mediaType == MediaModel.MEDIA_VIDEO) {
                TrendingVideosVO trendingVideosVO = new TrendingVideosVO();
                trendingVideosVO.setMedia(videoList);
                trendingVideosVO.setSelectedPosition(0);
                listener.onTrendingClick(trendingVideosVO);
            } else {
                listener.onMediaClick(previewList, 0, secret.getId(), secret.getUrl(), position);
            }
        }
    }


    /**
     * Row for StoriesHeaderVO elements (type 11); it is inflated from story_heading_view and has
     * nothing to bind.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Opens the profile picture of the MyProfileInfoVO at count as a one-image viewer; "-1", null
     * and -1 are passed where a post id, post url and list position would go.
     */
    public final void openProfileMedia(int count) {
        List<MediaModel> mediaModelList = new ArrayList<>();
        MediaModel mediaModel;
        UserInfo userInfo = ((MyProfileInfoVO)items.get(count)).getUser();
        mediaModel = new MediaModel();
        mediaModel.imageHttpUrl = userInfo.getProfileImage();
        mediaModel.thumbHttpUrl = userInfo.getProfileImageThumb();
        mediaModel.mediaType = MediaModel.MEDIA_IMAGE;
        mediaModelList.add(mediaModel);
        listener.onMediaClick(mediaModelList, 0, "-1", null, -1);
    }

    /**
     * Shows a modal loader with a transparent, untitled window and a Lottie animation tinted one
     * color. setCancelable(false) keeps back presses from closing it, so dismissJoinDialog has to.
     * requestWindowFeature must run before setContentView, since Android rejects feature requests
     * once content is added.
     */
    public final void showLoader() {
        alertDialog = new Dialog(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.profile_secrets_loader, null);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 0);
        alertDialog.getWindow().setBackgroundDrawable(inset);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(convertView);
        alertDialog.setCancelable(false);
        LottieAnimationView lottieAnimationView = convertView.findViewById(R.id.anim_view);
        // The "**" key path matches every layer of the animation, so the color filter tints the
        // whole drawing.
        lottieAnimationView.addValueCallback(new KeyPath("**"),
                LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(activity.getResources().getColor(R.color.blue_4440C7), PorterDuff.Mode.SRC_ATOP
                        );
                    }
                });
        alertDialog.show();
    }

    /**
     * Besides the removal, rows from position to the end are rebound so the positions stored in
     * their view tags move down with them.
     */
    public void onItemRemoved(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    /**
     * Hides and detaches the showcase only while it is on screen.
     */
    public void dismissShowcase() {
        if(showcaseView != null && showcaseView.isShown()) {
            showcaseView.hide();
            showcaseView.removeView();
        }
    }

    /**
     * Logs a reaction event; secretDetailImageLike is the post id sent as the event value and
     * currentUser the reaction number. A normal event is "Reactions <new> <previous>", a revert
     * "Revert_Reactions <revert of previous> <previous>", with names from reactionLabel. Example:
     * lastReaction 1 with revert gives "Revert_Reactions Revert Like Like"; new 1 after 0 gives
     * "Reactions Like " since 0 has an empty name.
     */
    public final void logReaction(String secretDetailImageLike, int currentUser, boolean isRevert) {
        if(isRevert){
            AnalyticsTracker.trackReactions("Revert_Reactions " + reactionLabel(lastReaction, true)
                    + " " + reactionLabel(lastReaction, false), "" + secretDetailImageLike);
        }else {
            AnalyticsTracker.trackReactions("Reactions " + reactionLabel(currentUser, false)
                    + " " + reactionLabel(lastReaction, false), "" + secretDetailImageLike);
        }
    }

    /**
     * Opens a profile from a user id string. Without a stored user nothing happens, and the id "0"
     * is ignored. The viewer's own id is recognised by a case-insensitive match against the stored
     * numeric id.
     */
    public final void openUserProfile(String userId) {
        UserInfo myUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (myUserInfo == null) {
            return;
        }
        if (userId.equals("0")) {
            return;
        }
        if (userId.equalsIgnoreCase(String.valueOf(myUserInfo.getUserId()))) {
            try {
                // For the viewer's own id, countryId 0 routes through feedCallbacks and any other
                // value opens the profile screen. Exceptions are swallowed, so a failure here does
                // nothing.
                if(countryId == 0) {

                    feedCallbacks.openOwnProfile();
                } else {
                    ProfileNavigator.openProfile(userId);
                }
            }catch (Exception ex){}
        } else {
            // When isOtherUserProfile is set and profileId equals this id, no navigation happens.
            if(isOtherUserProfile && profileId.equals(userId)){
                return;
            }
            ProfileNavigator.openProfile(userId);
        }
    }

    /**
     * Opens the topic detail screen for a picked topic, with topicname, topicid and the listing
     * type in the bundle.
     */
    public final void openTopicListing(int id, String topic) {
        Bundle bundle = new Bundle();
        bundle.putString("topicname", topic);
        bundle.putInt("topicid", id);
        // screenName is passed on as the listing type for the topic screen.
        bundle.putString("STORY_LISTING_TYPE",screenName);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, bundle, false);
    }

    /**
     * Uses the first topic of the post alone. A post without topics does nothing, and a first
     * topic named "0" returns before the screen opens or the event is logged.
     */
    public final void openTopicDetail(Secret secret) {
        if (secret.getTopics().size() > 0) {
            int topicId = secret.getTopics().get(0).getId();
            String topicName = secret.getTopics().get(0).getTopic();
            if(topicName.equals("0")){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("topicname", topicName);
            bundle.putInt("topicid", topicId);
            bundle.putString("STORY_LISTING_TYPE",screenName);
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, bundle, false);
            AnalyticsTracker.trackNavigation(analyticsScreen,"Topic Detail Screen","Navigate To Topic Detail Screen"
                    ,""+topicId,filter,"");
        }
    }

    // Light palette when countryId is 0, dark palette otherwise.
    public final void applyTheme(AnimatedHolder holder) {
        // countryId is final, so every row of one adapter takes the same branch for the adapter's
        // whole life, and a recycled row is never moved from one palette to the other.
        if(countryId == 0) {
            holder.parentStoriesView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            holder.sharedBy.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.sharedByPersonName.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.andText.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.sharedOthers.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.sharedByTime.setTextColor(activity.getResources().getColor(R.color.color_757575));
            holder.topicName.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.parentTopicView.setBackground(activity.getResources().getDrawable(R.drawable.card_topic_rect_background_with_radius));
            holder.contentWithMedia.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.contentWithMedia.setLinkTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.contentWithMedia.setBackgroundColor(activity.getResources().getColor(R.color.white));
            holder.contentWithoutMedia.setLinkTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.parentTopicView.setBackground(activity.getResources().getDrawable(R.drawable.card_topic_rect_background_with_radius));
            holder.downArrow.setColorFilter(activity.getResources().getColor(R.color.color_424242));
            holder.viewControlImage.setColorFilter(activity.getResources().getColor(R.color.color_424242));
            holder.shareControlImage.setColorFilter(activity.getResources().getColor(R.color.color_424242));
            holder.myReactionLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons));
            holder.secretViewsLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons));
            holder.shareSecretLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons));
            holder.postDate.setTextColor(activity.getResources().getColor(R.color.black_979797));
            holder.reactionsTractionsLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            holder.commentCount.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.commentDate.setTextColor(activity.getResources().getColor(R.color.color_757575));
            holder.commentContent.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.moreComments.setTextColor(activity.getResources().getColor(R.color.color_757575));
            holder.totalReactions.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.viewCount.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.sharedCount.setTextColor(activity.getResources().getColor(R.color.color_707070));
            holder.shareCount.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.writeCommentText.setTextColor(activity.getResources().getColor(R.color.color_757575));
            holder.reaction1Count.setTextColor(activity.getResources().getColor(R.color.color_707070));
            holder.reaction2Count.setTextColor(activity.getResources().getColor(R.color.color_707070));
            holder.reaction3Count.setTextColor(activity.getResources().getColor(R.color.color_707070));
            holder.reaction4Count.setTextColor(activity.getResources().getColor(R.color.color_707070));
            holder.reaction5Count.setTextColor(activity.getResources().getColor(R.color.color_707070));
            holder.reaction6Count.setTextColor(activity.getResources().getColor(R.color.color_707070));
            holder.totalReactionCount.setTextColor(activity.getResources().getColor(R.color.color_707070));
            holder.contact1Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.contact2Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.contact3Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.contact4Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.contact5Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.contact6Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.traction1Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.traction2Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.traction3Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.traction4Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.traction5Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.traction6Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            holder.urlPreviewContainer.setBackgroundColor(activity.getResources().getColor(R.color.color_fafafa));
            holder.titleText.setTextColor(activity.getResources().getColor(R.color.color_757575));
            holder.messageText.setTextColor(activity.getResources().getColor(R.color.color_424242));
            holder.descriptionText.setTextColor(activity.getResources().getColor(R.color.color_424242));
        } else {
            holder.parentStoriesView.setBackgroundColor(activity.getResources().getColor(R.color.black_1D1E23));
            holder.sharedBy.setTextColor(activity.getResources().getColor(R.color.white));
            holder.sharedByPersonName.setTextColor(activity.getResources().getColor(R.color.white));
            holder.andText.setTextColor(activity.getResources().getColor(R.color.white));
            holder.sharedOthers.setTextColor(activity.getResources().getColor(R.color.white));
            holder.sharedByTime.setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            holder.topicName.setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.parentTopicView.setBackground(activity.getResources().getDrawable(R.drawable.card_topic_rect_background_with_radius_global));
            holder.downArrow.setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons_global));
            holder.myReactionLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons_global));
            holder.secretViewsLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons_global));
            holder.shareSecretLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons_global));
            holder.downArrow.setColorFilter(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.viewControlImage.setColorFilter(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.shareControlImage.setColorFilter(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.contentWithMedia.setTextColor(activity.getResources().getColor(R.color.black_f5f5f5));
            holder.contentWithMedia.setLinkTextColor(activity.getResources().getColor(R.color.black_f5f5f5));
            holder.contentWithMedia.setBackgroundColor(activity.getResources().getColor(R.color.black_1D1E23));
            holder.contentWithoutMedia.setLinkTextColor(activity.getResources().getColor(R.color.black_f5f5f5));
            holder.postDate.setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            holder.reactionsTractionsLayout.setBackgroundColor(activity.getResources().getColor(R.color.black_121212));
            holder.commentCount.setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.commentDate.setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            holder.commentContent.setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.moreComments.setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            holder.totalReactions.setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.viewCount.setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.sharedCount.setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            holder.shareCount.setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.writeCommentText.setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            holder.reaction1Count.setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            holder.reaction2Count.setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            holder.reaction3Count.setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            holder.reaction4Count.setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            holder.reaction5Count.setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            holder.reaction6Count.setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            holder.totalReactionCount.setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            holder.contact1Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.contact2Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.contact3Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.contact4Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.contact5Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.contact6Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.traction1Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.traction2Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.traction3Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.traction4Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.traction5Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.traction6Layout.setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            holder.urlPreviewContainer.setBackgroundColor(activity.getResources().getColor(R.color.black_24252D));
            holder.titleText.setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            holder.messageText.setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            holder.descriptionText.setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
        }
    }

    /**
     * Recolors a view's background in place; the background must be a GradientDrawable or the cast
     * throws ClassCastException. The trending labels of both row kinds use it.
     */
    public final void tintBackground(View v, int color) {
        Drawable background = v.getBackground();
        GradientDrawable drawable = (GradientDrawable) background;
        drawable.setColor(color);
    }

    /**
     * Chrome client that setupWebView installs on the preview web view; apart from the geolocation
     * prompt its overrides pass straight to WebChromeClient's defaults.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view,progress);
        }
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Asks the user before granting geolocation to the requesting origin.
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " wants to use your location.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false asks WebView not to keep this answer beyond
                            // the current request.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog with back counts as a refusal, so the page
                            // still receives an answer.
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view,url,message,result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view,url,message,defaultValue,result);
        }
    }

    /**
     * Plays the Lottie like animation once in place of the heart icon and brings the icon back
     * when it ends. Callers run it after a like tap or a double tap.
     */
    public final void playLoaderAnimation(AnimatedHolder holder) {
        holder.likeAnimation.setVisibility(View.VISIBLE);
        holder.myReactionImage.setVisibility(View.GONE);
        holder.likeAnimation.setRepeatCount(0);
        holder.likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                holder.likeAnimation.setVisibility(View.GONE);
                holder.myReactionImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        holder.likeAnimation.playAnimation();
    }

    /**
     * Returns the content wrapped in a SpannableString without spans, and sets the read-more label
     * on the way: shown underlined with the color codes' label when they carry a non-blank link,
     * hidden otherwise. bindSecretText shows the returned text before linkifyText replaces it.
     */
    public Spanned bindSecretContent(AnimatedHolder holder, Secret secret) {
        String text = secret.getContent();
        SpannableString content = new SpannableString(text);
        if (secret.getColorCodes() != null && secret.getColorCodes().getLink() != null && !secret.getColorCodes().getLink().trim().isEmpty()) {
            holder.readMore.setText(secret.getColorCodes().getLabel());
            holder.readMore.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.readMore.setVisibility(View.VISIBLE);
        } else {
            holder.readMore.setVisibility(View.GONE);
        }
        return content;
    }

    /**
     * Sets the heart icon and the reaction count label for a post. A reaction of ZERO shows an
     * outline heart when countryId is 0 and a white heart otherwise. A reaction of ONE shows the
     * filled heart. Any other reaction value leaves the icon as it was on the recycled holder.
     */
    public final void updateReactionIcon(Secret secret, AnimatedHolder holder) {
        Resources resources = activity.getResources();
        String like = activity.getResources().getString(R.string.like);
        float imgSize = resources.getDimension(R.dimen.dp_40);
        if (secret.getMyReaction() == ReactionType.ZERO.getValue()) {
            if (countryId == 0) {
                holder.myReactionImage.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            } else {
                holder.myReactionImage.setImageResource(R.drawable.ic_heart_white);
            }
            like = activity.getResources().getString(R.string.like);
        } else if (secret.getMyReaction() == ReactionType.ONE.getValue()) {
            holder.myReactionImage.setImageResource(R.drawable.ic_baseline_favorite_24);
            like = activity.getResources().getString(R.string.like);
        }

        // More than one reaction uses the plural string; 0 and 1 both use the singular. Example: 2
        // gives the formatted count plus the likes string, 0 the count plus the like string.
        if (secret.getTotalReaction() > 1) {
            holder.totalReactions.setText(NumberFormatter.formatCount(secret.getTotalReaction()) + " " + activity.getResources().getString(R.string.likes));
        } else {
            holder.totalReactions.setText(NumberFormatter.formatCount(secret.getTotalReaction()) + " " + activity.getResources().getString(R.string.like));
        }

    }

    /**
     * Wires the post row's clicks. Most views carry their adapter position in the tag and go to
     * onClick; the share button and posted-by area carry the holder instead, which onClick reads
     * back, and the comment avatar uses a keyed tag. Some views get their own listeners below.
     */
    public final void bindSecretActions(final AnimatedHolder holder, final int position, final Secret secret) {
        holder.sharedOthers.setTag(position);
        holder.sharedOthers.setOnClickListener(this);

        holder.downArrow.setTag(position);
        holder.downArrow.setOnClickListener(this);

        holder.secretViewsLayout.setTag(position);
        holder.secretViewsLayout.setOnClickListener(this);

        holder.shareSecretLayout.setTag(holder);
        holder.shareSecretLayout.setOnClickListener(this);

        // onClick reads the keyed tag for these ids before the plain tag, so the avatar's position
        // is found even though other tags may be set on the view.
        holder.commentByImage.setTag(R.id.iv_comment_by, position);
        holder.commentBy.setTag(R.id.tv_comment_by, position);
        holder.commentByImage.setOnClickListener(this);
        holder.commentBy.setTag(position);

        // On the topic details screen the topic chip gets no listener here; elsewhere it is wired
        // only when the post has a topic.
        if (!screenName.equals("topic_details_screen")) {
            if (secret.getTopics().size() > 0) {
                holder.parentTopicView.setOnClickListener(this);
                holder.parentTopicView.setTag(position);
            }
        }
        holder.postedByLayout.setTag(holder);
        holder.postedByLayout.setOnClickListener(this);

        holder.moreCommentsLayout.setTag(position);
        holder.moreCommentsLayout.setOnClickListener(this);

        holder.writeCommentLayout.setTag(position);
        // Commenting needs a verified mobile and an account that is not blocked; an unverified
        // viewer is sent to verification and a blocked one sees the disabled account popup.
        holder.writeCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                    } else {
                        // With fewer than two items the row is toggled in place. Otherwise the
                        // window y coordinate of the write-comment layout is passed along so the
                        // comment box opens at the row.
                        if (items.size() < 2) {
                            listener.onToggle((Integer) view.getTag(), true);
                        } else {
                            int[] location = new int[2];
                            holder.writeCommentLayout.getLocationInWindow(location);
                            secretView.openCommentBox(location[1], position);
                        }
                    }
                } else {
                    if (feedCallbacks != null) {
                        feedCallbacks.requestMobileVerification();
                    }
                }
            }
        });

        holder.reaction1Image.setTag(position);
        // The first reaction icon toggles the like directly rather than through onClick: with a
        // reaction set it removes it, otherwise it adds ONE and plays the animation. lastReaction
        // is captured before setReaction so logReaction sees the old value.
        holder.reaction1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackReactions("Like", "" + ((Secret) items.get(position)).getId());
                Secret secret = (Secret) items.get(position);
                lastReaction = secret.getMyReaction();
                if (lastReaction != ReactionType.ZERO.getValue()) {
                    setReaction(position, lastReaction, ReactionType.ZERO.getValue());

                } else {
                    setReaction(position, lastReaction, ReactionType.ONE.getValue());
                    playLoaderAnimation(holder);
                }

                // A reaction that was already set gets removed, otherwise a like is sent
                boolean reacted = lastReaction != ReactionType.ZERO.getValue();
                logReaction(secret.getId(), reacted ? ReactionType.ZERO.getValue() : ReactionType.ONE.getValue(), reacted);
            }
        });

        holder.reaction2Image.setTag(position);
        holder.reaction2Image.setOnClickListener(this);
        holder.reaction3Image.setTag(position);
        holder.reaction3Image.setOnClickListener(this);
        holder.reaction4Image.setTag(position);
        holder.reaction4Image.setOnClickListener(this);
        holder.reaction5Image.setTag(position);
        holder.reaction5Image.setOnClickListener(this);

        holder.closeReactionImage.setTag(position);
        holder.closeReactionImage.setOnClickListener(this);

        // Tapping the compact reaction area asks for the full reaction view, and tapping the full
        // view closes it again; onClick flips the post's flag and redraws the row.
        holder.reactionContainer.setTag(position);
        holder.reactionContainer.setOnClickListener(this);
        holder.fullReactionContainer.setTag(position);
        holder.fullReactionContainer.setOnClickListener(this);
        holder.myReactionLayout.setTag(position);
        holder.myReactionLayout.setOnClickListener(this);
        // A long press on the like opens the reaction bar in place of the like, views and share
        // row (bindSecret reads the flag); its close icon or a chosen reaction closes it again.
        holder.myReactionLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                secret.setShowReactionsLayout(true);
                notifyItem(position);
                return true;
            }
        });
        // This listener replaces the one set on downArrow at the top of the method, so taps come
        // here rather than to onClick. It records currentHolder so that later share steps read
        // this row, then opens the post menu.
        holder.downArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentHolder = holder;
                listener.onSecretMenuClick(view, position, secret);
            }
        });
    }

    /**
     * Lays out a banner row: scaled image, optional heading, message, caption, learn-more link and
     * user avatars, and a close icon. The image's listener is cleared first so a recycled row does
     * not keep the previous banner's link.
     */
    public final void bindBanner(final Banner banner, BannerHolder holder, int position) {
        holder.bannerImage.setOnClickListener(null);
        // Sizing runs only with a positive banner width; the height scales by screenWidth divided
        // by that width. Example: screenWidth 1080 and a 540 by 300 banner give ratio 2 and height
        // 600.
        if (banner.getWidth() > 0) {
            // Keep the banner's aspect ratio at the given width
            float aspectRatio = (float) screenWidth / banner.getWidth();
            // A zero ratio only arises when screenWidth is 0. Falling back to 1 then keeps the
            // banner's own height instead of collapsing it to zero.
            if (aspectRatio == 0) {
                aspectRatio = 1f;
            }
            float height = banner.getHeight() * aspectRatio;
            ViewGroup.LayoutParams layoutParams = holder.bannerImage.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = (int) height;
            holder.bannerImage.setLayoutParams(layoutParams);
            // The image opens a second url only when one is present. Its position goes in a keyed
            // tag because onClick reads banner_image_id's tag by key.
            if (banner.getSecondaryUrl() != null && !banner.getSecondaryUrl().isEmpty()) {
                holder.bannerImage.setOnClickListener(this);
                holder.bannerImage.setTag(R.id.banner_image_id, position);
            }
        }
        AppHelper.loadImageWithPreview(banner.getImage(), holder.bannerImage, banner.getThumb());
        if (banner.getHeading() != null && !banner.getHeading().isEmpty()) {
            holder.bannerHeadline.setVisibility(View.VISIBLE);
            holder.bannerHeadline.setText(banner.getHeading());
        } else {
            holder.bannerHeadline.setVisibility(View.GONE);
        }
        if (banner.getContent() != null && !banner.getContent().isEmpty()) {
            holder.bannerMessage.setVisibility(View.VISIBLE);
            holder.bannerMessage.setText(banner.getContent().trim());
        } else {
            holder.bannerMessage.setVisibility(View.GONE);
        }

        if (banner.getCaption() != null && !banner.getCaption().isEmpty()) {
            holder.caption.setText(banner.getCaption());
            holder.caption.setVisibility(View.VISIBLE);
            holder.caption.setTag(banner.getCaption());
        } else {
            holder.caption.setVisibility(View.GONE);
        }

        // With a url the learn-more button is shown with the banner's label and position; onClick
        // then chooses between an in-app action and the web view.
        if (banner.getUrl() != null && !banner.getUrl().isEmpty()) {

            holder.learnMore.setVisibility(View.VISIBLE);
            holder.learnMoreLayout.setVisibility(View.VISIBLE);

            holder.learnMore.setText(banner.getUrlLabel());
            holder.learnMore.setTag(position);
            holder.learnMore.setOnClickListener(this);
        } else {
            holder.learnMoreLayout.setVisibility(View.GONE);
            holder.learnMore.setVisibility(View.GONE);
        }

        if (banner.getUserList() != null && !banner.getUserList().isEmpty()) {
            holder.moreUserParent.setVisibility(View.VISIBLE);
            holder.activeSagoonerMessage.setText(banner.getRankLabel());
            holder.moreUserParent.setTag(position);
            holder.moreUserParent.setOnClickListener(this);

            List<UserList> userList = banner.getUserList();
            int secretContributorCount = userList.size();
            // With five or more users, the first five fill contact1 to contact5 and the rest show
            // as "+N". Example: 7 users give "+2"; exactly 5 hide the counter.
            if (userList.size() >= 5) {
                AppHelper.loadAlphabetImage(userList.get(4).getProfileImage(), holder.contact5, userList.get(4).getShortName());
                AppHelper.loadAlphabetImage(userList.get(3).getProfileImage(), holder.contact4, userList.get(3).getShortName());
                AppHelper.loadAlphabetImage(userList.get(2).getProfileImage(), holder.contact3, userList.get(2).getShortName());
                AppHelper.loadAlphabetImage(userList.get(1).getProfileImage(), holder.contact2, userList.get(1).getShortName());
                AppHelper.loadAlphabetImage(userList.get(0).getProfileImage(), holder.contact1, userList.get(0).getShortName());

                holder.contact5.setVisibility(View.VISIBLE);
                holder.contact4.setVisibility(View.VISIBLE);
                holder.contact3.setVisibility(View.VISIBLE);
                holder.contact2.setVisibility(View.VISIBLE);
                holder.contact1.setVisibility(View.VISIBLE);
                if (secretContributorCount == 5) {
                    holder.contactMore.setVisibility(View.GONE);
                } else {
                    int remainingCount = secretContributorCount - 5;
                    holder.contactMore.setVisibility(View.VISIBLE);
                    String moreString = "+" + remainingCount;
                    holder.contactMore.setText(moreString);
                }
            } else {

                holder.contact5.setVisibility(View.GONE);
                holder.contact4.setVisibility(View.GONE);
                holder.contact3.setVisibility(View.GONE);
                holder.contact2.setVisibility(View.GONE);
                holder.contact1.setVisibility(View.GONE);
                holder.contactMore.setVisibility(View.GONE);
                // With fewer than five, the slots are first hidden, then user i (counting from 1)
                // fills slot i, counting down from the last user. Example: 3 users fill contact3,
                // contact2 and contact1 with users 3, 2 and 1; slots 4 and 5 and the counter stay
                // hidden.
                for (int images = secretContributorCount; images > 0; images--) {
                    if (images == 4) {
                        holder.contact4.setVisibility(View.VISIBLE);
                        AppHelper.loadAlphabetImage(userList.get(images - 1).getProfileImage(), holder.contact4, userList.get(images - 1).getShortName());
                    } else if (images == 3) {
                        holder.contact3.setVisibility(View.VISIBLE);
                        AppHelper.loadAlphabetImage(userList.get(images - 1).getProfileImage(), holder.contact3, userList.get(images - 1).getShortName());
                    } else if (images == 2) {
                        holder.contact2.setVisibility(View.VISIBLE);
                        AppHelper.loadAlphabetImage(userList.get(images - 1).getProfileImage(), holder.contact2, userList.get(images - 1).getShortName());
                    } else {
                        holder.contact1.setVisibility(View.VISIBLE);
                        AppHelper.loadAlphabetImage(userList.get(images - 1).getProfileImage(), holder.contact1, userList.get(images - 1).getShortName());
                    }
                }
            }
        } else {
            holder.moreUserParent.setVisibility(View.GONE);
        }
        // A view event is logged on every bind, so a banner scrolled back into view is logged
        // again.
        AnalyticsTracker.trackStoryBannerView("Banner View", banner.getId(), banner.getBannerType(), banner.getHeading(), "");
        holder.closeView.setTag(position);
        holder.closeView.setOnClickListener(this);
    }

    /**
     * Shows the add-photo image instead of the profile image, preferring a local file: if filePath
     * decodes to a bitmap that is shown, otherwise the url is loaded with displayName's initials.
     * BitmapFactory.decodeFile returns null for a missing or unreadable file, which takes the url
     * path.
     */
    public void showFeedImage(ImageViewHolder holder, String url, String filePath, String displayName) {
        holder.profileImage.setVisibility(View.GONE);
        holder.addPhoto.setVisibility(View.VISIBLE);
        if (filePath != null) {
            Bitmap myBitmap = BitmapFactory.decodeFile(filePath);
            if (myBitmap != null) {
                holder.addPhoto.setImageBitmap(myBitmap);
            } else {
                AppHelper.loadAlphabetImage(url, holder.addPhoto, displayName);
            }
        } else {
            AppHelper.loadAlphabetImage(url, holder.addPhoto, displayName);
        }
    }



    public final void bindContactsInvite(ContactsResponseVO contactsResponseVO, ConnectionsInviteHolder inviteHolder, int position) {
        inviteHolder.adapter.setInviteData(contactsResponseVO);
    }
    /**
     * Double tap only adds a like: with no reaction it sets ONE, with one already set it changes
     * nothing, though the analytics event is still sent.
     */
    public final void onDoubleTapLike(int position, Secret secret){
        AnalyticsTracker.trackReactions("DoubleTapLike", "" + ((Secret) items.get(position)).getId());
        lastReaction = secret.getMyReaction();
        if (lastReaction == ReactionType.ZERO.getValue())
            setReaction(position, lastReaction, ReactionType.ONE.getValue());
    }

    /**
     * Hands the topics to the row's PopularTopicAdapter, which was built with this adapter as its
     * TopicListener.
     */
    public final void bindPopularTopics(PopularTopicsVO popularTopicsVO, PopularTopicsViewHolder popularTopicsViewHolder, int position) {
        popularTopicsViewHolder.topicsAdapter.setTopics(popularTopicsVO.getPopularTopics());
    }

    /**
     * The feedback buttons carry the position; onClick removes the card and keeps the answer.
     */
    public final void bindYesNoButtons(SecretVO secretVO, ConfirmHolder notCharger, final int position) {
        notCharger.yesButton.setTag(position);
        notCharger.yesButton.setOnClickListener(this);

        notCharger.notReallyButton.setTag(position);
        notCharger.notReallyButton.setOnClickListener(this);
    }

    /**
     * Chooses one of three content layouts. Url info wins even when images are attached and shows
     * a preview card with host, title, description and image; no attachments shows the text on a
     * colored card; otherwise the first attachment shows with optional text above it. Views of the
     * other layouts are hidden so a recycled row does not mix them.
     */
    public void bindSecretContent(final AnimatedHolder holder, final List<SecretImg> secretImg, ColorCodes colorCodes, final int position, final Secret secret) {
        UrlInfo urlInfo = secret.getUrlInfo();
        int secretSize = secretImg.size();
        if (urlInfo != null) {
            holder.urlPreviewContainer.setVisibility(View.VISIBLE);
            holder.contentWithMedia.setVisibility(View.GONE);
            holder.urlPreviewContainer.setOnClickListener(this);
            holder.urlPreviewContainer.setTag(position);
            holder.contentWithoutMedia.setVisibility(View.GONE);
            holder.secretTextLayout.setVisibility(View.GONE);
            // A play icon marks previews whose original url contains "youtu".
            if (secret.getUrlInfo().getOriginalUrl().contains("youtu") || secret.getUrlInfo().getOriginalUrl().contains("youtube")) {
                holder.playVideoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playVideoIcon.setVisibility(View.GONE);
            }
            if (secret.getContent() != null && !secret.getContent().isEmpty()) {
                holder.contentWithMedia.setVisibility(View.VISIBLE);
                setSecretText(holder.contentWithMedia, secret);
            } else {
                holder.contentWithMedia.setVisibility(View.GONE);
            }
            if (urlInfo.getUrl() != null && !urlInfo.getUrl().isEmpty()) {
                holder.titleText.setVisibility(View.VISIBLE);
                // extractHost shows the site's host, or the whole url when no host can be cut out.
                holder.titleText.setText(extractHost(urlInfo.getUrl()));
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
            if (urlInfo.getTitle() != null && !urlInfo.getTitle().isEmpty()) {
                holder.messageText.setVisibility(View.VISIBLE);
                holder.messageText.setText(urlInfo.getTitle());
            } else {
                holder.messageText.setVisibility(View.GONE);
            }
            if (urlInfo.getDescription() != null && !urlInfo.getDescription().isEmpty()) {
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.descriptionText.setText(urlInfo.getDescription());
            } else {
                holder.descriptionText.setVisibility(View.GONE);
            }
            if (urlInfo.getImage() != null && !urlInfo.getImage().isEmpty()) {
                holder.mediaContainer.setVisibility(View.VISIBLE);
                // Single tap opens the link through onSecretNextTapped; double tap goes through
                // onDoubleTapLike and plays the like animation.
                holder.mediaContainer.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick() {
                        onSecretNextTapped(position);

                    }

                    @Override
                    public void onDoubleClick() {
                        onDoubleTapLike(position, secret);
                        playLoaderAnimation(holder);


                    }

                });
                holder.mediaContainer.setTag(position);
                AppHelper.loadMediaImage(urlInfo.getImage(), urlInfo.getImage(), holder.contentImage);
            } else {
                holder.mediaContainer.setVisibility(View.GONE);
            }


        } else if (secretSize == 0) {
            holder.mediaContainer.setVisibility(View.GONE);
            holder.contentWithMedia.setVisibility(View.GONE);
            holder.urlPreviewContainer.setVisibility(View.GONE);
            holder.contentWithoutMedia.setVisibility(View.VISIBLE);
            holder.secretTextLayout.setVisibility(View.VISIBLE);

            holder.contentWithoutMedia.setOnClickListener(new ClickListener() {

                @Override
                public void onSingleClick() {
                    // While a creator card is open, the first tap on the text only closes it.
                    if (pendingHolder != null) {
                        pendingHolder.userProfileCard.setVisibility(View.GONE);
                        pendingHolder = null;
                    } else {
                        // A link in the color codes is preferred over links found in the text. On
                        // API 26 and above a "youtu" link goes to onTextClick; other links with
                        // "www" or "http" go to onTagClick unless they contain "youtube". Text
                        // without such markers does nothing.
                        String secretUrl = secret.getColorCodes() != null ? secret.getColorCodes().getLink() : null;
                        if (secretUrl != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (secretUrl.contains("youtu") || secretUrl.contains("youtube"))) {
                                listener.onTextClick(secret.getColorCodes().getLink());
                            } else if (secretUrl.contains("www") || secretUrl.contains("http")) {
                                if (!secretUrl.contains("youtu") || !secretUrl.contains("youtube"))
                                    listener.onTagClick(secret.getColorCodes().getLink());
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                                (secret.getContent().contains("youtu") || secret.getContent().contains("youtube"))) {
                            listener.onTextClick(secret.getContent());
                        } else if (secret.getContent().contains("www") || secret.getContent().contains("http")) {
                            if (!secret.getContent().contains("youtu") || !secret.getContent().contains("youtube"))
                                listener.onTagClick(secret.getContent());
                        }
                    }

                }

                @Override
                public void onDoubleClick() {
                    onDoubleTapLike(position, secret);
                    playLoaderAnimation(holder);
                }
            });

            // Read more uses the same routing as the text tap, so its label opens the same link.
            holder.readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (pendingHolder != null) {
                        pendingHolder.userProfileCard.setVisibility(View.GONE);
                        pendingHolder = null;
                    } else {
                        String secretUrl = secret.getColorCodes() != null ? secret.getColorCodes().getLink() : null;
                        if (secretUrl != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (secretUrl.contains("youtu") || secretUrl.contains("youtube"))) {
                                listener.onTextClick(secret.getColorCodes().getLink());
                            } else if (secretUrl.contains("www") || secretUrl.contains("http")) {
                                if (!secretUrl.contains("youtu") || !secretUrl.contains("youtube"))
                                    listener.onTagClick(secret.getColorCodes().getLink());
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                                (secret.getContent().contains("youtu") || secret.getContent().contains("youtube"))) {
                            listener.onTextClick(secret.getContent());
                        } else if (secret.getContent().contains("www") || secret.getContent().contains("http")) {
                            if (!secret.getContent().contains("youtu") || !secret.getContent().contains("youtube"))
                                listener.onTagClick(secret.getContent());
                        }
                    }
                }
            });


            // Builds a gradient from the two color codes. Color.parseColor throws for a malformed
            // or missing color; the exception is caught and the card keeps its previous
            // background.
            if (colorCodes != null && colorCodes.getGradientColor1() != null) {
                int colors[];
                try {
                    colors = new int[]{Color.parseColor(colorCodes.getGradientColor1()), Color.parseColor(colorCodes.getGradientColor2())};
                    AppHelper.GradientShape gradientShape = new AppHelper.GradientShape(colors, 0, 0);
                    holder.secretTextLayout.setBackgroundDrawable(gradientShape);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sets text size, text and links for the text-only card.
            bindSecretText(holder, secret);
        } else {
            holder.mediaContainer.setVisibility(View.VISIBLE);
            holder.urlPreviewContainer.setVisibility(View.GONE);
            holder.contentWithoutMedia.setVisibility(View.GONE);
            holder.secretTextLayout.setVisibility(View.GONE);

            if (secret.getContent() != null && !secret.getContent().isEmpty()) {
                holder.contentWithMedia.setVisibility(View.VISIBLE);
                setSecretText(holder.contentWithMedia, secret);
            } else {
                holder.contentWithMedia.setVisibility(View.GONE);
            }

            // The first attachment's small image is loaded together with its thumbnail; without a
            // small url the thumbnail alone is loaded as a local image.
            String secretImage = secretImg.get(0).getSmall();
            if (secretImage != null && !secretImage.isEmpty()) {
                AppHelper.loadMediaImage(secretImage, secretImg.get(0).getThumbnail(), holder.contentImage);
            } else {
                AppHelper.loadLocalImage(secretImg.get(0).getThumbnail(), holder.contentImage);
            }


            // An attachment type without "image" in it gets the play icon.
            if (secretImg.get(0).getType().contains("image")) {
                holder.playVideoIcon.setVisibility(View.GONE);
            } else {
                holder.playVideoIcon.setVisibility(View.VISIBLE);
            }
            holder.mediaContainer.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick() {
                    onSecretNextTapped(position);
                }

                @Override
                public void onDoubleClick() {
                    onDoubleTapLike(position, secret);
                    playLoaderAnimation(holder);
                }
            });
        }

    }

    /**
     * Footer row thumbnail: a text-only post shows its content on the color-code gradient, a post
     * with attachments shows the first thumbnail. A color parse failure is caught and leaves the
     * old background.
     */
    public void bindSecretImages(final SecretFooterHolder holder, final List<SecretImg> secretImg, ColorCodes colorCodes, final int position, final Secret secret) {
        if (secretImg.size() == 0) {
            holder.secretThumbnail.setVisibility(View.GONE);
            holder.secretContent.setVisibility(View.VISIBLE);

            if (colorCodes != null) {
                if (colorCodes.getGradientColor1() != null) {
                    int colors[];
                    try {
                        colors = new int[]{Color.parseColor(colorCodes.getGradientColor1()), Color.parseColor(colorCodes.getGradientColor2())};
                        AppHelper.GradientShape gradientShape = new AppHelper.GradientShape(colors, 0, 0);
                        holder.secretContent.setBackgroundDrawable(gradientShape);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            holder.secretContent.setVisibility(View.GONE);
            holder.secretThumbnail.setVisibility(View.VISIBLE);
            AppHelper.loadLocalImage(secret.getSecretImg().get(0).getThumbnail(), holder.secretThumbnail);
        }

    }

    /**
     * Binds the preview row of a post being uploaded, using the stored user's name and picture and
     * the stored topic name. A video shows the preview image as background and plays the local
     * video muted and looping; an image is loaded from its local path. The text line shows only
     * when there is text.
     */
    public final void bindMediaUpdate(UpdateMediaStart start, MediaUpdateHolder holder, int position) {
        UserInfo info = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        LogUtils.info("ThumbPreviewData ");
        holder.posterName.setText(info.getFullName());
        holder.topicName.setText(SagoonApplication.getInstance().getPreferenceHelper().getString("save_secret_topic_name"));
        AppHelper.loadImage(info.getProfileImage(), holder.posterImage);
        if (start.getTextMessage() != null) {
            holder.secretContent.setVisibility(View.VISIBLE);
            holder.secretContent.setText(start.getTextMessage());
        } else {
            holder.secretContent.setVisibility(View.GONE);
        }
        // getmIsVideo returns a Boolean that is unboxed here, so a null flag throws
        // NullPointerException.
        holder.thumbPreview.setVisibility(start.getmIsVideo().booleanValue() ? View.GONE : View.VISIBLE);
        holder.videoPreview.setVisibility(start.getmIsVideo().booleanValue() ? View.VISIBLE : View.GONE);
        if (start.getmIsVideo()) {
            ViewGroup.LayoutParams videoParams = holder.videoPreview.getLayoutParams();
            // Video and background get the same mediaSize square so the background covers the
            // video area.
            videoParams.height = videoParams.width = mediaSize;
            holder.videoPreview.setLayoutParams(videoParams);
            ViewGroup.LayoutParams thumbParams = holder.postBackground.getLayoutParams();
            thumbParams.height = thumbParams.width = mediaSize;
            holder.postBackground.setLayoutParams(thumbParams);
            holder.postBackground.setVisibility(View.VISIBLE);
            Glide.with(activity).load(Uri.fromFile(new File(start.getmPreviewMediaPath()))).into(holder.postBackground);
            try {
                // Playback starts only after the player is prepared; a failure to set the path is
                // caught and the row keeps the background image.
                holder.videoPreview.setVideoPath(start.getmLocalMediaPath());
                holder.videoPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // muted looping preview
                        player.setLooping(true);
                        holder.videoPreview.start();
                        player.setVolume(0.0F, 0.0F);
                    }
                });
            } catch (Exception e) {}
        } else {
            holder.postBackground.setVisibility(View.GONE);
            Glide.with(activity).load(Uri.fromFile(new File(start.getmLocalMediaPath()))).into(holder.thumbPreview);
        }
    }

    /**
     * Concatenating with "" turns a null content into the text "null"; callers here use it only
     * when content is non-empty. LinkMovementMethod makes clickable spans in the text respond to
     * taps.
     */
    public final void setSecretContent(TextView view, Secret secret) {
        view.setText("" + secret.getContent());
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Binds the profile header: stats, name, education overlay, mobile line, picture, blocked
     * label, rank, coins column and tagline. The coins column and the own-profile tagline read the
     * stored viewer rather than vo's user, so the coins column follows the viewer's switch even on
     * another user's profile.
     */
    public final void bindProfile(MyProfileInfoVO vo, ImageViewHolder holder, int position) {
        SecretInfo secretInfo = vo.getSecretInfo();
        if (secretInfo != null) {
            holder.postsCount.setText(NumberFormatter.formatCount(secretInfo.getPosts()));
            holder.viewsCount.setText(NumberFormatter.formatCount(secretInfo.getViews()));
            holder.likesCount.setText(NumberFormatter.formatCount(secretInfo.getLikes()));
            holder.coinsCount.setText(NumberFormatter.formatCount(secretInfo.getCoins()));
        }
        UserInfo user = vo.getUser();
        holder.profileName.setText(user.getFullName());
        boolean educationShown = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("profile_view_education");
        // The overlay appears on the viewer's own profile until it is tapped once. The tap shows
        // the stats sheet that bindProfileExtras builds later in this method, hides the overlay
        // and stores the profile_view_education flag so it does not return.
        if (!isOtherUserProfile && !educationShown) {
            showEducation(holder);
            holder.educationLayoutHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDialog.show();
                    hideEducationLayout(holder);
                    SagoonApplication.getInstance().getPreferenceHelper().putBoolean("profile_view_education", true);
                }
            });
        }
        boolean profileSecretApiCall = vo.isProfileSecretApiCall();
        // Once the profile's stories call has returned, the loader opened by the header's
        // constructor is closed, and the empty state shows if the list holds nothing beyond this
        // header (size 1 or less).
        if (profileSecretApiCall) {
            updateProfileItems();
            holder.noStoryView.setVisibility(items.size() > 1 ? View.GONE : View.VISIBLE);
        }
        // The mobile line shows only when the user allows it and has a number; the unverified
        // label follows the viewer's own verification state.
        if (user.getShowMobile() && !TextUtils.isEmpty(user.getMobile())) {
            holder.mobileLayout.setVisibility(View.VISIBLE);
            holder.mobileNo.setText(AppHelper.formatMobile(user));
            if (AppHelper.isMobileVerified()) {
                holder.unverifiedLabel.setVisibility(View.GONE);
            } else {
                holder.unverifiedLabel.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mobileLayout.setVisibility(View.GONE);
            holder.mobileNo.setText(AppHelper.formatMobile(user));
        }
        try {
            // The first branch needs userId null and a default image of 0; every other case takes
            // the second, which titles the screen with the phonebook name and calls
            // updateEditVisibility with userId == null. An exception is logged under the SMACK tag
            // and the rest of the bind continues.
            if (userId == null && user.getDefaultImage().intValue() == 0) {
                isDefaultImage = true;
                loadProfileImage(holder, user.getProfileImage(), user.getLocalpath(), user.getShortName());
                secretView.setTitle(activity.getString(R.string.profile_title));
            } else {
                loadProfileImage(holder, user.getProfileImage(), user.getLocalpath(), user.getShortName());
                updateEditVisibility(holder, userId == null);
                secretView.setTitle(user.getPhonebookName());
            }
        } catch (Exception e) {
            Log.e("SMACK", e.getMessage());
        }
        bindAccountStatus(user, holder);
        bindRank(user, holder);
        holder.profileImage.setTag(Integer.valueOf(position));
        holder.profileImage.setOnClickListener(this);
        holder.addPhoto.setTag(Integer.valueOf(position));
        holder.addPhoto.setOnClickListener(this);
        holder.tagline.setTag(Integer.valueOf(position));
        UserInfo info = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        boolean coinsEnabled = info.isSwitchStateValue() != null && info.isSwitchStateValue();
        if (coinsEnabled) {
            holder.coinsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.coinsLayout.setVisibility(View.GONE);
        }
        // the remaining stat columns widen when the coins column is hidden
        LinearLayout.LayoutParams viewsParams = (LinearLayout.LayoutParams) holder.viewsLayout.getLayoutParams();
        // Example: with coins shown the four columns weigh 1 each, 4 in total; with coins hidden
        // the three remaining weigh 1.33 each, about 4 again, so they spread over the freed width.
        viewsParams.weight = coinsEnabled ? 1.0F : 1.33F;
        holder.viewsLayout.setLayoutParams(viewsParams);
        LinearLayout.LayoutParams likesParams = (LinearLayout.LayoutParams) holder.likesLayout.getLayoutParams();
        likesParams.weight = coinsEnabled ? 1.0F : 1.33F;
        holder.likesLayout.setLayoutParams(likesParams);
        LinearLayout.LayoutParams postsParams = (LinearLayout.LayoutParams) holder.postsLayout.getLayoutParams();
        postsParams.weight = !coinsEnabled ? 1.33F : 1.0F;
        holder.postsLayout.setLayoutParams(postsParams);
        String tagline = info.getTagline();
        // On the viewer's own profile the tagline comes from the stored user: an existing one
        // opens onUserClick with it, an empty one shows a prompt with an edit icon that calls
        // onLinkClick. On another profile the user's tagline is shown plain, or hidden when empty.
        if (!isOtherUserProfile) {
            holder.profileViewsDetail.setTag(Integer.valueOf(position));
            holder.profileViewsDetail.setOnClickListener(this);
            bindProfileExtras(vo);
            holder.tagline.setVisibility(View.VISIBLE);
            if (tagline != null && !tagline.isEmpty()) {
                holder.tagline.setText(tagline);
                holder.tagline.setTextColor(ContextCompat.getColor(activity, R.color.color_757575));
                holder.tagline.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tagline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SecretFeedAdapter.this.listener.onUserClick(tagline);
                    }
                });
            } else {
                holder.tagline.setText(SagoonApplication.getAppContext().getString(R.string.tv_tagline_title));
                holder.tagline.setTextColor(ContextCompat.getColor(activity, R.color.blue_4440c7));
                holder.tagline.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mode_edit_black_16dp, 0, 0, 0);
                holder.tagline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SecretFeedAdapter.this.listener.onLinkClick(tagline);
                        AnalyticsTracker.trackUserLocationAction("Profile_Settings", "My Profile Screen", "Add Tagline Clicked",
                                SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                    }
                });
            }
        } else if (user.getTagline() != null && !user.getTagline().isEmpty()) {
            holder.tagline.setVisibility(View.VISIBLE);
            holder.tagline.setText(user.getTagline());
        } else {
            holder.tagline.setVisibility(View.GONE);
        }
        // This replaces the listener set on the views row above, so taps show the stats sheet
        // directly and do nothing while it has not been built.
        holder.profileViewsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        });
    }

    /**
     * Picks a text size by content length, then sets the text and links. Example: 150 characters
     * fall in 91 to 190 and use heading5; 90 or fewer use heading4, more than 190 heading6. A null
     * content throws on length().
     */
    public final void bindSecretText(AnimatedHolder holder, Secret secret) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        String content = secret.getContent();
        // smaller text style for longer content
        if (content.length() <= 90) {
            holder.contentWithoutMedia.setTextAppearance(activity, R.style.heading4);
        } else if (content.length() > 90 && content.length() <= 190) {
            holder.contentWithoutMedia.setTextAppearance(activity, R.style.heading5);
        } else {
            holder.contentWithoutMedia.setTextAppearance(activity, R.style.heading6);
        }
        holder.contentWithoutMedia.setText(buildContentSpan(holder, secret));
        holder.contentWithoutMedia.setMovementMethod(LinkMovementMethod.getInstance());
        // linkifyText replaces the text just set with a spanned copy; if it fails, the text set
        // above stays.
        highlightLinks(secret.getContent(), holder.contentWithoutMedia);
    }

    /**
     * Binds a post row in a fixed order: padding and recycled-state reset, topic name, date,
     * header, read-more, content layout, reaction icon and last comment, counts, sharer line,
     * reaction bar state, trending label, then click listeners.
     */
    public final void bindSecret(Secret secret, AnimatedHolder holder, int position) {
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.dp_12);
        if (addBottomPadding) {
            holder.parentStoriesView.setPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
        } else {
            holder.parentStoriesView.setPadding(0, dimensionPixelSize, 0, 0);
        }
        resetHolder(holder);
        // The topic name is looked up in the post's topics, then in the cached topic map keyed by
        // the id as a string. On a miss the label is blanked and a background thread requests the
        // topic, whose reply is cached and redraws this position. A null or non-positive id shows
        // the default topic title.
        if (secret.getTopic_id() != null && secret.getTopic_id().intValue() > 0) {
            String topicName = AppHelper.getTopicName(secret.getTopics(), secret.getTopic_id());
            if (!topicName.isEmpty()) {
                holder.topicName.setText(topicName);
            } else {
                HashMap topics = SagoonApplication.getInstance().getPreferenceHelper().getTopicMap();
                if (topics != null && topics.containsKey("" + secret.getTopic_id())) {
                    holder.topicName.setText(((Topic) topics.get("" + secret.getTopic_id())).getTopic());
                } else {
                    holder.topicName.setText("");
                    // topic not cached yet, look it up off the main thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            fetchTopicDetail(position, secret.getTopic_id());
                        }
                    }).start();
                }
            }
        } else {
            holder.topicName.setText(activity.getResources().getString(R.string.default_topic_title));
        }
        holder.postDate.setText(DateTimeUtils.timeAgo(secret.getTimestamp()));
        bindSecretHeader(secret, holder, position);
        bindContent(holder, secret);
        bindSecretImage(holder, secret.getSecretImg(), secret.getColorCodes(), position, secret);
        bindSecretActions(secret, holder, position);
        holder.shareCount.setVisibility(View.VISIBLE);
        // A count above 1 gets " Shares"; 0 and 1 get " Share".
        holder.shareCount.setText(new StringBuilder().append(NumberFormatter.formatCount(secret.getSharedCount().intValue()))
                .append(secret.getSharedCount().intValue() > 1 ? " Shares" : " Share").toString());
        if (SagoonApplication.getInstance().getPreferenceHelper().getUserInfo() != null) {
            UserInfo info = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            AppHelper.loadImageWithInitials(info.getProfileImage(), holder.postedByImage2, info.getShortName());
        }
        // A count above 1 gets the plural views string; 0 and 1 the singular.
        if (secret.getUserViewCount().intValue() > 1) {
            holder.viewCount.setText(NumberFormatter.formatCount(secret.getUserViewCount().intValue()) + activity.getResources().getString(R.string.views));
        } else {
            holder.viewCount.setText(NumberFormatter.formatCount(secret.getUserViewCount().intValue()) + activity.getResources().getString(R.string.view));
        }
        SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        bindShareInfo(holder, secret, position);
        resetReactions(holder);
        // The long-press flag stored on the post decides whether the reaction bar or the like,
        // views and share row shows, so the choice survives rebinding.
        if (secret.isShowReactionsLayout()) {
            setReactionsVisibility(holder, View.VISIBLE, View.GONE);
        } else {
            setReactionsVisibility(holder, View.GONE, View.VISIBLE);
        }
        bindTrending(secret, holder);
        bindClickListeners(holder, position, secret);
        // The flag is cleared before the task starts, so only the first post row bound after it
        // was set runs PreviewTask.
        if (shouldRunPreviewTask) {
            shouldRunPreviewTask = false;
            new PreviewTask(holder, null).execute(new Void[0]);
        }
    }

    /**
     * Rank type 0 hides badge and caption; types 1, 2 and 3 pick the stroke and badge drawables
     * and show the label. Another non-zero type shows badge and caption with whatever drawables
     * and text the recycled row had.
     */
    public final void bindRank(UserInfo info, ImageViewHolder holder) {
        Rank rank = info.getRank();
        holder.starShowView.setVisibility(rank.getType() == 0 ? View.GONE : View.VISIBLE);
        holder.profileCaption.setVisibility(rank.getType() != 0 ? View.VISIBLE : View.GONE);
        if (rank.getType() == 1) {
            holder.outerLine.setBackground(activity.getDrawable(R.drawable.active_sagooner_stroke));
            holder.starShowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_badge_active));
            holder.profileCaption.setText(rank.getLabel());
        } else if (rank.getType() == 2) {
            holder.outerLine.setBackground(activity.getDrawable(R.drawable.star_sagooner_stroke));
            holder.starShowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_badge_star));
            holder.profileCaption.setText(rank.getLabel());
        } else if (rank.getType() == 3) {
            holder.outerLine.setBackground(activity.getDrawable(R.drawable.super_star_sagooner_stroke));
            holder.starShowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_badge_super_star));
            holder.profileCaption.setText(rank.getLabel());
        }
    }

    /**
     * Binds the news card to one headline: the stored show position when it lies between 1 and
     * size - 1, else 0, which is written back. Example: a stored 5 with 3 headlines resets to 0. A
     * tap resets the selected position to 0, logs the first headline and opens the news screen.
     */
    public final void bindNewsHeadline(HeaderHolder holder, int position) {
        TopNewsHeadlinesVO news = (TopNewsHeadlinesVO) items.get(position);
        holder.lastUpdatedText.setText(news.getUpdated_label());
        int index;
        if (NewsPrefs.getNewsShowPosition() > 0 && NewsPrefs.getNewsShowPosition() < news.getHeadlines().size()) {
            index = NewsPrefs.getNewsShowPosition();
        } else {
            NewsPrefs.setNewsShowPosition(0);
            index = 0;
        }
        Secret secret = ((Headline) news.getHeadlines().get(index)).getSecret();
        // With a thumbnail the image shows over a dark gradient; without one the background is
        // plain black.
        if (((Headline) news.getHeadlines().get(index)).getThumbnail() != null
                && !((Headline) news.getHeadlines().get(index)).getThumbnail().isEmpty()) {
            Glide.with(activity).load(((Headline) news.getHeadlines().get(index)).getThumbnail()).into(holder.newsImage);
            holder.newsImage.setVisibility(View.VISIBLE);
            holder.newsBackground.setBackground(activity.getResources().getDrawable(R.drawable.news_black_gradient_bg));
        } else {
            holder.newsBackground.setBackgroundColor(activity.getResources().getColor(R.color.black));
        }
        if (news.getLabel() != null && !news.getLabel().isEmpty()) {
            holder.headingText.setText(news.getLabel());
        }
        // The headline's Secret must carry url info; the link and title lines hide when their text
        // is empty.
        if (secret.getUrlInfo().getUrl() != null && !secret.getUrlInfo().getUrl().isEmpty()) {
            holder.webLinkText.setVisibility(View.VISIBLE);
            holder.webLinkText.setText(secret.getUrlInfo().getUrl());
        } else {
            holder.webLinkText.setVisibility(View.GONE);
        }
        if (secret.getUrlInfo().getTitle() != null && !secret.getUrlInfo().getTitle().isEmpty()) {
            holder.newsTitle.setVisibility(View.VISIBLE);
            holder.newsTitle.setText(secret.getUrlInfo().getTitle());
        } else {
            holder.newsTitle.setVisibility(View.GONE);
        }
        if (news.getSponsored_label() != null && !news.getSponsored_label().isEmpty()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.sponsoredByLabel.setText(news.getSponsored_label());
            holder.sponsoredByText.setText(news.getSponsored().getName());
            AppHelper.loadRoundImage(news.getSponsored().getProfile_image(), holder.sponsoredIcon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                news.setSelectedPosition(0);
                try {
                    Headline headline = (Headline) news.getHeadlines().get(0);
                    AnalyticsTracker.trackNewsIndexAction("News_headline_opened", "Dashboard Screen",
                            headline.getSecret() != null ? headline.getSecret().getId() : "0", 0,
                            news.getHeadlines().size());
                } catch (Exception e) {}
                SecretFeedAdapter.this.listener.onNewsClicked();
            }
        });
        // The progress segments are rebuilt on each bind from the stored position and progress.
        bindNewsProgress(holder, news);
    }

    /**
     * Draws the creator's rank into pendingHolder's card, which must be set. A null rank leaves
     * the card's rank line as it was. Type 1 uses the animated badge; types 2 and 3 the star
     * badges.
     */
    public final void updateRank(Rank rank) {
        if (rank == null) {
            return;
        }
        pendingHolder.rankText.setVisibility(rank.getType() == 0 ? View.GONE : View.VISIBLE);
        pendingHolder.rankImage.setVisibility(rank.getType() != 0 ? View.VISIBLE : View.GONE);
        if (rank.getType() == 1) {
            pendingHolder.rankImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_badge_active_animated));
            pendingHolder.rankText.setText(rank.getLabel());
        } else if (rank.getType() == 2) {
            pendingHolder.rankImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_badge_star));
            pendingHolder.rankText.setText(rank.getLabel());
        } else if (rank.getType() == 3) {
            pendingHolder.rankImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_badge_super_star));
            pendingHolder.rankText.setText(rank.getLabel());
        }
    }

    /**
     * Binds a trending footer row with the content, a "cities, countries, views" line and the
     * time; each count uses the singular string at exactly 1 and the formatted plural otherwise.
     * The thumbnail tap goes to onClick with the position.
     */
    public final void bindMySecret(Secret secret, SecretFooterHolder holder, int position) {
        holder.secretContent.setText(secret.getContent());
        holder.citiesCountriesViews.setText(formatCities(secret.getCityCount().intValue()) + ", "
                + formatCountries(secret.getCountryCount().intValue()) + ", "
                + formatViews(secret.getUserViewCount().intValue()));
        holder.yourPost.setText(secret.getTime());
        bindContent(holder, secret);
        bindFooterImage(holder, secret.getSecretImg(), secret.getColorCodes(), position, secret);
        holder.secretThumbnail.setTag(Integer.valueOf(position));
        holder.secretThumbnail.setOnClickListener(this);
    }

    public final void bindNewsProgress(HeaderHolder holder, TopNewsHeadlinesVO news) {
        // An exception stops the loop and leaves the segments built so far.
        try {
            holder.progressBar.removeAllViews();
            // One weight unit per headline gives each segment an equal share of the width.
            holder.progressBar.setWeightSum(news.getHeadlines().size());
            // one progress segment per headline
            for (int i = 0; i < news.getHeadlines().size(); i++) {
                ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2, 1.0F);
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Screens taller than 1800 pixels get 2dp bars, others 4dp.
                if (metrics.heightPixels > 1800) {
                    params.height = (int) AppHelper.dpToPx(2.0F, activity);
                } else {
                    params.height = (int) AppHelper.dpToPx(4.0F, activity);
                }
                params.leftMargin = (int) AppHelper.dpToPx(4.0F, activity);
                bar.setLayoutParams(params);
                // Bars before the stored position are full, the bar at it shows the stored
                // progress when positive, later bars stay empty. Example: 4 headlines, position 2
                // and progress 40 give 100, 100, 40 and 0.
                if (i < NewsPrefs.getNewsShowPosition()) {
                    bar.setProgress(100);
                } else if (i == NewsPrefs.getNewsShowPosition() && NewsPrefs.getNewsShowProgress() > 0) {
                    bar.setProgress(NewsPrefs.getNewsShowProgress());
                }
                bar.getIndeterminateDrawable()
                        .setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                bar.getProgressDrawable()
                        .setColorFilter(activity.getResources().getColor(R.color.black_f5f5f5), PorterDuff.Mode.SRC_IN);
                holder.progressBar.addView(bar);
                new ProgressBarHolder().setProgressBar(bar);
            }
        } catch (Exception e) {}
    }

    /**
     * A scroll update is only considered while the stored scroll count is below the last media
     * index. trackScroll is called only when the new last-visible value differs from lastPosition,
     * the last tracked one.
     */
    public final void bindTrendingVideos(TrendingVideosHolder holder, final int position) {
        // Gives the row its videos and adds a scroll listener. The listener reads the element
        // again at each state change, so it checks the list as it is at scroll time.
        if (items.get(position) instanceof TrendingVideosVO) {
            holder.adapter.setTrendingVideos(((TrendingVideosVO) items.get(position)));
        }

        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // The scroll state goes to the listener before the tracking checks.
                listener.onTrendingScrollStateChanged(newState);

                if (items.get(position) instanceof TrendingVideosVO)
                    if (selectedPosition
                            < ((TrendingVideosVO) items.get(position)).getMedia().size() - 1) {
                        selectedPosition = layoutManager.findLastVisibleItemPosition();
                        if (lastPosition != selectedPosition) {
                            trackScroll(lastPosition, selectedPosition, ((TrendingVideosVO) items.get(position)));
                        }
                    }
            }
        });
    }


    /**
     * Shows the trending label for a post or footer row. Post rows map the label to three kinds,
     * "ON FIRE" to "On fire", "BLAZING" to "Blazing" and any other non-empty label to "Hot", with
     * colors from countryId's palette. Footer rows show the label as received, with the background
     * and text colors carried in Trending, which Color.parseColor must be able to read.
     */
    public final void bindTrendingLabel(RecyclerView.ViewHolder holder, Secret secret) {
        Trending trending = secret.getTrending();
        if (holder instanceof AnimatedHolder) {
            // An empty label hides the tag on post rows; when the tag shows, the topic name is
            // capped at 136dp so both fit.
            if (!TextUtils.isEmpty(trending.getLabel())) {
                ((AnimatedHolder) holder).trendingLabel.setVisibility(View.VISIBLE);
                ((AnimatedHolder) holder).topicName.setMaxWidth((int) AppHelper.dpToPx(136, SagoonApplication.getAppContext()));
                // countryId 0 selects the plain palette, and any other value selects the "_global"
                // palette.
                int currentColor = countryId == 0
                        ? R.color.hot_background_color : R.color.hot_background_color_global;
                int currentTextColor = countryId == 0
                        ? R.color.hot_text_color : R.color.hot_text_color_global;
                String typeLabel = "Hot";
                if (trending.getLabel().equalsIgnoreCase("ON FIRE")) {
                    currentColor = countryId == 0
                            ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                    currentTextColor = countryId == 0
                            ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                    typeLabel = "On fire";
                } else if (trending.getLabel().equalsIgnoreCase("BLAZING")) {
                    currentColor = countryId == 0
                            ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                    currentTextColor = countryId == 0
                            ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                    typeLabel = "Blazing";
                }

                ((AnimatedHolder) holder).trendingLabel.setText(typeLabel);

                tintBackground(((AnimatedHolder) holder).trendingLabel, activity.getResources().getColor(currentColor));

                ((AnimatedHolder) holder).trendingLabel.setTextColor(activity.getResources().getColor(currentTextColor));
            } else ((AnimatedHolder) holder).trendingLabel.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(trending.getLabel())) {
            ((SecretFooterHolder) holder).trendingType.setText(trending.getLabel());
            tintBackground(((SecretFooterHolder) holder).trendingType,
                    Color.parseColor(trending.getColorCode()));
            ((SecretFooterHolder) holder).trendingType.setTextColor(Color.parseColor(trending.getFontColor()));
        } else ((SecretFooterHolder) holder).trendingType.setVisibility(View.GONE);
    }

    public final boolean isUrl(String content) {
        Pattern p = Pattern.compile("(?i)^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
        Matcher m = p.matcher(content);
        return m.find();
    }


    public final void dismissJoinDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Example: a scroll from video 2 to video 5 logs "2_5" and stores 5 as the next starting
     * point.
     */
    public final void trackScroll(int from, int to, TrendingVideosVO videosVO) {
        AnalyticsTracker.trackTrendingVideoLocation("Scroll_on_dashboard",
                String.valueOf(from) + "_" + String.valueOf(to));

        lastPosition = to;
    }


    /**
     * With network, starts a LoadTask in save mode (shareWith false) for the post in
     * currentHolder.
     */
    public void loadFeed(int pageNumber) {
        if (AppHelper.checkNetworkConnected(true)) {
            LoadTask loadTask = new LoadTask(false);
            loadTask.execute();
        }
    }

    /**
     * Configures the preview web view: images, JavaScript, DOM storage, geolocation and content
     * access, and from Lollipop on mixed content in compatibility mode, which lets a secure page
     * load some insecure subresources. webView, footerLayout and scrollView must already point at
     * the open sheet.
     */
    public final void setupWebView() {
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
                             @Override
                             public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                 super.onPageStarted(view, url, favicon);

                                 // Once the page starts, the placeholder is hidden and the web
                                 // view's scroll container shown.
                                 footerLayout.setVisibility(View.GONE);
                                 scrollView.setVisibility(View.VISIBLE);
                             }

                             @Override
                             public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                 // Errors show a toast with the WebView's description; the page
                                 // area stays as WebView left it.
                                 Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                 // mailto links leave the app through openLink; other urls load in
                                 // the same view. Returning true tells WebView the load has been
                                 // dealt with here.
                                 if (url.startsWith("mailto:")) {
                                     openLink(url);
                                 } else view.loadUrl(url);
                                 return true;
                             }

                             @Override
                             public void onPageFinished(WebView view, String url) {
                             }
                         }
        );
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Maps each element's class to a view type; the instanceof checks run before the final cast,
     * so the listed classes do not reach it. What is left is cast to Secret: a secret type equal
     * to FeedType.TRENDING, ignoring case, gives 3 (trending footer row), anything else 1 (post
     * row), and a null element also gives 1. An unlisted class makes the cast throw
     * ClassCastException.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof MyProfileInfoVO) {
            return 2;
        } else if (items.get(position) instanceof PopularTopicsVO) {
            return 4;
        } else if (items.get(position) instanceof SecretVO) {
            return MORE_SPECS_VIEW;
        } else if (items.get(position) instanceof ContactsResponseVO) {
            return 6;
        } else if (items.get(position) instanceof Banner) {
            return 7;
        } else if (items.get(position) instanceof UpdateMediaStart) {
            return ONE_COMMENT_VIEW;
        } else if (items.get(position) instanceof TrendingVideosVO) {
            return TRENDING_VIDEOS_VIEW;
        } else if (items.get(position) instanceof TopNewsHeadlinesVO) {
            return TRENDING_STORIES_VIEW;
        } else if (items.get(position) instanceof StoriesHeaderVO) {
            return STORY_HEADER_VIEW;
        } else if ((Secret) items.get(position) != null
                && ((Secret) items.get(position)).getSecretType()
                .equalsIgnoreCase(FeedType.TRENDING.getValue())) {
            return 3;
        } else return 1;

    }


    /**
     * Replaces label's text with a copy of txt in which web links and phone numbers are
     * underlined, colored and clickable. Web matches without "www" or "http", and matches
     * containing "youtube", are left plain; a link tap goes to onTagClick and a number tap opens
     * the dialer through ACTION_DIAL, which does not place the call. An exception leaves the
     * label's text unchanged.
     */
    public final void linkifyText(final String txt, TextView label) {
        try {
            ArrayList<String> links = new ArrayList<>();

            Matcher m = Patterns.WEB_URL.matcher(txt);
            Matcher p = Patterns.PHONE.matcher(txt);
            Pattern emailPattern = Pattern.compile("[a-zA-Z0-9][a-zA-Z0-9_.]*@[a-zA-Z0-9]+([.][a-zA-Z]+)+");
            Matcher emailMatcher = emailPattern.matcher(txt);

            final SpannableString content = new SpannableString(txt);

            while (m.find()) {
                final String url = m.group();

                if (url.contains("www") || url.contains("http")) {
                } else {
                    continue;
                }
                if (url.contains("youtu")) {
                    if (url.contains("youtube")) {
                        continue;
                    }
                }

                // The span starts at the first occurrence of the match in txt.
                int start = txt.indexOf(url);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        if (url.contains("www") || url.contains("http")) {
                        } else {
                            return;
                        }
                        if (url.contains("youtu")) {
                            if (url.contains("youtube")) {
                                return;
                            }
                        }

                        listener.onTagClick(url);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);

                        ds.setColor(SagoonApplication.getAppContext().getResources().
                                getColor(R.color.blue_4440c7));
                    }
                };
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at
                // its edges.
                content.setSpan(clickableSpan, start, start + url.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            while (p.find()) {
                final String phone = p.group();
                int start = txt.indexOf(phone);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        Uri number = Uri.parse("tel:" + phone);
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                        activity.startActivity(callIntent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);

                        ds.setColor(
                                SagoonApplication.getAppContext().getResources().
                                        getColor(R.color.blue_4440c7)
                        );
                    }
                };
                content.setSpan(clickableSpan, start, start + phone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            label.setText(content);
        } catch (Exception e) {
        }
    }


    /**
     * Shares the post in currentHolder's row through ShareHelper with its id, content, thumbnail
     * and url. LoadTask calls it with null, null and the saved file path, so shortUrl2 carries the
     * file on that path.
     */
    public final void shareSecret(ShareWithModel shareWithModel, String shortUrl, String shortUrl2) {
        int position = currentHolder.getLayoutPosition();
        String thumbnail = ((Secret) items.get(position)).getThumbnail();

        ShareHelper.shareProfileLink(activity, shareWithModel, "share_type_secret",
                ScreenType.SECRET_DETAIL_SCREEN.getValue() + "",
                ((Secret) items.get(position)).getId(), ((Secret) items.get(position)).getContent(),
                thumbnail, ((Secret) items.get(position)).getUrl(), shortUrl, shortUrl2);


    }

    /**
     * Removes the element at itemPosition and redraws the list; position is first passed to
     * secretView.showTopicResult, and the feedback taps pass the answer value in it. Offline
     * nothing is removed.
     */
    public final void removeItem(final int itemPosition, int position) {
        if (AppHelper.checkNetworkConnected(true)) {
            secretView.showTopicResult(position, null);
            items.remove(itemPosition);
            notifyDataSetChanged();
        }
    }

    /**
     * With network, starts a LoadTask in share mode (shareWith true) for currentHolder's post.
     */
    public void refreshFeed() {
        if (AppHelper.checkNetworkConnected(true)) {
            LoadTask loadTask = new LoadTask(true);
            loadTask.execute();
        }
    }

    /**
     * Exactly 1 gives 1 plus the singular string; any other count, 0 included, the formatted count
     * plus the plural.
     */
    public final String countryLabel(int count) {
        if (count == 1)
            return count + activity.getResources().getString(R.string.country);
        else
            return NumberFormatter.formatCount(count) +
                    activity.getResources().getString(R.string.countries);
    }

    /**
     * Shows the post's last comment with author, time, text and avatar, plus a "more comments"
     * link. Returns false when a comment is shown and true when the post has no comments, in which
     * case the line is hidden.
     */
    public boolean bindComments(AnimatedHolder holder, Secret secret, int currentPosition) {
        boolean allReplied;

        if (secret.getCommentCount() > 0 && secret.getComments().size() > 0) {
            holder.oneLineCommentLayout.setVisibility(View.VISIBLE);
            allReplied = false;

            int lastCommentIdx = secret.getComments().size() - 1;
            TaggedUserInfo user = secret.getComments().get(lastCommentIdx).getUserInfo();
            holder.commentBy.setText(user.getFullName());

            holder.commentDate.setText(DateTimeUtils.timeAgo(
                    secret.getComments().get(lastCommentIdx).getAddedOn()));

            NewComment comment = secret.getComments().get(lastCommentIdx);

            // Tagged users get the first name stored for them in the loaded contacts, written into
            // the TagUser objects; users not found keep the name they came with.
            if (comment.getTagUser() != null && !comment.getTagUser().isEmpty()) {
                for (TagUser tu : comment.getTagUser()) {
                    for (ContactVO contactVO : ContactRoomTasks.contacts) {
                        if (tu.getId().equals(contactVO.getUserId())) {
                            if (contactVO.getFirstName() != null && !contactVO.getFirstName().isEmpty())
                                tu.setName(contactVO.getFirstName());
                        }
                    }
                }

                String content = comment.getContent();

                // Each placeholder is swapped for a name, then each name becomes a tappable
                // mention at its first occurrence. Example: "hi {{user:42}}" with tag 42 named
                // "Name" becomes "hi Name" with spans over characters 3 to 7.
                for (TagUser tu : comment.getTagUser()) {
                    content = content.replace(userTagPlaceholder(tu.getId()), tu.getName());
                }

                SpannableString ss = new SpannableString(content);
                for (TagUser tu : comment.getTagUser()) {
                    int idx = content.indexOf(tu.getName());
                    if (idx >= 0) {
                        ss.setSpan(new MentionSpan(tu.getId(), activity),
                                idx, idx + tu.getName().length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The mention colour depends on countryId: 0 uses one blue and any other
                        // value the lighter blue.
                        ss.setSpan(new ForegroundColorSpan(activity.getResources().
                                        getColor(countryId == 0 ? R.color.blue_4440C7 : R.color.blue_A4A6EA)),
                                idx, idx + tu.getName().length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                holder.commentContent.setText(ss);
                holder.commentContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.commentContent.setText(comment.getContent());
            }

            // Example: 2 comments give "1 more comment", 5 give "4 more comments"; with 1 the link
            // is hidden.
            holder.moreComments.setVisibility(
                    (secret.getCommentCount() > 1) ? View.VISIBLE : View.GONE
            );
            if (secret.getCommentCount() == 2) {
                holder.moreComments.setText(secret.getCommentCount() - 1 + " more comment");
            } else {
                String label = NumberFormatter.formatCount(secret.getCommentCount() - 1) + " more comments";
                holder.moreComments.setText(label);
            }

            AppHelper.loadAlphabetImage(user.getProfileImage(), holder.commentByImage, user.getShortName());
        } else {
            holder.oneLineCommentLayout.setVisibility(View.GONE);
            allReplied = true;
        }
        return allReplied;
    }

    /**
     * Phone shown on the creator card: the viewer's own number for the viewer's posts, else the
     * first loaded contact with the creator's id and a non-empty raw number, else "".
     */
    public final String getContactPhone(CreatedBy createdBy) {
        String phone = "";

        UserInfo user = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (createdBy.getId() == user.getUserId()) {
            return user.getMobile();
        }

        for (ContactVO contactVO : ContactRoomTasks.contacts)
            if (String.valueOf(createdBy.getId()).equals(contactVO.getUserId())) {
                if (contactVO.getRawInput() != null && !contactVO.getRawInput().isEmpty()) {
                    phone = contactVO.getRawInput();
                    break;
                }
            }

        return phone;
    }

    /**
     * With network, secretView shows the count for the position.
     */
    public final void updateCount(int position) {
        if (AppHelper.checkNetworkConnected(true)) {
            secretView.showCount(position);
        }
    }

    public final void setBlockedVisibility(UserInfo user, ImageViewHolder holder) {
        if (user.isBlocked()) {
            holder.blockedLabel.setVisibility(View.VISIBLE);
        } else {
            holder.blockedLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The first visibility goes to the reaction bar, the second to the like, views and share row.
     */
    public final void setActionVisibility(AnimatedHolder holder, int visibility,
                                          int contactsSelectVisibility) {
        holder.reactionsLayout.setVisibility(visibility);
        holder.reactionsTractionShareRow.setVisibility(contactsSelectVisibility);
    }

    /**
     * Cuts the host out of an http or https url: 8 characters (scheme and ://) are dropped for
     * https, 7 for http, and the text up to the next slash is kept. Without a slash after the host
     * the substring end is -1, the StringIndexOutOfBoundsException is caught and the whole url is
     * returned, as it is for other schemes.
     */
    public final String extractHost(String url) {
        try {
            if (url.startsWith("https")) {
                String host = url.substring(8);
                return host.substring(0, host.indexOf("/"));
            } else if (url.startsWith("http")) {
                String host = url.substring(7);
                return host.substring(0, host.indexOf("/"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * Opens the creator card on pendingHolder and fills name, picture, rank and phone; a null
     * secret shows the card without filling it. A tap on the card closes it and opens the profile
     * of postId, which the posted-by tap set to the creator's id.
     */
    public final void bindCreator(final Secret secret) {
        pendingHolder.userProfileCard.setVisibility(View.VISIBLE);
        if (secret != null) {
            pendingHolder.userName.setText(secret.getCreatedBy().getFull_name());

            AppHelper.loadAlphabetImage(secret.getCreatedBy().getProfileImage(),
                    pendingHolder.profilePicImage,
                    secret.getCreatedBy().getShortName());

            bindSideRank(secret.getRank());

            String phone = getContactPhone(secret.getCreatedBy());
            // The phone line hides when getContactPhone finds nothing.
            if (!phone.isEmpty()) {
                pendingHolder.userMobile.setText(phone);
                pendingHolder.userMobile.setVisibility(View.VISIBLE);
            } else pendingHolder.userMobile.setVisibility(View.GONE);
        }

        pendingHolder.userProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingHolder.userProfileCard != null) {
                    pendingHolder.userProfileCard.setVisibility(View.GONE);
                }

                openUserProfile(postId);

                AnalyticsTracker.trackNavigation(analyticsScreen, "Other User Profile Screen",
                        "Navigate To Other User Profile Screen", secret.getId() + "", "",
                        postId);
            }
        });
    }

    /**
     * Example: id "42" gives "{{user:42}}", the form bindComments replaces in comment text.
     */
    public final String userTagPlaceholder(String id) {
        return USER_SPECS_TAG.replace("#", id);
    }

    /**
     * After a 2 s delay the education overlay fades in over 500 ms and is kept in overlayLayout.
     * The Handler is new and tied to the calling thread's looper, so removeHandlerCallbacks does
     * not cancel this delay.
     */
    public final void fadeInView(final ImageViewHolder holder) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ViewPropertyAnimator keeps its listener between runs, so clearing it below stops
                // a listener left by hideEducationLayout from hiding the overlay when this fade
                // ends.
                overlayLayout = holder.educationLayoutHolder;
                // Alpha is set to 0 before the view becomes visible so it does not flash at full
                // opacity.
                holder.educationLayoutHolder.setAlpha(0f);
                holder.educationLayoutHolder.setVisibility(View.VISIBLE);

                // Animate the content view to 100% opacity, and clear any animation listener
                holder.educationLayoutHolder.animate()
                        .alpha(1f)
                        .setDuration(500L)
                        .setListener(null);
            }
        }, 2000L);
    }

  /**
   * Binds by type. Profile, banner, trending footer, popular topics, feedback and contacts rows
   * return early; post, upload preview, trending videos and news rows, and types without a branch
   * such as 11, fall through to the verification prompt.
   */
  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    int viewType = getItemViewType(position);

    if (viewType == IMAGE_VIEW_TYPE) {
      bindProfile((MyProfileInfoVO) items.get(position), (SecretFeedAdapter.ImageViewHolder) holder, position);
      return;
    } else if (viewType == BANNER_TYPE) {
      if (items.get(position) != null && items.get(position) instanceof Banner) {
        bindBanner((Banner) items.get(position), (SecretFeedAdapter.BannerHolder) holder, position);
      }
      return;
    } else if (viewType == FOOTER_TYPE) {
      bindCitySecret((Secret) items.get(position), (SecretFeedAdapter.SecretFooterHolder) holder, position);
      return;
    } else if (viewType == POPULAR_TOPICS_TYPE) {
      bindPopularTopics((PopularTopicsVO) items.get(position), (SecretFeedAdapter.PopularTopicsViewHolder) holder, position);
      return;
    } else if (viewType == FEEDBACK_TYPE) {
      bindYesNoButtons((SecretVO) items.get(position), (SecretFeedAdapter.ConfirmHolder) holder, position);
      return;
    } else if (viewType == CONTACT_VIEW_TYPE) {
      bindContactsInvite((ContactsResponseVO) items.get(position), (SecretFeedAdapter.ConnectionsInviteHolder) holder, position);
      return;
    } else if (viewType == HEADER_TYPE) {
      if (((Secret) items.get(position)) != null) {
        bindSecretCard((Secret) items.get(position), (SecretFeedAdapter.AnimatedHolder) holder, position);
      }
    } else if (viewType == MEDIA_UPDATE_PROGRESS_TYPE) {
      if (((UpdateMediaStart) items.get(position)) != null) {
        bindThumbPreview((UpdateMediaStart) items.get(position), (SecretFeedAdapter.MediaUpdateHolder) holder, position);
      }
    } else if (viewType == TRENDING_VIDEOS_TYPE) {
      if (items.get(position) != null && items.get(position) instanceof TrendingVideosVO
              && ((TrendingVideosVO) items.get(position)) != null) {
        bindTrendingVideos((SecretFeedAdapter.TrendingVideosHolder) holder, position);
      }
    } else if (viewType == TOP_NEWS_HEADLINES) {
      if (((TopNewsHeadlinesVO) items.get(position)) != null) {
        bindNewsHeadline((SecretFeedAdapter.HeaderHolder) holder, position);
      }
    }
    // Example: for a viewer without a verified mobile, a post row bound at position 4 opens the
    // sheet with the source "Home page scroll", again on each such bind; a banner there returned
    // early and does not.
    if (!AppHelper.isMobileVerified() && position == 4) {
      AppHelper.showVerifyNumberSheet(activity,"Home page scroll");
    }

  }

  /**
   * Shared click handler; with a null or empty list taps do nothing. The row position comes from
   * keyed tags for the comment avatar, comment name and banner image, is not read for the share
   * button and posted-by area whose tags are holders, and is the plain tag cast to int for the
   * rest. An open creator card then takes the tap: the posted-by area closes it, any other view
   * closes it and stops.
   */
  @Override
  public void onClick(View view) {
    if (items != null && items.size() != 0) {
      int position = 0;
      if (view.getId() == R.id.iv_comment_by) {
        position = (int) view.getTag(R.id.iv_comment_by);
      } else if (view.getId() == R.id.tv_comment_by) {
        position = (int) view.getTag(R.id.tv_comment_by);
      } else if (view.getId() == R.id.banner_image_id) {
        position = (int) view.getTag(R.id.banner_image_id);
      } else {
        if (view.getId() != R.id.ll_share_secret && view.getId() != R.id.rl_posted_by) {
          position = ((int) view.getTag());
        }
      }

      if (view.getId() == R.id.rl_posted_by) {
        if (pendingHolder != null && pendingHolder.userProfileCard.getVisibility() == View.VISIBLE) {
          pendingHolder.userProfileCard.setVisibility(View.GONE);
          return;
        }
      } else {
        if (pendingHolder != null) {
          pendingHolder.userProfileCard.setVisibility(View.GONE);
          pendingHolder = null;
          return;
        }
      }

      switch (view.getId()) {
        // Profile image tap: a verified, not blocked viewer triggers secretView.setLoading with
        // the refresh flag; unverified viewers are sent to verification.
        case R.id.add_profile:
          if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
              AppHelper.showDisabledAccountPopup(activity);
              break;
            }
            secretView.setLoading(isRefreshing);
          } else {
            if (feedCallbacks != null) {
              feedCallbacks.requestMobileVerification();
            }
          }
          break;
        // The reaction bar's close icon clears the post's flag and redraws, bringing back the
        // like, views and share row.
        case R.id.iv_close_reaction_layout:
          ((Secret) items.get(position)).setShowReactionsLayout(false);
          notifyItem(position);

          break;
        case R.id.reaction_fullview_container:
          ((Secret) items.get(position)).setFullReactionViewRequest(false);
          notifyItem(position);

          break;
        case R.id.rl_reaction_container:
          ((Secret) items.get(position)).setFullReactionViewRequest(true);
          notifyItem(position);

          break;
        // Same like toggle as the first reaction icon's own listener, without the animation: a set
        // reaction is removed, none becomes ONE. The position is read from the tag again before
        // use.
        case R.id.ll_my_reaction:
          AnalyticsTracker.trackReactions("Like", "" + ((Secret) items.get(position)).getId());
          position = ((int) view.getTag());
          Secret secretItem = (Secret) items.get(position);
          lastReaction = secretItem.getMyReaction();
          if (lastReaction != ReactionType.ZERO.getValue()) {
            setReaction(position, lastReaction, ReactionType.ZERO.getValue());
          } else {
            setReaction(position, lastReaction, ReactionType.ONE.getValue());
          }
          final boolean hadReaction = lastReaction != ReactionType.ZERO.getValue();
          logReaction(secretItem.getId(), hadReaction ? ReactionType.ZERO.getValue() : ReactionType.ONE.getValue(), hadReaction);
          break;
        // Reaction bar icons move the post to that reaction through applyReactionChange, which
        // also closes the bar.
        case R.id.iv_reaction1:
          updateReaction(position, ReactionType.ONE.getValue());
          break;
        case R.id.iv_reaction2:
          updateReaction(position, ReactionType.TWO.getValue());
          break;
        case R.id.iv_reaction3:
          updateReaction(position, ReactionType.THREE.getValue());
          break;
        case R.id.iv_reaction4:
          updateReaction(position, ReactionType.FOUR.getValue());
          break;
        case R.id.iv_reaction5:
          updateReaction(position, ReactionType.FIVE.getValue());
          break;
        case R.id.rl_secret_trending:
          listener.onItemClick(position);
          break;
        case R.id.rl_more_comments:
          listener.onToggle(position, false);
          break;
        case R.id.ll_tv_secret_views:
          listener.onFollowClick(position);
          break;
        case R.id.tv_shared_others:
          listener.onHideClick(position);
          break;
        case R.id.ll_profile_views_detail_ctl:
          shareDialog.show();
          break;
        // Profile picture tap: a ranked user (type not 0) opens the achievements view through
        // onProfileClick, an unranked one shows the picture full screen.
        case R.id.civ_add_photo:
          MyProfileInfoVO profile = (MyProfileInfoVO) items.get(position);
          Rank rank = profile.getUser().getRank();
          if (rank.getType() != 0) {
            AnalyticsTracker.trackAchievement("Visit Profile Achievement Screen", profile.getUser().getUserId() + "", rank.getType(), AppHelper.getRankTitle(rank.getType()));
            listener.onProfileClick(profile, screenWidth, isOtherUserProfile);
          } else {
            openProfileMedia(position);
          }

          break;
        case R.id.iv_cross:
          removeTopic(position);
          break;
        case R.id.iv_down_arrow:
          if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
              AppHelper.showDisabledAccountPopup(activity);
              break;
            }
            listener.onSecretMenuClick(view, position, (Secret) items.get(position));
          } else {
            if (feedCallbacks != null) {
              feedCallbacks.requestMobileVerification();
            }
          }

          break;
        case R.id.tv_comment_by:
          Secret secret = (Secret) items.get(position);
          String secretId = secret.getId();
          // The last comment's author is the one shown in the row, so that id is stored in postId
          // and its profile opened.
          postId = secret.getComments().get(secret.getComments().size() - 1).getUserInfo().getId() + "";
          openUserProfile(postId);
          AnalyticsTracker.trackNavigation(analyticsScreen, "Comment View Screen", "Navigate To Comment View", secretId + "", "", "");
          break;
        case R.id.iv_comment_by:
          secret = (Secret) items.get(position);
          secretId = secret.getId();
          postId = secret.getComments().get(secret.getComments().size() - 1).getUserInfo().getId() + "";
          openUserProfile(postId);
          AnalyticsTracker.trackNavigation(analyticsScreen, "Comment View Screen", "Navigate To Comment View", secretId + "", "", "");
          break;
        // Sharing needs a verified, not blocked viewer. The holder from the tag becomes
        // currentHolder and the share options sheet receives this adapter as its ShareCallback.
        case R.id.ll_share_secret:
          if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
              AppHelper.showDisabledAccountPopup(activity);
              break;
            }
            SecretFeedAdapter.AnimatedHolder holder = (SecretFeedAdapter.AnimatedHolder) view.getTag();
            currentHolder = holder;
            AppHelper.showShareOptions(activity, this);
          } else {
            if (feedCallbacks != null) {
              feedCallbacks.requestMobileVerification();
            }
          }
          break;
        // Stores the holder as pendingHolder and the creator's id in postId; the card opens only
        // when the post does not hide its identity, while pendingHolder is set in both cases.
        case R.id.rl_posted_by:
          SecretFeedAdapter.AnimatedHolder secretHolder = (SecretFeedAdapter.AnimatedHolder) view.getTag();
          pendingHolder = secretHolder;

          Secret secretDetailVO = (Secret) items.get(secretHolder.getAdapterPosition());
          postId = secretDetailVO != null ? secretDetailVO.getCreatedBy().getId() + "" : "";
          if (secretDetailVO != null && !((Secret) items.get(secretHolder.getAdapterPosition())).getHideIdentity()) {
            bindCreator((Secret) items.get(secretHolder.getAdapterPosition()));
          }
          break;
        case R.id.rl_parent_topic:
          openTopicDetail((Secret) items.get(position));
          break;
        // A trending topic card opens its topic and is then removed from the list through
        // removeTopic, which needs network.
        case R.id.rl_parent_trending_topic_card:
          int topicPosition = (int) view.getTag();
          onTopicSelected((Topic) items.get(topicPosition));
          removeTopic(topicPosition);
          break;
        case R.id.url_preview_container:
          onSecretNextTapped(position);
          break;
        // Closing a banner adds its id to the stored set of dismissed banners, removes it from the
        // list, tells the listener through onReportClick and logs the close. A missing stored set
        // is started empty.
        case R.id.close_view_id:
          Banner banner = (Banner) items.get(position);
          HashSet<String> keys = SagoonApplication.getInstance().getPreferenceHelper().getDismissedBannerIds();
          if (keys == null) {
            keys = new HashSet<>();
            keys.add(banner.getId() + "");
          } else {
            keys.add(banner.getId() + "");
          }
          SagoonApplication.getInstance().getPreferenceHelper().setDismissedBannerIds(keys);
          items.remove(position);
          notifyDataSetChanged();
          listener.onReportClick(banner.getId());
          AnalyticsTracker.trackStoryBannerView("Close", banner.getId(), banner.getBannerType(), banner.getHeading(), "");

          break;
        case R.id.banner_image_id:
          banner = (Banner) items.get(position);
          AppHelper.openWebView(activity, banner.getSecondaryUrl());
          break;
        case R.id.more_user_parent_id:
         banner = (Banner) items.get(position);
          showBannerUsers(position);
          AnalyticsTracker.trackStoryBannerView("Tap on Sagooner", banner.getId(), banner.getBannerType(), banner.getHeading(), "");
          break;
        case R.id.learn_more_id:
          banner = (Banner) items.get(position);
          // Internal actions map a name to a screen or callback; an unlisted name only logs the
          // event. TopicDetail and SecretDetail parse the object id with Integer.parseInt, which
          // throws NumberFormatException for a non-numeric id. External banners open their url in
          // the web view.
          if (banner.isUrlActionInternal()) {
            AnalyticsTracker.trackStoryBannerView(banner.getUrlActionName(), banner.getId(), banner.getBannerType(), banner.getHeading(), banner.getUrl());
            String name = banner.getUrlActionName();
            if (name.equals("SmartCard") || name.equals("EarnSmartCoins") ||  name.equals("MyGiftPanel")|| name.equals("RedeemPanel") ||
                    name.equals("MyGiftRedeemedPanel") ||  name.equals("MyGiftReceivedPanel") || name.equals("MyGiftSentPanel")) {
              Bundle bundle = new Bundle();
              bundle.putString("push_action", name);
              bundle.putString("object_action", banner.getObjectId());
              feedCallbacks.handlePushAction(bundle);
            } else if (name.equals("TopicDetail")) {
              Bundle bundle = new Bundle();
              bundle.putInt("topicid", Integer.parseInt(banner.getObjectId()));
              ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, bundle, false);
            } else if (name.equals("ReferAndEarn")) {
              ScreenNavigator.getInstance().openScreen(ScreenType.INVITE_PEOPLE);
            } else if (name.equals("VerifyNow")) {
              if (!AppHelper.isMobileVerified()) {
                feedCallbacks.requestMobileVerification();
              }
            } else if (name.equals("MyCircle")) {
              ScreenNavigator.getInstance().openScreen(ScreenType.MY_CONNECTIONS);
            } else if (name.equals("InvitePanel")) {
              Bundle bundle = new Bundle();
              bundle.putBoolean("is_invite_panel", true);
              ScreenNavigator.getInstance().openScreenWithData(ScreenType.MY_CONNECTIONS, bundle, false);
            } else if (name.equals("Compose")) {
              ScreenNavigator.getInstance().openScreenWithData(ScreenType.COMPOSE_ACTIVITY, null, false);
            } else if (name.equals("GlobalView") || name.equals("GlobalViewCountry")) {
              feedCallbacks.openGlobalView();
            } else if (name.equals("Profile")) {
              feedCallbacks.openProfile();
            } else if (name.equals("TopicPanel")) {
              ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_ACTIVITY, null, false);
            } else if (name.equals("Settings")) {
              ScreenNavigator.getInstance().openScreen(ScreenType.SETTINGS_ACTIVITY);
            } else if (name.equals("UpdateApp")) {
              // UpdateApp opens the store listing for this app's package name through ACTION_VIEW.
              final String appPackageName = SagoonApplication.getInstance().getApplicationContext().getPackageName();
              LogUtils.debug("appupdate package name=" + appPackageName);
              Intent intent = new Intent();
              intent.setAction(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("market://details?id=" + appPackageName));
              activity.startActivity(intent);
            }
            else if (name.equals("OtherProfilePage")) {
              Bundle bundle = new Bundle();
              bundle.putString("user_id", banner.getObjectId());
              ScreenNavigator.getInstance().openScreenWithData(ScreenType.PROFILE_ACTIVITY, bundle, false);
            }
            else if(name.equals("SecretDetail")){
              Bundle bundle = new Bundle();
              bundle.putInt("secretid", Integer.parseInt(banner.getObjectId()));
              ScreenNavigator.getInstance().openScreenWithData(ScreenType.SECRET_DETAIL_SCREEN, bundle, false);
            }
          } else {
            AppHelper.openWebView(activity, banner.getUrl());
            AnalyticsTracker.trackStoryBannerView("Tap on Link", banner.getId(), banner.getBannerType(), banner.getHeading(), banner.getUrl());
          }

          break;
        // Feedback answers remove the card, passing the answer to secretView, keep the answer in
        // selectedValue and log it.
        case R.id.bt_yes:
          position = (int) view.getTag();
          removeItem(position, FeedbackAnswer.ENJOYING.getValue());
          applyFeedback(FeedbackAnswer.ENJOYING.getValue());
          AnalyticsTracker.trackEnjoyingSagoon("Yes");
          break;

        case R.id.bt_not_really:
          position = (int) view.getTag();
          removeItem(position, FeedbackAnswer.NOT_ENJOYING.getValue());
          applyFeedback(FeedbackAnswer.NOT_ENJOYING.getValue());
          AnalyticsTracker.trackEnjoyingSagoon("Not Really");
          break;
      }
    }
  }

  /**
   * Inflates the row for a type; a number without its own branch, 1 included, gets the post row
   * layout.
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
    if (viewType == IMAGE_VIEW_TYPE) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_frg_view, parent, false);
      return new SecretFeedAdapter.ImageViewHolder(itemView);
    } else if (viewType == BANNER_TYPE) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_story, parent, false);
      return new SecretFeedAdapter.BannerHolder(itemView);
    } else if (viewType == FOOTER_TYPE) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_trending_story, parent, false);
      return new SecretFeedAdapter.SecretFooterHolder(itemView);
    } else if (viewType == POPULAR_TOPICS_TYPE) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_topic_view, parent, false);
      return new SecretFeedAdapter.PopularTopicsViewHolder(itemView);
    } else if (viewType == FEEDBACK_TYPE) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_feedback, parent, false);
      return new SecretFeedAdapter.ConfirmHolder(itemView);
    } else if (viewType == CONTACT_VIEW_TYPE) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_stories_connections_invite, parent, false);
      return new SecretFeedAdapter.ConnectionsInviteHolder(itemView);
    } else if (viewType == MEDIA_UPDATE_PROGRESS_TYPE) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_thumb_preview_layout, parent, false);
      return new SecretFeedAdapter.MediaUpdateHolder(itemView);
    } else if (viewType == TRENDING_VIDEOS_TYPE) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_videos, parent, false);
      return new SecretFeedAdapter.TrendingVideosHolder(itemView);
    } else if (viewType == TOP_NEWS_HEADLINES) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_news_headlines_view, parent, false);
      return new SecretFeedAdapter.HeaderHolder(itemView);
    } else if (viewType == EMPTY_PLACEHOLDER) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_heading_view, parent, false);
      return new SecretFeedAdapter.EmptyViewHolder(itemView);
    } else {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_stories, parent, false);
      return new SecretFeedAdapter.AnimatedHolder(itemView);
    }
  }

  /**
   * 1 gives the singular view string, any other count the formatted plural.
   */
  public final String formatViewCount(int viewCount) {
    if (viewCount == 1) {
      return viewCount + activity.getResources().getString(R.string.view);
    } else {
      return NumberFormatter.formatCount(viewCount) + activity.getResources().getString(R.string.views);
    }
  }

  /**
   * Reached from the trending topic card tap and through the TopicListener given to the popular
   * topics row; logs the tap and opens the topic listing.
   */
  @Override
  public void onTopicSelected(Topic topic) {
    AnalyticsTracker.trackPopularTopic("Tap", topic.getTopic(), topic.getId());
    openTopicListing(topic.getId(), topic.getTopic());
  }

  // Asks the user before granting a geolocation request coming from page content
  public class FeedWebChromeClient extends WebChromeClient {
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
      new AlertDialog.Builder(activity)
              .setMessage(origin + " wants to use your location")
              .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // The final false asks WebView not to keep this answer beyond the current
                  // request.
                  callback.invoke(origin, true, false);
                }
              })
              .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  callback.invoke(origin, false, false);
                }
              })
              .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                  // Back or outside dismissal counts as a refusal, so the page still receives an
                  // answer.
                  callback.invoke(origin, false, false);
                }
              })
              .show();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
    }
  }

  /**
   * Horizontal trending videos row; its adapter receives countryId (through getFeedType) and the
   * anchor view at creation.
   */
  public class TrendingVideosHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public TrendingVideosAdapter adapter;

    public TrendingVideosHolder(View view) {
      super(view);

      recyclerView = view.findViewById(R.id.rv_trending_videos);
      LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setItemAnimator(new DefaultItemAnimator());

      adapter = new TrendingVideosAdapter(activity, anchorView, getFeedType());
      recyclerView.setAdapter(adapter);
    }
  }
  /**
   * Horizontal popular topics row; passing SecretFeedAdapter.this as the listener sends topic taps
   * to onTopicSelected.
   */
  public class PopularTopicsViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView topicsRecycler;
    public final PopularTopicAdapter topicsAdapter;

    public PopularTopicsViewHolder(View view) {
      super(view);

      topicsRecycler = view.findViewById(R.id.rv_popular_topics);
      LinearLayoutManager topicsLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
      topicsRecycler.setLayoutManager(topicsLayoutManager);
      topicsRecycler.setItemAnimator(new DefaultItemAnimator());

      topicsAdapter = new PopularTopicAdapter(activity, SecretFeedAdapter.this);
      topicsRecycler.setAdapter(topicsAdapter);

    }
  }
  /**
   * Feedback card whose yes and not-really buttons are handled in onClick.
   */
  public class ConfirmHolder extends RecyclerView.ViewHolder {

    public final Button yesButton;
    public final Button notReallyButton;

    public ConfirmHolder(View view) {
      super(view);
      yesButton = view.findViewById(R.id.bt_yes);
      notReallyButton = view.findViewById(R.id.bt_not_really);
    }
  }

    /**
     * News headline card; progressBar is the container that bindNewsProgress fills with one bar
     * per headline.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView lastUpdatedText, newsTitle, sponsoredByLabel, sponsoredByText, headingText, webLinkText;
        public ImageView sponsoredIcon, newsImage;
        public RelativeLayout newsBackground, sponsoredLayout;
        public LinearLayout progressBar;

        public HeaderHolder(View v) {
            super(v);
            webLinkText = v.findViewById(R.id.tv_web_link);
            newsTitle = v.findViewById(R.id.tv_news_title);
            lastUpdatedText = v.findViewById(R.id.tv_last_updated);
            sponsoredByLabel = v.findViewById(R.id.tv_sponsored_by_label);
            sponsoredByText = v.findViewById(R.id.tv_sponsored_by);
            headingText = v.findViewById(R.id.tv_heading);
            sponsoredIcon = v.findViewById(R.id.iv_sponsored);
            newsImage = v.findViewById(R.id.iv_news_image);
            newsBackground = v.findViewById(R.id.rl_news_bg);
            sponsoredLayout = v.findViewById(R.id.rl_sponsored);
            progressBar = v.findViewById(R.id.ll_progress_bar);


        }

    }

    public final String getCitiesText(int cityCount) {
        return cityCount == 1 ? cityCount + activity.getResources().getString(R.string.city)
                : NumberFormatter.formatCount(cityCount) + activity.getResources().getString(R.string.cities);
    }

    /**
     * removeCallbacksAndMessages with a null token clears every pending callback and message of
     * this handler.
     */
    public void removeHandlerCallbacks() {
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The creator name is the first name alone when the last name is empty, else "first last"; a
     * null secret leaves the row as it was.
     */
    public final void bindPostedBy(Secret secret, AnimatedHolder holder, int position) {
        if (secret != null) {
            if (TextUtils.isEmpty(secret.getCreatedBy().getLastName())) {
                holder.postedByName.setText(secret.getCreatedBy().getFirstName());
            } else {
                String fullName = secret.getCreatedBy().getFirstName() + " " + secret.getCreatedBy().getLastName();
                holder.postedByName.setText(fullName);
            }
            AppHelper.loadProfileImage(secret.getCreatedBy().getProfileImage(), holder.postedByImage,
                    secret.getCreatedBy().getShortName());
        }
    }

    // Fades the education layout out and removes it once the fade ends
    public final void hideEducationLayout(ImageViewHolder holder) {
        // The view becomes GONE only when the fade ends, so a cancelled fade leaves it visible at
        // its current alpha.
        if (holder.educationLayoutHolder != null) {
            holder.educationLayoutHolder.animate().alpha(0.0F).setDuration(500L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    holder.educationLayoutHolder.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationRepeat(Animator animator) {}

                @Override
                public void onAnimationStart(Animator animator) {}
            });
        }
    }

    /**
     * Receives the share target picked in the options sheet and tells the listener through
     * onCommentClick with the row position. A post with url info is shared as a link built from
     * content and url. Otherwise LoadTask renders the post to a file in share mode, which needs
     * WRITE_EXTERNAL_STORAGE: without it the permission is requested with request code 10 and
     * nothing is shared on this call.
     */
    @Override
    public void onShareWith(ShareWithModel shareWithModel, String packageName) {
        int pos = currentHolder.getLayoutPosition();
        listener.onCommentClick(currentHolder.getLayoutPosition());
        if (((Secret) items.get(pos)).getUrlInfo() != null) {
            ShareHelper.shareExternalLink(activity, ((Secret) items.get(pos)).getContent(), ((Secret) items.get(pos)).getUrl());
        } else {
            if (ContextCompat.checkSelfPermission(SagoonApplication.getAppContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(SagoonApplication.getAppContext(),
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // request storage permission
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10);
                }
            } else {
                if (AppHelper.checkNetworkConnected(true)) {
                    LoadTask loadTask = new LoadTask(true);
                    loadTask.execute();
                }
            }

        }
    }

    /**
     * Applies a pick from the reaction bar: the post's current reaction becomes lastReaction and
     * the old value for applyReactionChange.
     */
    public final void onReactionSelected(int position, int newReaction) {
        lastReaction = ((Secret) items.get(position)).getMyReaction();
        applyReactionChange(position, lastReaction, newReaction);
    }

    /**
     * Replaces the list reference and redraws one row; the reaction paths pass the same list back
     * in.
     */
    public void updateItemAt(List<Object> newItems, int position) {
        items = newItems;
        notifyItemChanged(position);
    }

    /**
     * Shows who shared the post: the first sharer's name padded with spaces and the time, and with
     * two or more sharers "and N others" where N is the rest. Example: 3 sharers give " 2 " plus
     * the others string. No sharers hide the line.
     */
    public final void bindSharedBy(Secret secret, AnimatedHolder holder, int position) {
        if (secret.getSharedBy() != null && secret.getSharedBy().size() > 0) {
            holder.sharedByRow.setVisibility(View.VISIBLE);
            SharedBy by = (SharedBy) secret.getSharedBy().get(0);
            String sharedByName = TextUtils.isEmpty(by.getLastName()) ? " " + by.getFirstName() + " "
                    : " " + by.getFirstName() + " " + by.getLastName();
            holder.sharedByPersonName.setText(sharedByName);
            holder.sharedByPersonName.setVisibility(View.VISIBLE);
            holder.sharedByTime.setText(by.getTime());
            if (secret.getSharedBy().size() >= 2) {
                holder.andText.setVisibility(View.VISIBLE);
                holder.sharedOthers.setVisibility(View.VISIBLE);
                holder.sharedOthers.setText(" " + NumberFormatter.formatCount(secret.getSharedBy().size() - 1) + " "
                        + activity.getResources().getString(R.string.others));
            } else {
                holder.andText.setVisibility(View.GONE);
                holder.sharedOthers.setVisibility(View.GONE);
            }
        } else {
            holder.sharedByRow.setVisibility(View.GONE);
        }
    }

    // Caches the received topic and refreshes its row
    public final void onTopicDetailReceived(Object response, int position) {
        try {
            lock.lock();
            TopicDetailByIdVO vo = (TopicDetailByIdVO) response;
            // Only a success status is cached; other replies leave the row blank.
            if (vo.getStatus() == ResultCode.SUCCESS.getValue()) {
                HashMap<String, Topic> topicMap = SagoonApplication.getInstance().getPreferenceHelper().getTopicMap();
                if (topicMap == null) {
                    topicMap = new HashMap<>();
                }
                topicMap.put(vo.getTopicId(), vo.getTopic());
                SagoonApplication.getInstance().getPreferenceHelper().saveTopicMap(topicMap);
                // notifyItemChanged is posted to the UI thread because RecyclerView changes must
                // happen there and the reply may arrive on another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SecretFeedAdapter.this.notifyItemChanged(position);
                    }
                });
            }
        } finally {
            // Unlocking in finally releases the lock even when the cast or the map save throws.
            lock.unlock();
        }
    }

    @Override
    public void onFlagChanged(boolean isEnabled) {
        // Not required here
    }

    /**
     * In-app share of currentHolder's post through onShareClick.
     */
    @Override
    public void onShareInApp() {
        listener.onShareClick(currentHolder.getLayoutPosition());
    }

    /**
     * Closes the open creator card and forgets its row; a card that is not visible leaves
     * pendingHolder set.
     */
    public void hideUserProfileCard() {
        AnimatedHolder holder = pendingHolder;
        if (holder != null && holder.userProfileCard.getVisibility() == View.VISIBLE) {
            pendingHolder.userProfileCard.setVisibility(View.GONE);
            pendingHolder = null;
        }
    }

    /**
     * Replaces the list and redraws it. After a refresh the first element must be a
     * MyProfileInfoVO: if its user has a rank the rank screen opens, and isRefreshing is cleared
     * so later updates do not open it again.
     */
    public void setProfileItems(List<Object> newItems, String type) {
        items = newItems;
        notifyDataSetChanged();
        if (isRefreshing) {
            isRefreshing = false;
            MyProfileInfoVO vo = (MyProfileInfoVO) newItems.get(0);
            if (vo.getUser().getRank().getType() != 0) {
                listener.onProfileClick(vo, screenWidth, isOtherUserProfile);
            }
        }
    }

    /**
     * true shows the profile image and hides add-photo; false only makes add-photo visible,
     * leaving the profile image as it was.
     */
    public void showEducationState(ImageViewHolder holder, boolean show) {
        if (show) {
            holder.profileImage.setVisibility(View.VISIBLE);
            holder.addPhoto.setVisibility(View.GONE);
        } else {
            holder.addPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the list, stores the filter flag and post id, and redraws every row.
     */
    public void setFilteredItems(List<Object> newItems, boolean filtered, String postId) {
        items = newItems;
        this.filtered = filtered;
        this.postId = postId;
        notifyDataSetChanged();
    }

    /**
     * The adapter's countryId is sent with the request. Failures are ignored, so the row keeps
     * its old data.
     */
    public final void fetchTopicDetail(int position, int topicId) {
        TopicDetailByIdPO po = new TopicDetailByIdPO();
        po.setTopic_id(topicId);
        po.setCountry_id(countryId);
        ApiClients.mainRepositoryFactory().getTopicDetailById(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // Hands the reply and the row position captured at bind time to
                // onTopicDetailReceived.
                onTopicDetailReceived(response, position);
            }

            @Override
            public void onFailure(Object response) {}
        }, po);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setItems(List<Object> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    // The enter animation shows the reactions layout, the exit animation brings back the share layout
    public final void initReactionAnimations(AnimatedHolder holder) {
        // New animation objects are loaded on each bind so their end listeners act on this holder;
        // they are configured here, not started.
        holder.fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_bottom);
        holder.fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.exit_to_bottom);
        holder.fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                holder.reactionsLayout.setVisibility(View.VISIBLE);
                holder.reactionsTractionShareRow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
        holder.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                holder.reactionsLayout.setVisibility(View.GONE);
                holder.reactionsTractionShareRow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final void loadWebUrl(String url) {
        if (webView != null) {
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                url = "http://" + url;
            }
            if (isUrl(url)) {
                webView.loadUrl(url);
            } else {
                webView.loadData(url, "text/html", "utf-8");
            }
        }
    }

    /**
     * secretView is told before the removal, while the list still holds the Topic at that
     * position; offline nothing changes.
     */
    public final void removeTopic(int position) {
        if (AppHelper.checkNetworkConnected(true)) {
            secretView.onTopicRemoved((Topic) items.get(position));
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    // Updates the local reaction counters before notifying the listener
    public final void updateReactionCount(int position, int oldReaction, int newReaction) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        Secret secret = (Secret) items.get(position);
        Reaction reaction = secret.getReaction();
        ReactionType one = ReactionType.ONE;
        // Adding ONE raises the total and the like count without looking at oldReaction; the
        // callers here ask for ONE only when the post had no reaction. Example: old ZERO to ONE
        // gives total +1 and like count +1.
        if (newReaction == one.getValue()) {
            secret.setTotalReaction(secret.getTotalReaction().intValue() + 1);
            secret.setShowReactionsLayout(false);
            secret.setMyReaction(one.getValue());
            reaction.setReactionOneCount(reaction.getReactionOneCount() + 1);
        } else {
            ReactionType zero = ReactionType.ZERO;
            // Removing lowers the total and the old reaction's counter. Example: old THREE to ZERO
            // gives three -1 and total -1. Any other newReaction changes no counter but is still
            // redrawn and reported.
            if (newReaction == zero.getValue()) {
                secret.setMyReaction(zero.getValue());
                secret.setTotalReaction(secret.getTotalReaction().intValue() - 1);
                if (oldReaction == one.getValue()) {
                    reaction.setReactionOneCount(reaction.getReactionOneCount() - 1);
                } else if (oldReaction == ReactionType.TWO.getValue()) {
                    reaction.setReactionTwoCount(reaction.getReactionTwoCount() - 1);
                } else if (oldReaction == ReactionType.THREE.getValue()) {
                    reaction.setReactionThreeCount(reaction.getReactionThreeCount() - 1);
                } else if (oldReaction == ReactionType.FOUR.getValue()) {
                    reaction.setReactionFourCount(reaction.getReactionFourCount() - 1);
                } else if (oldReaction == ReactionType.FIVE.getValue()) {
                    reaction.setReactionFiveCount(reaction.getReactionFiveCount() - 1);
                } else if (oldReaction == ReactionType.SIX.getValue()) {
                    reaction.setReactionSixCount(reaction.getReactionSixCount() - 1);
                }
            }
        }
        updateItemAt(items, position);
        listener.onRangeChanged(position, oldReaction, newReaction);
    }

    /**
     * The position is the id, so an element's id changes when earlier elements are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Analytics name for a reaction number 1 to 7, with the revert prefix when asked; any other
     * number, 0 included, gives "".
     */
    public final String getReactionEventName(int reactionType, boolean revert) {
        String eventName;
        switch (reactionType) {
            case 1:
                eventName = revert ? "Revert Like" : "Like";
                break;
            case 2:
                eventName = revert ? "Revert laugh" : "Laugh";
                break;
            case 3:
                eventName = revert ? "Revert love" : "Love";
                break;
            case 4:
                eventName = revert ? "Revert Tear" : "Tear";
                break;
            case 5:
                eventName = revert ? "Revert angry" : "Angry";
                break;
            case 6:
                eventName = revert ? "Revert okay" : "Okay";
                break;
            case 7:
                eventName = revert ? "Revert smash" : "Smash";
                break;
            default:
                eventName = "";
                break;
        }
        return eventName;
    }


    /**
     * Renders the post in currentHolder's row to a file off the main thread; shareWith is passed
     * to the download helpers and picks the cache or media file for text posts. Share mode hands
     * the file to shareSecret in onPostExecute, save mode shows a success or failure toast. An
     * exception ends the work with saveSuccess false.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {

        public boolean saveSuccess = false, shareWith;
        public String mFilePath, mediaType;

        public LoadTask(boolean shareWith) {
            this.shareWith = shareWith;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                int pos = currentHolder.getLayoutPosition();
                if (((Secret) items.get(pos)).getSecretImg().size() > 0) {
                    Bitmap imageBitmap1 = null, imageBitmap2 = null;
                    // Image posts download the first attachment's thumbnail; video posts download
                    // the first attachment's url; text-only posts capture the text view.
                    if (((Secret) items.get(pos)).getSecretImg().get(0).getType().contains("image")) {
                        mFilePath = AppHelper.downloadImage(((Secret) items.get(pos)).getSecretImg().get(0).getThumbnail(), shareWith);
                        if (mFilePath != null) {
                            imageBitmap1 = BitmapFactory.decodeFile(mFilePath);
                            saveSuccess = imageBitmap1 != null;
                            if (((Secret) items.get(pos)).getContent() != null && !((Secret) items.get(pos)).getContent().isEmpty()) {
                                // The text view's drawing cache, enabled in AnimatedHolder's
                                // constructor, gives the rendered text as a bitmap that
                                // mergeShareImage combines with the image.
                                imageBitmap2 = currentHolder.contentWithMedia.getDrawingCache();
                            }
                        }
                        mediaType = "image";
                    } else {
                        String videoUrl = ((Secret) items.get(pos)).getSecretImg().get(0).getUrl();
                        if (videoUrl != null) {
                            mFilePath = AppHelper.downloadVideo(videoUrl, shareWith);
                            saveSuccess = mFilePath != null;
                        }
                        mediaType = "video";
                    }
                    if (imageBitmap1 != null) {
                        AppHelper.mergeShareImage(imageBitmap1, imageBitmap2, mFilePath);
                    }

                } else {
                    Bitmap imageBitmap1 = currentHolder.contentWithoutMedia.getDrawingCache();
                    mFilePath = shareWith ? AppHelper.getCacheMediaFile("StoryImage_", ".png") : AppHelper.getMediaFile("StoryImage_", ".png");
                    saveSuccess = imageBitmap1 != null;
                    mediaType = "text";
                    if (imageBitmap1 != null) {
                        AppHelper.mergeShareImage(imageBitmap1, null, mFilePath);
                    }
                }


            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // getLayoutPosition returns -1 when the row is no longer laid out; the save toast is
            // skipped then.
            int pos = currentHolder.getLayoutPosition();
            if (shareWith) {
                try {
                    // In share mode the saved file path goes in as shareSecret's third argument.
                    shareSecret(null, null, mFilePath);
                    AnalyticsTracker.trackStoryShare(
                            "Story Share",
                            "" + ((Secret) items.get(pos)).getId(),
                            "Share other apps",
                            analyticsScreen,
                            mediaType
                    );
                } catch (Exception e) {
                }
            } else if (pos > -1) {

                AnalyticsTracker.trackStoryShare(
                        "Story Save",
                        "" + ((Secret) items.get(pos)).getId(),
                        "Share other apps",
                        analyticsScreen,
                        mediaType
                );

                Toast.makeText(
                        SagoonApplication.getAppContext(),
                        saveSuccess ? R.string.story_downloaded : R.string.download_failed,
                        Toast.LENGTH_SHORT
                ).show();
            }


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            progressDialog.setMessage(SagoonApplication.getAppContext().getResources().getString(R.string.downloading));
        }
    }


    /**
     * Renders a text-only post from the holder to a PNG, uploads it under "secrets/" with postId
     * and deletes the local file in onPostExecute. Its TransferCallback methods are empty, so
     * upload results are not acted on.
     */
    public class SaveStoryTask extends AsyncTask<Void, Void, Void> implements TransferCallback {

        public AnimatedHolder secretViewHolder;
        public String imageFileName;

        public SaveStoryTask(AnimatedHolder secretViewHolder) {
            this.secretViewHolder = secretViewHolder;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                Bitmap imageBitmap1 = null;
                if (((Secret) items.get(secretViewHolder.getLayoutPosition())).getSecretImg().size() == 0) {
                    imageBitmap1 = secretViewHolder.contentWithoutMedia.getDrawingCache();
                    // editable picks the cache location over the media location.
                    imageFileName = editable ? AppHelper.getCacheMediaFile("StoryImage_", ".png") : AppHelper.getMediaFile("StoryImage_", ".png");
                }

                AppHelper.saveBitmapToFile(imageBitmap1, imageFileName);

                // Upload image file
                ImageUploadTask imageUploadTask = new ImageUploadTask(
                        imageFileName,
                        postId,
                        this,
                        "secrets/",
                        false,
                        true,
                        null);
                imageUploadTask.start(false);

            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), imageFileName);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onProgress(int progressPercent, long totalSizeInBytes) {
        }
    }

    /**
     * Profile header row. The empty-state texts depend on isOtherUserProfile and the
     * share-first-post action on the viewer's verification.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView addPhoto;
        public ImageView profileImage;
        public TextView postsCount;
        public TextView viewsCount;
        public TextView likesCount;
        public TextView coinsCount;
        public TextView profileName;
        public TextView mobileNo;
        public TextView blockedLabel;
        public TextView profileCaption;
        public ImageView starShowView;
        public View outerLine;
        public LinearLayout profileViewsDetail;
        public LinearLayout coinsLayout;
        public LinearLayout likesLayout;
        public LinearLayout viewsLayout;
        public LinearLayout postsLayout;
        public TextView unverifiedLabel;
        public TextView tagline;
        public RelativeLayout educationLayoutHolder;
        public LinearLayout mobileLayout;
        public View noStoryView;
        public TextView shareFirstPostLabel;
        public TextView noPostsLabel;
        public ImageView makeConnectionIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.addPhoto = ((ImageView) itemView.findViewById(R.id.civ_add_photo));
            this.profileImage = ((ImageView) itemView.findViewById(R.id.add_profile));

            this.postsCount = ((TextView) itemView.findViewById(R.id.tv_posts_no));
            this.viewsCount = ((TextView) itemView.findViewById(R.id.tv_views_no));
            this.likesCount = ((TextView) itemView.findViewById(R.id.tv_likes_no));
            this.profileName = ((TextView) itemView.findViewById(R.id.tv_profile_name));
            this.mobileNo = ((TextView) itemView.findViewById(R.id.tv_mobile_no));
            this.unverifiedLabel = itemView.findViewById(R.id.tvUnverified);
            this.educationLayoutHolder = itemView.findViewById(R.id.rl_education);
            RelativeLayout parentContainer = itemView.findViewById(R.id.rl_parent_container);
            this.blockedLabel = itemView.findViewById(R.id.tv_blocked);
            this.starShowView = itemView.findViewById(R.id.starshow_view_ctl_id);
            this.outerLine = itemView.findViewById(R.id.outerline_view_ctl_id);
            this.profileCaption = itemView.findViewById(R.id.tv_profile_caption);
            this.tagline = itemView.findViewById(R.id.tvtagline);
            this.coinsCount = itemView.findViewById(R.id.tv_my_coins);

            this.coinsLayout = itemView.findViewById(R.id.ll_my_coins_layout);
            this.likesLayout = itemView.findViewById(R.id.ll_my_likes_layout);
            this.viewsLayout = itemView.findViewById(R.id.ll_my_views_layout);
            this.postsLayout = itemView.findViewById(R.id.ll_my_posts_layout);
            this.mobileLayout = itemView.findViewById(R.id.ll_mobile_parent_id);
            this.profileViewsDetail = itemView.findViewById(R.id.ll_profile_views_detail_ctl);
            this.noStoryView = itemView.findViewById(R.id.ll_no_story_view);
            this.noPostsLabel = noStoryView.findViewById(R.id.tv_no_posts);
            this.shareFirstPostLabel = noStoryView.findViewById(R.id.tvShareFirstPost);
            this.makeConnectionIcon = noStoryView.findViewById(R.id.iv_make_connection);
            this.noPostsLabel.setText(isOtherUserProfile ? R.string.no_story_to_show : R.string.no_post);
            this.shareFirstPostLabel.setVisibility(isOtherUserProfile ? View.GONE : View.VISIBLE);

            boolean isMobileVerified = AppHelper.isMobileVerified();
            if (isMobileVerified) {
                // Mobile verified: sharing the first post opens the compose screen
                this.makeConnectionIcon.setImageResource(isOtherUserProfile ? R.drawable.ic_make_connection : R.drawable.ic_make_connection_no_header);
                this.shareFirstPostLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.COMPOSE_ACTIVITY, false);
                    }
                });
            } else {
                // Mobile not verified: the tap is handed to the feed callbacks
                this.makeConnectionIcon.setImageResource(R.drawable.ic_make_connection);
                this.shareFirstPostLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (feedCallbacks != null) {
                            // feedCallbacks is read a second time rather than reusing the checked
                            // value, so the call assumes it has not become null between the check
                            // and this call.
                            feedCallbacks.requestMobileVerification();
                        }
                    }
                });
            }
            // Creating the header row opens the loader; bindProfile closes it once
            // profileSecretApiCall is set.
            reloadContent();
        }
    }

    /**
     * Trending footer row that bindMySecret fills.
     */
    public class SecretFooterHolder extends RecyclerView.ViewHolder {

        public TextView yourPost;
        public TextView citiesCountriesViews;
        public TextView viewTopic;
        public ImageView secretThumbnail;
        public TextView trendingType;
        public TextView secretContent;
        public RelativeLayout trendingLayout;

        public SecretFooterHolder(View itemView) {
            super(itemView);
            this.yourPost = ((TextView) itemView.findViewById(R.id.tv_your_post));
            this.citiesCountriesViews = ((TextView) itemView.findViewById(R.id.tv_cities_countries_views));
            this.viewTopic = ((TextView) itemView.findViewById(R.id.tv_view_topic));
            this.secretThumbnail = ((ImageView) itemView.findViewById(R.id.iv_secret_thumbnail));
            this.trendingType = ((TextView) itemView.findViewById(R.id.tv_trending_type));
            this.secretContent = ((TextView) itemView.findViewById(R.id.tv_secret_content));
            this.trendingLayout = ((RelativeLayout) itemView.findViewById(R.id.rl_secret_trending));
        }
    }

    /**
     * Banner row that bindBanner fills; bannerImage, learnMore, moreUserParent and closeView send
     * taps to onClick.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        public ImageView bannerImage;
        public TextView bannerHeadline;
        public TextView bannerMessage;
        public TextView caption;
        public TextView learnMore;
        public RelativeLayout learnMoreLayout;
        public RelativeLayout moreUserParent;
        public TextView activeSagoonerMessage;
        public TextView contactMore;
        public ImageView contact1;
        public ImageView contact2;
        public ImageView contact3;
        public ImageView contact4;
        public ImageView contact5;
        public View divider;
        public ImageView closeView;

        public BannerHolder(View itemView) {
            super(itemView);
            this.closeView = itemView.findViewById(R.id.close_view_id);
            this.bannerImage = itemView.findViewById(R.id.banner_image_id);
            this.bannerHeadline = itemView.findViewById(R.id.banner_headline_id);
            this.bannerMessage = itemView.findViewById(R.id.banner_message_id);
            this.caption = itemView.findViewById(R.id.caption_id);
            this.learnMore = itemView.findViewById(R.id.learn_more_id);
            this.divider = itemView.findViewById(R.id.view_id);
            this.moreUserParent = itemView.findViewById(R.id.more_user_parent_id);
            RelativeLayout relativeLayout = itemView.findViewById(R.id.rl_contacts_container);
            this.contact1 = itemView.findViewById(R.id.iv_contact1);
            this.contact2 = itemView.findViewById(R.id.iv_contact2);
            this.contact3 = itemView.findViewById(R.id.iv_contact3);
            this.contact4 = itemView.findViewById(R.id.iv_contact4);
            this.contact5 = itemView.findViewById(R.id.iv_contact5);
            this.contactMore = itemView.findViewById(R.id.tv_contact_more_id);
            this.activeSagoonerMessage = itemView.findViewById(R.id.active_sagooner_message_id);
            this.learnMoreLayout = itemView.findViewById(R.id.rl_learn_more);

        }
    }

    /**
     * Upload preview row that bindMediaUpdate fills.
     */
    public class MediaUpdateHolder extends RecyclerView.ViewHolder {

        public ImageView thumbPreview;
        public VideoView videoPreview;
        public ImageView posterImage;
        public TextView posterName;
        public TextView topicName;
        public TextView secretContent;
        public ImageView postBackground;

        public MediaUpdateHolder(View itemView) {
            super(itemView);
            this.thumbPreview = ((ImageView) itemView.findViewById(R.id.id_story_thumb_preview));
            this.videoPreview = ((VideoView) itemView.findViewById(R.id.id_video_preview));
            this.posterImage = ((ImageView) itemView.findViewById(R.id.iv_posted_by_image));
            this.topicName = ((TextView) itemView.findViewById(R.id.tv_topic_name));
            this.posterName = ((TextView) itemView.findViewById(R.id.tv_post_by_name));
            this.secretContent = ((TextView) itemView.findViewById(R.id.tv_secret_content_with_media));
            this.postBackground = ((ImageView) itemView.findViewById(R.id.id_post_item_background_thumb));
            RelativeLayout previewLayout = itemView.findViewById(R.id.id_preview_layout);
        }
    }

    /**
     * Post row holder. The two content text views get a drawing cache at creation so LoadTask and
     * SaveStoryTask can capture their rendered text as bitmaps.
     */
    public class AnimatedHolder extends RecyclerView.ViewHolder {

        public Animation fadeInAnimation;
        public Animation fadeOutAnimation;
        public final TextView postedByName;
        public final TextView postTime;
        public final TextView postContent;
        public final ImageView postedByImage;
        public final TextView topicName;
        public final TextView locationName;
        public final ImageView mediaImage1;
        public final ImageView mediaImage2;
        public final ImageView mediaImage3;
        public final ImageView mediaImage4;
        public final TextView likeCount;
        public final TextView commentCount;
        public final TextView viewCount;
        public final RelativeLayout mediaLayout;
        public final TextView captionText;
        public final RelativeLayout likeLayout;
        public final RelativeLayout commentLayout;
        public final ImageView likeIcon;
        public final TextView reactionCount1;
        public final TextView reactionCount2;
        public final TextView reactionCount3;
        public final TextView reactionCount4;
        public final ImageView reactionIcon1;
        public final ImageView reactionIcon2;
        public final ImageView reactionIcon3;
        public final TextView contactName1;
        public final TextView contactName2;
        public final TextView contactName3;
        public final TextView contactName4;
        public final TextView contactName5;
        public final TextView contactName6;
        public final LinearLayout contactNamesRow;
        public final RelativeLayout actionLayout1;
        public final RelativeLayout actionLayout2;
        public final RelativeLayout actionLayout3;
        public final RelativeLayout actionLayout4;
        public final TextView reactionLabel1;
        public final TextView reactionLabel2;
        public final TextView reactionLabel3;
        public final TextView reactionLabel4;
        public final TextView reactionLabel5;
        public final TextView reactionLabel6;
        public final TextView reactionLabel7;
        public final RelativeLayout reactionLabelsLayout;
        public final LinearLayout reactionContainer;
        public final ImageView reactionImage1;
        public final ImageView reactionImage2;
        public final ImageView reactionImage3;
        public final ImageView reactionImage4;
        public final ImageView reactionImage5;
        public final ImageView reactionImage6;
        public final RelativeLayout reactionImagesLayout;
        public final ImageView contact1Image;
        public final ImageView contact2Image;
        public final ImageView contact3Image;
        public final ImageView contact4Image;
        public final ImageView contact5Image;
        public final ImageView contact6Image;
        public final View topDivider;
        public final View bottomDivider;
        public final RelativeLayout contactsLayout;
        public final LinearLayout fullReactionContainer;
        public final LinearLayout commentsRow;
        public final ImageView reactionOptionIcon1;
        public final ImageView reactionOptionIcon2;
        public final ImageView reactionOptionIcon3;
        public final ImageView reactionOptionIcon4;
        public final ImageView reactionOptionIcon5;
        public final ImageView reactionOptionIcon6;
        public final RelativeLayout contact1Layout;
        public final RelativeLayout contact2Layout;
        public final RelativeLayout contact3Layout;
        public final RelativeLayout contact4Layout;
        public final RelativeLayout contact5Layout;
        public final RelativeLayout contact6Layout;
        public final RelativeLayout reactionOptionLayout1;
        public final RelativeLayout reactionOptionLayout2;
        public final RelativeLayout reactionOptionLayout3;
        public final RelativeLayout reactionOptionLayout4;
        public final RelativeLayout reactionOptionLayout5;
        public final RelativeLayout reactionOptionLayout6;
        public final RelativeLayout closeReactionLayout;
        public final TextView commentBy;
        public final TextView commentContent;
        public final TextView commentDate;
        public final CardView mediaCard;
        public final ImageView commentByImage;
        public final ImageView downArrow;
        public final TextView contentWithMedia;
        public final TextView contentWithoutMedia;
        public final TextView descriptionText;
        public final RelativeLayout contentLayout;
        public final TextView andText;
        public final ImageView postedByImage2;
        public final TextView totalReactions;
        public final TextView sharedCount;
        public final TextView shareCount;
        public final RelativeLayout writeCommentLayout;
        public final TextView writeCommentText;
        public final RelativeLayout mediaContainer;
        public final RelativeLayout oneLineCommentLayout;
        public final ImageView playVideoIcon;
        public final ImageView contentImage;
        public final TextView moreComments;
        public final ImageView myReactionImage;
        public final ImageView viewControlImage;
        public final ImageView shareControlImage;
        public final TextView sharedByPersonName;
        public final TextView sharedBy;
        public final TextView sharedByTime;
        public final TextView sharedOthers;
        public final LinearLayout sharedByRow;
        public final RelativeLayout myReactionLayout;
        public final RelativeLayout secretViewsLayout;
        public final RelativeLayout shareSecretLayout;
        public final RelativeLayout postedByLayout;
        public final TextView reaction1Count;
        public final TextView reaction2Count;
        public final TextView reaction3Count;
        public final TextView reaction4Count;
        public final TextView reaction5Count;
        public final TextView reaction6Count;
        public final TextView totalReactionCount;
        public final RelativeLayout reactionsLayout;
        public final LinearLayout reactionsTractionShareRow;
        public final ImageView reaction1Image;
        public final ImageView reaction2Image;
        public final ImageView reaction3Image;
        public final ImageView reaction4Image;
        public final ImageView reaction5Image;
        public final ImageView closeReactionImage;
        public final RelativeLayout reactionsTractionsLayout;
        public final ImageView traction1Image;
        public final ImageView traction2Image;
        public final ImageView traction3Image;
        public final ImageView traction4Image;
        public final ImageView traction5Image;
        public final ImageView traction6Image;
        public final View parentTopicView;
        public final View parentStoriesView;
        public final RelativeLayout moreCommentsLayout;
        public final RelativeLayout traction1Layout;
        public final RelativeLayout traction2Layout;
        public final RelativeLayout traction3Layout;
        public final RelativeLayout traction4Layout;
        public final RelativeLayout traction5Layout;
        public final RelativeLayout traction6Layout;
        public final RelativeLayout urlPreviewContainer;
        public final TextView messageText;
        public final TextView titleText;
        public final CardView userProfileCard;
        public final ImageView rankImage;
        public final ImageView profilePicImage;
        public final TextView userName;
        public final TextView userMobile;
        public final TextView rankText;
        public final RelativeLayout secretTextLayout;
        public final TextView readMore;
        public final TextView postDate;
        public final TextView trendingLabel;
        public LottieAnimationView likeAnimation;

        public AnimatedHolder(View itemView) {
            super(itemView);

            topicName = itemView.findViewById(R.id.tv_topic_name);
            postDate = itemView.findViewById(R.id.tv_secret_post_date);
            trendingLabel = itemView.findViewById(R.id.tv_trednding_lebel);
            downArrow = itemView.findViewById(R.id.iv_down_arrow);
            contentWithMedia = itemView.findViewById(R.id.tv_secret_content_with_media);
            contentWithMedia.setDrawingCacheEnabled(true);
            contentWithMedia.buildDrawingCache();
            contentWithoutMedia = itemView.findViewById(R.id.tv_secret_content_without_media);
            contentWithoutMedia.setDrawingCacheEnabled(true);
            contentWithoutMedia.buildDrawingCache();
            contentImage = itemView.findViewById(R.id.iv_image_content);
            playVideoIcon = itemView.findViewById(R.id.iv_play_video);
            postedByImage = itemView.findViewById(R.id.iv_posted_by_image);
            postedByImage2 = itemView.findViewById(R.id.iv_posted_by_image2);
            totalReactions = itemView.findViewById(R.id.tv_total_reactions);
            sharedCount = itemView.findViewById(R.id.tv_no_of_secret_shared);
            shareCount = itemView.findViewById(R.id.tv_no_of_secret_share);
            writeCommentLayout = itemView.findViewById(R.id.rl_write_a_comment);
            writeCommentText = itemView.findViewById(R.id.tv_write_a_comment);
            mediaContainer = itemView.findViewById(R.id.rl_media_container);
            oneLineCommentLayout = itemView.findViewById(R.id.rv_one_line_commnet);
            commentByImage = itemView.findViewById(R.id.iv_comment_by);
            commentBy = itemView.findViewById(R.id.tv_comment_by);
            commentContent = itemView.findViewById(R.id.tv_comment_content);
            commentDate = itemView.findViewById(R.id.tv_comment_post_date);
            moreComments = itemView.findViewById(R.id.tv_more_comments);
            myReactionImage = itemView.findViewById(R.id.iv_my_reaction);
            viewControlImage = itemView.findViewById(R.id.iv_view_ctl);
            shareControlImage = itemView.findViewById(R.id.iv_share_ctl);
            viewCount = itemView.findViewById(R.id.tv_no_of_secret_view);
            sharedBy = itemView.findViewById(R.id.tv_shared_by);
            sharedByPersonName = itemView.findViewById(R.id.tv_shared_by_person_name);
            sharedByTime = itemView.findViewById(R.id.tv_secret_shared_by_time);
            andText = itemView.findViewById(R.id.tv_and);
            sharedOthers = itemView.findViewById(R.id.tv_shared_others);
            sharedByRow = itemView.findViewById(R.id.ll_shared_by);
            RelativeLayout secretInfoLayout = itemView.findViewById(R.id.rl_secret_info);
            myReactionLayout = itemView.findViewById(R.id.ll_my_reaction);
            secretViewsLayout = itemView.findViewById(R.id.ll_tv_secret_views);
            shareSecretLayout = itemView.findViewById(R.id.ll_share_secret);
            postedByLayout = itemView.findViewById(R.id.rl_posted_by);
            reaction1Count = itemView.findViewById(R.id.tv_reaction1_count);
            reaction2Count = itemView.findViewById(R.id.tv_reaction2_count);
            reaction3Count = itemView.findViewById(R.id.tv_reaction3_count);
            reaction4Count = itemView.findViewById(R.id.tv_reaction4_count);
            reaction5Count = itemView.findViewById(R.id.tv_reaction5_count);
            reaction6Count = itemView.findViewById(R.id.tv_reaction6_count);
            totalReactionCount = itemView.findViewById(R.id.total_reaction_count);
            reactionsLayout = itemView.findViewById(R.id.rl_reactions);
            reactionsTractionShareRow = itemView.findViewById(R.id.ll_reactions_traction_share);
            reaction1Image = itemView.findViewById(R.id.iv_reaction1);
            reaction2Image = itemView.findViewById(R.id.iv_reaction2);
            reaction3Image = itemView.findViewById(R.id.iv_reaction3);
            reaction4Image = itemView.findViewById(R.id.iv_reaction4);
            reaction5Image = itemView.findViewById(R.id.iv_reaction5);
            closeReactionImage = itemView.findViewById(R.id.iv_close_reaction_layout);
            reactionsTractionsLayout = itemView.findViewById(R.id.ll_reactions_tractions);
            traction1Image = itemView.findViewById(R.id.iv_traction1);
            traction2Image = itemView.findViewById(R.id.iv_traction2);
            traction3Image = itemView.findViewById(R.id.iv_traction3);
            traction4Image = itemView.findViewById(R.id.iv_traction4);
            traction5Image = itemView.findViewById(R.id.iv_traction5);
            traction6Image = itemView.findViewById(R.id.iv_traction6);
            LinearLayout reactionContainer1 = itemView.findViewById(R.id.ll_traction1);
            LinearLayout reactionContainer2 = itemView.findViewById(R.id.ll_traction2);
            LinearLayout reactionContainer3 = itemView.findViewById(R.id.ll_traction3);
            LinearLayout reactionContainer4 = itemView.findViewById(R.id.ll_traction4);
            LinearLayout reactionContainer5 = itemView.findViewById(R.id.ll_traction5);
            LinearLayout reactionContainer6 = itemView.findViewById(R.id.ll_traction6);
            parentTopicView = itemView.findViewById(R.id.rl_parent_topic);
            parentStoriesView = itemView.findViewById(R.id.rl_parent_stories);
            moreCommentsLayout = itemView.findViewById(R.id.rl_more_comments);
            fullReactionContainer = itemView.findViewById(R.id.reaction_fullview_container);
            reactionContainer = itemView.findViewById(R.id.rl_reaction_container);
            contact1Image = itemView.findViewById(R.id.iv_contact1);
            contact2Image = itemView.findViewById(R.id.iv_contact2);
            contact3Image = itemView.findViewById(R.id.iv_contact3);
            contact4Image = itemView.findViewById(R.id.iv_contact4);
            contact5Image = itemView.findViewById(R.id.iv_contact5);
            contact6Image = itemView.findViewById(R.id.iv_contact6);
            contact1Layout = itemView.findViewById(R.id.iv_contact1_parent);
            contact2Layout = itemView.findViewById(R.id.iv_contact2_parent);
            contact3Layout = itemView.findViewById(R.id.iv_contact3_parent);
            contact4Layout = itemView.findViewById(R.id.iv_contact4_parent);
            contact5Layout = itemView.findViewById(R.id.iv_contact5_parent);
            contact6Layout = itemView.findViewById(R.id.iv_contact6_parent);
            traction1Layout = itemView.findViewById(R.id.iv_traction1_parent);
            traction2Layout = itemView.findViewById(R.id.iv_traction2_parent);
            traction3Layout = itemView.findViewById(R.id.iv_traction3_parent);
            traction4Layout = itemView.findViewById(R.id.iv_traction4_parent);
            traction5Layout = itemView.findViewById(R.id.iv_traction5_parent);
            traction6Layout = itemView.findViewById(R.id.iv_traction6_parent);
            TextView total_reaction_count = itemView.findViewById(R.id.total_reaction_count);
            urlPreviewContainer = itemView.findViewById(R.id.url_preview_container);
            messageText = itemView.findViewById(R.id.message_id);
            titleText = itemView.findViewById(R.id.title_id);
            descriptionText = itemView.findViewById(R.id.description_id);
            userProfileCard = itemView.findViewById(R.id.user_profile_dialog);
            rankImage = itemView.findViewById(R.id.iv_rank);
            profilePicImage = itemView.findViewById(R.id.pop_up_user_profile_pic);
            userName = itemView.findViewById(R.id.tvUserName);
            userMobile = itemView.findViewById(R.id.tvUserMobile);
            rankText = itemView.findViewById(R.id.tv_rank);
            TextView viewProfileText = itemView.findViewById(R.id.tvViewProfile);
            secretTextLayout = itemView.findViewById(R.id.rl_secret_text);
            readMore = itemView.findViewById(R.id.tv_read_more);
            likeAnimation = itemView.findViewById(R.id.like_animation);
            this.postedByName = itemView.findViewById(R.id.posted_by_name);
            this.postTime = itemView.findViewById(R.id.post_time);
            this.postContent = itemView.findViewById(R.id.post_content);
            this.locationName = itemView.findViewById(R.id.location_name);
            this.mediaImage1 = itemView.findViewById(R.id.media_image_1);
            this.mediaImage2 = itemView.findViewById(R.id.media_image_2);
            this.mediaImage3 = itemView.findViewById(R.id.media_image_3);
            this.mediaImage4 = itemView.findViewById(R.id.media_image_4);
            this.likeCount = itemView.findViewById(R.id.like_count);
            this.commentCount = itemView.findViewById(R.id.comment_count);
            this.mediaLayout = itemView.findViewById(R.id.media_layout);
            this.captionText = itemView.findViewById(R.id.caption_text);
            this.likeLayout = itemView.findViewById(R.id.like_layout);
            this.commentLayout = itemView.findViewById(R.id.comment_layout);
            this.likeIcon = itemView.findViewById(R.id.like_icon);
            this.reactionCount1 = itemView.findViewById(R.id.reaction_count_1);
            this.reactionCount2 = itemView.findViewById(R.id.reaction_count_2);
            this.reactionCount3 = itemView.findViewById(R.id.reaction_count_3);
            this.reactionCount4 = itemView.findViewById(R.id.reaction_count_4);
            this.reactionIcon1 = itemView.findViewById(R.id.reaction_icon_1);
            this.reactionIcon2 = itemView.findViewById(R.id.reaction_icon_2);
            this.reactionIcon3 = itemView.findViewById(R.id.reaction_icon_3);
            this.contactName1 = itemView.findViewById(R.id.contact_name_1);
            this.contactName2 = itemView.findViewById(R.id.contact_name_2);
            this.contactName3 = itemView.findViewById(R.id.contact_name_3);
            this.contactName4 = itemView.findViewById(R.id.contact_name_4);
            this.contactName5 = itemView.findViewById(R.id.contact_name_5);
            this.contactName6 = itemView.findViewById(R.id.contact_name_6);
            this.contactNamesRow = itemView.findViewById(R.id.contact_names_row);
            this.actionLayout1 = itemView.findViewById(R.id.action_layout_1);
            this.actionLayout2 = itemView.findViewById(R.id.action_layout_2);
            this.actionLayout3 = itemView.findViewById(R.id.action_layout_3);
            this.actionLayout4 = itemView.findViewById(R.id.action_layout_4);
            this.reactionLabel1 = itemView.findViewById(R.id.reaction_label_1);
            this.reactionLabel2 = itemView.findViewById(R.id.reaction_label_2);
            this.reactionLabel3 = itemView.findViewById(R.id.reaction_label_3);
            this.reactionLabel4 = itemView.findViewById(R.id.reaction_label_4);
            this.reactionLabel5 = itemView.findViewById(R.id.reaction_label_5);
            this.reactionLabel6 = itemView.findViewById(R.id.reaction_label_6);
            this.reactionLabel7 = itemView.findViewById(R.id.reaction_label_7);
            this.reactionLabelsLayout = itemView.findViewById(R.id.reaction_labels_layout);
            this.reactionImage1 = itemView.findViewById(R.id.reaction_image_1);
            this.reactionImage2 = itemView.findViewById(R.id.reaction_image_2);
            this.reactionImage3 = itemView.findViewById(R.id.reaction_image_3);
            this.reactionImage4 = itemView.findViewById(R.id.reaction_image_4);
            this.reactionImage5 = itemView.findViewById(R.id.reaction_image_5);
            this.reactionImage6 = itemView.findViewById(R.id.reaction_image_6);
            this.reactionImagesLayout = itemView.findViewById(R.id.reaction_images_layout);
            this.topDivider = itemView.findViewById(R.id.top_divider);
            this.bottomDivider = itemView.findViewById(R.id.bottom_divider);
            this.contactsLayout = itemView.findViewById(R.id.contacts_layout);
            this.commentsRow = itemView.findViewById(R.id.comments_row);
            this.reactionOptionIcon1 = itemView.findViewById(R.id.reaction_option_icon_1);
            this.reactionOptionIcon2 = itemView.findViewById(R.id.reaction_option_icon_2);
            this.reactionOptionIcon3 = itemView.findViewById(R.id.reaction_option_icon_3);
            this.reactionOptionIcon4 = itemView.findViewById(R.id.reaction_option_icon_4);
            this.reactionOptionIcon5 = itemView.findViewById(R.id.reaction_option_icon_5);
            this.reactionOptionIcon6 = itemView.findViewById(R.id.reaction_option_icon_6);
            this.reactionOptionLayout1 = itemView.findViewById(R.id.reaction_option_layout_1);
            this.reactionOptionLayout2 = itemView.findViewById(R.id.reaction_option_layout_2);
            this.reactionOptionLayout3 = itemView.findViewById(R.id.reaction_option_layout_3);
            this.reactionOptionLayout4 = itemView.findViewById(R.id.reaction_option_layout_4);
            this.reactionOptionLayout5 = itemView.findViewById(R.id.reaction_option_layout_5);
            this.reactionOptionLayout6 = itemView.findViewById(R.id.reaction_option_layout_6);
            this.closeReactionLayout = itemView.findViewById(R.id.close_reaction_layout);
            this.mediaCard = itemView.findViewById(R.id.media_card);
            this.contentLayout = itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * Country id the adapter was built with (the countryId constructor argument). The trending
     * videos row is created with it, as the topic lookup in fetchTopicDetail sends it.
     */
    public final int getFeedType() {
        return countryId;
    }

    /**
     * Redraws one row; used after the reaction bar or full reaction view flag of a post changes.
     */
    public void notifyItem(int position) {
        refreshItem(position);
    }

    public void updateProfile(List<Object> newItems, String type) {
        setProfileItems(newItems, type);
    }

    public void hideCurrentOverlay() {
        hideUserProfileCard();
    }

    public void cancelPendingCallbacks() {
        removeHandlerCallbacks();
    }

    // Only ONE (add a like) and ZERO (remove the reaction) reach here; see updateReactionCount.
    public final void setReaction(int position, int oldReaction, int newReaction) {
        updateReactionCount(position, oldReaction, newReaction);
    }

    /**
     * Reaction bar pick, routed through onReactionSelected, which records the current reaction
     * first.
     */
    public final void updateReaction(int position, int newReaction) {
        onReactionSelected(position, newReaction);
    }

    public final String reactionLabel(int reactionType, boolean revert) {
        return getReactionEventName(reactionType, revert);
    }

    public final void setSecretText(TextView view, Secret secret) {
        setSecretContent(view, secret);
    }

    public final void highlightLinks(String text, TextView label) {
        linkifyText(text, label);
    }

    /**
     * Returns the content text and sets the read-more label on the way.
     */
    public final CharSequence buildContentSpan(AnimatedHolder holder, Secret secret) {
        return bindSecretContent(holder, secret);
    }

    public final String formatCities(int cityCount) {
        return getCitiesText(cityCount);
    }

    public final String formatCountries(int countryCount) {
        return countryLabel(countryCount);
    }

    public final String formatViews(int viewCount) {
        return formatViewCount(viewCount);
    }

    public final void loadWebContent(String url) {
        loadWebUrl(url);
    }

    public final void bindSecretCard(Secret secret, AnimatedHolder holder, int position) {
        bindSecret(secret, holder, position);
    }

    public final void bindCitySecret(Secret secret, SecretFooterHolder holder, int position) {
        bindMySecret(secret, holder, position);
    }

    public final void bindThumbPreview(UpdateMediaStart start, MediaUpdateHolder holder, int position) {
        bindMediaUpdate(start, holder, position);
    }

    /**
     * Applies the palette, then fills the creator's name and picture.
     */
    public final void bindSecretHeader(Secret secret, AnimatedHolder holder, int position) {
        applyTheme(holder);
        bindPostedBy(secret, holder, position);
    }

    // Reaction icon and total, then the latest comment of the post.
    public final void bindSecretActions(Secret secret, AnimatedHolder holder, int position) {
        updateReactionIcon(secret, holder);
        bindComments(holder, secret, position);
    }

    public final void bindShareInfo(AnimatedHolder holder, Secret secret, int position) {
        bindSharedBy(secret, holder, position);
    }

    /**
     * Wires the row's click listeners; the overload taking the Secret first sets the reaction icon
     * and last comment instead.
     */
    public final void bindClickListeners(AnimatedHolder holder, int position, Secret secret) {
        bindSecretActions(holder, position, secret);
    }

    public final void bindSecretImage(AnimatedHolder holder, List<SecretImg> secretImg, ColorCodes colorCodes, int position, Secret secret) {
        bindSecretContent(holder, secretImg, colorCodes, position, secret);
    }

    public final void bindFooterImage(SecretFooterHolder holder, List<SecretImg> secretImg, ColorCodes colorCodes, int position, Secret secret) {
        bindSecretImages(holder, secretImg, colorCodes, position, secret);
    }

    // A post row gets its read-more label; a footer row, which has none, gets its trending label.
    public final void bindContent(RecyclerView.ViewHolder holder, Secret secret) {
        if (holder instanceof AnimatedHolder) {
            bindSecretContent((AnimatedHolder) holder, secret);
        } else {
            bindTrending(secret, holder);
        }
    }

    // Posts without trending data hide the label, so a recycled row does not keep an old one.
    public final void bindTrending(Secret secret, RecyclerView.ViewHolder holder) {
        if (secret.getTrending() != null) {
            bindTrendingLabel(holder, secret);
        } else if (holder instanceof AnimatedHolder) {
            ((AnimatedHolder) holder).trendingLabel.setVisibility(View.GONE);
        } else {
            ((SecretFooterHolder) holder).trendingType.setVisibility(View.GONE);
        }
    }

    // Clears what a recycled row may still show: the creator card and a running like animation.
    public final void resetHolder(AnimatedHolder holder) {
        holder.userProfileCard.setVisibility(View.GONE);
        holder.likeAnimation.setVisibility(View.GONE);
        holder.myReactionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the reaction bar animations so their listeners point at this holder.
     */
    public final void resetReactions(AnimatedHolder holder) {
        initReactionAnimations(holder);
    }

    public final void setReactionsVisibility(AnimatedHolder holder, int reactionsVisibility, int shareRowVisibility) {
        setActionVisibility(holder, reactionsVisibility, shareRowVisibility);
    }

    public final void bindAccountStatus(UserInfo user, ImageViewHolder holder) {
        setBlockedVisibility(user, holder);
    }

    // Builds the profile stats sheet that the profile views row opens (shareDialog).
    public final void bindProfileExtras(MyProfileInfoVO vo) {
        showProfileViewsDetails(vo);
    }

    public final void loadProfileImage(ImageViewHolder holder, String url, String localPath, String shortName) {
        showFeedImage(holder, url, localPath, shortName);
    }

    /**
     * ownProfile true shows the profile image and hides add-photo; false shows add-photo.
     */
    public final void updateEditVisibility(ImageViewHolder holder, boolean ownProfile) {
        showEducationState(holder, ownProfile);
    }

    public final void showEducation(ImageViewHolder holder) {
        fadeInView(holder);
    }

    // The creator card of pendingHolder shows the creator's rank.
    public final void bindSideRank(Rank rank) {
        updateRank(rank);
    }

    // Shows the profile stories loader while the profile header waits for the user's stories.
    public final void reloadContent() {
        showLoader();
    }

    // The profile's stories have arrived, so the loader shown by reloadContent is closed.
    public final void updateProfileItems() {
        dismissJoinDialog();
    }

    // Keeps the answer of the feedback card; removeItem has already sent it to secretView.
    public final void applyFeedback(int answer) {
        selectedValue = String.valueOf(answer);
    }
}
