package app.secret.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.UpdateMediaStart;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.profile.PopularTopicsVO;
import com.obvotor.model.vo.Banner;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.Rank;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TrendingVideosVO;

import app.analytics.AnalyticsTracker;
import app.listeners.TopicListener;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.FeedbackAnswer;
import app.navigation.NumberFormatter;
import app.navigation.ReactionType;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.navigation.ShareCallback;
import app.secret.share.FeedController;
import app.secret.share.SecretFeedListener;
import app.secret.share.SecretVO;
import app.secret.share.SecretView;
import app.ui.adapter.InviteFriendsAdapter;
import app.ui.adapter.PopularTopicAdapter;
import java.util.HashSet;
import java.util.List;

/**
 * Feed adapter for a mixed list. items holds objects of several model types, and the view type at
 * each position decides which cast and bind run. Both onClick and onBindViewHolder expect the item
 * at a position to match its view type.
 */
public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ShareCallback, TopicListener {
  /**
   * View type ids. Each one needs a matching branch in both onCreateViewHolder and
   * onBindViewHolder.
   */
  private static final int FOOTER_TYPE = 3;
  private static final int HEADER_TYPE = 1;
  private static final int IMAGE_VIEW_TYPE = 2;
  private static final int BANNER_TYPE = 7;

  /**
   * Holder whose creator card is open. While it is set, the next click closes that card instead of
   * running its own action.
   */
  public SecretFeedAdapter.AnimatedHolder pendingHolder;
  /**
   * Holder whose share options are open; it is set just before the share sheet is shown.
   */
  public SecretFeedAdapter.AnimatedHolder currentHolder;
  public List<Object> items;
  public final Activity activity;
  public FeedController actionListener;
  public boolean filtered;
  public SecretFeedListener listener;
  public View anchorView;
  public String analyticsScreen;
  public final String screenName;
  public int pageIndex;
  public String postId;
  public Dialog shareDialog;
  public boolean isVisible;
  public int lastReaction;
  public boolean allowReactions;
  public boolean editable;
  private final static int POPULAR_TOPICS_TYPE = 4;
  private final static int FEEDBACK_TYPE = 5;
  private final static int CONTACT_VIEW_TYPE = 6;
  public String lastPageToken;
  public RelativeLayout footerLayout;
  public boolean isRefreshing;
  public ProgressDialog progressDialog;
  private final static int MEDIA_UPDATE_PROGRESS_TYPE = 8;
  private final static int TRENDING_VIDEOS_TYPE = 9;
  private final static int TOP_NEWS_HEADLINES = 10;
  private final static int EMPTY_PLACEHOLDER = 11;
  public Handler handler;
  public SecretView.FeedCallbacks feedCallbacks;

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    int viewType = getItemViewType(position);

    if (viewType == IMAGE_VIEW_TYPE) {
      // Profile, footer, topic, feedback and contact rows return early, so only the remaining
      // types reach the verification check below.
      bindProfile((MyProfileInfoVO) items.get(position), (SecretFeedAdapter.ImageViewHolder) holder, position);
      return;
    } else if (viewType == BANNER_TYPE) {
      // Banner rows are bound only when the item really is a Banner. Otherwise the holder keeps
      // whatever it last showed.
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
      // The cast alone does not check the type, so a wrong type at this position would throw
      // before the null test.
      if (((Secret) items.get(position)) != null) {
        bindSecretCard((Secret) items.get(position), (SecretFeedAdapter.AnimatedHolder) holder, position);
      }
    } else if (viewType == MEDIA_UPDATE_PROGRESS_TYPE) {
      if (((UpdateMediaStart) items.get(position)) != null) {
        bindThumbPreview((UpdateMediaStart) items.get(position), (SecretFeedAdapter.MediaUpdateHolder) holder, position);
      }
    } else if (viewType == TRENDING_VIDEOS_TYPE) {
      // The instanceof test already rules out null, so the last null check never changes the
      // result.
      if (items.get(position) != null && items.get(position) instanceof TrendingVideosVO
              && ((TrendingVideosVO) items.get(position)) != null) {
        bindTrendingVideos((SecretFeedAdapter.TrendingVideosHolder) holder, position);
      }
    } else if (viewType == TOP_NEWS_HEADLINES) {
      if (((TopNewsHeadlinesVO) items.get(position)) != null) {
        bindNewsHeadline((SecretFeedAdapter.HeaderHolder) holder, position);
      }
    }
    // This runs on every bind of position 4, not once, so scrolling back past that row can show
    // the verify sheet again for unverified users.
    if (!AppHelper.isMobileVerified() && position == 4) {
      AppHelper.showVerifyNumberSheet(activity,"Home page scroll");
    }

  }

  @Override
  public void onClick(View view) {
    if (items != null && items.size() != 0) {
      int position = 0;
      // Comment-author and banner views store their position under their own id key, so the plain
      // tag is read only for the remaining views.
      if (view.getId() == R.id.iv_comment_by) {
        position = (int) view.getTag(R.id.iv_comment_by);
      } else if (view.getId() == R.id.tv_comment_by) {
        position = (int) view.getTag(R.id.tv_comment_by);
      } else if (view.getId() == R.id.banner_image_id) {
        position = (int) view.getTag(R.id.banner_image_id);
      } else {
        // Clicks on the share and posted-by views carry their holder in the tag rather than an
        // int, so the plain tag is cast to a position only for the other views; those two keep
        // position 0 here.
        if (view.getId() != R.id.ll_share_secret && view.getId() != R.id.rl_posted_by) {
          position = ((int) view.getTag());
        }
      }

      // An open creator card takes the next click. A tap on the posted-by row closes the card and
      // stops there. Any other tap closes it, clears pendingHolder and is otherwise dropped, so
      // the tapped action needs a second tap.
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
        // Verified, unblocked users reach the loading call. Blocked users get the disabled-account
        // popup. Unverified users are asked to verify only when feedCallbacks is set.
        case R.id.add_profile:
          if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
              AppHelper.showDisabledAccountPopup(activity);
              break;
            }
            actionListener.setLoading(isRefreshing);
          } else {
            if (feedCallbacks != null) {
              feedCallbacks.requestMobileVerification();
            }
          }
          break;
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
        // This toggles the quick reaction: a post with any reaction goes back to ZERO, a post with
        // none gets ONE. For example, a stored reaction of THREE is cleared to ZERO, not replaced
        // with ONE. The position is read again from the plain tag before the item is used.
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
          // hadReaction repeats the toggle test so the logged value matches the value just set:
          // ZERO when a reaction was removed, ONE when one was added.
          final boolean hadReaction = lastReaction != ReactionType.ZERO.getValue();
          logReaction(secretItem.getId(), hadReaction ? ReactionType.ZERO.getValue() : ReactionType.ONE.getValue(), hadReaction);
          break;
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
        case R.id.civ_add_photo:
          MyProfileInfoVO profile = (MyProfileInfoVO) items.get(position);
          Rank rank = profile.getUser().getRank();
          // A ranked user (rank type not 0) opens the achievement profile and is tracked. An
          // unranked user opens the profile media instead.
          if (rank.getType() != 0) {
            AnalyticsTracker.trackAchievement("Visit Profile Achievement Screen", profile.getUser().getUserId() + "", rank.getType(), AppHelper.getRankTitle(rank.getType()));
            listener.onProfileClick(profile, pageIndex, isVisible);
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
        // The profile opened is the author of the last comment in the list. This path expects at
        // least one comment on the post. postId is shared state and is overwritten by each
        // profile-opening click.
        case R.id.tv_comment_by:
          Secret secret = (Secret) items.get(position);
          String secretId = secret.getId();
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
        case R.id.ll_share_secret:
          if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
              AppHelper.showDisabledAccountPopup(activity);
              break;
            }
            // The share view's tag holds its holder, not a position.
            SecretFeedAdapter.AnimatedHolder holder = (SecretFeedAdapter.AnimatedHolder) view.getTag();
            currentHolder = holder;
            AppHelper.showShareOptions(activity, this);
          } else {
            if (feedCallbacks != null) {
              feedCallbacks.requestMobileVerification();
            }
          }
          break;
        // The tag holds the holder itself, and its current adapter position is used so the item
        // still matches after inserts or removals above it. The holder is remembered so the next
        // click can close the card that bindCreator opens.
        case R.id.rl_posted_by:
          SecretFeedAdapter.AnimatedHolder secretHolder = (SecretFeedAdapter.AnimatedHolder) view.getTag();
          pendingHolder = secretHolder;

          Secret secretDetailVO = (Secret) items.get(secretHolder.getAdapterPosition());
          // postId falls back to an empty string when the row has no item; the card is shown only
          // for posts that do not hide their creator's identity.
          postId = secretDetailVO != null ? secretDetailVO.getCreatedBy().getId() + "" : "";
          if (secretDetailVO != null && !((Secret) items.get(secretHolder.getAdapterPosition())).getHideIdentity()) {
            bindCreator((Secret) items.get(secretHolder.getAdapterPosition()));
          }
          break;
        case R.id.rl_parent_topic:
          openTopicDetail((Secret) items.get(position));
          break;
        // The topic is opened before removeTopic runs, so the Topic is read while it is still at
        // topicPosition.
        case R.id.rl_parent_trending_topic_card:
          int topicPosition = (int) view.getTag();
          onTopicSelected((Topic) items.get(topicPosition));
          removeTopic(topicPosition);
          break;
        case R.id.url_preview_container:
          onSecretNextTapped(position);
          break;
        // The dismissed id is saved before the item leaves the list. The preference may not exist
        // yet, so a new set is started in that case. Ids are stored as strings, and adding a
        // duplicate leaves the set unchanged.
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
          // The item is removed before the banner fields are read for the listener and analytics,
          // which works because the Banner was already held in a local variable. The whole list is
          // redrawn because every later position shifts by one.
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
          // Internal banners route by action name and any unmatched name does nothing. External
          // banners open their url in a web view.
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
              // The topic id is parsed as an int, so a non-numeric object id throws
              // NumberFormatException here. The SecretDetail branch below parses the same way.
              bundle.putInt("topicid", Integer.parseInt(banner.getObjectId()));
              ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, bundle, false);
            } else if (name.equals("ReferAndEarn")) {
              ScreenNavigator.getInstance().openScreen(ScreenType.INVITE_PEOPLE);
            } else if (name.equals("VerifyNow")) {
              // The verification request is skipped when the number is already verified, so the
              // button does nothing in that case.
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
              final String appPackageName = SagoonApplication.getInstance().getApplicationContext().getPackageName();
              LogUtils.debug("appupdate package name=" + appPackageName);
              Intent intent = new Intent();
              intent.setAction(Intent.ACTION_VIEW);
              // A market: uri opens the store listing for this app's own package. The intent is
              // started on the activity with no fallback.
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
        // Feedback buttons read the position from the plain tag, remove the card and then apply
        // the chosen answer.
        case R.id.bt_yes:
          position = (int) view.getTag();
          removeItem(position, FeedbackAnswer.ENJOYING.getValue());
          applyFeedback(FeedbackAnswer.ENJOYING.getValue());
          AnalyticsTracker.trackEnjoyingApp("Yes");
          break;

        case R.id.bt_not_really:
          position = (int) view.getTag();
          removeItem(position, FeedbackAnswer.NOT_ENJOYING.getValue());
          applyFeedback(FeedbackAnswer.NOT_ENJOYING.getValue());
          AnalyticsTracker.trackEnjoyingApp("Not Really");
          break;
      }
    }
  }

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
   * Exactly 1 uses the singular string with the raw number. Everything else, including 0, goes
   * through NumberFormatter with the plural string, so 0 reads as zero views.
   */
  public final String formatViewCount(int viewCount) {
    if (viewCount == 1) {
      return viewCount + activity.getResources().getString(R.string.view);
    } else {
      return NumberFormatter.formatCount(viewCount) + activity.getResources().getString(R.string.views);
    }
  }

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

    /**
     * These overrides only pass through to the default WebChromeClient behaviour.
     */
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

  public class TrendingVideosHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public TrendingVideosAdapter adapter;

    /**
     * The adapter is built with activity, anchorView and the feed type as they are when the holder
     * is created. Later changes to anchorView do not reach holders that already exist.
     */
    public TrendingVideosHolder(View view) {
      super(view);

      recyclerView = (RecyclerView) view.findViewById(R.id.rv_trending_videos);
      LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setItemAnimator(new DefaultItemAnimator());

      adapter = new TrendingVideosAdapter(activity, anchorView, getFeedType());
      recyclerView.setAdapter(adapter);
    }
  }
  public class ConnectionsInviteHolder extends RecyclerView.ViewHolder {

    public RecyclerView inviteRecycler;
    public InviteFriendsAdapter adapter;

    public ConnectionsInviteHolder(View view) {
      super(view);

      inviteRecycler = (RecyclerView) view.findViewById(R.id.rv_connections_invite);
      LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
      inviteRecycler.setLayoutManager(layoutManager);
      inviteRecycler.setItemAnimator(new DefaultItemAnimator());

      // anchorView is captured at holder creation, as for the trending videos row.
      adapter = new InviteFriendsAdapter(activity, anchorView);
      inviteRecycler.setAdapter(adapter);
    }
  }
  public class PopularTopicsViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView topicsRecycler;
    public final PopularTopicAdapter topicsAdapter;

    public PopularTopicsViewHolder(View view) {
      super(view);

      topicsRecycler = (RecyclerView) view.findViewById(R.id.rv_popular_topics);
      LinearLayoutManager topicsLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
      topicsRecycler.setLayoutManager(topicsLayoutManager);
      topicsRecycler.setItemAnimator(new DefaultItemAnimator());

      // The adapter reports topic taps back to this adapter through TopicListener, which lands in
      // onTopicSelected.
      topicsAdapter = new PopularTopicAdapter(activity, SecretFeedAdapter.this);
      topicsRecycler.setAdapter(topicsAdapter);

    }
  }
  public class ConfirmHolder extends RecyclerView.ViewHolder {

    public final Button yesButton;
    public final Button notReallyButton;

    public ConfirmHolder(View view) {
      super(view);
      yesButton = view.findViewById(R.id.bt_yes);
      notReallyButton = view.findViewById(R.id.bt_not_really);
    }
  }
  public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
      super(view);
    }
  }

}
