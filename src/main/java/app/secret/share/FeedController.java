package app.secret.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.obvotor.Utils.MyEdit;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.FCMPushModel;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.TopicDetail;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewedCity;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;
import com.obvotor.model.vo.secrets.RemovedSecertDataHolder;
import app.core.base.presenter.LoadPresenter;
import app.ui.message.MessageInputFragment;
import app.core.contacts.presenter.ContactsPresenter;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.events.ListItemData;
import app.secret.feed.ContactListAdapter;
import app.secret.feed.SecretFeedAdapter;
import app.invite.adapters.CountryAdapter;
import app.invite.adapters.CountryCityAdapter;
import app.invite.adapters.ScratchCardAdapter;
import app.core.paging.LoadDirection;
import app.core.presenter.common.EndlessScrollListener2;
import app.core.presenter.common.ParentPresenter;
import app.profile.events.ProfileListener;
import app.profile.presenter.ProfilePresenter;
import app.profile.view.ProfileView;
import app.contacts.listener.ContactSelectionCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance acts as the listener for clicks, swipe refresh, map readiness, contacts and profile
 * results, so each handler must tell its source apart.
 */
public class FeedController extends MessageInputFragment implements ChatListFragment2, CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter,
        OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback, ContactsView {

    /**
     * Callbacks the feed reports through; implementers receive both loading state and selection
     * and dismissal events.
     */
    public interface FeedCallbacks {
        void handleArguments(Bundle bundle);

        void onRefreshRequested();

        void setRefreshing(boolean isRefreshing);

        void hideLoading();

        void onBackPressed();

        void onItemSelected(ListItemData item);

        void onDismissed();

        void onClosed();

        /**
         * The two flags are passed separately, so a view may be active without being expanded, and
         * the reverse.
         */
        void onViewStateChanged(boolean isActive, boolean isExpanded);
    }

    public interface TopicListener {
        void onTopicSelected(TopicDetail topic);
    }

    /**
     * Static, so every instance reads and writes the same value, and it lasts as long as the class
     * stays loaded rather than as long as one fragment.
     */
    public static String sharedTag;
    /**
     * A missing key makes get return null, so unboxing the result without a check throws
     * NullPointerException.
     */
    public HashMap<String, Boolean> itemSelections;
    public int minViewCount;
    public int scrollOffset;
    /**
     * Same rule as itemSelections: check for absent keys before unboxing.
     */
    public HashMap<String, Boolean> expandedStates;
    public int cityCount;
    public boolean isLoading;
    public RemovedSecertDataHolder removedHolder;
    public String cursorToken;
    public FrameLayout commentContainer;
    public View headerView;
    public int countryCount;
    public int selectedPosition;
    public String filter;
    public boolean hasMoreItems;
    public FCMPushModel fcmPushModel;
    public int currentPage;
    public LoadDirection adapterHost;
    public n.d.a.k.f_2 contentFragment;
    public String screenName;
    public Button loadMoreButton;
    public Secret currentSecret;
    public EndlessScrollListener2 secretAdapter;
    public String currentSecretId;
    public String myCircle;
    public int topicId;
    public String[] filterOptions;
    public UserInfo currentUser;
    public String[] hideTopicIds;
    public ArrayList<Secret> secretList;
    public String blockedUserName;
    public Activity activity;
    public DashboardBannerVO dashboardBanner;
    public LoadPresenter loadPresenter;
    public String profileId;
    public boolean isMapReady;
    public GoogleMap map;
    public MediaUploadCallback listener;
    public boolean isRequestPending;
    public SecretTrackingVO tracking;
    public ProfilePresenter newsLoader;
    public boolean insertAtTop;
    public boolean errorShown;
    public boolean isMyProfile;
    public boolean isVideoPlaying;
    public Secret selectedSecret;
    public boolean isCommentEnabled;
    public View anchorView;
    public boolean fromSplash;
    public boolean isPaused;
    public String defaultFilter;
    public ProfileListener mediaController;
    public boolean hasLoadedFeed;
    public String fromScreen;
    public int itemCount;
    public boolean hasTopNews;
    public View bottomView;
    public BottomSheetDialog bottomSheetDialog;
    public boolean isRefreshing;
    public boolean isSearching;
    public RelativeLayout contentLayout;
    public RelativeLayout bottomLayout;
    public int lastMenuAction;
    public Dialog confirmDialog;
    public d.o.a.e.c_2 imageLoader;
    public int maxSecretLength;
    public YouTubePlayerView youTubePlayerView;
    public MyProfileInfoVO profileInfo;
    public View emptyView;
    public ContactsPresenter contactsPresenter;
    public TextView headerText;
    public NestedScrollView scrollView;
    public TextView errorText;
    public ProgressBar progressBar;
    public Button actionButton;
    public LinearLayout linearLayout;
    public ImageView eyeIcon;
    public LinearLayout containerLayout;
    public Dialog confirmDialog2;
    public List<Object> newsItems;
    public View footerView;
    public LinearLayout bannerLayout;
    public TextView retryText;
    public RelativeLayout errorLayout;
    public TextView commentHint;
    public ProgressBar loadingProgress;
    public TextView dateView;
    public FrameLayout videoContainer;
    public TextView emptyTitle;
    public StaggeredGridLayoutManager layoutManager;
    public TopicListener topicListener;
    public TextView errorView;
    public ArrayList<ContactVO> contacts;
    public FeedCallbacks feedCallbacks;
    public RelativeLayout commentLayout;
    public TrendingVideosVO trendingVideos;
    public View rootView;
    public RecyclerView contentRecycler;
    public TopNewsHeadlinesVO topNewsHeadlines;
    public RecyclerView commentRecycler;
    public RecyclerView redeemList;
    public SecretFeedAdapter feedAdapter;
    public CountryAdapter commentAdapter;
    public FeedScrollListener scrollListener;
    public CountryCityAdapter locationHelper;
    public RecyclerView recyclerView;
    public ScratchCardAdapter contactsHelper;
    public RecyclerView commentsRecyclerView;
    public int contactStartIndex;
    public List<ViewedCity> viewedCities;
    public ContactListAdapter cityAdapter;
    public CustomSwipeRefreshLayout swipeRefresh;
    public ImageView avatarImage;
    public MyEdit commentInput;
    public PopupWindow popupWindow;
    public CardView cardContainer;
    public RelativeLayout searchLayout;
    public Dialog rateDialog;
    public ContactsResponseVO contactsResponse;
    public ImageView clearIcon;
    public Dialog otherReportDialog;
    public boolean isContactsLoaded;
    public TextView cityCountText;
    public Dialog languageDialog;
    public boolean isSyncing;
    public TextView countryCountText;
    public int countryAutoSelectedIndex;
    public int visibleThreshold;
    public RelativeLayout noContactsLayout;
    /**
     * Starts empty rather than null, so items can be added before the first load.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Starts empty so removed entries can be appended without a null check.
     */
    public List<RemovedSecertDataHolder> removedSecrets = new ArrayList<>();
    public OpenSecretInfo openSecretInfo = new OpenSecretInfo();
    public String defaultFilterValue = "All";
    /**
     * Starts null, which keeps "no query yet" distinct from an empty query string.
     */
    public String lastQuery = null;
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Stays false until set, so the first load can be told apart from later ones.
     */
    public boolean firstLoad = false;
    public boolean headlinesHandled = false;
    public String lastFeedCursor = "";
    /**
     * Starts empty so selections can be added before any contacts arrive.
     */
    public List<ContactVO> selectedContacts = new ArrayList<>();
}
