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

import me.toptas.fancyshowcase.FancyShowCaseView;

public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ShareCallback, TopicListener {

    public SecretView actionListener2;
    public SecretFeedListener listener;
    public HeadlineAdapter actionListener;
    public int lastPosition = 0;
    public int columnCount = 0;
    public final String sourceId;
    public List<Object> items;
    public String lastPageToken;
    public ReentrantLock lock = new ReentrantLock();
    public FeedController.FeedCallbacks feedCallbacks;
    public final Activity activity;
    public Dialog shareDialog;
    public boolean isVisible;
    public final int count;
    public boolean isRefreshing;
    public boolean isLoading;
    public boolean isScrolling;
    public final String screenName;
    public final String screenName2;
    public String analyticsScreen;
    public Dialog alertDialog;
    public ProgressDialog progressDialog;
    public int pageIndex;
    public boolean isActive;
    public boolean allowReactions;
    public RelativeLayout headerLayout;
    public RelativeLayout footerLayout;
    public NestedScrollView scrollView;
    public WebView webView;
    public Handler handler = new Handler();
    public FancyShowCaseView showcaseView;
    public FeedItemHolder currentHolder;
    public FeedItemHolder previousHolder;
    public View anchorView;
    public String postId;
    public int lastReaction;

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

    public SecretFeedAdapter(List<Object> items, SecretFeedListener feedListener, SecretView secretView, Activity ac, String screenName, FeedController.FeedCallbacks feedCallbacks, boolean isVisible, int count, String screenName2, String source, String analyticsScreen, int pageIndex, boolean isActive, boolean allowReactions, View anchorView) {
        new ArrayList<>();
        this.items = items;

        listener = feedListener;
        actionListener2 = secretView;
        int userId = 0;
        if (!TextUtils.isEmpty(PreferenceStore.getInstance(SagoonApplication.getAppContext()).getString("user_id")))
            userId = Integer.parseInt(PreferenceStore.getInstance(SagoonApplication.getAppContext()).getString("user_id"));

        sourceId = source;
        Animation animation1 = AnimationUtils.loadAnimation(SagoonApplication.getInstance().getCurrentActivity(), R.anim.bounce);
        Animation animation2 = AnimationUtils.loadAnimation(SagoonApplication.getInstance().getCurrentActivity(), R.anim.touch);

        activity = ac;
        this.screenName = screenName;
        this.feedCallbacks = feedCallbacks;
        this.isVisible = isVisible;
        this.count = count;
        this.screenName2 = screenName2;
        this.analyticsScreen = analyticsScreen;
        this.progressDialog = new ProgressDialog(activity);
        this.pageIndex = pageIndex;
        this.isActive = isActive;
        this.allowReactions = allowReactions;
        this.anchorView = anchorView;
    }

    // Moves the post's counts from the previous reaction to the new one.
    public final void applyReactionChange(int position, int oldReaction, int reaction) {
        // Returns before any change when offline, so the displayed counts and the chosen reaction
        // stay as they were and nothing is logged.
        if (!AppHelper.checkNetworkConnected(true)) return;
        // The item at this position must be a Secret; any other feed entry, such as a Banner,
        // makes this cast throw ClassCastException.
        Secret secret = (Secret) items.get(position);
        Reaction userReaction = secret.getReaction();

        // Each branch sets the new reaction, adds one to its count unless it was already the old
        // reaction, and takes one from the old reaction's count. Choosing TWO over ONE turns
        // counts of 5 and 3 into 4 and 4; choosing the same reaction again changes no count.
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
        // The reaction picker is closed whichever reaction was chosen, and also when the reaction
        // value matches none of the six branches.
        secret.setShowReactionsLayout(false);

        // The total rises only when the post had no reaction before; moving from one reaction to
        // another keeps the total the same. Going from ZERO to FOUR with a total of 10 gives 11.
        if (oldReaction == ReactionType.ZERO.getValue())
            secret.setTotalReaction(secret.getTotalReaction() + 1);

        // The item is refreshed only after every count and the total are updated, so the row is
        // drawn with the final values.
        updateItemAt(items, position);
        listener.onRangeChanged(position, oldReaction, reaction);
        // The id logged here is the one read from the secret above, not the position, so it stays
        // correct if the list shifts afterwards.
        logReaction(secret.getId(), reaction, false);
    }

    /**
     * A null url shows no sheet and records no tap event.
     */
    public void showPreview(String url) {
        if (url == null) return;

        AnalyticsTracker.trackTopicUserAction("Story", analyticsScreen, "Preview Tapped", "", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        View addGroupView = layoutInflater.inflate(R.layout.bottom_sheet_with_webview, null);
        webView = addGroupView.findViewById(R.id.id_webView);
        footerLayout = addGroupView.findViewById(R.id.preview_parent_id);
        scrollView = addGroupView.findViewById(R.id.web_view_parent_id);
        RelativeLayout rlClose = addGroupView.findViewById(R.id.rl_close);
        // The preview container is shown while the scrolling web container is hidden, so the sheet
        // opens in its preview state.
        footerLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        final Dialog dialog = new BottomSheetDialog(this.activity, R.style.BottomSheetDialog);
        dialog.setContentView(addGroupView);
        // The sheet behavior can only be read after the dialog is shown, because the
        // design_bottom_sheet frame is looked up on the dialog inside onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.h0(true);
                bottomSheetBehavior.i0(3);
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
        // The web view is set up and loaded after show() and the layout request, so loading runs
        // against the view that is attached to the dialog.
        dialog.show();

        addGroupView.invalidate();
        addGroupView.requestLayout();

        setupWebView();
        loadWebContent(url);

    }

    /**
     * Fills the profile stats sheet from the stored user and the given secret info. The dialog is
     * built and kept in shareDialog but not shown by this method.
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
        // With no stored user, the name, counts and image are left as the layout defines them, and
        // only the dialog is built.
        if (userInfo != null) {
            mTxtUserName.setText(userInfo.getFullName());
            mTxtPostCount.setText(String.valueOf(secretInfo.getPosts()));
            mTxtPostViewsCount.setText(String.valueOf(secretInfo.getViews()));
            mTxtPostLikeCount.setText(String.valueOf(secretInfo.getLikes()));
            mTxtPostCount_Coins.setText(String.valueOf(secretInfo.getCoins()));
            boolean isSegrateCoin = false;
            // A null switch state counts as off, so the coin row is hidden when the value is
            // missing.
            isSegrateCoin = userInfo.isSwitchStateValue() == null ? false : userInfo.isSwitchStateValue();
            if (isSegrateCoin) {
                mLLCoinsLayout.setVisibility(View.VISIBLE);
            } else {
                mLLCoinsLayout.setVisibility(View.GONE);
            }
            // Any failure while loading the profile image is reported and ignored, so the sheet is
            // still built.
            try {
                // A defaultImage of 0 selects the circular loader; every other value selects the
                // loader with a fallback.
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
                bottomSheetBehavior.h0(true);
                bottomSheetBehavior.i0(3);
            }
        });
        mImgColseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks both for null and for showing, so a tap after the dialog is already gone
                // does nothing.
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();
            }
        });

    }

    public void showBannerUsers(int position) {
        // The item at this position must be a Banner, or the cast throws ClassCastException.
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
                bottomSheetBehavior.h0(true);
                bottomSheetBehavior.i0(3);
                // The user list is redrawn once the sheet is shown, after its layout has taken its
                // final expanded size.
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    public final void onSecretNextTapped(int position) {
        Secret secret = (Secret) items.get(position);
        // A post with url info opens its link; a post without it opens its media and records
        // navigation instead.
        if (secret.getUrlInfo() != null) {
            String message = "Next Tap On Preview";
            AnalyticsTracker.trackStoryComposeUrl(message, secret.getUrlInfo().getOriginalUrl());


            String url = secret.getUrlInfo().getOriginalUrl();

            // From API level O, links containing "youtu" go to onTextClick. Below O they fall
            // through to the general web-link handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (url.contains("youtu") || url.contains("youtube")) {
                    listener.onTextClick(url);
                } else if (url.contains("www") || url.contains("http")) {
                    // This condition is true for any url that lacks either substring, so every url
                    // containing "www" or "http" that reaches here is passed to onTagClick.
                    if (!url.contains("youtu") || !url.contains("youtube")) {
                        listener.onTagClick(url);
                    }
                }
            } else {
                if (url.contains("www") || url.contains("http")) {
                    if (!url.contains("youtu") || !url.contains("youtube")) {
                        listener.onTagClick(url);
                    }
                }
            }
        } else {
            // The media viewer and the like callback run before the analytics call, and both use
            // the same position.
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
        // Hands the url to any app that can view it; the activity must still be attached to start
        // the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    public final void openMediaViewer(int position) {
        // Returns without opening anything when offline or when the feed is empty; a position past
        // the end of a non-empty list still throws.
        if (!AppHelper.checkNetworkConnected(true) || items.size() == 0) {
            return;
        }
        List<MediaModel> previewList = new ArrayList<>();
        List<Media> videoList = new ArrayList<>();
        Secret secret = (Secret) items.get(position);
        for (SecretImg secretImg : secret.getSecretImg()) {
            MediaModel mediaModel;
            // Any type that does not contain "image" is treated as video, including types that are
            // empty or unknown.
            if (!secretImg.getType().contains("image")) {
                mediaModel = new MediaModel();
                mediaModel.videoHttpUrl = secretImg.getUrl();
                mediaModel.thumbHttpUrl = secretImg.getThumbnail();
                mediaModel.mediaType = MediaModel.MEDIA_VIDEO;
                mediaModel.originalVideoUrl = secretImg.getVideoUrl();
                mediaModel.transcoded = secretImg.getTranscoded();
                // Only video entries are added to videoList, so it holds the post's videos in
                // order and leaves out the images.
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
            // Every entry carries the post id as a string, whether it is an image or a video.
            mediaModel.secretId = "" + secret.getId();
            previewList.add(mediaModel);
        }
        // A post with no media opens no viewer.
        if (previewList.size() > 0) {
            // Only the first media item decides the viewer. When it is a video, the trending
            // player receives just the videos, starting at index 0; otherwise the mixed list opens
            // at index 0.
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


}
