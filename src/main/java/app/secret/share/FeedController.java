/*
 * Drives one feed screen of stories. The screen can be the dashboard listing, the user's own
 * profile, another user's profile, a topic, a single story or one country's stories, chosen by the
 * STORY_LISTING_TYPE argument that onViewCreated reads. A single list, items, mixes stories with
 * header cards: banner, top news, trending videos, popular topics, stories header, contacts,
 * feedback slot and upload placeholders. Presenter responses and EventBus events edit that list
 * and then hand it to feedAdapter and to the endless scroll listener secretAdapter. Paging state
 * lives in openSecretInfo, and many row actions first store the row's index in selectedPosition2,
 * which later dialogs, results and events read back. setupFeedViews must run before any loader or
 * response, because they use its views.
 */
package app.secret.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.loadmore.LoadDirection;
import com.obvotor.me.activity.ProfileActivity;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.compose.ShareExternalEvent;
import com.obvotor.model.compose.UpdateMediaStart;
import com.obvotor.model.compose.UpdateMediaUpload;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.po.BannerSecretPO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.CommentResultPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.LanguageSelectOptionPO;
import com.obvotor.model.po.ManageLanguagePO;
import com.obvotor.model.po.NewCommentPO;
import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.po.ProfileImagePO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.RelatedVideoPO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.TaglinePO;
import com.obvotor.model.po.TopicDetailPO;
import com.obvotor.model.po.VideoViewPO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.profile.PopularTopicsVO;
import com.obvotor.model.vo.Banner;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.City;
import com.obvotor.model.vo.ColorCodes;
import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.CountryVO;
import com.obvotor.model.vo.CreatedBy;
import com.obvotor.model.vo.FCMPushModel;
import com.obvotor.model.vo.Headline;
import com.obvotor.model.vo.HideSecretVO;
import com.obvotor.model.vo.Language;
import com.obvotor.model.vo.LikeDislikeVO;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.NewCommentsVO;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.ProfileCoin;
import com.obvotor.model.vo.ProfileImageVO;
import com.obvotor.model.vo.ReactionStoriesVO;
import com.obvotor.model.vo.RedeemScratchCardVO;
import com.obvotor.model.vo.RedeemableVO;
import com.obvotor.model.vo.RedeemedVO;
import com.obvotor.model.vo.ReportSecretVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretImg;
import com.obvotor.model.vo.SecretInfo;
import com.obvotor.model.vo.SecretShareCountVO;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.SharedBy;
import com.obvotor.model.vo.StoriesHeaderVO;
import com.obvotor.model.vo.StoryInfo;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TaggedUserInfo;
import com.obvotor.model.vo.TaglineVO;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TopicDetail;
import com.obvotor.model.vo.TopicDetailVO;
import com.obvotor.model.vo.Tracking;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewDetail;
import com.obvotor.model.vo.ViewRedeemItemVO;
import com.obvotor.model.vo.ViewedCity;
import com.obvotor.model.vo.ViewedCountry;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;
import com.obvotor.model.vo.secrets.RemovedSecertDataHolder;
import com.obvotor.newcamera.activities.GlobalSecretsActivity;
import com.obvotor.newcamera.services.UploadSecretService;
import com.obvotor.secrets.OpenSecrets.comments.OpenSecretCommentActivity;
import com.obvotor.secrets.dialogs.SecretsMediaProfileViewDialogFragment;
import com.obvotor.secrets.dialogs.SecretsMediaViewDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.analytics.AnalyticsTracker;
import app.analytics2.ScreenViewTracker;
import app.callback.ApiCallback;
import app.camera.video.GlobalSecretsFragment;
import app.chat.fragment.ChatStripFragment;
import app.comment.presenter.CommentPresenter;
import app.comment.presenter.CommentView;
import app.contacts.ContactsPresenter;
import app.contacts.listener.ContactSelectionCallback;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.sync.ContactSyncPresenter;
import app.contacts.sync.ContactSyncView;
import app.contacts.sync3.ContactSync;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.events.BaseModel;
import app.events.CommentDeletedEvent;
import app.events.CommentWithText;
import app.events.ConfigBean;
import app.events.CounterBean;
import app.events.FeedBean;
import app.events.FeedRefreshEvent;
import app.events.HideContactsEvent;
import app.events.HideSecretEvent;
import app.events.HideTopicsEvent;
import app.events.ImageInfo;
import app.events.ItemsViewPair;
import app.events.LabelHolder;
import app.events.ListBean;
import app.events.ListItemData;
import app.events.PositionedComment;
import app.events.ProfileBean;
import app.events.ProfileImageEvent;
import app.events.SessionBean;
import app.events.SettingsBean;
import app.events.StatusBean;
import app.events.StringArrayViewHolder;
import app.events.StringPair;
import app.events.TagBean;
import app.events.TextHolder;
import app.events.TextViewHolder;
import app.invite.adapters.CountryAdapter;
import app.invite.adapters.CountryCityAdapter;
import app.invite.adapters.ScratchCardAdapter;
import app.listener.ToggleListener;
import app.listeners.StaggeredEndlessScrollListener;
import app.logging.ErrorReporter;
import app.logging2.LogUtils;
import app.model.TrendingMediaEvent;
import app.navigation.AppHelper;
import app.navigation.DateTimeUtils;
import app.navigation.DialogUtils;
import app.navigation.FeedbackAnswer;
import app.navigation.NumberFormatter;
import app.navigation.RequestParams;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.navigation.SoftKeyboardPopup;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.news.share.NewsPrefs;
import app.profile.events.ProfileListener;
import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.ProfilePresenterImpl;
import app.profile.view.ProfileView;
import app.secret.action.CommentStore;
import app.secret.feed.ContactListAdapter;
import app.secret.feed.SecretFeedAdapter;
import app.session.PreferenceStore;
import app.storage.SyncStatusStore;
import app.storage2.MediaDeleter;
import app.ui.UiHelper;
import app.ui.message.MessageInputFragment;

import secret.presenter.LabeledCount;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance acts as the listener for clicks, swipe refresh, map readiness, contacts and profile
 * results, so each handler must tell its source apart.
 * <p>
 * Fragment for the secrets feed. It owns the mixed item list, the report, rating and feedback
 * dialogs, the viewed-country map markers and the taggable-contact list.
 * <p>
 * Fragment showing the secrets feed together with the profile header, language selection
 * and the secret tracking map.
 * <p>
 * Controller for the dashboard feed: loading secrets, comments, overlay comment panel.
 * <p>
 * Secret feed: loads and filters secrets, reacts to report results, and
 * manages the comment box and keyboard.
 * <p>
 * Feed screen for secrets. It shows the feed in a one-column staggered grid and a comment bar,
 * opens the hide and block dialogs, and applies event-bus updates to the trending-video and
 * top-news cards in items.
 * <p>
 * Feed screen for stories. Almost every change arrives as an EventBus event. Each handler changes
 * the shared items list, then hands that list to feedAdapter. Many of the callback methods
 * required by the implemented interfaces are deliberately left empty.
 */
