/*
 * Shows a scrolling list of news headlines and connects each row's taps to a caller-supplied
 * HeadlineActionListener. The adapter creates one holder per row and does not recycle it, then
 * binds the headline's topic, author, rank, link preview and counters into that holder. When a
 * topic name is neither on the item nor in the saved topic map, a background thread asks the API
 * for it. applyTopicDetail stores the answer in the preference-backed map under a lock and asks
 * the UI thread to rebind that row, which then reads the name from the map. The single toggled
 * flag and the lock belong to the adapter, so every row shares them.
 */
package app.news.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.Headline;
import com.obvotor.model.vo.Rank;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TopicDetailByIdPO;
import com.obvotor.model.vo.TopicDetailByIdVO;

import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.navigation.ReactionType;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.ui.click.ClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class HeadlineAdapter extends RecyclerView.Adapter<HeadlineAdapter.HeadlineViewHolder> {

    /**
     * One flag for the whole adapter rather than per row: toggleLike sets it, and bind reads it to
     * choose which toggle image every row shows.
     */
    private boolean toggled = false;
    /**
     * The list is kept by reference, not copied, and must be non-null because getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<Headline> headlines;
    private Activity activity;
    /**
     * Country sent with every topic-detail request built in loadTopicDetail.
     */
    private int countryId;
    private HeadlineActionListener listener;
    /**
     * Makes the read-modify-write of the saved topic map in applyTopicDetail run one response at a
     * time when several fetches finish close together.
     */
    private ReentrantLock updateLock = new ReentrantLock();

    public HeadlineAdapter(Activity activity, List<Headline> headlines, int countryId,
                            HeadlineActionListener listener) {
        this.activity = activity;
        this.headlines = headlines;
        this.listener = listener;
        this.countryId = countryId;
    }

    @Override
    public int getItemCount() {
        return headlines.size();
    }

    @Override
    public void onBindViewHolder(HeadlineViewHolder holder, int position) {
        // Fetched before the try block, so an out-of-range position throws here instead of being
        // swallowed below.
        Headline item = headlines.get(position);
        // Marking the holder non-recyclable means each row keeps its own holder, so views left
        // unset by a bind branch keep their layout defaults rather than another row's values.
        holder.setIsRecyclable(false);
        // Any exception thrown during bind is caught and dropped, so a headline with missing
        // nested data leaves its row partly filled instead of ending the list.
        try {
            holder.bind(item, position);
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public HeadlineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the layout params set next decide its size:
        // the row fills the RecyclerView's width and height.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_headline_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new HeadlineViewHolder(itemView);
    }

    /**
     * Swaps in the caller's list and redraws every row, because notifyDataSetChanged gives no
     * finer detail about what changed.
     */
    public void updateHeadlines(List<Headline> newHeadlines) {
        this.headlines = newHeadlines;
        notifyDataSetChanged();
    }

    /**
     * Runs on the thread started in bindTopic. The request carries the topic id and the adapter's
     * countryId. On failure nothing is cached, so the row keeps its empty name and the next bind
     * of that row starts another fetch.
     */
    private void loadTopicDetail(final int topicId, final int position) {
        TopicDetailByIdPO po = new TopicDetailByIdPO();
        po.setTopic_id(topicId);
        po.setCountry_id(countryId);

        ApiClients.mainRepositoryFactory().getTopicDetailById(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                applyTopicDetail(response, position);
            }

            @Override
            public void onFailure(Object response) {
            }
        }, po);
    }

    /**
     * Called from the API success callback. A response whose status is not SUCCESS changes nothing
     * and refreshes nothing. The lock is taken inside the try, so the finally block always
     * releases it.
     */
    private void applyTopicDetail(Object response, int position) {
        try {
            updateLock.lock();
            TopicDetailByIdVO vo = (TopicDetailByIdVO) response;
            if (vo.getStatus() == ResultCode.SUCCESS.getValue()) {
                // The saved map may be absent the first time, so an empty map is created before
                // the new topic is added and the whole map is saved back.
                HashMap<String, Topic> topicsMap = SagoonApplication.getInstance()
                        .getPreferenceHelper().getSavedTopics();
                if (topicsMap == null) topicsMap = new HashMap<>();
                topicsMap.put(vo.getTopicId(), vo.getTopic());
                SagoonApplication.getInstance().getPreferenceHelper().saveTopics(topicsMap);
                // Adapter notifications must run on the main thread, so this is posted to the
                // activity. The rebind of this position goes through bindTopic again and is
                // expected to find the topic in the saved map.
                activity.runOnUiThread(() -> notifyItemChanged(position));
            }
        } finally {
            updateLock.unlock();
        }
    }

    public class HeadlineViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImage, profilePic, rankIcon, toggleOn, toggleOff, menuButton;
        public ImageView closeButton;
        public TextView topicName, userName, viewProfile, rankLabel, newsDetail;
        public TextView newsTitle, webLinkText, likeText, viewText, shareText, commentText;
        public CardView profileDialog;
        public RelativeLayout topicLayout, closeLayout, menuLayout, toggleLayout;
        public RelativeLayout newsDetailLayout, webLinkLayout, shareLayout, likeLayout, viewLayout;
        public ImageView likeIcon;

        /**
         * Every view lookup happens once per holder. Because holders are not recycled, that means
         * once per row.
         */
        public HeadlineViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            profilePic = itemView.findViewById(R.id.pop_up_user_profile_pic);
            topicName = itemView.findViewById(R.id.topic_name);
            userName = itemView.findViewById(R.id.tvUserName);
            TextView userMobile = itemView.findViewById(R.id.tvUserMobile);
            viewProfile = itemView.findViewById(R.id.tvViewProfile);
            newsDetail = itemView.findViewById(R.id.tv_news_detail);
            closeButton = itemView.findViewById(R.id.closeBtn);
            menuButton = itemView.findViewById(R.id.menuBtn);
            toggleOn = itemView.findViewById(R.id.iv_on);
            toggleOff = itemView.findViewById(R.id.iv_off);
            profileDialog = itemView.findViewById(R.id.news_profile_dialog);
            rankLabel = itemView.findViewById(R.id.tv_rank);
            rankIcon = itemView.findViewById(R.id.iv_rank);
            topicLayout = itemView.findViewById(R.id.rl_topic);
            closeLayout = itemView.findViewById(R.id.rl_close);
            menuLayout = itemView.findViewById(R.id.rl_menu);
            toggleLayout = itemView.findViewById(R.id.rl_on_off);
            newsDetailLayout = itemView.findViewById(R.id.rl_news_detail_btn);
            webLinkLayout = itemView.findViewById(R.id.rl_web_link);
            shareLayout = itemView.findViewById(R.id.rl_share);
            likeLayout = itemView.findViewById(R.id.rl_like);
            viewLayout = itemView.findViewById(R.id.rl_view);
            webLinkText = itemView.findViewById(R.id.tv_web_link);
            newsTitle = itemView.findViewById(R.id.tv_news_title);
            likeText = itemView.findViewById(R.id.news_like_text);
            viewText = itemView.findViewById(R.id.news_view_text);
            shareText = itemView.findViewById(R.id.news_share_text);
            commentText = itemView.findViewById(R.id.comment_text);
            LinearLayout likeShareViewLayout = itemView.findViewById(R.id.ll_like_share_view);
            likeIcon = itemView.findViewById(R.id.iv_like);
            PlayerView playerView = itemView.findViewById(R.id.playerview);
            LottieAnimationView likeAnimation = itemView.findViewById(R.id.like_animation);
        }

        /**
         * Chooses the topic label in three steps: the name found in the item's own topics list,
         * then the saved topic map keyed by the id as a string (topic_id 42 gives key "42"), then
         * a background fetch. A null or non-positive topic_id gets the default topic title. In
         * every case the topic layout is shown. The author name and both avatar images are then
         * filled in, and the rank is bound.
         */
        public final void bindTopic(Headline item, int position) {
            if (item.getSecret().getTopic_id() != null && item.getSecret().getTopic_id() > 0) {
                String name = AppHelper.getTopicName(item.getSecret().getTopics(),
                        item.getSecret().getTopic_id());
                if (!name.isEmpty()) {
                    topicLayout.setVisibility(View.VISIBLE);
                    topicName.setText(name);
                } else {
                    HashMap<String, Topic> topicsMap = SagoonApplication.getInstance()
                            .getPreferenceHelper().getSavedTopics();
                    if (topicsMap != null && topicsMap.containsKey(item.getSecret().getTopic_id() + "")) {
                        topicLayout.setVisibility(View.VISIBLE);
                        topicName.setText(topicsMap.get(item.getSecret().getTopic_id() + "").getTopic());
                    } else {
                        // The layout stays visible with blank text while the fetch runs, and the
                        // later notifyItemChanged fills in the name. A fetch starts on every bind
                        // that misses both sources.
                        topicLayout.setVisibility(View.VISIBLE);
                        topicName.setText("");
                        // Topic not cached yet: fetch it in the background, then refresh this row
                        new Thread(() -> loadTopicDetail(item.getSecret().getTopic_id(), position)).start();
                    }
                }
            } else {
                topicLayout.setVisibility(View.VISIBLE);
                topicName.setText(activity.getResources().getString(R.string.default_topic_title));
            }

            userName.setText(item.getSecret().getCreatedBy().getFull_name());
            AppHelper.loadAlphabetImage(item.getSecret().getCreatedBy().getProfileImage(), userImage,
                    item.getSecret().getCreatedBy().getShortName());
            AppHelper.loadAlphabetImage(item.getSecret().getCreatedBy().getProfileImage(), profilePic,
                    item.getSecret().getCreatedBy().getShortName());
            bindRank(item);
        }

        /**
         * Only reactions equal to ZERO or ONE change the icon. Any other value leaves the image
         * the view already had.
         */
        public final void bindLikeIcon(Headline item) {
            if (item.getSecret().getMyReaction().intValue() == ReactionType.ZERO.getValue()) {
                likeIcon.setImageResource(R.drawable.ic_heart_grey);
            } else if (item.getSecret().getMyReaction().intValue() == ReactionType.ONE.getValue()) {
                likeIcon.setImageResource(R.drawable.ic_like_active);
            }
        }

        /**
         * Rank type 0 hides the icon. Types 1, 2 and 3 set the gold, silver and bronze drawables
         * and the label. Any other type leaves the icon visible with the layout's defaults.
         */
        public final void bindRank(Headline item) {
            Rank rank = item.getSecret().getRank();
            rankIcon.setVisibility(rank.getType() == 0 ? View.GONE : View.VISIBLE);
            if (rank.getType() == 1) {
                rankIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_news_gold_rank));
                rankLabel.setText(rank.getLabel());
            } else if (rank.getType() == 2) {
                rankIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_news_rank_silver));
                rankLabel.setText(rank.getLabel());
            } else if (rank.getType() == 3) {
                rankIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_news_rank_bronze));
                rankLabel.setText(rank.getLabel());
            }
        }

        public final void showToggleOn() {
            toggleOn.setVisibility(View.VISIBLE);
            toggleOff.setVisibility(View.GONE);
        }

        public final void showToggleOff() {
            toggleOn.setVisibility(View.GONE);
            toggleOff.setVisibility(View.VISIBLE);
        }

        /**
         * Any state other than GONE, including INVISIBLE, closes the dialog, so the next call
         * always opens it again.
         */
        public final void toggleProfileDialog() {
            if (profileDialog.getVisibility() == View.GONE) {
                profileDialog.setVisibility(View.VISIBLE);
            } else {
                profileDialog.setVisibility(View.GONE);
            }
        }

        /**
         * Reads the current state from which toggle image is visible, not from the toggled flag.
         * Turning the toggle off records toggled = true and reports false to the listener. Turning
         * it on reports true. Rows bound later pick up the shared flag.
         */
        private void toggleLike(View view) {
            if (toggleOn.getVisibility() == View.VISIBLE) {
                toggleOn.setVisibility(View.GONE);
                toggleOff.setVisibility(View.VISIBLE);
                toggled = true;
                showToggleOff();
                listener.onLikeToggled(false);
            } else {
                toggleOn.setVisibility(View.VISIBLE);
                toggleOff.setVisibility(View.GONE);
                toggled = false;
                showToggleOn();
                listener.onLikeToggled(true);
            }
        }

        private void handleViewProfileClick(Headline item, View view) {
            toggleProfileDialog();
            listener.onViewProfileClick(item);
        }

        private void handleProfileDialogClick(Headline item, View view) {
            toggleProfileDialog();
            listener.onViewProfileClick(item);
        }

        private void handleTopicClick(Headline item, View view) {
            listener.onTopicClick(item);
        }

        private void handleViewClick(View view) {
            listener.onViewClick();
        }

        /**
         * The profile dialog opens only for an author with a non-zero id, but onProfileClick is
         * reported on every tap.
         */
        private void handleUserImageClick(Headline item, View view) {
            if (item.getSecret().getCreatedBy().getId() != 0) {
                toggleProfileDialog();
            }
            listener.onProfileClick();
        }

        private void handleCloseClick(Headline item, View view) {
            listener.onCloseClick(item);
        }

        private void handleMenuClick(Headline item, View view) {
            listener.onMenuClick(item, view);
        }

        /**
         * Passes the position captured at bind time, not the holder's current adapter position.
         */
        private void handleShareClick(int position, View view) {
            listener.onShare(position);
        }

        private void handleCommentClick(Headline item, View view) {
            listener.onCommentClick(item);
        }

        private void handleWebLinkClick(View view) {
            listener.onWebLinkClick();
        }

        private void handleNewsDetailClick(Headline item, View view) {
            listener.onNewsDetailClick(item);
        }

        private void handleWebLinkLayoutClick(View view) {
            listener.onWebLinkClick();
        }

        /**
         * Fills the row from the headline, then sets new click listeners. These replace the
         * previous ones and capture this item and position. bindTopic must run first because it
         * reads the topic and author data the rest of the row sits beside.
         */
        public void bind(Headline item, int position) {
            bindTopic(item, position);

            // Each link-preview field is shown only when it is non-null and non-empty, and is
            // otherwise removed from the layout with GONE.
            if (item.getSecret().getUrlInfo().getUrl() != null &&
                    !item.getSecret().getUrlInfo().getUrl().isEmpty()) {
                webLinkText.setVisibility(View.VISIBLE);
                webLinkText.setText(item.getSecret().getUrlInfo().getUrl());
            } else {
                webLinkText.setVisibility(View.GONE);
            }

            if (item.getSecret().getUrlInfo().getTitle() != null &&
                    !item.getSecret().getUrlInfo().getTitle().isEmpty()) {
                newsTitle.setVisibility(View.VISIBLE);
                newsTitle.setText(item.getSecret().getUrlInfo().getTitle());
            } else {
                newsTitle.setVisibility(View.GONE);
            }

            if (item.getSecret().getUrlInfo().getDescription() != null &&
                    !item.getSecret().getUrlInfo().getDescription().isEmpty()) {
                newsDetail.setVisibility(View.VISIBLE);
                newsDetail.setText(item.getSecret().getUrlInfo().getDescription());
            } else {
                newsDetail.setVisibility(View.GONE);
            }

            // Every row follows the adapter-wide flag, so after any toggle all rows rebound later
            // show the same state.
            if (toggled) {
                toggleOn.setVisibility(View.GONE);
                toggleOff.setVisibility(View.VISIBLE);
            } else {
                toggleOn.setVisibility(View.VISIBLE);
                toggleOff.setVisibility(View.GONE);
            }

            // The plural word is used only above 1, so counts of 0 and 1 both take the singular
            // form. For example, 0 reactions reads as the formatted zero plus the "like" string.
            if (item.getSecret().getTotalReaction() > 1) {
                likeText.setText(NumberFormatter.formatCount(item.getSecret().getTotalReaction()) +
                        " " + activity.getResources().getString(R.string.likes));
            } else {
                likeText.setText(NumberFormatter.formatCount(item.getSecret().getTotalReaction()) +
                        " " + activity.getResources().getString(R.string.like));
            }

            if (item.getSecret().getUserViewCount() > 1) {
                viewText.setText(NumberFormatter.formatCount(item.getSecret().getUserViewCount()) +
                        activity.getResources().getString(R.string.views));
            } else {
                viewText.setText(NumberFormatter.formatCount(item.getSecret().getUserViewCount()) +
                        activity.getResources().getString(R.string.view));
            }

            if (item.getSecret().getSharedCount() > 1) {
                shareText.setText(NumberFormatter.formatCount(item.getSecret().getSharedCount()) +
                        " " + activity.getResources().getString(R.string.shares));
            } else {
                shareText.setText(NumberFormatter.formatCount(item.getSecret().getSharedCount()) +
                        " " + activity.getResources().getString(R.string.share));
            }

            if (item.getSecret().getCommentCount() > 1) {
                commentText.setText(NumberFormatter.formatCount(item.getSecret().getCommentCount()) +
                        " " + activity.getResources().getString(R.string.comments));
            } else {
                commentText.setText(NumberFormatter.formatCount(item.getSecret().getCommentCount()) +
                        " " + activity.getResources().getString(R.string.comment));
            }

            commentText.setOnClickListener(view -> handleCommentClick(item, view));
            shareLayout.setOnClickListener(view -> handleShareClick(position, view));
            // A single tap and a double tap both report the same like event, so either gesture on
            // the like area reaches onLikeClick.
            likeLayout.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick() {
                    listener.onLikeClick(item);
                }

                @Override
                public void onDoubleClick() {
                    listener.onLikeClick(item);
                }
            });
            viewLayout.setOnClickListener(view -> handleViewClick(view));
            userImage.setOnClickListener(view -> handleUserImageClick(item, view));
            closeLayout.setOnClickListener(view -> handleCloseClick(item, view));
            menuLayout.setOnClickListener(view -> handleMenuClick(item, view));
            // The toggle area needs no item, because its state lives in the adapter-wide flag.
            toggleLayout.setOnClickListener(view -> toggleLike(view));
            webLinkText.setOnClickListener(view -> handleWebLinkClick(view));
            newsDetailLayout.setOnClickListener(view -> handleNewsDetailClick(item, view));
            webLinkLayout.setOnClickListener(view -> handleWebLinkLayoutClick(view));
            viewProfile.setOnClickListener(view -> handleViewProfileClick(item, view));
            profileDialog.setOnClickListener(view -> handleProfileDialogClick(item, view));
            topicLayout.setOnClickListener(view -> handleTopicClick(item, view));

            // Bound last, so the like icon reflects myReaction even after the listeners above are
            // attached.
            bindLikeIcon(item);
        }
    }

    /**
     * Callbacks the hosting screen implements. The adapter only reports taps and the like toggle
     * through them and never changes the headline data itself.
     */
    public interface HeadlineActionListener {
        void onViewClick();
        void onProfileClick();
        void onCommentClick(Headline item);
        void onShare(int position);
        void onLikeClick(Headline item);
        void onCloseClick(Headline item);
        /**
         * Receives the new state: true when the on image becomes visible, false when the off image
         * does.
         */
        void onLikeToggled(Boolean liked);
        /**
         * Receives the tapped menu view as well, so the caller can anchor a popup to it.
         */
        void onMenuClick(Headline item, View menuView);
        void onViewProfileClick(Headline item);
        void onWebLinkClick();
        void onNewsDetailClick(Headline item);
        void onTopicClick(Headline item);
    }
}
