/*
 * Wraps every subclass layout in a drawer frame and manages the toolbar, a left navigation drawer,
 * an end-side topics drawer and an options menu. setContentView is the entry point. It inflates
 * the frame, nests the subclass layout inside it, then calls setupToolbar and setupDrawer, which
 * fill the fields most other methods read. Toolbar item visibility is kept in boolean flags,
 * because the menu items only exist once onCreateOptionsMenu runs. Drawer choices open screens or
 * web views and log analytics. The referral entry opens a dialog whose submission comes back
 * through onReferralSuccess or onReferralFailed. Event-bus handlers refresh the drawer header, and
 * the globe action caches a country list before choosing a screen.
 */
package com.obvotor.common.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.obvotor.R;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.ReferredByPO;
import com.obvotor.model.vo.ErrorField;
import com.obvotor.model.vo.GlobeCountry;
import com.obvotor.model.vo.GlobeCountryVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.ReferredByVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.auth.presenter2.SignUpPresenter;
import app.auth.view.SignUpView;
import app.callback.ApiCallback;
import app.events.ImageInfo;
import app.events.ListBean;
import app.listeners.TopicListener;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.redeem.item.SocialSmartCardFragment;
import app.share.ShareHelper;
import app.ui.adapter.TopicsAdapter;
import app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivityWithDrawer extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, TopicListener,
         SignUpView {

    /**
     * Set in setupDrawer. The referral handlers use it to uncheck the referral entry, which stays
     * checked after being tapped.
     */
    public NavigationView navigationView;

    /**
     * Null until setupDrawer runs. closeLeftDrawer and the toolbar and header listeners
     * dereference it without a check.
     */
    public DrawerLayout drawerLayout;

    /**
     * Assigned the same DrawerLayout as drawerLayout; the topics drawer is that layout's END side.
     */
    public DrawerLayout rightDrawerLayout;

    /**
     * Created in setupDrawer and refilled from stored topics every time the end drawer opens.
     */
    public TopicsAdapter rightTopicsAdapter;

    /**
     * Looked up and installed as the support action bar on the first setupToolbar call; later
     * calls reuse it.
     */
    public Toolbar toolbar;

    /**
     * Drawer header views, found in setContentView and written by updateUserHeader.
     */
    public TextView userNameText;
    public TextView userContactText;
    public TextView unverifiedText;
    /**
     * Like the other MenuItem fields, this stays null until onCreateOptionsMenu finds it, so the
     * setters null-check it.
     */
    public MenuItem moreOptionsItem;

    /**
     * The text last submitted from the referral dialog. It is passed to analytics with the server
     * reply and reset to "" on failure.
     */
    public String referralCode;

    /**
     * Run when the drawer header is tapped. When it is null, a header tap only toggles the drawer.
     */
    public Runnable drawerAction;

    /**
     * These referral fields are replaced on each setupReferralDialog call, so the callbacks and
     * setReferralEditor always act on the newest dialog.
     */
    public Dialog referralDialog;
    public SignUpPresenter referralPresenter;
    public View referralView;
    public CardView referralProgressCard;
    public LinearLayout referralParent;
    public RelativeLayout referralInputContainer;
    public TextView referralErrorText;
    /**
     * Set to true when a non-blank code is submitted.
     */
    public boolean referralProcessing;

    /**
     * Starts as the home item. The toolbar and options handlers compare it to decide whether to
     * log home-screen analytics.
     */
    public int selectedMenuId = R.id.menu_item_home;

    public ImageView profileIcon;

    /**
     * Found in setContentView; showLanguageLoader and showContentLayout swap it with
     * contentContainer.
     */
    public RelativeLayout languageLoaderView;

    /**
     * The view the subclass layout is inflated into.
     */
    public FrameLayout contentContainer;

    public MenuItem myCircleItem;
    public MenuItem topicSelectionItem;

    public MenuItem globeSecretsItem;

    public MenuItem refreshCoinsItem;

    // The toolbar items' visibility last asked for; onCreateOptionsMenu applies it to the new items.
    public boolean topicItemsVisible, refreshCoinsVisible, globeItemsVisible;

    /**
     * String form of the user id, set in onCreateOptionsMenu. It is the key for the globe-followed
     * preference.
     */
    public String userId;

    /**
     * The last fragment passed to replaceFragment. The refresh-coins action forwards to it when
     * its type matches.
     */
    public Fragment currentFragment;



    /**
     * TopicListener callback; nothing here reacts to flag changes.
     */
    @Override
    public void onFlagChanged(boolean refresh) {


    }

    /**
     * Runs before any menu exists, so the three visibility calls only record flags: topics off,
     * refresh coins off, globe on. onCreateOptionsMenu later applies them.
     */
    @Override
    public void onCreate(Bundle instance) {
        super.onCreate (instance);
        // Locks this activity to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        SagoonApplication.getInstance().setCurrentActivity(this);
        // Passes the live Configuration object, which fixFontScale mutates in place.
        fixFontScale (getResources ().getConfiguration ());
        setTopicMenuItemsVisible (false);
        setRefreshCoinsVisible (false);
        setGlobeMenuItemsVisible (true);
    }

    /**
     * Rebuilds the title as a plain string wrapped in one ForegroundColorSpan over its full
     * length. Any earlier spans on the title are dropped.
     */
    public final void tintMenuItemTitle(final MenuItem item, int colorRes) {
        SpannableString spannableString = new SpannableString(item.getTitle().toString());
        int color = ContextCompat.getColor(this, colorRes);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 0);
        item.setTitle(spannableString);
    }

    /**
     * Shows the toolbar container, switches between logo and title, and makes one toolbar item
     * group visible. isHomeScreen takes priority over showTopicItem: with (true, "x", true, true),
     * only refresh coins shows. With neither flag set, the globe items show only when mainScreen
     * is false.
     */
    public void setupToolbar(boolean mainScreen, String title,
                             boolean showTopicItem, boolean isHomeScreen) {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }


        // An argument of false means show: the container becomes visible and the status bar
        // transparent.
        setActionBarVisible(false);

        TextView titleView = toolbar.findViewById(R.id.toolbar_title);

        ImageView dashboardImageLogoView = toolbar.findViewById(R.id.iv_dashboad_id);

        // Main screens show the title text and hide the logo; other screens do the reverse.
        int logoVisibility = mainScreen ? View.GONE : View.VISIBLE;

        dashboardImageLogoView.setVisibility(logoVisibility);

        int titleVisibility = mainScreen ? View.VISIBLE : View.GONE;

        titleView.setVisibility(titleVisibility);

        boolean showRefreshCoins = isHomeScreen;

        if (showRefreshCoins) {
            setRefreshCoinsVisible (true);
            setTopicMenuItemsVisible (false);
            setGlobeMenuItemsVisible (false);
        }
        else if (showTopicItem) {
            setTopicMenuItemsVisible(true);
            setRefreshCoinsVisible (false);
            setGlobeMenuItemsVisible (false);
        } else {
            setRefreshCoinsVisible (false);
            setTopicMenuItemsVisible(false);
            // setContentView calls setupToolbar(false, null, false, false), which lands here and
            // shows the globe items.
            setGlobeMenuItemsVisible (!mainScreen);
        }

        // Only main screens get the title. On others the title view is GONE and keeps its previous
        // text.
        if (mainScreen) {
            titleView.setText(title);
        }
    }

    /**
     * Stores the flag first, so the value survives until onCreateOptionsMenu creates the items.
     * Then applies it to any items that already exist.
     */
    public void setTopicMenuItemsVisible(boolean visible) {
        topicItemsVisible = visible;
        if (moreOptionsItem != null) {
            moreOptionsItem.setVisible(visible);
        }
        if (myCircleItem != null) {
            myCircleItem.setVisible(visible);
        }
    }

    /**
     * Same record-then-apply pattern for the single refresh-coins item.
     */
    public void setRefreshCoinsVisible(boolean visible) {
        refreshCoinsVisible = visible;
        if (refreshCoinsItem != null) {
            refreshCoinsItem.setVisible (visible);
        }
    }

    /**
     * Same pattern for the topic-selection and globe items, which always share one visibility.
     */
    public void setGlobeMenuItemsVisible(boolean visible) {
        globeItemsVisible = visible;
        if (topicSelectionItem != null) {
            topicSelectionItem.setVisible (visible);
        }
        if (globeSecretsItem != null) {
            globeSecretsItem.setVisible (visible);
        }
    }

    /**
     * Followed gives the black globe icon, not followed the colour icon. globeSecretsItem and
     * userId must already be set by onCreateOptionsMenu.
     */
    public final void updateGlobeIcon() {
        final boolean isGlobeFollowed = SagoonApplication.getInstance().getPreferences().isGlobeFollowed(userId);
        if (isGlobeFollowed) globeSecretsItem.setIcon( R.drawable.ic_public_black_24dp);
        else  globeSecretsItem.setIcon( R.drawable.ic_public_colour_24dp);
    }

    /**
     * A one-way switch: it sets the followed flag for userId only when it is not yet set, then
     * refreshes the icon. Nothing here clears it.
     */
    public final void enableGlobeFollow() {
        final boolean isGlobeFollowed = SagoonApplication.getInstance().getPreferences().isGlobeFollowed(userId);
        if (!isGlobeFollowed) {

            SagoonApplication.getInstance().getPreferences().setGlobeFollowed(userId, true);
            updateGlobeIcon();
        }
    }

    /**
     * true hides the toolbar container. false shows it and also makes the status bar transparent.
     */
    public void setActionBarVisible(boolean hide) {
        View actionBarContainer = findViewById(R.id.sagoon_toolbar_container);
        if (hide) {
            Log.e("SMACK", "hideActionBar");
            actionBarContainer.setVisibility (View.GONE);
        }
        else {
            Log.e("SMACK", "showActionBar");
            actionBarContainer.setVisibility (View.VISIBLE);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    /**
     * Needs toolbar set by setupToolbar first, because both the toggle and the navigation click
     * listener use it; setContentView calls the two in that order.
     */
    public final void setupDrawer () {
        drawerLayout = (DrawerLayout) findViewById (R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            // Only the END drawer triggers a refill, so its topic list reflects the preferences at
            // the moment it opens.
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                // The right drawer lists the topics the dashboard last loaded.
                if (view.getId() == R.id.right_drawer) {
                    rightTopicsAdapter.setTopics(SagoonApplication.getInstance().getPreferenceHelper().getSecretAvailableTopics());
                }
            }

            // Resets the status bar colour that the hamburger click changed when opening the
            // drawer.
            @Override
            public void onDrawerClosed(View view) {
                int color = getResources().getColor(R.color.white);

                StatusBarUtil.setStatusBarColorDefault(color, BaseActivityWithDrawer.this);

                super.onDrawerClosed(view);

            }
        };

        // Registers the toggle so the open and close overrides above are called.
        drawerLayout.setDrawerListener (toggle);

        // The drawer indicator is disabled in favour of a custom icon. The toolbar click listener
        // set below replaces the one the toggle installed, so hamburger behaviour is defined
        // there.
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_sort_black_24dp);
        // The right-hand drawer cannot be opened by swiping.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        // The right drawer is the end side of the same layout; a tap on one of its topics reaches
        // onTopicSelected, which closes it.
        rightDrawerLayout = drawerLayout;
        // The adapter receives this activity as its TopicListener, so a topic tap reaches
        // onTopicSelected.
        RecyclerView rightTopics = findViewById(R.id.rv_right_drawer_topics);
        rightTopics.setLayoutManager(new LinearLayoutManager(this));
        rightTopicsAdapter = new TopicsAdapter(this, this);
        rightTopics.setAdapter(rightTopicsAdapter);

        // Toggles the left drawer. When opening, it also recolours the status bar and logs
        // analytics, but only from the home item.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isLeftDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);

                if (isLeftDrawerOpen) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    int color = getResources().getColor(R.color.black_dedede);
                    StatusBarUtil.setStatusBarColorDefault(color, BaseActivityWithDrawer.this);
                    drawerLayout.openDrawer(GravityCompat.START);

                    if (selectedMenuId == R.id.menu_item_home) {
                        trackNavigation("Home Screen", "Left Hamburger", "Navigate To Left Hamburger");
                    }
                }
            }
        });

        navigationView = (NavigationView) findViewById (R.id.nav_view);

        View header = navigationView.getHeaderView(0);

        // Runs drawerAction first (with analytics), then toggles the left drawer. The header is
        // only reachable with the drawer open, so this normally closes it.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerAction != null) {
                    trackNavigation("Left Hamburger", "My Profile Screen", "Navigate To My Profile Screen");
                    drawerAction.run();
                }

                boolean isLeftDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);

                if (isLeftDrawerOpen) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        navigationView.setNavigationItemSelectedListener (this);
    }

    /**
     * Every branch except the referral entry closes the left drawer. Returning true marks the
     * tapped item as selected, which is why the referral handlers uncheck it again later.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.id_contacts) {
            navigateToMyCircle("Left Hamburger");
            closeLeftDrawer();
        }
        else if (id == R.id.id_verify_phone_number) {
            // The OTP screen opens only when the network is available, but the drawer closes
            // either way.
            if (AppHelper.isNetworkAvailable(this.getApplicationContext())) {
                Bundle userData = new Bundle();
                userData.putBoolean("verify_now", true);
                userData.putString("source", "Hamburger");
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, userData, false);

            }
            closeLeftDrawer();
        }
        else if (id == R.id.id_refer_a_friend) {
            ScreenNavigator.getInstance().openScreen (ScreenType.INVITE_PEOPLE);
            closeLeftDrawer();
        }
        else if (id == R.id.id_settings) {
            trackNavigation("Left Hamburger", "Settings Screen", "Navigate To Settings Screen");
            ScreenNavigator.getInstance().openScreen (ScreenType.SETTINGS_ACTIVITY);
            closeLeftDrawer();

        }
        else if (id == R.id.id_about) {
            trackNavigation("Left Hamburger", "About Us Screen", "Navigate To About Us Screen");
            AppHelper.openWebView(BaseActivityWithDrawer.this,"https://m.socialapp.example/about");
            closeLeftDrawer();

        }
        else if (id == R.id.id_terms_of_use) {
            trackNavigation("Left Hamburger", "Terms and Uses Screen", "Navigate To Terms and Uses Screen");
            AppHelper.openWebView(BaseActivityWithDrawer.this,"https://m.socialapp.example/terms-of-use");
            closeLeftDrawer();

        } else if (id == R.id.id_news_feed) {
            // Reads the news URL from the stored user; a stored user is expected here.
            final UserInfo user = SagoonApplication.getInstance().getPreferences().getUserInfo();

            AppHelper.openWebView(BaseActivityWithDrawer.this,user.getNEWS_URL());
            closeLeftDrawer();

        } else if (id == R.id.id_mini_ipo) {
            AppHelper.openWebView(BaseActivityWithDrawer.this,"https://www.mainsite.example/invest?utm_source=android&utm_medium=app&utm_campaign=hamburgerclick");
            closeLeftDrawer();

        } else if(id == R.id.id_referral_code) {
            // The drawer stays open behind the referral dialog.
            AnalyticsTracker.trackReferredByResponse("ReferralCode",
                    "TapOnHamburgerMenu", null);
            setupReferralDialog();
        }

        return true;
    }

    /**
     * Does nothing when the left drawer is already closed.
     */
    public final void closeLeftDrawer () {
        boolean isLeftDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
        if (isLeftDrawerOpen) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Closes the END side without checking its state. rightDrawerLayout must already be set by
     * setupDrawer.
     */
    public void closeRightDrawer () {
        rightDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * Analytics are logged before the access check, so the event is recorded even when the screen
     * does not open.
     */
    public void navigateToMyCircle(String source) {
        trackNavigation(source, "My Circle Screen", "Navigate To My Circle Screen");
        if (AppHelper.checkAccess(true)) {
            ScreenNavigator.getInstance().openScreen(ScreenType.MY_CONNECTIONS);
        }
    }

    /**
     * Opens a section named by a toolbar action or banner; "MyCircle" is the contacts screen.
     */
    public void openSection(String section) {
        // Any other section name is ignored.
        if ("MyCircle".equals(section)) {
            navigateToMyCircle("Toolbar");
        }
    }

    /** Goes back as the back key does (drawers first). */
    public void navigateBack() {
        onBackPressed();
    }

    /** Rebuilds the toolbar menu, so its items follow the current user and tab. */
    public void refreshMenu() {
        // Makes onCreateOptionsMenu run again, which re-finds the items and reapplies the stored
        // visibility flags.
        invalidateOptionsMenu();
    }

    public void setDrawerAction(Runnable onProfileClick) {
        drawerAction = onProfileClick;
    }

    /**
     * Registers itself again as the current activity, so the application points back to it after
     * another activity had been in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        SagoonApplication.getInstance().setCurrentActivity(this);

    }

    /**
     * Forwards the three labels unchanged. Callers pass source, destination and description, in
     * that order.
     */
    public void trackNavigation(String name, String type, String navigationUrl) {
        AnalyticsTracker.trackNavigationSimple(name, type, navigationUrl);
    }

    /**
     * The SignUpView callbacks from here to onSignUpSuccess are left empty; only the referral
     * callbacks below act.
     */
    @Override
    public void onDetach() {

    }

    @Override
    public void onAttach2() {

    }

    @Override
    public void onSignUpResponse(Object response) {

    }

    @Override
    public void onSignUpError(ErrorField error, String errorMessage) {

    }

    @Override
    public void onSignUpSuccess(ScreenType type, LoginVO data) {

    }

    /**
     * Requires referralDialog from setupReferralDialog. It dismisses first and logs, then shows
     * the reward popup only for a non-null reply.
     */
    @Override
    public void onReferralSuccess(ReferredByVO referredByVO) {
        referralDialog.dismiss ();
        AnalyticsTracker.trackReferredByCodeResponse("ReferralCode",
                "TaponDoneApiResponse", referredByVO, referralCode);
        if (referredByVO != null) {
            showReferralSuccessPopup (referredByVO);
        }
    }

    /**
     * A FAIL status with the already-used flag closes the dialog and shows the already-used sheet.
     * Any other failure, including a null reply, keeps the dialog open with the errors shown
     * inline.
     */
    @Override
    public void onReferralFailed(ReferredByVO referredByVO) {
        if (referredByVO != null && referredByVO.getStatus() == ResultCode.FAIL.getValue() &&
                referredByVO.isAlreadyUsed()) {
            AnalyticsTracker.trackReferredByCodeResponse("ReferralCode",
                    "TaponDoneApiResponse", referredByVO, referralCode);
            referralDialog.dismiss ();
            // Item 8 of the drawer menu is the referral code entry.
            navigationView.getMenu().getItem(8).setChecked (false);
            referralCode = "";
            showReferralAlreadyUsedSheet ();
        }
        else {
            // Reverses the submit step: the form is visible again and the progress card hidden.
            referralParent.setVisibility (View.VISIBLE);
            referralProgressCard.setVisibility (View.GONE);
            referralView.setVisibility (View.VISIBLE);
            referralCode = "";
            // A null reply passes a null message, which still marks the field red but leaves the
            // error text empty.
            setReferralEditor (referredByVO != null ? referredByVO.getErrors() : null);
        }
    }

    /**
     * The "other options" button opens a second sheet without dismissing this one; the close icon
     * dismisses only this sheet.
     */
    public void showReferralAlreadyUsedSheet () {
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_referral_code_already_used,
                null);
        RelativeLayout otherView = view.findViewById (R.id.rl_show_me_other_option);
        RelativeLayout closeIcon =view.findViewById (R.id.rl_close);

        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackReferredByResponse("ReferralCode",
                        "TaponOtherOptions", null);
                showReferralOtherOptionsSheet ();
            }
        });

        final BottomSheetDialog sheet = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        sheet.setContentView(view);
        // Forces the sheet fully expanded and hideable when shown, instead of opening at its
        // collapsed peek height.
        sheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setHideable(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss ();
            }
        });
        sheet.show();
    }

    /**
     * The coin, referral-code and invite text views are filled and shown only when the stored
     * refer-coin value is present and parses above zero. With no stored user, they keep their
     * layout defaults.
     */
    public void showReferralOtherOptionsSheet () {
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_show_me_other_option, null);
        RelativeLayout referFriendBtn = view.findViewById (R.id.rl_refer_friend);
        TextView tv_refer_and_earn = view.findViewById (R.id.tv_refer_and_earn);
        TextView tv_coin = view.findViewById (R.id.tv_coin);
        TextView tv_referral_code = view.findViewById (R.id.tv_referral_code);
        TextView tv_terms_of_use = view.findViewById (R.id.tv_terms_of_use);
        ImageView view_ivCopy = view.findViewById (R.id.iv_copy);
        RelativeLayout close_icon = view.findViewById (R.id.rl_close);
        RelativeLayout shareReferralCode = view.findViewById (R.id.rl_share_referral_code);

        UserInfo user = SagoonApplication.getInstance().getPreferences().getUserInfo();

        if (user != null) {
            if (user.getReferCoin() != null && Integer.parseInt (user.getReferCoin ()) > 0) {
                tv_coin.setText("" + user.getReferCoin());
                tv_referral_code.setText(user.getReferId());
                // For a refer-coin value of "50", the text reads "Refer a friend and earn 50 Coins
                // instantly".
                tv_refer_and_earn.setText("Refer a friend and earn " + user.getReferCoin() + " Coins instantly");
                tv_coin.setVisibility(View.VISIBLE);
                tv_refer_and_earn.setVisibility(View.VISIBLE);
                tv_referral_code.setVisibility(View.VISIBLE);
            } else {
                tv_coin.setVisibility(View.GONE);
                tv_refer_and_earn.setVisibility(View.GONE);
                tv_referral_code.setVisibility(View.GONE);
            }
        }

        referFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenNavigator.getInstance().openScreen(ScreenType.INVITE_PEOPLE);
            }
        });

        shareReferralCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackReferredByResponse("ReferralCode",
                        "TaponShareReferralCode", null);
                shareReferralCode();
            }
        });

        tv_terms_of_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackReferredByResponse("ReferralCode",
                        "TaponTermsOfUse", null);
                AppHelper.openWebView(BaseActivityWithDrawer.this,"https://www.socialapp.example/referral-terms-condition");
            }
        });

        // Copies whatever tv_referral_code holds; it is set to the user's referral id only in the
        // positive-coin branch.
        view_ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackReferredByResponse("ReferralCode",
                        "CopyReferralCode", null);
                AppHelper.copyTextToClipboard(tv_referral_code);
            }
        });

        final BottomSheetDialog dialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.setOnShowListener (new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setHideable(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackReferredByResponse("ReferralCode",
                        "TaponCloseOtherOptionPopup", null);
                dialog.dismiss ();
            }
        });
        dialog.show();
    }

    /**
     * A full-screen, titleless dialog over a translucent backdrop, showing the reply's coin count.
     * Tapping the close area or the card dismisses it. referredByVO must be non-null, which both
     * callers ensure.
     */
    public final void showReferralSuccessPopup (ReferredByVO referredByVO) {
         final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.referral_code_success_popup_view);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                getResources().getColor(R.color.color_000000_opacity_49)));
        RelativeLayout dialog_close_icon = alertDialog.findViewById (R.id.rl_close_views);
        TextView tv_coin = alertDialog.findViewById(R.id.tv_coins_on_scratch_card);
        tv_coin.setText(referredByVO.getCoin() + "");
        dialog_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.findViewById (R.id.rl_scratch_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The popup closes itself after two seconds.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    alertDialog.dismiss();
                } catch (Exception e) {}
            }
        };
        handler.postDelayed(runnable,2000);
        alertDialog.show();
    }

    /**
     * Verified and not blocked shares the link; verified but blocked shows the disabled-account
     * popup. Unverified users get the verify sheet whether or not they are blocked.
     */
    public final void shareReferralCode () {
        if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
                AppHelper.showDisabledAccountPopup (this);
            } else {
                ShareHelper.shareReferralLink(this, null, false, true);
            }
        } else {
            AppHelper.showVerifyNumberSheet (this, "Share referral");
        }
    }

    /**
     * Builds a new dialog, presenter and view on each call and stores them in the referral fields
     * that the callbacks and setReferralEditor read later.
     */
    public final void setupReferralDialog () {

        referralDialog = new Dialog (this);
        // The presenter gets this activity as its SignUpView, so its replies arrive at
        // onReferralSuccess or onReferralFailed.
        referralPresenter = new SignUpPresenter (this);
        referralView  = getLayoutInflater ().inflate (R.layout.referral_code_edit_popup, null);
        referralDialog.requestWindowFeature (Window.FEATURE_NO_TITLE);

        referralDialog.setContentView(referralView);

        referralDialog.setCancelable (true);

        referralDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        EditText editText = referralView.findViewById (R.id.et_referral_code);

        editText.setText("");

        referralView.setFocusable(true);
        referralView.setFocusableInTouchMode(true);
        RelativeLayout reportButton = referralView.findViewById (R.id.report_button);
        RelativeLayout cancelButton = referralView.findViewById (R.id.cancel_button);
        referralProgressCard = referralView.findViewById (R.id.cv_progress_view);
        referralParent = referralView.findViewById (R.id.ll_referal_code_parent);

        LottieAnimationView animationView= referralView.findViewById (R.id.anim_view);
        // The KeyPath "**" matches every layer, so the one colour filter tints the whole animation
        // on each frame.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter (getResources().getColor(R.color.blue_4440C7),
                                PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );

        referralInputContainer = referralView.findViewById (R.id.rl_container);
        referralErrorText = referralView.findViewById (R.id.tvError);

        // A blank or whitespace-only code shows an inline error and sends nothing. Otherwise the
        // untrimmed text goes into both id fields and the form is swapped for the progress card.
        // For example, "   " is rejected, while " AB12 " is sent as typed.
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.hideKeyboard(BaseActivityWithDrawer.this, editText);
                referralCode = editText.getText ().toString ();
                AnalyticsTracker.trackReferralCodeEvent("ReferralCode",
                        "TaponDone", referralCode);
                if (TextUtils.isEmpty (referralCode.trim())) {
                    setReferralEditor(getString(R.string.enter_referral_code));
                }
                else {
                    referralProcessing = true;
                    ReferredByPO referredByPO = new ReferredByPO();
                    referredByPO.setReferredId(referralCode);
                    referredByPO.setReferral_code(referralCode);
                    referralParent.setVisibility (View.GONE);
                    referralProgressCard.setVisibility (View.VISIBLE);
                    referralPresenter.submitReferral (referredByPO);
                }
            }
        });

        // Unchecks the referral entry, which stays selected after onNavigationItemSelected
        // returned true.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referralDialog.dismiss();
                navigationView.getMenu().getItem(8).setChecked (false);
                AnalyticsTracker.trackReferredByResponse("ReferralCode",
                        "TaponCancelPopup", null);
            }
        });

        referralDialog.show ();
    }

    /**
     * Focuses the field and marks it red with the message. The watcher returns it to the neutral
     * state only when the text becomes empty; typing other text keeps the red state.
     */
    public final void setReferralEditor(String message){
        EditText editText = referralView.findViewById (R.id.et_referral_code);
        editText.requestFocus();
        applyReferralErrorState (false, message);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editText.getText().length() < 1) {
                    applyReferralErrorState (true, "");
                }
            }
        });
    }

    /**
     * true gives the grey border and hides the error; false gives the red border and shows it. The
     * message text is set in both cases.
     */
    public final void applyReferralErrorState(boolean isPositive, String message) {
        if (isPositive) {
            referralInputContainer.setBackground(getDrawable(R.drawable.bg_rounded_selected_inputfield_757575));
            referralErrorText.setVisibility (View.GONE);
        }
        else {
            referralInputContainer.setBackground(getDrawable(R.drawable.bg_rounded_selected_inputfield_f44336));
            referralErrorText.setVisibility (View.VISIBLE);
        }
        referralErrorText.setText (message);
    }

    /**
     * Subclasses that call setContentView(layout) get their layout nested inside the drawer
     * frame's content container. super.setContentView must run before setupToolbar and
     * setupDrawer, because both look up views on the activity.
     */
    public void setContentView(int layoutResId) {
        DrawerLayout fullView = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base_with_drawer, null);
        languageLoaderView = fullView.findViewById (R.id.language_setting_loader);
        contentContainer = fullView.findViewById (R.id.activity_content);
        getLayoutInflater ().inflate (layoutResId, contentContainer, true);
        super.setContentView(fullView);
        // The initial state is a non-main screen: logo shown and globe items on.
        setupToolbar(false, null, false, false);
        setupDrawer ();

        NavigationView navigationView = (NavigationView) findViewById (R.id.nav_view);

        // A null tint keeps each icon's own colours, and a null background removes the
        // selected-item highlight.
        navigationView.setItemIconTintList(null);
        navigationView.setItemBackground(null);

        navigationView.setNavigationItemSelectedListener(this);

        // Drawer items are addressed by position (0, 2, 6, 7, 8), so reordering the drawer menu
        // resource changes which entries these lines affect.
        MenuItem verifyNumberItem = navigationView.getMenu().getItem(0);

        tintMenuItemTitle(verifyNumberItem, R.color.red_ff5252);
        UserInfo user = SagoonApplication.getInstance().getPreferences().getUserInfo();

        if (user != null) {
            // The referral entries appear only for users with the refer-use flag. The badge on
            // item 2's action view shows only when the refer-coin value parses above zero.
            if (user.isRefer_use ()) {
                MenuItem menuItem = navigationView.getMenu().getItem(2);
                MenuItem shareReferralLinkMenuItem = navigationView.getMenu().getItem(8);
                TextView referCounter = menuItem.getActionView().findViewById(R.id.refer_count);
                if (user.getReferCoin() != null && Integer.parseInt(user.getReferCoin()) > 0) {
                    referCounter.setVisibility(View.VISIBLE);
                    referCounter.setText(user.getReferCoin());
                    menuItem.getActionView().setVisibility(View.VISIBLE);
                } else {
                    menuItem.getActionView().setVisibility(View.GONE);
                }

                menuItem.setVisible (true);
                shareReferralLinkMenuItem.setVisible (true);
            }

            if (user.isMini_ipo_use()) {
                MenuItem miniIpoMenuItem = navigationView.getMenu().getItem(7);
                miniIpoMenuItem.setVisible (true);
            }
        }

        // Evaluated only here, so the verify entry keeps this visibility until the layout is set
        // again.
        verifyNumberItem.setVisible(!AppHelper.isMobileVerified());

        MenuItem newsFeedMenuItem = navigationView.getMenu().getItem(6);
        // A stored news label replaces item 6's title; otherwise the menu resource title stays.
        if (user != null && user.getNEWS_LABEL() != null) {
            newsFeedMenuItem.setTitle(user.getNEWS_LABEL());
        }

        View view = navigationView.getHeaderView(0);

        userNameText = view.findViewById (R.id.tv_logged_in_user_name);
        userContactText = view.findViewById (R.id.tv_user_mobile_emnail);
        profileIcon = view.findViewById(R.id.iv_profile_icon);
        unverifiedText = view.findViewById (R.id.tv_unverified);

        if (AppHelper.isMobileVerified()) {
            unverifiedText.setVisibility (View.GONE);
        } else {
            unverifiedText.setVisibility (View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater ().inflate(R.menu.menu_my_profile_activity, menu);

        // These menu fields stay null until the options menu is inflated; the visibility setters
        // above, called from onCreate before this runs, keep what they were asked, and it is
        // applied here once the items exist.
        topicSelectionItem = menu.findItem (R.id.action_topic_selection);

        moreOptionsItem = menu.findItem (R.id.item_more_options);
        myCircleItem = menu.findItem (R.id.item_my_circle);
        globeSecretsItem = menu.findItem (R.id.item_global_secrets);
        refreshCoinsItem = menu.findItem (R.id.action_refresh_coins);
        setTopicMenuItemsVisible(topicItemsVisible);
        setRefreshCoinsVisible(refreshCoinsVisible);
        setGlobeMenuItemsVisible(globeItemsVisible);
        // The stored user is dereferenced without a null check. userId must be set before
        // updateGlobeIcon on the next lines; an id of 42 becomes "42".
        UserInfo userInfo = SagoonApplication.getInstance().getPreferences().getUserInfo();
        userId = "" + userInfo.getUserId();

        updateGlobeIcon();

        // The topic item's icon is the checked bookmark when latest topics is on, and the bordered
        // bookmark otherwise.
        if (userInfo.isLatestTopics()) {
            topicSelectionItem.setIcon(R.drawable.checkmarked_bookmark_24dp);
        } else {
            topicSelectionItem.setIcon(R.drawable.ic_bookmark_border_black_24dp);
        }

        return true;
    }

    /**
     * The globe action marks the globe followed before loading countries, so its icon switches at
     * once. Refresh coins reaches only a current fragment of the matching type. The result always
     * comes from super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_topic_selection) {
           ScreenNavigator.getInstance ().openScreenWithData(ScreenType.TOPIC_ACTIVITY, null, false);
        } else if (id == R.id.item_global_secrets) {
            enableGlobeFollow();
            loadGlobeCountries ();
            if (selectedMenuId == R.id.menu_item_home) {
                 trackNavigation("Home Screen", "Globe View Screen", "Navigate To Globe View Screen");
            }

        } else if (R.id.action_refresh_coins == id) {
            if (currentFragment instanceof SocialSmartCardFragment) {
                ((SocialSmartCardFragment)currentFragment).refreshData ();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only closes the END drawer; the chosen topic is not used here.
     */
    @Override
    public void onTopicSelected (Topic selected) {
        closeRightDrawer ();
    }

    /**
     * The fragment's simple class name serves as both the tag and the back-stack name. Arguments
     * are replaced only when data is non-null. An exception from commit, for example after state
     * is saved, is printed, and currentFragment is still updated.
     */
    public void replaceFragment(Fragment fragment, Bundle data, boolean addTobackStack) {
        String backStateName = fragment.getClass ().getSimpleName ();
        if (data != null) {
            fragment.setArguments(data);
        }

        FragmentManager manager = getSupportFragmentManager ();
        FragmentTransaction ft = manager.beginTransaction ();
        ft.replace(R.id.container, fragment, backStateName);

        fragment.setRetainInstance (true);

        if (addTobackStack) {
            ft.addToBackStack(backStateName);
        }

        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        currentFragment = fragment;

    }

    /**
     * Loads the image URL into the header icon and passes the stored user's short name along as
     * the initials fallback.
     */
    public void setHeaderInitials(String profileImageUrl) {
        String userInitials = SagoonApplication.getInstance().getPreferences().getUserInfo().getShortName();

        AppHelper.loadAlphabetImage(profileImageUrl, profileIcon, userInitials);
    }

    /**
     * Delivered by the event bus while this object is registered. A missing path or an undecodable
     * file falls back to setHeaderInitials, with the event's label passed as the URL.
     */
    @Subscribe
    public void onEvent(ImageInfo imageInfo) {
        if (imageInfo.getImagePath() != null) {
            Bitmap bitmap = (Bitmap) BitmapFactory.decodeFile(imageInfo.getImagePath());
            if (bitmap != null) {
                profileIcon.setImageBitmap(bitmap);
            } else {
                setHeaderInitials(imageInfo.getLabel());
            }
        } else {
            setHeaderInitials(imageInfo.getLabel());
        }
    }

    /**
     * The event's content is ignored; the header is rebuilt from the stored user. Country code "1"
     * and mobile "5550100" give the contact line "+1 5550100".
     */
    @Subscribe
    public void onEvent(ListBean user) {
        UserInfo info = SagoonApplication.getInstance().getPreferences().getUserInfo();

        updateUserHeader (info.getProfileImage(),
                info.getFullName(), "+" + info.getMobileCountryCode() + " " + info.getMobile());
    }

    /**
     * The third value is shown in the contact text view; the ListBean handler passes a phone line
     * there.
     */
    public void updateUserHeader (String profileUrl,String fullName, String email){
        setHeaderInitials (profileUrl);
        userNameText.setText (fullName);
        userContactText.setText (email);
    }

    /**
     * Uses the cached country list when present and fetches only when it is null. A successful
     * reply with a list is cached and starts the flow. A failure or an empty reply does nothing,
     * so no screen opens.
     */
    public void loadGlobeCountries () {
        if (SagoonApplication.getInstance().getPreferences().getGlobeCountries() == null ) {
            final BasePO po = new BasePO ();
            ApiClients.mainRepositoryFactory().fetchCountry(new ApiCallback() {
                @Override
                public void onSuccess(Object globObject) {
                    GlobeCountryVO globeCountryVO = (GlobeCountryVO) globObject;

                    if (globeCountryVO != null && globeCountryVO.getGlobeCountries () != null) {
                        SagoonApplication.getInstance().getPreferences().setGlobeCountries(globeCountryVO.getGlobeCountries());
                        startGlobeFlow();
                    }
                }

                @Override
                public void onFailure(Object error) {

                }
            }, po);
        } else {
            startGlobeFlow ();
        }

    }

    /**
     * The loop stops at the first followed country, so the list holds at most one. Any followed
     * country opens the globe screen; none opens country selection. A null list opens nothing.
     */
    public final void startGlobeFlow () {
        List<GlobeCountry> globeCountryList = SagoonApplication.getInstance().getPreferences().getGlobeCountries();

        if (globeCountryList != null) {
            List<GlobeCountry> followedGlobeCountryList = new ArrayList<GlobeCountry> ();

            for (GlobeCountry globeCountry: globeCountryList) {
                if (globeCountry.getFollowing()) {
                    followedGlobeCountryList.add (globeCountry);
                    break;
                }
            }

            if (followedGlobeCountryList.size () > 0) {
                AnalyticsTracker.trackGlobeIconAction("Initial Globe View Load With India", followedGlobeCountryList.get(0).getCountryName());
                ScreenNavigator.getInstance ().openScreenWithData(ScreenType.GLOBAL_SECRET, null, false);
            } else {
                ScreenNavigator.getInstance ().openScreenWithData(ScreenType.SELECT_COUNTRY_ACTIVITY, null, false);
            }
        }
    }

    /**
     * Hides the content and the toolbar container while the loader shows; showContentLayout below
     * restores both.
     */
    public void showLanguageLoader () {
        languageLoaderView.setVisibility (View.VISIBLE);
        contentContainer.setVisibility (View.GONE);
        setActionBarVisible(true);
    }

    public void showContentLayout () {
        languageLoaderView.setVisibility (View.GONE);
        contentContainer.setVisibility (View.VISIBLE);
        setActionBarVisible(false);
    }

    // Caps the system font scale at 1.0 so layouts keep their intended size.
    public void fixFontScale(android.content.res.Configuration config) {

        // Scales at or below 1 are left unchanged. For 1.3, the scale becomes 1, and scaledDensity
        // is set equal to density (2.0 × 1 = 2.0) before being applied to the base context's
        // resources.
        if (config.fontScale > 1) {
            LogUtils.warn("fontScale=" + config.fontScale);
            LogUtils.warn("font too big. scale down...");
            config.fontScale = 1;

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            metrics.scaledDensity = config.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(config, metrics);
        }
    }

    /**
     * Closes the left drawer if it is open, otherwise the END drawer, and only with both closed
     * does it leave. The keyboard is hidden in every case, using whichever view currently has
     * focus.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById (R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);


        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);


        } else {
            super.onBackPressed();
        }

        AppHelper.hideKeyboard(SagoonApplication.getAppContext(), getCurrentFocus());
    }

}
