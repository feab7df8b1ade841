package app.secret.feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obvotor.R;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.navigation.ShareCallback;
import app.listeners.TopicListener;
import app.secret.share.FeedController;
import app.secret.share.SecretFeedListener;
import app.secret.share.SecretView;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Secret feed adapter.
 */

public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ShareCallback, TopicListener {

    public final Activity activity;
    /**
     * Final, so it is fixed once the adapter is built.
     */
    public final int count;
    public final String screenName;
    public final String screenName2;
    /**
     * The list is typed as Object, so rows of different kinds share one list. Binding code has to
     * check each item's type before casting.
     */
    public List<Object> items;
    public boolean isVisible;
    public int pageIndex;
    public boolean isActive;
    public boolean allowReactions;
    public boolean isRefreshing;
    public int lastPosition;
    public int lastReaction;
    public String lastPageToken;

    public SecretFeedListener listener;
    public FeedController.FeedCallbacks feedCallbacks;
    public SecretView actionListener2;
    /**
     * Separate from currentHolder below. Both hold a reference to a post row holder.
     */
    public AnimatedHolder pendingHolder;
    public ProgressDialog progressDialog;
    public boolean filtered;

    public boolean editable;

    /**
     * Shared lock object. It is not created in the code shown here, so it must be assigned before
     * any code locks it.
     */
    public ReentrantLock lock;

    public AnimatedHolder currentHolder;
    public String postId;

    /**
     * Holder for the profile header row: counters, profile details and the empty-state block shown
     * when there are no posts.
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

        /**
         * Binds the profile/header row views and sets up the empty-state block. All behaviour here
         * depends on the header check and on verification state at creation time, not at bind
         * time.
         */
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
            // These three views are looked up under the no-story view rather than the whole item.
            // This line therefore needs the no-story view to be assigned first, or it fails with a
            // null dereference.
            this.noPostsLabel = noStoryView.findViewById(R.id.tv_no_posts);
            this.shareFirstPostLabel = noStoryView.findViewById(R.id.tvShareFirstPost);
            this.makeConnectionIcon = noStoryView.findViewById(R.id.iv_make_connection);
            // The header check is read once, when the holder is built, so a recycled holder keeps
            // the empty-state text chosen at creation. If the header state can change during the
            // adapter's life, set this text again at bind time.
            this.noPostsLabel.setText(isShowHeader(SecretFeedAdapter.this) ? R.string.no_story_to_show : R.string.no_post);
            // Uses the same header check as the line above, so the label and the "share first
            // post" prompt always agree: the prompt shows only when the header check is false.
            this.shareFirstPostLabel.setVisibility(isShowHeader(SecretFeedAdapter.this) ? View.GONE : View.VISIBLE);

            // Verification is read once, when the holder is built, so the icon and the click
            // handler below are fixed for this holder's life. A change in verification state shows
            // only on holders created after it.
            boolean isMobileVerified = AppHelper.isMobileVerified();
            if (isMobileVerified) {
                // Mobile verified: sharing the first post opens the compose screen
                this.makeConnectionIcon.setImageResource(isShowHeader(SecretFeedAdapter.this) ? 2131232520 : 2131232670);
                this.shareFirstPostLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the compose screen and finishes the current one. The false
                        // argument is passed through unchanged to the navigator.
                        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.COMPOSE_ACTIVITY, false);
                    }
                });
            } else {
                // Mobile not verified: the tap is handed to the feed callbacks
                this.makeConnectionIcon.setImageResource(2131232520);
                this.shareFirstPostLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The value is null-checked before use, so a tap does nothing when it is
                        // absent instead of throwing.
                        if (getSortOption(SecretFeedAdapter.this) != null) {
                            // The getter is called a second time rather than reusing the checked
                            // value, so the call assumes the value has not become null between the
                            // check and this call.
                            getSortOption(SecretFeedAdapter.this).requestMobileVerification();
                        }
                    }
                });
            }
            // Runs last in the constructor, after every view lookup and listener above is done.
            // Moving it earlier would let it run against a holder whose fields are not yet
            // assigned.
            reloadContent(SecretFeedAdapter.this);
        }

        /**
         * Static accessors like this return the field as is, with no copying. A caller that
         * changes the returned view changes this holder's view.
         */
        public static TextView getMobileNo(ImageViewHolder holder) {
            return holder.mobileNo;
        }

        public static TextView getUnverifiedLabel(ImageViewHolder holder) {
            return holder.unverifiedLabel;
        }

        public static ImageView getProfileImage(ImageViewHolder holder) {
            return holder.profileImage;
        }

        public static ImageView getAddPhoto(ImageViewHolder holder) {
            return holder.addPhoto;
        }

        public static TextView getTagline(ImageViewHolder holder) {
            return holder.tagline;
        }

        public static LinearLayout getCoinsLayout(ImageViewHolder holder) {
            return holder.coinsLayout;
        }

        public static LinearLayout getLikesLayout(ImageViewHolder holder) {
            return holder.likesLayout;
        }

        public static LinearLayout getViewsLayout(ImageViewHolder holder) {
            return holder.viewsLayout;
        }

        public static LinearLayout getPostsLayout(ImageViewHolder holder) {
            return holder.postsLayout;
        }

        public static LinearLayout getProfileViewsDetail(ImageViewHolder holder) {
            return holder.profileViewsDetail;
        }

        public static TextView getBlockedLabel(ImageViewHolder holder) {
            return holder.blockedLabel;
        }

        public static ImageView getStarShowView(ImageViewHolder holder) {
            return holder.starShowView;
        }

        public static TextView getProfileCaption(ImageViewHolder holder) {
            return holder.profileCaption;
        }

        public static View getOuterLine(ImageViewHolder holder) {
            return holder.outerLine;
        }

        public static TextView getPostsCount(ImageViewHolder holder) {
            return holder.postsCount;
        }

        public static TextView getViewsCount(ImageViewHolder holder) {
            return holder.viewsCount;
        }

        public static TextView getLikesCount(ImageViewHolder holder) {
            return holder.likesCount;
        }

        public static TextView getCoinsCount(ImageViewHolder holder) {
            return holder.coinsCount;
        }

        public static TextView getProfileName(ImageViewHolder holder) {
            return holder.profileName;
        }

        public static RelativeLayout getEducationLayoutHolder(ImageViewHolder holder) {
            return holder.educationLayoutHolder;
        }

        public static View getNoStoryView(ImageViewHolder holder) {
            return holder.noStoryView;
        }

        public static LinearLayout getMobileLayout(ImageViewHolder holder) {
            return holder.mobileLayout;
        }
    }

    /**
     * Holder for a footer row that shows a post summary and its trending details. It only looks up
     * views; all binding happens elsewhere.
     */
    public class SecretFooterHolder extends RecyclerView.ViewHolder {

        public TextView yourPost;
        public TextView citiesCountriesViews;
        public TextView viewTopic;
        public ImageView secretThumbnail;
        public TextView trendingType;
        public TextView secretContent;
        public RelativeLayout trendingLayout;

        /**
         * Only looks up views. A missing id in the inflated layout leaves the matching field null,
         * with no error raised here.
         */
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

        public static TextView getYourPost(SecretFooterHolder holder) {
            return holder.yourPost;
        }

        public static TextView getCitiesCountriesViews(SecretFooterHolder holder) {
            return holder.citiesCountriesViews;
        }

        public static TextView getViewTopic(SecretFooterHolder holder) {
            return holder.viewTopic;
        }

        public static RelativeLayout getTrendingLayout(SecretFooterHolder holder) {
            return holder.trendingLayout;
        }

        public static ImageView getSecretThumbnail(SecretFooterHolder holder) {
            return holder.secretThumbnail;
        }

        public static TextView getSecretContent(SecretFooterHolder holder) {
            return holder.secretContent;
        }

        public static TextView getTrendingType(SecretFooterHolder holder) {
            return holder.trendingType;
        }
    }

    /**
     * Holder for a banner row with a headline, a message, a learn-more link and up to five contact
     * images plus a "more" label.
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

        /**
         * Only looks up views. The five contact images have fixed slots, so any count beyond five
         * has to be shown through the "more" label.
         */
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

        public static ImageView getBannerImage(BannerHolder holder) {
            return holder.bannerImage;
        }

        public static TextView getBannerHeadline(BannerHolder holder) {
            return holder.bannerHeadline;
        }

        public static TextView getBannerMessage(BannerHolder holder) {
            return holder.bannerMessage;
        }

        public static TextView getCaption(BannerHolder holder) {
            return holder.caption;
        }

        public static TextView getLearnMore(BannerHolder holder) {
            return holder.learnMore;
        }

        public static RelativeLayout getLearnMoreLayout(BannerHolder holder) {
            return holder.learnMoreLayout;
        }

        public static RelativeLayout getMoreUserParent(BannerHolder holder) {
            return holder.moreUserParent;
        }

        public static TextView getActiveSagoonerMessage(BannerHolder holder) {
            return holder.activeSagoonerMessage;
        }

        public static ImageView getContact5(BannerHolder holder) {
            return holder.contact5;
        }

        public static ImageView getContact4(BannerHolder holder) {
            return holder.contact4;
        }

        public static ImageView getContact3(BannerHolder holder) {
            return holder.contact3;
        }

        public static ImageView getContact2(BannerHolder holder) {
            return holder.contact2;
        }

        public static ImageView getContact1(BannerHolder holder) {
            return holder.contact1;
        }

        public static TextView getContactMore(BannerHolder holder) {
            return holder.contactMore;
        }

        public static ImageView getCloseView(BannerHolder holder) {
            return holder.closeView;
        }
    }

    /**
     * Holder for a post row with media: a thumbnail, a video preview, the poster's details and the
     * text content.
     */
    public class MediaUpdateHolder extends RecyclerView.ViewHolder {

        public ImageView thumbPreview;
        public VideoView videoPreview;
        public ImageView posterImage;
        public TextView posterName;
        public TextView topicName;
        public TextView secretContent;
        public ImageView postBackground;

        /**
         * Looks up both an image and a video preview. Which one is shown is left to the binding
         * code.
         */
        public MediaUpdateHolder(View itemView) {
            super(itemView);
            this.thumbPreview = ((ImageView) itemView.findViewById(R.id.id_story_thumb_preview));
            this.videoPreview = ((VideoView) itemView.findViewById(R.id.id_video_preview));
            this.posterImage = ((ImageView) itemView.findViewById(R.id.iv_posted_by_image));
            this.topicName = ((TextView) itemView.findViewById(R.id.tv_topic_name));
            this.posterName = ((TextView) itemView.findViewById(R.id.tv_post_by_name));
            this.secretContent = ((TextView) itemView.findViewById(R.id.tv_secret_content_with_media));
            this.postBackground = ((ImageView) itemView.findViewById(R.id.id_post_item_background_thumb));
            RelativeLayout previewLayout = (RelativeLayout) itemView.findViewById(R.id.id_preview_layout);
        }

        public static TextView getPosterName(MediaUpdateHolder holder) {
            return holder.posterName;
        }

        public static TextView getTopicName(MediaUpdateHolder holder) {
            return holder.topicName;
        }

        public static ImageView getPosterImage(MediaUpdateHolder holder) {
            return holder.posterImage;
        }

        public static TextView getSecretContent(MediaUpdateHolder holder) {
            return holder.secretContent;
        }

        public static ImageView getThumbPreview(MediaUpdateHolder holder) {
            return holder.thumbPreview;
        }

        public static VideoView getVideoPreview(MediaUpdateHolder holder) {
            return holder.videoPreview;
        }

        public static ImageView getPostBackground(MediaUpdateHolder holder) {
            return holder.postBackground;
        }
    }

    /**
     * Holder for a yes / not-really confirmation row. Its two buttons are final and are assigned
     * once, in the constructor.
     */
    public class ConfirmHolder extends RecyclerView.ViewHolder {

        public final Button yesButton;
        public final Button notReallyButton;

        public ConfirmHolder(View itemView) {
            super(itemView);
            this.yesButton = ((Button) itemView.findViewById(R.id.bt_yes));
            this.notReallyButton = ((Button) itemView.findViewById(R.id.bt_not_really));
        }

        public static Button getYesButton(ConfirmHolder holder) {
            return holder.yesButton;
        }

        public static Button getNotReallyButton(ConfirmHolder holder) {
            return holder.notReallyButton;
        }
    }

    /**
     * Holder for a full post row with reactions, contacts and a latest-comment preview. The
     * animation fields are not final and are not set in the constructor, so they stay null until
     * assigned elsewhere.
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
        /**
         * Not final and not set in the constructor. It stays null until assigned elsewhere, so
         * code using it has to assign it first.
         */
        public LottieAnimationView likeAnimation;

        /**
         * Only assigns the final view fields. Every final field must be assigned here exactly
         * once, so a new final field also needs a lookup in this constructor.
         */
        public AnimatedHolder(View itemView) {
            super(itemView);
            this.postedByName = itemView.findViewById(R.id.posted_by_name);
            this.postTime = itemView.findViewById(R.id.post_time);
            this.postContent = itemView.findViewById(R.id.post_content);
            this.postedByImage = itemView.findViewById(R.id.posted_by_image);
            this.topicName = itemView.findViewById(R.id.topic_name);
            this.locationName = itemView.findViewById(R.id.location_name);
            this.mediaImage1 = itemView.findViewById(R.id.media_image_1);
            this.mediaImage2 = itemView.findViewById(R.id.media_image_2);
            this.mediaImage3 = itemView.findViewById(R.id.media_image_3);
            this.mediaImage4 = itemView.findViewById(R.id.media_image_4);
            this.likeCount = itemView.findViewById(R.id.like_count);
            this.commentCount = itemView.findViewById(R.id.comment_count);
            this.viewCount = itemView.findViewById(R.id.view_count);
            this.mediaLayout = itemView.findViewById(R.id.media_layout);
            this.captionText = itemView.findViewById(R.id.caption_text);
            this.likeLayout = itemView.findViewById(R.id.like_layout);
            this.commentLayout = itemView.findViewById(R.id.comment_layout);
            this.likeIcon = itemView.findViewById(R.id.like_icon);
            // There are four reaction counts but only three reaction icons. Code that pairs them
            // by index cannot assume a one-to-one match.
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
            // Seven reaction labels sit alongside six reaction images and six option icons.
            // Indexes in these groups do not line up one-to-one.
            this.reactionLabel1 = itemView.findViewById(R.id.reaction_label_1);
            this.reactionLabel2 = itemView.findViewById(R.id.reaction_label_2);
            this.reactionLabel3 = itemView.findViewById(R.id.reaction_label_3);
            this.reactionLabel4 = itemView.findViewById(R.id.reaction_label_4);
            this.reactionLabel5 = itemView.findViewById(R.id.reaction_label_5);
            this.reactionLabel6 = itemView.findViewById(R.id.reaction_label_6);
            this.reactionLabel7 = itemView.findViewById(R.id.reaction_label_7);
            this.reactionLabelsLayout = itemView.findViewById(R.id.reaction_labels_layout);
            this.reactionContainer = itemView.findViewById(R.id.reaction_container);
            this.reactionImage1 = itemView.findViewById(R.id.reaction_image_1);
            this.reactionImage2 = itemView.findViewById(R.id.reaction_image_2);
            this.reactionImage3 = itemView.findViewById(R.id.reaction_image_3);
            this.reactionImage4 = itemView.findViewById(R.id.reaction_image_4);
            this.reactionImage5 = itemView.findViewById(R.id.reaction_image_5);
            this.reactionImage6 = itemView.findViewById(R.id.reaction_image_6);
            this.reactionImagesLayout = itemView.findViewById(R.id.reaction_images_layout);
            // Six contact slots, each with a name, an image and a layout under the same number.
            // Keep the numbers matched when binding.
            this.contact1Image = itemView.findViewById(R.id.contact1_image);
            this.contact2Image = itemView.findViewById(R.id.contact2_image);
            this.contact3Image = itemView.findViewById(R.id.contact3_image);
            this.contact4Image = itemView.findViewById(R.id.contact4_image);
            this.contact5Image = itemView.findViewById(R.id.contact5_image);
            this.contact6Image = itemView.findViewById(R.id.contact6_image);
            this.topDivider = itemView.findViewById(R.id.top_divider);
            this.bottomDivider = itemView.findViewById(R.id.bottom_divider);
            this.contactsLayout = itemView.findViewById(R.id.contacts_layout);
            this.fullReactionContainer = itemView.findViewById(R.id.full_reaction_container);
            this.commentsRow = itemView.findViewById(R.id.comments_row);
            this.reactionOptionIcon1 = itemView.findViewById(R.id.reaction_option_icon_1);
            this.reactionOptionIcon2 = itemView.findViewById(R.id.reaction_option_icon_2);
            this.reactionOptionIcon3 = itemView.findViewById(R.id.reaction_option_icon_3);
            this.reactionOptionIcon4 = itemView.findViewById(R.id.reaction_option_icon_4);
            this.reactionOptionIcon5 = itemView.findViewById(R.id.reaction_option_icon_5);
            this.reactionOptionIcon6 = itemView.findViewById(R.id.reaction_option_icon_6);
            this.contact1Layout = itemView.findViewById(R.id.contact1_layout);
            this.contact2Layout = itemView.findViewById(R.id.contact2_layout);
            this.contact3Layout = itemView.findViewById(R.id.contact3_layout);
            this.contact4Layout = itemView.findViewById(R.id.contact4_layout);
            this.contact5Layout = itemView.findViewById(R.id.contact5_layout);
            this.contact6Layout = itemView.findViewById(R.id.contact6_layout);
            this.reactionOptionLayout1 = itemView.findViewById(R.id.reaction_option_layout_1);
            this.reactionOptionLayout2 = itemView.findViewById(R.id.reaction_option_layout_2);
            this.reactionOptionLayout3 = itemView.findViewById(R.id.reaction_option_layout_3);
            this.reactionOptionLayout4 = itemView.findViewById(R.id.reaction_option_layout_4);
            this.reactionOptionLayout5 = itemView.findViewById(R.id.reaction_option_layout_5);
            this.reactionOptionLayout6 = itemView.findViewById(R.id.reaction_option_layout_6);
            this.closeReactionLayout = itemView.findViewById(R.id.close_reaction_layout);
            this.commentBy = itemView.findViewById(R.id.comment_by);
            this.commentContent = itemView.findViewById(R.id.comment_content);
            this.commentDate = itemView.findViewById(R.id.comment_date);
            this.mediaCard = itemView.findViewById(R.id.media_card);
            this.commentByImage = itemView.findViewById(R.id.comment_by_image);
            this.downArrow = itemView.findViewById(R.id.id_down_arrow);
            this.contentWithMedia = itemView.findViewById(R.id.contentWithMedia);
            this.contentWithoutMedia = itemView.findViewById(R.id.contentWithoutMedia);
            this.descriptionText = itemView.findViewById(R.id.description_text);
            this.contentLayout = itemView.findViewById(R.id.content_layout);
            this.andText = itemView.findViewById(R.id.and_text);
        }
    }
}