public class FeedController extends MessageInputFragment implements SecretView, CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter,
        OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback, ContactsView {

    /**
     * Callbacks the feed reports through; implementers receive both loading state and selection
     * and dismissal events.
     * The callback may be unset, and the call sites shown check it for null.
     * Host callbacks; onDismissed is called when an unverified user picks hide, delete or report.
     */
    public interface FeedCallbacks {
        void handleArguments(Bundle bundle);

        void onRefreshRequested();

        /**
         * Called from the feed's scroll listener on every scroll event: true while dy is positive,
         * that is while the list moves toward later rows, and false otherwise, including when dy
         * is 0.
         */
        void setRefreshing(boolean isRefreshing);

        void hideLoading();

        /**
         * Called by the language dialog's Done button before the newly chosen languages are saved.
         */
        void onBackPressed();

        /**
         * Receives the first of the dashboard's top topics about three seconds after a feed page
         * arrives. It is packed as a ListItemData with the heading as name, the id as index, the
         * content as url, the topic as description and the image path as thumb url.
         */
        void onItemSelected(ListItemData item);

        /**
         * Also called by the retry text when the empty state is not an error and the mobile number
         * is not verified.
         */
        void onDismissed();

        /**
         * Called by showHeadlines after a language change, once the headlines screen has opened or
         * the no-news message has shown.
         */
        void onClosed();

        /**
         * Receives the shown user's blocked flag and the show_coins setting each time
         * showCachedSecrets gets a user.
         */
        void onViewStateChanged(boolean isActive, boolean isExpanded);

        void requestMobileVerification();

        void handlePushAction(Bundle bundle);

        void openGlobalView();

        void openProfile();

        void openOwnProfile();
    }

    /**
     * Implemented by a host activity that wants the loaded topic. onAttach picks it up and
     * showTopicDetail forwards the topic to it.
     */
    public interface TopicListener {
        void onTopicSelected(TopicDetail topic);
    }

    /**
     * The topic screen's side of the feed (TopicDetailActivity): the loaded topic arrives as
     * onTopicDetailLoaded; the host callbacks go under these names too.
     */
    public interface FeedListener extends TopicListener {
        void onFeedBundle(Bundle bundle);

        void onFeedRefreshed();

        void onFeedLoadMore();

        void onFeedCleared();

        void onFeedScrollTop();

        void onTopicDetailLoaded(TopicDetail topicDetail);

        void onListItemUpdated(ListItemData listItemData);

        void onFollowStatusChanged(boolean isFollowing, boolean isDirty);

        void onVerifyRequired();

        void setFabVisibility(boolean visibility);

        void updateFabState(boolean progress);

        void showProgress();

        void hideProgress();

        @Override
        default void onTopicSelected(TopicDetail topic) {
            onTopicDetailLoaded(topic);
        }
    }

    public static String sharedTag;
    /**
     * Built fresh by ensureSecretKeys for one secret at a time. Each value tells whether that
     * topic id is still among the user's stored topics.
     */
    public HashMap<String, Boolean> itemSelections;
    /**
     * Total views from the last tracking response. updateViewStats raises the selected row's view
     * count to it.
     */
    public int totalViewCount;
    public int commentPosition;
    /**
     * Same rule as itemSelections: check for absent keys before unboxing.
     * expandedStates is keyed by keyword; itemSelections is keyed by "secretId_filterId".
     */
    public HashMap<String, Boolean> expandedStates;
    /**
     * City count from the last tracking response, which updateViewStats copies onto the selected
     * row.
     */
    public int cityCount;
    public boolean isLoading;
    /**
     * The holder most recently created by addRemovedSecret; the same object is also appended to
     * removedSecrets.
     */
    public RemovedSecertDataHolder removedHolder;
    public String cursorToken;
    public FrameLayout commentContainer;
    public View uploadProgressLayout;
    /**
     * Country count from the last tracking response, used only to build the country text of the
     * traction sheet.
     */
    public int countryCount;
    /**
     * Holds a row index for most row callbacks. onProfileClick stores pageIndex here,
     * openCommentBox's keyboard listener stores a keyboard height here, and the comment box scroll
     * reads that height back.
     */
    public int selectedPosition;
    /**
     * The topic_id argument. The value of defaultFilter means the whole feed; any other value is
     * one topic id that loadFeedSecrets sends as topic_id.
     */
    public String filter;
    /**
     * When false, loadSecretById stops pull-to-refresh and disables it before loading. The
     * LabelHolder event sets it true before its own load.
     */
    public boolean hasMoreItems;
    /**
     * Push payload from the 'notification' argument or from openChatFromPush. loadFeed hands it to
     * the chat strip after showing the strip.
     */
    public FCMPushModel fcmPushModel;
    public int currentPage;
    /**
     * Null until the first pull, so showSecretList treats null as the first load.
     * onPullDirectionChanged sets TOP for a refresh and BOTTOM for load-more.
     */
    public LoadDirection pullDirection;
    /**
     * The chat strip that loadFeed shows in chatContainer. openChatFromPush forwards push rooms to
     * it when it exists.
     */
    public ChatStripFragment contentFragment;
    /**
     * The STORY_LISTING_TYPE argument. The code compares it with stories_listing, my_profile,
     * other_user_profile, topic_details_screen, story_details and global_stories to choose
     * loaders, empty-state texts and margins.
     */
    public String screenName;
    public Button loadMoreButton;
    /**
     * The secret whose traction sheet is opening. The sheet reads this secret's trending label the
     * first time it is built.
     */
    public Secret currentSecret;
    /**
     * The endless scroll listener that setupFeedViews creates over the items list. Its onLoadMore
     * starts bottom loads, and the show handlers pass it the list after each change.
     */
    public StaggeredEndlessScrollListener secretAdapter;
    /**
     * Id from the last LabelHolder or TextViewHolder event. submitHideSecret sends it for a plain
     * hide.
     */
    public String currentSecretId;
    /**
     * Token built in onViewCreated from the viewer id, the profile id, and '1' or '0' for whether
     * that profile is among the synced contacts. loadOthersStories sends it.
     */
    public String myCircle;
    /**
     * The 'topicid' argument of the topic screen, reused by pulls and reload events.
     */
    public int topicId;
    /**
     * Contact ids from the last StringArrayViewHolder event, sent as hide_secret_user by
     * submitHideSecret. Topic and plain hides reset it to an empty array.
     */
    public String[] filterOptions;
    public UserInfo currentUser;
    /**
     * Topic ids from the last ItemsViewPair event. submitHideSecret sends them for a topic hide
     * and resets them to an empty array for the other two hide kinds.
     */
    public String[] hideTopicIds;
    /**
     * New secrets from the latest response that were not yet in items. On a first load they wait
     * for newStoriesButton; on a pull they are inserted at once.
     */
    public ArrayList<Secret> secretList;
    /**
     * Creator name of the reported row. showLoginRequired sets it and showBlockedDialog clears it
     * after showing it.
     */
    public String blockedUserName;
    public Activity activity;
    /**
     * Dashboard setup: the banner card and the 1-based positions of the popular topics, feedback
     * and invite-people cards. onViewCreated reads it from preferences, or loadDashboardBanner
     * fetches and saves it.
     */
    public DashboardBannerVO dashboardBanner;
    public LoadPresenter loadPresenter;
    /**
     * The 'user_id' argument: the profile whose stories loadOthersStories requests.
     */
    public String profileId;
    /**
     * Set by showSecrets when index 0 of items is not a profile header. showCachedSecrets then
     * marks the header it adds as having had its secrets call.
     */
    public boolean isMapReady;
    public GoogleMap map;
    /**
     * Upload callback from the host. The UpdateMediaUpload handler does nothing while this or
     * activity is null.
     */
    public MediaUploadCallback listener;
    /**
     * The 'iscommentrequest' argument of the story-details screen.
     */
    public boolean isRequestPending;
    public SecretTrackingVO tracking;
    /**
     * ProfilePresenterImpl built in onViewCreated. showBlockUserDialog sends the block request
     * through it, and the answer comes to onBlockResult.
     */
    public ProfilePresenter newsLoader;
    /**
     * When true, loadFeedSecrets marks the request as latest and showSecretList inserts new
     * secrets above the old ones. It starts as the opposite of fromSplash, every top pull sets it,
     * and the end of each showSecretList clears it.
     */
    public boolean insertAtTop;
    /**
     * Decides what the retry text does: true reloads the feed; false opens compose or asks for
     * verification.
     */
    public boolean errorShown;
    public boolean isMyProfile;
    /**
     * The 'is_open_profile_oic' argument of the own-profile screen, which setupRecycler passes to
     * the adapter.
     */
    public boolean openProfilePic;
    /**
     * The secret whose menu was opened. The menu's hide action passes it to hideSecret.
     */
    public Secret selectedSecret;
    /**
     * Set when a share waits for the storage permission, so that processPendingEvents resumes the
     * share for selectedPosition2.
     */
    public boolean isCommentEnabled;
    /**
     * The view whose menu was opened last. showHiddenSecret uses it as the anchor for snackbars
     * and the hide dialog.
     */
    public View anchorView;
    public boolean fromSplash;
    public boolean isPaused;
    /**
     * setUserVisibleHint compares the current filter against this value to skip reloads.
     * defaultFilter is the filter value under which topic removal works per secret instead of
     * clearing the list.
     */
    public String defaultFilter = "All";
    /**
     * The host activity as ProfileListener. showMessage and setLoading call it without a null
     * check, so the host must implement it on screens where those callbacks arrive.
     */
    public ProfileListener mediaController;
    public boolean hasLoadedFeed;
    public String fromScreen;
    public int itemCount;
    public boolean isOtherUserProfile;
    public View bottomView;
    public BottomSheetDialog bottomSheetDialog;
    public boolean isRefreshing;
    public boolean isSearching;
    public RelativeLayout emptyStateLayout;
    public RelativeLayout bottomLayout;
    /**
     * Menu id of the last hide choice: hide, hide_from_contact or hide_from_topic.
     * submitHideSecret builds its request from it, and showHideResult drops hidden topics only
     * after a topic hide. The hide dialog stores -1 here when nothing is checked.
     */
    public int lastMenuAction;
    /**
     * Shared by the rating, feedback and delete dialogs. Each of them replaces it, so its buttons
     * dismiss the dialog created last.
     */
    public Dialog confirmDialog;
    /**
     * The YouTube player, stored here once it is ready. Tag and text taps pause it before a
     * preview shows. It is null until the first video is ready.
     */
    public YouTubePlayer imageLoader;
    /**
     * Adapter position of the scratch card scratched last.
     */
    public int maxSecretLength;
    public YouTubePlayerView youTubePlayerView;
    /**
     * Profile header row that showCachedSecrets builds and inserts at index 0. The ImageInfo
     * handler edits its user.
     */
    public MyProfileInfoVO profileInfo;
    public View emptyView;
    public ContactsPresenter contactsPresenter;
    public TextView allCountryViewsText;
    public NestedScrollView scrollView;
    public TextView sendText;
    public ProgressBar progressBar;
    public Button newStoriesButton;
    public LinearLayout linearLayout;
    public ImageView eyeIcon;
    public LinearLayout containerLayout;
    /**
     * Location traction sheet. showLocationTraction builds it on first use and reuses it
     * afterwards; showTracking dismisses it when there is no view history.
     */
    public Dialog trackingSheet;
    public List<Object> newsItems;
    public View footerView;
    public LinearLayout bannerLayout;
    public TextView retryText;
    public RelativeLayout errorLayout;
    public TextView commentHint;
    public ProgressBar loadingProgress;
    public TextView totalViewsText;
    public FrameLayout videoContainer;
    public TextView emptyTitle;
    public StaggeredGridLayoutManager layoutManager;
    public TopicListener topicListener;
    public TextView errorView;
    /**
     * Device contacts delivered to onResult. collectTaggableContacts adds the ones that use the
     * app to the mention list.
     */
    public ArrayList<ContactVO> contacts;
    public FeedCallbacks feedCallbacks;
    public LinearLayout countryViewsLayout;
    public TrendingVideosVO trendingVideos;
    public View rootView;
    public RecyclerView contentRecycler;
    public TopNewsHeadlinesVO topNewsHeadlines;
    public RecyclerView citiesList;
    public RecyclerView redeemList;
    public SecretFeedAdapter feedAdapter;
    public CountryAdapter commentAdapter;
    public StaggeredEndlessScrollListener scrollListener;
    /**
     * Adapter of the all-cities list in the traction sheet. applyTracking gives it trackingItems.
     */
    public CountryCityAdapter locationHelper;
    public RecyclerView recyclerView;
    /**
     * Adapter of the redeem list, rebuilt by each showRedeemItem.
     */
    public ScratchCardAdapter contactsHelper;
    /**
     * List of mention suggestions. It takes the place of secretsList on screen while an @ mention
     * is being typed.
     */
    public RecyclerView mentionSuggestionsList;
    /**
     * Index where the contacts card goes: the invite-people position minus one. hasContactsItem
     * looks for the card only from this index on.
     */
    public int contactStartIndex;
    public List<ViewedCity> viewedCities;
    /**
     * Adapter of the mention suggestions, rebuilt by setupContactList. The text watcher filters it
     * by the text typed after '@'.
     */
    public ContactListAdapter cityAdapter;
    public CustomSwipeRefreshLayout swipeRefresh;
    public ImageView emptyStateImage;
    public MyEdit commentInput;
    /**
     * Popup that dismissPopupOrFinish and onStop close when it is showing. When no popup is
     * showing, dismissPopupOrFinish finishes the activity instead.
     */
    public PopupWindow popupWindow;
    public CardView cardContainer;
    public RelativeLayout searchLayout;
    /**
     * The report dialog built by showLoginRequired.
     */
    public Dialog rateDialog;
    /**
     * Contacts card built by onResult. insertInvitePeople places it at contactStartIndex.
     */
    public ContactsResponseVO contactsResponse;
    public ImageView clearIcon;
    public Dialog otherReportDialog;
    public boolean isContactsLoaded;
    public TextView cityCountText;
    public Dialog languageDialog;
    public boolean isSyncing;
    public TextView totalEarningText;
    public int countryAutoSelectedIndex;
    public int visibleThreshold;
    public RelativeLayout noContactsLayout;
    /**
     * Starts empty rather than null, so items can be added before the first load.
     * Holds mixed row types: Secret, Banner, ContactsResponseVO, TopNewsHeadlinesVO,
     * PopularTopicsVO and StoriesHeaderVO. The has* checks find them with instanceof.
     * This mixes Secret rows with cards such as the banner, popular topics, the stories header and
     * the feedback slot.
     * Holds mixed entries: secrets, banner, top news and trending cards, and upload placeholders.
     * Index-based code must allow for the header cards at the top.
     * This is the single list behind the feed rows. It can mix Secret cards, Banner rows, one
     * UpdateMediaStart upload placeholder and other row types, so every lookup below checks the
     * type with instanceof.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Starts empty so removed entries can be appended without a null check.
     * Each holder keeps a secret together with the index it had, so reloadAfterPost can put it
     * back there.
     */
    public List<RemovedSecertDataHolder> removedSecrets = new ArrayList<>();
    /**
     * Paging cursor shared by every screen: the next secret id, next token, source and fetch dates
     * of the last response. An empty next secret id together with a bottom pull stops further
     * loads.
     */
    public OpenSecretInfo openSecretInfo = new OpenSecretInfo();
    public String defaultFilterValue = "All";
    /**
     * Screen label chosen in onViewCreated. setupRecycler passes it to the adapter, so it must be
     * set before setupRecycler runs.
     */
    public String analyticsScreen = null;
    /**
     * Ids of secrets, stored as strings, for which the scroll listener has already sent the
     * reaction, comment, share and view requests. showReactionStories removes an id whose answer
     * no longer matches its row, so the row is requested again.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Set when the user changes news languages. The next showHeadlines replaces the top news card
     * and then clears it.
     */
    public boolean firstLoad = false;
    /**
     * When true, showHeadlines skips opening the headlines and skips the host's onClosed after a
     * language change. The language dialog's Done sets it false and LabeledCount 3 sets it true.
     */
    public boolean headlinesHandled = false;
    /**
     * The followed languages from the last saveLanguages, joined with commas. News analytics send
     * them as the language filter.
     */
    public String lastFeedCursor = "";
    public List<ContactVO> selectedContacts = new ArrayList<>();

    /**
     * Views of the location-traction sheet that only the sheet builder in itemListener reads, and
     * the YouTube video id found in the last tapped text (null when the text had none).
     */
    public String videoId;
    public RelativeLayout tractionLayout;
    public RecyclerView allCitiesList;
    public LinearLayout allCountryLayout;
    public ProgressBar innerProgressBar;

    /**
     * Static, so it outlives this instance. It holds the tagline just saved, or an empty string
     * after a removal, and showTagline writes it into the stored user info.
     */
    public static String sharedLabel;
    /**
     * SecretPresenter created in onViewCreated. loadSecretById and loadTopicDetails replace it
     * with a fresh one before their requests.
     */
    public SecretPresenter presenter;
    public List<TagUser> tagUsers = new ArrayList<>();

    /**
     * Inner loading overlay of the traction sheet. showTracking shows it while scratch cards load
     * and showRedeemItem hides it.
     */
    public RelativeLayout loadingLayout;

    /**
     * Receives row events from feedAdapter. Most handlers store the row index in selectedPosition,
     * cast the item at that index to Secret, and then call the presenter or open a screen.
     */
    public SecretFeedListener itemListener = new SecretFeedListener() {
        // Sends the row's new and previous reaction values, with its thumbnail, through
        // presenter.reactToSecret. The row must be a Secret, or the cast throws.
        @Override
        public void onRangeChanged(int position, int previousReaction, int reaction) {
            selectedPosition = position;
            Secret secret = (Secret) items.get(position);
            ReactionPO payload = new ReactionPO();
            payload.setThumbnail(secret.getThumbnail());
            payload.setSecret_id(secret.getId());
            payload.setReaction(reaction);
            payload.setPrevious_reaction(previousReaction);
            presenter.reactToSecret(payload);
        }

        // Opens a dialog listing the users who shared the story. With no sharers, or a null list,
        // nothing happens.
        @Override
        public void onHideClick(int position) {
            if (((Secret) items.get(position)).getSharedBy() != null && ((Secret) items.get(position)).getSharedBy().size() > 0) {
                String titleStr = getActivity().getResources().getString(R.string.secret_shared_by);
                ShareSecretDialog dialog = new ShareSecretDialog(getActivity(),
                        ((Secret) items.get(position)).getSharedBy(),
                        titleStr, null, null);
                dialog.show();
            }
        }

        // A tapped tag first pauses and hides any open YouTube player, and then the adapter shows
        // its preview.
        @Override
        public void onTagClick(String tagName) {
            if (imageLoader != null && playerViewParent.getVisibility() == View.VISIBLE) {
                imageLoader.pause();
                playerViewParent.setVisibility(View.GONE);
            }
            feedAdapter.showPreview(tagName);
        }

        // Puts the current countryId on the card's data, then passes the data to the trending
        // videos screen as the 'TRENDINGVIDEOSVO' extra with the entry VIDEO.
        @Override
        public void onTrendingClick(TrendingVideosVO videosVO) {
            Bundle bundle = new Bundle();
            bundle.putString("Entry", "VIDEO");
            videosVO.setCountryId(countryId);
            bundle.putSerializable("TRENDINGVIDEOSVO", videosVO);
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TRENDING_VIDEOS, bundle, false);
        }

        // If handleVideoUrl finds a YouTube link, the inline player is shown and initialised.
        // Otherwise any playing video is paused and hidden, and the adapter previews the text. The
        // close button's listener is set again on every tap.
        @Override
        public void onTextClick(String content) {
            handleVideoUrl(content);
            ImageButton player_btn_close = getRootView().findViewById(R.id.player_btn_close);
            if (videoId != null) {
                playerViewParent.setVisibility(View.VISIBLE);
                PlayerUIController controls = videoPlayer.getPlayerUIController();
                controls.showFullscreenButton(false);
                controls.showYouTubeButton(true);

                // onReady reads videoId again, so closing the player before it is ready clears
                // videoId and nothing is loaded. The ready player is kept in imageLoader.
                videoPlayer.initialize(new YouTubePlayerInitListener() {
                    @Override
                    public void onInitSuccess(final YouTubePlayer player) {
                        player.addListener(new AbstractYouTubePlayerListener() {
                            @Override
                            public void onReady() {
                                super.onReady();
                                imageLoader = player;
                                if (videoId != null) {
                                    player.loadVideo(videoId, 0.0f);
                                }
                            }
                        });
                    }
                }, true);
            } else {
                if (imageLoader != null && playerViewParent.getVisibility() == View.VISIBLE) {
                    imageLoader.pause();
                    playerViewParent.setVisibility(View.GONE);
                }
                feedAdapter.showPreview(content);
            }
            player_btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageLoader != null) {
                        imageLoader.pause();
                    }
                    videoId = null;
                    playerViewParent.setVisibility(View.GONE);
                }
            });
        }

        // Records one play of the row's video: a VideoViewPO with the secret id and play_replay 1
        // goes to presenter.recordVideoView. An empty list returns early.
        @Override
        public void onLikeClick(int position) {
            if (items.size() == 0) {
                return;
            }
            selectedPosition = position;
            Secret secret = (Secret) items.get(position);
            VideoViewPO payload = new VideoViewPO();
            payload.setSecretId(secret.getId());
            payload.setPlayReplay(1);
            presenter.recordVideoView(payload);
        }

        // Opens the comments screen for the row; expanded becomes the flag that opens the keyboard
        // there.
        @Override
        public void onToggle(int position, boolean expanded) {
            selectedPosition = position;
            openComments((Secret) items.get(position), expanded);
        }

        // Opens the detail screen of the row's parent secret id rather than the row's own id.
        @Override
        public void onItemClick(int position) {
            openSecretDetail(((Secret) items.get(position)).getParentSecretId());
        }

        // The media list is cast to ArrayList for showMedia, so the adapter must pass an
        // ArrayList.
        @Override
        public void onMediaClick(List<MediaModel> mediaItems, int index, String secret, String thumbnail, int position) {
            selectedPosition = position;
            showMedia((ArrayList<MediaModel>) mediaItems, index, secret, thumbnail);
        }

        // Opens the share screen with the row's id as 'secretId', and only when AppHelper reports
        // a connection.
        @Override
        public void onShareClick(int position) {
            selectedPosition = position;
            Bundle bundle = new Bundle();
            bundle.putString("secretId", ((Secret) items.get(position)).getId());
            if (AppHelper.checkNetworkConnected(true)) {
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.SHARE_SECRET_SCREEN, bundle, false);
            }
        }

        // Only stores the row in both index fields; nothing is sent from here.
        @Override
        public void onCommentClick(int position) {
            selectedPosition = position;
            // The row being shared to another app: the share's event and result act on selectedPosition2.
            selectedPosition2 = position;
        }

        // Sends the row position itself as the banner id of a BannerSecretPO to
        // presenter.loadBanner.
        @Override
        public void onReportClick(int position) {
            BannerSecretPO payload = new BannerSecretPO();
            payload.setBannerId(position);
            presenter.loadBanner(payload);
        }

        // Tagline options sheet. Edit reopens onLinkClick with the current tagline. Remove clears
        // sharedLabel and then sends an empty tagline, so showTagline stores an empty tagline when
        // the answer arrives.
        @Override
        public void onUserClick(final String label) {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity);
            final View sheetView = activity.getLayoutInflater().inflate(R.layout.tag_line_edit_option_popup, null);
            dialog.setContentView(sheetView);
            TextView tv_edit_tagline = sheetView.findViewById(R.id.tv_edit_tagline);
            TextView tv_remove_tagline = sheetView.findViewById(R.id.tv_remove_tagline);
            TextView tv_cancel_dialog = sheetView.findViewById(R.id.tv_cancel_dialog);
            tv_edit_tagline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onLinkClick(label);
                    AnalyticsTracker.trackUserLocationAction("Profile_Settings", "My Profile Screen", "Edit Tagline Clicked", SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    dialog.dismiss();
                }
            });
            tv_remove_tagline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TaglinePO updatedName = new TaglinePO();
                    updatedName.setTagline("");
                    sharedLabel = "";
                    presenter.updateTagline(updatedName);
                    AnalyticsTracker.trackUserLocationAction("Profile_Settings", "My Profile Screen", "Remove Tagline Clicked", SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    dialog.dismiss();
                }
            });
            tv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        // Opens the profile image dialog and marks it as shown, so the next processPendingEvents
        // posts a SettingsBean.
        @Override
        public void onProfileClick(MyProfileInfoVO userInfo, int screenWidth, boolean isOtherUser) {
            // The selected position comes from pageIndex here, not from an item position.
            selectedPosition = pageIndex;
            showProfileMedia(userInfo, screenWidth, isOtherUser);
        }

        // Opens the traction sheet for the row. currentSecret is set first, because building the
        // sheet for the first time reads its trending label.
        @Override
        public void onFollowClick(int position) {
            selectedPosition = position;
            currentSecret = (Secret) items.get(position);
            showLocationTraction(((Secret) items.get(position)).getId());
        }

        // Sheet for adding or editing the tagline. A non-empty label switches the title and hint
        // to edit mode, fills in the text and puts the cursor after it, for example at 5 for
        // 'hello'.
        @Override
        public void onLinkClick(final String label) {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.DialogStyle);
            footerView = getLayoutInflater().inflate(R.layout.add_tag_line_popup, null);
            dialog.setContentView(footerView);
            Button saveTag = footerView.findViewById(R.id.save_tag_button);
            Button cancelButton = footerView.findViewById(R.id.cancel_button);
            EditText referral_text = footerView.findViewById(R.id.referral_text);
            TextView tv_tag_line_title = footerView.findViewById(R.id.tv_tag_line_title);
            TextInputLayout referralCodeInputLayout = footerView.findViewById(R.id.referralCodeInputLayout);
            footerView.requestFocus();
            footerView.setFocusable(true);
            if (label != null && !label.isEmpty()) {
                tv_tag_line_title.setText(getResources().getString(R.string.edit_tag_line));
                referralCodeInputLayout.setHint(getResources().getString(R.string.edit_tag_line_hint));
                referral_text.setText(label);
                int pos = label.length();
                referral_text.setSelection(pos);
            }
            saveTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sharedLabel is stored before the request so showTagline can write the saved
                    // text into user info. A blank entry keeps the sheet open with an error, and
                    // sharedLabel then holds an empty string.
                    sharedLabel = referral_text.getText().toString().trim();
                    if (!TextUtils.isEmpty(sharedLabel.trim())) {
                        TaglinePO updatedName = new TaglinePO();
                        updatedName.setTagline(sharedLabel);
                        presenter.updateTagline(updatedName);
                        dialog.dismiss();
                    } else {
                        referral_text.requestFocus();
                        referralCodeInputLayout.setError(getString(R.string.empty_tagline));
                    }
                    // The analytics event is sent on every save click, including rejected blank
                    // ones.
                    if (label != null && !label.isEmpty()) {
                        AnalyticsTracker.trackTopicUserAction("Profile_Settings", "Edit Tagline Screen", "Edit Tagline Save Button Clicked", sharedLabel, SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    } else {
                        AnalyticsTracker.trackTopicUserAction("Profile_Settings", "Add Tagline Screen", "Add Tagline Save Button Clicked", sharedLabel, SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (label != null && !label.isEmpty()) {
                        AnalyticsTracker.trackUserLocationAction("Profile_Settings", "Edit Tagline Screen", "Edit Tagline Cancel Button Clicked", SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    } else {
                        AnalyticsTracker.trackUserLocationAction("Profile_Settings", "Add Tagline Screen", "Add Tagline Cancel Button Clicked", SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    }
                    dialog.dismiss();
                }
            });
            referral_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Typing again clears the empty-tagline error left by a rejected save.
                    if (editable.toString().length() > 0) {
                        referral_text.requestFocus();
                        referralCodeInputLayout.setError(null);
                    }
                }
            });
            // Resizes the window for the keyboard so the text field stays visible.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Expands the sheet fully as soon as it is shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog1) {
                    BottomSheetDialog editTagDialog = (BottomSheetDialog) dialog1;
                    FrameLayout bottomSheet = editTagDialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });
            dialog.show();
        }

        // Called when the user clicks the secret menu button of a feed item.
        @Override
        public void onSecretMenuClick(View view, int position, Secret secret) {
            // Stores the row in both index fields and remembers the anchor and the secret for the
            // menu actions. The row counts as the user's own when the user id string equals what
            // AppHelper.encryptSecret returns for it; own rows get delete, other rows get hide.
            selectedPosition = position;
            // The story menu's actions (hide, report, delete, block) act on selectedPosition2.
            selectedPosition2 = position;
            anchorView = view;
            selectedSecret = secret;
            if (items.get(selectedPosition) != null) {
                String userId = "" + currentUser.getUserId();
                boolean isHide = false;
                if (userId.equalsIgnoreCase(AppHelper.encryptSecret((Secret) items.get(selectedPosition)))) {
                    isHide = true;
                }
                showSecretMenu(isHide);
            }
        }

        @Override
        public void onTrendingScrollStateChanged(int scrollState) {
            // Dragging turns pull-to-refresh off and idle turns it back on. Any other state
            // leaves it as it is.
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                swipeRefresh.setEnabled(false);
            }
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                swipeRefresh.setEnabled(true);
            }
        }

        // A swipe refresh arriving through the adapter's listener is handled as a top pull, like
        // the fragment's own refresh.
        @Override
        public void onRefresh() {
            onPullDirectionChanged(LoadDirection.TOP);
        }

        // The news card opens the language dialog, which goes straight to the headlines when a
        // language is already followed.
        @Override
        public void onNewsClicked() {
            showLanguageDialog();
        }

        // Calls presenter.shareSecretToFeed with the secret id and logs story traction.
        // showLocationTraction calls it each time the sheet opens.
        public final void shareSecret(String secretId) {
            ShareSecretPO shareSecretPO = new ShareSecretPO();
            shareSecretPO.setSecret_id(secretId);
            presenter.shareSecretToFeed(shareSecretPO);
            AnalyticsTracker.trackStoryTraction("Story Traction", "" + secretId);
        }

        // Stores the YouTube video id found in the message, or null if there is none.
        public void handleVideoUrl(String message) {
            Pattern pattern = Pattern.compile("http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                videoId = matcher.group(1);
            } else {
                videoId = null;
            }
        }

        public void showLocationTraction(String secretId) {

            // The sheet's views are found and its listeners set only on the first call; later
            // calls reuse them.
            if (trackingSheet == null) {
                trackingView = getLayoutInflater().inflate(R.layout.bottom_sheet_location_traction, null);
                totalViewsText = trackingView.findViewById(R.id.tv_total_views);
                allCountryViewsText = trackingView.findViewById(R.id.tv_total_views_all_country);
                allCountryCitiesText = trackingView.findViewById(R.id.tv_total_cities_all_country);
                cityCountText = trackingView.findViewById(R.id.tv_total_cities);
                totalEarningText = trackingView.findViewById(R.id.tv_total_earning);
                TextView tv_trednding_lebel = trackingView.findViewById(R.id.tv_trednding_lebel);
                trackingSecretImage = trackingView.findViewById(R.id.iv_secret_image);
                cardContainer = trackingView.findViewById(R.id.cv_iv_secret);
                tractionLayout = trackingView.findViewById(R.id.rl_parent_traction);
                citiesList = trackingView.findViewById(R.id.rv_cities_list);
                allCitiesList = trackingView.findViewById(R.id.rv_all_cities_view);
                redeemList = trackingView.findViewById(R.id.rv_redeem_list);
                countryViewsLayout = trackingView.findViewById(R.id.ll_country_views);
                allCountryLayout = trackingView.findViewById(R.id.ll_all_country);
                redeemItemsLayout = trackingView.findViewById(R.id.ll_redeem_view_items);
                loadingLayout = trackingView.findViewById(R.id.rl_inner_progress_bar);
                scrollView = trackingView.findViewById(R.id.nest_scroll_view);
                loadingBar = trackingView.findViewById(R.id.progress_bar);
                innerProgressBar = trackingView.findViewById(R.id.inner_progress_bar);
                locationHelper = new CountryCityAdapter(activity);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                allCitiesList.setLayoutManager(layoutManager);
                allCitiesList.setItemAnimator(new DefaultItemAnimator());
                allCitiesList.setAdapter(locationHelper);
                // The all-cities list takes its own touches and stops its parents from
                // intercepting them, so it can scroll inside the sheet.
                allCitiesList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        v.onTouchEvent(event);
                        return true;
                    }
                });
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                citiesList.setLayoutManager(linearLayoutManager);
                citiesList.setItemAnimator(new DefaultItemAnimator());
                // Tapping a country switches from the country strip to the all-cities list and
                // scrolls that list to the country's entry.
                countryAdapter = new CountryAdapter(activity, new CountryAdapter.OnCountryClickListener() {
                    @Override
                    public void onCountryClick(ViewedCountry countryId) {
                        countryViewsLayout.setVisibility(View.GONE);
                        allCountryLayout.setVisibility(View.VISIBLE);
                        scrollToCountry(countryId, layoutManager);
                    }
                });
                citiesList.setAdapter(countryAdapter);
                trackingSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
                trackingSheet.setContentView(trackingView);
                trackingSheet.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // On show, the sheet opens fully and stays hideable, so dragging it down dismisses
                // it.
                trackingSheet.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog1) {
                        BottomSheetDialog reportActionsBottomSheetDialog = (BottomSheetDialog) trackingSheet;
                        FrameLayout bottomSheet = reportActionsBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setHideable(true);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
                trackingView.findViewById(R.id.rl_close_views).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.trackStoryIdAction("ViewScratchCard", "CloseScratchPopupBeforeRevealing", "" + secretId);
                        trackingSheet.dismiss();
                    }
                });
                // Back returns from the all-cities list to the country strip.
                trackingView.findViewById(R.id.rl_back_all_country).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countryViewsLayout.setVisibility(View.VISIBLE);
                        allCountryLayout.setVisibility(View.GONE);
                    }
                });
                // Every dismissal resets the sheet to the country strip, so the next open starts
                // there.
                trackingSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        countryViewsLayout.setVisibility(View.VISIBLE);
                        allCountryLayout.setVisibility(View.GONE);
                    }
                });

                //Set Label of trending
                if (!TextUtils.isEmpty(currentSecret.getTrending().getLabel())) {
                    String label = "Hot";
                    int backgroundColor = countryId == 0 ? R.color.hot_background_color : R.color.hot_background_color_global;
                    int textColor = countryId == 0 ? R.color.hot_text_color : R.color.hot_text_color_global;
                    if (currentSecret.getTrending().getLabel().equalsIgnoreCase("ON FIRE")) {
                        backgroundColor = countryId == 0 ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                        textColor = countryId == 0 ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                        label = "On fire";
                    } else if (currentSecret.getTrending().getLabel().equalsIgnoreCase("BLAZING")) {
                        backgroundColor = countryId == 0 ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                        textColor = countryId == 0 ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                        label = "Blazing";
                    }
                    tv_trednding_lebel.setText(label);
                    setBackgroundTint(tv_trednding_lebel, activity.getResources().getColor(backgroundColor));
                    tv_trednding_lebel.setTextColor(activity.getResources().getColor(textColor));

                } else {
                    tv_trednding_lebel.setVisibility(View.GONE);
                }

            }
            // The request goes out on every open, including when the sheet is reused.
            shareSecret(secretId);

            // The sheet opens in its loading state; showTracking later shows the country views and
            // hides the bar.
            if (trackingSheet != null) {
                trackingSheet.show();
                countryViewsLayout.setVisibility(View.GONE);
                redeemItemsLayout.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);

            }
        }

        // The view's background must be a GradientDrawable, or the cast throws; setColor replaces
        // its fill colour.
        public final void setBackgroundTint(View v, int color) { //Set the color of background tint dynamiccaly.
            Drawable unwrappedDrawable = v.getBackground();
            GradientDrawable wrappedDrawable = (GradientDrawable) unwrappedDrawable;
            wrappedDrawable.setColor(color);

        }
    };

    /**
     * Cleared by applyTopHeadlines when a language change leaves no visible headlines.
     * showHeadlines then reports no news and sets it back to true.
     */
    public boolean isFirstVisible = true;
    /**
     * Container of the inline YouTube player; text and tag taps show or hide it.
     */
    public RelativeLayout playerViewParent;
    public YouTubePlayerView videoPlayer;
    public RecyclerView secretsList;
    public View divider;
    public View bottomView4;
    public ProgressBar loadingBar;
    public LinearLayout contentLayout2;
    /**
     * Length of the comment text right after the last contact was picked. The text watcher
     * compares the current length with it.
     */
    public int lastCursorPosition;
    public ImageView trackingSecretImage;
    public LinearLayout redeemItemsLayout;
    public String lastQuery2 = null;
    public Button retryButton;
    /**
     * The host context as a ToggleListener, cast in onAttach(Context). It receives message strings
     * through onValueSet. It gets onToggled(false) when the comment box opens, and onToggled(true)
     * when the box closes or the list is touched.
     */
    public ToggleListener contactSyncer;
    /**
     * The 'country_id' argument. 0 selects the local colour set, and the value is passed on to the
     * trending and news screens.
     */
    public int countryId;
    public CountryAdapter countryAdapter;
    public CountryCityAdapter countryCityAdapter;
    public ScratchCardAdapter scratchCardAdapter;
    public RelativeLayout commentLayout;
    /**
     * Mention candidates built by collectTaggableContacts. Each call appends to this list and then
     * replaces it with a copy that has no duplicates.
     */
    public List<ContactVO> contacts2 = new ArrayList<>();
    /**
     * Position recorded at each contact pick, one per tagUsers entry. The text watcher drops the
     * last tag when the text becomes shorter than the last position.
     */
    public List<Integer> mentionStarts = new ArrayList<>();
    /**
     * One-column vertical staggered layout. The scroll listener reads element 0 of its first and
     * last visible positions.
     */
    public StaggeredGridLayoutManager gridLayoutManager;

    public FeedController() {
        // Registering here means events reach this instance from construction on, before
        // onViewCreated has found its views; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initialize() {
        // Only called from updateTrackingMap, which runs a second after the tracking sheet is
        // filled.
        updateViewStats();

    }

    public static void sortCommentsByTime(List<NewComment> comments) {
        // Oldest first by addedOn, so 300 and 100 give 100 then 300. A 0 on either side compares
        // as equal.
        Collections.sort(comments, new Comparator<NewComment>() {
            @Override
            public int compare(NewComment o1, NewComment o2) {
                // Compare based on added_on if both present
                if (o1.getAddedOn() != 0 && o2.getAddedOn() != 0) {
                    return Long.valueOf(o1.getAddedOn()).compareTo(o2.getAddedOn());
                }

                // If either added_on value is missing, treat both as equal (return 0)
                return 0;
            }
        });
    }

    public static void sortLanguages(List<Language> languages) {
        Collections.sort(languages, new Comparator<Language>() {
            @Override
            public int compare(Language o1, Language o2) {
                // Ids are compared as numbers, so '10' sorts after '9'. A non-numeric id throws
                // NumberFormatException, and a null id on either side compares as equal.
                if (o1.getLanguage_id() != null && o2.getLanguage_id() != null) {
                    return Integer.valueOf(Integer.parseInt(o1.getLanguage_id())).compareTo(Integer.parseInt(o2.getLanguage_id()));
                }
                return 0; // Equal if either id is missing
            }
        });
    }

    public static void sortHeadlines(List<Headline> headlines) {
        Collections.sort(headlines, new Comparator<Headline>() {
            @Override
            public int compare(Headline o1, Headline o2) {
                // Ascending order_id, so headline 1 comes before headline 4.
                return o1.getOrder_id() - o2.getOrder_id();
            }
        });
    }

    public static FeedController newInstance(Bundle bundle) {
        // The bundle supplies the keys that onViewCreated reads, such as STORY_LISTING_TYPE,
        // topic_id, user_id, country_id and notification.
        FeedController fragment = new FeedController();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Shows the mention suggestions while an @ tag is being typed and toggles the action text
    public TextWatcher mentionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher can fire before the fragment is attached, while activity is still null.
            if (getBaseActivity() == null) {
                return;
            }
            String filterStr = s.toString();
            // Cleared text hides the suggestions and resets the suggestion filter.
            if (filterStr != null && filterStr.isEmpty()) {
                mentionSuggestionsList.setVisibility(View.GONE);
                secretsList.setVisibility(View.VISIBLE);
                if (cityAdapter != null) {
                    cityAdapter.getFilter().filter("");
                }
            }
            // Text with no '@' only toggles the send button: enabled with the accent colour when
            // not blank, disabled and grey when blank. No mention handling follows.
            if (filterStr != null && !filterStr.contains("@")) {
                if (filterStr.trim().length() == 0) {
                    sendText.setEnabled(false);
                    sendText.setTextColor(getBaseActivity().getResources().getColor(R.color.color_9e9e9e));
                } else {
                    sendText.setTextColor(getBaseActivity().getResources().getColor(R.color.color_4440c7));
                    sendText.setEnabled(true);
                }
                return;
            }
            if (s.toString().length() <= 0) {
                isLoading = true;
            }
            String text;
            if (s.toString().length() <= 0) {
                text = s.toString();
            } else {
                // Variable to hold the filtered text input
                String filterText = s.toString();
                // Variable to track the last '@' symbol position
                int lastAtTextPosition = 0;
                // If there are previous '@' positions, set lastAtTextPosition to the most recent one
                if (mentionStarts.size() > 0) {
                    lastAtTextPosition = mentionStarts.get(mentionStarts.size() - 1);
                }
                // If the current text length is less than the last position of '@', remove the last tagged user
                if (lastAtTextPosition > 0 && filterText.length() < lastAtTextPosition) {
                    tagUsers.remove(tagUsers.size() - 1);
                    mentionStarts.remove(mentionStarts.size() - 1);
                }

                // If the current cursor position is beyond the length of the text, reset cursor position and adjust the filter
                if (lastCursorPosition > filterText.length()) {
                    lastCursorPosition = 0;
                    String spString =
                            filterText.substring(lastCursorPosition, filterText.length());
                    String mendtext = filterText.trim();
                    text = mendtext.replace(mendtext, spString);
                } else {
                    // Otherwise, get the text substring starting from the last '@' position
                    String spString =
                            filterText.substring(filterText.lastIndexOf("@"));
                    String mendtext = filterText.trim();
                    text = mendtext.replace(mendtext, spString);
                }
            }

            // If the resulting text is empty, grey out and disable the action text and show the secrets list
            if (text.length() == 0) {
                mentionSuggestionsList
                        .setVisibility(View.GONE);
                secretsList.setVisibility(View.VISIBLE);
                sendText.setTextColor(getBaseActivity().getResources().getColor(R.color.color_9e9e9e));
                sendText.setEnabled(false);
            } else {
                // A newly typed '@' shows the full suggestion list, as long as there are
                // candidates.
                if (text.equalsIgnoreCase("@")
                        || text.substring(text.length() - 1).equalsIgnoreCase("@")) {
                    if (contacts2.size() > 0) {
                        mentionSuggestionsList
                                .setVisibility(View.VISIBLE);
                        secretsList.setVisibility(View.GONE);
                    }
                } else if (text.charAt(0) == '@') {
                    if (text.contains(" ")) {
                        mentionSuggestionsList.setVisibility(View.GONE);
                        secretsList.setVisibility(View.VISIBLE);
                    } else {
                        if (cityAdapter != null) {
                            mentionSuggestionsList
                                    .setVisibility(View.VISIBLE);
                            secretsList.setVisibility(View.GONE);
                            cityAdapter.getFilter().filter(text.substring(1));
                        }
                    }
                }
                // Any non-empty text leaves send enabled.
                sendText.setTextColor(getBaseActivity().getResources().getColor(R.color.color_4440c7));
                sendText.setEnabled(true);
            }
        }
    };

    public ToggleListener toggleListener;
    public ProfileListener profileListener;
    public boolean reloadRequested;
    public TextView allCountryCitiesText;
    /**
     * Set in onAttach(Activity) only when the host implements FeedCallbacks, so it can be null.
     */
    public FeedCallbacks callback;
    /**
     * Index in items of the row a pending action is about. The menu, report, block, share, comment
     * and hide paths read it, and findSecretById moves it to the row it finds.
     */
    public int selectedPosition2;
    public List<TagUser> taggedUsers = new ArrayList<>();

    /**
     * Stores the text view on the given controller and returns the same view.
     */
    public static TextView setAllCountryCitiesText(FeedController controller, TextView textView) {
        controller.allCountryCitiesText = textView;
        return textView;
    }

    public static ImageView getEyeIcon(FeedController controller) {
        return controller.eyeIcon;
    }

    public final void trackSession() {
        // Only gets the SyncStatusStore instance for the current activity; the returned store is
        // not kept.
        SyncStatusStore.getInstance(SagoonApplication.getInstance().getCurrentActivity());
    }

    /**
     * Shown when showCount gets the ENJOYING answer. OK opens the store and sends OK_FOR_RATING;
     * No thanks sends NO_FOR_RATING. Both answers go through showTopicResult, which needs a
     * connection.
     */
    public void showAppRatingDialog() {
        confirmDialog = new Dialog(activity);
        final View view = getLayoutInflater().inflate(R.layout.feedback_popup_play_store, null);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(view);
        confirmDialog.setCancelable(true);
        final Button okSureBtn = view.findViewById(R.id.bt_ok_sure);
        Button nothanksBtn = view.findViewById(R.id.bt_no_thanks);
        okSureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                AppHelper.openPlayStore(activity);
                FeedController.this.showTopicResult(FeedbackAnswer.OK_FOR_RATING.getValue(), null);
                AnalyticsTracker.trackEnjoyingSagoon("Give feedback - Send");
            }
        });
        nothanksBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                FeedController.this.showTopicResult(FeedbackAnswer.NO_FOR_RATING.getValue(), null);
                AnalyticsTracker.trackEnjoyingSagoon("Give feedback - No, Thanks");
            }
        });
        // Dims what is behind the dialog by 0.7 and removes the window background, so only the
        // layout's own shape shows.
        final WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        confirmDialog.getWindow().setAttributes(lp);
        confirmDialog.getWindow().setBackgroundDrawable(null);
        confirmDialog.show();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (activity instanceof TopicListener) topicListener = (TopicListener) activity;
        if (activity instanceof FeedCallbacks) callback = (FeedCallbacks) activity;
        if (activity instanceof MediaUploadCallback) listener = (MediaUploadCallback) activity;
        if (activity instanceof ProfileListener) mediaController = (ProfileListener) activity;
    }

    /**
     * Rebuilds expandedStates for one secret, mapping the creator's id and each sharer's id, as
     * strings, to their hide-contact flag. A creator 7 who hides and a sharer 9 who does not give
     * {"7": true, "9": false}; the same id twice keeps the last flag.
     */
    public final void cacheHiddenContacts(Secret secret) {
        expandedStates = new HashMap<>();
        expandedStates.put(secret.getCreatedBy().getId() + "", secret.getCreatedBy().isHide_contact());
        if (secret.getSharedBy().size() > 0) {
            for (SharedBy sharedBy : secret.getSharedBy()) {
                expandedStates.put(sharedBy.getId() + "", sharedBy.getHideContact());
            }
        }
    }

    /**
     * Shown when showCount gets NOT_ENJOYING. A blank entry keeps the dialog open with an error;
     * otherwise FEEDBACK_GIVEN goes out with the trimmed text.
     */
    public void showFeedbackDialog() {
        confirmDialog = new Dialog(activity);
        final View view = getLayoutInflater().inflate(R.layout.feedback_popup_sagoon, null);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(view);
        confirmDialog.setCancelable(true);
        Button sendBtn = view.findViewById(R.id.bt_send);
        Button nothanksBtn = view.findViewById(R.id.bt_no_thanks);
        final EditText feedbackText = view.findViewById(R.id.et_your_feedback);
        final TextInputLayout feedbackInputLayout = view.findViewById(R.id.feedbackInputLayout);
        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(feedbackText.getText().toString().trim())) {
                    feedbackText.requestFocus();
                    feedbackText.setText("");
                    feedbackInputLayout.setError(FeedController.this.getString(R.string.error_feedback));
                    AnalyticsTracker.trackEnjoyingSagoon("Rate Us - Ok, Sure");
                    return;
                }
                confirmDialog.dismiss();
                FeedController.this.showTopicResult(FeedbackAnswer.FEEDBACK_GIVEN.getValue(), feedbackText.getText().toString().trim());
            }
        });
        nothanksBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                FeedController.this.showTopicResult(FeedbackAnswer.NO_FEEDBACK.getValue(), null);
                AnalyticsTracker.trackEnjoyingSagoon("Rate Us - No, Thanks");
            }
        });
        final WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        confirmDialog.getWindow().setAttributes(lp);
        confirmDialog.getWindow().setBackgroundDrawable(null);
        confirmDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement ToggleListener, so
        // every host must implement it.
        contactSyncer = (ToggleListener) context;
    }

    public final boolean hasBannerCard() {
        // True only when a banner is set up, its id is not among the closed banner ids, and a
        // Banner row is already in items. Callers use it both to avoid adding a second banner and
        // to count the banner as a header card.
        if (dashboardBanner != null && dashboardBanner.getBanner() != null) {
            Set<String> closedIds = SagoonApplication.getInstance().getPreferenceHelper().getClosedBannerIds();
            if (closedIds != null && closedIds.contains("" + dashboardBanner.getBanner().getId())) {
                return false;
            }
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    if ((items.get(i) instanceof Banner)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean hasPeopleItem() {
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                // Looks for the SecretVO feedback slot that showSecretList inserts, so the slot is
                // added only once.
                if ((items.get(i) instanceof SecretVO)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showReportConfirmDialog() {
        // Shown after a report succeeds; Done only closes it.
        final Dialog reportConfirmDialog = new Dialog(getActivity());
        View viewx = getActivity().getLayoutInflater().inflate(R.layout.report_confirm_dialog, null);
        reportConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportConfirmDialog.setContentView(viewx);
        reportConfirmDialog.setCancelable(true);
        reportConfirmDialog.setCanceledOnTouchOutside(true);
        viewx.setFocusable(true);
        viewx.setFocusableInTouchMode(true);
        Button buttonDone = viewx.findViewById(R.id.bt_done);
        buttonDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportConfirmDialog.dismiss();
            }
        });
        reportConfirmDialog.show();
    }

    /**
     * Each call shows a new ChatStripFragment and stores it in contentFragment. A pending push
     * model is passed on after that. When the model is null, nothing else happens.
     */
    public void loadFeed() {
        SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        showFragment(contentFragment = ChatStripFragment.newInstance(), null, false);
        FCMPushModel model = fcmPushModel;
        if (model != null) {
            setPushModel(model);
        }
    }

    // Contacts are only looked for after the position where the loaded secrets end.
    public final boolean hasContactsItem() {
        // When contactStartIndex is past the end of the list, the loop does not run and the result
        // is false.
        if (items != null && !items.isEmpty()) {
            for (int i = contactStartIndex; i < items.size(); i++) {
                if ((items.get(i) instanceof ContactsResponseVO)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showReportOtherDialog() {
        // Free-text report for the 'other' reason. A blank reason shows the error and sends
        // nothing, and typing hides the error again. A valid reason is sent untrimmed for the row
        // at selectedPosition2.
        otherReportDialog = new Dialog(getActivity());
        View viewx = getActivity().getLayoutInflater().inflate(R.layout.report_other_secret_dialog, null);
        otherReportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otherReportDialog.setContentView(viewx);
        otherReportDialog.setCancelable(true);
        otherReportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText reasonTextPO = viewx.findViewById(R.id.reason_text);
        reasonTextPO.setText("");
        viewx.setFocusable(true);
        viewx.setFocusableInTouchMode(true);
        Button buttonOk = viewx.findViewById(R.id.report_button);
        Button buttonCancel = viewx.findViewById(R.id.cancel_button);
        final TextView errorMessage = viewx.findViewById(R.id.tvErrorMessage);

        reasonTextPO.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    errorMessage.setVisibility(View.GONE);
                }
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(reasonTextPO.getText().toString().trim())) {
                    errorMessage.setVisibility(View.VISIBLE);

                } else {
                    ReportSecretPO reportSecretPO = new ReportSecretPO();
                    reportSecretPO.setReason(reasonTextPO.getText().toString());
                    reportSecretPO.setSecretId(((Secret) items.get(selectedPosition2)).getId());

                    presenter.reportSecret(reportSecretPO);
                    otherReportDialog.dismiss();
                    AnalyticsTracker.trackReportAbuse("Report Abuse", "" + reportSecretPO.getSecretId(), reportSecretPO.getReason());
                }
            }

        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                otherReportDialog.dismiss();
            }
        });

        otherReportDialog.show();

    }

    public final void addViewedCountryMarkers(boolean indoorsOnly) {
        // Does nothing without tracking data. With exactly one viewed country, each city with
        // coordinates gets a marker; otherwise each country with coordinates gets one. Coordinates
        // are parsed from strings, so a non-numeric value throws. Markers are stored on the
        // objects buildViewedCountries has just built, and that call also replaces trackingItems.
        if (tracking == null || tracking.getTracking() == null)
            return;
        Tracking track = tracking.getTracking();
        if (track.getViewedCountries() != null) {
            if (track.getViewedCountries().size() == 1) {
                List<ViewedCountry> viewedCountries = buildViewedCountries(track.getViewedCountries());
                for (ViewedCountry country : viewedCountries) {
                    if (country == null || country.getCities() == null)
                        continue;
                    for (City city : country.getCities()) {
                        if (city == null)
                            continue;
                        if (city.getLatitude() != null && city.getLongitude() != null) {
                            LatLng latLng = new LatLng(Double.parseDouble(city.getLatitude()), Double.parseDouble(city.getLongitude()));
                            MarkerOptions options = new MarkerOptions();
                            options.position(latLng);
                            options.icon(createMarkerIcon(R.drawable.ic_map_marker, Color.parseColor("#1978d4")));
                            city.setMarker(map.addMarker(options));
                        }
                    }
                }
            } else {
                List<ViewedCountry> viewedCountries = buildViewedCountries(track.getViewedCountries());
                for (ViewedCountry country : viewedCountries) {
                    if (country == null)
                        continue;
                    if (country.getLatitude() != null && country.getLongitude() != null) {
                        LatLng latLng = new LatLng(Double.parseDouble(country.getLatitude()), Double.parseDouble(country.getLongitude()));
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        options.icon(createMarkerIcon(R.drawable.ic_map_marker, Color.parseColor("#1978d4")));
                        country.setMarker(map.addMarker(options));
                    }
                }
            }
        }
        // The flag only decides whether the camera zooms to the markers; map clicks redraw the
        // markers without zooming.
        if (indoorsOnly) {
            zoomMapToCountries();
        }
    }

    public final boolean hasTopNewsCard() {
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if ((items.get(i) instanceof TopNewsHeadlinesVO)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showLoginRequired() {
        // Report dialog for the row at selectedPosition2. A block option appears when the
        // creator's id is above 0, and choosing the 'other' reason closes this dialog and opens
        // the free-text one.
        rateDialog = new Dialog(getActivity());
        View viewx = getActivity().getLayoutInflater().inflate(R.layout.report_secret_dialog, null);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.setContentView(viewx);
        rateDialog.setCancelable(true);
        Button buttonOk = viewx.findViewById(R.id.bt_ok);
        buttonOk.setText(getString(R.string.report));
        Button buttonCancel = viewx.findViewById(R.id.bt_cancel);
        if (((Secret) items.get(selectedPosition2)).getCreatedBy().getId() > 0) {
            blockedUserName = ((Secret) items.get(selectedPosition2)).getCreatedBy().getFull_name();
            final String blockTitle = getResources().getString(R.string.block_cap) + " " + blockedUserName;
            RelativeLayout blockUserLayout = viewx.findViewById(R.id.block_user_parent_id);
            blockUserLayout.setVisibility(View.VISIBLE);
            TextView blockTitleView = viewx.findViewById(R.id.block_title);
            blockTitleView.setText(blockTitle);
            blockUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateDialog.dismiss();
                    showBlockUserDialog(blockTitle + "?");
                }
            });
        }

        final RadioGroup reportSecretReasonRG = viewx.findViewById(R.id.reason_radio_group);
        reportSecretReasonRG.clearCheck();
        reportSecretReasonRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.other) {
                    showReportOtherDialog();
                    rateDialog.dismiss();
                }
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // -1 means no reason is checked; then only a message is shown and the dialog stays
                // open.
                if (reportSecretReasonRG.getCheckedRadioButtonId() != -1) {
                    ReportSecretPO reportSecretPO = new ReportSecretPO();
                    reportSecretPO.setReason(getReportReason(reportSecretReasonRG.getCheckedRadioButtonId()));
                    reportSecretPO.setSecretId(((Secret) items.get(selectedPosition2)).getId());

                    presenter.reportSecret(reportSecretPO);
                    rateDialog.dismiss();
                    AnalyticsTracker.trackReportAbuse("Report Abuse", "" + reportSecretPO.getSecretId(), reportSecretPO.getReason());
                } else {
                    contactSyncer.onValueSet(FeedController.this.getString(R.string.select_reason_to_report));
                }

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        rateDialog.show();
    }

    public final void graftStories() {
        // Puts a StoriesHeaderVO just before the first Secret, so [Banner, News, Secret] becomes
        // [Banner, News, Header, Secret]. A list without secrets gets no header.
        for (int i = 0; i < items.size(); i++) {
            if ((items.get(i) instanceof Secret)) {
                items.add(i, new StoriesHeaderVO());
                break;
            }
        }
    }

    public final boolean hasPopularTopicsItem() {
        // Keeps showSecretList from inserting a second popular topics card.
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if ((items.get(i) instanceof PopularTopicsVO)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Gathers the people that can be tagged: synced contacts on Sagoon, the author, sharers and commenters.
    public void collectTaggableContacts(CreatedBy createdBy, List<NewComment> comments, List<SharedBy> sharedByList) {
        // Device contacts that use the app are added only while ContactSync.getValidContacts()
        // returns 0 or less.
        int syncStatus = ContactSync.getValidContacts();
        ArrayList<ContactVO> contactList = this.contacts;
        if (contactList != null && contactList.size() > 0 && syncStatus <= 0 && this.contacts.size() > 0) {
            for (ContactVO contact : this.contacts) {
                if (contact.getInSagoon()) {
                    contacts2.add(contact);
                }
            }
        }
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // The creator is added unless it is the user or has id 0; every sharer is added without
        // that check.
        if (createdBy.getId() != userInfo.getUserId().intValue() && createdBy.getId() != 0) {
            ContactVO contact = new ContactVO();
            contact.setFirstName(createdBy.getFirstName() + " " + createdBy.getLastName());
            contact.setProfileImage(createdBy.getProfileImage());
            contact.setUserId("" + createdBy.getId());
            contacts2.add(contact);
        }
        if (sharedByList != null) {
            for (SharedBy sharedBy : sharedByList) {
                ContactVO contact = new ContactVO();
                contact.setFirstName(sharedBy.getFirstName() + " " + sharedBy.getLastName());
                contact.setProfileImage(sharedBy.getProfileImage());
                contact.setUserId("" + sharedBy.getId());
                contacts2.add(contact);
            }
        }
        List<ContactVO> commentContacts = new ArrayList<>();
        for (NewComment comment : comments) {
            // Commenters are added unless their id is 0 or is the user's own.
            if (comment.getUserInfo().getId().intValue() != 0 && !userInfo.getUserId().equals(comment.getUserInfo().getId())) {
                ContactVO contact = new ContactVO();
                contact.setFirstName(comment.getUserInfo().getFullName());
                contact.setProfileImage(comment.getUserInfo().getProfileImage());
                contact.setUserId("" + comment.getUserInfo().getId());
                commentContacts.add(contact);
            }
        }
        contacts2.addAll(commentContacts);
        new Gson().toJson(contacts2);
        // Drops duplicates by user id.
        Set<ContactVO> uniqueContacts = new TreeSet<>(new Comparator<ContactVO>() {
            @Override
            public int compare(ContactVO first, ContactVO second) {
                return first.getUserId().compareTo(second.getUserId());
            }
        });
        // The first contact added for an id wins, and the result is ordered by the id string, so
        // '10' comes before '9'.
        uniqueContacts.addAll(contacts2);
        contacts2 = new ArrayList<>(uniqueContacts);
        new Gson().toJson(uniqueContacts);
        List<ContactVO> blockedContacts = new ArrayList<>();
        for (ContactVO contact : contacts2) {
            // Ids are parsed as integers to match blockedUsers, so a non-numeric user id throws.
            if (userInfo.getBlockedUsers() != null && userInfo.getBlockedUsers().contains(Integer.parseInt(contact.getUserId()))) {
                blockedContacts.add(contact);
            }
        }
        contacts2.removeAll(blockedContacts);
        // Suggestions start hidden; the text watcher shows them once '@' is typed.
        this.mentionSuggestionsList.setVisibility(View.GONE);
        setupContactList(contacts2);
    }

    @Override
    public void showError(String error) {
        // The error state appears only while the list is empty, so a failed page load keeps the
        // rows already shown.
        if (items.size() <= 0) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.VISIBLE);
            retryText.setText("RETRY");
            errorShown = true;
        }
    }

    public RelativeLayout secondaryLayout;
    public View loadingView;
    public YouTubePlayerView mYouTubePlayerView;
    public boolean isSwipeEnabled;
    public TopNewsHeadlinesVO topNews;
    public ArrayList<String> selectedPositions = new ArrayList<>();

    /**
     * Appends a page of secrets after storing its next id and query; a top pull clears items
     * first. When the response has a next id but no secrets, loadGlobalStories asks for the next
     * page at once.
     */
    @Override
    public void showSecretDetail(OpenSecretVO openSecretVO, String tag) {
        swipeRefresh.setRefreshing(false);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (openSecretVO != null) {
            openSecretInfo.setSecretId(openSecretVO.getSecretId());
            openSecretInfo.setSecrets(openSecretVO.getQuery());
            if (pullDirection == LoadDirection.TOP) {
                items.clear();
            }
            if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty()) {
                swipeRefresh.setRefreshing(false);
            }

            List<Secret> secrets = filterBlockedSecrets(openSecretVO.getSecrets());
            items.addAll(secrets);
            recordStoryViews(secrets);
            feedAdapter.updateProfile(items, filter);

            if (!openSecretVO.getSecretId().isEmpty()) {
                if (openSecretVO.getSecrets() != null && openSecretVO.getSecrets().isEmpty()) {
                    loadGlobalStories(countryId, true);
                }
            }

            if (items.size() > 0) {
                setEmptyState(View.GONE, false);
            } else {
                setEmptyState(View.VISIBLE, false);
            }

            secretAdapter.setItems(items);
        } else {
            setEmptyState(View.GONE, false);
        }
    }

    public final void addRemovedSecret(Secret secret, int position) {
        // Remembers a removed secret together with its index, so reloadAfterPost can reinsert it
        // there.
        removedHolder = new RemovedSecertDataHolder(secret, position);
        removedSecrets.add(removedHolder);
    }

    public final boolean hasTrendingCard() {
        if (items != null && !items.isEmpty()) {
            for (int i1 = 0; i1 < items.size(); i1++) {
                if (items.get(i1) instanceof TrendingVideosVO) {
                    return true;
                }
            }

        }
        return false;
    }

    public void highlightItem(final int position) {
        // Posted so the scroll runs after the pending layout pass, when the new rows exist.
        secretsList.post(new Runnable() {
            @Override
            public void run() {
                if ((items != null) && (items.size() > 0)) {
                    secretsList.scrollToPosition(position);
                }
            }
        });
    }

    public final boolean canViewComment(NewComment currentComment, UserInfo mUser) {
        // Own comments are always visible, and comments by blocked users are hidden. Otherwise an
        // anonymous comment shows only when the user allows unknown comments.
        if (mUser.getUserId().equals(currentComment.getUserInfo().getId())) {
            return true;
        } else {
            if (mUser.getBlockedUsers().contains(currentComment.getUserInfo().getId())) {
                return false;
            } else {
                if (mUser.getUnknownComment()) {
                    return true;
                } else {
                    return !currentComment.getIsHideIdentity();
                }
            }
        }
    }

    /**
     * Page handler for profile screens, where index 0 holds the profile header. A top pull keeps
     * that row and drops the rest. The empty state shows while only the header is left, which is
     * why the check is size over 1.
     */
    @Override
    public void showSecrets(OpenSecretVO openSecretVO, String tag) {
        Log.e("Error", String.valueOf(openSecretVO));
        swipeRefresh.setRefreshing(false);
        if (openSecretVO != null) {
            openSecretInfo.setSecretId(openSecretVO.getSecretId());

            if (pullDirection == LoadDirection.TOP) {
                // items must hold at least the header here, or get(0) throws.
                Object mProfileInfo = items.get(0);
                items.clear();
                items.add(mProfileInfo);
            }

            if (openSecretVO.getProfileCoin() != null) {
                ProfileCoin coin = openSecretVO.getProfileCoin();
                SagoonApplication.getInstance().getPreferenceHelper().saveProfileCoin(coin);
            }
            List<Object> mObjects = new ArrayList<>();

            if (openSecretVO.getSecrets() != null) {
                List<Secret> secrets = filterBlockedSecrets(openSecretVO.getSecrets());

                items.addAll(secrets);
                recordStoryViews(openSecretVO.getSecrets());
            }

            // A header at index 0 is marked as having had its secrets call. Without one,
            // isMapReady records that for the header showCachedSecrets adds later.
            if ((items.size() > 0) && (items.get(0) instanceof MyProfileInfoVO)) {
                ((MyProfileInfoVO) items.get(0)).setProfileSecretApiCall(true);
            } else {
                isMapReady = true;
            }
            feedAdapter.updateProfile(items, filter);

            // A response with a next id but no secrets asks for the next page at once.
            if (!openSecretVO.getSecretId().isEmpty()) {
                if (openSecretVO.getSecrets() != null && openSecretVO.getSecrets().isEmpty()) {
                    loadOthersStories(true, true);
                }
            }
            if (items.size() > 1) {
                setEmptyState(View.GONE, true);
            } else {
                setEmptyState(View.VISIBLE, true);
            }

            secretAdapter.setItems(items);

        } else {
            setEmptyState(View.GONE, false);
        }
    }

    @Override
    public void onPullDirectionChanged(LoadDirection pullDirection) {

        // The direction is stored first, because the loaders and showSecretList read
        // pullDirection.
        this.pullDirection = pullDirection;
        if (pullDirection == LoadDirection.BOTTOM) { //When pull up
            // A bottom pull continues from the stored cursor. On the dashboard it also requests
            // trending videos when none are loaded, and news headlines when there is no top news
            // card.
            if (screenName != null && screenName.equals("other_user_profile")) {
                loadOthersStories(true, true);
            } else if (screenName != null && screenName.equals("my_profile")) {
                loadMyProfileStories(true);
            } else if (screenName != null && screenName.equals("stories_listing")) {
                loadFeedSecrets(true, false);
                if (trendingVideos == null) {
                    resetPagination();
                }
                if (topNews == null) {
                    notifyStoriesChanged();
                }
            } else if (screenName != null && screenName.equals("topic_details_screen")) {
                loadTopicDetails(topicId, true);
            } else if (screenName != null && screenName.equals("global_stories")) {
                loadGlobalStories(countryId, true);
            }

        } else if (pullDirection == LoadDirection.TOP) {
            // A top pull clears selectedPositions and the next-secret cursor and sets insertAtTop,
            // so the loaders start from the newest page and new rows go above the old ones.
            selectedPositions.clear();
            openSecretInfo.setSecretId("");
            insertAtTop = true;
            if (screenName != null && screenName.equals("other_user_profile")) {
                loadOthersStories(true, true);
            } else if (screenName != null && screenName.equals("my_profile")) {
                loadMyProfileStories(true);
            } else if (screenName != null && screenName.equals("stories_listing")) {
                loadFeedSecrets(true, true);
            } else if (screenName != null && screenName.equals("topic_details_screen")) {
                loadTopicDetails(topicId, true);
            } else if (screenName != null && screenName.equals("global_stories")) {
                loadGlobalStories(countryId, true);
            }
        }
    }

    @Override
    public void showTopicResult(int topicId, String topic) {
        // Sends a feedback answer id, with optional text, through presenter.sendFeedback; without
        // a connection nothing is sent.
        if (AppHelper.checkNetworkConnected(true)) {
            presenter.sendFeedback(topicId, topic);
        }

    }

    public final void saveCountryCode(String code) {
        // Stores the news country and, when it differs from the stored one ignoring case, restarts
        // the saved news position at 0. A stored 'us' and a new 'US' change nothing; an empty
        // store is simply filled.
        String countryCodeFromPref = NewsPrefs.getNewsTimeSlot();
        if ((countryCodeFromPref == null) || (countryCodeFromPref.isEmpty())) {//shared preference is empty
            NewsPrefs.setNewsShowPosition(0);
            NewsPrefs.setNewsTimeSlot(code);
        } else {
            if (!countryCodeFromPref.equalsIgnoreCase(code)) {//If the stored news country differs from the latest country, the news position is reset to 0
                NewsPrefs.setNewsShowPosition(0);
                NewsPrefs.setNewsTimeSlot(code);
            }
        }
    }

    public final boolean containsSecret(String secretId) {
        for (Object o : items) {
            // Linear search by id over the Secret rows only.
            if (o instanceof Secret) {
                if (((Secret) o).getId().equals(secretId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void sortCities(List<City> cities) {
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                // Most viewed first: counts 40 and 90 give 90 then 40.
                return o2.getViewCount() - o1.getViewCount();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus and releases the player. feedAdapter is created only in
        // onViewCreated, so it must exist by the time this runs.
        EventBus.getDefault().unregister(this);
        if (mYouTubePlayerView != null) {
            mYouTubePlayerView.release();
        }
        feedAdapter.cancelPendingCallbacks();
    }

    public final boolean hasFollowedLanguage(List<Language> languages) {
        boolean hasLanguage = false;
        for (Language language : languages) {
            if (language.isFollowing()) {
                hasLanguage = true;
                break;
            }
        }
        return hasLanguage;
    }

    public final void loadCachedSecrets() {
        // Shows the stories saved on the device before the network answers. They pass the same
        // visibility filter, and the banner goes to index 0 unless it was closed or is already
        // there.
        if (PreferenceStore.getInstance(getContext()).getLocalStories() != null) {
            loadingView.setVisibility(View.GONE);

            items.addAll(filterBlockedSecrets(PreferenceStore.getInstance(getContext()).getLocalStories()));
            if (dashboardBanner != null && dashboardBanner.getBanner() != null) {
                HashSet<String> mClosedCards = SagoonApplication.getInstance().getPreferenceHelper().getCloseCards();
                if (mClosedCards == null || !mClosedCards.contains("" + dashboardBanner.getBanner().getId())) {
                    if (!hasBannerCard()) {
                        items.add(0, dashboardBanner.getBanner());
                    }
                }
            }
            setEmptyState(View.GONE, false);

            feedAdapter.updateProfile(items, filter);

            if (items.size() > 0) {
                setEmptyState(View.GONE, false);
            } else {
                setEmptyState(View.VISIBLE, false);
            }

            secretAdapter.setItems(items);
        }

    }

    public final void sortViewedCountries(List<ViewedCountry> countries) {
        Collections.sort(countries, new Comparator<ViewedCountry>() {
            @Override
            public int compare(ViewedCountry o1, ViewedCountry o2) {
                // Most viewed first, like sortCities.
                return o2.getViewCount() - o1.getViewCount();
            }
        });
    }

    @Override
    public void onHideConfirmed(int position) {
        submitHideSecret();
    }

    public final boolean canViewSecret(Secret secret, UserInfo mUser) {
        // Checks in order: the owner sees everything; anonymous stories need the unknown-story
        // setting; with no hidden or blocked entries the story is visible; after that the hidden
        // ids and the creator's blocked status decide.
        if (secret.getOwner()) {
            return true;
        }
        // Anonymous stories are hidden unless the user opted to see them
        if (!mUser.getUnknownStory() && secret.getHideIdentity()) {
            return false;
        }
        if (mUser.getHiddenSecrets().isEmpty() && mUser.getBlockedUsers().isEmpty()) {
            return true;
        }
        if (mUser.getHiddenSecrets().contains(secret.getId())) {
            return false;
        }
        return !mUser.getBlockedUsers().contains(secret.getCreatedBy().getId());
    }

    public final void openComments(Secret secret, boolean isKeyBoardOpen) {
        try {
            String secretId = secret.getId();
            List<NewComment> comments = secret.getComments();
            // The comments go through CommentStore as well as the bundle, for the comments screen
            // to read. The screen opens only with a connection, and any exception is only logged.
            CommentStore.getInstance().setComments(comments);

            Bundle bundle = new Bundle();
            bundle.putString("secret_id", secretId);
            bundle.putBoolean("is_keyboard_open", isKeyBoardOpen);
            bundle.putSerializable("secret", secret);
            bundle.putSerializable("tumb_nail", secret.getThumbnail());
            if (AppHelper.checkNetworkConnected(true)) {
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.OPEN_SECRETS_COMMENTS_SCREEN, bundle, false);
            }
        } catch (Exception exception) {
            Log.e("SMACK", exception.getMessage());
        }
    }

    @Override
    public void showMessage(String message) {
        // mediaController must be set, since it is called without a null check.
        mediaController.showStatusMessage(message, false);
    }

    public final boolean hasStoriesHeader() {
        boolean hasHeader = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof StoriesHeaderVO) {
                hasHeader = true;
                break;
            }
        }
        return hasHeader;
    }

    public final void openSecretDetail(String secretId) {
        Bundle args = new Bundle();
        args.putString("secretid", secretId);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.SECRET_DETAIL_SCREEN, args, false);
    }

    @Override
    public void showTopicDetail(TopicDetailVO topicDetailsVO) {
        // Forwards the loaded topic; the host must implement TopicListener.
        topicListener.onTopicSelected(topicDetailsVO.getTopicDetail());
    }

    public final void hideSecret(String secretId, boolean isPaginated) {
        // The row to hide comes from selectedPosition2, not from secretId, which is only passed on
        // to contactSyncer. The row's id is added to the user's hidden secrets before the row is
        // removed.
        Secret secret = findSecretById(((Secret) items.get(selectedPosition2)).getId());
        if (secret != null) {
            List<String> hiddenSecrets = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
            hiddenSecrets.add(secret.getId());
            UserInfo mUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            mUser.setHiddenSecrets(hiddenSecrets);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(mUser);

            items.remove(selectedPosition2);
            // With fewer than two rows left, the list is redrawn in full; otherwise only the
            // removed row animates out.
            if(items.size()<2){
                feedAdapter.notifyDataSetChanged();
            }else{
                feedAdapter.onItemRemoved(selectedPosition2);
            }

            // More than one row means stories remain beside the profile header.
            if (items.size() > 1) {
                setEmptyState(View.GONE, isPaginated);
            } else {
                setEmptyState(View.VISIBLE, isPaginated);
            }
        }
        contactSyncer.onValueSet(secretId);
    }

    public final void setEmptyState(int state, boolean isPaginated) {
        // With isPaginated the layout is forced gone whatever state says. The block below then
        // sets the retry text's own visibility, the texts, the image and the top margin.
        emptyStateLayout.setVisibility(isPaginated ? View.GONE : state);
        retryText.setVisibility(isPaginated ? View.GONE : state);
        // The story-details screen always gets the no-story text and image, and errorShown makes
        // its retry text reload.
        if (screenName.equals("story_details")) {
            emptyTitle.setText(getResources().getString(R.string.no_story_to_show));
            emptyStateImage.setImageResource(R.drawable.ic_bad_connection);
            retryText.setText("RETRY");
            errorShown = true;
        }

        // The retry text shows only when this is not another user's profile. The content gets
        // a 300 dp top margin; at density 2.0 that is 600 px.
        if (isPaginated) {
            if (!isOtherUserProfile) {
                errorShown = true;
            } else {
                errorShown = false;
            }
            emptyTitle.setText(getResources().getString(R.string.no_post));
            retryText.setVisibility(!isOtherUserProfile ? View.VISIBLE : View.GONE);
            retryText.setText(activity.getResources().getString(R.string.share_your_first_story));
            if (AppHelper.isMobileVerified()) {
                emptyStateImage.setImageResource(R.drawable.ic_no_stories);
            } else {
                emptyStateImage.setImageResource(R.drawable.ic_bad_connection);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyStateLayout.getLayoutParams();
            params.setMargins(0, (int) AppHelper.dpToPx(300.0F, SagoonApplication.getAppContext()), 0, 0);
        }
    }

    /**
     * Sorts the redeemed contents, newest first.
     *
     * @param redeemed the list to sort in place
     */
    public final void sortRedeemed(List<RedeemedVO> redeemed) {
        // Newest first: timestamps 200 and 500 give 500 then 200.
        Collections.sort(redeemed, new Comparator<RedeemedVO>() {
            @Override
            public int compare(RedeemedVO o1, RedeemedVO o2) {
                long result = (o2.getTimestamp() - o1.getTimestamp());
                return (int) result;
            }
        });
    }

    /**
     * Only one pending action runs per call, in the order isProfileMediaDialogShown, then
     * isMediaDialogShown, then isCommentEnabled. Each flag is cleared after its action runs, and
     * refreshFeed runs only when none is set.
     */
    public void processPendingEvents() {
        if (isProfileMediaDialogShown) {
            SettingsBean settingsBean = new SettingsBean();
            EventBus.getDefault().post(settingsBean);
            isProfileMediaDialogShown = false;
        } else if (isMediaDialogShown) {
            ConfigBean configBean = new ConfigBean();
            EventBus.getDefault().post(configBean);
            isMediaDialogShown = false;
        } else if (isCommentEnabled) {
            feedAdapter.loadFeed(selectedPosition2);
            isCommentEnabled = false;
        } else {
            feedAdapter.refreshFeed();
        }
    }

    public void dismissPopupOrFinish(Activity activity) {
        // With a popup open, back only closes it; otherwise the given activity finishes.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            activity.finish();
        }
    }

    public final void loadGlobalStories(int countryId, boolean isLoading) {
        // An empty next id on a bottom pull means the last page was reached: the spinner stops and
        // no request is made.
        if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty() && pullDirection == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        OpenSecretPO mSecrets = new OpenSecretPO();
        if (openSecretInfo.getSecretId() != null && !openSecretInfo.getSecretId().isEmpty()) {
            mSecrets.setSecret_id("" + openSecretInfo.getSecretId());
        }
        mSecrets.setCountryId(countryId);
        mSecrets.setLoadMore(isLoading);
        presenter.loadMoreSecrets(mSecrets, openSecretInfo);
    }

    @Override
    public void showBase(BaseVO settings) {
        // Adds one to the user view count of the row at selectedPosition2 and redraws that row.
        Secret secret = (Secret) items.get(selectedPosition2);
        if (secret != null) {
            secret.setUserViewCount(secret.getUserViewCount() + 1);
            feedAdapter.updateItemAt(items, selectedPosition2);
        }
    }

    public final void trackStoryComposed(UpdateMediaUpload updateMediaUpload) {
        // Builds one analytics event for a finished upload. Media posts are labelled by source,
        // gallery or live capture, and by type; text posts carry their two gradient colours. The
        // event goes to two analytics sinks, and any exception is only logged.
        try {
            Secret mSecret = updateMediaUpload.getmSecret();
            MediaModel mediaModel1 = updateMediaUpload.getMediaModel();

            String mAction = "";
            HashMap<String, Object> mParams = AnalyticsTracker.defaultParams();
            mParams.put("content", mediaModel1.textMessage);
            mParams.put("created_by", mSecret.getCreatedBy());
            mParams.put("created_on", mSecret.getCreatedOn());
            mParams.put("secret_id", mSecret.getId());
            mParams.put("media_type", mediaModel1.mediaType);
            mParams.put("shared_with", mSecret.getShared_to());
            mParams.put("topic_id", mediaModel1.mTopicIds);
            mParams.put("update_on", mSecret.getCreatedOn());
            mParams.put("url", mSecret.getUrl());
            mParams.put("share_level", SagoonApplication.getInstance().getPreferenceHelper().getInt("selected_position"));

            if ((mSecret.getTopics() != null) && (mSecret.getTopics().size() > 0)) {
                mParams.put("topic_name", mSecret.getTopics().get(0).getTopic());
            }

            if (mediaModel1.postType == MediaModel.MEDIA_ONLY) {
                mParams.put("media_thumbnail", mSecret.getThumbnail());
                // Media posts need at least one SecretImg, or get(0) throws and the catch skips
                // the event.
                mParams.put("media_url", mSecret.getSecretImg().get(0).getUrl());
                if (mediaModel1.isFromGallery) {
                    if (MediaModel.MEDIA_IMAGE.equals(mediaModel1.mediaType)) {
                        mAction = "Composed - Image (From Gallery)";
                    } else {
                        mAction = "Composed - Video (From Gallery)";
                    }
                } else {
                    if (MediaModel.MEDIA_IMAGE.equals(mediaModel1.mediaType)) {
                        mAction = "Composed - Image (Live Capture)";
                    } else {
                        mAction = "Composed - Video (Live Capture)";
                    }
                }
            } else {
                mAction = "Composed - Text";
                ColorCodes colorCodes = mSecret.getColorCodes();
                mParams.put("color_codes", colorCodes.getGradientColor1() + "," + colorCodes.getGradientColor2());
            }
            mParams.put("Action", mAction);

            SagoonApplication.getInstance().getCleverTapApi().pushEvent("Story_Compose", mParams);

            AnalyticsTracker.dispatchEvent("Story_Compose", mParams);

        } catch (Exception exception) {
            Log.e("SMACK", exception.getMessage());
        }
    }

    /**
     * The city count is overwritten, while the view count is only ever raised to totalViewCount: 4
     * with a total of 10 becomes 10, and 15 stays 15. Any exception is swallowed without
     * logging.
     */
    public final void updateViewStats() {
        try {
            Secret mSecret = (Secret) items.get(selectedPosition2);
            if (mSecret != null) {
                mSecret.setCityCount(cityCount);
                if (mSecret.getUserViewCount() < totalViewCount) {
                    mSecret.setUserViewCount(totalViewCount);
                }
                feedAdapter.notifyItem(selectedPosition2);
            }
        } catch (Exception exception) {

        }
    }

    /**
     * When true, onSecretDetailResponse swaps the upload placeholder for the loaded secret instead
     * of appending it.
     */
    public boolean isSingleSecretUpdate;
    public ChatStripFragment chatFragment;
    public UiHelper uiHelper;
    /**
     * Told to stop loading before a single-secret update replaces the placeholder.
     */
    public SecretDetailListener detailListener;
    public boolean openCommentsOnLoad;
    public boolean isMediaDialogShown;
    public boolean isProfileMediaDialogShown;
    /**
     * The show_coins setting of the shown profile, which is passed to the host in
     * onViewStateChanged.
     */
    public boolean isSecretLocked;
    public YouTubePlayer externalHelper;
    public List<Object> trackingItems;
    public View trackingView;
    public int pageIndex;
    /**
     * A second name for the same list as items, so anything that uses feedItems sees every change
     * made through items.
     */
    public List<Object> feedItems = items;

    /**
     * Stores the secret as hidden for the user and posts the hide event matching the chosen menu item.
     */
    public final void hideSecret(int menuId, Secret secret, View view) {
        // A null filter becomes empty first. The id is stored before the event is posted. With
        // EventBus's default delivery, posting reaches this class's handlers at once on this
        // thread, so the emptiness check below already sees the row removed.
        if (filter == null) {
            filter = "";
        }
        List hiddenSecrets = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
        hiddenSecrets.add("" + secret.getId());
        currentUser.setHiddenSecrets(hiddenSecrets);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(currentUser);
        lastMenuAction = menuId;
        switch (menuId) {
            case R.id.hide:
                // The plain hide removes the row at selectedPosition2 through the TextViewHolder
                // handler.
                EventBus.getDefault().post(new TextViewHolder(((Secret) feedItems.get(selectedPosition2)).getId(), view));
                AppHelper.showSnackBar(this, view, getString(R.string.secret_hidden));
                break;
            case R.id.hide_from_contact: {
                // Hiding from a contact sends the creator's id, which the StringArrayViewHolder
                // handler passes to applyKeywordFilter.
                String[] contactIds = {"" + secret.getCreatedBy().getId()};
                EventBus.getDefault().post(new StringArrayViewHolder(contactIds, view));
                AppHelper.showSnackBar(this, view, getString(R.string.secret_hidden));
                break;
            }
            case R.id.hide_from_topic: {
                // Every topic of the story is hidden; the ItemsViewPair handler removes the rows
                // left without a followed topic.
                List<Topic> topics = secret.getTopics();
                String[] topicIds = new String[topics.size()];
                Iterator<Topic> iterator = topics.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    topicIds[index] = iterator.next().getId().toString();
                    index++;
                }
                EventBus.getDefault().post(new ItemsViewPair(topicIds, view));
                AppHelper.showSnackBar(this, view, getString(R.string.secret_hidden));
                break;
            }
            default:
                break;
        }
        if (feedItems.size() > 0) {
            setEmptyState(View.GONE, false);
        } else {
            setEmptyState(View.VISIBLE, false);
        }
    }

    public void scrollFeedToTop() {
        secretsList.scrollToPosition(0);
    }

    @Override
    public void onTopicClicked(Topic topic) {
        if (AppHelper.checkNetworkConnected(true)) {
            presenter.loadTopic(topic.getId());
        }
    }

    public final List<NewComment> filterVisibleComments(List<NewComment> comments) {
        List<NewComment> visibleComments = new ArrayList<>();
        UserInfo user = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        for (NewComment comment : comments) {
            if (canViewComment(comment, user)) {
                visibleComments.add(comment);
            }
        }
        return visibleComments;
    }

    public final void notifyFeedChanged() {
        EventBus.getDefault().post(new FeedRefreshEvent());
    }

    public final void removeHiddenTopics(String[] topics) {
        // Removes the given topic ids from the cached topic list and saves the rest. Ids are
        // compared as strings, so '7' removes topic 7 and unknown ids change nothing.
        List<Topic> cachedTopics =
                SagoonApplication.getInstance().getPreferenceHelper().getTopics();
        List<String> excludedTopics = new ArrayList<>();

        for (String hiddenTopic : topics) {
            excludedTopics.add(hiddenTopic);
        }

        List<Topic> removedTopics = new ArrayList<>();

        for (Topic topic : cachedTopics) {
            if (excludedTopics.contains(topic.getId() + "")) {
                removedTopics.add(topic);
            }
        }

        cachedTopics.removeAll(removedTopics);

        SagoonApplication.getInstance().getPreferenceHelper()
                .clearTopics();

        SagoonApplication.getInstance().getPreferenceHelper()
                .saveTopics(
                        cachedTopics);
    }

    @Override
    public void showCachedSecrets(OpenSecretVO secret, String filter) {
        // Builds the profile header from the response's user and inserts it at index 0 on each
        // call. On the own-profile screen the tagline and coin switch are also saved into the
        // stored user.
        if (secret.getUser() != null) {
            currentUser = secret.getUser();
            profileInfo = new MyProfileInfoVO(currentUser, secret.getSecretInfo());

            isSecretLocked = secret.getSecretInfo().isShow_coins();

            if (callback != null) {
                callback.onViewStateChanged(currentUser.isBlocked(), isSecretLocked);
            }

            if (secret.getProfileCoin() != null) {
                ProfileCoin profileCoin = secret.getProfileCoin();
                SagoonApplication.getInstance().getPreferenceHelper()
                        .saveProfileCoin(
                                profileCoin);
            }

            if (isMapReady)
                profileInfo.setProfileSecretApiCall(true);
            feedItems.add(0, profileInfo);
            feedAdapter.updateProfile(feedItems, FeedController.this.filter);
        }

        if (secret.getUser() != null && "my_profile".equals(screenName)) {
            currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            String tagLine = secret.getUser().getTagline();
            boolean isL_enabled = secret.getSecretInfo().isShow_coins();
            currentUser.setTagline(tagLine);
            currentUser.setSwitchStateValue(isL_enabled);
            SagoonApplication.getInstance().getPreferenceHelper()
                    .saveUserInfo(currentUser);
        }

        // Another user's profile (its screen) names that user in the toolbar.
        if (!"my_profile".equals(screenName)) ((ProfileActivity) activity).setupUserToolbar(currentUser,
                secret.getUser().isAllowBlockUnblock());
    }

    public final List<Secret> filterVisibleSecrets(List<Secret> secrets) {
        // Also replaces each visible secret's comments with the visible ones and sets its count to
        // match, so the returned secrets are edited in place.
        List<Secret> visibleSecrets = new ArrayList<>();
        for (Secret secret : secrets) {
            if (canViewSecret(secret, currentUser)) {
                List<NewComment> visibleComments = filterVisibleComments(secret.getComments());
                secret.setComments(visibleComments);
                secret.setCommentCount(visibleComments.size());
                visibleSecrets.add(secret);
            }
        }
        if (visibleSecrets.size() > secrets.size()) {
            loadFeedSecrets(false, true);
        }
        return visibleSecrets;
    }

    public final void showProfileMedia(MyProfileInfoVO profile, int screenWidth, boolean isOtherUser) {
        // Opens the profile image dialog and sets the flag that makes processPendingEvents post a
        // SettingsBean next.
        UserInfo user = profile.getUser();
        SecretsMediaProfileViewDialogFragment.newInstance(activity, user.getRank().getType(), user.getProfileImage(), screenWidth, isOtherUser,
                user.getUserId(), user.getFullName()).show(getActivity().getFragmentManager(), "Dialog");
        isProfileMediaDialogShown = true;
    }

    /**
     * Saves followed and unfollowed languages, updates the cached language list and
     * reloads the feed for the followed languages.
     */
    public final void saveLanguages(List<Language> languages) {
        try {

            String followedLanguage;
            Set<String> followLanguages = new HashSet<>();
            Set<String> unfollowLanguage = new HashSet<>();

            List<String> followedLanguages = new ArrayList<>();

            // Followed labels are joined in list order, so 'en' and 'hi' give 'en,hi'. The sets
            // sent to the server keep no order.
            for (Language language : languages) {
                if (language.isFollowing()) {
                    followedLanguages.add(language.getLanguage());
                    followLanguages.add(language.getLanguage());
                } else {
                    unfollowLanguage.add(language.getLanguage());
                }
            }
            followedLanguage = "";

            if (followedLanguages.size() > 0) {

                StringBuilder str = new StringBuilder();

                for (String string : followedLanguages) {
                    str.append(string).append(",");
                }

                str.deleteCharAt(str.length() - 1);

                followedLanguage = str.toString();

                AnalyticsTracker.trackNewsLanguageAction("Language_selected",
                        "Dashboard Screen",
                        followedLanguage);
            }

            ManageLanguagePO manageLanguagePO = new ManageLanguagePO();
            manageLanguagePO.setFollow_language(followLanguages.toArray());
            manageLanguagePO.setUnfollow_language(unfollowLanguage.toArray());

            // The answer is ignored. The feed reloads through presenter.selectLanguage with the
            // joined list, and any exception is swallowed.
            ApiClients.mainRepositoryFactory().manageLanguageSelection(new ApiCallback() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFailure(Object error) {

                }
            }, manageLanguagePO);

            SagoonApplication.getInstance().getPreferenceHelper()
                    .clearLanguages();
            SagoonApplication.getInstance().getPreferenceHelper()
                    .saveLanguageList(
                            languages);

            LanguageSelectOptionPO languageSelectOptionPO = new LanguageSelectOptionPO();
            languageSelectOptionPO.setLanguage(followedLanguage);

            lastFeedCursor = followedLanguage;

            presenter.selectLanguage(languageSelectOptionPO);
        } catch (Exception e) {

        }
    }

    public final List<City> buildCities(CountryVO selectedCountry,
                                        ViewedCountry country, List<Object> countries) {
        List<City> cities = new ArrayList<>();

        // Each city's views are added to the country's running count, so the caller must pass a
        // fresh ViewedCountry. Cities A with 5 and B with 12 make the country 17 and return B then
        // A. The sorted cities are also appended to countries, after the country itself.
        for (Map.Entry<String, Integer> entry : new ArrayList<>(
                selectedCountry.getCities()
                        .entrySet())) {
            City city = new City();
            city.setName(entry.getKey());
            city.setViewCount(entry.getValue());
            country.setViewCount(country.getViewCount() + entry.getValue());

            cities.add(city);
        }

        sortCities(cities);

        for (City city : cities) {
            countries.add(city);
        }

        return cities;
    }

    public void openChatFromPush(FCMPushModel model) {
        // The model is stored even when no chat strip exists yet, so loadFeed can pass it on
        // later.
        fcmPushModel = model;
        ChatStripFragment fragment = contentFragment;
        if (fragment != null) {
            fragment.openRoomFromNotification(model.getRoom());
        }
    }

    private void applyTracking(SecretTrackingVO tracking) {
        // buildViewedCountries replaces trackingItems before locationHelper receives it, so both
        // lists match. A second later, updateTrackingMap copies the counts onto the row.
        viewedCities = tracking.getTracking().getViewedCities();
        countryAdapter.setCountries(buildViewedCountries(tracking.getTracking().getViewedCountries()));
        locationHelper.setItems(trackingItems);
        trackingView.invalidate();
        trackingView.requestLayout();
        new Handler().postDelayed(() -> updateTrackingMap(), 1000L);
    }

    // Only counts above one are passed through the number formatter
    public final String formatCountryCount(int count) {
        // Exactly 1 uses the singular string; 0 and larger counts go through NumberFormatter with
        // the plural string.
        return count == 1 ? count + activity.getResources().getString(R.string.country)
                : NumberFormatter.formatCount(count) + activity.getResources().getString(R.string.countries);
    }

    public final void showMedia(ArrayList<MediaModel> mediaList, int position, String secretId, String userName) {
        // Marks the media dialog as shown, so processPendingEvents posts a ConfigBean next.
        SecretsMediaViewDialogFragment.newInstance(mediaList, position, secretId, userName).show(getActivity().getFragmentManager(), "Dialog");
        isMediaDialogShown = true;
    }

    public final void decrementPosts() {
        // Index 0 must hold the profile header; its post count drops by one.
        MyProfileInfoVO profile = (MyProfileInfoVO) feedItems.get(0);
        SecretInfo secretInfo = profile.getSecretInfo();
        secretInfo.setPosts(profile.getSecretInfo().getPosts() - 1);
        profile.setSecretInfo(secretInfo);
        feedItems.set(0, profile);

        feedAdapter.updateItemAt(feedItems, 0);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A style that fails to load only logs a warning, and the map keeps working without it.
        map = googleMap;
        if (!googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(activity, R.raw.style_json))) {
            LogUtils.warn("Fail map");
        }

        map.setInfoWindowAdapter(new MapInfoAdapter());
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(true);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(true);
        map.getUiSettings().setScrollGesturesEnabled(true);

        // Clicking the map clears every marker and info window, then redraws the markers without
        // moving the camera.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                map.clear();
                addViewedCountryMarkers(false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        SecretFeedAdapter adapter = feedAdapter;
        // Hides any showcase the adapter is showing.
        if (adapter != null) {
            adapter.dismissShowcase();
        }
    }

    /**
     * Shows the language selection dialog while no language is followed, otherwise opens the top news headlines.
     */
    public final void showLanguageDialog() {
        try {

            // A null language list, or one with a followed language, goes straight to the
            // headlines screen. topNews must be set then; otherwise the exception is swallowed and
            // nothing opens.
            List<Language> languages = SagoonApplication.getInstance().getPreferenceHelper().getLanguages();

            if (languages == null || hasFollowedLanguage(languages)) {
                topNews.setCountryId(countryId);
                Bundle bundle = new Bundle();
                bundle.putString("Entry", "NEWS_HEADLINES");
                bundle.putSerializable("TOPNEWSHEADLINESVO", topNews);
                ScreenNavigator.getInstance()
                        .openScreenWithData(ScreenType.TOP_NEWS_HEADLINES, bundle,
                                false);
            } else {
                sortLanguages(languages);

                AnalyticsTracker.trackNewsLanguageAction(
                        "Language_selector_opened", "Dashboard Screen",
                        joinFollowedLanguages(languages));

                List<String> selectedLanguages = new ArrayList<>();
                List<Language> unselectedLanguages = new ArrayList<>();
                languageDialog = new Dialog(getActivity());

                View dialogView;
                dialogView = getActivity().getLayoutInflater().inflate(
                        R.layout.language_selection_dialog, null);

                languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(
                                Color.TRANSPARENT));
                languageDialog.setContentView(dialogView);
                languageDialog.setCancelable(true);

                LinearLayout parentView = dialogView.findViewById(R.id.ll_parent_language);

                Button doneButton = dialogView.findViewById(R.id.done_button);
                Button greyDoneButton = dialogView.findViewById(R.id.grey_done_disabled_button);
                Button cancelButton = dialogView.findViewById(R.id.cancel_button);

                if (languages != null) {
                    // Every language is reset to not followed, so the dialog starts with no box
                    // checked and Done stays grey until one is checked.
                    for (Language language : languages) {

                        language.setFollowing(false);

                        MaterialCheckBox checkBox = new MaterialCheckBox(activity);
                        checkBox.setText(language.getLanguage_label());

                        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (isChecked) {
                                language.setFollowing(true);
                                greyDoneButton.setVisibility(View.GONE);
                                doneButton.setVisibility(View.VISIBLE);
                            } else {
                                language.setFollowing(false);

                                boolean isAnyChecked = false;

                                // Unchecking looks for any other checked language before greying
                                // Done again.
                                for (Language lang : languages) {
                                    if (lang.isFollowing()) {
                                        isAnyChecked = true;
                                        break;
                                    }
                                }

                                if (isAnyChecked) {
                                    greyDoneButton.setVisibility(View.GONE);
                                    doneButton.setVisibility(View.VISIBLE);
                                } else {
                                    greyDoneButton.setVisibility(View.VISIBLE);
                                    doneButton.setVisibility(View.GONE);
                                }
                            }
                        });

                        parentView.addView(checkBox);
                    }
                }

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        languageDialog.dismiss();
                        AnalyticsTracker.trackNewsLanguageAction(
                                "Language_selector_closed", "Dashboard Screen",
                                joinFollowedLanguages(languages));
                    }
                });

                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order: flags and back navigation come before saveLanguages, and the
                        // dialog is dismissed last.
                        firstLoad = true;
                        headlinesHandled = false;
                        callback.onBackPressed();

                        saveLanguages(languages);

                        languageDialog.dismiss();
                    }
                });

                languageDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public final BitmapDescriptor createMarkerIcon(int drawableRes, int color) {
        // Draws the drawable into a bitmap at its intrinsic size, tinted with color. The drawable
        // resource must exist and have an intrinsic size.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableRes, null);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        DrawableCompat.setTint(drawable, color);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    // Position of the first secret; the last item when there is none, 0 for an empty feed
    public final int findFirstSecretPosition() {
        // For [Banner, News, Secret] the result is 2. For [Banner, News] it is 1, the last index,
        // and for an empty list it is 0.
        boolean found = false;
        int position = 0;
        while (position < feedItems.size()) {
            if (feedItems.get(position) instanceof Secret) {
                found = true;
                break;
            }
            position++;
        }
        if (!found) {
            position = 0;
        }
        return !found && feedItems.size() > 0 ? feedItems.size() - 1 : position;
    }

    public final void showNoContactsSheet() {
        // Bottom sheet shown after a contact import; its access button only dismisses it.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_no_contacts_to_show_home_screen, null);
        Button accessButton = view.findViewById(R.id.access_my_contacts);
        Dialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                behavior.setHideable(true);
                behavior.setState(3);
            }
        });
        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void loadTopic(int topicId) {
        if (AppHelper.checkNetworkConnected(true)) {
            presenter.loadTopic(topicId);
        }
    }

    /**
     * Answer to loadSecretById. An empty errors field with success status either swaps the upload
     * placeholder, when isSingleSecretUpdate is set, or appends the secrets. A comment push then
     * opens the comments screen for index 0; otherwise index 0's view count is refreshed.
     */
    @Override
    public void onSecretDetailResponse(OpenSecretVO response) {
        View loading = loadingView;
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        Log.e("SMACK", "onSecretDetailResponse");
        if (TextUtils.isEmpty(response.getErrors())) {
            if (response.getStatus() == ResultCode.SUCCESS.getValue()) {
                if (isSingleSecretUpdate) {
                    detailListener.setLoading(false, null);
                    replaceMediaWithSecret((Secret) response.getSecrets().get(0));
                } else {
                    // Only the in-place comment filtering done by this call takes effect; the next
                    // line appends every secret of the response.
                    filterVisibleSecrets(response.getSecrets());
                    feedItems.addAll(response.getSecrets());
                }
                recordStoryViews(response.getSecrets());
                feedAdapter.updateProfile(feedItems, filter);
                if (feedItems.size() > 0) {
                    setEmptyState(View.GONE, false);
                } else {
                    setEmptyState(View.VISIBLE, false);
                }
                if (openCommentsOnLoad) {
                    openCommentsOnLoad = false;
                    Secret secret = (Secret) feedItems.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("secret", secret);
                    bundle.putString("secret_id", secret.getId());
                    bundle.putBoolean("is_keyboard_open", false);
                    if (AppHelper.checkNetworkConnected(true)) {
                        ScreenNavigator.getInstance()
                                .openScreenWithData(ScreenType.OPEN_SECRETS_COMMENTS_SCREEN, bundle, false);
                    }
                } else {
                    trackNewsViewed((Secret) feedItems.get(0));
                }
            } else {
                showMessage(response.getMessage());
            }
        } else {
            setEmptyState(View.VISIBLE, false);
            AppHelper.showErrorToast(response.getErrors());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("setUserVisibleHint" + filter + " isvisible=" + isVisibleToUser);
        if (isVisibleToUser && !isPaused) {
            String currentFilter = filter;
            if (currentFilter != null && !currentFilter.equals(defaultFilter)) {
                loadFeedSecrets(false, true);
            }
        }
    }

    public ProfileListener presenter2;
    public TopicListener listener3;

    public final void loadMyProfileStories(boolean isBottomLoad) {
        // Own-profile paging. A bottom pull at the end of the cursor stops; the user's own id is
        // sent as the profile id. The network request goes out only for non-bottom loads, while
        // the cached request is always sent.
        if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty() && pullDirection == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        OpenSecretPO po = new OpenSecretPO();

        if (openSecretInfo.getSecretId() != null && !openSecretInfo.getSecretId().isEmpty()) {
            po.setSecret_id("" + openSecretInfo.getSecretId());
        }
        po.setTopic_id(null);
        po.setLoadMore(isBottomLoad);
        po.setProfile_id(currentUser.getUserId() + "");
        if (!isBottomLoad) {
            presenter.loadSecretFeed(po);
        }

        presenter.loadCachedSecretFeed(po);
    }

    public final void loadOthersStories(boolean isBottomLoad, boolean fromProfile) {
        // Other-profile paging, which does nothing offline. loadSecretList goes out only for a
        // first or top load with a profile id, and loadSecretsByUser only when fromProfile is
        // true; with false, the empty state is only hidden.
        if (!AppHelper.checkNetworkConnected(true)) return;

        if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty() && pullDirection == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        OpenSecretPO po = new OpenSecretPO();

        if (openSecretInfo.getSecretId() != null && !openSecretInfo.getSecretId().isEmpty()) {
            po.setSecret_id("" + openSecretInfo.getSecretId());
        }

        po.setTopic_id(null);
        po.setProfile_id(profileId);
        po.setLoadMore(isBottomLoad);

        if (profileId != null  && !isBottomLoad) {
            presenter.loadSecretList(po);
        }

        po.setMyCircle(myCircle);

        if (fromProfile) {
            presenter.loadSecretsByUser(po);
        } else setEmptyState(View.GONE, false);
    }

    /**
     * Filters and sorts the headlines, then acts only when some are left. After a language change
     * (firstLoad), the news card is replaced; unless headlinesHandled is set, the headlines screen
     * opens or a no-news message shows, and then onClosed runs. Otherwise the country code is
     * saved and the card is added.
     */
    @Override
    public void showHeadlines(TopNewsHeadlinesVO topNewsHeadlinesVO) {
        if (topNewsHeadlinesVO != null && topNewsHeadlinesVO.getStatus() == ResultCode.SUCCESS.getValue()) {
            applyTopHeadlines(topNewsHeadlinesVO);
            if (this.topNews != null && this.topNews.getHeadlines().size() > 0) {
                try {
                    if (items != null && !items.isEmpty()) {
                        if (firstLoad) {
                            firstLoad = false;
                            NewsPrefs.setNewsShowPosition(0);
                            // Putting the card back at the same index makes the adapter rebind it
                            // with the new headlines; the news position restarts at 0.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i) instanceof TopNewsHeadlinesVO) {
                                    items.remove(i);
                                    items.add(i, topNews);
                                    feedAdapter.updateItemAt(items, i);
                                }
                            }

                            if (!headlinesHandled) {
                                if (isFirstVisible) {
                                    AppHelper.showSnackbarIfNotEmpty(getString(R.string.language_updated));
                                    AnalyticsTracker.trackNewsFilteredAction("News_headline_loaded", "Dashboard Screen", topNews.getHeadlines().size(), lastFeedCursor);
                                    topNewsHeadlinesVO.setCountryId(countryId);

                                    Bundle data = new Bundle();
                                    data.putString("Entry", "NEWS_HEADLINES");
                                    data.putSerializable("TOPNEWSHEADLINESVO", this.topNews);
                                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOP_NEWS_HEADLINES, data, false);
                                } else {
                                    isFirstVisible = true;
                                    AppHelper.showSnackbarIfNotEmpty(getString(R.string.no_news));
                                    AnalyticsTracker.trackNewsFilteredAction("News_headline_loaded", "Dashboard Screen", 0, lastFeedCursor);
                                }

                                callback.onClosed();
                            }
                        } else {
                            saveCountryCode(topNews.getTime_slot());
                            addTopNewsCard();
                            feedAdapter.updateItemAt(items, 0);
                        }
                    }
                } catch (Exception exception) {
                }
            }
        }
    }

    @Override
    public void showCount(int count) {
        // Only ENJOYING and NOT_ENJOYING open a dialog; other values do nothing.
        if (count == FeedbackAnswer.ENJOYING.getValue()) {
            showAppRatingDialog();
        }
        if (count == FeedbackAnswer.NOT_ENJOYING.getValue()) {
            showFeedbackDialog();
        }
    }

    public final void loadFeedSecrets(boolean isBottomLoad, boolean isFreshLoad) {
        hasLoadedFeed = true;

        // The cursor kept in DashboardActivity's static fields overrides this instance's when it
        // is not empty, so dashboard instances continue from the same page.
        if (!DashboardActivity.feedNext.isEmpty()){
            openSecretInfo.setNext(DashboardActivity.feedNext);
        }

        if (!DashboardActivity.feedSrc.isEmpty()){
            openSecretInfo.setSrc(DashboardActivity.feedSrc);
        }

        // A source of 'EOF' ends bottom loads: the spinner stops and nothing is sent.
        if (openSecretInfo.getSrc().equals("EOF") && pullDirection == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        OpenSecretPO po = new OpenSecretPO();
        // The 'All' filter sends the user's followed topic ids joined with commas, such as '3,7';
        // any other filter is sent as a single topic id.
        if (filter != null && filter.equals(defaultFilter)) {
            po.setTopic_id(String.join(",", currentUser.getTopics()));
        } else po.setTopic_id(filter);
        if (!openSecretInfo.getNext().equals("")) {
            po.setNext("" + openSecretInfo.getNext());
        }

        // Fresh loads leave out the fetch and pull dates.
        if(!isFreshLoad) {
            po.setSecret_fetched_date(openSecretInfo.getSecretFetchedDate());
            po.setSecret_pulled_date(openSecretInfo.getSecret_pulled_date());
        }

        if (insertAtTop) po.setLatest("1");
        po.setLoadMore(isBottomLoad);
        if (AppHelper.checkNetworkConnected(true)) {
            presenter.loadSecretsPage(po, openSecretInfo);
        } else {
            // Offline no page comes back to end the refresh, so it ends here; a later pull can
            // start another.
            swipeRefresh.setRefreshing(false);
        }
    }

    public final void openSecretVideo(Secret content) {
        // Opens the trending player for the first media only, and only when it is not an image and
        // has a media id; otherwise nothing happens.
        List<Media> mediaList = new ArrayList<>();
        if (content.getSecretImg() != null && content.getSecretImg().size() > 0) {
            SecretImg secretImg = content.getSecretImg().get(0);
            if (secretImg != null) {
                if (!secretImg.getType().contains("image") && secretImg.getMedia_id() != null && !secretImg.getMedia_id().isEmpty()) {
                    Media media = new Media();
                    media.setSecret_id(String.valueOf(content.getId()));
                    media.setSecret(content);
                    media.setThumbnail(content.getThumbnail());
                    media.setVideo(secretImg.getUrl());
                    media.setMedia_id(secretImg.getMedia_id());
                    mediaList.add(media);

                    TrendingVideosVO media2 = new TrendingVideosVO();
                    media2.setMedia(mediaList);
                    media2.setSelectedPosition(0);
                    media2.setCountryId(countryId);

                    Bundle data = new Bundle();
                    data.putString("Entry", "VIDEO");
                    data.putSerializable("TRENDINGVIDEOSVO", media2);
                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.TRENDING_VIDEOS, data, false);
                }
            }
        }
    }

    @Override
    public void showTagline(TaglineVO taglines) {
        // The argument is not used; only the first adapter position is refreshed.
        // The header reads the tagline from the stored user info, so the saved one is stored first.
        currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        currentUser.setTagline(sharedLabel);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(currentUser);
        feedAdapter.notifyItem(0);
    }

    public final String getReportReason(int checkedId) {
        // Maps the checked radio id to reason text. The repetitive option returns the
        // R.string.racism text, and any unmatched id, including other, returns the other text.
        switch (checkedId) {
            case R.id.hateful: {
                return getString(R.string.hateful);
            }
            case R.id.sexual: {
                return getString(R.string.sexual);
            }
            case R.id.spam: {
                return getString(R.string.spam);
            }
            case R.id.repetitive: {
                return getString(R.string.racism);
            }
        }

        return getString(R.string.other);
    }

    /**
     * trackingItems is replaced with a new list on each call. Each country is added before buildCities
     * runs for it, so country entries precede their cities. Only the returned list is sorted.
     */
    public final List<ViewedCountry> buildViewedCountries(Map<String, CountryVO> countries) {
        List<ViewedCountry> countryList = new ArrayList<>();
        trackingItems= new ArrayList<>();
        // Iterates a copy of the entries in the map's own order; sortCountries then orders the
        // result by views.
        for (Map.Entry<String, CountryVO> stringCountryVOEntry : new ArrayList<>(countries.entrySet())) {
            ViewedCountry country = new ViewedCountry();
            country.setName(((CountryVO) ((Map.Entry) stringCountryVOEntry).getValue()).getCountryName());
            country.setFlag(((CountryVO) ((Map.Entry) stringCountryVOEntry).getValue()).getFlag());
            country.setIso(((CountryVO) ((Map.Entry) stringCountryVOEntry).getValue()).getCountryIso());
            trackingItems.add(country);
            List<City> cityList = buildCities(((CountryVO) ((Map.Entry) stringCountryVOEntry).getValue()), country, trackingItems);
            country.setCities(cityList);
            countryList.add(country);
        }
        sortCountries(countryList);
        return countryList;
    }

    @Override
    public void showTracking(SecretTrackingVO result) {
        // A null result or zero total views ends here with a message, and the tracking sheet is
        // dismissed.
        if (result == null || result.getTracking().getTotalViewCount() == 0) {
            AppHelper.showSnackbarIfNotEmpty("There is no view history of this secret");
            if (trackingSheet != null) trackingSheet.dismiss();
            return;
        }

        // A check result asks for the story's scratch cards through shareSecretMetrics and shows
        // the inner loader, which showRedeemItem hides. A result without a story id sends nothing.
        if (result.isCheck()) {
            ShareSecretPO po = new ShareSecretPO();
            if (result.getStoryId() != null && !result.getStoryId().isEmpty()) {
                po.setSecret_id(result.getStoryId());
                presenter.shareSecretMetrics(po);
                loadingLayout.setVisibility(View.VISIBLE);
                AnalyticsTracker.trackStoryIdAction("ViewScratchCard", "ScratchAblePopupAppear", result.getStoryId());
            }
        } else {
            countryViewsLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }

        // In every path that reaches here, the country views layout ends up visible and the
        // loading bar hidden.
        fillTrackingSheet(result);
        countryViewsLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the stored user so blocks, hidden ids and settings changed on other screens
        // apply to the next filtering.
        currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        LogUtils.debug("OnResume" + filter);

    }

    public Secret findSecretById(String storyId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Secret && ((Secret)items.get(i)).getId().equals(storyId)) {
//          Note down the position of selected secret
                selectedPosition2 = i;
                return (Secret)items.get(i);
            }
        }

        return null;
    }

    /**
     * Posts a comment on the given secret. The bar is reset and a local copy with addedOn 0 shows
     * at once. When the server answers, the copy is removed, and on success a PositionedComment
     * event adds the server's comment to the row.
     */
    public final void postComment(String commentText, Secret repo, boolean isAnonymous) {
        AppHelper.hideKeyboard(getActivity(), commentInput);
        commentLayout.setVisibility(View.GONE);
        commentInput.setText("");
        eyeIcon.setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
        commentHint.setVisibility(View.GONE);

        NewCommentPO po = new NewCommentPO();
        UserInfo currUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        TaggedUserInfo userInfo = new TaggedUserInfo();
        try {
            po.setComment(commentText);
            po.setHideIdentity(isAnonymous);
            po.setThumbnail(repo.getThumbnail());
            // An anonymous comment carries a placeholder identity with id 0, full name 'Unknown'
            // and short name 'U' instead of the user's details.
            if (!isAnonymous) {
                userInfo.setDefualtImage(currUserInfo.getDefaultImage());
                userInfo.setFullName(currUserInfo.getFullName());
                userInfo.setId(currUserInfo.getUserId());
                userInfo.setProfileImage(currUserInfo.getProfileImage());
                userInfo.setShortName(currUserInfo.getShortName());
            } else {
                userInfo.setDefualtImage(1);
                userInfo.setFullName("Unknown");
                userInfo.setId(0);
                userInfo.setProfileImage("https://media.example/common/alphabets/unknown.png");
                userInfo.setShortName("U");
            }
        } catch (Exception e) {
            po.setComment(commentText);
            ErrorReporter.report(e);
        }
        po.setSecretId(repo.getId());
        // Tags come from the shared tagUsers list, in pick order.
        po.setTagUser(tagUsers);
        po.setUserInfo(userInfo);

        Gson serializer = new Gson();
        String jsonData = serializer.toJson(po);

        Log.d("Edit", jsonData);
        NewComment newComment = new NewComment();
        newComment.setContent(commentText);
        newComment.setTagUser(tagUsers);
        newComment.setUserInfo(userInfo);
        newComment.setCanDelete(false);
        newComment.setCanEdit(false);
        newComment.setAddedOn(0L);

        repo.getComments().add(newComment);
        repo.setCommentCount(repo.getComments().size());
        feedAdapter.notifyDataSetChanged();

        ApiRequests requests = ApiClients.commentRepository();

        CommentPresenter commentPresenter = new CommentPresenter(requests, new CommentView() {
            @Override
            public void onAttach2() {

            }

            @Override
            public void onDetach() {

            }

            @Override
            public void onCommentPosted(NewCommentsVO result, String error) {
                // The local copy is removed on every answer, so the row does not show it next to
                // the server's copy; a null result leaves the row without any new comment.
                repo.getComments().remove(newComment);
                repo.setCommentCount(repo.getComments().size());
                feedAdapter.notifyDataSetChanged();
                if (result != null) {
                    AppHelper.hideKeyboard(FeedController.this.getActivity(), commentInput);
                    if (result.getStatus() == ResultCode.SUCCESS.getValue()) {
                        NewComment comment = result.getComments();
                        AnalyticsTracker.trackStoryComment("Comment", repo.getId() + "", comment.getContent(), comment.getCommentId(), comment.getTagUser());
                        // The event reaches this fragment's own PositionedComment handler and any
                        // other subscriber.
                        EventBus.getDefault().post(new PositionedComment(result.getComments(), repo.getId(), OpenSecretCommentActivity.COMING_FROM_TYPE_3));
                        commentLayout.setVisibility(View.GONE);
                        commentInput.setText("");
                        eyeIcon.setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
                        commentHint.setVisibility(View.GONE);
                    } else {
                        AppHelper.showSnackbarIfNotEmpty(result.getMessage());
                    }
                }
            }

            @Override
            public void onCommentResult(CommentResultVO response) {

            }
        });

        commentPresenter.postNewComment(po);
    }

    @Override
    public void onBack() {
        if (listener != null) {
            listener.onUploadDone(null);
        }

        postRefreshEvent();
    }

    @Override
    public void setLoading(boolean isLoading) {
        mediaController.setBusy(isLoading);
    }

    public final void loadSecretById(String secretId, boolean isBottomLoad) {
        // Without hasMoreItems, pull-to-refresh is stopped and disabled before the single-story
        // load.
        if (!hasMoreItems) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
        }

        OpenSecretPO po = new OpenSecretPO();
        po.setSecret_id("" + secretId);
        po.setTopic_id(null);
        po.setLoadMore(isBottomLoad);
        // A fresh presenter is created for each load.
        presenter = new SecretPresenter(this);
        presenter.loadSecretDetails(po);
    }

    public final void zoomMapToCountries() {
        // With one viewed country and at least one city marker, the camera zooms to level 10 on
        // the first city. Otherwise it fits every marker into a box the screen's width by half its
        // height, padded by 10 percent of the width, for example 108 px on a 1080 px wide screen.
        if (map != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<ViewedCountry> countries = buildViewedCountries(tracking.getTracking().getViewedCountries());
            LatLng singleLocation = null;
            for (ViewedCountry viewedCountry : countries) {
                if (viewedCountry != null) {
                    if (viewedCountry.getMarker() != null)
                        builder.include(viewedCountry.getMarker().getPosition());

                    if (viewedCountry.getCities() == null) {
                        continue;
                    }

                    for (City city : viewedCountry.getCities()) {
                        if (city.getMarker() != null) {
                            builder.include(city.getMarker().getPosition());
                            if (singleLocation == null) singleLocation = city.getMarker().getPosition();
                        }
                    }
                }
            }

            if (tracking.getTracking().getCountryCount() == 1 && singleLocation != null) {
                CameraUpdateFactory.zoomTo(3f);
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(singleLocation, 10f);
                map.animateCamera(update);
            } else {
                // LatLngBounds.Builder.build throws IllegalStateException when no position was
                // included.
                LatLngBounds bounds = builder.build();

                int margin = (int) (getResources().getDisplayMetrics().widthPixels * 0.1);
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels / 2;
                CameraUpdate updateFactory = CameraUpdateFactory.newLatLngBounds(bounds, width, height, margin);
                map.animateCamera(updateFactory);
            }
        }
    }

    /**
     * Applies the reactions fetched for the row at the response's pos. The total is the sum of the
     * six counts, so 3, 0, 1, 0, 2 and 0 give 6. If the row at pos now holds another story, the
     * answer is dropped and its id is removed from imageUrls, so it is requested again when it
     * scrolls into view.
     */
    @Override
    public void showReactionStories(ReactionStoriesVO reactionStoriesVO) {
        System.out.println("Reaction " +reactionStoriesVO.toString());
        Secret content = (Secret) items.get(reactionStoriesVO.getPos());
        if (reactionStoriesVO.getSecretId().equals("" + content.getId())) {
            content.setReaction(reactionStoriesVO.getReaction());
            content.setTotalReaction(reactionStoriesVO.getReaction().getReactionOneCount() + reactionStoriesVO.getReaction().getReactionTwoCount()
                    + reactionStoriesVO.getReaction().getReactionThreeCount() + reactionStoriesVO.getReaction().getReactionFourCount()
                    + reactionStoriesVO.getReaction().getReactionFiveCount() + reactionStoriesVO.getReaction().getReactionSixCount());
            content.setMyReaction(reactionStoriesVO.getMyReaction());
            feedAdapter.notifyItemChanged(reactionStoriesVO.getPos());
        } else {
            imageUrls.remove(reactionStoriesVO.getSecretId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final String joinFollowedLanguages(List< Language > languages) {
        // Joins followed language codes with commas: en and ta followed and hi not followed give
        // 'en,ta'. No followed language, or an empty or null list, gives ''.
        try {
            if (languages != null && languages.size() > 0) {
                StringBuilder strLanguages = new StringBuilder();
                for (Language Lng : languages) {
                    if (Lng.isFollowing()) {
                        strLanguages.append(Lng.getLanguage()).append(",");
                    }
                }
                if (strLanguages.length() > 0) strLanguages.deleteCharAt(strLanguages.length() - 1);
                return strLanguages.toString();
            }
        } catch (Exception exception) {
        }

        return "";
    }

    public final void loadCategoryStories(int userId) {
        // Removes a blocked user's stories from the feed and that user's videos from the trending
        // card. Exceptions are swallowed.
        try {
            List<Object> list = new ArrayList<>();
//        Remove this user's stories from the feed
            for (Object item : items) {
                if (item instanceof Secret) {
                    Secret secret = (Secret) item;
                    if (userId == secret.getCreatedBy().getId()) {
                        list.add(secret);
                    }
                }
            }
            items.removeAll(list);
            feedAdapter.notifyDataSetChanged();

//        Remove this user's videos from the trending videos card
            if (trendingVideos != null) {
                List<Media> mediaList = new ArrayList<>();
                List<Media> list2 = trendingVideos.getMedia();
                for (Media media : list2) {
                    if (media.getSecret().getCreatedBy().getId() != userId) {
                        mediaList.add(media);
                    }
                }
                trendingVideos.getMedia().clear();
                trendingVideos.setMedia(mediaList);

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof TrendingVideosVO) {
//                    Remove and add same item to load new data
                        items.remove(i);
                        items.add(i, trendingVideos);
                        feedAdapter.updateItemAt(items, i);
                    }
                }
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void showCallbackResult(BaseVO result) {
        // Removes the row at selectedPosition2 through hideSecret, passing on the server message;
        // on the own profile the header's post count also drops by one.
        isMyProfile = screenName.equals("my_profile");
        hideSecret(result.getMessage(), isMyProfile);
        if (isMyProfile) decrementPosts();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    public FrameLayout chatContainer;
    public RecyclerView listRecycler;
    public LinearLayout infoLayout;
    public boolean isStoryDetails;

    public final void shareSecret(int index, Secret secret) {
        // Fetches the story's share count and redraws the row at index. Nothing is sent offline,
        // and failures are ignored.
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        ShareSecretPO shareSecretPO = new ShareSecretPO();
        shareSecretPO.setSecret_id(secret.getId());
        ApiClients.mainRepositoryFactory().loadShareCount(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {

                if (response instanceof SecretShareCountVO) {
                    Secret feed = secret;
                    feed.setSharedCount(((SecretShareCountVO) response).getShared_count());
                    feedAdapter.notifyItemChanged(index);
                }
            }

            @Override
            public void onFailure(Object error) {

            }
        }, shareSecretPO);

    }

    public final void removeSecretItem(Secret secret, int position) {
        // Removes by object but animates the given position, so the position must be where the
        // secret was.
        items.remove(secret);
        feedAdapter.onItemRemoved(position);
    }

    @Override
    public void showHideResult(HideSecretVO hideSecretVO) {
        // Only a successful topic hide changes the cached topics.
        if (hideSecretVO != null && hideSecretVO.getErrors() == null) {
            if (lastMenuAction == R.id.hide_from_topic) {
                removeHiddenTopics(hideSecretVO.getTopic_id());
            }
        }
    }

    /**
     * Reads the arguments, builds the presenters and views, then starts the loader for the screen.
     * setupFeedViews must run before the loaders, which use the refresh view and the empty state.
     * setupRecycler runs after analyticsScreen is chosen, because the adapter takes that label.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the device contacts; the result arrives in onResult.
        ContactRoomTasks.fetchContacts(this);
        fcmPushModel = (FCMPushModel) getArguments().getSerializable("notification");
        currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        filter = getArguments().getString("topic_id");
        screenName = (String) getArguments().get("STORY_LISTING_TYPE");
        profileId = (String) getArguments().get("user_id");
        countryId = getArguments().getInt("country_id");
        presenter = new SecretPresenter(this);
        newsLoader = new ProfilePresenterImpl(this);
        isOtherUserProfile = getArguments().getBoolean(" isotheruserprofile", false);
        fromSplash = getArguments().getBoolean("is_come_from_splash", false);
        // Opening from the splash screen starts without the latest flag; any other open asks for
        // the newest stories first.
        insertAtTop = !fromSplash;
        setupFeedViews();
        trackSession();
        // screenName selects which loader runs and which analyticsScreen label is stored. Unknown or
        // null names load nothing here.
        if (screenName != null && screenName.equals("stories_listing")) {
            ScreenViewTracker.trackScreen(activity, "Dashboard");
            dashboardBanner = SagoonApplication.getInstance().getPreferenceHelper().getDashboardBanner();
            // A start from the splash screen, or a missing cached banner, fetches the banner
            // first; loadDashboardBanner then runs the same three loads.
            if (fromSplash || dashboardBanner == null) {
                loadDashboardBanner();
            } else {
                loadFeedSecrets(false, true);
                fetchBaseInfo();
                notifyStoriesChanged();
            }
            analyticsScreen = "Secret Listing Screen";

        } else if (screenName != null && screenName.equals("my_profile")) {
            ScreenViewTracker.trackScreen(activity, "My Profile");

            openSecretInfo.setSecretId("");
            items.clear();
            openProfilePic = getArguments().getBoolean("is_open_profile_oic");
            loadMyProfileStories(false);
            analyticsScreen = "My Profile Screen";

        } else if (screenName != null && screenName.equals("other_user_profile")) {
            boolean ismyContact = false;
            // Checks the static contact list filled by an earlier contact load; the result decides
            // whether myCircle carries '1' or '0'.
            for (ContactVO p : ContactRoomTasks.contacts) {
                if (p.getUserId().equals(profileId)) {
                    ismyContact = true;
                }
            }
            String circle = ismyContact ? "1" : "0";
            myCircle = RequestParams.encryptToken(currentUser.getUserId(), profileId, circle);
            loadOthersStories(false, true);
            analyticsScreen = "Other User Profile Screen";

        } else if (screenName != null && screenName.equals("topic_details_screen")) {
            topicId = getArguments().getInt("topicid");
            loadTopicDetails(topicId, false);
            analyticsScreen = "Topic Detail Screen";

        } else if (screenName != null && screenName.equals("story_details")) {
            isStoryDetails = true;
            String secret_id = getArguments().getString("secretid");
            isRequestPending = getArguments().getBoolean("iscommentrequest", false);
            // A comment push opens the story's comments once it has loaded.
            openCommentsOnLoad = isRequestPending;
            loadSecretById(secret_id, false);
            AnalyticsTracker.trackStoryView("Story View", "" + secret_id, "");
            analyticsScreen = "Screen Story Detail";
        } else if (screenName != null && screenName.equals("global_stories")) {
            loadGlobalStories(countryId, false);
            analyticsScreen = "Globe View Screen";

        } else {
            analyticsScreen = "Secret Listing Screen";
        }
        setupRecycler();

        // The dashboard shows the stories saved on the device once the adapter exists.
        if ("stories_listing".equals(screenName)) {
            loadCachedSecrets();
        }
        // Offline, the no-connection state replaces the loader, and the retry text acts as a
        // reload.
        if (AppHelper.checkNetworkConnected(false)) {
            emptyStateLayout.setVisibility(View.GONE);
            retryText.setVisibility(View.GONE);
            errorShown = false;
        } else {
            loadingView.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.VISIBLE);
            retryText.setText("RETRY");
            errorShown = true;
            emptyTitle.setText(getResources().getString(R.string.no_network_connection));
            emptyStateImage.setImageResource(R.drawable.ic_no_internet_connection);
        }

        // An upload still running in the service gets a processing status.
        if (UploadSecretService.uploading) {
            UploadSecretService.updateStatus(0, getString(R.string.media_processing_msg), null, 0);
        }

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the error state, retry reloads as a bottom pull once a connection exists. In
                // the empty state it opens compose for a verified, unblocked user, and otherwise
                // asks the host for verification.
                if (errorShown) {
                    if (AppHelper.checkNetworkConnected(false)) {
                        loadingView.setVisibility(View.VISIBLE);
                        emptyStateLayout.setVisibility(View.GONE);
                        retryText.setVisibility(View.GONE);
                        onPullDirectionChanged(LoadDirection.BOTTOM);
                    }
                } else {
                    if (AppHelper.isMobileVerified()) {
                        if (AppHelper.isUserBlocked()) {
                            AppHelper.showDisabledAccountPopup(activity);
                        } else {
                            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.COMPOSE_ACTIVITY, false);
                        }

                    } else {
                        if (callback != null)
                            callback.onDismissed();
                    }
                }
            }
        });
    }

    public final void trackSecretView(int position, Secret secret) {
        // Fetches the story's total view count and redraws the row; nothing happens offline or on
        // failure.
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        ShareSecretPO shareSecretPO = new ShareSecretPO();
        shareSecretPO.setSecret_id(secret.getId());
        ApiClients.feedRootRepositoryFactory().loadTrackingViewsCount(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof SecretTrackingVO) {
                    secret.setUserViewCount(((SecretTrackingVO) response).getTracking().getTotalViewCount());
                    feedAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Object error) {

            }
        }, shareSecretPO);
    }

    public final void refreshTopicsFor(String secret_id) {
        // Removes one id from the stored hidden secrets and saves the user; reloadAfterPost calls
        // it for each secret it restores.
        List<String> hiddenSecretsList = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
        List<String> newHiddenSecrets = new ArrayList<>();
        for (String s : hiddenSecretsList) {
            if (!s.equals(secret_id)) {
                newHiddenSecrets.add(s);
            }
        }
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        userInfo.setHiddenSecrets(newHiddenSecrets);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
    }

    @Override
    public void onBlockResult(BlockUnblockVO blockUnblockVO) {
        hideLoading();
        StringPair pair = new StringPair();
        pair.setSecond("Others");
        pair.setFirst(blockUnblockVO.getProfileId());
        List<Integer> blocked_users = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getBlockedUsers();
        blocked_users.add(Integer.parseInt(blockUnblockVO.getProfileId()));
        currentUser.setBlockedUsers(blocked_users);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(currentUser);
        EventBus.getDefault().post(pair);
        openSecretInfo.setSecretId("");
        showBlockedDialog();
    }

    /**
     * Dashboard page handler. It stores the cursor and inserts the cards that are set up, then
     * merges the secrets. The first load either appends them or holds the new ones behind
     * newStoriesButton; later loads add only secrets not already in the list.
     */
    @Override
    public void showSecretList(OpenSecretVO response, String query) {
        swipeRefresh.setRefreshing(false);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (AppHelper.isMobileVerified() && chatContainer.getVisibility() == View.GONE) {
            chatContainer.setVisibility(View.VISIBLE);
        }
        if (response != null) {
            openSecretInfo.setSecretFetchedDate(response.getSecret_fetched_date());
            openSecretInfo.setSecret_pulled_date(response.getSecret_pulled_date());
            openSecretInfo.setSecretId(response.getNextSecretId());
            openSecretInfo.setSecrets(response.getQuery());
            openSecretInfo.setHiddenSecrets(response.getHiddenSecrets());
            openSecretInfo.setBlockedUsers(response.getBlockedUsers());
            openSecretInfo.setNextBlockId(response.getNextBlockId());
            openSecretInfo.setSrc(response.getSrc());
            openSecretInfo.setNext(response.getNext());
            // The cursor is also stored in DashboardActivity's static fields, which
            // loadFeedSecrets reads back first.
            DashboardActivity.feedNext = response.getNext();
            DashboardActivity.feedSrc = response.getSrc();
            if (pullDirection == LoadDirection.TOP || SagoonApplication.getInstance().getPreferenceHelper().getFollowUnfollowState()) {
                SagoonApplication.getInstance().getPreferenceHelper().saveFollowUnfollowState(false);

            }
            if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty()) {
                swipeRefresh.setRefreshing(false);
            }

            if (dashboardBanner != null && dashboardBanner.getPopularTopics() != null && dashboardBanner.getPopularTopics().size() > 0) {
                // Card positions from the server are 1-based: position 4 means index 3, and the
                // card is added only when the list already has at least 3 entries.
                itemCount = dashboardBanner.getPopularTopicsPosition() - 1;
                if (itemCount >= 0 && items.size() >= itemCount && !hasPopularTopicsItem())
                    items.add(itemCount, new PopularTopicsVO(dashboardBanner.getPopularTopics()));
            }
            List<Secret> filteredList = filterBlockedSecrets(response.getSecrets());
            if (dashboardBanner != null && dashboardBanner.getBanner() != null) {
                HashSet<String> list = SagoonApplication.getInstance().getPreferenceHelper().getCloseCards();
                // The banner goes to index 0 unless it was closed or is already there.
                if ((list == null || !list.contains("" + dashboardBanner.getBanner().getId())) && !hasBannerCard())
                    items.add(0, dashboardBanner.getBanner());
            }
            // The news card, the trending card and the stories header follow, each added only
            // once.
            if (topNews != null) {
                addTopNewsCard();
            }
            if (trendingVideos != null) {
                addTrendingCard();
            }
            if (!hasStoriesHeader()) {
                addStoriesHeader();
            }

            recordStoryViews(filteredList);

            if (dashboardBanner != null && dashboardBanner.getTopTopics() != null && dashboardBanner.getTopTopics().size() > 0) {
                // Three seconds after each page that has top topics, the first topic is handed to
                // the host.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Topic topic = dashboardBanner.getTopTopics().get(0);
                        ListItemData listItemData = new ListItemData();
                        listItemData.setName(topic.getHeading());
                        listItemData.setIndex(topic.getId());
                        listItemData.setUrl(topic.getContent());
                        listItemData.setDescription(topic.getTopic());
                        listItemData.setThumbUrl(topic.getImagePath());
                        if (callback != null)
                            callback.onItemSelected(listItemData);

                    }
                }, 3000);
            }

            if (dashboardBanner != null && dashboardBanner.isShowFeedbackForm()) {
                // The feedback slot follows the same 1-based position rule as the popular topics
                // card.
                itemCount = dashboardBanner.getFeedbackFormPosition() - 1;
                if (itemCount >= 0 && items.size() >= itemCount && !hasPeopleItem())
                    items.add(itemCount, new SecretVO());
            }
            insertInvitePeople();
            // A null pullDirection marks the first load rather than a pull. Its batch is saved in
            // FIFO order whichever branch runs.
            if (pullDirection == null) {
                // When local stories exist and reloadRequested is false, fetched secrets are not
                // merged. Any not already in items are held in secretList and newStoriesButton is
                // shown. If there are none, the adapter just redraws the current items.
                if (PreferenceStore.getInstance(getActivity()).getLocalStories() != null && !reloadRequested) {
                    secretList = new ArrayList<>(filteredList);
                    secretList.removeAll(items);
                    if (secretList.size() != 0)
                        newStoriesButton.setVisibility(View.VISIBLE);
                    else {
                        feedAdapter.updateProfile(items, filter);
                        if (items.size() > 0) {
                            setEmptyState(View.GONE, false);
                        } else {
                            setEmptyState(View.VISIBLE, false);
                        }

                        secretAdapter.updateItems(items);
                    }
                } else {
                    // This path appends the whole filtered batch and clears reloadRequested, so the
                    // next first-load response takes the branch above when local stories exist.
                    reloadRequested = false;
                    items.addAll(filteredList);
                    feedAdapter.updateProfile(items, filter);
                    if (items.size() > 0) {
                        setEmptyState(View.GONE, false);
                    } else {
                        setEmptyState(View.VISIBLE, false);
                    }
                    secretAdapter.updateItems(items);

                }
                saveSecretOrder(filteredList, "FIFO");
            } else {
                // Later pages keep only secrets not yet in the list. With insertAtTop they go in
                // before the first secret, below the header cards, and are saved ahead of the
                // stored stories. Otherwise they are appended, and saved after the stored stories
                // when the response allows local saving.
                secretList = filterNewSecrets(filteredList);
                if (secretList.size() >= 1) {
                    if (insertAtTop) {
                        int findInsertIndex = findInsertIndex();
                        items.addAll(findInsertIndex, secretList);
                        saveSecretOrder(filteredList, "FIFO");
                    } else {
                        items.addAll(secretList);
                        if (response.isSaveLocal()) {
                            saveSecretOrder(filteredList, "LIFO");
                        }
                    }

                    feedAdapter.updateProfile(items, filter);
                    if (items.size() > 0) {
                        setEmptyState(View.GONE, false);
                    } else {
                        setEmptyState(View.VISIBLE, false);
                    }
                    secretAdapter.updateItems(items);
                }
            }
        } else {
            setEmptyState(View.GONE, false);
        }
        // insertAtTop lasts for one response only.
        if (insertAtTop)
            insertAtTop = false;
    }

    public final void notifyStoriesChanged() {
        // Requests news for the followed languages joined with commas, such as 'en,hi'. With none
        // followed the request carries no language, and nothing is sent offline.
        List<Language> languageList = SagoonApplication.getInstance().getPreferenceHelper().getLanguageList();
        String langCodes = "";
        if (languageList != null && languageList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Language language : languageList) {
                if (language.isFollowing()) {
                    stringBuilder.append(language.getLanguage()).append(",");

                }
            }
            if (stringBuilder.length() > 0) {
                stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            langCodes = stringBuilder.toString();
        }

        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        LanguageSelectOptionPO selectOptionPO = new LanguageSelectOptionPO();
        if (langCodes != null && !langCodes.isEmpty())
            selectOptionPO.setLanguage(langCodes);
        presenter.selectLanguage(selectOptionPO);
    }

    public void showFragment(Fragment fragment, Bundle args, boolean addToBackStack) {
        // Replaces whatever is in chatContainer, tagged with the fragment's simple class name. A
        // commit that fails, for example after the state was saved, is only printed.
        String tag = fragment.getClass().getSimpleName();
        if (args != null)
            fragment.setArguments(args);

        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.replace(chatContainer.getId(), fragment, tag);
        fragment.setUserVisibleHint(true);
        if (addToBackStack)
            trans.addToBackStack(tag);
        try {
            trans.commit();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void showRedeemResult(RedeemScratchCardVO response) {
        LogUtils.info("scratch response " + response.getScratchedCoin());
    }

    public final void loadTopicDetails(int category_id, boolean loadMore) {
        // Topic paging. Offline nothing happens, and a bottom pull at the end of the cursor stops;
        // otherwise a fresh presenter sends both the network request and the cached request.
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }

        if (openSecretInfo.getSecretId() != null && openSecretInfo.getSecretId().isEmpty() && pullDirection == LoadDirection.BOTTOM) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        TopicDetailPO topicDetailPO = new TopicDetailPO();
        if (openSecretInfo.getSecretId() != null && !openSecretInfo.getSecretId().isEmpty()) {
            topicDetailPO.setSecret_id("" + openSecretInfo.getSecretId());
        }

        topicDetailPO.setTopic_id(category_id);
        topicDetailPO.setLoadMore(loadMore);
        presenter = new SecretPresenter(this);
        presenter.loadTopicDetail(topicDetailPO);
        presenter.loadCachedTopicDetail(topicDetailPO);

    }

    public void onKeyboardHidden() {
        // Runs when the keyboard closes. The typed text is discarded and the comment bar returns
        // to its named, unhighlighted state before it is hidden.
        this.commentInput.setText("");
        this.commentInput.clearFocus();
        this.sendText.setTextColor(activity.getResources().getColor(R.color.color_9e9e9e));
        this.eyeIcon.setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
        this.bottomLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_corner_edit_text));
        this.commentHint.setVisibility(View.GONE);
        this.contactSyncer.onToggled(true);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.commentInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        this.commentLayout.setVisibility(View.GONE);
    }

    public final void fetchBaseInfo() {
        // Sends presenter.loadProfile with a plain BasePO; nothing is sent offline.
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        BasePO basePO = new BasePO();
        presenter.loadProfile(basePO);
    }

    @Override
    public void showRedeemItem(ViewRedeemItemVO response) {
        LogUtils.info("response: " + response);
        // Redeemable cards get type 1 and come first. Redeemed cards with coins get type 0 and
        // follow, newest first. Redeemed cards without coins get type 2 and are left out of the
        // list.
        if (response != null) {
            List<Object> items = new ArrayList<>();
            List<RedeemedVO> redeemedItems = new ArrayList<>();
            totalEarningText.setText("" + response.getTotalEarning());
            for (RedeemableVO redeemableVO : response.getRedeemable()) {
                redeemableVO.setType(1);
                items.add(redeemableVO);
            }

            for (RedeemedVO redeemedVO : response.getRedeemed()) {
                if (redeemedVO.getScratchedCoin() > 0) {
                    redeemedVO.setType(0);
                    redeemedItems.add(redeemedVO);
                } else {
                    redeemedVO.setType(2);
                }
            }
            sortRedeemed(redeemedItems);
            items.addAll(redeemedItems);
            contactsHelper = new ScratchCardAdapter(activity, new ScratchCardAdapter.OnScratchListener() {
                @Override
                public void onScratched(int pos, int selectedCoin, String scratchedCoin) {
                    // A scratch sends the redeem request and adds the coins to the shown total at
                    // once, so '120' plus 30 shows '150'. A non-numeric total throws.
                    FeedController.this.maxSecretLength = pos;
                    RedeemScratchCardPO redeemScratchCardPO = new RedeemScratchCardPO();
                    redeemScratchCardPO.setStory_id(response.getStoryId());
                    redeemScratchCardPO.setScratched_coin(scratchedCoin);
                    presenter.redeemScratchCard(redeemScratchCardPO);
                    String replyCount = totalEarningText.getText().toString();
                    if (replyCount != null && !replyCount.isEmpty()) {
                        int count = Integer.parseInt(replyCount) + selectedCoin;
                        totalEarningText.setText("" + count);
                    }
                }
            }, response.getStoryId());

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            redeemList.setLayoutManager(layoutManager);
            redeemList.setItemAnimator(new DefaultItemAnimator());
            redeemList.setAdapter(contactsHelper);
            contactsHelper.setItems(items);
            redeemItemsLayout.setVisibility(View.VISIBLE);
        }

        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }

    public ContactSyncView accessController;
    public BottomSheetDialog bottomSheet;

    @Override
    public View getView() {
        return super.getView();
    }

    public void createAccessController() {
        accessController = new ContactSyncPresenter(this);
    }

    public final ArrayList<Secret> filterNewSecrets(List<Secret> secrets) {
        // Uses List.contains, so it relies on Secret's equals to tell new secrets from listed
        // ones.
        ArrayList<Secret> newList = new ArrayList<>();
        for (Secret secret : secrets) {
            if (!items.contains(secret)) {
                newList.add(secret);
            }
        }
        return newList;
    }

    public final void saveSecretOrder(List<Secret> secrets, String filter) {
        // FIFO puts fetched secrets before the stored ones and LIFO after them, without
        // duplicates: stored [A, B] and fetched [C, A] give [C, A, B] or [A, B, C]. With nothing
        // stored, the fetched list is saved as it is; any other order value saves nothing.
        List<Secret> existingSecrets = PreferenceStore.getInstance(getActivity()).getLocalStories();
        List<Secret> newSecrets = new ArrayList<>(secrets);

        if (existingSecrets != null) {
            if (filter.equalsIgnoreCase("FIFO")) {
                newSecrets.removeAll(existingSecrets);
                newSecrets.addAll(existingSecrets);

                PreferenceStore.getInstance(getActivity()).saveLocalStories(newSecrets);
            } else if (filter.equalsIgnoreCase("LIFO")) {
                newSecrets.removeAll(existingSecrets);
                existingSecrets.addAll(newSecrets);

                PreferenceStore.getInstance(getActivity()).saveLocalStories(existingSecrets);
            }
        } else {
            PreferenceStore.getInstance(getActivity()).saveLocalStories(newSecrets);
        }
    }

    @Override
    public void showReportResult(ReportSecretVO reportSecretVO) {
        // On success, the row at selectedPosition2 is saved as hidden when it is a Secret,
        // removed, and the confirmation shows. Otherwise the server's message is shown.
        if (reportSecretVO.getStatus() == ResultCode.SUCCESS.getValue()) {
            if (items.get(selectedPosition2) instanceof Secret) {
                List<String> hiddenSecrets = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
                hiddenSecrets.add(((Secret) items.get(selectedPosition2)).getId());
                UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                userInfo.setHiddenSecrets(hiddenSecrets);
                SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
            }
            items.remove(selectedPosition2);
            feedAdapter.onItemRemoved(selectedPosition2);
            showReportConfirmDialog();
        } else {
            contactSyncer.onValueSet(reportSecretVO.getMessage());
        }
    }

    @Override
    public void showTopicFeed(TopicDetailVO response) {
        swipeRefresh.setRefreshing(false);
        if (response != null) {
            List<Secret> secrets = response.getSecrets();
            secrets = filterBlockedSecrets(secrets);

            openSecretInfo.setSecretId(response.getSecretId());
            items.addAll(secrets);
            recordStoryViews(secrets);
            feedAdapter.updateProfile(items, filter);

            if (!response.getSecretId().isEmpty() && response.getSecrets() != null && response.getSecrets().isEmpty()) {
                loadTopicDetails(topicId, true);
            }

            if (items.size() > 0) {
                setEmptyState(View.GONE, false);
            } else {
                setEmptyState(View.VISIBLE, false);
            }

            secretAdapter.setItems(items);
        } else {
            setEmptyState(View.GONE, false);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public final String buildUserTag(String userId) {
        // Wraps an id in the tag placeholder, so '42' becomes '{{user:42}}'.
        return "{{user:#}}".replace("#", userId);
    }

    public final void updateProfileImage(ProfileImageVO profile) {
        // Copies only the image fields of the answer into the stored user and clears its
        // skip-image flag; a missing user changes nothing.
        UserInfo userInfo = profile.getUserInfo();
        if (userInfo != null) {
            UserInfo mUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            mUserInfo.setProfileImageName(userInfo.getProfileImageName());
            mUserInfo.setProfileImage(userInfo.getProfileImage());
            mUserInfo.setProfileImageThumb(userInfo.getProfileImageThumb());
            mUserInfo.setProfileImageLarge(userInfo.getProfileImageLarge());
            mUserInfo.setDefaultImage(userInfo.getDefaultImage());
            mUserInfo.setSkipProfileImage(false);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(mUserInfo);
        }
    }

    public final String formatViewCount(int views) {
        // 1 gives the singular string; any other count gives the formatted count with the plural
        // string.
        return views == 1
                ? views + activity.getResources().getString(R.string.view)
                : NumberFormatter.formatCount(views) + activity.getResources().getString(R.string.views);
    }

    public final void scrollToCountry(ViewedCountry country, LinearLayoutManager layoutManager) {
        try {
            // Names are compared trimmed on the list side and ignoring case. Every match scrolls,
            // so the last match decides. Positions line up with the all-cities list because both
            // use trackingItems.
            for (int i = 0; i < trackingItems.size(); i++) {
                if ((trackingItems.get(i) instanceof ViewedCountry) &&
                        ((ViewedCountry) trackingItems.get(i)).getName().trim().equalsIgnoreCase(country.getName())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
            }
        } catch (Exception e) {
            LogUtils.info("e: " + e.getMessage());
        }
    }

    @Override
    public void hideLoading() {
        // Each view is checked for null, so this can run before setupFeedViews.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public final String formatCityCount(int cities) {
        // 1 gives the singular city string; any other count gives the formatted plural.
        return cities == 1
                ? cities + activity.getResources().getString(R.string.city)
                : NumberFormatter.formatCount(cities) + activity.getResources().getString(R.string.cities);
    }

    public final void applyTopHeadlines(TopNewsHeadlinesVO topNews) {
        // Keeps the headlines whose story the user may see, sorted by order_id. The field is
        // replaced only when some remain; an empty result after a language change clears
        // isFirstVisible, so showHeadlines reports no news.
        UserInfo mUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        List<Headline> topHeadLines = new ArrayList<>();
        for (Headline headline : topNews.getHeadlines()) {
            if (isSecretVisible(headline.getSecret(), mUserInfo)) {
                topHeadLines.add(headline);
            }
        }
        sortHeadlines(topHeadLines);
        topNews.setHeadlines(topHeadLines);
        if (topHeadLines.size() > 0) {
            this.topNews = topNews;
        } else {
            try {
                if (firstLoad) {
                    isFirstVisible = false;
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void applyKeywordFilter(String[] keywords) {
        if (filter == null)
            filter = "";

        // Iterates a copy because rows are removed from items during the loop; pos counts indexes
        // in the copy.
        List<Object> msgs = new ArrayList<>(items);
        int pos = 0;

        for (Object data : msgs) {
            if (data instanceof Secret) {
                Secret secret = ((Secret) data);

                // For each story, the creator and sharers are loaded with their hide-contact
                // flags. The given ids are then set false, and the story is removed only when no
                // flag stays true. With creator 7 and sharer 9 both true, keywords [7] keep the
                // story and [7, 9] remove it.
                cacheHiddenContacts(secret);

                boolean contains = false;
                for (String keyword : keywords) {
                    if (expandedStates.containsKey(keyword)) {
                        contains = true;
                        break;
                    }
                }

                if (contains) {
                    for (String keyword : keywords) {
                        expandedStates.put(keyword, false);
                    }

                    if (expandedStates.values().contains(true)) {
                        // Another keyword still matches, keep the secret
                    } else {
                        addRemovedSecret(secret, pos);
                        removeSecretItem(secret, pos);
                    }
                }
            }
            pos++;
        }
        secretAdapter.setItems(items);
        if (items.size() == 0) {
            // 0 is View.VISIBLE; the call is posted so it runs after the current layout pass.
            loadingLayout.post(new Runnable() {
                @Override
                public void run() {
                    setEmptyState(0, false);
                }
            });
        } else {
            setEmptyState(View.GONE, false);
        }
    }

    public final void applyTrendingVideos(TrendingVideosVO mountedViews) {
        // Keeps only the media whose story the user may see, then stores the card.
        UserInfo mUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        List<Media> topMedia = new ArrayList<>();
        for (Media media : mountedViews.getMedia()) {
            if (isSecretVisible(media.getSecret(), mUserInfo)) {
                topMedia.add(media);
            }
        }
        mountedViews.setMedia(topMedia);
        this.trendingVideos = mountedViews;
    }

    public void applyFilterIds(String[] filters) {
        if (filter == null)
            filter = "";

        List<String> filtersIds = new ArrayList<>();
        // Each given topic is marked unselected in AppHelper, so the ids must be numeric.
        for (String filtersId : filters) {
            filtersIds.add(filtersId);

            AppHelper.setTopicSelected(Integer.parseInt(filtersId), false);
        }

        // In the 'All' feed, a story is removed when none of its topics is still followed after
        // the given ones are set false. A story with topics 3 and 5, where only 3 is followed, is
        // removed when 3 is hidden.
        if (filter.equals(defaultFilter)) {
            List<Object> msgs = new ArrayList<>(items);
            int pos = 0;
            for (Object data : msgs) {
                if (data instanceof Secret) {
                    Secret secret = ((Secret) data);
                    ensureSecretKeys(secret);

                    // An empty map means the story has no topics or no topics are stored, and the
                    // story is kept.
                    if (itemSelections.size() > 0) {
                        for (String filtersId : filters) {
                            itemSelections.put(secret.getId() + "_" + filtersId, false);
                        }
                        if (itemSelections.values().contains(true)) {
                            // Another topic still matches, keep the secret
                        } else {
                            addRemovedSecret(secret, pos);
                            removeSecretItem(secret, pos);
                        }
                    }
                }
                pos++;
            }
        } else {
            // When the topic on screen is itself hidden, every secret is remembered for restoring
            // and the list is cleared.
            if (filtersIds.contains(filter)) {
                int pos = 0;
                for (Object data : items) {
                    if (data instanceof Secret) {
                        addRemovedSecret((Secret) data, pos);
                    }
                    pos++;
                }
                items.clear();
                feedAdapter.updateProfile(items, filter);
            }
        }

        secretAdapter.setItems(items);

        if (items.size() == 0) {
            setEmptyState(View.VISIBLE, false);
        } else {
            setEmptyState(View.GONE, false);
        }
    }

    /**
     * Runs on a new thread. Every story gets a view analytics event, and the stories the user does
     * not own are sent as one view batch with the user's country and city; country_city joins the
     * country code and city name with '-'. Exceptions are only logged.
     */
    public final void recordStoryViews(final List<Secret> secrets) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<StoryInfo> storyInfoList = new ArrayList<>();

                    for (Secret secret : secrets) {
                        AnalyticsTracker.trackStoryView("Story View", secret.getId() + "", null);
                        if (!(currentUser.getUserId() + "")
                                .equalsIgnoreCase(AppHelper.encryptSecret(secret))) {

                            StoryInfo storyInfo = new StoryInfo();
                            storyInfo.setSecret_id(secret.getId());
                            storyInfo.setSecret_owner(secret.getCreatedBy().getId());
                            if (secret.getSecretImg() != null && secret.getSecretImg().size() > 0) {
                                storyInfo.setMedia_type(secret.getSecretImg().get(0).getType());
                            }
                            storyInfoList.add(storyInfo);
                        }
                    }

                    if (storyInfoList.size() > 0) {
                        ViewDetail viewDetail = new ViewDetail();
                        viewDetail.setViewed_by(currentUser.getUserId());
                        viewDetail.setCountry(currentUser.getCountryName());
                        viewDetail.setCountry_id(currentUser.getCountryCode());
                        viewDetail.setCity_id(currentUser.getCityId());
                        viewDetail.setCountry_city(currentUser.getCountryCode() + "-" +
                                currentUser.getCityName());
                        viewDetail.setAdded_on(DateTimeUtils.nowUtcString());

                        viewDetail.setStoryInfoList(storyInfoList);

                        loadViewDetail(viewDetail);
                    }
                } catch (Exception e) {
                    Log.e("SMACK", e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Opens the comment bar for the row at adapterPosition, shows the keyboard and builds the
     * mention candidates from that row. 300 ms later the list scrolls so the row sits above the
     * bar.
     */
    @Override
    public void openCommentBox(final int rowWindowY, final int adapterPosition) {
        commentLayout.setVisibility(View.VISIBLE);

        // The send button reads commentPosition to pick the secret being commented on.
        this.commentPosition = adapterPosition;

        commentInput.addTextChangedListener(mentionWatcher);

        if (commentInput.requestFocus()) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
        }

        // Touching the list hides the keyboard and clears focus; returning false lets the list
        // still scroll.
        secretsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                contactSyncer.onToggled(true);
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(commentInput.getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
                commentInput.clearFocus();
                return false;
            }
        });

        contactSyncer.onToggled(false);

        SoftKeyboardPopup softKeyboardPopup = new SoftKeyboardPopup(getActivity());

        softKeyboardPopup.showWhenReady();

        softKeyboardPopup.setListener(new SoftKeyboardPopup.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                // A zero height is ignored, so the last real height stays in selectedPosition for
                // the scroll below.
                if (keyboardHeight == 0) {
                    return;
                }

                selectedPosition = keyboardHeight;
            }
        });

        final View rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Minimum height difference, in dp, that counts as an open keyboard
            private final int EstimatedKeyboardDP = 100 + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect visibleBounds = new Rect();

            private boolean keyboardVisible = false;

            @Override
            public void onGlobalLayout() {
                // The threshold is 148 dp on Lollipop and later, which is 444 px at density 3.0.
                // The keyboard counts as open when the root view is taller than the visible frame
                // by at least that much.
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, rootView.getResources().getDisplayMetrics());
                rootView.getWindowVisibleDisplayFrame(visibleBounds);
                int heightDiff = rootView.getRootView().getHeight() - (visibleBounds.bottom - visibleBounds.top);
                boolean currentState = heightDiff >= estimatedKeyboardHeight;
                // Only changes of state matter; when the keyboard goes from open to closed,
                // onKeyboardHidden resets the bar.
                if (currentState == keyboardVisible) {
                    Log.i("Keyboard state", "Ignoring global layout change..." + heightDiff);
                    return;
                }
                keyboardVisible = currentState;
                if (!keyboardVisible) {
                    onKeyboardHidden();
                }
            }
        });
        // The row must be a Secret, or the cast throws.
        Secret mSecret = ((Secret) items.get(adapterPosition));
        bindSecretDetails(mSecret.getCreatedBy(), mSecret.getComments(), mSecret.getSharedBy());
        // This runs 300 ms later, after the keyboard listener above has had a chance to store a
        // height in selectedPosition, which the scroll below reads.
        secretsList.postDelayed(new Runnable() {
            @Override
            public void run() {
                Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
                int statusBarHeight = 0;

                // On the global screen the toolbar height is subtracted once the parent fragment
                // is loaded, and the bar gets color_1D1E23; elsewhere the bar is white.
                if (getActivity() instanceof GlobalSecretsActivity) {
                    if (((GlobalSecretsFragment) getParentFragment()).isLoaded()) {
                        statusBarHeight = ((GlobalSecretsFragment) getParentFragment()).getToolbar().getHeight();
                    }
                    commentLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.color_1D1E23));
                } else {
                    commentLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                }

                Point mPoint = new Point();
                mDisplay.getSize(mPoint);
                // Worked example: display height 2000, stored selected position 800, container
                // height 150, rowWindowY 600 and no toolbar give -(1200 - 150 - 600) - 0 =
                // -450, so the list scrolls 450 px toward its start.
                int mHeight = -(((mPoint.y - selectedPosition)) - commentLayout.getHeight() - rowWindowY) - statusBarHeight;
                secretsList.smoothScrollBy(0, mHeight);
            }
        }, 300);
    }

    public final void insertInvitePeople() {
        // The invite-people position is 1-based: 5 means index 4. The card needs at least 4
        // entries before it and contacts already loaded.
        if (dashboardBanner != null && dashboardBanner.getInvitePeoplePosition() != 0) {
            contactStartIndex = dashboardBanner.getInvitePeoplePosition();
            contactStartIndex--;
            if (contactsResponse != null && items.size() >= contactStartIndex && !hasContactsItem()) {
                items.add(contactStartIndex, contactsResponse);
            }
        }
    }

    public final void bindSecretImages(List<SecretImg> secrets) {
        // Shows the first image's thumbnail in the sheet's card, or makes the card invisible while
        // keeping its space.
        if (secrets != null && secrets.size() >= 1) {
            SecretImg mSecretImg = secrets.get(0);
            AppHelper.loadLocalImage(mSecretImg.getThumbnail(), trackingSecretImage);
            cardContainer.setVisibility(View.VISIBLE);
        } else {
            cardContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every action is ignored while the list is empty.
        if (items.size() == 0) return;
        switch (view.getId()) {
            case R.id.tv_share_story:
                bottomSheet.dismiss();
                // Without the storage permission the share waits: isCommentEnabled marks it, and
                // the request uses code 10. processPendingEvents later resumes the share.
                if (ContextCompat.checkSelfPermission(SagoonApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    isCommentEnabled = true;
                    // The card's share is the one waiting now, not a media dialog opened earlier.
                    isMediaDialogShown = isProfileMediaDialogShown = false;
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                } else {
                    feedAdapter.loadFeed(selectedPosition2);
                }
                break;
            case R.id.iv_eye:
                // The eye toggles anonymous commenting: while the hint is visible, the comment is
                // sent without the user's identity.
                if (commentHint.getVisibility() == View.VISIBLE) {
                    eyeIcon.setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
                    bottomLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_edit_text));
                    commentHint.setVisibility(View.GONE);
                } else {
                    eyeIcon.setImageResource(R.drawable.ic_baseline_visibility_off_24);
                    bottomLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_colored_edit_text));
                    commentHint.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_hide:
                bottomSheet.dismiss();
                // Hide, delete and report need a verified number and an account that is not
                // blocked; unverified users go to the host's onDismissed.
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                        return;
                    }
                    hideSecret(R.id.hide, selectedSecret, getView().findViewById(R.id.snackbar_parent));
                } else {
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }
                break;
            case R.id.tv_delete_secret:
                bottomSheet.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                        return;
                    }
                    deleteSecret(((Secret) items.get(selectedPosition2)).getId());
                } else {
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }
                break;
            case R.id.tv_abuse:
                bottomSheet.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                        return;
                    }
                    showLoginRequired();
                } else {
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }
                break;
            case R.id.tv_send_message:
                if (!AppHelper.checkNetworkConnected(true)) {
                    return;
                }
                // Each '@Name' of a picked user becomes that user's tag before sending, so 'hi
                // @Ann' with Ann's id 42 becomes 'hi {{user:42}}'.
                String mComment = commentInput.getText().toString().trim();

                if (tagUsers != null && !tagUsers.isEmpty()) {
                    for (TagUser user : tagUsers) {
                        String userTag = buildUserTag(user.getId());
                        String userName = "@" + user.getName();                    // Replace @username with tag in message
                        mComment = mComment.replace(userName, userTag);
                    }
                }
                // The comment goes to the row saved by openCommentBox, anonymous while the hint is
                // visible.
                if (items.get(commentPosition) != null && items.get(commentPosition) instanceof Secret) {
                    postComment(mComment, (Secret) items.get(commentPosition), commentHint.getVisibility() == View.VISIBLE);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(ShareExternalEvent shareExternalEvent) {
        ShareSecretPO shareSecretPO = new ShareSecretPO();
        shareSecretPO.setSecret_id(((Secret) items.get(selectedPosition2)).getId());
        presenter.shareSecretToTopic(shareSecretPO);
    }

    public void reloadAfterPost() {
        // Reinserts each removed secret at its saved index in removal order, unhides it and
        // reselects its topics. The list of removed secrets stays until the next hide event clears
        // it.
        if (removedSecrets.size() > 0) {
            for (RemovedSecertDataHolder removedSecertDataHolder : removedSecrets) {
                Secret secret = removedSecertDataHolder.getSecret();
                int position = removedSecertDataHolder.getPosition();
                items.add(position, secret);
                feedAdapter.notifyItemInserted(position);
                refreshTopicsFor(secret.getId());
                for (Topic topic : secret.getTopics()) {
                    AppHelper.setTopicSelected(topic.getId(), true);
                }
            }
            secretAdapter.setItems(items);

            if(items.size() == 0) {
                emptyStateLayout.post(new Runnable() {
                    @Override
                    public void run() {

                        setEmptyState(0, false);
                    }
                });

            } else {
                setEmptyState(View.GONE, false);
            }
        }
    }

    public final void fillTrackingSheet(SecretTrackingVO object) {

        // Stores the three counts for updateViewStats and fills both the country and the
        // all-country texts, joining the city and country texts with ' in '.
        totalViewCount = object.getTracking().getTotalViewCount();
        cityCount = object.getTracking().getCityCount();
        countryCount = object.getTracking().getCountryCount();

        totalViewsText.setText(formatViewCount(totalViewCount));
        cityCountText.setText(formatCityCount(cityCount) + " in " + countryLabel(countryCount));

        allCountryViewsText.setText(formatViewCount(totalViewCount));
        allCountryCitiesText.setText(formatCityCount(cityCount) + " in " + countryLabel(countryCount));

        bindSecretImages(object.getSecretImg());
        applyTracking(object);
    }

    @Override
    public void showGeneric(BaseVO object) {
        // Shows the server's message; on success the row at selectedPosition2 is redrawn.
        if (object != null) {
            AppHelper.showSnackbarIfNotEmpty(object.getMessage());
            if (object.getStatus() == ResultCode.SUCCESS.getValue()) {
                feedAdapter.updateItemAt(items, selectedPosition2);
            }
        }
    }

    public final void submitHideSecret() {
        // Builds the hide request from lastMenuAction. A topic hide sends the topic ids with an
        // empty secret id, a plain hide sends currentSecretId, and a contact hide sends the
        // contact ids. Any other value sends a request with nothing set.
        HideSecretPO hideSecretPO = new HideSecretPO();

        switch (lastMenuAction) {
            case R.id.hide_from_topic:
                filterOptions = new String[0];
                hideSecretPO.setTopic_id(hideTopicIds);
                hideSecretPO.setHide_secret_user(filterOptions);
                hideSecretPO.setSecret_id("");
                AnalyticsTracker.trackHideStory("Hide Story", hideSecretPO.getSecret_id(), TextUtils.join(",", hideTopicIds));
                break;
            case R.id.hide:
                hideTopicIds = new String[0];
                filterOptions = new String[0];
                hideSecretPO.setSecret_id("" + currentSecretId);
                hideSecretPO.setTopic_id(hideTopicIds);
                hideSecretPO.setHide_secret_user(filterOptions);
                AnalyticsTracker.trackHideStory("Hide Story", currentSecretId + "", null);
                break;
            case R.id.hide_from_contact:
                hideTopicIds = new String[0];
                hideSecretPO.setHide_secret_user(filterOptions);
                hideSecretPO.setTopic_id(hideTopicIds);
                hideSecretPO.setSecret_id("");

                break;
        }

        presenter.hideSecret(hideSecretPO);

    }

    public final void addTopNewsCard() {
        // Puts the news card at 0, or at 1 when a banner is present, and an empty list simply gets
        // it. It is added only once.
        if (items == null) {
            return;
        }

        if (hasTopNewsCard()) {
            return;
        }

        if (items.isEmpty()) {
            items.add(topNews);
        } else {
            if (hasBannerCard()) {
                items.add(1, topNews);
            } else {
                items.add(0, topNews);
            }
        }
    }

    public final void loadViewDetail(ViewDetail viewDetail) {

        // Sends the view batch; the answer is ignored.
        ApiClients.executeRepositoryFactory().postStoryView(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object) {

            }
        }, viewDetail);
    }

    public final void addTrendingCard() {
        // Puts the trending card after the banner and the news card: index 2 when both are
        // present, index 1 when one is, and index 0 when neither is.
        if (items == null) {
            return;
        }

        if (hasTrendingCard()) {
            return;
        }

        if (items.isEmpty()) {
            items.add(trendingVideos);
        } else {
            if (hasBannerCard() && hasTopNewsCard()) {
                items.add(2, trendingVideos);
            } else if (hasBannerCard() && !hasTopNewsCard()) {
                items.add(1, trendingVideos);
            } else if (!hasBannerCard() && hasTopNewsCard()) {
                items.add(1, trendingVideos);
            } else {
                items.add(0, trendingVideos);
            }
        }
    }

    public final void updateProfileImage(String path) {

        // Only the file name from the path goes in the request. A successful answer updates the
        // stored user's image fields.
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ProfileImagePO imagePO = new ProfileImagePO();
        imagePO.setCountryCode(userInfo.getMobileCountryCode());
        imagePO.setMobile(userInfo.getMobile());
        imagePO.setProfileImage((new File(path)).getName());

        ApiClients.dynamicRepository(ApiClients.UPDATE_NAME_ACTION).uploadProfileImage(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                ProfileImageVO userVO = (ProfileImageVO) object;
                if (userVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    updateProfileImage(userVO);
                }
            }

            @Override
            public void onFailure(Object object) {

            }
        }, imagePO);

    }

    public final void replaceMediaWithSecret(Secret secret) {
        // Removes the first upload placeholder and inserts the secret before the first secret, or
        // before the last row when there is none. The placeholder's local files are then deleted.
        if (items.size() > 0) {
            boolean b = false;

            String mediaPath = "";
            String previewMediaPath = "";

            // Take the pending upload placeholder out of the feed
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof UpdateMediaStart) {

                    UpdateMediaStart mediaStart = (UpdateMediaStart) items.get(i);
                    mediaPath = mediaStart.getmLocalMediaPath();
                    previewMediaPath = mediaStart.getmPreviewMediaPath();
                    items.remove(i);
                    break;
                }
            }

            int position = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof Secret) {
                    b = true;
                    position = i;
                    break;
                }
            }

            if (b == false) {
                if (items.size() > 0) {
                    position = items.size() - 1;
                }
            }

            // The list scrolls to the position before the secret is added there.
            secretsList.scrollToPosition(position);
            items.add(position, secret);

            if (mediaPath != null && !mediaPath.isEmpty()) {
                MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaPath);
                MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), previewMediaPath);
            }
        }
    }

    @Override
    public void onContactPicked(ContactVO contact) {
        // Adds the picked contact to tagUsers and puts the name in the text: 'hi @jo' with John
        // becomes 'hi @John '. Text of one character or none, such as '@', just gets 'John '
        // appended.
        String name = contact.getFirstName().toString();
        String userId = contact.getUserId();
        String commentText = this.commentInput.getText().toString();

        TagUser tagUser = new TagUser();
        tagUser.setId(userId);
        tagUser.setName(name);
        tagUsers.add(tagUser);

        if (commentText.length() > 1) {
            // Replace the text typed after the last "@" with the picked name
            String query = commentText.substring(commentText.lastIndexOf("@"));
            if (query.length() > 1) {
                query = query.substring(1, query.length());
                int start = commentText.lastIndexOf("@") + 1;
                int length = query.length();
                StringBuilder stringBuilder = new StringBuilder(commentText);
                stringBuilder = stringBuilder.replace(start, start + length, name);
                this.commentInput.setText("");
                this.commentInput.append(stringBuilder.toString() + " ");
            } else {
                this.commentInput.append(name + " ");
            }
            this.commentInput.setSelection(this.commentInput.length());
        } else {
            this.commentInput.append(name + " ");
        }
        // The position recorded is the index of the trailing space, 8 for 'hi @John '; the watcher
        // drops the tag once the text is shorter than that.
        lastCursorPosition = this.commentInput.getText().toString().length();
        mentionStarts.add(lastCursorPosition - 1);
    }

    public final void loadCommentResult(int targetPosition, String secretId) {
        // CommentsCallback gets this fragment, the secret id and the row position along with the
        // answer.
        final CommentResultPO commentResultPO = new CommentResultPO();
        commentResultPO.setSecretId(secretId);

        final ApiCallback callback = new CommentsCallback(this, secretId, targetPosition);

        ApiClients.commentRepository().getCommentResult(callback, commentResultPO);

    }

    public final void showBlockedDialog() {
        // Shows the blocked user's name and then clears it for the next report.
        final Dialog dialog = new Dialog(getActivity());
        final LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View viewObj = inflater.inflate(R.layout.block_confirm_dialog, null);
        TextView messageId = viewObj.findViewById(R.id.message_id);
        messageId.setText(blockedUserName + " " + "is blocked");
        blockedUserName = null;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewObj);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        viewObj.setFocusable(true);
        viewObj.setFocusableInTouchMode(true);

        Button confirm = viewObj.findViewById(R.id.bt_done);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void showHiddenSecret(Secret secret) {
        // Copies the server's hide options onto the secret in the list. The sharers, and the
        // creator, who allow hiding from contacts become the contact choices. Any contact or topic
        // option opens the hide dialog; otherwise the story is hidden at once.
        Secret existingSecret = findSecretById(secret.getId());

        if (existingSecret != null) {
            List<SharedBy> secretSharedBy = secret.getSharedBy();
            List<SharedBy> sharedByList = new ArrayList<>();

            for (SharedBy sharedBy : secretSharedBy) {
                if (sharedBy.getHideContact()){
                    sharedByList.add(sharedBy);
                }
            }

            CreatedBy createdBy = secret.getCreatedBy();

            if (createdBy != null && createdBy.isHide_contact()) {
                SharedBy createdBySharedBy = new SharedBy();
                createdBySharedBy.setId(createdBy.getId());
                createdBySharedBy.setFirstName(createdBy.getFirstName());
                createdBySharedBy.setLastName(createdBy.getLastName());
                createdBySharedBy.setProfileImage(createdBy.getProfileImage());
                createdBySharedBy.setFriendGroup(createdBy.getFriend_group());
                createdBySharedBy.setHideContact(createdBy.isHide_contact());

                sharedByList.add(createdBySharedBy);
            }

            existingSecret.setRemoveFromContactList(sharedByList);
            existingSecret.setHideContact(secret.getHideContact());
            existingSecret.setHideIdentity(secret.getHideIdentity());
            existingSecret.setHideTopic(secret.getHideTopic());

            items = items;
        }

        if (secret.getHideContact() || secret.getHideTopic()) {
            showHideSecretDialog(anchorView, existingSecret);
        } else {
            hideSecret(R.id.hide, existingSecret, anchorView);
        }
    }

    public void openNewsHeadlines(final int topicId, final int storyId) {
        // topicId goes into the request's id and storyId into its topic_id, together with the
        // followed languages. The headlines screen opens only when the answer has headlines.
        if (AppHelper.checkNetworkConnected(true)) {
            NewsPrefs.setNewsShowPosition(0);
            List<Language> languages = SagoonApplication.getInstance().getPreferenceHelper().getLanguages();
            StringBuilder buffer = new StringBuilder("");
            if (languages != null && languages.size() > 0) {
                for (Language language : languages) {
                    if (language.isFollowing()) {
                        buffer.append(language.getLanguage()).append(",");
                    }
                }

                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            }
            String userLanguage = buffer.toString();

            LanguageSelectOptionPO languageSelectOptionPO = new LanguageSelectOptionPO();
            languageSelectOptionPO.setId(String.valueOf(topicId));
            languageSelectOptionPO.setTopic_id(String.valueOf(storyId));
            if (userLanguage != null && !userLanguage.isEmpty()) {
                languageSelectOptionPO.setLanguage(userLanguage);
            }

            ApiClients.mainRepositoryFactory().getTopNewsHeadlines(new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object instanceof TopNewsHeadlinesVO) {
                        TopNewsHeadlinesVO topNewsHeadlinesVO = (TopNewsHeadlinesVO) object;
                        if (topNewsHeadlinesVO != null && topNewsHeadlinesVO.getHeadlines().size() > 0) {
                            LogUtils.info("Video response news: " + topNewsHeadlinesVO.getHeadlines().size());
                            topNewsHeadlinesVO.setCountryId(countryId);
                            Bundle bundle = new Bundle();
                            bundle.putString("Entry", "NEWS_HEADLINES");
                            bundle.putSerializable("TOPNEWSHEADLINESVO", topNewsHeadlinesVO);
                            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOP_NEWS_HEADLINES, bundle, false);
                        }
                    }
                }

                @Override
                public void onFailure(Object object) {
                    LogUtils.info("Video response: error");
                }
            }, languageSelectOptionPO);
        }
    }

    public final void showSecretMenu(boolean ownerIsCurrentUser) {

        // Own stories get delete and share; other stories get hide and share. Report is set up
        // only when the creator has hide_contact set, and is shown only for other users' stories.
        bottomSheet = DialogUtils.createBottomSheet(activity);

        TextView deleteView = bottomSheet.findViewById(R.id.tv_delete_secret);
        deleteView.setVisibility(ownerIsCurrentUser ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(this);
        TextView shareView = bottomSheet.findViewById(R.id.tv_share_story);
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(this);
        TextView hideView = bottomSheet.findViewById(R.id.tv_hide);
        hideView.setVisibility(ownerIsCurrentUser ? View.GONE : View.VISIBLE);
        hideView.setOnClickListener(this);

        Secret secret = (Secret) items.get(selectedPosition2);
        if (secret != null && secret.getCreatedBy().isHide_contact()) {
            TextView abuseView = bottomSheet.findViewById(R.id.tv_abuse);
            abuseView.setVisibility(ownerIsCurrentUser ? View.GONE : View.VISIBLE);
            abuseView.setOnClickListener(this);
        }

        bottomSheet.show();
    }

    @Override
    public void onResult(Object object) {

        contacts = (ArrayList<ContactVO>) object;

        if (contacts != null && contacts.size() > 0) {
            ArrayList<ContactVO> clones = new ArrayList<>();
            List<ContactVO> dataObject = clones;

            for (ContactVO contactVO : contacts) {
                if (contactVO.getInSagoon() == false) {
                    clones.add(contactVO);
                }
            }

            if (clones.size() > 0) {
                ArrayList<ContactVO> data = (ArrayList<ContactVO>) clones.clone();
                Collections.shuffle(contacts);

                if (clones.size() > 9) {
                    dataObject = clones.subList(0, 9);
                }

                // Trailing entry of type 1 marks the end of the suggestion list
                ContactVO contactVO = new ContactVO();
                contactVO.setType(1);
                dataObject.add(contactVO);
                contactsResponse = new ContactsResponseVO();
                contactsResponse.setDataObject(dataObject);
                contactsResponse.setNonSagoonList(data);
                ContactRoomTasks.contacts = contacts;
            }
        }
    }

    public void openTrendingVideo(final int mediaId) {
        // Loads the videos related to mediaId and opens the player on the first one with the entry
        // TRENDING. Empty answers and failures are only logged.
        if (AppHelper.checkNetworkConnected(true)) {
            BasePO basePO = new BasePO();
            RelatedVideoPO relatedVideoPO = new RelatedVideoPO();
            relatedVideoPO.setToken(basePO.getToken());
            relatedVideoPO.setMediaId(String.valueOf(mediaId));

            ApiClients.mainRepositoryFactory().getTrendingVideosFromNotification(new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object instanceof TrendingVideosVO) {
                        TrendingVideosVO trendingVideosVO = (TrendingVideosVO) object;
                        if (trendingVideosVO != null && trendingVideosVO.getMedia().size() > 0) {
                            LogUtils.info("Video response: " + trendingVideosVO.getMedia().size());
                            trendingVideosVO.setSelectedPosition(0);
                            trendingVideosVO.setCountryId(countryId);
                            Media media = (Media) trendingVideosVO.getMedia().get(0);
                            Bundle bundle = new Bundle();
                            bundle.putString("Entry", "TRENDING");
                            bundle.putSerializable("TRENDINGVIDEOSVO", trendingVideosVO);
                            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TRENDING_VIDEOS, bundle, false);
                        }
                    }
                }

                @Override
                public void onFailure(Object object) {
                    LogUtils.info("Video response: error");
                }
            }, relatedVideoPO);
        }
    }

    public final void deleteSecret(final String storyId) {
        // Asks for confirmation before calling presenter.deleteSecret with the story id.
        LayoutInflater inflater = getLayoutInflater();
        View viewObj = inflater.inflate(R.layout.popup_common, null);

        confirmDialog = DialogUtils.showMessageDialog(activity, getString(R.string.confirm_delete_secret), viewObj);

        Button confrim = viewObj.findViewById(R.id.bt_ok);
        confrim.setText(getString(R.string.ok));

        Button cancelBtn = viewObj.findViewById(R.id.bt_cancel);
        cancelBtn.setText(getString(R.string.cancel));

        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmDialog.dismiss();

                DeleteSecretPO deleteSecretPO = new DeleteSecretPO();
                deleteSecretPO.setStory_id(storyId);
                FeedController.this.presenter.deleteSecret(deleteSecretPO);
                AnalyticsTracker.trackStoryDelete("Story Delete", "" + storyId, "Secret Listing Screen");
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
    }

    public final void loadDashboardBanner() {
        // Offline nothing loads. Online, the feed, profile and news loads run after the banner
        // answer whether it succeeds or fails, and a good answer is saved for later starts.
        if (AppHelper.checkNetworkConnected(true)) {

            BasePO basePO = new BasePO();

            ApiClients.mainRepositoryFactory().getDashboardBanner(new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object instanceof DashboardBannerVO) {
                        dashboardBanner = (DashboardBannerVO) object;
                        SagoonApplication.getInstance().getPreferenceHelper().saveDashboardBanner(dashboardBanner);
                        loadFeedSecrets(false, true);
                        fetchBaseInfo();
                        notifyStoriesChanged();
                    }
                }

                @Override
                public void onFailure(Object object) {
                    loadFeedSecrets(false, true);
                    fetchBaseInfo();
                    notifyStoriesChanged();
                }
            }, new BasePO());
        }
    }

    public final void showErrorDialog(String str) {
        // The OK button also closes any open popup, or finishes the activity when none is showing.
        DialogUtils.showCancelableDialog(getActivity(),
                "", str,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        dismissPopupOrFinish(getActivity());
                    }
                }, false,
                false);
    }

    public final void setupRecycler() {
        // The adapter starts with its own empty list, and the show handlers pass it items later.
        // The screen width in pixels goes to the adapter.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        feedAdapter = new SecretFeedAdapter(new ArrayList<Object>(), itemListener, this, activity,
                profileId, callback, isOtherUserProfile, countryId, screenName, filter, analyticsScreen, width, openProfilePic, isStoryDetails, getRootView());

        secretsList.buildDrawingCache(false);
        secretsList.setHasFixedSize(false);
        secretsList.setAdapter(feedAdapter);
    }

    public View moreCountriesInfo;
    public RelativeLayout chatList2;
    public TextView statusText;
    public ImageView iconImage;

    public final void setupContactList(List<ContactVO> contactsList) {
        // A new adapter is made on every call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mentionSuggestionsList.setLayoutManager(layoutManager);
        mentionSuggestionsList.setItemAnimator(new DefaultItemAnimator());
        cityAdapter = new ContactListAdapter(getContext(), contactsList, this);
        mentionSuggestionsList.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTrending(TrendingVideosVO trendingVideos, String screenName) {
        if (trendingVideos != null) {
            if (trendingVideos.getStatus() == ResultCode.SUCCESS.getValue()) {
                applyTrendingVideos(trendingVideos);
                if (items != null && !items.isEmpty()) {
                    addTrendingCard();
                    feedAdapter.updateItemAt(items, 0);
                }
            }
        }
    }

    @Override
    public void showShareResult(BaseVO baseVO) {
        Secret secret = (Secret) items.get(selectedPosition2);
        if (secret != null) {
            secret.setSharedCount(secret.getSharedCount() + 1);
            feedAdapter.updateItemAt(items, selectedPosition2);
        }
    }
    public final void showHideSecretDialog(final View v, final Secret secret) {

        final Dialog dialog = new Dialog(getActivity());
        View dialogContent = getActivity().getLayoutInflater().inflate(com.obvotor.R.layout.hide_secret_dialog, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogContent);
        dialog.setCancelable(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btOk = dialogContent.findViewById(R.id.bt_ok);
        Button btCancel = dialogContent.findViewById(R.id.bt_cancel);
        RadioGroup radioGroup = dialogContent.findViewById(R.id.reason_radio_group);
        if (!secret.getHideTopic()) {
            dialogContent.findViewById(R.id.hide_from_topic).setVisibility(View.GONE);
        } else {
            dialogContent.findViewById(R.id.hide_from_topic).setVisibility(View.VISIBLE);
        }
        if (!secret.getHideContact()) {
            dialogContent.findViewById(R.id.hide_from_contact).setVisibility(View.GONE);
        } else {
            dialogContent.findViewById(R.id.hide_from_contact).setVisibility(View.VISIBLE);
        }

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lastMenuAction is set even when nothing is checked, so it can be -1.
                lastMenuAction = radioGroup.getCheckedRadioButtonId();
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    if (radioGroup.getCheckedRadioButtonId() == R.id.hide_from_topic) {
                        if (secret.getTopics().size() > 1) {
                            new HideTopicsDialog(getActivity(), secret.getTopics(), v, FeedController.this).show();
                        } else {
                            hideSecret(radioGroup.getCheckedRadioButtonId(), secret, v);
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.hide_from_contact) {
                        if (secret.getSharedBy().size() > 0 ) {
                            if (secret.getRemoveFromContactList().size() > 0) {

                                new ShareSecretDialog(getActivity(), secret.getRemoveFromContactList(),
                                        getActivity().getResources().getString(R.string.hide_from_contact), v, FeedController.this).show();
                            } else {
                                hideSecret(radioGroup.getCheckedRadioButtonId(), secret, v);
                            }
                        } else {
                            hideSecret(radioGroup.getCheckedRadioButtonId(), secret, v);
                        }
                    } else {
                        hideSecret(radioGroup.getCheckedRadioButtonId(), secret, v);
                    }
                    dialog.dismiss();
                } else {
                    contactSyncer.onValueSet(getString(com.obvotor.R.string.select_type_of_hide_secret));
                }
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        radioGroup.clearCheck();
        dialog.show();
    }

    /**
     * Finds the feed views in the root view, sets the one-column layout and the two scroll
     * listeners, wires the new stories button and pull-to-refresh, and shows the chat strip for
     * verified users.
     */
    public void setupFeedViews() {

        loadingView = getRootView().findViewById(com.obvotor.R.id.loader_view);

        uploadProgressLayout = getRootView().findViewById(com.obvotor.R.id.ll_media_upload_progress_bar);
        ProgressBar progress = getRootView().findViewById(com.obvotor.R.id.progress_bar);
        TextView progressMessage = uploadProgressLayout.findViewById(com.obvotor.R.id.tv_progress_message);
        secretsList =  getRootView().findViewById(com.obvotor.R.id.open_secrets_recycler_view);
        mentionSuggestionsList =  getRootView().findViewById(com.obvotor.R.id.filtered_contact_list);
        commentInput = getRootView().findViewById(com.obvotor.R.id.et_write_a_comment);
        commentLayout = getRootView().findViewById(R.id.rlComment);
        commentContainer = getRootView().findViewById(R.id.rlCommentView);
        eyeIcon = getRootView().findViewById(R.id.iv_eye);
        eyeIcon.setOnClickListener(this);
        commentHint = getRootView().findViewById(R.id.tv_comment_as_unknown);
        sendText = getRootView().findViewById(R.id.tv_send_message);
        bottomLayout = getRootView().findViewById(R.id.parent_control_id);
        sendText.setOnClickListener(this);
        secretsList.setDrawingCacheEnabled(false);
        secretsList.setItemAnimator(null);
        gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        secretsList.setLayoutManager(gridLayoutManager);

        secretsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Only element 0 of each array is read. The layout manager set above has
                        // one span, so element 0 is that span.
                        int[] firstVisibleItemPositions = gridLayoutManager.findFirstVisibleItemPositions(null);
                        // The position is -1 when nothing is visible, which the loop's check
                        // skips; an index past the list end throws, and the catch ends the loop.
                        int firstVisibleItem = firstVisibleItemPositions[0];

                        int[] lastVisibleItemPositions = gridLayoutManager.findLastVisibleItemPositions(null);
                        int lastVisibleItem = lastVisibleItemPositions[0];
                        System.out.println("Reaction : "+ firstVisibleItem+ " " + lastVisibleItem);
                        // request reactions once for every visible secret
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            try{
                                if(items.size() > 0){
                                    if(i > -1) {
                                        if (items.get(i) instanceof Secret) {
                                            Secret secret = ((Secret) items.get(i));
                                            // Ids are stored as strings, for example id 42 becomes
                                            // "42". The id is added only after the request below,
                                            // so a secret that was already requested is not sent
                                            // again when it scrolls back into view.
                                            if (!imageUrls.contains("" + secret.getId())) {
                                                ReactionPO reactionPO = new ReactionPO();
                                                reactionPO.setSecret_id(secret.getId());
                                                reactionPO.setPos(i);
                                                presenter.reactToStory(reactionPO);
                                                imageUrls.add("" + secret.getId());
                                                loadCommentResult(i, secret.getId());
                                                shareSecret(i, secret);
                                                trackSecretView(i, secret);
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                Log.e("SMACK ON SCROLL", e.getMessage());
                                break;
                            }
                        }
                        // Any scroll closes the adapter's overlay.
                        feedAdapter.hideCurrentOverlay();

                        if (callback != null) {
                            callback.setRefreshing(dy > 0);
                        }
                    }
                });

        emptyStateLayout = getRootView().findViewById(R.id.rl_no_post_to_show);
        emptyTitle = getRootView().findViewById(R.id.tv_no_posts);
        retryText = getRootView().findViewById(R.id.tvShareFirstPost);
        emptyStateImage = getRootView().findViewById(R.id.iv_make_connection);
        newStoriesButton = getRootView().findViewById(R.id.btnNewStories);
        newStoriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first 3 entries stay ahead of the new stories when a banner card is shown,
                // otherwise the first 2. addAll throws IndexOutOfBoundsException if items holds
                // fewer entries than this index.
                int postitionToInsert = hasBannerCard() ? 3 : 2;
                if (secretList != null) {
                    items.addAll(postitionToInsert, secretList);
                }
                newStoriesButton.setVisibility(View.GONE);
                feedAdapter.updateProfile(items, filter);
                // The scroll listener receives the same list instance the adapter was given.
                secretAdapter.updateItems(items);
            }
        });
        moreCountriesInfo = getRootView().findViewById(R.id.tv_more_countries_info);
        swipeRefresh =  getRootView().findViewById(R.id.mainSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setRefreshing(false);

        StaggeredGridLayoutManager gridLayout = (StaggeredGridLayoutManager) secretsList.getLayoutManager();

        secretAdapter = new StaggeredEndlessScrollListener(gridLayout, presenter, items) {
            // Starts a bottom load when the next token is not '0' and no refresh is running; on
            // the story details screen this listener starts nothing. Refreshing is set first, so a
            // second trigger cannot start another load.
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.debug("LoadMore " + page + "  page + totalItemsCount " + totalItemsCount + " ");

                if (!openSecretInfo.getNext().equals("0") && !swipeRefresh.isRefreshing()) {
                    if(!screenName.equals("story_details")){
                        swipeRefresh.setRefreshing(true);

                        onPullDirectionChanged(LoadDirection.BOTTOM);
                    }
                }
            }
        };
        secretsList.addOnScrollListener(secretAdapter);
        // These screens and other users' profiles get zero margins around the refresh view.
        if ((screenName != null && screenName.equals("topic_details_screen")) || "story_details".equals(screenName) || isOtherUserProfile || "global_stories".equals(screenName)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefresh.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            swipeRefresh.setLayoutParams(params);
        }

        playerViewParent = getRootView().findViewById(R.id.player_view_parent_layout);

        videoPlayer = getRootView().findViewById(R.id.youtube_player_view);

        chatContainer = getRootView().findViewById(com.obvotor.R.id.chatContainer);

        // The chat strip is shown only for verified users.
        if (AppHelper.isMobileVerified()) {
            loadFeed();
        }
    }

    public final void ensureSecretKeys(Secret secret) {
        // Maps secretId_topicId to whether that topic is among the stored topics: stored {3, 7}
        // and story s1 with topics 3 and 5 give {s1_3: true, s1_5: false}. Without stored topics
        // the map stays empty.
        itemSelections  = new HashMap<>();
        List<Topic> topics3 = SagoonApplication.getInstance().getPreferenceHelper().getTopics();
        if (topics3 == null) {
            return;
        }
        List<String> topicIds = new ArrayList<>();
        for (Topic topic : topics3) {
            topicIds.add(""+topic.getId());
        }
        for (Topic topic : secret.getTopics()) {
            if (topicIds.contains(""+topic.getId())) {
                itemSelections.put(secret.getId()+"_"+topic.getId(), true);
            } else {
                itemSelections.put(secret.getId()+"_"+topic.getId(), false);
            }
        }
    }

    public final void showBlockUserDialog(String message) {

        // Confirms blocking the creator of the row at selectedPosition2; the answer comes to
        // onBlockResult.
        final Dialog dialog = new Dialog(activity);
        View dialogContent = getLayoutInflater().inflate(com.obvotor.R.layout.popup_block_user, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogContent);
        dialog.setCancelable(true);

        TextView headingText = dialogContent.findViewById(R.id.tv_block_heading);
        headingText.setText(message);
        TextView descText = dialogContent.findViewById(R.id.tv_block_description);
        descText.setText(getResources().getString(R.string.you_will_not_see));
        Button buttonBlock = dialogContent.findViewById(R.id.bt_block);
        Button buttonCancel = dialogContent.findViewById(R.id.bt_cancel);
        buttonBlock.setText(getResources().getString((R.string.block_cap)));

        buttonBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String profileId = ""+((Secret)items.get(selectedPosition2)).getCreatedBy().getId();
                BlockUserPO blockUserPO = new BlockUserPO();
                blockUserPO.setProfileId(profileId);
                newsLoader.blockUser(blockUserPO);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.dimAmount = .7f;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    @Subscribe
    public void onEvent(final TrendingMediaEvent itemInfo) {
        // count 1 adds a share to the matching video, count 2 removes that story's videos and
        // rebinds the card, and count 3 opens the video with index as the media id. Exceptions are
        // swallowed.
        try {
            if (itemInfo.count == 1) {
                for (Media media : trendingVideos.getMedia()) {
                    if (media.getSecret().getId().equals(itemInfo.label)) {
                        media.getSecret().setSharedCount(media.getSecret().getSharedCount() + 1);
                        break;
                    }
                }
            } else if (itemInfo.count == 2) {
                // The kept media are gathered into a separate list, so clearing the old list
                // below does not empty them.
                List<Media> currentMedias = new ArrayList<>();
                for (Media media : trendingVideos.getMedia()) {
                    if(!media.getSecret().getId().equals(itemInfo.label)){
                        currentMedias.add(media);
                    }
                }
                trendingVideos.getMedia().clear();
                trendingVideos.setMedia(currentMedias);
                for (int position = 0; position < items.size(); position++) {
                    if (items.get(position) instanceof TrendingVideosVO) {
                        items.remove(position);
                        items.add(position, trendingVideos);
                        feedAdapter.updateItemAt(items, position);
                    }
                }

            } else if (itemInfo.count == 3) {
                handleTrendingAction(itemInfo.index);
            }
        } catch (Exception e){}
    }

    @Subscribe
    public void onEvent(final LabeledCount info) {
        // count 1 adds a share to the matching headline, and count 2 removes that headline and
        // drops the news card when none remain. Count 3 marks a language change and reloads the
        // news with headlinesHandled set, and count 4 only redraws.
        if (info.count == 1) {
            for (Headline healdine : topNews.getHeadlines()) {
                if (healdine.getSecret().getId().equalsIgnoreCase(info.title)) {
                    healdine.getSecret().setSharedCount(healdine.getSecret().getSharedCount() + 1);
                    break;
                }
            }
        } else if (info.count == 2) {
            for (Headline headline : topNews.getHeadlines()) {
                if (headline.getSecret().getId().equalsIgnoreCase(info.title)) {
                    topNews.getHeadlines().remove(headline);
                    feedAdapter.setItems(items);
                    break;
                }
            }
            if (topNews.getHeadlines().size() == 0) {
                for (int position = 0; position < items.size(); position++) {
                    if (items.get(position) instanceof TopNewsHeadlinesVO) {
                        items.remove(position);
                        topNews = null;
                        feedAdapter.setItems(items);
                    }
                }
            }
        } else if (info.count == 3) {
            firstLoad = true;
            headlinesHandled = true;
            notifyStoriesChanged();
        } else if (info.count == 4) {
            feedAdapter.setItems(items);
        }
    }

    public String removedSecretId;
    public ProgressBar commentProgress;
    public OpenSecretInfo openSecretInfo2 = new OpenSecretInfo();
    public RecyclerView secretGiftsRecycler;
    public CardView infoCard;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stories;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public void onUnblockResult(BlockUnblockVO blockUnblockVO) {

    }

    @Override
    public void showErrorMessage(String error) {

    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {

    }

    @Override
    public void onSyncUploaded(SyncUploadResModel syncUploadResModel){

    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO updateCoinsVisibilityVO){

    }

    @Override
    public void onProfileImageUpdated(String url,String new_image_url, String profile_image_name){

    }

    @Override
    public void onContactsLoaded(List<ContactVO> responseVOS){

    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO myProfileInfoVO){

    }

    @Subscribe
    public void onEvent(UpdateMediaUpload upload) {
        // Upload status changes, handled on the UI thread. Status 1 places a placeholder row, 5
        // replaces it with the posted secret and 12 only removes it. 4 and 9 report progress, 11
        // reports the upload state, and any other status removes the upload's rows and reports an
        // error.
        if (activity != null && listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        int status = upload.getStatus();
                        upload.getStatusMsg();
                        switch (status) {
                            case 1:
                                listener.onUploadProgress(upload);
                                // The placeholder goes where the previous one was, else before the first secret, else before the last item
                                int startPos = -1;
                                boolean foundCard = false;
                                if (items.size() > 0) {
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i) instanceof UpdateMediaStart) {
                                            startPos = i;
                                            items.remove(i);
                                            break;
                                        }
                                    }
                                    if (startPos == -1) {
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i) instanceof Secret) {
                                                foundCard = true;
                                                startPos = i;
                                                break;
                                            }
                                        }
                                        if (!foundCard) {
                                            startPos = items.size() - 1;
                                        }
                                    }
                                }

                                // An empty list leaves startPos at -1, so no placeholder is added.
                                if (startPos != -1) {
                                    UpdateMediaStart startData = new UpdateMediaStart();
                                    startData.setmIsVideo(upload.getMediaModel().mediaType.equals(MediaModel.MEDIA_VIDEO));
                                    startData.setTextMessage(upload.getMediaModel().textMessage);
                                    startData.setmLocalMediaPath(upload.getMediaModel().mFinalUri.getPath());
                                    // The thumbnail file is used as the preview when there is one,
                                    // otherwise the media file itself.
                                    if (upload.getMediaModel().mThumbFile != null) {
                                        startData.setmPreviewMediaPath(upload.getMediaModel().mThumbFile.getPath());
                                    } else {
                                        startData.setmPreviewMediaPath(upload.getMediaModel().mFinalUri.getPath());
                                    }
                                    items.add(startPos, startData);
                                    feedAdapter.setItems(items);
                                    secretsList.scrollToPosition(startPos);
                                }
                                break;
                            case 4:
                                listener.onUploadProgress(upload);
                                break;
                            case 9:
                                listener.onUploadProgress(upload);
                                break;
                            case 11:
                                if (upload.getMediaModel().postType == MediaModel.TEXT_ONLY) {
                                    if (upload.isShow_msg() && upload.getStatus() == 0) {
                                        listener.onUploadState(true, upload);
                                    } else {
                                        listener.onUploadState(false, upload);
                                    }
                                } else {
                                    listener.onUploadState(false, null);
                                }

                                break;
                            case 5:
                                listener.onUploadState(false, null);
                                // The placeholder's files are deleted and the placeholder removed.
                                // The new secret goes before the first secret, and is then saved
                                // ahead of the stored stories; with no secret, it goes before the
                                // last row and position becomes 0.
                                int position = 0;
                                if (items.size() > 0) {
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i) instanceof UpdateMediaStart) {
                                            position = i;
                                            break;
                                        }
                                    }

                                    boolean foundcard = false;
                                    if (items.size() > 1 && items.get(1) instanceof Banner) {
                                        if (items.get(position) instanceof UpdateMediaStart) {
                                            UpdateMediaStart mediaStart = (UpdateMediaStart) FeedController.this.items.get(position);
                                            MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaStart.getmLocalMediaPath());
                                            MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaStart.getmPreviewMediaPath());
                                            items.remove(position);
                                        }
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i) instanceof Secret) {
                                                foundcard = true;
                                                position = i;

                                                items.add(position, upload.getmSecret());
                                                List<Secret> secretList = new ArrayList<>();
                                                secretList.add(upload.getmSecret());
                                                sortSecrets(secretList, "FIFO");

                                                break;
                                            }
                                        }
                                        if (!foundcard) {
                                            items.add(items.size() - 1, upload.getmSecret());
                                            position = 0;
                                        }
                                    } else {
                                        if (items.get(position) instanceof UpdateMediaStart) {
                                            UpdateMediaStart mediaStart = (UpdateMediaStart) FeedController.this.items.get(position);
                                            MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaStart.getmLocalMediaPath());
                                            MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaStart.getmPreviewMediaPath());
                                            items.remove(position);
                                        }

                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i) instanceof Secret) {
                                                foundcard = true;
                                                position = i;

                                                items.add(position, upload.getmSecret());
                                                List<Secret> secretList = new ArrayList<>();
                                                secretList.add(upload.getmSecret());
                                                sortSecrets(secretList, "FIFO");

                                                break;
                                            }
                                        }
                                        if (!foundcard) {
                                            items.add(Math.max(0, items.size() - 1), upload.getmSecret());
                                            position = 0;
                                        }
                                    }
                                } else {
                                    items.add(upload.getmSecret());
                                }
                                boolean applyBackgroundColor = false;
                                String backgroundThumbName = "";
                                // A post whose colour codes have a first gradient colour passes
                                // its thumbnail's file name, the part after the last '/', so
                                // 'a/b/c.jpg' gives 'c.jpg'.
                                if (upload.getmSecret().getColorCodes().getGradientColor1() != null) {
                                    applyBackgroundColor = true;
                                    backgroundThumbName = upload.getmSecret().getThumbnail();
                                    backgroundThumbName = backgroundThumbName.substring(backgroundThumbName.lastIndexOf("/") + 1);
                                }

                                feedAdapter.setFilteredItems(items, applyBackgroundColor, backgroundThumbName);

                                if (items.size() > 0) {
                                    // 8 is View.GONE, so a list that is not empty hides the empty
                                    // state; 0 is View.VISIBLE.
                                    applyCount(8, false);
                                } else {
                                    applyCount(0, false);
                                }

                                // Scrolls to the new secret, then sends the compose analytics.
                                highlightItem(position);
                                listener.onUploadState(false, upload);
                                onUploadFinished(upload);
                                break;
                            case 12:
                                // Drops the first placeholder only.
                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i) instanceof UpdateMediaStart) {
                                        items.remove(i);
                                        break;
                                    }
                                }
                                feedAdapter.setItems(items);
                                break;
                            default:
                                // Removes the placeholder and any secret with the upload's unique
                                // id, then reports the message.
                                removeSecretByUniqueId(upload.getSecretCreatedDataUniqueId());
                                listener.onUploadError(upload.getStatusMsg());
                                break;
                        }
                    }catch (Exception ex){
                        SagoonApplication.getInstance().getCrashlytics().log(ex.getMessage());
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(ProfileImageEvent imageEvent) {
        if (imageEvent != null) {
            imageEvent.getImagePath();
            throw null;
        }
    }

    @Subscribe
    public void onEvent(CounterBean counterBean) {
        // Reloads the own profile or, on the dashboard, a fresh first page.
        if (screenName != null && screenName.equals("my_profile")) {
            loadMyProfileStories(false);
        } else if (screenName != null && screenName.equals("stories_listing")) {
            openSecretInfo2.setSecretId("");
            loadFeedSecrets(false, true);
        }
    }

    @Subscribe
    public void onEvent(PositionedComment positionedComment) {
        if (positionedComment != null) {
            if (positionedComment.getComment() != null) {
                if (selectedPosition2 < items.size()) {
                    Secret secret = findSecretById(positionedComment.getText());
                    if (secret != null) {
                        secret.getComments().add(secret.getComments().size(), positionedComment.getComment());
                        secret.setCommentCount(secret.getCommentCount() + 1);
                        feedAdapter.updateItemAt(items, selectedPosition2);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(FeedBean feedBean) {
        // Adds one share to the row at selectedPosition2 when that row is a Secret.
        if (items.get(selectedPosition2) instanceof Secret) {
            Secret secret = (Secret) items.get(selectedPosition2);
            if (secret != null) {
                secret.setSharedCount(secret.getSharedCount() + 1);
                feedAdapter.updateItemAt(items, selectedPosition2);
            }
        }
    }

    @Subscribe
    public void onEvent(BaseModel baseModel) {
        // Contact access flow. A running upload or a finished import shows the no-contacts sheet,
        // and an import also starts a sync; otherwise the contact access screen opens.
        if (ContactSync.isUploadStarted()) {
            showNoContactsSheet();
        } else if (ContactSync.isContactImported()) {
            accessController.startSync(false);
            showNoContactsSheet();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isfromdashboard", true);
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ACCESS_MY_CONTACT, bundle, false);
        }
    }

    @Subscribe
    public void onEvent(ProfileBean profileBean) {
        // Shares the row at selectedPosition2 through shareSecretToTopic, like ShareExternalEvent.
        ShareSecretPO po = new ShareSecretPO();
        po.setSecret_id(((Secret) items.get(selectedPosition2)).getId());
        presenter.shareSecretToTopic(po);
    }

    @Subscribe
    public void onEvent(ImageInfo imageInfo) {
        // Puts the new image on the header at index 0, redraws it and uploads the image name.
        profileInfo.getUser().setProfileImage(imageInfo.getLabel());
        profileInfo.getUser().setLocalpath(imageInfo.getImagePath());
        profileInfo.getUser().setDefaultImage(imageInfo.isDefaultImage() ? 1 : 0);
        feedAdapter.notifyItem(0);
        this.updateProfileImage(imageInfo.getLabel());
    }

    /**
     * reloadRequested is set before the reload so it is already true while the request runs. The
     * action depends on screenName. "story_details" reads the id from the "secretid" argument, and
     * unknown screens reload nothing.
     */
    @Subscribe
    public void onEvent(SessionBean sessionBean) {
        openSecretInfo2.setSecretId("");
        reloadRequested = true;
        if (screenName != null && screenName.equals("stories_listing")) {
            loadFeedSecrets(false, false);
            resetPagination();
            notifyStoriesChanged();
        } else if (screenName != null && screenName.equals("topic_details_screen")) {
            loadTopicDetails(topicId, false);
        } else if (screenName != null && screenName.equals("story_details")) {
            loadSecretById(getArguments().getString("secretid"), false);
        } else if (screenName != null && screenName.equals("global_stories")) {
            loadGlobalStories(countryId, false);
        }
    }

    @Subscribe
    public void onEvent(LabelHolder labelHolder) {
        // Loads the story by id only when it is not already in the list.
        currentSecretId = labelHolder.getLabel();
        hasMoreItems = true;
        if (!containsSecret(currentSecretId)) {
            loadSecretById(currentSecretId, false);
        }
    }

    @Subscribe
    public void onEvent(StringPair stringPair) {
        // 'Others' removes a blocked user's stories. Anything else resets the cursor, clears the
        // list and reloads the other profile without the per-user request.
        if (stringPair.getSecond() != null) {
            if (stringPair.getSecond().equalsIgnoreCase("Others")) {
                loadCategoryStories(Integer.parseInt(stringPair.getFirst()));
                return;
            }
        }
        openSecretInfo.setSecretId("");
        items.clear();
        loadOthersStories(false, false);
    }

    @Subscribe
    public void onEvent(TextHolder textHolder) {
        // Resets the cursor, clears the list and reloads the other profile, including the per-user
        // request.
        openSecretInfo.setSecretId("");
        items.clear();
        loadOthersStories(false, true);
    }

    @Subscribe
    public void onEvent(ListBean listBean) {
        // Clears the list and reloads the own profile from the start.
        openSecretInfo2.setSecretId("");
        items.clear();
        loadMyProfileStories(false);
    }

    @Subscribe
    public void onEvent(CommentWithText comment) {
        // Replaces the story's comments with only the event's comment, without changing the count.
        if (comment != null) {
            if (comment.getComment() != null) {
                if (selectedPosition2 < items.size()) {
                    Secret secret = findSecretById(comment.getText());
                    if (secret != null) {
                        ArrayList<NewComment> mComments = new ArrayList<>();
                        mComments.add(comment.getComment());
                        secret.setComments(mComments);
                        feedAdapter.updateItemAt(items, selectedPosition2);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(CommentDeletedEvent comment) {
        // After a delete, the story keeps only the event's comment as its list, or an empty list
        // when that comment is null, and its count drops by one.
        if (comment != null) {
            if (selectedPosition2 < items.size()) {
                Secret secret = findSecretById(comment.getText());
                if(secret !=null) {
                    List<NewComment> comments = secret.getComments();
                    comments.add(comments.size(), comment.getComment());
                    ArrayList<NewComment> mComments = new ArrayList<>();
                    if(comment.getComment() != null) {
                        mComments.add(comment.getComment());
                    }
                    secret.setComments(mComments);
                    secret.setCommentCount(secret.getCommentCount() - 1);
                    feedAdapter.updateItemAt(items, selectedPosition2);
                }
            }
        }
    }

    @Override
    public void showLikeDislike(LikeDislikeVO likeDislikeVO) {

    }

    @Subscribe
    public void onEvent(StatusBean status) {
        loadMoreButton.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(TextViewHolder textViewHolder) {
        // Clears earlier removals, so reloadAfterPost restores only this hide.
        removedSecrets.clear();
        Secret secret = findSecretById(textViewHolder.getText());
        if (secret != null) {
            currentSecretId = secret.getId();
            addRemovedSecret(secret, selectedPosition2);
            removeSecretItem(secret, selectedPosition2);
        }

    }

    @Subscribe
    public void onEvent(ItemsViewPair pair) {
        // Remembers the topic ids for the hide request and removes the stories left without a
        // followed topic.
        removedSecrets.clear();
        hideTopicIds = pair.getItems();
        applyFilterIds(pair.getItems());
    }

    @Subscribe
    public void onEvent(StringArrayViewHolder holder) {
        // Remembers the contact ids for the hide request and filters the stories by them through
        // applyKeywordFilter.
        removedSecrets.clear();
        filterOptions = holder.getItems();
        applyKeywordFilter(holder.getItems());
    }

    @Subscribe
    public void onEvent(TagBean tagBean) {
        // Restores the stories removed by the last hide.
        reloadAfterPost();
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onRequestFailed(String message) {

    }

    /**
     * Fills marker info windows with the like, dislike and share counts of the country or city
     * behind the marker. One inflated view serves every marker.
     */
    public class MapInfoAdapter implements GoogleMap.InfoWindowAdapter {

        public View infoView;

        public MapInfoAdapter() {
            infoView = getLayoutInflater().inflate(R.layout.secret_details_on_map_marker, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                infoView.setElevation(20);
            }
        }

        @Override
        public View getInfoContents(Marker marker) {
            fillInfoWindow(marker, infoView);
            return infoView;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the map's default window frame and asks getInfoContents for the
            // content.
            return null;
        }

        public final void fillInfoWindow(Marker marker, View view) {
            // A country whose marker matches ends the search, and its counts are used. A matching
            // city ends only that country's city loop, so a later country match still wins.
            ViewedCountry selectedRegion = null;
            City selectedSubRegion = null;
            if (getTrackingInfo() != null && getTrackingInfo().getTracking() != null) {
                List<ViewedCountry> availableRegions = flattenCountries(getTrackingInfo().getTracking().getViewedCountries());
                if (availableRegions != null) {
                    for (ViewedCountry country : availableRegions) {
                        if (country == null) continue;
                        if (marker.equals(country.getMarker())) {
                            selectedRegion = country;
                            break;
                        }
                        if (country.getCities() != null) {
                            for (City city : country.getCities()) {
                                if (city == null) continue;
                                if (marker.equals(city.getMarker())) {
                                    selectedSubRegion = city;
                                    break;
                                }
                            }
                        }
                    }
                }

            }
            // With no match, the view keeps the counts it showed last.
            if (selectedSubRegion != null || selectedRegion != null) {
                int likes = selectedRegion == null ? selectedSubRegion.getLikeCount() : selectedRegion.getLikeCount();
                int dislike = selectedRegion == null ? selectedSubRegion.getDislikeCount() : selectedRegion.getDislikeCount();
                int shared = selectedRegion == null ? selectedSubRegion.getSharedCount() : selectedRegion.getSharedCount();
                TextView likeLabel, dislikeLabel, sharedLabel;

                likeLabel = view.findViewById(R.id.like_count);
                dislikeLabel = view.findViewById(R.id.dislike_count);
                sharedLabel = view.findViewById(R.id.reshare_count);
                likeLabel.setText("" + likes);
                dislikeLabel.setText("" + dislike);
                sharedLabel.setText("" + shared);
            }

        }
    }

    // Small helpers used across the class. Most hand over to the member that does the work.

    /**
     * The fragment's root view; the feed views are looked up inside it.
     */
    public View getRootView() {
        // Cached on first use. Before the view exists, getView returns null and nothing is cached.
        if (rootView == null) {
            rootView = getView();
        }
        return rootView;
    }

    public Activity getBaseActivity() {
        return activity;
    }

    public final List<Secret> filterBlockedSecrets(List<Secret> secrets) {
        return filterVisibleSecrets(secrets);
    }

    public final boolean isSecretVisible(Secret secret, UserInfo user) {
        return canViewSecret(secret, user);
    }

    public final void sortSecrets(List<Secret> secrets, String order) {
        saveSecretOrder(secrets, order);
    }

    public final void sortCountries(List<ViewedCountry> countries) {
        sortViewedCountries(countries);
    }

    public final List<ViewedCountry> flattenCountries(Map<String, CountryVO> countries) {
        return buildViewedCountries(countries);
    }

    public final SecretTrackingVO getTrackingInfo() {
        return tracking;
    }

    /**
     * Runs a second after the tracking sheet is filled and copies the counts onto the selected
     * secret.
     */
    public final void updateTrackingMap() {
        initialize();
    }

    public final String countryLabel(int count) {
        return formatCountryCount(count);
    }

    public final void applyCount(int state, boolean isPaginated) {
        setEmptyState(state, isPaginated);
    }

    /**
     * Index of the first Secret, so new stories go below the header cards; the end of the list
     * when there is no Secret yet.
     */
    public final int findInsertIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Secret) {
                return i;
            }
        }
        return items.size();
    }

    public final void addStoriesHeader() {
        graftStories();
    }

    /**
     * Asks for the trending videos again; fetchBaseInfo is the request that brings them.
     */
    public final void resetPagination() {
        fetchBaseInfo();
    }

    public final void postRefreshEvent() {
        notifyFeedChanged();
    }

    public final void onUploadFinished(UpdateMediaUpload upload) {
        trackStoryComposed(upload);
    }

    /**
     * Drops the failed upload's placeholder row, and a secret whose id equals uniqueId if one was
     * already added.
     */
    public final void removeSecretByUniqueId(String uniqueId) {
        // Walks from the end so each removal shifts only indexes already visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            Object item = items.get(i);
            if (item instanceof UpdateMediaStart
                    || (item instanceof Secret && uniqueId != null && uniqueId.equals(((Secret) item).getId()))) {
                items.remove(i);
            }
        }
        feedAdapter.setItems(items);
    }

    public void setPushModel(FCMPushModel model) {
        openChatFromPush(model);
    }

    public final void trackNewsViewed(Secret secret) {
        // Refreshes the view count of the row at index 0.
        trackSecretView(0, secret);
    }

    public final void bindSecretDetails(CreatedBy createdBy, List<NewComment> comments, List<SharedBy> sharedByList) {
        collectTaggableContacts(createdBy, comments, sharedByList);
    }

    public final void handleTrendingAction(int mediaId) {
        openTrendingVideo(mediaId);
    }

    /**
     * Creates the contact-access presenter. The saved state is not read.
     */
    public void restoreState(Bundle savedInstanceState) {
        createAccessController();
    }

    @Override
    public void onAttach2() {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        onUserInfoLoaded(userInfo);
    }

    public void setTitle(String title) {
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public void onTopicRemoved(Topic topic) {
        removeHiddenTopics(new String[]{"" + topic.getId()});
    }

    // Entry points used by the host activities and the comment loader.

    public Secret getSecretForComments(String secretId) {
        return findSecretById(secretId);
    }

    public List<NewComment> mapComments(ArrayList<NewComment> comments) {
        return filterVisibleComments(comments);
    }

    public void handleBackPressed(Activity host) {
        dismissPopupOrFinish(host);
    }

    public void handleNotificationPush(FCMPushModel pushModel) {
        openChatFromPush(pushModel);
    }

    public void onPermissionGranted() {
        // Called once a permission request succeeds, to resume the action that was waiting for it.
        processPendingEvents();
    }

    public void onLocationPermissionGranted() {
        processPendingEvents();
    }

    public void openNewsDetail(int topicId, int storyId) {
        openNewsHeadlines(topicId, storyId);
    }

    public void openTopicInFeed(int topicId) {
        loadTopic(topicId);
    }

    public void openVideoDetail(int mediaId) {
        openTrendingVideo(mediaId);
    }

    public void refreshFeed() {
        feedAdapter.refreshFeed();
    }

    public void scrollToTop(int position) {
        highlightItem(position);
    }
}
