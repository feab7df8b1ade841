package app.secret.feed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.obvotor.R;
import com.obvotor.model.compose.UrlInfo;
import com.obvotor.model.profile.PopularTopicsVO;
import com.obvotor.model.vo.Banner;
import com.obvotor.model.vo.ColorCodes;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretImg;
import com.obvotor.model.vo.UserList;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.navigation.ReactionType;
import app.navigation.ShareCallback;
import app.secret.share.FeedController;
import app.secret.share.SecretFeedListener;
import app.secret.share.SecretVO;
import app.secret.share.SecretView;
import app.core.secret.gesture.ClickListener;
import app.ui.adapter.InviteFriendsAdapter;
import app.ui.adapter.PopularTopicAdapter;
import app.listeners.TopicListener;
import java.util.List;

/**
 * Feed adapter that binds posts, banners, invite rows, popular topics and yes/no prompts. Most
 * views are tagged with their adapter position and routed to this class's own onClick, so a view's
 * tag must match what that handler expects.
 */
public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, ShareCallback, TopicListener {

    public List<Object> items;
    public SecretFeedListener listener;
    public HeadlineAdapter actionListener;
    public final Activity activity;
    public String postId;
    public final int count;

    public boolean isActive;
    public String lastPageToken;
    public boolean editable;
    public boolean isRefreshing;
    public boolean filtered;
    public int lastReaction;

    public ProgressDialog progressDialog;
    public Dialog alertDialog;

    public boolean isVisible;
    public int pageIndex;

    public final String screenName;
    public final String screenName2;

    public RelativeLayout footerLayout;

    public SecretView actionListener2;

    public View anchorView;
    public RelativeLayout headerLayout;

    public String analyticsScreen;
    public AnimatedHolder currentHolder;
    public AnimatedHolder pendingHolder;
    public Handler handler;

    public FeedController.FeedCallbacks feedCallbacks;

    public boolean isBannerVisible;
    public int activeCount;

    /**
     * Sets the heart icon and the reaction count label for a post. A reaction of ZERO shows an
     * outline heart when count is 0 and a white heart otherwise. A reaction of ONE shows the
     * filled heart. Any other reaction value leaves the icon as it was on the recycled holder.
     */
    public final void updateReactionIcon(Secret secret, AnimatedHolder holder) {
        Resources resources = activity.getResources();
        String like = activity.getResources().getString(R.string.like);
        float imgSize = resources.getDimension(R.dimen.dp_40);
        if (secret.getMyReaction() == ReactionType.ZERO.getValue()) {
            if (count == 0) {
                AnimatedHolder.getMyReaction2(holder).setImageResource(R.drawable.ic_baseline_favorite_border_24);
            } else {
                AnimatedHolder.getMyReaction2(holder).setImageResource(R.drawable.ic_heart_white);
            }
            like = activity.getResources().getString(R.string.like);
        } else if (secret.getMyReaction() == ReactionType.ONE.getValue()) {
            AnimatedHolder.getMyReaction2(holder).setImageResource(R.drawable.ic_baseline_favorite_24);
            like = activity.getResources().getString(R.string.like);
        }

        // Only totals above 1 use the plural label, so 0 and 1 both read as singular, for example
        // "0 like" and "1 like", while 2 reads "2 likes".
        if (secret.getTotalReaction() > 1) {
            AnimatedHolder.getTotalReactions(holder).setText(NumberFormatter.formatCount(secret.getTotalReaction()) + " " + activity.getResources().getString(R.string.likes));
        } else {
            AnimatedHolder.getTotalReactions(holder).setText(NumberFormatter.formatCount(secret.getTotalReaction()) + " " + activity.getResources().getString(R.string.like));
        }

    }

    /**
     * Wires the click targets of a post row. Most views carry the position as their tag, but the
     * share and posted-by layouts carry the holder itself, so their click handling must read the
     * tag as a holder, not an Integer.
     */
    public final void bindSecretActions(final AnimatedHolder holder, final int position, final Secret secret) {
        AnimatedHolder.getSharedOthers(holder).setTag(position);
        AnimatedHolder.getSharedOthers(holder).setOnClickListener(this);

        // This listener is replaced further down, because a later setOnClickListener on the same
        // view overrides it. Only the tag set here still takes effect.
        AnimatedHolder.getDownArrow(holder).setTag(position);
        AnimatedHolder.getDownArrow(holder).setOnClickListener(this);

        AnimatedHolder.getViewsLayout(holder).setTag(position);
        AnimatedHolder.getViewsLayout(holder).setOnClickListener(this);

        AnimatedHolder.getShareLayout(holder).setTag(holder);
        AnimatedHolder.getShareLayout(holder).setOnClickListener(this);

        // These two use keyed tags. The comment-by text also gets a plain position tag, while its
        // image keeps only the keyed one.
        AnimatedHolder.getCommentByImage(holder).setTag(R.id.iv_comment_by, position);
        AnimatedHolder.getCommentBy(holder).setTag(R.id.tv_comment_by, position);
        AnimatedHolder.getCommentByImage(holder).setOnClickListener(this);
        AnimatedHolder.getCommentBy(holder).setTag(position);

        // Tapping a topic is not wired on the topic details screen, or when the post has no
        // topics, so such rows keep whatever listener the recycled view had.
        if (!screenName2.equals("topic_details_screen")) {
            if (secret.getTopics().size() > 0) {
                AnimatedHolder.getTopicView(holder).setOnClickListener(this);
                AnimatedHolder.getTopicView(holder).setTag(position);
            }
        }
        AnimatedHolder.getPostedByLayout(holder).setTag(holder);
        AnimatedHolder.getPostedByLayout(holder).setOnClickListener(this);

        AnimatedHolder.getMoreCommentsLayout(holder).setTag(position);
        AnimatedHolder.getMoreCommentsLayout(holder).setOnClickListener(this);

        AnimatedHolder.getWriteCommentLayout(holder).setTag(position);
        AnimatedHolder.getWriteCommentLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commenting requires a verified mobile number. Blocked users get the
                // disabled-account popup instead. Unverified users are asked to verify, but only
                // when that callback is present.
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(SecretFeedAdapter.getActivity(SecretFeedAdapter.this));
                    } else {
                        // With fewer than two items the row is toggled in place. Otherwise the
                        // window y coordinate of the write-comment layout is passed along so the
                        // progress UI can be placed at the row.
                        if (items.size() < 2) {
                            listener.onToggle((Integer) view.getTag(), true);
                        } else {
                            int[] location = new int[2];
                            AnimatedHolder.getWriteCommentLayout(holder).getLocationInWindow(location);
                            int offsetx = location[0];
                            int offsety = location[1];
                            SecretFeedAdapter.getEventListener(SecretFeedAdapter.this).showProgress(offsety, position);
                        }
                    }
                } else {
                    if (SecretFeedAdapter.getSortOption(SecretFeedAdapter.this) != null) {
                        SecretFeedAdapter.getSortOption(SecretFeedAdapter.this).requestMobileVerification();
                    }
                }
            }
        });

        AnimatedHolder.getReaction1Image(holder).setTag(position);
        AnimatedHolder.getReaction1Image(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position captured at bind time. If items changed since then without a
                // rebind, this indexes a different or missing entry.
                AnalyticsTracker.trackReactions("Like", "" + ((Secret) items.get(position)).getId());
                Secret secret = (Secret) items.get(position);
                // The current reaction is saved before updating, so the branch and the logged
                // value below both rest on the state before this tap.
                SecretFeedAdapter.setCurrentPosition(SecretFeedAdapter.this, secret.getMyReaction());
                if (SecretFeedAdapter.getCurrentPosition(SecretFeedAdapter.this) != ReactionType.ZERO.getValue()) {
                    SecretFeedAdapter.updateReactions(SecretFeedAdapter.this, position, SecretFeedAdapter.getCurrentPosition(SecretFeedAdapter.this), ReactionType.ZERO.getValue());

                } else {
                    SecretFeedAdapter.updateReactions(SecretFeedAdapter.this, position, SecretFeedAdapter.getCurrentPosition(SecretFeedAdapter.this), ReactionType.ONE.getValue());
                    // Only the like path reconfigures the holder. Removing a like updates the
                    // reactions without it.
                    SecretFeedAdapter.configureHolder(SecretFeedAdapter.this, holder);
                }

                // A reaction that was already set gets removed, otherwise a like is sent
                boolean reacted = SecretFeedAdapter.getCurrentPosition(SecretFeedAdapter.this) != ReactionType.ZERO.getValue();
                SecretFeedAdapter.logReaction(SecretFeedAdapter.this, secret.getId(), reacted ? ReactionType.ZERO.getValue() : ReactionType.ONE.getValue(), reacted);
            }
        });

        // Reactions two to five, the close icon and the reaction containers all go through the
        // shared onClick, keyed by position.
        AnimatedHolder.getReaction2Image(holder).setTag(position);
        AnimatedHolder.getReaction2Image(holder).setOnClickListener(this);
        AnimatedHolder.getReaction3Image(holder).setTag(position);
        AnimatedHolder.getReaction3Image(holder).setOnClickListener(this);
        AnimatedHolder.getReaction4Image(holder).setTag(position);
        AnimatedHolder.getReaction4Image(holder).setOnClickListener(this);
        AnimatedHolder.getReaction5Image(holder).setTag(position);
        AnimatedHolder.getReaction5Image(holder).setOnClickListener(this);

        AnimatedHolder.getCloseReactionImage(holder).setTag(position);
        AnimatedHolder.getCloseReactionImage(holder).setOnClickListener(this);

        AnimatedHolder.getReactionContainer(holder).setTag(position);
        AnimatedHolder.getReactionContainer(holder).setOnClickListener(this);
        AnimatedHolder.getFullReactionContainer(holder).setTag(position);
        AnimatedHolder.getFullReactionContainer(holder).setOnClickListener(this);
        AnimatedHolder.getReactionPanel(holder).setTag(position);
        AnimatedHolder.getReactionPanel(holder).setOnClickListener(this);
        // This replaces the listener set earlier on the down arrow. The menu opens with the bound
        // secret, and the holder is remembered as active first.
        AnimatedHolder.getDownArrow(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecretFeedAdapter.setActiveHolder(SecretFeedAdapter.this, holder);
                listener.onSecretMenuClick(view, position, secret);
            }
        });
    }

    /**
     * Binds a banner row. Sizing and the image click are only applied when the banner reports a
     * positive width.
     */
    public final void bindBanner(final Banner banner, BannerHolder holder, int position) {
        if (banner.getWidth() > 0) {
            // Keep the banner's aspect ratio at the given width
            float aspectRatio = (float) pageIndex / banner.getWidth();
            // A zero ratio only arises when pageIndex is 0. Falling back to 1 then keeps the
            // banner's own height instead of collapsing it to zero.
            if (aspectRatio == 0) {
                aspectRatio = 1f;
            }
            float height = banner.getHeight() * aspectRatio;
            ViewGroup.LayoutParams layoutParams = BannerHolder.getBannerImage(holder).getLayoutParams();
            layoutParams.width = pageIndex;
            layoutParams.height = (int) height;
            BannerHolder.getBannerImage(holder).setLayoutParams(layoutParams);
            // The image opens the secondary URL only when one is set. Its position is stored under
            // a keyed tag, not the plain tag.
            if (banner.getSecondaryUrl() != null && !banner.getSecondaryUrl().isEmpty()) {
                BannerHolder.getBannerImage(holder).setOnClickListener(this);
                BannerHolder.getBannerImage(holder).setTag(R.id.banner_image_id, position);
            }
        }
        AppHelper.loadImageWithPreview(banner.getImage(), BannerHolder.getBannerImage(holder), banner.getThumb());
        if (banner.getHeading() != null && !banner.getHeading().isEmpty()) {
            BannerHolder.getBannerHeadline(holder).setVisibility(View.VISIBLE);
            BannerHolder.getBannerHeadline(holder).setText(banner.getHeading());
        } else {
            BannerHolder.getBannerHeadline(holder).setVisibility(View.GONE);
        }
        if (banner.getContent() != null && !banner.getContent().isEmpty()) {
            BannerHolder.getBannerMessage(holder).setVisibility(View.VISIBLE);
            BannerHolder.getBannerMessage(holder).setText(banner.getContent().trim());
        } else {
            BannerHolder.getBannerMessage(holder).setVisibility(View.GONE);
        }

        if (banner.getCaption() != null && !banner.getCaption().isEmpty()) {
            BannerHolder.getCaption(holder).setText(banner.getCaption());
            BannerHolder.getCaption(holder).setVisibility(View.VISIBLE);
            BannerHolder.getCaption(holder).setTag(banner.getCaption());
        } else {
            BannerHolder.getCaption(holder).setVisibility(View.GONE);
        }

        // The learn-more link and its layout are shown or hidden together, depending on whether
        // the banner has a URL.
        if (banner.getUrl() != null && !banner.getUrl().isEmpty()) {

            BannerHolder.getLearnMore(holder).setVisibility(View.VISIBLE);
            BannerHolder.getLearnMoreLayout(holder).setVisibility(View.VISIBLE);

            BannerHolder.getLearnMore(holder).setText(banner.getUrlLabel());
            BannerHolder.getLearnMore(holder).setTag(position);
            BannerHolder.getLearnMore(holder).setOnClickListener(this);
        } else {
            BannerHolder.getLearnMoreLayout(holder).setVisibility(View.GONE);
            BannerHolder.getLearnMore(holder).setVisibility(View.GONE);
        }

        if (banner.getUserList() != null && !banner.getUserList().isEmpty()) {
            BannerHolder.getMoreUserParent(holder).setVisibility(View.VISIBLE);
            BannerHolder.getRankLabelText(holder).setText(banner.getRankLabel());
            BannerHolder.getMoreUserParent(holder).setTag(position);
            BannerHolder.getMoreUserParent(holder).setOnClickListener(this);

            List<UserList> userList = banner.getUserList();
            int secretContributorCount = userList.size();
            // Five or more contributors fill all five avatar slots from the first five users. Any
            // extra users show as a count, for example 7 users gives "+2", and exactly 5 hides the
            // count.
            if (userList.size() >= 5) {
                AppHelper.loadAlphabetImage(userList.get(4).getProfileImage(), BannerHolder.getContact5(holder), userList.get(4).getShortName());
                AppHelper.loadAlphabetImage(userList.get(3).getProfileImage(), BannerHolder.getContact4(holder), userList.get(3).getShortName());
                AppHelper.loadAlphabetImage(userList.get(2).getProfileImage(), BannerHolder.getContact3(holder), userList.get(2).getShortName());
                AppHelper.loadAlphabetImage(userList.get(1).getProfileImage(), BannerHolder.getContact2(holder), userList.get(1).getShortName());
                AppHelper.loadAlphabetImage(userList.get(0).getProfileImage(), BannerHolder.getContact1(holder), userList.get(0).getShortName());

                BannerHolder.getContact5(holder).setVisibility(View.VISIBLE);
                BannerHolder.getContact4(holder).setVisibility(View.VISIBLE);
                BannerHolder.getContact3(holder).setVisibility(View.VISIBLE);
                BannerHolder.getContact2(holder).setVisibility(View.VISIBLE);
                BannerHolder.getContact1(holder).setVisibility(View.VISIBLE);
                if (secretContributorCount == 5) {
                    BannerHolder.getContactMore(holder).setVisibility(View.GONE);
                } else {
                    int remainingCount = secretContributorCount - 5;
                    BannerHolder.getContactMore(holder).setVisibility(View.VISIBLE);
                    String moreString = "+" + remainingCount;
                    BannerHolder.getContactMore(holder).setText(moreString);
                }
            } else {

                // With fewer than five users the loop counts down and fills slot n with user n-1.
                // Any value not matched by 2, 3 or 4 lands in slot 1, which here can only be 1.
                for (int images = secretContributorCount; images > 0; images--) {
                    if (images == 4) {
                        BannerHolder.getContact4(holder).setVisibility(View.VISIBLE);
                        AppHelper.loadAlphabetImage(userList.get(images - 1).getProfileImage(), BannerHolder.getContact4(holder), userList.get(images - 1).getShortName());
                    } else if (images == 3) {
                        BannerHolder.getContact3(holder).setVisibility(View.VISIBLE);
                        AppHelper.loadAlphabetImage(userList.get(images - 1).getProfileImage(), BannerHolder.getContact3(holder), userList.get(images - 1).getShortName());
                    } else if (images == 2) {
                        BannerHolder.getContact2(holder).setVisibility(View.VISIBLE);
                        AppHelper.loadAlphabetImage(userList.get(images - 1).getProfileImage(), BannerHolder.getContact2(holder), userList.get(images - 1).getShortName());
                    } else {
                        BannerHolder.getContact1(holder).setVisibility(View.VISIBLE);
                        AppHelper.loadAlphabetImage(userList.get(images - 1).getProfileImage(), BannerHolder.getContact1(holder), userList.get(images - 1).getShortName());
                    }
                }
            }
        } else {
            BannerHolder.getMoreUserParent(holder).setVisibility(View.GONE);
        }
        // A view event is logged on every bind, so a banner scrolled back into view is counted
        // again.
        AnalyticsTracker.trackStoryBannerView("Banner View", banner.getId(), banner.getBannerType(), banner.getHeading(), "");
        BannerHolder.getCloseView(holder).setTag(position);
        BannerHolder.getCloseView(holder).setOnClickListener(this);
    }

    /**
     * Prefers a local file when a path is given. decodeFile returns null for a missing or
     * unreadable file, and in that case it falls back to the URL or the letter avatar.
     */
    public void showFeedImage(ImageViewHolder holder, String url, String filePath, String displayName) {
        ImageViewHolder.getProfileImage2(holder).setVisibility(View.GONE);
        ImageViewHolder.getAddPhoto(holder).setVisibility(View.VISIBLE);
        if (filePath != null) {
            Bitmap myBitmap = BitmapFactory.decodeFile(filePath);
            if (myBitmap != null) {
                ImageViewHolder.getAddPhoto(holder).setImageBitmap(myBitmap);
            } else {
                AppHelper.loadAlphabetImage(url, ImageViewHolder.getAddPhoto(holder), displayName);
            }
        } else {
            AppHelper.loadAlphabetImage(url, ImageViewHolder.getAddPhoto(holder), displayName);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }



    /**
     * The invite data is handed to the nested adapter. The holder already owns that adapter and
     * its horizontal list.
     */
    public final void bindContactsInvite(ContactsResponseVO contactsResponseVO, ConnectionsInviteHolder inviteHolder, int position) {
        inviteHolder.adapter.setInviteData(contactsResponseVO);
    }

    public class ConnectionsInviteHolder extends RecyclerView.ViewHolder {
        public RecyclerView inviteRecycler;
        public InviteFriendsAdapter adapter;

        /**
         * Builds a horizontal list once per holder, so recycled holders reuse the same
         * InviteFriendsAdapter.
         */
        public ConnectionsInviteHolder(View view) {
            super(view);

            inviteRecycler = view.findViewById(R.id.rv_connections_invite);

            LinearLayoutManager layoutManager = new LinearLayoutManager(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), RecyclerView.HORIZONTAL, false);
            inviteRecycler.setLayoutManager(layoutManager);
            inviteRecycler.setItemAnimator(new DefaultItemAnimator());
            adapter = new InviteFriendsAdapter(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), SecretFeedAdapter.getAnchorView(SecretFeedAdapter.this));
            inviteRecycler.setAdapter(adapter);

        }

        public static InviteFriendsAdapter getAdapter(ConnectionsInviteHolder holder) {
            return holder.adapter;
        }
    }
    /**
     * Double tap only ever adds a like. A post that already has any reaction is left unchanged,
     * but the event is still logged.
     */
    public final void onDoubleTapLike(int position, Secret secret){
        AnalyticsTracker.trackReactions("DoubleTapLike", "" + ((Secret) items.get(position)).getId());
        lastReaction = secret.getMyReaction();
        if (lastReaction == ReactionType.ZERO.getValue())
            setReaction(position, lastReaction, ReactionType.ONE.getValue());
    }

    public class PopularTopicsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView topicsRecycler;
        public final PopularTopicAdapter topicsAdapter;

        /**
         * Each holder creates its own horizontal PopularTopicAdapter, with this adapter as the
         * topic listener.
         */
        public PopularTopicsViewHolder(View itemView) {
            super(itemView);
            topicsRecycler = itemView.findViewById(R.id.rv_popular_topics);


            LinearLayoutManager layoutManager = new LinearLayoutManager(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), RecyclerView.HORIZONTAL, false);
            topicsRecycler.setLayoutManager(layoutManager);
            topicsRecycler.setItemAnimator(new DefaultItemAnimator());
            topicsAdapter = new PopularTopicAdapter(SecretFeedAdapter.getActivity(SecretFeedAdapter.this), SecretFeedAdapter.this);
            topicsRecycler.setAdapter(topicsAdapter);

        }

        public static PopularTopicAdapter getTopicsAdapter(PopularTopicsViewHolder holder) {
            return holder.topicsAdapter;
        }
    }

    public final void bindPopularTopics(PopularTopicsVO popularTopicsVO, PopularTopicsViewHolder popularTopicsViewHolder, int position) {
        popularTopicsViewHolder.topicsAdapter.setTopics(popularTopicsVO.getPopularTopics());
    }

    public class ConfirmHolder extends RecyclerView.ViewHolder {
        public final Button yesButton;
        public final Button notReallyButton;

        public ConfirmHolder(View view) {
            super(view);
            yesButton = view.findViewById(R.id.bt_yes);
            notReallyButton = view.findViewById(R.id.bt_not_really);
        }

        public static Button getYesButton(ConfirmHolder holder) {
            return holder.yesButton;
        }

        public static Button getNotReallyButton(ConfirmHolder holder) {
            return holder.notReallyButton;
        }
    }

    /**
     * Both buttons carry the position and route to the shared onClick, which tells them apart by
     * view.
     */
    public final void bindYesNoButtons(SecretVO secretVO, ConfirmHolder notCharger, final int position) {
        ConfirmHolder.getYesButton(notCharger).setTag(position);
        ConfirmHolder.getYesButton(notCharger).setOnClickListener(this);

        ConfirmHolder.getNotReallyButton(notCharger).setTag(position);
        ConfirmHolder.getNotReallyButton(notCharger).setOnClickListener(this);
    }

    /**
     * Picks one of three layouts for a post. A URL preview takes priority over any images. No
     * images means a text card. Otherwise only the first image is shown.
     */
    public void bindSecretContent(final AnimatedHolder holder, final List<SecretImg> secretImg, ColorCodes colorCodes, final int position, final Secret secret) {
        UrlInfo urlInfo = secret.getUrlInfo();
        int secretSize = secretImg.size();
        if (urlInfo != null) {
            AnimatedHolder.getUrlPreviewLayout(holder).setVisibility(View.VISIBLE);
            AnimatedHolder.getContentWithMedia(holder).setVisibility(View.GONE);
            AnimatedHolder.getUrlPreviewLayout(holder).setOnClickListener(this);
            AnimatedHolder.getUrlPreviewLayout(holder).setTag(position);
            AnimatedHolder.getContentWithoutMedia(holder).setVisibility(View.GONE);
            AnimatedHolder.getSecretTextLayout(holder).setVisibility(View.GONE);
            // Any URL containing "youtu" shows the play icon. That test already covers "youtube".
            if (secret.getUrlInfo().getOriginalUrl().contains("youtu") || secret.getUrlInfo().getOriginalUrl().contains("youtube")) {
                AnimatedHolder.getPlayVideo(holder).setVisibility(View.VISIBLE);
            } else {
                AnimatedHolder.getPlayVideo(holder).setVisibility(View.GONE);
            }
            if (secret.getContent() != null && !secret.getContent().isEmpty()) {
                AnimatedHolder.getContentWithMedia(holder).setVisibility(View.VISIBLE);
                setSecretText(AnimatedHolder.getContentWithMedia(holder), secret);
            } else {
                AnimatedHolder.getContentWithMedia(holder).setVisibility(View.GONE);
            }
            if (urlInfo.getUrl() != null && !urlInfo.getUrl().isEmpty()) {
                AnimatedHolder.getTitleText(holder).setVisibility(View.VISIBLE);
                AnimatedHolder.getTitleText(holder).setText(extractHost(urlInfo.getUrl()));
            } else {
                AnimatedHolder.getTitleText(holder).setVisibility(View.GONE);
            }
            if (urlInfo.getTitle() != null && !urlInfo.getTitle().isEmpty()) {
                AnimatedHolder.getMessageText(holder).setVisibility(View.VISIBLE);
                AnimatedHolder.getMessageText(holder).setText(urlInfo.getTitle());
            } else {
                AnimatedHolder.getMessageText(holder).setVisibility(View.GONE);
            }
            if (urlInfo.getDescription() != null && !urlInfo.getDescription().isEmpty()) {
                AnimatedHolder.getDescriptionText(holder).setVisibility(View.VISIBLE);
                AnimatedHolder.getDescriptionText(holder).setText(urlInfo.getDescription());
            } else {
                AnimatedHolder.getDescriptionText(holder).setVisibility(View.GONE);
            }
            if (urlInfo.getImage() != null && !urlInfo.getImage().isEmpty()) {
                AnimatedHolder.getMediaContainer(holder).setVisibility(View.VISIBLE);
                // A single tap opens the post. A double tap updates the secret at this position
                // and then reconfigures the holder.
                AnimatedHolder.getMediaContainer(holder).setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick() {
                        SecretFeedAdapter.handleSecretTap(SecretFeedAdapter.this, position);

                    }

                    @Override
                    public void onDoubleClick() {
                        SecretFeedAdapter.updateSecretAt(SecretFeedAdapter.this, position, secret);
                        SecretFeedAdapter.configureHolder(SecretFeedAdapter.this, holder);


                    }

                });
                AnimatedHolder.getMediaContainer(holder).setTag(position);
                AppHelper.loadMediaImage(urlInfo.getImage(), urlInfo.getImage(), AnimatedHolder.getContentImage(holder));
            } else {
                AnimatedHolder.getMediaContainer(holder).setVisibility(View.GONE);
            }


        } else if (secretSize == 0) {
            AnimatedHolder.getMediaContainer(holder).setVisibility(View.GONE);
            AnimatedHolder.getContentWithMedia(holder).setVisibility(View.GONE);
            AnimatedHolder.getUrlPreviewLayout(holder).setVisibility(View.GONE);
            AnimatedHolder.getContentWithoutMedia(holder).setVisibility(View.VISIBLE);
            AnimatedHolder.getSecretTextLayout(holder).setVisibility(View.VISIBLE);

            AnimatedHolder.getContentWithoutMedia(holder).setOnClickListener(new ClickListener() {

                @Override
                public void onSingleClick() {
                    // An open profile card is dismissed first, and that tap does nothing else.
                    if (SecretFeedAdapter.getPendingHolder(SecretFeedAdapter.this) != null) {
                        AnimatedHolder.getUserProfileCard(SecretFeedAdapter.getPendingHolder(SecretFeedAdapter.this)).setVisibility(View.GONE);
                        SecretFeedAdapter.setPendingHolder(SecretFeedAdapter.this, null);
                    } else {
                        // The link from the color codes wins over the text content. On Android O
                        // and later, YouTube links go to onTextClick, while other links containing
                        // "www" or "http" go to onTagClick.
                        String secretUrl = secret.getColorCodes().getLink();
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
                    SecretFeedAdapter.updateSecretAt(SecretFeedAdapter.this, position, secret);
                    SecretFeedAdapter.configureHolder(SecretFeedAdapter.this, holder);
                }
            });

            // Read-more repeats the single-tap routing of the text card, so both places must be
            // changed together.
            AnimatedHolder.getReadMoreText(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (SecretFeedAdapter.getPendingHolder(SecretFeedAdapter.this) != null) {
                        AnimatedHolder.getUserProfileCard(SecretFeedAdapter.getPendingHolder(SecretFeedAdapter.this)).setVisibility(View.GONE);
                        SecretFeedAdapter.setPendingHolder(SecretFeedAdapter.this, null);
                    } else {
                        String secretUrl = secret.getColorCodes().getLink();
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


            // Color.parseColor throws on a malformed color string. The catch then leaves the
            // previous background on the recycled view.
            if (colorCodes != null && colorCodes.getGradientColor1() != null) {
                int colors[];
                try {
                    colors = new int[]{Color.parseColor(colorCodes.getGradientColor1()), Color.parseColor(colorCodes.getGradientColor2())};
                    AppHelper.GradientShape gradientShape = new AppHelper.GradientShape(colors, 0, 0);
                    AnimatedHolder.getSecretTextLayout(holder).setBackgroundDrawable(gradientShape);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bindSecretText(holder, secret);
        } else {
            AnimatedHolder.getMediaContainer(holder).setVisibility(View.VISIBLE);
            AnimatedHolder.getUrlPreviewLayout(holder).setVisibility(View.GONE);
            AnimatedHolder.getContentWithoutMedia(holder).setVisibility(View.GONE);
            AnimatedHolder.getSecretTextLayout(holder).setVisibility(View.GONE);

            if (secret.getContent() != null && !secret.getContent().isEmpty()) {
                AnimatedHolder.getContentWithMedia(holder).setVisibility(View.VISIBLE);
                setSecretText(AnimatedHolder.getContentWithMedia(holder), secret);
            } else {
                AnimatedHolder.getContentWithMedia(holder).setVisibility(View.GONE);
            }

            // Only the first image is used. The small rendition is preferred, and the thumbnail is
            // used when it is absent.
            String secretImage = secretImg.get(0).getSmall();
            if (secretImage != null && !secretImage.isEmpty()) {
                AppHelper.loadMediaImage(secretImage, secretImg.get(0).getThumbnail(), AnimatedHolder.getContentImage(holder));
            } else {
                AppHelper.loadLocalImage(secretImg.get(0).getThumbnail(), AnimatedHolder.getContentImage(holder));
            }


            // Any media type that does not contain "image" is treated as playable and shows the
            // play icon.
            if (secretImg.get(0).getType().contains("image")) {
                AnimatedHolder.getPlayVideo(holder).setVisibility(View.GONE);
            } else {
                AnimatedHolder.getPlayVideo(holder).setVisibility(View.VISIBLE);
            }
            AnimatedHolder.getMediaContainer(holder).setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick() {
                    SecretFeedAdapter.handleSecretTap(SecretFeedAdapter.this, position);
                }

                @Override
                public void onDoubleClick() {
                    SecretFeedAdapter.updateSecretAt(SecretFeedAdapter.this, position, secret);
                    SecretFeedAdapter.configureHolder(SecretFeedAdapter.this, holder);
                }
            });
        }

    }

    /**
     * Footer variant of the post. With no images it shows the gradient text block. Otherwise it
     * shows the first thumbnail.
     */
    public void bindSecretImages(final SecretFooterHolder holder, final List<SecretImg> secretImg, ColorCodes colorCodes, final int position, final Secret secret) {
        if (secretImg.size() == 0) {
            SecretFooterHolder.getSecretThumbnail(holder).setVisibility(View.GONE);
            SecretFooterHolder.getSecretContent(holder).setVisibility(View.VISIBLE);

            if (colorCodes != null) {
                if (colorCodes.getGradientColor1() != null) {
                    int colors[];
                    try {
                        colors = new int[]{Color.parseColor(colorCodes.getGradientColor1()), Color.parseColor(colorCodes.getGradientColor2())};
                        AppHelper.GradientShape gradientShape = new AppHelper.GradientShape(colors, 0, 0);
                        SecretFooterHolder.getSecretContent(holder).setBackgroundDrawable(gradientShape);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            SecretFooterHolder.getSecretContent(holder).setVisibility(View.GONE);
            SecretFooterHolder.getSecretThumbnail(holder).setVisibility(View.VISIBLE);
            // Reads the images from the secret itself rather than from the secretImg parameter, so
            // the two lists are expected to match.
            AppHelper.loadLocalImage(secret.getSecretImg().get(0).getThumbnail(), SecretFooterHolder.getSecretThumbnail(holder));
        }

    }
}
