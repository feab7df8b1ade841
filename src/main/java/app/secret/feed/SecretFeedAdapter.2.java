package app.secret.feed;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.UserInfo;

import d.a.a.k_2;
import app.navigation.ShareCallback;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.analytics.AnalyticsTracker;
import app.profile.nav.ProfileNavigator;
import app.ui.adapter.InviteFriendsAdapter;
import app.ui.adapter.PopularTopicAdapter;
import app.listeners.TopicListener;
import app.secret.share.FeedController;
import app.secret.share.SecretFeedListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import me.toptas.fancyshowcase.FancyShowCaseView;

/**
 * RecyclerView adapter for the secrets feed.
 */
public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ShareCallback, TopicListener {

    public NestedScrollView scrollView;
    public FancyShowCaseView showcaseView;
    public Dialog shareDialog;
    public HeadlineAdapter actionListener;
    public RelativeLayout parentLayout;
    public Dialog alertDialog;
    public boolean isActive;
    public AnimatedHolder currentHolder;
    public int lastReaction;
    public String selectedValue;
    public RelativeLayout containerLayout;
    public ReentrantLock lock;
    public int pageIndex;
    public int columnCount;
    public Handler handler;
    public List<Object> items;
    public SecretFeedListener listener;
    public final String sourceId;
    public final Activity activity;
    public final String screenName;
    public FeedController.FeedCallbacks feedCallbacks;
    public boolean isVisible;
    public final int count;
    public final String screenName2;
    public String analyticsScreen;
    public int refreshCount;
    public boolean allowReactions;
    public boolean isLoading;

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public class TrendingVideosHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TrendingVideosAdapter adapter;

        public TrendingVideosHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_trending_videos);

            // Each nested list scrolls horizontally and is built from the outer adapter's
            // activity.
            LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager3);
            recyclerView.setItemAnimator(new c.t.d.c_2());
            adapter = new TrendingVideosAdapter(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), SecretFeedAdapter.getAnchorView(SecretFeedAdapter.this), SecretFeedAdapter.getFeedType(SecretFeedAdapter.this));
            recyclerView.setAdapter(adapter);

        }

        public static RecyclerView getRecyclerView(TrendingVideosHolder holder) {
            return holder.recyclerView;
        }

        public static TrendingVideosAdapter getAdapter(TrendingVideosHolder holder) {
            return holder.adapter;
        }
    }

    public class ConnectionsInviteHolder extends RecyclerView.ViewHolder {
        public RecyclerView connectionsInviteRecyclerView;
        public InviteFriendsAdapter adapter;

        public ConnectionsInviteHolder(View itemView) {
            super(itemView);
            connectionsInviteRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_connections_invite);

            LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), LinearLayoutManager.HORIZONTAL, false);
            connectionsInviteRecyclerView.setLayoutManager(mLayoutManager4);
            connectionsInviteRecyclerView.setItemAnimator(new c.t.d.c_2());
            adapter = new InviteFriendsAdapter(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), SecretFeedAdapter.getAnchorView(SecretFeedAdapter.this));
            connectionsInviteRecyclerView.setAdapter(adapter);
        }

        public static InviteFriendsAdapter getAdapter(ConnectionsInviteHolder holder) {
            return holder.adapter;
        }
    }

    public class PopularTopicsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView popularTopicsRecyclerView;
        public final PopularTopicAdapter topicsAdapter;

        public PopularTopicsViewHolder(View itemView) {
            super(itemView);
            popularTopicsRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_popular_topics);

            LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), LinearLayoutManager.HORIZONTAL, false);
            popularTopicsRecyclerView.setLayoutManager(mLayoutManager5);
            popularTopicsRecyclerView.setItemAnimator(new c.t.d.c_2());
            // This adapter is passed as the TopicListener, so topic taps come back to the outer
            // adapter.
            topicsAdapter = new PopularTopicAdapter(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), SecretFeedAdapter.this);
            popularTopicsRecyclerView.setAdapter(topicsAdapter);
        }

        public static PopularTopicAdapter getAdapter(PopularTopicsViewHolder holder) {
            return holder.topicsAdapter;
        }
    }

    public final void openProfileMedia(int count) {
        List<MediaModel> mediaModelList = new ArrayList<>();
        MediaModel mediaModel;
        // The parameter is used as a list index, and the entry at that index must be a
        // MyProfileInfoVO, or the cast throws. Only the user's profile image is opened, as a list
        // with a single entry.
        UserInfo userInfo = ((MyProfileInfoVO)items.get(count)).getUser();
        mediaModel = new MediaModel();
        mediaModel.imageHttpUrl = userInfo.getProfileImage();
        mediaModel.thumbHttpUrl = userInfo.getProfileImageThumb();
        mediaModel.mediaType = MediaModel.MEDIA_IMAGE;
        mediaModelList.add(mediaModel);
        // 0 is the index of that only entry, which is the one the viewer opens on.
        listener.onMediaClick(mediaModelList, 0, "-1", null, -1);
    }

    public final void showLoader() {
        alertDialog = new Dialog(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.profile_secrets_loader, null);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 0);
        // The transparent inset background means only the loader layout is visible, with no dialog
        // frame around it.
        alertDialog.getWindow().setBackgroundDrawable(inset);
        // Android requires requestWindowFeature to come before setContentView, or it throws. Keep
        // these two calls in this order.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(convertView);
        // The dialog cannot be cancelled, so it stays up until code dismisses alertDialog. Each
        // call replaces the field with a new dialog.
        alertDialog.setCancelable(false);
        LottieAnimationView lottieAnimationView = convertView.findViewById(R.id.anim_view);
        // The "**" key path matches every layer of the animation, so the whole loader is tinted
        // with the blue colour.
        lottieAnimationView.i(new d.a.a.v.e_2("**"),
                k_2.E, new d.a.a.z.e_2<ColorFilter>() {
                    @Override
                    public ColorFilter a(d.a.a.z.b_2<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(SecretFeedAdapter.getActivity(SecretFeedAdapter.this).getResources().getColor(R.color.blue_4440C7), PorterDuff.Mode.SRC_ATOP
                        );
                    }
                });
        alertDialog.show();
    }

    public void onItemRemoved(int position) {
        notifyItemRemoved(position);
        // Call this only after the entry has been removed from items. The range rebinds every row
        // from the removed position onward, because each of them moved up by one. The count passed
        // is the full list size, not just the rows that follow.
        notifyItemRangeChanged(position, items.size());
    }

    public void dismissShowcase() {
        // The showcase is closed only while it is on screen; otherwise the call is a no-op.
        if(showcaseView != null && showcaseView.isShown()) {
            showcaseView.L();
            showcaseView.Q();
        }
    }

    public final void logReaction(String secretDetailImageLike, int currentUser, boolean isRevert) {
        if(isRevert){
            // A revert logs the last reaction twice, once per flag value, under
            // "Revert_Reactions".
            AnalyticsTracker.trackSecretPreviousAction("" + secretDetailImageLike,
                    reactionLabel(lastReaction, true),
                    reactionLabel(lastReaction, false), "Revert_Reactions");
        }else {
            // A normal reaction logs the new reaction against the previous one, lastReaction,
            // under "Reactions".
            AnalyticsTracker.trackSecretPreviousAction("" + secretDetailImageLike,
                    reactionLabel(currentUser, false),
                    reactionLabel(lastReaction, false), "Reactions");
        }
    }

    public final void openUserProfile(String userId) {
        UserInfo myUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (myUserInfo == null) {
            return;
        }
        // An id of "0" never navigates.
        if (userId.equals("0")) {
            return;
        }
        // The own-id check compares case-insensitively against the stored user id converted to a
        // string. If no user is stored, the method returns earlier.
        if (userId.equalsIgnoreCase(String.valueOf(myUserInfo.getUserId()))) {
            try {
                // For the viewer's own id, count 0 routes through feedCallbacks and any other
                // count opens the profile screen. Exceptions are swallowed, so a failure here does
                // nothing.
                if(count == 0) {

                    feedCallbacks.openOwnProfile();
                } else {
                    ProfileNavigator.openProfile(userId);
                }
            }catch (Exception ex){}
        } else {
            // When isVisible is set and screenName equals this id, no navigation happens.
            if(isVisible && screenName.equals(userId)){
                return;
            }
            ProfileNavigator.openProfile(userId);
        }
    }

    public final void openTopicListing(int id, String topic) {
        Bundle bundle = new Bundle();
        bundle.putString("topicname", topic);
        bundle.putInt("topicid", id);
        // screenName2 is passed on as the listing type for the topic screen.
        bundle.putString("STORY_LISTING_TYPE",screenName2);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, bundle, false);
    }

    public final void openTopicDetail(Secret secret) {
        // Only the first topic is used. A secret with no topics does nothing, and getTopics() must
        // not return null.
        if (secret.getTopics().size() > 0) {
            int topicId = secret.getTopics().get(0).getId();
            String topicName = secret.getTopics().get(0).getTopic();
            // A topic name of "0" opens nothing and logs nothing.
            if(topicName.equals("0")){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("topicname", topicName);
            bundle.putInt("topicid", topicId);
            bundle.putString("STORY_LISTING_TYPE",screenName2);
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, bundle, false);
            // This is logged only after the navigation call, so skipped cases are not tracked.
            AnalyticsTracker.trackNavigation(analyticsScreen,"Topic Detail Screen","Navigate To Topic Detail Screen"
                    ,""+topicId,sourceId,"");
        }
    }

    // Light palette when count is 0, dark palette otherwise.
    public final void applyTheme(AnimatedHolder holder) {
        // Holders are recycled, so any view styled in one branch keeps that style unless the other
        // branch sets it again. Keep both branches covering the same views.
        if(count == 0) {
            AnimatedHolder.getStoriesView(holder).setBackgroundColor(activity.getResources().getColor(R.color.white));
            AnimatedHolder.getSharedBy(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getSharedByName(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getAndText(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getSharedOthers(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getSharedByTime(holder).setTextColor(activity.getResources().getColor(R.color.color_757575));
            AnimatedHolder.getTopicName(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getTopicView(holder).setBackground(activity.getResources().getDrawable(R.drawable.card_topic_rect_background_with_radius));
            AnimatedHolder.getContentWithMedia(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getContentWithMedia(holder).setLinkTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getContentWithMedia(holder).setBackgroundColor(activity.getResources().getColor(R.color.white));
            AnimatedHolder.getContentWithoutMedia(holder).setLinkTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getTopicView(holder).setBackground(activity.getResources().getDrawable(R.drawable.card_topic_rect_background_with_radius));
            AnimatedHolder.getDownArrow(holder).setColorFilter(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getViewControl(holder).setColorFilter(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getShareControl(holder).setColorFilter(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getMyReactionLayout(holder).setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons));
            AnimatedHolder.getViewsLayout(holder).setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons));
            AnimatedHolder.getShareLayout(holder).setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons));
            AnimatedHolder.getPostDate(holder).setTextColor(activity.getResources().getColor(R.color.black_979797));
            AnimatedHolder.getTractionsLayout(holder).setBackgroundColor(activity.getResources().getColor(R.color.white));
            AnimatedHolder.getCommentCount(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getCommentDate(holder).setTextColor(activity.getResources().getColor(R.color.color_757575));
            AnimatedHolder.getCommentContent(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getMoreComments(holder).setTextColor(activity.getResources().getColor(R.color.color_757575));
            AnimatedHolder.getTotalReactions(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getViewCount(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getSharedCount(holder).setTextColor(activity.getResources().getColor(R.color.color_707070));
            AnimatedHolder.getShareCount(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getWriteCommentText(holder).setTextColor(activity.getResources().getColor(R.color.color_757575));
            AnimatedHolder.getReaction1Count(holder).setTextColor(activity.getResources().getColor(R.color.color_707070));
            AnimatedHolder.getReaction2Count(holder).setTextColor(activity.getResources().getColor(R.color.color_707070));
            AnimatedHolder.getReaction3Count(holder).setTextColor(activity.getResources().getColor(R.color.color_707070));
            AnimatedHolder.getReaction4Count(holder).setTextColor(activity.getResources().getColor(R.color.color_707070));
            AnimatedHolder.getReaction5Count(holder).setTextColor(activity.getResources().getColor(R.color.color_707070));
            AnimatedHolder.getReaction6Count(holder).setTextColor(activity.getResources().getColor(R.color.color_707070));
            AnimatedHolder.getTotalReactionCount(holder).setTextColor(activity.getResources().getColor(R.color.color_707070));
            AnimatedHolder.getContact1Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getContact2Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getContact3Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getContact4Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getContact5Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getContact6Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getTraction1Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getTraction2Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getTraction3Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getTraction4Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getTraction5Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getTraction6Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp));
            AnimatedHolder.getUrlPreviewLayout(holder).setBackgroundColor(activity.getResources().getColor(R.color.color_fafafa));
            AnimatedHolder.getTitleText(holder).setTextColor(activity.getResources().getColor(R.color.color_757575));
            AnimatedHolder.getMessageText(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
            AnimatedHolder.getDescriptionText(holder).setTextColor(activity.getResources().getColor(R.color.color_424242));
        } else {
            AnimatedHolder.getStoriesView(holder).setBackgroundColor(activity.getResources().getColor(R.color.black_1D1E23));
            AnimatedHolder.getSharedBy(holder).setTextColor(activity.getResources().getColor(R.color.white));
            AnimatedHolder.getSharedByName(holder).setTextColor(activity.getResources().getColor(R.color.white));
            AnimatedHolder.getAndText(holder).setTextColor(activity.getResources().getColor(R.color.white));
            AnimatedHolder.getSharedOthers(holder).setTextColor(activity.getResources().getColor(R.color.white));
            AnimatedHolder.getSharedByTime(holder).setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            AnimatedHolder.getTopicName(holder).setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getTopicView(holder).setBackground(activity.getResources().getDrawable(R.drawable.card_topic_rect_background_with_radius_global));
            AnimatedHolder.getDownArrow(holder).setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons_global));
            AnimatedHolder.getMyReactionLayout(holder).setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons_global));
            AnimatedHolder.getViewsLayout(holder).setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons_global));
            AnimatedHolder.getShareLayout(holder).setBackground(activity.getResources().getDrawable(R.drawable.rounded_white_shape_icons_global));
            AnimatedHolder.getDownArrow(holder).setColorFilter(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getViewControl(holder).setColorFilter(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getShareControl(holder).setColorFilter(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getContentWithMedia(holder).setTextColor(activity.getResources().getColor(R.color.black_f5f5f5));
            AnimatedHolder.getContentWithMedia(holder).setLinkTextColor(activity.getResources().getColor(R.color.black_f5f5f5));
            AnimatedHolder.getContentWithMedia(holder).setBackgroundColor(activity.getResources().getColor(R.color.black_1D1E23));
            AnimatedHolder.getContentWithoutMedia(holder).setLinkTextColor(activity.getResources().getColor(R.color.black_f5f5f5));
            AnimatedHolder.getPostDate(holder).setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            AnimatedHolder.getTractionsLayout(holder).setBackgroundColor(activity.getResources().getColor(R.color.black_121212));
            AnimatedHolder.getCommentCount(holder).setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getCommentDate(holder).setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            AnimatedHolder.getCommentContent(holder).setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getMoreComments(holder).setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            AnimatedHolder.getTotalReactions(holder).setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getViewCount(holder).setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getSharedCount(holder).setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            AnimatedHolder.getShareCount(holder).setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getWriteCommentText(holder).setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            AnimatedHolder.getReaction1Count(holder).setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            AnimatedHolder.getReaction2Count(holder).setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            AnimatedHolder.getReaction3Count(holder).setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            AnimatedHolder.getReaction4Count(holder).setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            AnimatedHolder.getReaction5Count(holder).setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            AnimatedHolder.getReaction6Count(holder).setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            AnimatedHolder.getTotalReactionCount(holder).setTextColor(activity.getResources().getColor(R.color.black_c2c2c2));
            AnimatedHolder.getContact1Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getContact2Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getContact3Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getContact4Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getContact5Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getContact6Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getTraction1Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getTraction2Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getTraction3Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getTraction4Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getTraction5Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getTraction6Layout(holder).setBackground(activity.getResources().getDrawable(R.drawable.circle_stroke_one_dp_black));
            AnimatedHolder.getUrlPreviewLayout(holder).setBackgroundColor(activity.getResources().getColor(R.color.black_24252D));
            AnimatedHolder.getTitleText(holder).setTextColor(activity.getResources().getColor(R.color.white_60_opacity));
            AnimatedHolder.getMessageText(holder).setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
            AnimatedHolder.getDescriptionText(holder).setTextColor(activity.getResources().getColor(R.color.color_DEFFFFFF));
        }
    }

    public final void tintBackground(View v, int color) {
        Drawable background = v.getBackground();
        // The background must already be a GradientDrawable (for example a shape drawable). Any
        // other drawable type throws ClassCastException here, and a view with no background fails
        // on setColor.
        GradientDrawable drawable = (GradientDrawable) background;
        drawable.setColor(color);
    }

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
                            // The final false means the decision is not retained, so the origin is
                            // asked again on its next request.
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
                            // Dismissing the dialog with back or a tap outside counts as a denial,
                            // so the callback is always answered exactly once.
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

    public final void playLoaderAnimation(AnimatedHolder holder) {
        AnimatedHolder.getLikeAnimation(holder).setVisibility(View.VISIBLE);
        AnimatedHolder.getMyReaction2(holder).setVisibility(View.GONE);
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires after a single
        // run.
        AnimatedHolder.getLikeAnimation(holder).setRepeatCount(0);
        AnimatedHolder.getLikeAnimation(holder).g(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, the static reaction icon comes back in place of the
                // animation view.
                AnimatedHolder.getLikeAnimation(holder).setVisibility(View.GONE);
                AnimatedHolder.getMyReaction2(holder).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatedHolder.getLikeAnimation(holder).t();
    }

    public Spanned bindSecretContent(AnimatedHolder holder, Secret secret) {
        String text = secret.getContent();
        SpannableString content = new SpannableString(text);
        // The read-more label is shown only when the colour codes carry a link that is not blank.
        // The label text comes from getLabel().
        if (secret.getColorCodes() != null && secret.getColorCodes().getLink() != null && !secret.getColorCodes().getLink().trim().isEmpty()) {
            AnimatedHolder.getReadMoreText(holder).setText(secret.getColorCodes().getLabel());
            AnimatedHolder.getReadMoreText(holder).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            AnimatedHolder.getReadMoreText(holder).setVisibility(View.VISIBLE);
        } else {
            AnimatedHolder.getReadMoreText(holder).setVisibility(View.GONE);
        }
        // The content is returned as plain text with no spans added.
        return content;
    }
}
