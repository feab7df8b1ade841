/*
 * Main tabbed screen: it hosts the home feed, notifications, own-profile and social smart card
 * fragments behind a bottom app bar, and routes launch intents, new intents and push payloads to
 * the right tab or detail screen. onCreate and onNewIntent read one-shot routing flags and a
 * pendingBundle from the BUNDLE_DATA extras, act on the first flag that is set, and then clear the
 * flags. The inherited currentFragment and selectedMenuId track what is on screen; most routing
 * decisions check them before casting or swapping fragments. EventBus is registered in onCreate
 * and unregistered in onDestroy, and it delivers upload progress, profile changes and feed
 * reloads. The class also drives the upload banner, the profile and media bottom sheets, smart
 * card activation, the app update check and a one-time contact sync on a background thread.
 */
package com.obvotor.dashboard.newDashboard;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.listeners.ActionListener;
import app.callback.ApiCallback;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.sync3.ContactSync;
import app.dashboard.DashboardController;
import app.navigation.ResultCode;
import app.startup.AppUpdateView;
import app.startup.StartupPresenter;
import app.topics.presenter.TopicsPresenter;
import app.topics.presenter.TopicsPresenterImpl;
import app.events.FeedReloadEvent;
import app.events.ImageInfo;
import app.events.ListItemData;
import app.events.ProfileUpdateEvent;
import app.events.ResponseBean;
import app.logging2.LogUtils;
import app.navigation.ActionCallback;
import app.navigation.AppHelper;
import app.navigation.PermissionUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.shared.navigation.push.PushRouter;
import app.network.ApiClients;
import app.notifications.NotificationsFragment;
import app.profile.events.ProfileListener;
import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.ProfilePresenterImpl;
import app.profile.view.ProfileView;
import app.secret.share.FeedController;
import app.secret.share.MediaUploadCallback;
import app.redeem.item.SocialSmartCardFragment;
import app.contacts.listener.ContactCallback;
import ui.snackbar.SnackbarHelper;
import app.session.PreferenceStore;
import app.listener.ToggleListener;
import app.update.AppUpdateHelper;
import app.cloud.upload.ImageUploadTask;
import app.storage3.DatabaseHelper;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivityWithDrawer;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.compose.customviews.BottomBar;
import com.obvotor.model.common.AppUpdateVo;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.compose.UpdateMediaUpload;
import com.obvotor.model.po.ContactsSyncPO;
import com.obvotor.model.po.UpdateCoinsVisibilityPO;
import com.obvotor.model.po.privateSecrets.LocationPO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResultVO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.FCMPushModel;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;

import java.util.ArrayList;
import java.util.Map;

import mqtt.chatserver.MQTTService;
import mqtt.models.Rooms;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements many listener and view interfaces, so presenters, fragments and sheets can all call
 * back into this one activity; several of those callbacks are left empty on purpose.
 */
