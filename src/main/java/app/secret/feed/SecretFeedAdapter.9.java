package app.secret.feed;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obvotor.R;
import app.navigation.ShareCallback;
import app.secret.share.FeedController;
import app.secret.share.SecretFeedListener;
import app.secret.share.SecretView;
import app.listeners.TopicListener;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import me.toptas.fancyshowcase.FancyShowCaseView;

/**
 * Feed adapter whose items list holds mixed Object entries, so each position's view type must be
 * worked out from the entry itself. Rows are built by EmptyViewHolder, TrendingVideosHolder or
 * AnimatedHolder. The adapter also listens for clicks, share callbacks and topic events.
 */
public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, ShareCallback, TopicListener {

    /**
     * Mixed list of feed entries. Any change to it must be followed by the matching RecyclerView
     * notify call, or positions and holders fall out of step.
     */
    public List<Object> items;
    public boolean isVisible;
    public boolean isActive;
    public String screenName;
    public final String sourceScreen;
    public View anchorView;
    public String lastPageToken;
    public boolean filtered;
    /**
     * Explicit lock kept alongside the list so that code touching shared feed state can serialise
     * on it.
     */
    public ReentrantLock lock;
    public RelativeLayout headerLayout;
    public boolean editable;

    public HeadlineAdapter actionListener;
    public RelativeLayout footerLayout;

    public int lastReaction;
    public final String analyticsScreen;
    public String postId;
    public NestedScrollView scrollView;
    public boolean isRefreshing;
    public Handler handler;
    public ProgressDialog progressDialog;
    public FeedController.FeedCallbacks feedCallbacks;
    public boolean allowReactions;
    public int pageIndex;
    public int selectedPosition;
    public int feedType;
    public FancyShowCaseView showCaseView;
    public Dialog dialog;
    public Dialog secondaryDialog;
    /**
     * The two most recently involved feed rows. Holders are recycled, so these may point at views
     * already rebound to a different position.
     */
    public AnimatedHolder currentHolder;
    public AnimatedHolder lastHolder;
    public SecretView secretView;
    public SecretFeedListener feedListener;


    /**
     * Chrome client for web content shown in the feed. Alert, prompt and progress keep WebView's
     * default behaviour. Only geolocation requests get an in-app dialog.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        /**
         * Returning the base result keeps the WebView's standard alert handling.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        /**
         * Returning the base result keeps the WebView's standard prompt handling, including how it
         * uses the default value.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Asks the user before letting a page's origin read location. Every way out of the dialog
         * calls the callback exactly once. Without that, the page's location request is left
         * waiting with no answer.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The dialog needs an activity context, not the application context, because only an
            // activity can host a window.
            new AlertDialog.Builder(SecretFeedAdapter.getActivity(SecretFeedAdapter.this))
                    .setMessage("Allow " + origin + " to access your location?")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // Grants location for this origin. The third argument is false, so the
                            // choice is not remembered and the same origin is asked again next
                            // time.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // Denies location without remembering the choice, so a later request
                            // prompts again.
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Back press or an outside tap cancels the dialog without touching either
                        // button. This listener turns that into a denial so the page still gets an
                        // answer.
                        @Override
                        public void onCancel(DialogInterface d) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        /**
         * Progress is only passed through to the base client. Nothing in the feed reacts to page
         * load progress.
         */
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
        }

    }

    /**
     * Holder with no bound fields, for rows that only need to take up a slot, such as placeholder
     * or empty entries.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row holding a horizontal, nested list of trending videos. Each holder owns its own inner
     * adapter, so recycled rows reuse the adapter instead of rebuilding it.
     */
    public class TrendingVideosHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public TrendingVideosAdapter adapter;

        public TrendingVideosHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.rv_trending_videos);
            // Horizontal and not reversed, so the first video sits at the start edge and the row
            // scrolls sideways inside the vertical feed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The activity, anchor view and feed type are read once, when the holder is created.
            // If the enclosing adapter's feed type changes later, holders that already exist keep
            // the old value until they are recreated.
            adapter = new TrendingVideosAdapter(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), SecretFeedAdapter.getAnchorView(SecretFeedAdapter.this), SecretFeedAdapter.getFeedType(SecretFeedAdapter.this));
            recyclerView.setAdapter(adapter);
        }

        // Static accessors used by the enclosing adapter.
        public static RecyclerView getRecyclerView(TrendingVideosHolder holder) {
            return holder.recyclerView;
        }

        public static TrendingVideosAdapter getAdapter(TrendingVideosHolder holder) {
            return holder.adapter;
        }
    }

    /**
     * Holder for a full feed post. Every child view is looked up once in the constructor, so
     * binding a row never pays for findViewById again. The fields are final, except the animation
     * view, so the references stay fixed for the life of the holder.
     */
    public class AnimatedHolder extends RecyclerView.ViewHolder {

        public final TextView contentWithMedia;
        public final TextView contentWithoutMedia;
        public final ImageView postedByImage;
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
        public final ImageView commentByImage;
        public final TextView commentBy;
        public final TextView commentContent;
        public final TextView commentDate;
        public final TextView moreComments;
        public final ImageView myReactionImage;
        public final ImageView viewControlImage;
        public final ImageView shareControlImage;
        public final TextView viewCount;
        public final TextView sharedByPersonName;
        public final TextView sharedBy;
        public final TextView sharedByTime;
        public final TextView andText;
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
        public final LinearLayout fullReactionContainer;
        public final LinearLayout reactionContainer;
        public final ImageView contact1Image;
        public final ImageView contact2Image;
        public final ImageView contact3Image;
        public final ImageView contact4Image;
        public final ImageView contact5Image;
        public final ImageView contact6Image;
        public final RelativeLayout contact1Layout;
        public final RelativeLayout contact2Layout;
        public final RelativeLayout contact3Layout;
        public final RelativeLayout contact4Layout;
        public final RelativeLayout contact5Layout;
        public final RelativeLayout contact6Layout;
        public final RelativeLayout traction1Layout;
        public final RelativeLayout traction2Layout;
        public final RelativeLayout traction3Layout;
        public final RelativeLayout traction4Layout;
        public final RelativeLayout traction5Layout;
        public final RelativeLayout traction6Layout;
        public final RelativeLayout urlPreviewContainer;
        public final TextView messageText;
        public final TextView titleText;
        public final TextView descriptionText;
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
        public final TextView topicName;
        public final ImageView downArrow;
        public LottieAnimationView likeAnimation;

        /**
         * itemView must be inflated from the post layout that contains every id looked up below.
         * If an id is missing, findViewById returns null and the first use of that field during
         * binding throws.
         */
        public AnimatedHolder(View itemView) {
            super(itemView);

            topicName = itemView.findViewById(R.id.tv_topic_name);
            postDate = itemView.findViewById(R.id.tv_secret_post_date);
            trendingLabel = itemView.findViewById(R.id.tv_trednding_lebel);
            downArrow = itemView.findViewById(R.id.iv_down_arrow);
            contentWithMedia = itemView.findViewById(R.id.tv_secret_content_with_media);
            // Turning on the drawing cache makes a bitmap of the text view available. It is built
            // here before any post text is bound, so it reflects the layout's initial state until
            // it is rebuilt.
            contentWithMedia.setDrawingCacheEnabled(true);
            contentWithMedia.buildDrawingCache();
            contentWithoutMedia = itemView.findViewById(R.id.tv_secret_content_without_media);
            // Same cache setup for the text-only variant. Both content views keep a cache because
            // a post shows one or the other depending on whether it has media.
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
            // Looked up but not stored, so it is only reachable through itemView afterwards.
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
            // The same total-count id is looked up again a few lines below into a local. Both
            // references point to one view.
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
            // The six traction containers are kept only as locals. Later access goes through the
            // traction image and parent-layout fields instead.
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
            // Not final, unlike the other views, so the animation view can be swapped after
            // construction.
            likeAnimation = itemView.findViewById(R.id.like_animation);

        }

        // Static accessors used by the enclosing adapter.
        public static TextView getTopicName(AnimatedHolder holder) {
            return holder.topicName;
        }

        public static LinearLayout getFullReactionContainer(AnimatedHolder holder) {
            return holder.fullReactionContainer;
        }

        public static TextView getSharedBy(AnimatedHolder holder) {
            return holder.sharedBy;
        }

        public static LinearLayout getReactionContainer(AnimatedHolder holder) {
            return holder.reactionContainer;
        }

        public static TextView getSharedByPersonName(AnimatedHolder holder) {
            return holder.sharedByPersonName;
        }

        public static LinearLayout getSharedByRow(AnimatedHolder holder) {
            return holder.sharedByRow;
        }

        public static TextView getAndText(AnimatedHolder holder) {
            return holder.andText;
        }

        public static TextView getTrendingLabel(AnimatedHolder holder) {
            return holder.trendingLabel;
        }

        public static TextView getSharedOthers(AnimatedHolder holder) {
            return holder.sharedOthers;
        }

        public static TextView getSharedByTime(AnimatedHolder holder) {
            return holder.sharedByTime;
        }

        public static View getParentTopicView(AnimatedHolder holder) {
            return holder.parentTopicView;
        }

        public static TextView getContentWithMedia(AnimatedHolder holder) {
            return holder.contentWithMedia;
        }

        public static TextView getContentWithoutMedia(AnimatedHolder holder) {
            return holder.contentWithoutMedia;
        }

        public static ImageView getDownArrow(AnimatedHolder holder) {
            return holder.downArrow;
        }

        public static ImageView getViewControlImage(AnimatedHolder holder) {
            return holder.viewControlImage;
        }

        public static ImageView getShareControlImage(AnimatedHolder holder) {
            return holder.shareControlImage;
        }

        public static RelativeLayout getMyReactionLayout(AnimatedHolder holder) {
            return holder.myReactionLayout;
        }

        public static TextView getPostDate(AnimatedHolder holder) {
            return holder.postDate;
        }

        public static RelativeLayout getSecretViewsLayout(AnimatedHolder holder) {
            return holder.secretViewsLayout;
        }

        public static RelativeLayout getShareSecretLayout(AnimatedHolder holder) {
            return holder.shareSecretLayout;
        }

        public static RelativeLayout getReactionsTractionsLayout(AnimatedHolder holder) {
            return holder.reactionsTractionsLayout;
        }

        public static TextView getCommentBy(AnimatedHolder holder) {
            return holder.commentBy;
        }

        public static TextView getCommentDate(AnimatedHolder holder) {
            return holder.commentDate;
        }

        public static TextView getCommentContent(AnimatedHolder holder) {
            return holder.commentContent;
        }

        public static TextView getMoreComments(AnimatedHolder holder) {
            return holder.moreComments;
        }

        public static TextView getTotalReactions(AnimatedHolder holder) {
            return holder.totalReactions;
        }

        public static TextView getSharedCount(AnimatedHolder holder) {
            return holder.sharedCount;
        }

        public static TextView getWriteCommentText(AnimatedHolder holder) {
            return holder.writeCommentText;
        }

        public static TextView getShareCount(AnimatedHolder holder) {
            return holder.shareCount;
        }

        public static TextView getReaction1Count(AnimatedHolder holder) {
            return holder.reaction1Count;
        }

        public static View getParentStoriesView(AnimatedHolder holder) {
            return holder.parentStoriesView;
        }

        public static TextView getReaction2Count(AnimatedHolder holder) {
            return holder.reaction2Count;
        }

        public static ImageView getPostedByImage(AnimatedHolder holder) {
            return holder.postedByImage;
        }

        public static TextView getReaction3Count(AnimatedHolder holder) {
            return holder.reaction3Count;
        }

        public static ImageView getMyReactionImage(AnimatedHolder holder) {
            return holder.myReactionImage;
        }

        public static TextView getReaction4Count(AnimatedHolder holder) {
            return holder.reaction4Count;
        }

        public static ImageView getCommentByImage(AnimatedHolder holder) {
            return holder.commentByImage;
        }

        public static TextView getReaction5Count(AnimatedHolder holder) {
            return holder.reaction5Count;
        }

        public static RelativeLayout getPostedByLayout(AnimatedHolder holder) {
            return holder.postedByLayout;
        }

        public static TextView getReaction6Count(AnimatedHolder holder) {
            return holder.reaction6Count;
        }

        public static RelativeLayout getMoreCommentsLayout(AnimatedHolder holder) {
            return holder.moreCommentsLayout;
        }

        public static TextView getTotalReactionCount(AnimatedHolder holder) {
            return holder.totalReactionCount;
        }

        public static RelativeLayout getWriteCommentLayout(AnimatedHolder holder) {
            return holder.writeCommentLayout;
        }

        public static RelativeLayout getContact1Layout(AnimatedHolder holder) {
            return holder.contact1Layout;
        }

        public static ImageView getReaction1Image(AnimatedHolder holder) {
            return holder.reaction1Image;
        }

        public static RelativeLayout getContact2Layout(AnimatedHolder holder) {
            return holder.contact2Layout;
        }

        public static ImageView getReaction2Image(AnimatedHolder holder) {
            return holder.reaction2Image;
        }

        public static RelativeLayout getContact3Layout(AnimatedHolder holder) {
            return holder.contact3Layout;
        }

        public static ImageView getReaction3Image(AnimatedHolder holder) {
            return holder.reaction3Image;
        }

        public static ImageView getPostedByImage2(AnimatedHolder holder) {
            return holder.postedByImage2;
        }

        public static ImageView getReaction4Image(AnimatedHolder holder) {
            return holder.reaction4Image;
        }

        public static RelativeLayout getContact4Layout(AnimatedHolder holder) {
            return holder.contact4Layout;
        }

        public static ImageView getReaction5Image(AnimatedHolder holder) {
            return holder.reaction5Image;
        }

        public static RelativeLayout getContact5Layout(AnimatedHolder holder) {
            return holder.contact5Layout;
        }

        public static ImageView getCloseReactionImage(AnimatedHolder holder) {
            return holder.closeReactionImage;
        }

        public static RelativeLayout getContact6Layout(AnimatedHolder holder) {
            return holder.contact6Layout;
        }

        public static RelativeLayout getOneLineCommentLayout(AnimatedHolder holder) {
            return holder.oneLineCommentLayout;
        }

        public static RelativeLayout getTraction1Layout(AnimatedHolder holder) {
            return holder.traction1Layout;
        }

        public static RelativeLayout getSecretTextLayout(AnimatedHolder holder) {
            return holder.secretTextLayout;
        }

        public static RelativeLayout getTraction2Layout(AnimatedHolder holder) {
            return holder.traction2Layout;
        }

        public static ImageView getPlayVideoIcon(AnimatedHolder holder) {
            return holder.playVideoIcon;
        }

        public static RelativeLayout getTraction3Layout(AnimatedHolder holder) {
            return holder.traction3Layout;
        }

        public static RelativeLayout getMediaContainer(AnimatedHolder holder) {
            return holder.mediaContainer;
        }

        public static RelativeLayout getTraction4Layout(AnimatedHolder holder) {
            return holder.traction4Layout;
        }

        public static ImageView getContentImage(AnimatedHolder holder) {
            return holder.contentImage;
        }

        public static RelativeLayout getTraction5Layout(AnimatedHolder holder) {
            return holder.traction5Layout;
        }

        public static CardView getUserProfileCard(AnimatedHolder holder) {
            return holder.userProfileCard;
        }

        public static RelativeLayout getTraction6Layout(AnimatedHolder holder) {
            return holder.traction6Layout;
        }

        public static TextView getReadMore(AnimatedHolder holder) {
            return holder.readMore;
        }

        public static RelativeLayout getUrlPreviewContainer(AnimatedHolder holder) {
            return holder.urlPreviewContainer;
        }

        public static TextView getUserName(AnimatedHolder holder) {
            return holder.userName;
        }

        public static TextView getViewCount(AnimatedHolder holder) {
            return holder.viewCount;
        }

        public static ImageView getProfilePicImage(AnimatedHolder holder) {
            return holder.profilePicImage;
        }

        public static TextView getTitleText(AnimatedHolder holder) {
            return holder.titleText;
        }

        public static TextView getUserMobile(AnimatedHolder holder) {
            return holder.userMobile;
        }

        public static TextView getMessageText(AnimatedHolder holder) {
            return holder.messageText;
        }

        public static TextView getRankText(AnimatedHolder holder) {
            return holder.rankText;
        }

        public static TextView getDescriptionText(AnimatedHolder holder) {
            return holder.descriptionText;
        }

        public static ImageView getRankImage(AnimatedHolder holder) {
            return holder.rankImage;
        }

        public static RelativeLayout getReactionsLayout(AnimatedHolder holder) {
            return holder.reactionsLayout;
        }

        public static LottieAnimationView getLikeAnimation(AnimatedHolder holder) {
            return holder.likeAnimation;
        }

        public static LinearLayout getReactionsTractionShareRow(AnimatedHolder holder) {
            return holder.reactionsTractionShareRow;
        }

    }
}
