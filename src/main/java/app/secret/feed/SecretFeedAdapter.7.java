package app.secret.feed;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.deeplink.ShareWithModel;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.Reaction;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SharedBy;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TopicDetailByIdPO;
import com.obvotor.model.vo.TopicDetailByIdVO;
import app.analytics.AnalyticsTracker;
import app.core.api.callback.ApiCallback;
import app.listener2.TransferCallback;
import app.storage2.MediaDeleter;
import app.core.media.transfer.upload.task.image.ImageUploadTask;
import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.navigation.ReactionType;
import app.navigation.ShareCallback;
import app.network.ApiClients;
import app.secret.share.SecretFeedListener;
import app.secret.share.SecretView;
import app.share.ShareHelper;
import app.ui.adapter.InviteFriendsAdapter;
import app.ui.adapter.PopularTopicAdapter;
import app.listeners.TopicListener;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Feed adapter that binds secrets, topics, profile headers and horizontal carousels, and handles
 * reactions, sharing and saving of the post in the active holder.
 */
public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ShareCallback, View.OnClickListener, TopicListener {

    public final Activity activity;

    public List<Object> items;
    public ProgressDialog progressDialog;
    public Dialog shareDialog, alertDialog;

    public boolean filtered, isActive, isVisible, allowReactions, isRefreshing;
    public final String analyticsScreen, screenName;
    public String screenName2, lastPageToken, postId;

    public Handler handler;
    public int lastReaction, lastPosition, columnCount, pageIndex;

    public AnimatedHolder currentHolder, pendingHolder;

    public RelativeLayout headerLayout;
    public SecretFeedListener listener;
    public SecretView actionListener2;

    public HeadlineAdapter actionListener;


    public WebView webView;
    public ReentrantLock lock;
    public final int count;


    /**
     * Holds the horizontal list of popular topics; the adapter reports topic actions back to this
     * adapter.
     */
    public class PopularTopicsViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView topicsRecycler;
        public final PopularTopicAdapter topicsAdapter;

        public PopularTopicsViewHolder(View v) {
            super(v);
            topicsRecycler = (RecyclerView) v.findViewById(R.id.rv_popular_topics);
            RecyclerView.LayoutManager[] layoutManagers = new RecyclerView.LayoutManager[1];
            layoutManagers[0] = new LinearLayoutManager(getActivity(SecretFeedAdapter.this), LinearLayoutManager.HORIZONTAL, false);
            topicsRecycler.setLayoutManager(layoutManagers[0]);
            topicsRecycler.setItemAnimator(new DefaultItemAnimator());
            topicsAdapter = new PopularTopicAdapter(getActivity(SecretFeedAdapter.this), SecretFeedAdapter.this);
            topicsRecycler.setAdapter(topicsAdapter);
        }
        public static PopularTopicAdapter getAdapter(PopularTopicsViewHolder holder) {
            return holder.topicsAdapter;
        }
    }

    /**
     * Holds the horizontal invite list for connections.
     */
    public class ConnectionsInviteHolder extends RecyclerView.ViewHolder {

        public RecyclerView inviteRecycler;
        public InviteFriendsAdapter adapter;

        public ConnectionsInviteHolder(View v) {
            super(v);
            inviteRecycler = (RecyclerView) v.findViewById(R.id.rv_connections_invite);
            RecyclerView.LayoutManager[] layoutManagers = new RecyclerView.LayoutManager[1];
            layoutManagers[0] = new LinearLayoutManager(getActivity(SecretFeedAdapter.this), LinearLayoutManager.HORIZONTAL, false);
            inviteRecycler.setLayoutManager(layoutManagers[0]);
            inviteRecycler.setItemAnimator(new DefaultItemAnimator());
            adapter = new InviteFriendsAdapter(getActivity(SecretFeedAdapter.this), getAnchorView(SecretFeedAdapter.this));
            inviteRecycler.setAdapter(adapter);

        }

        public static InviteFriendsAdapter getAdapter(ConnectionsInviteHolder holder) {
            return holder.adapter;

        }
    }

    /**
     * Holds the horizontal list of trending videos for the current feed type.
     */
    public class TrendingVideosHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public TrendingVideosAdapter adapter;

        public TrendingVideosHolder(View v) {
            super(v);
            recyclerView = (RecyclerView) v.findViewById(R.id.rv_trending_videos);
            RecyclerView.LayoutManager[] layoutManagers = new RecyclerView.LayoutManager[1];
            layoutManagers[0] = new LinearLayoutManager(getActivity(SecretFeedAdapter.this), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManagers[0]);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new TrendingVideosAdapter(getActivity(SecretFeedAdapter.this), getAnchorView(SecretFeedAdapter.this), getFeedType(SecretFeedAdapter.this));
            recyclerView.setAdapter(adapter);

        }

        public static RecyclerView getRecyclerView(TrendingVideosHolder holder) {
            return holder.recyclerView;
        }

        public static TrendingVideosAdapter getAdapter(TrendingVideosHolder holder) {
            return holder.adapter;
        }

    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView lastUpdatedText, newsTitle, sponsoredByLabel, sponsoredByText, headingText, webLinkText;
        public ImageView sponsoredIcon, newsImage;
        public RelativeLayout newsBackground, sponsoredLayout;
        public LinearLayout progressBar;

        public HeaderHolder(View v) {
            super(v);
            webLinkText = (TextView) v.findViewById(R.id.tv_web_link);
            newsTitle = (TextView) v.findViewById(R.id.tv_news_title);
            lastUpdatedText = (TextView) v.findViewById(R.id.tv_last_updated);
            sponsoredByLabel = (TextView) v.findViewById(R.id.tv_sponsored_by_label);
            sponsoredByText = (TextView) v.findViewById(R.id.tv_sponsored_by);
            headingText = (TextView) v.findViewById(R.id.tv_heading);
            sponsoredIcon = (ImageView) v.findViewById(R.id.iv_sponsored);
            newsImage = (ImageView) v.findViewById(R.id.iv_news_image);
            newsBackground = (RelativeLayout) v.findViewById(R.id.rl_news_bg);
            sponsoredLayout = (RelativeLayout) v.findViewById(R.id.rl_sponsored);
            progressBar = (LinearLayout) v.findViewById(R.id.ll_progress_bar);


        }

        public static TextView getLastUpdatedText(HeaderHolder holder) {
            return holder.lastUpdatedText;
        }

        public static ImageView getNewsImage(HeaderHolder holder) {
            return holder.newsImage;
        }

        public static RelativeLayout getNewsBackground(HeaderHolder holder) {
            return holder.newsBackground;
        }

        public static TextView getHeadingText(HeaderHolder holder) {
            return holder.headingText;
        }

        public static TextView getWebLinkText(HeaderHolder holder) {
            return holder.webLinkText;
        }

        public static TextView getNewsTitle(HeaderHolder holder) {
            return holder.newsTitle;
        }

        public static RelativeLayout getSponsoredLayout(HeaderHolder holder) {
            return holder.sponsoredLayout;
        }

        public static TextView getSponsoredByLabel(HeaderHolder holder) {
            return holder.sponsoredByLabel;
        }

        public static TextView getSponsoredByText(HeaderHolder holder) {
            return holder.sponsoredByText;
        }

        public static ImageView getSponsoredIcon(HeaderHolder holder) {
            return holder.sponsoredIcon;
        }

        public static LinearLayout getProgressBar(HeaderHolder holder) {
            return holder.progressBar;
        }

    }

    /**
     * Used for rows that show nothing.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Exactly one city uses the raw number and the singular string; any other count, including
     * zero, is formatted and uses the plural.
     */
    public final String getCitiesText(int cityCount) {
        return cityCount == 1 ? cityCount + activity.getResources().getString(R.string.city)
                : NumberFormatter.format(cityCount) + activity.getResources().getString(R.string.cities);
    }

    public void removeHandlerCallbacks() {
        // Copied to a local so the null check and the call use the same handler; a null token
        // removes every pending callback and message.
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void bindPostedBy(Secret secret, AnimatedHolder holder, int position) {
        if (secret != null) {
            if (TextUtils.isEmpty(secret.getCreatedBy().getLastName())) {
                secret.getCreatedBy().getFirstName();
            } else {
                String fullName = secret.getCreatedBy().getFirstName() + " " + secret.getCreatedBy().getLastName();
            }
            // The profile image falls back to the short name when there is no picture.
            AppHelper.loadProfileImage(secret.getCreatedBy().getProfileImage(), AnimatedHolder.getPostedByImage(holder),
                    secret.getCreatedBy().getShortName());
        }
    }

    // Fades the education layout out and removes it once the fade ends
    public final void hideEducationLayout(ImageViewHolder holder) {
        if (ImageViewHolder.getEducationLayout(holder) != null) {
            // Fades over 500 ms; the layout is only set to GONE when the fade ends, so it stays
            // tappable during the fade.
            ImageViewHolder.getEducationLayout(holder).animate().alpha(0.0F).setDuration(500L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    ImageViewHolder.getEducationLayout(holder).setVisibility(View.GONE);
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

    @Override
    public void onShareWith(ShareWithModel shareWithModel, String shortMessage) {
        // The clicked post is taken from currentHolder's layout position, so currentHolder must be
        // set before this callback fires.
        int pos = currentHolder.getLayoutPosition();
        listener.onCommentClick(currentHolder.getLayoutPosition());
        // Posts with link info are shared as their text plus URL; every other post has its media
        // rendered to a file first, which needs storage permission.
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
                    // Passing true makes LoadTask write to the cache location and open the share
                    // flow instead of saving.
                    LoadTask loadTask = new LoadTask(true);
                    loadTask.execute();
                }
            }

        }
    }

    /**
     * Stores the current reaction as the previous one before applying the change.
     */
    public final void onReactionSelected(int position, int newReaction) {
        lastReaction = ((Secret) items.get(position)).getMyReaction();
        applyReactionChange(position, lastReaction, newReaction);
    }

    public void updateItemAt(List<Object> newItems, int position) {
        items = newItems;
        notifyItemChanged(position);
    }

    public final void bindSharedBy(Secret secret, AnimatedHolder holder, int position) {
        // Only the first sharer is named; the rest are summarised as a count, e.g. 3 sharers show
        // one name and "2 others".
        if (secret.getSharedBy() != null && secret.getSharedBy().size() > 0) {
            AnimatedHolder.getSharedByLayout(holder).setVisibility(View.VISIBLE);
            SharedBy by = (SharedBy) secret.getSharedBy().get(0);
            // Names are padded with spaces because they sit between other text views in the same
            // line.
            String sharedByName = TextUtils.isEmpty(by.getLastName()) ? " " + by.getFirstName() + " "
                    : " " + by.getFirstName() + " " + by.getLastName();
            AnimatedHolder.getSharedByName(holder).setText(sharedByName);
            AnimatedHolder.getSharedByName(holder).setVisibility(View.VISIBLE);
            AnimatedHolder.getSharedByTime(holder).setText(by.getTime());
            // The "and N others" part only appears with two or more sharers; otherwise it is
            // hidden so a recycled row does not keep old text.
            if (secret.getSharedBy().size() >= 2) {
                AnimatedHolder.getAndText(holder).setVisibility(View.VISIBLE);
                AnimatedHolder.getSharedOthers(holder).setVisibility(View.VISIBLE);
                AnimatedHolder.getSharedOthers(holder).setText(" " + NumberFormatter.format(secret.getSharedBy().size() - 1) + " "
                        + activity.getResources().getString(R.string.others));
            } else {
                AnimatedHolder.getAndText(holder).setVisibility(View.GONE);
                AnimatedHolder.getSharedOthers(holder).setVisibility(View.GONE);
            }
        } else {
            AnimatedHolder.getSharedByLayout(holder).setVisibility(View.GONE);
        }
    }

    // Caches the received topic and refreshes its row
    public final void onTopicDetailReceived(Object response, int position) {
        try {
            // The lock serialises read-modify-write of the shared topic map so concurrent topic
            // responses do not overwrite each other.
            lock.lock();
            TopicDetailByIdVO vo = (TopicDetailByIdVO) response;
            // Only status 1 updates the cache; any other status leaves the map and the row
            // unchanged.
            if (vo.getStatus() == 1) {
                HashMap<String, Topic> topicMap = SagoonApplication.getInstance().getDataManager().getTopicMap();
                // The map may not exist yet, so the first response creates it before storing.
                if (topicMap == null) {
                    topicMap = new HashMap<>();
                }
                topicMap.put(vo.getTopicId(), vo.getTopic());
                SagoonApplication.getInstance().getDataManager().setTopicMap(topicMap);
                // The response may arrive off the main thread, and RecyclerView notifications must
                // run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SecretFeedAdapter.this.notifyItemChanged(position);
                    }
                });
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onFlagChanged(boolean isEnabled) {
        // Not required here
    }

    @Override
    public void onDismiss2() {
        listener.onShareClick(currentHolder.getLayoutPosition());
    }

    public void hideUserProfileCard() {
        AnimatedHolder holder = pendingHolder;
        // The card is hidden and the holder forgotten only when the card is visible; otherwise
        // pendingHolder is kept.
        if (holder != null && AnimatedHolder.getUserProfileCard(holder).getVisibility() == View.VISIBLE) {
            AnimatedHolder.getUserProfileCard(pendingHolder).setVisibility(View.GONE);
            pendingHolder = null;
        }
    }

    public void setProfileItems(List<Object> newItems, String type) {
        items = newItems;
        notifyDataSetChanged();
        // After a refresh the first item must be a MyProfileInfoVO; the flag is cleared so the
        // rank update shows once per refresh.
        if (isRefreshing) {
            isRefreshing = false;
            MyProfileInfoVO vo = (MyProfileInfoVO) newItems.get(0);
            // Rank type 0 means there is no rank change to show.
            if (vo.getUser().getRank().getType() != 0) {
                listener.showRankUpdate(vo, pageIndex, isVisible);
            }
        }
    }

    public void showEducationState(ImageViewHolder holder, boolean show) {
        if (show) {
            ImageViewHolder.getProfileImage2(holder).setVisibility(View.VISIBLE);
            ImageViewHolder.getAddPhoto(holder).setVisibility(View.GONE);
        } else {
            ImageViewHolder.getAddPhoto(holder).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the list and records the filter state and post id before rebinding all rows.
     */
    public void setFilteredItems(List<Object> newItems, boolean filtered, String postId) {
        items = newItems;
        this.filtered = filtered;
        this.postId = postId;
        notifyDataSetChanged();
    }

    /**
     * The adapter's count value is sent as the country id. Failures are ignored, so the row keeps
     * its old data.
     */
    public final void fetchTopicDetail(int position, int topicId) {
        TopicDetailByIdPO po = new TopicDetailByIdPO();
        po.setTopic_id(topicId);
        po.setCountry_id(count);
        ApiClients.getInstance().getTopicDetailById(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                updateItem(SecretFeedAdapter.this, response, topicId);
            }

            @Override
            public void onFailure(Object response) {}
        }, po);
    }

    public void setItems(List<Object> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    // The enter animation shows the reactions layout, the exit animation brings back the share layout
    public final void initReactionAnimations(AnimatedHolder holder) {
        // Each holder gets its own animation instances so the listeners switch that holder's
        // layouts only.
        holder.fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_bottom);
        holder.fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.exit_to_bottom);
        holder.fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                AnimatedHolder.getReactionsLayout(holder).setVisibility(View.VISIBLE);
                AnimatedHolder.getTractionShareLayout(holder).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
        holder.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                AnimatedHolder.getReactionsLayout(holder).setVisibility(View.GONE);
                AnimatedHolder.getTractionShareLayout(holder).setVisibility(View.VISIBLE);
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
            // Strings that are not URLs after that step are loaded as inline HTML instead.
            if (isUrl(url)) {
                webView.loadUrl(url);
            } else {
                webView.loadData(url, "text/html", "utf-8");
            }
        }
    }

    public final void removeTopic(int position) {
        // Topics are only removed while online. The listener gets the topic before it leaves the
        // list.
        if (AppHelper.checkNetworkConnected(true)) {
            actionListener2.onTopicRemoved((Topic) items.get(position));
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    // Updates the local reaction counters before notifying the listener
    public final void updateReactionCount(int position, int oldReaction, int newReaction) {
        // Nothing changes while offline, so local counts never drift from a reaction that could
        // not be sent.
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        Secret secret = (Secret) items.get(position);
        Reaction reaction = secret.getReaction();
        ReactionType one = ReactionType.ONE;
        // Only reaction ONE adds to a counter here. Any other new value apart from ZERO leaves all
        // counters as they are and only refreshes the row and notifies the listener.
        if (newReaction == one.getValue()) {
            secret.setTotalReaction(secret.getTotalReaction().intValue() + 1);
            // Picking a reaction also closes the reactions picker for this post.
            secret.setShowReactionsLayout(false);
            secret.setMyReaction(one.getValue());
            reaction.setReactionOneCount(reaction.getReactionOneCount() + 1);
        } else {
            ReactionType zero = ReactionType.ZERO;
            // ZERO means the reaction was removed: the total drops by one and so does the counter
            // of the previous reaction, e.g. old reaction THREE with 5 votes becomes 4.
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
        // The row is refreshed before the listener is told, so the listener sees the updated
        // counts.
        updateItemAt(items, position);
        listener.onReactionChanged(position, oldReaction, newReaction);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    /**
     * Maps reaction types 1 to 7 to analytics event names; revert gives the undo event. Any other
     * type yields an empty name.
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


    public class CustomWebChromeClient extends WebChromeClient {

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

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Every path, OK, Cancel or dismissing the dialog, answers the callback; the last
            // argument false means the choice is not remembered.
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " wants to use your location")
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
    }


    public class LoadTask extends AsyncTask<Void, Void, Void> {

        public boolean saveSuccess = false, shareWith;
        public String mFilePath, mediaType;

        public LoadTask(boolean shareWith) {
            this.shareWith = shareWith;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Works on the active holder's post; its position must still be valid in items
                // when the task runs.
                int pos = getActiveHolder(SecretFeedAdapter.this).getLayoutPosition();
                if (((Secret) items.get(pos)).getSecretImg().size() > 0) {
                    Bitmap imageBitmap1 = null, imageBitmap2 = null;
                    // A media type containing "image" downloads the thumbnail; anything else is
                    // treated as video and downloads the URL.
                    if (((Secret) items.get(pos)).getSecretImg().get(0).getType().contains("image")) {
                        mFilePath = AppHelper.downloadImage(((Secret) items.get(pos)).getSecretImg().get(0).getThumbnail(), shareWith);
                        if (mFilePath != null) {
                            imageBitmap1 = BitmapFactory.decodeFile(mFilePath);
                            saveSuccess = imageBitmap1 != null;
                            if (((Secret) items.get(pos)).getContent() != null && !((Secret) items.get(pos)).getContent().isEmpty()) {
                                // When the post has text, the rendered text view is captured and
                                // merged onto the image.
                                imageBitmap2 = AnimatedHolder.getContentWithMedia(getActiveHolder(SecretFeedAdapter.this)).getDrawingCache();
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
                    // Text-only posts are captured from the rendered view, so the view must have
                    // its drawing cache available.
                    Bitmap imageBitmap1 = AnimatedHolder.getContentWithoutMedia(getActiveHolder(SecretFeedAdapter.this)).getDrawingCache();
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
            getProgressDialog(SecretFeedAdapter.this).dismiss();
            // On the save path a position of -1 means the holder is no longer laid out, so no
            // event or toast is shown.
            int pos = getActiveHolder(SecretFeedAdapter.this).getLayoutPosition();
            if (shareWith) {
                try {
                    shareSecret(SecretFeedAdapter.this, null, null, mFilePath);
                    AnalyticsTracker.trackStoryShare(
                            "Story Share",
                            "" + ((Secret) items.get(pos)).getId(),
                            "Share other apps",
                            getStoryTitle(SecretFeedAdapter.this),
                            mediaType
                    );
                } catch (Exception e) {
                }
            } else if (pos > -1) {

                AnalyticsTracker.trackStoryShare(
                        "Story Save",
                        "" + ((Secret) items.get(pos)).getId(),
                        "Share other apps",
                        getStoryTitle(SecretFeedAdapter.this),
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
            // The dialog is shown before the background work starts and dismissed on completion in
            // every case.
            getProgressDialog(SecretFeedAdapter.this).show();
            getProgressDialog(SecretFeedAdapter.this).setMessage(SagoonApplication.getAppContext().getResources().getString(R.string.downloading));
        }
    }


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
                // Only posts without media produce a bitmap and file name here; for other posts
                // both stay null.
                if (((Secret) items.get(secretViewHolder.getLayoutPosition())).getSecretImg().size() == 0) {
                    imageBitmap1 = AnimatedHolder.getContentWithoutMedia(secretViewHolder).getDrawingCache();
                    // Editable stories go to the cache location, others to the media location.
                    imageFileName = isEditable(SecretFeedAdapter.this) ? AppHelper.getCacheMediaFile("StoryImage_", ".png") : AppHelper.getMediaFile("StoryImage_", ".png");
                }

                AppHelper.saveBitmapToFile(imageBitmap1, imageFileName);

                // Upload image file
                ImageUploadTask imageUploadTask = new ImageUploadTask(
                        imageFileName,
                        getSecretId(SecretFeedAdapter.this),
                        this,
                        "secrets/",
                        false,
                        true,
                        null);
                // The upload is started from the background thread; this task acts as its transfer
                // callback, whose methods do nothing.
                imageUploadTask.start(false);

            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The local file is deleted once doInBackground returns.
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

}
