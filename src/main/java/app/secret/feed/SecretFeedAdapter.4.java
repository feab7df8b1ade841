package app.secret.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.analytics.AnalyticsTracker;
import app.listeners.TopicListener;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.DateTimeUtils;
import app.navigation.NumberFormatter;
import app.navigation.ShareCallback;
import app.headline.progress.ProgressBarHolder;
import app.news.share.NewsPrefs;
import app.secret.share.SecretFeedListener;
import app.secret.share.SecretView;
import com.bumptech.glide.Glide;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.UpdateMediaStart;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.Headline;
import com.obvotor.model.vo.Rank;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretInfo;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ShareCallback, TopicListener {

    public NestedScrollView scrollView;
    public RelativeLayout overlayLayout;
    public boolean isDefaultImage;
    public AnimatedHolder currentHolder;
    public AnimatedHolder pendingHolder;
    public String lastPageToken;
    public String secondaryScreenName;
    public boolean isLoading;
    public boolean shouldRunPreviewTask;
    public int lastPosition;
    public List<Object> items;
    public SecretFeedListener listener;
    public SecretView secretView;
    public final Activity activity;
    public final String userId;
    public boolean isOtherUserProfile;
    public final String screenName;
    public String pendingText;
    public ProgressDialog progressDialog;
    public int mediaSize;
    public boolean filtered;
    public boolean addBottomPadding;
    public View anchorView;

    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Each choice and a cancel answer the WebView exactly once, without retaining the
            // permission. Cancelling counts as a denial.
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " wants to use your location.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TrendingVideosHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TrendingVideosAdapter adapter;

        public TrendingVideosHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_trending_videos);
            // Trending videos scroll horizontally in their own nested list, and the adapter is
            // created once per holder.
            LinearLayoutManager layoutManager = new LinearLayoutManager(SecretFeedAdapter.getActivity(SecretFeedAdapter.this),
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new TrendingVideosAdapter(SecretFeedAdapter.getActivity(SecretFeedAdapter.this),
                    SecretFeedAdapter.getAnchorView(SecretFeedAdapter.this), SecretFeedAdapter.getSourceType(SecretFeedAdapter.this));
            recyclerView.setAdapter(adapter);
        }

        public static RecyclerView getRecyclerView(TrendingVideosHolder holder) {
            return holder.recyclerView;
        }

        public static TrendingVideosAdapter getAdapter(TrendingVideosHolder holder) {
            return holder.adapter;
        }
    }

    public class ConfirmHolder extends RecyclerView.ViewHolder {
        public final Button yesButton;
        public final Button notReallyButton;

        public ConfirmHolder(View itemView) {
            super(itemView);
            yesButton = (Button) itemView.findViewById(R.id.bt_yes);
            notReallyButton = (Button) itemView.findViewById(R.id.bt_not_really);
        }

        public static Button getYesButton(ConfirmHolder holder) {
            return holder.yesButton;
        }

        public static Button getNotReallyButton(ConfirmHolder holder) {
            return holder.notReallyButton;
        }
    }

    public final void bindMediaUpdate(UpdateMediaStart start, MediaUpdateHolder holder, int position) {
        UserInfo info = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        LogUtils.info("ThumbPreviewData ");
        MediaUpdateHolder.getPosterName(holder).setText(info.getFullName());
        MediaUpdateHolder.getTopicName(holder).setText(SagoonApplication.getInstance().getPreferenceHelper().getString("save_secret_topic_name"));
        AppHelper.loadImage(info.getProfileImage(), MediaUpdateHolder.getPosterImage(holder));
        if (start.getTextMessage() != null) {
            MediaUpdateHolder.getPostContent(holder).setVisibility(View.VISIBLE);
            MediaUpdateHolder.getPostContent(holder).setText(start.getTextMessage());
        } else {
            MediaUpdateHolder.getPostContent(holder).setVisibility(View.GONE);
        }
        MediaUpdateHolder.getThumbPreview(holder).setVisibility(start.getmIsVideo().booleanValue() ? View.GONE : View.VISIBLE);
        MediaUpdateHolder.getVideoPreview(holder).setVisibility(start.getmIsVideo().booleanValue() ? View.VISIBLE : View.GONE);
        // A video shows its preview thumbnail at once and replaces it with a muted, looping
        // playback once the player is prepared. Both views are forced to a square of mediaSize.
        if (start.getmIsVideo()) {
            ViewGroup.LayoutParams videoParams = MediaUpdateHolder.getVideoPreview(holder).getLayoutParams();
            videoParams.height = videoParams.width = mediaSize;
            MediaUpdateHolder.getVideoPreview(holder).setLayoutParams(videoParams);
            ViewGroup.LayoutParams thumbParams = MediaUpdateHolder.getVideoThumb(holder).getLayoutParams();
            thumbParams.height = thumbParams.width = mediaSize;
            MediaUpdateHolder.getVideoThumb(holder).setLayoutParams(thumbParams);
            MediaUpdateHolder.getVideoThumb(holder).setVisibility(View.VISIBLE);
            Glide.with(activity).load(Uri.fromFile(new File(start.getmPreviewMediaPath()))).into(MediaUpdateHolder.getVideoThumb(holder));
            try {
                MediaUpdateHolder.getVideoPreview(holder).setVideoPath(start.getmLocalMediaPath());
                MediaUpdateHolder.getVideoPreview(holder).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // muted looping preview
                        player.setLooping(true);
                        MediaUpdateHolder.getVideoPreview(holder).start();
                        player.setVolume(0.0F, 0.0F);
                    }
                });
            } catch (Exception e) {}
        } else {
            MediaUpdateHolder.getVideoThumb(holder).setVisibility(View.GONE);
            Glide.with(activity).load(Uri.fromFile(new File(start.getmLocalMediaPath()))).into(MediaUpdateHolder.getThumbPreview(holder));
        }
    }

    public final void setSecretContent(TextView view, Secret secret) {
        // Prefixing an empty string turns a null content into the text "null" rather than
        // throwing.
        view.setText("" + secret.getContent());
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void bindProfile(MyProfileInfoVO vo, ImageViewHolder holder, int position) {
        SecretInfo secretInfo = vo.getSecretInfo();
        if (secretInfo != null) {
            ImageViewHolder.getPostsCount(holder).setText(NumberFormatter.format(secretInfo.getPosts()));
            ImageViewHolder.getViewsCount(holder).setText(NumberFormatter.format(secretInfo.getViews()));
            ImageViewHolder.getLikesCount(holder).setText(NumberFormatter.format(secretInfo.getLikes()));
            ImageViewHolder.getCoinsCount(holder).setText(NumberFormatter.format(secretInfo.getCoins()));
        }
        UserInfo user = vo.getUser();
        ImageViewHolder.getProfileName(holder).setText(user.getFullName());
        boolean educationShown = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("profile_view_education");
        // The education overlay is shown on the viewer's own profile until it has been tapped
        // once. The tap stores the preference flag, so the overlay does not appear again.
        if (!isOtherUserProfile && !educationShown) {
            showEducation(holder);
            ImageViewHolder.getEducationLayout(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SecretFeedAdapter.getProfileDialog(SecretFeedAdapter.this).show();
                    SecretFeedAdapter.setEducationHolder(SecretFeedAdapter.this, holder);
                    SagoonApplication.getInstance().getPreferenceHelper().putBoolean("profile_view_education", true);
                }
            });
        }
        boolean profileSecretApiCall = vo.isProfileSecretApiCall();
        if (profileSecretApiCall) {
            updateProfileItems();
            // The "no story" view is shown only when the list holds one item or none after the
            // refresh, meaning the profile header alone.
            ImageViewHolder.getNoStoryView(holder).setVisibility(items.size() > 1 ? View.GONE : View.VISIBLE);
        }
        if (user.getShowMobile() && !TextUtils.isEmpty(user.getMobile())) {
            ImageViewHolder.getMobileLayout(holder).setVisibility(View.VISIBLE);
            ImageViewHolder.getMobileNo(holder).setText(AppHelper.formatMobile(user));
            if (AppHelper.isMobileVerified()) {
                ImageViewHolder.getUnverifiedLabel(holder).setVisibility(View.GONE);
            } else {
                ImageViewHolder.getUnverifiedLabel(holder).setVisibility(View.VISIBLE);
            }
        } else {
            ImageViewHolder.getMobileLayout(holder).setVisibility(View.GONE);
            ImageViewHolder.getMobileNo(holder).setText(AppHelper.formatMobile(user));
        }
        try {
            // Only the viewer's own profile (userId == null) with default image flag 0 takes this
            // branch, and it titles the screen with the generic profile title. In every other case
            // the edit control follows whether this is the viewer's own profile, and the phonebook
            // name becomes the title.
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
        ImageViewHolder.getProfileImage(holder).setTag(Integer.valueOf(position));
        ImageViewHolder.getProfileImage(holder).setOnClickListener(this);
        ImageViewHolder.getAddPhoto(holder).setTag(Integer.valueOf(position));
        ImageViewHolder.getAddPhoto(holder).setOnClickListener(this);
        ImageViewHolder.getTagline(holder).setTag(Integer.valueOf(position));
        UserInfo info = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // A null switch value counts as coins disabled.
        boolean coinsEnabled = info.isSwitchStateValue() != null && info.isSwitchStateValue();
        if (coinsEnabled) {
            ImageViewHolder.getCoinsLayout(holder).setVisibility(View.VISIBLE);
        } else {
            ImageViewHolder.getCoinsLayout(holder).setVisibility(View.GONE);
        }
        // the remaining stat columns widen when the coins column is hidden
        LinearLayout.LayoutParams viewsParams = (LinearLayout.LayoutParams) ImageViewHolder.getViewsLayout(holder).getLayoutParams();
        // With coins hidden, the three remaining columns each take 1.33 in place of 1.0, so
        // together they fill about the width that four columns of 1.0 filled.
        viewsParams.weight = coinsEnabled ? 1.0F : 1.33F;
        ImageViewHolder.getViewsLayout(holder).setLayoutParams(viewsParams);
        LinearLayout.LayoutParams likesParams = (LinearLayout.LayoutParams) ImageViewHolder.getLikesLayout(holder).getLayoutParams();
        likesParams.weight = coinsEnabled ? 1.0F : 1.33F;
        ImageViewHolder.getLikesLayout(holder).setLayoutParams(likesParams);
        LinearLayout.LayoutParams postsParams = (LinearLayout.LayoutParams) ImageViewHolder.getPostsLayout(holder).getLayoutParams();
        postsParams.weight = !coinsEnabled ? 1.33F : 1.0F;
        ImageViewHolder.getPostsLayout(holder).setLayoutParams(postsParams);
        String tagline = info.getTagline();
        if (!isOtherUserProfile) {
            ImageViewHolder.getEditProfile(holder).setTag(Integer.valueOf(position));
            ImageViewHolder.getEditProfile(holder).setOnClickListener(this);
            bindProfileExtras(vo);
            ImageViewHolder.getTagline(holder).setVisibility(View.VISIBLE);
            if (tagline != null && !tagline.isEmpty()) {
                ImageViewHolder.getTagline(holder).setText(tagline);
                ImageViewHolder.getTagline(holder).setTextColor(ContextCompat.getColor(activity, R.color.color_757575));
                ImageViewHolder.getTagline(holder).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ImageViewHolder.getTagline(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SecretFeedAdapter.this.listener.onTaglineClicked(tagline);
                    }
                });
            } else {
                ImageViewHolder.getTagline(holder).setText(SagoonApplication.getAppContext().getString(R.string.tv_tagline_title));
                ImageViewHolder.getTagline(holder).setTextColor(ContextCompat.getColor(activity, R.color.blue_4440c7));
                ImageViewHolder.getTagline(holder).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mode_edit_black_16dp, 0, 0, 0);
                ImageViewHolder.getTagline(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SecretFeedAdapter.this.listener.onAddTaglineClicked(tagline);
                        AnalyticsTracker.logEvent("Profile_Settings", "My Profile Screen", "Add Tagline Clicked",
                                SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                    }
                });
            }
        } else if (user.getTagline() != null && !user.getTagline().isEmpty()) {
            ImageViewHolder.getTagline(holder).setVisibility(View.VISIBLE);
            ImageViewHolder.getTagline(holder).setText(user.getTagline());
        } else {
            ImageViewHolder.getTagline(holder).setVisibility(View.GONE);
        }
        // This listener replaces the edit-profile click set above on every profile, and it shows
        // the profile dialog only when one exists.
        ImageViewHolder.getEditProfile(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SecretFeedAdapter.getProfileDialog(SecretFeedAdapter.this) != null) {
                    SecretFeedAdapter.getProfileDialog(SecretFeedAdapter.this).show();
                }
            }
        });
    }

    public final void bindSecretText(AnimatedHolder holder, Secret secret) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        String content = secret.getContent();
        // smaller text style for longer content
        if (content.length() <= 90) {
            AnimatedHolder.getContentText(holder).setTextAppearance(activity, R.style.heading4);
        } else if (content.length() > 90 && content.length() <= 190) {
            AnimatedHolder.getContentText(holder).setTextAppearance(activity, R.style.heading5);
        } else {
            AnimatedHolder.getContentText(holder).setTextAppearance(activity, R.style.heading6);
        }
        AnimatedHolder.getContentText(holder).setText(buildContentSpan(holder, secret));
        AnimatedHolder.getContentText(holder).setMovementMethod(LinkMovementMethod.getInstance());
        highlightLinks(secret.getContent(), AnimatedHolder.getContentText(holder));
    }

    public final void bindSecret(Secret secret, AnimatedHolder holder, int position) {
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.dp_12);
        // Every row gets 12dp of top padding, and bottom padding is added only when
        // addBottomPadding is set.
        if (addBottomPadding) {
            AnimatedHolder.getContainer(holder).setPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
        } else {
            AnimatedHolder.getContainer(holder).setPadding(0, dimensionPixelSize, 0, 0);
        }
        // The holder is reset before any binding, so state left from a recycled row cannot leak
        // into this secret.
        resetHolder(holder);
        // A topic id of null or 0 falls back to the default topic title. A positive id is resolved
        // first from the secret's own topics, then from the cached topic map, and only then by a
        // background lookup.
        if (secret.getTopic_id() != null && secret.getTopic_id().intValue() > 0) {
            String topicName = AppHelper.getTopicName(secret.getTopics(), secret.getTopic_id());
            if (!topicName.isEmpty()) {
                AnimatedHolder.getTopicName(holder).setText(topicName);
            } else {
                HashMap topics = SagoonApplication.getInstance().getPreferenceHelper().getTopics();
                if (topics != null && topics.containsKey("" + secret.getTopic_id())) {
                    AnimatedHolder.getTopicName(holder).setText(((Topic) topics.get("" + secret.getTopic_id())).getTopic());
                } else {
                    // The name is cleared first so that a recycled row never shows another post's
                    // topic while the lookup runs.
                    AnimatedHolder.getTopicName(holder).setText("");
                    // topic not cached yet, look it up off the main thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SecretFeedAdapter.fetchTopicName(SecretFeedAdapter.this, position, secret.getTopic_id());
                        }
                    }).start();
                }
            }
        } else {
            AnimatedHolder.getTopicName(holder).setText(activity.getResources().getString(R.string.default_topic_title));
        }
        AnimatedHolder.getPostDate(holder).setText(DateTimeUtils.getTimeAgo(secret.getTimestamp()));
        bindSecretHeader(secret, holder, position);
        bindContent(holder, secret);
        bindSecretImage(holder, secret.getSecretImg(), secret.getColorCodes(), position, secret);
        bindSecretActions(secret, holder, position);
        AnimatedHolder.getShareCount(holder).setVisibility(View.VISIBLE);
        AnimatedHolder.getShareCount(holder).setText(new StringBuilder().append(NumberFormatter.format(secret.getSharedCount().intValue()))
                .append(secret.getSharedCount().intValue() > 1 ? " Shares" : " Share").toString());
        if (SagoonApplication.getInstance().getPreferenceHelper().getUserInfo() != null) {
            UserInfo info = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            AppHelper.loadImageWithInitials(info.getProfileImage(), AnimatedHolder.getProfileImage(holder), info.getShortName());
        }
        if (secret.getUserViewCount().intValue() > 1) {
            AnimatedHolder.getViewsText(holder).setText(NumberFormatter.format(secret.getUserViewCount().intValue()) + activity.getResources().getString(R.string.views));
        } else {
            AnimatedHolder.getViewsText(holder).setText(NumberFormatter.format(secret.getUserViewCount().intValue()) + activity.getResources().getString(R.string.view));
        }
        SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        bindShareInfo(holder, secret, position);
        // Reactions are reset before the layout is chosen. When the reactions layout is hidden,
        // the second view is shown in its place.
        resetReactions(holder);
        if (secret.isShowReactionsLayout()) {
            setReactionsVisibility(holder, View.VISIBLE, View.GONE);
        } else {
            setReactionsVisibility(holder, View.GONE, View.VISIBLE);
        }
        bindTrending(secret, holder);
        bindClickListeners(holder, position, secret);
        // The flag is cleared before the task starts, so only the first secret bound after the
        // flag is set runs the preview task.
        if (shouldRunPreviewTask) {
            shouldRunPreviewTask = false;
            new PreviewTask(holder, null).execute(new Void[0]);
        }
    }

    public final void bindRank(UserInfo info, ImageViewHolder holder) {
        Rank rank = info.getRank();
        // Rank type 0 hides both the rank image and the rank text. Types 1 to 3 each set their own
        // stroke background and badge, and any other nonzero type shows the views with whatever
        // they held before.
        ImageViewHolder.getRankImage(holder).setVisibility(rank.getType() == 0 ? View.GONE : View.VISIBLE);
        ImageViewHolder.getRankText(holder).setVisibility(rank.getType() != 0 ? View.VISIBLE : View.GONE);
        if (rank.getType() == 1) {
            ImageViewHolder.getRankLayout(holder).setBackground(activity.getDrawable(R.drawable.active_sagooner_stroke));
            ImageViewHolder.getRankImage(holder).setImageDrawable(activity.getResources().getDrawable(2131230819));
            ImageViewHolder.getRankText(holder).setText(rank.getLabel());
        } else if (rank.getType() == 2) {
            ImageViewHolder.getRankLayout(holder).setBackground(activity.getDrawable(R.drawable.star_sagooner_stroke));
            ImageViewHolder.getRankImage(holder).setImageDrawable(activity.getResources().getDrawable(2131232757));
            ImageViewHolder.getRankText(holder).setText(rank.getLabel());
        } else if (rank.getType() == 3) {
            ImageViewHolder.getRankLayout(holder).setBackground(activity.getDrawable(R.drawable.super_star_sagooner_stroke));
            ImageViewHolder.getRankImage(holder).setImageDrawable(activity.getResources().getDrawable(2131232768));
            ImageViewHolder.getRankText(holder).setText(rank.getLabel());
        }
    }

    public final void bindNewsHeadline(HeaderHolder holder, int position) {
        TopNewsHeadlinesVO news = (TopNewsHeadlinesVO) items.get(position);
        HeaderHolder.getUpdatedLabel(holder).setText(news.getUpdated_label());
        int index;
        if (NewsPrefs.getCurrentIndex() > 0 && NewsPrefs.getCurrentIndex() < news.getHeadlines().size()) {
            index = NewsPrefs.getCurrentIndex();
        } else {
            NewsPrefs.setCurrentIndex(0);
            index = 0;
        }
        Secret secret = ((Headline) news.getHeadlines().get(index)).getSecret();
        if (((Headline) news.getHeadlines().get(index)).getThumbnail() != null
                && !((Headline) news.getHeadlines().get(index)).getThumbnail().isEmpty()) {
            Glide.with(activity).load(((Headline) news.getHeadlines().get(index)).getThumbnail()).into(HeaderHolder.getNewsImage(holder));
            HeaderHolder.getNewsImage(holder).setVisibility(View.VISIBLE);
            HeaderHolder.getNewsBackground(holder).setBackground(activity.getResources().getDrawable(R.drawable.news_black_gradient_bg));
        } else {
            HeaderHolder.getNewsBackground(holder).setBackgroundColor(activity.getResources().getColor(R.color.black));
        }
        if (news.getLabel() != null && !news.getLabel().isEmpty()) {
            HeaderHolder.getHeadingText(holder).setText(news.getLabel());
        }
        if (secret.getUrlInfo().getUrl() != null && !secret.getUrlInfo().getUrl().isEmpty()) {
            HeaderHolder.getWebLinkText(holder).setVisibility(View.VISIBLE);
            HeaderHolder.getWebLinkText(holder).setText(secret.getUrlInfo().getUrl());
        } else {
            HeaderHolder.getWebLinkText(holder).setVisibility(View.GONE);
        }
        if (secret.getUrlInfo().getTitle() != null && !secret.getUrlInfo().getTitle().isEmpty()) {
            HeaderHolder.getNewsTitle(holder).setVisibility(View.VISIBLE);
            HeaderHolder.getNewsTitle(holder).setText(secret.getUrlInfo().getTitle());
        } else {
            HeaderHolder.getNewsTitle(holder).setVisibility(View.GONE);
        }
        if (news.getSponsored_label() != null && !news.getSponsored_label().isEmpty()) {
            HeaderHolder.getSponsoredLayout(holder).setVisibility(View.VISIBLE);
            HeaderHolder.getSponsoredLabel(holder).setText(news.getSponsored_label());
            HeaderHolder.getSponsoredName(holder).setText(news.getSponsored().getName());
            AppHelper.loadRoundImage(news.getSponsored().getProfile_image(), HeaderHolder.getSponsoredImage(holder));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the news always starts from the first headline, whatever headline the
                // card is showing. The analytics call sends "0" when that headline has no secret,
                // and any failure in logging still lets the click go through.
                news.setSelectedPosition(0);
                try {
                    Headline headline = (Headline) news.getHeadlines().get(0);
                    AnalyticsTracker.logNewsEvent("News_headline_opened", "Dashboard Screen",
                            headline.getSecret() != null ? headline.getSecret().getId() : "0", 0,
                            news.getHeadlines().size());
                } catch (Exception e) {}
                SecretFeedAdapter.this.listener.onNewsClicked();
            }
        });
        bindNewsProgress(holder, news);
    }

    public final void updateRank(Rank rank) {
        if (rank == null) {
            return;
        }
        // This updates the holder stored in pendingHolder rather than a bound position, and it
        // does nothing when the rank is null.
        AnimatedHolder.getRankText(pendingHolder).setVisibility(rank.getType() == 0 ? View.GONE : View.VISIBLE);
        AnimatedHolder.getRankImage(pendingHolder).setVisibility(rank.getType() != 0 ? View.VISIBLE : View.GONE);
        if (rank.getType() == 1) {
            AnimatedHolder.getRankImage(pendingHolder).setImageDrawable(activity.getResources().getDrawable(2131232786));
            AnimatedHolder.getRankText(pendingHolder).setText(rank.getLabel());
        } else if (rank.getType() == 2) {
            AnimatedHolder.getRankImage(pendingHolder).setImageDrawable(activity.getResources().getDrawable(2131232757));
            AnimatedHolder.getRankText(pendingHolder).setText(rank.getLabel());
        } else if (rank.getType() == 3) {
            AnimatedHolder.getRankImage(pendingHolder).setImageDrawable(activity.getResources().getDrawable(2131232768));
            AnimatedHolder.getRankText(pendingHolder).setText(rank.getLabel());
        }
    }

    public final void bindMySecret(Secret secret, SecretFooterHolder holder, int position) {
        SecretFooterHolder.getContent(holder).setText(secret.getContent());
        // The footer line joins the city, country and view counts with commas, for example "3
        // cities, 2 countries, 10 views", with the wording coming from the format helpers.
        SecretFooterHolder.getCitiesCountriesViews(holder).setText(formatCities(secret.getCityCount().intValue()) + ", "
                + formatCountries(secret.getCountryCount().intValue()) + ", "
                + formatViews(secret.getUserViewCount().intValue()));
        SecretFooterHolder.getPostTime(holder).setText(secret.getTime());
        bindContent(holder, secret);
        bindFooterImage(holder, secret.getSecretImg(), secret.getColorCodes(), position, secret);
        SecretFooterHolder.getPostImage(holder).setTag(Integer.valueOf(position));
        SecretFooterHolder.getPostImage(holder).setOnClickListener(this);
    }

    public final void bindNewsProgress(HeaderHolder holder, TopNewsHeadlinesVO news) {
        try {
            HeaderHolder.getProgressContainer(holder).removeAllViews();
            // The weight sum equals the headline count and each bar has weight 1, so the segments
            // split the row evenly. Old bars are removed first so that a rebind never stacks a
            // second set.
            HeaderHolder.getProgressContainer(holder).setWeightSum(news.getHeadlines().size());
            // one progress segment per headline
            for (int i = 0; i < news.getHeadlines().size(); i++) {
                ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2, 1.0F);
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Screens taller than 1800 pixels get 2dp bars and all others get 4dp.
                if (metrics.heightPixels > 1800) {
                    params.height = (int) AppHelper.dpToPx(2.0F, activity);
                } else {
                    params.height = (int) AppHelper.dpToPx(4.0F, activity);
                }
                params.leftMargin = (int) AppHelper.dpToPx(4.0F, activity);
                bar.setLayoutParams(params);
                // Segments before the current headline are drawn full, the current one shows its
                // saved progress when that is above zero, and later ones stay empty. For example,
                // with 4 headlines, index 2 and progress 40, the bars read 100, 100, 40, 0.
                if (i < NewsPrefs.getCurrentIndex()) {
                    bar.setProgress(100);
                } else if (i == NewsPrefs.getCurrentIndex() && NewsPrefs.getCurrentProgress() > 0) {
                    bar.setProgress(NewsPrefs.getCurrentProgress());
                }
                bar.getIndeterminateDrawable()
                        .setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                bar.getProgressDrawable()
                        .setColorFilter(activity.getResources().getColor(R.color.black_f5f5f5), PorterDuff.Mode.SRC_IN);
                HeaderHolder.getProgressContainer(holder).addView(bar);
                new ProgressBarHolder().attach(bar);
            }
        } catch (Exception e) {}
    }
}