public class DashboardActivity extends BaseActivityWithDrawer
        implements View.OnClickListener, AppUpdateView, ToggleListener,
        MediaUploadCallback, ProfileListener, ProfileView, FeedController.FeedCallbacks, NotificationsFragment.SmartCardDisplayListener, ActionListener, ContactCallback {
    /**
     * Process-wide string flags; the logout branch of onClick resets both to "0".
     */
    public static String statusFlag = "0";
    public static String syncFlag = "0";
    /** The feed's paging values (next page, source) of the last page loaded, kept across feed fragments. */
    public static String feedNext = "";
    public static String feedSrc = "";

    /**
     * Mirrors the server's coin-visibility setting. It is set from onViewStateChanged's coinAct
     * and from saveCoinVisibility, and it seeds the switch each time the profile sheet is built.
     */
    public boolean smartCardVisible;
    /**
     * Extras for the current deep-link or push target. Each recognised key overwrites it with the
     * same BUNDLE_DATA bundle, and the detail openers and showSocialCardTab read it later.
     */
    public Bundle pendingBundle;
    /**
     * Keyboard-committed content whose URI read permission is still held; onCommitContent releases
     * it before accepting the next item.
     */
    public InputContentInfoCompat pendingContentInfo;
    /**
     * The URI string and MIME type of the last accepted keyboard content; the MIME type is set in
     * onCommitContent, before any permission is requested.
     */
    public String contentPath;
    public String mimeType;
    /**
     * Push payload taken from the "notification" extra; createHomeFragment forwards it to the feed
     * only while the chat service is connected.
     */
    public FCMPushModel pushModel;
    /**
     * Views of the activation bottom sheet. They are rebuilt on every showActivateSheet, and
     * activateSmartCard and its callbacks toggle them through the static getters.
     */
    public Dialog activateDialog;
    public RelativeLayout activationAnimationLayout;
    public Button activateButton;
    /**
     * Seeded in bindViews from the "is_coming_from_splash" preference and passed to the first home
     * feed; onCreate clears it once that feed has been installed.
     */
    public boolean isComingFromSplash;
    /**
     * Created once in initPresenters; checkForAppUpdate calls through it on every resume, which
     * comes after onCreate has built it.
     */
    public StartupPresenter versionChecker;
    public DashboardController locationPresenter;
    /**
     * One shared progress dialog, built on first use and reused afterwards; both showProgress
     * variants and both hide variants act on it.
     */
    public ProgressDialog loadingDialog;
    /**
     * Rebuilt on each initPresenters call; it only loads topics here.
     */
    public TopicsPresenter homePresenter;
    /**
     * Profile presenter used for coin-visibility updates and for refreshProfile.
     */
    public ProfilePresenter coinVisibilityController;
    /**
     * Value of the "key_coming_from" extra; the presenter receives it, and "splash_activity" skips
     * the second header refresh in onCreate.
     */
    public String comingFromScreen;
    public BottomAppBar bottomBar;
    public FloatingActionButton composeFab;
    /**
     * Anchor for snackbars, together with bottomBar and composeFab.
     */
    public CoordinatorLayout parentLayout;
    /**
     * Upload banner views, driven only through onUploadState.
     */
    public RelativeLayout uploadProgressView;
    public ProgressBar uploadProgressBar;
    public Dialog mediaBottomSheet;
    public Dialog profileSheet;
    public TextView removePhotoView;
    public TextView uploadMessageView;
    public ImageView cancelUploadView;
    /**
     * Trending-topic popup. Its tag holds the ListItemData last shown, which both the close
     * handler and the topic clicks in onClick read back.
     */
    public View topicPopupView;
    /**
     * One-shot routing flags from intent extras. Each is acted on at most once per intent and then
     * cleared, so a later intent starts from false.
     */
    public boolean isSelfProfile;
    public boolean isSmartCardOpen;
    public boolean isBellNotification;
    public boolean isReferAndEarn;
    public boolean isSecretDetail;
    public boolean isSecretTopicDetail;
    public boolean isTrendingVideo;
    public boolean isNews;
    /**
     * Receives the outcome of permission request code 1 in onRequestPermissionsResult.
     */
    public ActionCallback permissionListener;
    public Dialog cancelUploadDialog;
    /**
     * Set in onPause so onResume can tell a real return from the first resume after onCreate.
     */
    public boolean isResumedFromPause;
    public Switch coinVisibilitySwitch;
    /**
     * Topic filter handed to every home feed fragment under "topic_id".
     */
    public String topicId = "All";
    public int retryCount = 0;

    /**
     * Counts missing profile fields, from 0 to 2, and stores the count under "total_count".
     * Example: an empty name plus a missing image with the skip flag off gives 2; an empty name
     * with the skip flag on gives 1.
     */
    public static int getMissingProfileFieldCount() {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        int missingCount = 0;
        if (userInfo.getFullName().isEmpty()) missingCount++;
        // A missing image counts only when the user has not chosen to skip the profile image.
        if (!userInfo.isSkipProfileImage() && userInfo.getProfileImageName().isEmpty()) missingCount++;
        // Stored as a side effect so other screens can read the same count.
        SagoonApplication.getInstance().getPreferences().putInt("total_count", missingCount);
        return missingCount;
    }

    // --- Lifecycle ---

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because every later setup step dereferences
        // views found there.
        setContentView(R.layout.activity_dashboard_new);

        // Routing flags and pendingBundle have to be known before the routing chain below runs.
        readIntentExtras();
        // bindViews has to run before setClickListeners, setupBottomBar, refreshNotificationBadge
        // and setBottomBarAlignment, which all use the views it finds.
        bindViews();
        updateProfileHeader();
        setClickListeners();
        setupBottomBar();
        // Chooses the notification icon, with or without a dot, from the cached unread count
        // before any tab is picked.
        refreshNotificationBadge();
        setBottomBarAlignment();
        setupTopicPopup();

        // The location presenter is attached with the origin screen so it can take account of
        // where the dashboard was opened from.
        locationPresenter = new DashboardController(this);
        locationPresenter.attach(this, comingFromScreen);

        // Subscribers for uploads, profile updates and feed reloads are active from here until
        // onDestroy.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ResponseBean());

        // Marks the session as logged in again, for whatever code reads this flag.
        SagoonApplication.getInstance().getPreferences().putBoolean("is_logout", false);
        // A push delivered with the launch intent is handled before the tab routing below, so
        // pushModel is already set when createHomeFragment builds the feed.
        handleNotificationIntent(getIntent());

        // checkForAppUpdate returns early unless this flag is true, so it must be saved before the
        // first onResume.
        PreferenceStore.getInstance(this).saveBoolean("dashboard_exist", true);

        // Presenters are created only now, after the views exist, because onResume calls
        // checkForAppUpdate, which depends on versionChecker.
        initPresenters();
        // Starts contact sync only if contacts permission is already granted; no prompt is shown
        // here.
        requestContactsPermission();

        // When launched from the splash screen, the header set by updateProfileHeader is kept and
        // the second refresh and blocked-user check are skipped.
        if (!"splash_activity".equals(comingFromScreen)) {
            refreshProfileHeader();
        }
        // Wires the drawer header action to the profile tab.
        scheduleProfileTab();
        AppHelper.checkBlockedUserView(DashboardActivity.this);

        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        // Only the first true flag in this chain is acted on, in the order bell, smart card, self
        // profile, secret detail, topic detail, trending video, news.
        if (isBellNotification) {
            refresh();

        } else if (isSmartCardOpen) {
            showSocialCardTab();

        } else if (isSelfProfile) {
            selectTab(R.id.menu_item_profile, true);
            isSelfProfile = false;

        } else if (isSecretDetail) {
            openSecretDetail();

        } else if (isSecretTopicDetail) {
            openTopicDetail();

        } else if (isTrendingVideo) {
            // openVideoDetail casts currentFragment to FeedController, so a home feed is installed
            // first when no fragment exists; any other fragment type leaves the video unopened.
            if(currentFragment==null)
            {
                LogUtils.info("Selected Fragment: "+currentFragment);
                // The home feed is built with the current topicId and push payload before the
                // video detail is requested on it.
                replaceFragment(createHomeFragment(), null, false);
                openVideoDetail();
            }
            else if(currentFragment instanceof  FeedController)
            {
                openVideoDetail();
            }

        } else if (isNews) {
            if(currentFragment==null)
            {
                LogUtils.info("Selected Fragment: "+currentFragment);
                replaceFragment(createHomeFragment(), null, false);
                openNewsDetail();
            }
            else if(currentFragment instanceof  FeedController)
            {
                openNewsDetail();
            }

        }

        // Installs the default home feed unless one of the routes above already chose a tab.
        // Secret and topic detail open separate screens, so the feed still loads under them; a
        // self-profile route has set selectedMenuId to profile and is skipped.
        if (!isSmartCardOpen && !isBellNotification && !isTrendingVideo && !isNews
                && selectedMenuId != R.id.menu_item_profile) {
            replaceFragment(createHomeFragment(), null, false);
            // The splash flag is cleared both in memory and in preferences only after the first
            // feed has received it.
            isComingFromSplash = false;

            SagoonApplication.getInstance().getPreferences().putBoolean("is_coming_from_splash", false);
        }
        // Flags are cleared so onNewIntent starts from a clean state and reads only what the new
        // intent carries.
        isBellNotification = false;
        isSmartCardOpen = false;
        isSecretDetail = false;
        isSecretTopicDetail = false;
        isTrendingVideo = false;
        isNews = false;

        // Shows the "new" badge when the smart card is not yet active and the session came from
        // the splash screen; a failure while reading the user info just leaves the badge as it is.
        try {
            if (!userInfo.isSmartCardActivated() && SagoonApplication.getInstance().getPreferences().getBoolean("coming_from_splash")) {
                setNewIconVisible(true);
            }
        }catch (Exception e)
        {

        }

        // The invite screen opens after tab routing, so it appears over the chosen tab.
        if (isReferAndEarn) {
            isReferAndEarn = false;
            ScreenNavigator.getInstance().openScreen(ScreenType.INVITE_PEOPLE);
        }

        // May replace this screen with the profile-update screen when required profile data is
        // missing.
        checkProfileCompletion();

        // Contacts are synced once; syncContacts sets "is_already_has_contacts" only after a
        // successful, non-empty response, so a failure is retried on the next onCreate.
        if(!SagoonApplication.getInstance().getPreferences().getBoolean("is_already_has_contacts")) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    // a potentially time consuming task
                   callContactsSync(DashboardActivity.this);
                }
            }).start();

        }


    }


    /**
     * Lets the anonymous thread call the instance sync method.
     */
    public static void callContactsSync(DashboardActivity dashboardActivity) {
        dashboardActivity.syncContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the cached contacts response string when the dashboard goes away.
        SagoonApplication.getInstance().getPreferences().putString("ContactsResponseVO", "");
    }

    /**
     * Copies routing flags from the BUNDLE_DATA bundle. A key that is missing leaves its field
     * untouched, and every detail-type key stores the whole bundle in pendingBundle.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = null;
        try {
            // A failure while reading the bundle is ignored and leaves extras null, which skips
            // every check below.
            extras = intent.getBundleExtra("BUNDLE_DATA");
        } catch (Exception ignored) {
        }
        // A missing extras bundle makes each check false, so all flags keep their defaults.
        if (extras != null && extras.containsKey("key_coming_from")) {
            comingFromScreen = extras.getString("key_coming_from");
        }
        if (extras != null && extras.containsKey("is_self")) {
            isSelfProfile = extras.getBoolean("is_self");
        }
        if (extras != null && extras.containsKey("is_smart_card")) {
            // The smart card route passes the same bundle on as fragment arguments through
            // pendingBundle.
            pendingBundle = extras;
            isSmartCardOpen = extras.getBoolean("is_smart_card", false);
        }
        if (extras != null && extras.containsKey("is_refer_and_earn")) {
            isReferAndEarn = extras.getBoolean("is_refer_and_earn", false);
        }
        if (extras != null && extras.containsKey("is_bell_notification")) {
            isBellNotification = extras.getBoolean("is_bell_notification", false);
        }
        if (extras != null && extras.containsKey("is_secret_detail")) {
            pendingBundle = extras;
            isSecretDetail = extras.getBoolean("is_secret_detail", false);
        }
        if (extras != null && extras.containsKey("is_secret_topic_detail")) {
            pendingBundle = extras;
            isSecretTopicDetail = extras.getBoolean("is_secret_topic_detail", false);
        }
        if (extras != null && extras.containsKey("is_trending_video")) {
            pendingBundle = extras;
            isTrendingVideo = extras.getBoolean("is_trending_video", false);
        }
        if (extras != null && extras.containsKey("is_news")) {
            pendingBundle = extras;
            isNews = extras.getBoolean("is_news", false);
        }
    }

    /**
     * Builds the presenters; versionChecker is created only when absent, while homePresenter and
     * coinVisibilityController are replaced on every call.
     */
    public final void initPresenters() {
        if (versionChecker == null) {
            versionChecker = new StartupPresenter(this);
        }

        // The topics presenter is built with a null view, so it only loads topics here and nothing
        // is rendered through it.
        homePresenter = new TopicsPresenterImpl(null);
        Runnable r = new Runnable() {
            @Override
            public void run() {
               getHomePresenter(DashboardActivity.this).loadTopics();
            }
        };
        // Posting with zero delay queues loadTopics on this thread's looper, so it runs after
        // onCreate returns rather than during it.
        new Handler().postDelayed(r, 0);

        // Built with this activity as its profile view, so coin-visibility replies arrive in
        // onCoinsVisibilityUpdated.
        coinVisibilityController = new ProfilePresenterImpl(this);
    }
    /**
     * Static accessors let anonymous inner classes reach instance fields through an explicit
     * activity reference.
     */
    public static TopicsPresenter getHomePresenter(DashboardActivity dashboardActivity) {
        return dashboardActivity.homePresenter;
    }
    public static Dialog getCancelUploadDialog(DashboardActivity dashboardActivity) {
        return dashboardActivity.cancelUploadDialog;
    }

    /**
     * Looks up the views used throughout the class and reads the splash flag; the views must exist
     * in activity_dashboard_new.
     */
    public final void bindViews() {
        // Clears the pending navigation target; the logout branch of onClick sets it again.
        SagoonApplication.getInstance().getPreferences().putString("next_screen_name", "");
        parentLayout = findViewById(R.id.cl_parent_trending_topic);

        bottomBar      = findViewById(R.id.bottom_app_bar);
        composeFab     = findViewById(R.id.fab);
        uploadProgressView = findViewById(R.id.secret_uploader_view);
        uploadProgressBar  = findViewById(R.id.pb_upload_media);
        uploadMessageView  = findViewById(R.id.tv_upload_media_message);
        cancelUploadView   = findViewById(R.id.iv_cancel_uploading);

        RelativeLayout verifiedEarnView = findViewById(R.id.verrified_view_id);
        findViewById(R.id.tv_verify_id).setOnClickListener(this);

        // Read here, before createHomeFragment, which passes it to the feed.
        isComingFromSplash = SagoonApplication.getInstance().getPreferences().getBoolean("is_coming_from_splash");
    }

    public final void setClickListeners() {
        composeFab.setOnClickListener(this);
        cancelUploadView.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumedFromPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset first, so a second resume without a pause skips these refreshes.
        if (isResumedFromPause) {
            isResumedFromPause = false;

            // Only the smart card fragment reloads its data on return; other fragments are left as
            // they are.
            if (currentFragment != null) {
                if (currentFragment instanceof SocialSmartCardFragment) {
                    ((SocialSmartCardFragment) currentFragment).refreshData();
                }
            }

            // Shows the blocked-user view again in case the account was blocked while the activity
            // was paused.
            if (AppHelper.isUserBlocked()) {
                AppHelper.checkBlockedUserView(DashboardActivity.this);
            }
        }

        // Runs on every resume, including the first one after onCreate.
        checkForAppUpdate();
    }

    /**
     * Handles an intent delivered while the activity is already running.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Routes an intent that arrives while the dashboard is running. Unlike readIntentExtras,
        // "is_self" and "isopenprofilepic" come from the intent's top-level extras rather than
        // from BUNDLE_DATA.
        super.onNewIntent(intent);


        // Overwritten on every new intent, and false when the extra is absent.
        isSelfProfile = intent.getBooleanExtra("is_self", false);
        boolean isopenprofilepic = intent.getBooleanExtra("isopenprofilepic", false);
        LogUtils.debug("onNewIntent");
        // Only keys present in the bundle change the flags; onCreate left them false, so stale
        // values do not carry over.
        Bundle extras = intent.getBundleExtra("BUNDLE_DATA");

        if (extras != null && extras.containsKey("is_smart_card")) {
            pendingBundle = extras;
            isSmartCardOpen = extras.getBoolean("is_smart_card", false);
        }
        if (extras != null && extras.containsKey("is_refer_and_earn")) {
            isReferAndEarn = extras.getBoolean("is_refer_and_earn", false);
        }
        if (extras != null && extras.containsKey("is_bell_notification")) {
            isBellNotification = extras.getBoolean("is_bell_notification", false);
        }
        if (extras != null && extras.containsKey("is_secret_detail")) {
            pendingBundle = extras;
            isSecretDetail = extras.getBoolean("is_secret_detail", false);
        }
        if (extras != null && extras.containsKey("is_secret_topic_detail")) {
            pendingBundle = extras;
            isSecretTopicDetail = extras.getBoolean("is_secret_topic_detail", false);
        }

        if (extras != null && extras.containsKey("is_trending_video")) {
            pendingBundle = extras;
            isTrendingVideo = extras.getBoolean("is_trending_video", false);
        }

        if (extras != null && extras.containsKey("is_news")) {
            pendingBundle = extras;
            isNews = extras.getBoolean("is_news", false);
        }

        // The priority here differs from onCreate: refer-and-earn wins first, then bell, smart
        // card, an upload call, self profile, secret, topic, video and news; only the first match
        // is handled.
        if (isReferAndEarn) {
            isReferAndEarn = false;
            ScreenNavigator.getInstance().openScreen(ScreenType.INVITE_PEOPLE);
        } else if (isBellNotification) {
            isBellNotification = false;
            refresh();
        } else if (isSmartCardOpen) {
            isSmartCardOpen = false;
            showSocialCardTab();
        } else if (intent.getBooleanExtra("call_from", false)) {
            onUploadState(true, null);
        } else if (isSelfProfile) {
            showTab(R.id.menu_item_profile, true, isopenprofilepic);
        } else if (isSecretDetail) {
            isSecretDetail = false;
            openSecretDetail();
        } else if (isSecretTopicDetail) {
            isSecretTopicDetail = false;
            openTopicDetail();
        }else if (isTrendingVideo) {
            isTrendingVideo=false;
            // Same guard as in onCreate: the detail opener needs a FeedController as
            // currentFragment.
            if(currentFragment==null)
            {
                LogUtils.info("Selected Fragment: "+currentFragment);
                replaceFragment(createHomeFragment(), null, false);
                openVideoDetail();
            }
            else if(currentFragment instanceof  FeedController)
            {
                openVideoDetail();
            }
        }else if (isNews) {
            isNews = false;
            if(currentFragment==null)
            {
                LogUtils.info("Selected Fragment: "+currentFragment);
                replaceFragment(createHomeFragment(), null, false);
                openNewsDetail();
            }
            else if(currentFragment instanceof  FeedController)
            {
                openNewsDetail();
            }
        } else {
            // Only an intent that matches none of the routes above is treated as a push.
            handleNotificationIntent(intent);
        }
    }

    /**
     * Reads an optional push payload and acts on it according to its event type; other event types
     * are ignored.
     */
    public final void handleNotificationIntent(Intent intent) {
        pushModel = (FCMPushModel) intent.getSerializableExtra("notification");

        // The extra is removed from the activity's own intent, so a later read of getIntent does
        // not handle the same push again.
        getIntent().removeExtra("notification");

        // With no payload, pushModel stays null and createHomeFragment forwards nothing.
        if (pushModel != null) {
            String event = pushModel.getEvent();
            // The chat-room event is handled here, a "user" event goes to PushRouter, and any
            // other event is ignored.
            if (event.equals("Moodtalk")) {
                trackAnalyticsEvent();

                DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
                try {
                    // Only act on pushes whose chat room is stored locally
                    if (dbHelper.findRoomByName(Rooms.class, pushModel.getRoom()) != null) {
                        // When the feed is showing, it handles the push itself; otherwise the home
                        // tab is opened while the chat service is connected.
                        if (currentFragment instanceof FeedController) {
                            FeedController storiesFragment = (FeedController) currentFragment;
                            storiesFragment.handleNotificationPush(pushModel);
                        } else {
                            // selectTab builds a new home feed, and createHomeFragment reads
                            // pushModel while connected, so the switch must come before pushModel
                            // is cleared below.
                            if(MQTTService.getInstance().connected)
                                selectTab(R.id.menu_item_home, false);
                            // Cleared so later home fragments do not receive the same push again.
                            pushModel = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (event.equals("user")) {
                // Non-chat user pushes are routed by PushRouter using the whole payload.
                PushRouter.openFromPush(pushModel);
            }
        }
    }

    /**
     * Records the push's timestamp and room; it assumes pushModel is non-null, which
     * handleNotificationIntent has already checked.
     */
    private void trackAnalyticsEvent() {
        AnalyticsTracker.trackMoodTalkTimestamp(
                "MOODTALK_tap_message_received_notification",
                pushModel.getTimestamp(),
                pushModel.getRoom()
        );
    }

    // =========================================================================
    // ===================== CORE UI METHODS ===================================
    // =========================================================================

    /**
     * Create the default (home / feed) fragment with all standard dashboard args.
     */
    public final Fragment createHomeFragment() {
        // Arguments every home feed needs: the topic filter, the "stories_listing" mode and
        // whether the session came from the splash screen.
        android.os.Bundle args = new android.os.Bundle();
        args.putString("topic_id", topicId);
        args.putString("STORY_LISTING_TYPE", "stories_listing");
        args.putBoolean("is_come_from_splash", isComingFromSplash);

        // The push payload is attached only while the chat service is connected; otherwise the
        // feed opens without it.
        if (MQTTService.getInstance().connected) {
            args.putSerializable("notification", pushModel);
        }

        Fragment fragment = new FeedController();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create the notifications fragment (notifications list).
     */
    public final Fragment createNotificationFragment() {
        // Leaving the feed hides the upload banner and re-enables the compose button that
        // onUploadState(true, ...) had disabled.
        uploadProgressView.setVisibility(View.GONE);
        composeFab.setEnabled(true);

        return NotificationsFragment.newInstance(null);

    }

    /**
     * Create the profile fragment (my profile view).
     */
    public final Fragment createProfileFragment(boolean isOpenProfilePic) {

        uploadProgressView.setVisibility(View.GONE);
        composeFab.setEnabled(true);

        android.os.Bundle args = new android.os.Bundle();
        args.putString("STORY_LISTING_TYPE", "my_profile");
        // The flag asks the profile feed to open the profile picture; the key is used exactly as
        // spelled.
        args.putBoolean("is_open_profile_oic", isOpenProfilePic);

        return FeedController.newInstance(args);
    }

    /**
     * Create the social smart card fragment.
     */
    public final Fragment createSocialCardFragment() {


        uploadProgressView.setVisibility(View.GONE);
        composeFab.setEnabled(true);

        // Arguments are passed only while isSmartCardOpen is still true, which happens on the
        // onCreate path. onNewIntent clears the flag before showSocialCardTab, so there the
        // fragment gets null here and pendingBundle goes to replaceFragment instead.
        android.os.Bundle args = null;
        if (isSmartCardOpen) {
            args = getIntent().getBundleExtra("BUNDLE_DATA");
        }
        return SocialSmartCardFragment.newInstance(args);

    }


    /**
     * Open the compose (story creation) screen.
     */
    public final void openComposeScreen() {
        // Opens the compose screen without extra data and logs the compose start.
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.COMPOSE_ACTIVITY, null, false);
        AnalyticsTracker.trackStoryCompose("Compose Initiated", null);
    }

    // =========================================================================
    // ===================== PROFILE HEADER ====================================
    // =========================================================================

    /**
     * Refresh the drawer header with the latest cached user info.
     */
    public void refreshProfileHeader() {
        // Rebuilds the drawer header from cached user info and re-checks the blocked state. The
        // phone line reads, for example, "+44 7700900123" for country code 44 and mobile
        // 7700900123.
        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        if (userInfo != null) {
            updateUserHeader(
                    userInfo.getProfileImage(),
                    userInfo.getFullName(),
                    "+" + userInfo.getMobileCountryCode() + " " + userInfo.getMobile());
            AppHelper.checkBlockedUserView(DashboardActivity.this);
        }
    }

    /**
     * Update the drawer header fields from the cached user info.
     */
    public final void updateProfileHeader() {
        // Same header fill as refreshProfileHeader but without the blocked-user check; onCreate
        // uses it before the presenters exist.
        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        if (userInfo != null) {
            updateUserHeader(
                    userInfo.getProfileImage(),
                    userInfo.getFullName(),
                    "+" + userInfo.getMobileCountryCode() + " " + userInfo.getMobile());
        }
    }

    /**
     * Register the profile tab callback on the drawer header.
     */
    public final void scheduleProfileTab() {
        // The drawer header action opens the profile tab through the static helper, because the
        // Runnable cannot call the instance method directly.
        setDrawerAction(new Runnable() {
            @Override
            public void run() {
                selectTabStatic(DashboardActivity.this, R.id.menu_item_profile, true);
            }
        });
    }

    // =========================================================================
    // ===================== PERMISSIONS & MEDIA PICKER =========================
    // =========================================================================

    public final void requestContactsPermission() {
        // Contact sync starts only when READ_CONTACTS is already granted; this method never shows
        // a permission prompt.
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            ContactSync.init();
        }
    }

    /**
     * Request code 4 is answered in onRequestPermissionsResult, which opens the photo editor.
     */
    public final void requestStoragePermission() {
        dismissMediaSheet();
        // From Android 10 only read access is requested; older versions also request write access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // When requestMissing reports nothing missing, returning false, the editor opens at
            // once; otherwise it opens after the permission result arrives.
            if (!PermissionUtils.requestMissing(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4, this))
                openPhotoEditor();
        } else {
            if (!PermissionUtils.requestMissing(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4, this))
                openPhotoEditor();
        }
    }

    /**
     * Opens the photo editor for a new gallery image; the model carries no URI yet.
     */
    public final void openPhotoEditor() {
        MediaModel media = new MediaModel(null, MediaModel.MEDIA_IMAGE);
        // The gallery flag tells the editor to pick from the gallery rather than edit an existing
        // image.
        media.isFromGallery = true;
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("media_model", media);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.EDIT_PHOTO_ACTIVITY, args, false);
    }

    // =========================================================================
    // ===================== KEYBOARD CONTENT ===================================
    // =========================================================================

    public boolean onCommitContent(InputContentInfoCompat contentInfo, int flags, Bundle opts, String[] contentMimeTypes) {
        try {
            // Any permission held for the previous item is released first; the finally block
            // clears the reference even if the release throws.
            InputContentInfoCompat previousContent = pendingContentInfo;
            if (previousContent != null) {
                previousContent.releasePermission();
            }
        } catch (Exception e) {
            LogUtils.debug("InputContentInfoCompat#releasePermission() failed.");
        } finally {
            pendingContentInfo = null;
        }
        boolean supported = false;
        // The first accepted type the content supports wins. Example: accepted types
        // {"image/gif","image/png"} with PNG content set mimeType to "image/png".
        for (String type : contentMimeTypes) {
            if (contentInfo.getDescription().hasMimeType(type)) {
                LogUtils.debug("Mime Type=" + type);
                mimeType = type;
                supported = true;
                break;
            }
        }
        // Unsupported content is refused before any permission is requested, but mimeType may
        // still hold the earlier value.
        if (!supported) {
            return false;
        }
        return requestContentPermission(contentInfo, flags, null);
    }

    /**
     * Requests read access when the flags ask for it, records the content URI and keeps the
     * content info so the next commit can release it; it returns false if the request throws.
     */
    public final boolean requestContentPermission(InputContentInfoCompat contentInfo, int flags, String linkUri) {
        // Bit 1 asks for read permission on the content URI
        int grantRead = flags & 1;
        try {
            if (grantRead != 0) {
                contentInfo.requestPermission();
            }
            // The content URI is stored as a string; it is read only after the permission request
            // has succeeded.
            contentPath = contentInfo.getContentUri().toString();
            LogUtils.debug(" path1=" + contentPath + "   mime=" + mimeType);
            LogUtils.debug("url=" + contentInfo.getLinkUri());
            AppHelper.checkNetworkConnected(true);
            // Kept only on success, so onCommitContent later releases exactly the grants it
            // acquired.
            pendingContentInfo = contentInfo;
            return true;
        } catch (Exception e) {
            LogUtils.debug("InputContentInfoCompat#requestPermission() failed." + e);
            return false;
        }
    }

    // =========================================================================
    // ===================== MEDIA SHEET ========================================
    // =========================================================================


    @Override
    public void setBusy(boolean isDefault) {
        // Builds a new media bottom sheet each time it is called and replaces mediaBottomSheet.
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_media, null);
        sheetView.findViewById(R.id.gallery).setOnClickListener(this);
        removePhotoView = sheetView.findViewById(R.id.tv_remove_photo);
        removePhotoView.setOnClickListener(this);
        // "Remove photo" is shown only when the default-image flag is 0; otherwise it keeps the
        // visibility set in the layout.
        if (SagoonApplication.getInstance().getPreferences().getUserInfo().getDefaultImage() == 0) removePhotoView.setVisibility(View.VISIBLE);
        mediaBottomSheet = new BottomSheetDialog(this);
        mediaBottomSheet.setContentView(sheetView);
        mediaBottomSheet.show();
    }

    /**
     * mediaBottomSheet must already have been created by setBusy before this is called.
     */
    public void dismissMediaSheet() {
        mediaBottomSheet.dismiss();
    }

    // =========================================================================
    // ===================== PROFILE =============================================
    // =========================================================================

    @Override
    public void showError() {
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Both hideLoading and openGlobalView load the globe country list from the base activity.
     */
    @Override
    public void hideLoading() {
        loadGlobeCountries();
    }

    @Override
    public void openGlobalView() {
        loadGlobeCountries();
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showStatusMessage(String message, boolean isRemove) {
    }

    /**
     * Does nothing if the profile tab is already selected, so the profile feed is not rebuilt.
     */
    @Override
    public void openProfile() {
        if (selectedMenuId == R.id.menu_item_profile) return;
        selectTab(R.id.menu_item_profile, true);
    }

    @Override
    public void openOwnProfile() {
        if (selectedMenuId == R.id.menu_item_profile) return;
        selectTab(R.id.menu_item_profile, true);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onViewStateChanged(boolean smartCardAct, boolean coinAct) {
        // Only coinAct is kept; smartCardAct is not used here.
        smartCardVisible = coinAct;
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Posts the new profile image with default image 1 so EventBus subscribers can update
        // their avatars.
        AppHelper.showMessageIfNotEmpty(userInfo.getMessage());
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setImagePath(userInfo.getProfileImage());
        imageInfo.setDefaultImage(1);
        EventBus.getDefault().post(imageInfo);
    }

    // --- Profile Options Bottom Sheet ---

    public void showProfileSheet() {
        // Builds a new profile options sheet on every call; the coin switch starts from
        // smartCardVisible.
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_profile_update_options, null);
        TextView changeNameView = sheetView.findViewById(R.id.tv_change_name);
        TextView editImageView = sheetView.findViewById(R.id.tv_edit_profile_image);
        TextView changePasswordView = sheetView.findViewById(R.id.tv_change_password);
        TextView logoutView = sheetView.findViewById(R.id.tv_logout);
        LinearLayout verifyPhoneLayout = sheetView.findViewById(R.id.llVerifyPhoneNumber);
        coinVisibilitySwitch = sheetView.findViewById(R.id.smart_coin_visibility_switch);
        // The switch shows the last known state and saveCoinVisibility persists changes through
        // onClick.
        coinVisibilitySwitch.setChecked(smartCardVisible);
        changeNameView.setOnClickListener(this);
        editImageView.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        verifyPhoneLayout.setOnClickListener(this);
        coinVisibilitySwitch.setOnClickListener(this);
        profileSheet = new BottomSheetDialog(this);
        profileSheet.setContentView(sheetView);
        profileSheet.show();
        // Verified users can edit their name and image; unverified users see only the verify-phone
        // row, whose listener below replaces the generic one set above.
        if (AppHelper.isMobileVerified()) {
            changeNameView.setVisibility(View.VISIBLE);
            editImageView.setVisibility(View.VISIBLE);
            verifyPhoneLayout.setVisibility(View.GONE);
        } else {
            changeNameView.setVisibility(View.GONE);
            editImageView.setVisibility(View.GONE);
            verifyPhoneLayout.setVisibility(View.VISIBLE);
            // The verify row closes the sheet and opens OTP verification only when the network is
            // available, showing a toast otherwise.
            verifyPhoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissProfileSheet();
                    if (AppHelper.isNetworkAvailable(getApplicationContext())) {
                        Bundle args = new Bundle();
                        args.putBoolean("verify_now", true);
                        args.putString("source", "DashboardActivity");
                        ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, args, false);
                    } else {
                        Toast.makeText(DashboardActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * profileSheet must already have been created by showProfileSheet before this is called.
     */
    public void dismissProfileSheet() {
        profileSheet.dismiss();
    }

    // --- Profile Actions ---

    public final void openEditName() {
        // Both edit actions go through openScreenAndFinish with false.
        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_NEW_EDIT_PROFILE, false);
    }


    public final void openChangePassword() {
        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.CHANGE_PASSWORD_ACTIVITY, false);
    }

    public final void removeProfilePhoto() {
        // The profile refresh runs only when checkNetworkConnected reports a connection.
        if (AppHelper.checkNetworkConnected(true)) {
            coinVisibilityController.refreshProfile();
        }
    }

    @Override
    public void setRefreshing(boolean isFollowing) {
    }

    @Override
    public void onProfileImageUpdated(String first, String second, String third) {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onBlockResult(BlockUnblockVO blockUnblockVO) {
    }

    @Override
    public void onUnblockResult(BlockUnblockVO blockUnblockVO) {
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO profileInfoVO) {
    }

    // =========================================================================
    // ===================== APP UPDATE VIEW ===================================
    // =========================================================================

    @Override
    public void showAppUpdate(AppUpdateVo appUpdateVo) {
        // The popup is shown through AppUpdateHelper; the response is used only for logging.
        LogUtils.debug("appupdate " + appUpdateVo.getMessage());
        AppUpdateHelper.showAppUpdatePopup();
    }

    public final void checkForAppUpdate() {
        // Skipped until onCreate has saved "dashboard_exist".
        if (!PreferenceStore.getInstance(this).getBoolean("dashboard_exist")) {
            LogUtils.debug("appupdate Dashboard not exist");
            return;
        }
        LogUtils.debug("appupdate Dashboard exist");
        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();


        // A server check runs only when AppUpdateHelper says one is due and the user info's
        // isCheckAppVersion is true, with null treated as false; otherwise the update popup is
        // requested directly.
        if (AppUpdateHelper.isUpdateCheckDue() && (userInfo.isCheckAppVersion() != null && userInfo.isCheckAppVersion())) {
            runAppUpdateCheck();
        } else {
            AppUpdateHelper.showAppUpdatePopup();
        }
    }

    public void runAppUpdateCheck() {
        // The version check goes through the startup presenter's fetchUserInfo.
        versionChecker.fetchUserInfo();
    }

    // =========================================================================
    // ===================== TOPIC POPUP =======================================
    // =========================================================================

    @Override
    public void onItemSelected(ListItemData itemData) {
        // The popup is shown only on the home tab; on other tabs the selection is ignored.
        if (selectedMenuId == R.id.menu_item_home) {
            topicPopupView.setVisibility(View.VISIBLE);
            // The tag carries the item to the close and view handlers, which assume it was set
            // here.
            topicPopupView.setTag(itemData);
            TextView nameView = topicPopupView.findViewById(R.id.tv_topic_name);
            nameView.setText(itemData.getName());
            TextView contentView = topicPopupView.findViewById(R.id.tv_topic_content);
            contentView.setText(itemData.getUrl());
            ImageView iconView = topicPopupView.findViewById(R.id.iv_topic_icon);
            AppHelper.loadImageWithFallback(itemData.getThumbUrl(), iconView);
        }
    }

    public final void setupTopicPopup() {
        // Starts hidden and appears only after onItemSelected.
        topicPopupView = findViewById(R.id.topic_parent_id);
        topicPopupView.setVisibility(View.GONE);
        topicPopupView.findViewById(R.id.iv_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup's tag carries the ListItemData set in onItemSelected; closing the
                // popup still opens that topic in the feed.
                ListItemData itemData = (ListItemData) getTopicPopupView(DashboardActivity.this).getTag();
                getTopicPopupView(DashboardActivity.this).setVisibility(View.GONE);
                // The close action also moves the feed to the topic's index, and logs it as
                // "Close".
                openTopicInFeedStatic(DashboardActivity.this, itemData.getIndex());
                AnalyticsTracker.trackTrendingTopicAction("Close", itemData.getDescription(), itemData.getIndex());
            }
        });
        ((ImageView) topicPopupView.findViewById(R.id.iv_topic_icon)).setOnClickListener(this);
        ((TextView) topicPopupView.findViewById(R.id.tv_topic_name)).setOnClickListener(this);
        ((TextView) topicPopupView.findViewById(R.id.tv_topic_content)).setOnClickListener(this);
        ((TextView) topicPopupView.findViewById(R.id.tv_view_topic)).setOnClickListener(this);
    }



    /**
     * Only a FeedController can jump to a topic; other fragments ignore the call.
     */
    public final void openTopicInFeed(int topicId) {
        Fragment fragment = currentFragment;
        if (fragment instanceof FeedController) {
            ((FeedController) fragment).openTopicInFeed(topicId);
        }
    }

    public final void openSecretDetail() {
        // The detail screens receive pendingBundle as it stands; it may be null if no detail
        // extras were seen.
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.SECRET_DETAIL_SCREEN, pendingBundle, false);
    }

    public final void openTopicDetail() {
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, pendingBundle, false);
    }


    public final void openVideoDetail() {
        // A missing "video_id" reads as 0. The cast requires the feed to be currentFragment, which
        // both callers check first.
        if (pendingBundle != null) {
            int videoId = pendingBundle.getInt("video_id");
            ((FeedController) currentFragment).openVideoDetail(videoId);
        }
    }

    public final void openNewsDetail() {
        if (pendingBundle != null) {
            // Keys are "news_id" and "topicid"; a missing key reads as 0.
            int newsId = pendingBundle.getInt("news_id");
            int topic = pendingBundle.getInt("topicid");
            ((FeedController) currentFragment).openNewsDetail(newsId, topic);
        }
    }

    // =========================================================================
    // ===================== UI HELPERS ========================================
    // =========================================================================

    /**
     * Switch to a given bottom-bar tab programmatically.
     */
    public final void selectTab(int menuId, boolean isProfile) {
        // Tab switches from code never open the profile picture view.
        showTab(menuId, isProfile, false);
    }




    /**
     * Tints the selected tab blue and the rest dark, then restores the notification icon, which
     * badge logic sets separately.
     */
    public final void highlightMenuItem(int selectedMenuId) {
        BottomAppBar menu = bottomBar;
        for (int i = 0; i < menu.getMenu().size(); i++) {
            Drawable icon = menu.getMenu().getItem(i).getIcon();
            // The icon is mutated so the tint stays on this menu item instead of being shared with
            // other users of the same drawable.
            Drawable wrapIcon = DrawableCompat.wrap(icon);
            icon.mutate();
            if (menu.getMenu().getItem(i).getItemId() == selectedMenuId) {
                DrawableCompat.setTint(wrapIcon, getResources().getColor(R.color.blue_4440c7));
            } else {
                DrawableCompat.setTint(wrapIcon, getResources().getColor(R.color.black_3c3c3c));
            }
            menu.getMenu().getItem(i).setIcon(icon);
        }
        // The badge refresh replaces the notification icon with its dot or plain drawable after
        // the tint loop.
        refreshNotificationBadge();
    }

    /**
     * Show a snackbar message anchored above the bottom bar.
     */
    @Override
    public void onValueSet(String message) {
        // The snackbar is placed relative to the bottom bar and the compose button so it does not
        // cover them.
        SnackbarHelper.showSnackbar(parentLayout, bottomBar, composeFab, message);
    }

    // =========================================================================
    // ===================== UPLOAD STATE ======================================
    // =========================================================================

    @Override
    public void onUploadProgress(UpdateMediaUpload upload) {
        // Progress keeps the banner open; a finished upload or an error closes it, and an error
        // passes no upload data.
        onUploadState(true, upload);
    }

    @Override
    public void onUploadDone(UpdateMediaUpload upload) {
        onUploadState(false, upload);
    }

    @Override
    public void onUploadError(String error) {
        onUploadState(false, null);
    }

    /**
     * Central method to update upload progress UI state.
     */
    @Override
    public void onUploadState(boolean show, UpdateMediaUpload upload) {
        // Showing disables the compose button so only one upload runs at a time; hiding resets the
        // bar, message and cancel icon and enables compose again.
        if (show) {
            uploadProgressView.setVisibility(View.VISIBLE);
            if (upload != null) {
                uploadProgressBar.setProgress(upload.getPercentDone());
                uploadMessageView.setText(upload.getStatusMsg());
                // Only status 1 keeps the cancel icon; any other status hides it until the hide
                // branch makes it visible again. Example: status 1 at 40% shows 40 with cancel;
                // status 2 hides cancel.
                if (upload.getStatus() != 1)
                    cancelUploadView.setVisibility(View.INVISIBLE);
            }
            composeFab.setEnabled(false);
        } else {
            uploadProgressView.setVisibility(View.GONE);
            uploadProgressBar.setProgress(0);
            cancelUploadView.setVisibility(View.VISIBLE);
            uploadMessageView.setText("");
            composeFab.setEnabled(true);
        }
    }

    @Subscribe
    public void onEvent(final UpdateMediaUpload upload) {
        // EventBus may deliver on the posting thread, so the tab change and banner reset are moved
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the home tab the event is ignored and the banner stays as onUploadState last
                // left it.
                if (selectedMenuId == R.id.menu_item_home) {
                    return;
                }
                // From any other tab the dashboard returns to home and hides the banner, using the
                // posted upload data.
                selectTabStatic(DashboardActivity.this, R.id.menu_item_home, false);
                onUploadState(false, upload);
            }
        });
    }

    @Subscribe
    public void onEvent(ProfileUpdateEvent event) {
        // A profile change redraws the drawer header and re-checks the blocked state.
        refreshProfileHeader();
    }

    @Subscribe
    public void onEvent(FeedReloadEvent event) {
        // Rebuilds the home feed without changing selectedMenuId or the bottom bar highlight.
        replaceFragment(createHomeFragment(), null, false);
    }

    // =========================================================================
    // ===================== ACTIVATE SHEET ====================================
    // =========================================================================

    public void showActivateSheet() {
        // Builds a new activation sheet on every call, showing the reward coins and terms link and
        // expanding fully when shown.
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_smart_card_activate, null);
        TextView coinInfoView   = sheetView.findViewById(R.id.tv_coin);
        TextView termsView       = sheetView.findViewById(R.id.tv_terms_of_use);
        RelativeLayout closeLayout = sheetView.findViewById(R.id.rl_close);

        activationAnimationLayout = sheetView.findViewById(R.id.rl_animation_parent);
        activateButton = sheetView.findViewById(R.id.button_ctl_id);
        activateButton.setText(getResources().getString(R.string.activate));

        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        if (userInfo != null) {
            DISTRIBUTION distribution = SagoonApplication.getInstance().getPreferences().getDistribution();
            // Coins are shown only when the activation coin value parses to more than 0.
            if (userInfo.getActivationCoin() != null && Integer.parseInt(userInfo.getActivationCoin()) > 0) {
                // Total = name reward if a name is set + referral earnings if a code was used +
                // picture reward if the default-image flag is 0. Example: 10 + 20 + 15 = 45.
                int totalCoins = 0;
                if (userInfo.getFullName() != null && !userInfo.getFullName().isEmpty())
                    totalCoins += distribution.getName();
                if (userInfo.getReferCodeUsed()) totalCoins += userInfo.getEarned_referral();
                if (userInfo.getDefaultImage() != null && userInfo.getDefaultImage() == 0)
                    totalCoins += distribution.getProfilePicture();
                coinInfoView.setText(totalCoins + "");
                coinInfoView.setVisibility(View.VISIBLE);
            } else {
                coinInfoView.setVisibility(View.GONE);
            }
        }

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // Activation requires a verified number and an unblocked account; otherwise the user
            // sees the verify sheet or the disabled-account popup.
            if (AppHelper.isMobileVerified()) {
                if (AppHelper.isUserBlocked()) {
                    AppHelper.showDisabledAccountPopup(DashboardActivity.this);
                } else {
                    activateSmartCardStatic(DashboardActivity.this);
                }

            } else {
                AppHelper.showVerifyNumberSheet(DashboardActivity.this, "Share referral Code");
            }

            }
        });

        // Makes only the terms phrase inside the acceptance text clickable, with no underline and
        // drawn in blue.
        SpannableString spannableString = new SpannableString(getString(R.string.social_card_terms_accept_text));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AnalyticsTracker.trackPhoneNumberAction("Signup_Initiated", "Sign Up Screen", "Terms Of Use Clicked", "");
                AppHelper.openWebView(DashboardActivity.this, "https://www.company.example/terms-of-use");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.blue_4440c7));
            }
        };

        String fullText = getString(R.string.social_card_terms_accept_text);
        String linkText = getString(R.string.tnc_underlined);
        // The link text must appear inside the full text; indexOf returning -1 would give an
        // invalid span range.
        int startIndex = fullText.indexOf(linkText);
        spannableString.setSpan(clickableSpan, startIndex, startIndex + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsView.setText(spannableString);
        termsView.setMovementMethod(LinkMovementMethod.getInstance());

        // The sheet uses the BottomSheetDialog style and is tracked in activateDialog for
        // dismissal.
        activateDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        activateDialog.setContentView(sheetView);
        activateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FrameLayout bottomSheet = getActivateDialog(DashboardActivity.this).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Skipping the collapsed state and expanding on show displays the whole sheet at
                // once.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivateDialog(DashboardActivity.this).dismiss();
            }
        });

        activateDialog.show();
    }

    public final void activateSmartCard() {
        // Sends the user's country code to the activation endpoint. The button is swapped for an
        // animation while the request runs.
        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        SocialSmartCardPO smartCardData = new SocialSmartCardPO();
        smartCardData.setCountryCode(userInfo.getMobileCountryCode());
        activateButton.setVisibility(View.GONE);
        activationAnimationLayout.setVisibility(View.VISIBLE);
        // The callback works through static getters on the activity reference.
        ApiClients.dynamicRepository(ApiClients.ACTIVATE_SMART_CARD_ACTION).activateSocialSmartCard(new ApiCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            // On success the social card tab is tinted blue and the others dark.
                            for (int i = 0; i < getBottomBar(DashboardActivity.this).getMenu().size(); i++) {
                                Drawable icon = getBottomBar(DashboardActivity.this).getMenu().getItem(i).getIcon();
                                Drawable wrapIcon = DrawableCompat.wrap(icon);
                                icon.mutate();
                                if (getBottomBar(DashboardActivity.this).getMenu().getItem(i).getItemId() == R.id.menu_item_social_card) {
                                    DrawableCompat.setTint(wrapIcon, getResources().getColor(R.color.blue_4440c7));
                                } else {
                                    DrawableCompat.setTint(wrapIcon, getResources().getColor(R.color.black_3c3c3c));
                                }
                                getBottomBar(DashboardActivity.this).getMenu().getItem(i).setIcon(icon);
                            }

                            // The activated flag and the returned card data are stored before the
                            // card fragment is built, so it can read them.
                            SagoonApplication.getInstance().getPreferences().putBoolean("social_smart_card_activated", true);
                            SocialSmartCardVO smartCardValues = (SocialSmartCardVO) response;
                            SagoonApplication.getInstance().getPreferences().saveSmartCard(smartCardValues);


                            // Clearing "coming_from_splash" before setNewIconVisible hides the "new"
                            // badge once the card is active.
                            SagoonApplication.getInstance().getPreferences().putBoolean("coming_from_splash", false);

                            trackNavigation("Bottom Bar", "Social Smart Card Screen", "Navigate To Social Smart Card Screen");

                            // Shows the card fragment with null extra arguments.
                            replaceFragment(getSocialCardFragment(DashboardActivity.this), null, false);

                            if (SagoonApplication.getInstance().getPreferences().getBoolean("social_smart_card_activated")) {
                                setupToolbar(true, getString(R.string.social_card), false, true);
                                setTopMarginStatic(DashboardActivity.this, false);
                            } else {
                                setActionBarVisible(true);
                                setTopMarginStatic(DashboardActivity.this, true);
                            }

                            // coming_from_splash was just cleared, so the "new" badge is hidden.
                            setNewIconVisible(SagoonApplication.getInstance().getPreferences().getBoolean("coming_from_splash"));

                            // Updated by hand, since the tab was not changed through the menu
                            // listener.
                            selectedMenuId = R.id.menu_item_social_card;

                            // The button and animation are restored before the sheet closes.
                            getActivateButton(DashboardActivity.this).setVisibility(View.VISIBLE);
                            getActivationAnimationLayout(DashboardActivity.this).setVisibility(View.GONE);
                            if (getActivateDialog(DashboardActivity.this) != null)
                                getActivateDialog(DashboardActivity.this).dismiss();
                        }

                        @Override
                        public void onFailure(Object error) {
                            // On failure only the sheet is dismissed; the next showActivateSheet
                            // builds fresh views.
                            if (getActivateDialog(DashboardActivity.this) != null)
                                getActivateDialog(DashboardActivity.this).dismiss();
                        }
                    }, smartCardData);

    }

    /**
     * Static accessors used by anonymous classes to reach the bottom bar and activation sheet
     * views.
     */
    public static BottomAppBar getBottomBar(DashboardActivity dashboardActivity) {
        return dashboardActivity.bottomBar;
    }
    public static Dialog getActivateDialog(DashboardActivity dashboardActivity) {
        return dashboardActivity.activateDialog;
    }
    public static Button getActivateButton(DashboardActivity dashboardActivity) {
        return dashboardActivity.activateButton;
    }

    public static RelativeLayout getActivationAnimationLayout(DashboardActivity dashboardActivity) {
        return dashboardActivity.activationAnimationLayout;
    }

    // =========================================================================
    // ===================== CLICK HANDLER =====================================
    // =========================================================================

    @Override
    public void onClick(View v) {
        // Routes clicks from the FAB, the upload cancel icon, both sheets and the topic popup by
        // view id; ids without a case do nothing.
        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        switch (v.getId()) {
            // Name and image edits require a verified number and a network connection, then an
            // unblocked account.
            case R.id.tv_change_name: {
                dismissProfileSheet();
                if (AppHelper.isMobileVerified() && AppHelper.isNetworkAvailable(getApplicationContext())) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(DashboardActivity.this);
                    } else {
                        openEditName();
                        AnalyticsTracker.trackNavigationSimple("My Profile Screen", "Change Name Screen", "Navigate To Change Name Screen");
                    }
                } else {
                    AppHelper.showVerifyNumberSheet(DashboardActivity.this, "Edit profile");
                }
                break;
            }
            case R.id.tv_edit_profile_image: {
                dismissProfileSheet();
                if (AppHelper.isMobileVerified() && AppHelper.isNetworkAvailable(getApplicationContext())) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(DashboardActivity.this);
                    } else {
                        // Opens the media sheet; the argument records whether the current image is
                        // the default one.
                        setBusy(userInfo.getDefaultImage() == 0);
                        AnalyticsTracker.trackNavigationSimple("My Profile Screen", "Edit Profile Image Screen", "Navigate To Edit Profile Image Screen");
                    }
                } else {
                    AppHelper.showVerifyNumberSheet(DashboardActivity.this, "Edit profile image");
                }
                break;
            }
            case R.id.tv_change_password: {
                dismissProfileSheet();
                openChangePassword();
                AnalyticsTracker.trackNavigationSimple("My Profile Screen", "Change Password Screen", "Navigate To Change Password Screen");
                break;
            }

            case R.id.tv_logout: {
                // Logout resets both static flags before leaving.
                syncFlag = "0";
                statusFlag = "0";
                dismissProfileSheet();
                // Flags a partial logout and sets the landing screen as the next screen before
                // opening sign-in.
                SagoonApplication.getInstance().getPreferences().putBoolean("is_partially_logout", true);
                SagoonApplication.getInstance().getPreferences().putString("next_screen_name", ScreenNavigator.landingScreen);
                // Opens sign-in with request code 4.
                AppHelper.openSignInFromDashboard(4, DashboardActivity.this);
                break;
            }

            case R.id.gallery: {
                dismissMediaSheet();
                requestStoragePermission();
                break;
            }

            case R.id.iv_cancel_uploading: {
                // Asks for confirmation before cancelling an upload.
                showCancelUploadDialog();
                break;
            }



            case R.id.fab: {
                // Compose is gated on a verified number, then an unblocked account, then network
                // availability, in that order.
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(DashboardActivity.this);
                    } else if (AppHelper.isNetworkAvailable(getApplicationContext())) {
                        openComposeScreen();
                    } else {
                        Toast.makeText(DashboardActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AppHelper.showVerifyNumberSheet(DashboardActivity.this, "Compose");
                }
                break;
            }



            case R.id.smart_coin_visibility_switch: {
                // The switch has already changed state when the click arrives, so its checked
                // value is the new setting.
                saveCoinVisibility();
                break;
            }



            // Closes the media sheet before requesting the profile refresh.
            case R.id.tv_remove_photo: {
                dismissMediaSheet();
                removeProfilePhoto();
                break;
            }

            case R.id.tv_topic_content:
            case R.id.tv_topic_name:
            case R.id.iv_topic_icon:
            case R.id.tv_view_topic: {
                // The popup's tag must have been set by onItemSelected; it opens the topic screen
                // and also jumps the feed to that topic.
                ListItemData itemData = (ListItemData) topicPopupView.getTag();
                // Topic detail receives the name under "topicname" and the index under "topicid";
                // the popup then closes and the feed jumps to the same index.
                Bundle args = new Bundle();
                args.putString("topicname", itemData.getDescription());
                args.putInt("topicid", itemData.getIndex());
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, args, false);
                topicPopupView.setVisibility(View.GONE);
                openTopicInFeed(itemData.getIndex());
                AnalyticsTracker.trackTrendingTopicAction("View", itemData.getDescription(), itemData.getIndex());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // "More options" opens the profile sheet and consumes the event; "My circle" opens its
        // section and still falls through to super.
        int itemId = item.getItemId();
        if (itemId == R.id.item_more_options) {
            showProfileSheet();
            return true;
        }
        if (itemId == R.id.item_my_circle) {
            openSection("MyCircle");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static helper for anonymous classes; it forwards to selectTab.
     */
    public static void selectTabStatic(DashboardActivity dashboardActivity, int resourceID, boolean b) {
        dashboardActivity.selectTab(resourceID, b);
    }

    public final void saveCoinVisibility() {
        // Read before the network check, so the local state follows the switch even when offline.
        boolean isChecked = coinVisibilitySwitch.isChecked();
        boolean isOnline = AppHelper.checkNetworkConnected(true);
        // The server is updated only when online; onCoinsVisibilityUpdated saves the confirmed
        // value.
        if (isOnline) {
            UpdateCoinsVisibilityPO param = new UpdateCoinsVisibilityPO();
            param.setValue(isChecked);
            coinVisibilityController.updateCoinsVisibility(param);
        }
        // Set whether or not the update was sent, so the next sheet shows the switch as the user
        // left it.
        smartCardVisible = isChecked;
        AnalyticsTracker.trackTopicUserAction("Profile_Settings", "My Profile Screen", "Smart Card Coin Visibility Updated", String.valueOf(isChecked), SagoonApplication.getInstance().getPreferences().getUserInfo());
    }

    /**
     * Forwards to scrollNotificationsToTop.
     */
    public static void scrollStoriesToTop(DashboardActivity dashboardActivity) {
        dashboardActivity.scrollNotificationsToTop();
    }

    public final void scrollNotificationsToTop() {
        // Finds the notifications fragment by its class's simple name; if none is found nothing
        // scrolls.
        NotificationsFragment notificationsFragment = (NotificationsFragment) getSupportFragmentManager().findFragmentByTag(NotificationsFragment.class.getSimpleName());
        if (notificationsFragment != null)
            notificationsFragment.postScrollTo(0);
    }

    public static Fragment getNotificationFragment(DashboardActivity dashboardActivity) {
        return dashboardActivity.createNotificationFragment();
    }

    // =========================================================================
    // ===================== SKIP / REFRESH / SHOW =============================
    // =========================================================================

    public final void showCancelUploadDialog() {
        // Builds a new confirmation dialog each time it is shown.
        cancelUploadDialog = new Dialog(DashboardActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.cancel_upload_popup, null);
        cancelUploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelUploadDialog.setContentView(dialogView);
        // Not cancelable, so only its two buttons can close it.
        cancelUploadDialog.setCancelable(false);
        Button okButton = dialogView.findViewById(R.id.bt_sure);
        Button cancelButton = dialogView.findViewById(R.id.bt_cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCancelUploadDialog(DashboardActivity.this).dismiss();
                // Confirming stops the running upload task and resets the banner.
                ImageUploadTask.cancel();
                onUploadState(false, null);
                UpdateMediaUpload mediaUpload = new UpdateMediaUpload();
                // Status 12 is posted so subscribers learn the upload was cancelled; this
                // activity's own handler ignores it while on the home tab.
                mediaUpload.setStatus(12);
                EventBus.getDefault().post(mediaUpload);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCancelUploadDialog(DashboardActivity.this).dismiss();
            }
        });

        WindowManager.LayoutParams params = cancelUploadDialog.getWindow().getAttributes();
        // Dims the content behind the dialog to 70% and removes the window background.
        params.dimAmount = 0.7f;
        cancelUploadDialog.getWindow().setAttributes(params);
        cancelUploadDialog.getWindow().setBackgroundDrawable(null);
        cancelUploadDialog.show();
    }

    public final void setBottomBarAlignment() {
        // Puts the compose button at the end of the bottom app bar.
        bottomBar.setFabAlignmentMode(BottomAppBar.FAB_ALIGNMENT_MODE_END);
    }

    // =========================================================================
    // ===================== PERMISSION RESULT =================================
    // =========================================================================

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 reports the first permission's result to permissionListener.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionListener.onPrimary();
                } else {
                    permissionListener.onSecondary();
                }
                break;

            // Code 2 serves the smart card contacts flow: when granted the contacts are fetched,
            // and when denied the access dialog is shown if any permission still allows a
            // rationale.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (currentFragment instanceof SocialSmartCardFragment) {
                        ((SocialSmartCardFragment) currentFragment).fetchContacts();
                    }
                } else {
                    if (currentFragment instanceof SocialSmartCardFragment) {
                        for (String permission : permissions) {
                            // Shows the dialog at most once, at the first permission that still
                            // allows a rationale.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                                ((SocialSmartCardFragment) currentFragment).showContactsAccessDialog();
                                break;
                            }
                        }
                    }
                }
                break;

            // Code 4 opens the photo editor whatever the result.
            case 4:
                openPhotoEditor();
                break;

            // Code 10 is forwarded to the feed only when granted and the feed is showing.
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (currentFragment instanceof FeedController) {
                        ((FeedController) currentFragment).onPermissionGranted();
                    }
                }
                break;

            default:
                break;
        }
    }

    // =========================================================================
    // ===================== FEED CALLBACKS ====================================
    // =========================================================================

    @Override
    public void handleArguments(Bundle bundle) {
        // A fragment can set the bundle that later detail or social card opens will use.
        pendingBundle = bundle;
    }

    @Override
    public void onDismissed() {
        // Closing the sheet prompts for phone verification.
        requestMobileVerification();
    }

    @Override
    public void onSmartCardDisplay() {
        showSocialCardTab();
    }

    @Override
    public void handlePushAction(Bundle data) {
        // A push action stores its data and opens the social card tab with it.
        pendingBundle = data;
        showSocialCardTab();
    }

    public void onSocialCardActivated() {
        // Once the card is active, the fragment gets the social card toolbar without a top margin.
        setTopMargin(false);
        setupToolbar(true, getString(R.string.social_card), false, true);
    }

    public final void showSocialCardTab() {
        // With the card active the social card toolbar is shown; otherwise the plain action bar is
        // shown and the top margin is 0.
        if (SagoonApplication.getInstance().getPreferences().getBoolean("social_smart_card_activated")) {
            setupToolbar(true, getString(R.string.social_card), false, true);
            setTopMargin(false);
        } else {
            setTopMargin(true);
            setActionBarVisible(true);
        }
        highlightMenuItem(R.id.menu_item_social_card);
        // pendingBundle goes along as arguments, so deep-link data reaches the card fragment.
        replaceFragment(createSocialCardFragment(), pendingBundle, false);
        selectedMenuId = R.id.menu_item_social_card;
    }

    @Override
    public void setNewIconVisible(boolean visible) {
        // Badge view from the activity layout.
        ImageView newIcon = findViewById(R.id.iv_new_icon_id);
        newIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public final void syncContacts() {
        // Sends the user's country code and mobile number to the contacts endpoint.
        UserInfo loggedInUser = SagoonApplication.getInstance().getPreferences().getUserInfo();
        ContactsSyncPO contactList = new ContactsSyncPO();
        contactList.setCountryCode(loggedInUser.getMobileCountryCode());
        contactList.setMobile(loggedInUser.getMobile());

        // The callback thread is up to ApiClients; onCreate starts this on a plain background
        // thread.
        ApiClients.lambdaRepositoryFactory().syncContacts(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                ContactsResultVO resultVO = (ContactsResultVO) response;
                // The media URL prefix is stored even when the status is not SUCCESS.
                SagoonApplication.getInstance().getPreferences().putString("media_url_to_append", resultVO.getmEDIAURL());
                // Contacts are processed only on SUCCESS with a non-empty connections map.
                if (resultVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    Map contactsMap = resultVO.getConnections();
                    if (contactsMap != null && !contactsMap.isEmpty()) {
                        ArrayList<ContactVO> tempList = new ArrayList<ContactVO>(contactsMap.values());
                        // The contacts are passed to ContactRoomTasks with code 7.
                        ContactRoomTasks.sendContacts(7, tempList, null);

                        int validContacts = ContactSync.getValidContacts();
                        if (tempList.size() > 0 && validContacts <= 0 && tempList.size() > 0) {
                            for (ContactVO contactVO : tempList) {
                                if (contactVO.getInSagoon()) {
                                    ContactRoomTasks.contacts.add(contactVO);
                                }
                            }
                        }
                        // The static contact list ends up being the full result list.
                        ContactRoomTasks.contacts = tempList;

                        // Prevents onCreate from starting another sync in later sessions.
                        SagoonApplication.getInstance().getPreferences().putBoolean("is_already_has_contacts", true);
                    }
                }
            }

            @Override
            public void onFailure(Object response) {
            }
        }, contactList);
    }

    public final void checkProfileCompletion() {
        try {
            UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
            // An existing user who has not skipped profile setup and still has missing fields is
            // sent to profile update. Any user with an empty name is sent there too. Errors are
            // ignored.
            if (!userInfo.getNew_user() && !userInfo.getSkip_profile() && getMissingProfileFieldCount() > 0) {
                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_UPDATE_PROFILE, false);
            } else {
                // Example: a new user with an empty name fails the first test but is still sent to
                // update here.
                if (userInfo.getFullName().isEmpty()) {
                    ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_UPDATE_PROFILE, false);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void showTab(int whichTabIsSelected, boolean isProfile, boolean isOpenProfileOIC) {
        // Switching tabs hides the topic popup.
        if (topicPopupView.getVisibility() == View.VISIBLE) {
            topicPopupView.setVisibility(View.GONE);
        }

        highlightMenuItem(whichTabIsSelected);

        // The profile tab gets its title and profile toolbar mode; home gets the plain toolbar.
        setupToolbar(
                isProfile,
                isProfile ? getString(R.string.profile_title) : null,
                isProfile,
                false
        );

        // Only profile or home is built here; other tabs use their own paths.
        replaceFragment(isProfile ? createProfileFragment(isOpenProfileOIC) : createHomeFragment(), null, false);
        selectedMenuId = whichTabIsSelected;
    }
    public static void resetFeedPositionStatic(DashboardActivity dashboardActivity) {
        dashboardActivity.resetFeedPosition();
    }
    public final void resetFeedPosition() {
        // Finds the feed by its class's simple name and scrolls it to the top if it is present.
        FeedController storiesFragment = (FeedController) getSupportFragmentManager().findFragmentByTag(FeedController.class.getSimpleName());
        if (storiesFragment != null) {
            storiesFragment.scrollToTop(0);
        }
    }

    public static Fragment getHomeFragment(DashboardActivity dashboardActivity) {
        return dashboardActivity.createHomeFragment();
    }

    public void setupBottomBar() {
        // Removes the navigation icon and loads the bottom menu before the listener is attached.
        bottomBar.setNavigationIcon(null);
        bottomBar.replaceMenu(R.menu.menu_bottom_app_bar);

        Toolbar.OnMenuItemClickListener listener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Tints the tapped item blue and the others dark.
                for (int i = 0; i < getBottomBar(DashboardActivity.this).getMenu().size(); i++) {
                    Drawable icon = getBottomBar(DashboardActivity.this).getMenu().getItem(i).getIcon();
                    Drawable wrapIcon = DrawableCompat.wrap(icon);
                    icon.mutate();
                    if (getBottomBar(DashboardActivity.this).getMenu().getItem(i).getItemId() == item.getItemId()) {
                        if (item.getItemId() == R.id.menu_item_social_card) {
                            UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
                            // The loop stops at the social card item while the card is inactive,
                            // so it and the later items keep their current tint.
                            if (!userInfo.isSmartCardActivated()) {
                                break;
                            }
                        }
                        DrawableCompat.setTint(wrapIcon, getResources().getColor(R.color.blue_4440c7));
                    } else {
                        DrawableCompat.setTint(wrapIcon, getResources().getColor(R.color.black_3c3c3c));
                    }
                    getBottomBar(DashboardActivity.this).getMenu().getItem(i).setIcon(icon);
                }

                // Opening notifications clears the unread count and shows the blue icon; any other
                // tab refreshes the badge from the count.
                if (item.getItemId() == R.id.menu_item_notifications) {
                    UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
                    if (userInfo != null) userInfo.setNotificationCount(0);
                    SagoonApplication.getInstance().getPreferences().saveUserInfo(userInfo);
                    for (int i = 0; i < getBottomBar(DashboardActivity.this).getMenu().size(); i++) {
                        Drawable icon = getBottomBar(DashboardActivity.this).getMenu().getItem(i).getIcon();
                        icon.mutate();
                        MenuItem menuItem = getBottomBar(DashboardActivity.this).getMenu().getItem(i);
                        if (menuItem.getItemId() == R.id.menu_item_notifications) {
                            menuItem.setIcon(getDrawable(R.drawable.ic_notifications_blue_24dp));
                        }
                    }
                } else {
                    refreshNotificationBadgeStatic(DashboardActivity.this);
                }

                // Hide topic popup when switching tabs
                if(getTopicPopupView(DashboardActivity.this).getVisibility()==View.VISIBLE)
                   getTopicPopupView(DashboardActivity.this).setVisibility(View.GONE);

                switch (item.getItemId()) {
                    case R.id.menu_item_home: {
                        // Tapping home again scrolls the feed to the top; tapping it from another
                        // tab rebuilds it with the plain toolbar.
                        if (selectedMenuId == R.id.menu_item_home) {
                            resetFeedPositionStatic(DashboardActivity.this);
                        } else {
                            trackNavigation("Bottom Bar", "Home Screen", "Navigate To Home Screen");
                            replaceFragment(getHomeFragment(DashboardActivity.this), null, false);
                            setupToolbar(false, null, false, false);
                            setTopMarginStatic(DashboardActivity.this, false);
                            selectedMenuId = item.getItemId();
                        }
                        break;
                    }
                    case R.id.menu_item_notifications: {
                        // Tapping notifications again scrolls the list to the top.
                        if (selectedMenuId == R.id.menu_item_notifications) {
                            scrollStoriesToTop(DashboardActivity.this);
                        } else {
                            trackNavigation("Bottom Bar", "Notifications Screen", "Navigate To Notifications Screen");
                            replaceFragment(getNotificationFragment(DashboardActivity.this), null, false);
                            setupToolbar(true, getString(R.string.notifications), false, false);
                            setTopMarginStatic(DashboardActivity.this, false);
                            selectedMenuId = item.getItemId();
                        }
                        break;
                    }
                    case R.id.menu_item_profile: {
                        // Tapping profile again scrolls the profile feed to the top using the same
                        // FeedController tag lookup.
                        if (selectedMenuId == R.id.menu_item_profile) {
                            resetFeedPositionStatic(DashboardActivity.this);
                        } else {
                            trackNavigation("Bottom Bar", "My Profile Screen", "Navigate To My Profile Screen");
                            replaceFragment(getProfileFragment(DashboardActivity.this, false), null, false);
                            setupToolbar(true, getString(R.string.profile_title), true, false);
                            setTopMarginStatic(DashboardActivity.this, false);
                            selectedMenuId = item.getItemId();
                        }
                        break;
                    }
                    case R.id.menu_item_social_card: {
                        // Tapping the card again does nothing.
                        if (selectedMenuId == R.id.menu_item_social_card) {
                            break;
                        }
                        // An inactive card opens the activation sheet instead of the card.
                        if (!SagoonApplication.getInstance().getPreferences().getUserInfo().isSmartCardActivated()) {
                            showActivateSheet();
                            break;
                        }

                        // Viewing the card clears the splash flag that keeps the "new" badge
                        // visible.
                        SagoonApplication.getInstance().getPreferences().putBoolean("coming_from_splash", false);

                        trackNavigation("Bottom Bar", "Social Smart Card Screen", "Navigate To Social Smart Card Screen");

                        replaceFragment(getSocialCardFragment(DashboardActivity.this), null, false);

                        if (SagoonApplication.getInstance().getPreferences().getBoolean("social_smart_card_activated")) {
                            setupToolbar(true, getString(R.string.social_card), false, true);
                            setTopMarginStatic(DashboardActivity.this, false);
                        } else {
                            setActionBarVisible(true);
                            setTopMarginStatic(DashboardActivity.this, true);
                        }

                        selectedMenuId = item.getItemId();
                        break;
                    }
                    default:
                        break;
                }
                // Always consumes the click.
                return true;
            }
        };

        // The listener handles both tinting and fragment swapping for all bottom-bar taps.
        bottomBar.setOnMenuItemClickListener(listener);
    }





    /**
     * Static helpers used by anonymous classes to reach instance methods and fields.
     */
    public static void setTopMarginStatic(DashboardActivity dashboardActivity, boolean b) {
        dashboardActivity.setTopMargin(b);
    }
    public static void refreshNotificationBadgeStatic(DashboardActivity dashboardActivity) {
        dashboardActivity.refreshNotificationBadge();
    }

    public static void openTopicInFeedStatic(DashboardActivity dashboardActivity, int topicId) {
        dashboardActivity.openTopicInFeed(topicId);
    }
    public static View getTopicPopupView(DashboardActivity dashboardActivity) {
        return dashboardActivity.topicPopupView;
    }
    public static void activateSmartCardStatic(DashboardActivity dashboardActivity) {
        dashboardActivity.activateSmartCard();
    }
    public static Fragment getProfileFragment(DashboardActivity dashboardActivity, boolean b) {
        return dashboardActivity.createProfileFragment(b);
    }
    public static Fragment getSocialCardFragment(DashboardActivity dashboardActivity) {
        return dashboardActivity.createSocialCardFragment();
    }


    public void showProgressDialog() {
        // Built once as cancelable and shown again later; showProgress does the same.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
            loadingDialog.setCancelable(true);
        } else loadingDialog.show();
    }

    @Override
    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
            loadingDialog.setCancelable(true);
        } else loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        // Dismisses only a dialog that exists and is showing, so a repeated call is harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // --- Social Card / Invite ---
    @Override
    public void showEmpty() {
        // Shows the verify-number sheet labelled for smart card activation.
        AppHelper.showVerifyNumberSheet(DashboardActivity.this, "Smartcard Activation");
    }

    @Override
    public void requestMobileVerification() {
        AppHelper.showVerifyNumberSheet(DashboardActivity.this, "DashboardActivity");
    }



    @Override
    public void onToggled(boolean visibility) {
        // The compose button and bottom bar are shown or hidden together.
        composeFab.setVisibility(visibility ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // The "new" badge follows the bars only while the card is inactive and the splash flag is
        // set.
        if (!SagoonApplication.getInstance().getPreferences().getUserInfo().isSmartCardActivated()
                && SagoonApplication.getInstance().getPreferences().getBoolean("coming_from_splash")) {
            setNewIconVisible(visibility);
        }
    }

    public final void refreshNotificationBadge() {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        try {
            for (int i = 0; i < bottomBar.getMenu().size(); i++) {
                // Shows the dotted icon when unread count > 0. Example: count 3 shows the dot; 0
                // shows the plain icon. Errors are ignored.
                bottomBar.getMenu().getItem(i).getIcon().mutate();
                MenuItem menuItem = bottomBar.getMenu().getItem(i);
                if (menuItem.getItemId() == R.id.menu_item_notifications) {
                    // Only the notification item's icon changes here.
                    menuItem.setIcon(getDrawable(
                            userInfo.getNotificationCount() > 0
                                    ? R.drawable.ic_notification_with_dot
                                    : R.drawable.ic_notifications_black_24dp));
                }
            }
        } catch (Exception ignored) {}
    }



    public final void setTopMargin(boolean isActivated) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((LinearLayout) findViewById(R.id.parent_id)).getLayoutParams();
        // true gives margin 0; false gives BottomBar's top offset. The existing LayoutParams
        // object is changed in place.
        params.topMargin = isActivated ? 0 : BottomBar.getTopOffset(DashboardActivity.this);
    }

    @Override
    public void onLocationFailed(LocationPO locationPO) { }

    @Override
    public void getLocationByGPS(LocationPO location) {
        // Forwarded to the location presenter.
        locationPresenter.getLocationByGPS(location);
    }


    @Override
    public void refresh() {
        // Does nothing if notifications are already showing.
        if (selectedMenuId == R.id.menu_item_notifications) return;

        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        // Opening notifications clears and saves the unread count.
        userInfo.setNotificationCount(0);
        SagoonApplication.getInstance().getPreferences().saveUserInfo(userInfo);
        BottomAppBar bottomNavigationView = bottomBar;

        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            Drawable icon = bottomNavigationView.getMenu().getItem(i).getIcon();
            Drawable wrappedIcon = DrawableCompat.wrap(icon);
            icon.mutate();
            MenuItem menuItem = bottomNavigationView.getMenu().getItem(i);
            // The notification icon turns blue and the other icons are tinted dark.
            if (menuItem.getItemId() == R.id.menu_item_notifications) {
                menuItem.setIcon(getDrawable(R.drawable.ic_notifications_blue_24dp));
            } else {
                DrawableCompat.setTint(wrappedIcon, getResources().getColor(R.color.black_3c3c3c));
            }
        }
        trackNavigation("Bottom Bar", "Notifications Screen", "Navigate To Notifications Screen");
        setupToolbar(true, getString(R.string.notifications), false, false);
        // Unlike the menu path, this does not change the top margin.
        replaceFragment(createNotificationFragment(), null, false);
        selectedMenuId = R.id.menu_item_notifications;
    }

    @Override
    public void goBack() {
        // Uses the base activity's back navigation.
        navigateBack();
    }

    public void onMenuRefresh() {
        // Refreshes the base activity's menu.
        refreshMenu();
    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO visibilityVO) {

        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        // Saves the server-confirmed value to the cached user info.
        userInfo.setSwitchStateValue(visibilityVO.isValue());

        // The feed is refreshed when it is showing, so it reflects the new visibility.
        SagoonApplication.getInstance().getPreferences().saveUserInfo(userInfo);

        // Refresh the feed if the current fragment is FeedController
        if (currentFragment instanceof FeedController) {
            ((FeedController) currentFragment).refreshFeed();
        }
    }


}
