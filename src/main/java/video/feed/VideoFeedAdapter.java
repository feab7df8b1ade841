/*
 * Fills a list of Media rows and forwards their taps to a host-supplied VideoActionListener. Each
 * row's bind sets the creator details, rank, content text, counters, reaction icon and fresh click
 * handlers. A topic name comes from three places in turn: the item's own topics, a topic map kept
 * in preferences, or a network request started on a background thread. On success that request
 * stores the topic in the map under a lock, then calls notifyItemChanged on the UI thread for
 * every row with that topic id, so those rows rebind from the cache.
 */
package video.feed;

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
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.Rank;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TopicDetailByIdPO;
import com.obvotor.model.vo.TopicDetailByIdVO;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.navigation.ReactionType;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.contacts.remote.ContactRoomTasks;
import app.callback.ApiCallback;
import app.ui.click.ClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the activity for resources and UI-thread posting, and the country id sent with topic
 * requests. The inner holder reads the same list and listener that the adapter holds.
 */
public class VideoFeedAdapter extends RecyclerView.Adapter<VideoFeedAdapter.VideoViewHolder> {

    public Activity activity;
    public List<Media> mediaList;
    public int countryId;
    public VideoActionListener listener;
    /**
     * Serializes the read-modify-write of the stored topic map in applyTopicDetail, so two
     * responses that arrive together do not save over each other's entry. It only covers calls
     * made through this adapter instance.
     */
    public ReentrantLock lock = new ReentrantLock();

    public VideoFeedAdapter(Activity activity, List<Media> mediaList, int countryId, VideoActionListener listener) {
        this.activity = activity;
        this.mediaList = mediaList;
        this.listener = listener;
        this.countryId = countryId;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with no parent and then sets MATCH_PARENT (-1) for both width and height, so
        // each row fills the RecyclerView instead of keeping the layout root's size.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_player_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoFeedAdapter.VideoViewHolder viewHolder,
                                 int position) {
        // The lookup sits outside the try, so a bad position still throws; only failures inside
        // bind are caught.
        Media media = mediaList.get(position);
        try {
            // Any exception from bind is caught here. The row then keeps whatever bind had set
            // before the throw, for example when a Media has no secret.
            viewHolder.bind(media, position);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public void setMediaList(List<Media> mediaList) {
        // Keeps the caller's list reference as is, and notifyDataSetChanged rebinds every visible
        // row against it.
        this.mediaList = mediaList;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the fetched topic and refreshes the rows that show it
     */
    public final void applyTopicDetail(final Object result, final int topicId) {
        try {
            lock.lock();

            // The cast expects a TopicDetailByIdVO; any other result throws, and the finally block
            // still releases the lock.
            TopicDetailByIdVO apiResponse = (TopicDetailByIdVO) result;
            if (apiResponse.getStatus() == ResultCode.SUCCESS.getValue()) {
                HashMap<String, Topic> hashMap = SagoonApplication.getInstance().getPreferenceHelper().getTopicMap();
                // Starts from an empty map when nothing is stored yet, so the first fetched topic
                // is still saved.
                if (hashMap == null)
                    hashMap = new HashMap<>();

                // Stored under the response's topic id. bindTopic looks it up by the item's
                // numeric topic_id turned into a string, so for it to hit, id 42 must have been
                // stored as "42".
                hashMap.put(apiResponse.getTopicId(), apiResponse.getTopic());
                SagoonApplication.getInstance().getPreferenceHelper().saveTopicMap(hashMap);

                // Adapter notifications must run on the main thread, and the callback thread is
                // not known here. The refresh loop runs later, after the lock has been released.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh every row bound to this topic
                        for (int i = 0; i < mediaList.size(); i++) {
                            Media item = mediaList.get(i);
                            // Rows with no secret or no topic id are skipped, and the Integer id
                            // is unboxed to compare with topicId. For example, if rows 0 and 3
                            // carry topic 42, the loop calls notifyItemChanged(0) and
                            // notifyItemChanged(3), and both rows then rebind from the map.
                            if (item != null && item.getSecret() != null
                                    && item.getSecret().getTopic_id() != null
                                    && item.getSecret().getTopic_id() == topicId) {
                                notifyItemChanged(i);
                            }
                        }
                    }
                });

            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sends the requested topic id together with this adapter's countryId. Success hands off to
     * applyTopicDetail, and failure changes nothing, so the topic name stays blank.
     */
    public final void fetchTopicDetail(int topicId) {
        TopicDetailByIdPO topicDetailByIdPO =new TopicDetailByIdPO();
        topicDetailByIdPO.setTopic_id(topicId);
        topicDetailByIdPO.setCountry_id(countryId);

        ApiClients.mainRepositoryFactory().getTopicDetailById(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Passes the requested id rather than the response's id, so the rows to refresh
                // are matched by the id they asked for.
                applyTopicDetail(result, topicId);

            }

            @Override
            public void onFailure(Object exception) {

            }
        }, topicDetailByIdPO);
    }

    /**
     * Non-static, so each holder reaches the adapter's activity, listener and fetchTopicDetail
     * directly.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView marqueeText;
        public TextView likeText;
        public ImageView likeIcon;
        public TextView viewText;
        public TextView shareText;
        public TextView commentText;
        public ImageView userImage;
        public RelativeLayout likeLayout, shareLayout, topicLayout;
        public RelativeLayout viewLayout, closeLayout, menuLayout;
        public CardView userProfileDialog;
        public TextView viewProfile;
        public TextView userName, userMobile, rankText, topicName;
        public ImageView popUpProfilePic, rankIcon, closeButton, menuButton;

        /**
         * Views are looked up once, because the holder is reused for many positions.
         */
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            popUpProfilePic = itemView.findViewById(R.id.pop_up_user_profile_pic);
            topicName = itemView.findViewById(R.id.topic_name);
            userName = itemView.findViewById(R.id.tvUserName);
            userMobile = itemView.findViewById(R.id.tvUserMobile);
            viewProfile = itemView.findViewById(R.id.tvViewProfile);
            closeButton = itemView.findViewById(R.id.closeBtn);
            menuButton = itemView.findViewById(R.id.menuBtn);
            userProfileDialog = itemView.findViewById(R.id.user_profile_dialog);
            rankText = itemView.findViewById(R.id.tv_rank);
            rankIcon = itemView.findViewById(R.id.iv_rank);
            marqueeText = itemView.findViewById(R.id.video_marq_text);
            likeText = itemView.findViewById(R.id.video_like_text);
            likeLayout = itemView.findViewById(R.id.rl_like);
            viewText = itemView.findViewById(R.id.video_view_text);
            shareText = itemView.findViewById(R.id.video_share_text);
            commentText = itemView.findViewById(R.id.comment_text);
            shareLayout = itemView.findViewById(R.id.rl_share);
            topicLayout = itemView.findViewById(R.id.rl_topic);
            viewLayout = itemView.findViewById(R.id.rl_view);
            closeLayout = itemView.findViewById(R.id.rl_close);
            menuLayout = itemView.findViewById(R.id.rl_menu);
            LinearLayout moreLayout = itemView.findViewById(R.id.ll_like_share_view);
            likeIcon = itemView.findViewById(R.id.iv_like);
            LottieAnimationView lottieAnimationView = itemView.findViewById(R.id.like_animation);
            PlayerView playerView = itemView.findViewById(R.id.playerview);
        }

        private void onTopicClicked(Media media, View view) {
            listener.onTopicSelected(media);
        }

        /**
         * Called when the dialog itself is tapped while it is visible, so toggling hides it before
         * the listener opens the profile.
         */
        private void onDialogProfileClicked(Media media, View view) {
            toggleUserProfileDialog();
            listener.onProfileRequested(media);
        }

        private void onViewProfileClicked(Media media, View view) {
            toggleUserProfileDialog();
            listener.onProfileRequested(media);
        }

        private void onMenuClicked(Media media, View view) {
            listener.onMenuRequested(media, view);
        }

        private void onShareClicked(Media media, View view) {
            listener.onShareRequested(media);
        }

        private void onUserImageClicked(Media media, View view) {
            // A creator id of 0 never opens the dialog, but the listener is told of the tap either
            // way.
            if (media.getSecret().getCreatedBy().getId() != 0)
                toggleUserProfileDialog();

            listener.onUserImageTapped();
        }

        private void onViewClicked(View view) {
            listener.onViewRequested();
        }

        private void onItemShareClicked(int position, View view) {
            listener.onItemShare(position);
        }

        private void onCommentClicked(Media media, View view) {
            listener.onCommentRequested(media);
        }

        /**
         * Fills topic, creator and rank first, then the text and counters, then the handlers, and
         * sets the reaction icon last.
         */
        public void bind(final Media media, int position) {

            bindTopic(media); // Delegate topic binding

            if (media.getSecret().getContent() != null && !media.getSecret().getContent().isEmpty()) {
                // A TextView only scrolls in marquee mode while selected. Empty or null content
                // hides the view instead.
                marqueeText.setSelected(true);
                marqueeText.setText(media.getSecret().getContent());
                marqueeText.setVisibility(View.VISIBLE);
            } else {
                marqueeText.setVisibility(View.GONE);
            }

            // Only counts above 1 get the plural string, so 0 and 1 both read as singular: 1 gives
            // "1 like" and 2 gives "2 likes".
            if (media.getSecret().getTotalReaction() > 1)
                likeText.setText(NumberFormatter.formatCount(media.getSecret().getTotalReaction()) + " " + activity.getResources().getString(R.string.likes));
            else
                likeText.setText(NumberFormatter.formatCount(media.getSecret().getTotalReaction()) + " " + activity.getResources().getString(R.string.like));

            // The view strings are joined straight to the number, without the space the other
            // counters add.
            if (media.getSecret().getUserViewCount() > 1)
                viewText.setText(NumberFormatter.formatCount(media.getSecret().getUserViewCount()) + activity.getResources().getString(R.string.views));
            else
                viewText.setText(NumberFormatter.formatCount(media.getSecret().getUserViewCount()) + activity.getResources().getString(R.string.view));

            if (media.getSecret().getSharedCount() > 1)
                shareText.setText(NumberFormatter.formatCount(media.getSecret().getSharedCount()) + " " + activity.getResources().getString(R.string.shares));
            else
                shareText.setText(NumberFormatter.formatCount(media.getSecret().getSharedCount()) + " " + activity.getResources().getString(R.string.share));

            if (media.getSecret().getCommentCount() > 1)
                commentText.setText(NumberFormatter.formatCount(media.getSecret().getCommentCount()) + " " + activity.getResources().getString(R.string.comments));
            else
                commentText.setText(NumberFormatter.formatCount(media.getSecret().getCommentCount()) + " " + activity.getResources().getString(R.string.comment));

            // Handlers are replaced on every bind so the lambdas capture this row's media and
            // position. A recycled holder would otherwise report the item it showed before.
            commentText.setOnClickListener(view -> onCommentClicked(media, view));
            shareLayout.setOnClickListener(view -> onItemShareClicked(position, view));

            // A single tap and a double tap both deliver the same onLikeToggled call.
            likeLayout.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick() {
                    listener.onLikeToggled(media);

                }

                @Override
                public void onDoubleClick() {
                    listener.onLikeToggled(media);

                }

            });

            viewLayout.setOnClickListener(this::onViewClicked);
            userImage.setOnClickListener(view -> onUserImageClicked(media, view));
            // The close area reports onShareRequested with the media, while the share area reports
            // onItemShare with the position.
            closeLayout.setOnClickListener(view -> onShareClicked(media, view));
            menuLayout.setOnClickListener(view -> onMenuClicked(media, view));
            viewProfile.setOnClickListener(view -> onViewProfileClicked(media, view));
            userProfileDialog.setOnClickListener(view -> onDialogProfileClicked(media, view));
            topicLayout.setOnClickListener(view -> onTopicClicked(media, view));

            bindReaction(media);
        }


        /**
         * Updates the like icon based on the current reaction to the media
         */
        public final void bindReaction(Media media) {
            // Only the ZERO and ONE reaction values change the icon. Any other value leaves
            // whatever icon the holder showed last.
            if (media.getSecret().getMyReaction() == ReactionType.ZERO.getValue()) {
                // No reaction - show outline
                likeIcon.setImageResource(R.drawable.ic_heart_grey);
            } else if (media.getSecret().getMyReaction() == ReactionType.ONE.getValue()) {
                // Liked
                likeIcon.setImageResource(R.drawable.ic_like_active);
            }
        }

        /**
         * Updates rank display based on user's rank
         */
        public final void bindRank(Media media) {
            Rank currentRank = media.getSecret().getRank();

            // Type 0 hides both the rank text and the icon. Types 1 to 3 then pick the matching
            // drawable and label. Any other non-zero type shows both views without updating them.
            rankText.setVisibility(currentRank.getType() == 0 ? View.GONE : View.VISIBLE);
            rankIcon.setVisibility(currentRank.getType() == 0 ? View.GONE : View.VISIBLE);

            if (currentRank.getType() == 1) {
                rankIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_rank_1));
                rankText.setText(currentRank.getLabel());
            } else if (currentRank.getType() == 2) {
                rankIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_rank_2));
                rankText.setText(currentRank.getLabel());
            } else if (currentRank.getType() == 3) {
                rankIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_rank_3));
                rankText.setText(currentRank.getLabel());
            }
        }

        /**
         * Resolves the display text for the creator (own mobile number or the contact's raw input)
         */
        public final String resolveDisplayName(Media media) {
            // Returns the user's own mobile number when the creator is the logged-in user.
            // Otherwise it returns the first contact with a non-empty raw input whose userId
            // matches, or "" when none does.
            UserInfo userCache = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();

            // Check if this is the logged-in user
            if (media.getSecret().getCreatedBy().getId() == userCache.getUserId()) {
                return userCache.getMobile();
            }
            // Check if this is a contact
            for (ContactVO contact : ContactRoomTasks.contacts) {
                // Contact ids are strings, so the numeric creator id is turned into a string
                // first; creator 15 matches a contact whose userId is "15".
                if (String.valueOf(media.getSecret().getCreatedBy().getId()).equals(contact.getUserId())) {
                    if ((contact.getRawInput() != null) && !contact.getRawInput().isEmpty()) {
                        return contact.getRawInput();
                    }
                }
            }
            // An empty result makes bindTopic hide the mobile line.
            return "";
        }

        /**
         * Toggles the visibility of the user profile dialog
         */
        public final void toggleUserProfileDialog() {
            // GONE becomes VISIBLE. Both VISIBLE and INVISIBLE become GONE.
            if (userProfileDialog.getVisibility() == View.GONE)
                userProfileDialog.setVisibility(View.VISIBLE);
            else
                userProfileDialog.setVisibility(View.GONE);
        }

        /**
         * Binds topic name and handles missing topic data, then the creator's details
         */
        public final void bindTopic(final Media media) {
            // A null or non-positive topic id shows the default title. Otherwise the name is tried
            // from the item's own topics first, and then from the stored map.
            if (media.getSecret().getTopic_id() != null && media.getSecret().getTopic_id() > 0) {

                String t = AppHelper.getTopicName(media.getSecret().getTopics(), media.getSecret().getTopic_id());
                if (!t.isEmpty()) {
                    topicLayout.setVisibility(View.VISIBLE);
                    topicName.setText(t);
                } else {
                    HashMap<String, Topic> hashMap = SagoonApplication.getInstance().getPreferenceHelper().getTopicMap();
                    if (hashMap != null && hashMap.containsKey("" + media.getSecret().getTopic_id())) {
                        topicLayout.setVisibility(View.VISIBLE);
                        topicName.setText(hashMap.get("" + media.getSecret().getTopic_id()).getTopic());
                    } else {
                        // The row stays visible with blank text while the request runs off the
                        // main thread. Each bind that reaches this branch starts its own request
                        // until the map holds the topic.
                        topicLayout.setVisibility(View.VISIBLE);
                        topicName.setText("");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                fetchTopicDetail(media.getSecret().getTopic_id());
                            }
                        }).start();
                    }
                }
            } else {
                topicLayout.setVisibility(View.VISIBLE);
                topicName.setText(activity.getResources().getString(R.string.default_topic_title));
            }

            userName.setText(media.getSecret().getCreatedBy().getFull_name());

            // The row avatar and the dialog picture get the same image, with the creator's short
            // name as fallback.
            AppHelper.loadAlphabetImage(media.getSecret().getCreatedBy().getProfileImage(), userImage, media.getSecret().getCreatedBy().getShortName());
            AppHelper.loadAlphabetImage(media.getSecret().getCreatedBy().getProfileImage(), popUpProfilePic, media.getSecret().getCreatedBy().getShortName());

            // Bind rank
            bindRank(media);

            // Resolve and bind display name
            String displayName = resolveDisplayName(media);
            // Shows the line for the user's own number or a contact's raw input, and hides it
            // otherwise.
            if (!displayName.isEmpty()) {
                userMobile.setText(displayName);
                userMobile.setVisibility(View.VISIBLE);
            } else {
                userMobile.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host, and called from the row handlers on the UI thread. onMenuRequested
     * also receives the tapped view to use as an anchor.
     */
    public interface VideoActionListener {
        void onTopicSelected(Media media);

        void onLikeToggled(Media media);

        void onProfileRequested(Media media);

        void onMenuRequested(Media media, View anchorView);

        void onShareRequested(Media media);

        void onUserImageTapped();

        void onViewRequested();

        void onItemShare(int position);

        void onCommentRequested(Media media);
    }
}
