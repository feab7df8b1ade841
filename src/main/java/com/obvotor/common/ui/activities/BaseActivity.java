package com.obvotor.common.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvotor.R;

/**
 * Base of the app's plain (drawer-less) screens: keeps the application's current activity in
 * step, hands out the toolbar of the content layout and hosts fragments in R.id.container.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by subclasses before super.onCreate to name the screen.
     */
    public String screenName;

    /**
     * The toolbar last set up by one of the setup*Toolbar methods; null until then.
     */
    public Toolbar toolbar;

    /**
     * Whether the options menu items are shown; see setMenuItemVisible.
     */
    public boolean menuItemVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SagoonApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on resume, so the current activity follows whichever screen is in front.
        SagoonApplication.getInstance().setCurrentActivity(this);
    }

    /**
     * Installs the content layout's toolbar (id toolbar) as the action bar and shows the title in
     * its toolbar_title view. The toolbar's own back icon (iv_back_icon_id) is wired by the
     * caller.
     */
    public Toolbar setupToolbar(String title, boolean showHomeAsUp) {
        return initToolbar(R.id.toolbar, title, showHomeAsUp);
    }

    /**
     * Toolbar of the edit-profile screens; the caller wires iv_close_button_id and shows
     * tv_done_text when needed.
     */
    public Toolbar setupEditProfileToolbar(String title, boolean showHomeAsUp) {
        return initToolbar(R.id.toolbar, title, showHomeAsUp);
    }

    /**
     * Toolbar of the onboarding-style screens (id on_boarding_toolbar), whose title view starts
     * hidden.
     */
    public Toolbar setupOnBoardingToolbar(String title, boolean showHomeAsUp) {
        Toolbar onBoardingToolbar = initToolbar(R.id.on_boarding_toolbar, title, showHomeAsUp);
        onBoardingToolbar.findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
        return onBoardingToolbar;
    }

    /**
     * Lays out an account form (sign-up, forgot password, OTP): its layout, the onboarding toolbar
     * with the title, and the toolbar's back icon and the submit button (button_ctl_id), whose
     * taps go to the listener. Returns the submit button.
     */
    public TextView setupFormScreen(int layoutId, String title, View.OnClickListener listener) {
        setContentView(layoutId);
        setupOnBoardingToolbar(title, false).findViewById(R.id.iv_back_icon_id).setOnClickListener(listener);
        TextView submitButton = findViewById(R.id.button_ctl_id);
        submitButton.setOnClickListener(listener);
        return submitButton;
    }

    /**
     * Header toolbar of the edit-profile overview.
     */
    public Toolbar setupHeader(String title, boolean showHomeAsUp) {
        return initToolbar(R.id.toolbar, title, showHomeAsUp);
    }

    public final Toolbar initToolbar(int toolbarId, String title, boolean showHomeAsUp) {
        toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is shown in the toolbar's own text view, not the action bar title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        return toolbar;
    }

    /**
     * Drops the toolbar's start inset so its custom views line up with the screen edge.
     */
    public void removeToolbarTitleMargin() {
        toolbar.setContentInsetsAbsolute(0, 0);
    }

    public void setMenuItemVisible(boolean visible) {
        menuItemVisible = visible;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!menuItemVisible) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Must run before super.onCreate / setContentView.
     */
    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hides the status and navigation bars; they come back on a swipe and hide again by
     * themselves.
     */
    public void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Adds the fragment to R.id.container. The fragment's simple class name serves as both its
     * tag and back stack name, so a later lookup by tag finds it.
     */
    public Fragment addFragment(Fragment fragment, Bundle data, boolean addToBackStack) {
        return addFragmentToContainer(R.id.container, fragment, data, addToBackStack);
    }

    public Fragment addFragmentToContainer(int containerId, Fragment fragment, Bundle data, boolean addToBackStack) {
        String backStateName = fragment.getClass().getSimpleName();
        if (data != null) {
            fragment.setArguments(data);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(containerId, fragment, backStateName);

        if (addToBackStack) {
            ft.addToBackStack(backStateName);
        }

        // A commit after state has been saved throws; the error is only printed.
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Like addFragment, but replaces whatever R.id.container shows.
     */
    public void replaceFragment(Fragment fragment, Bundle data, boolean addToBackStack) {
        String backStateName = fragment.getClass().getSimpleName();
        if (data != null) {
            fragment.setArguments(data);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment, backStateName);

        if (addToBackStack) {
            ft.addToBackStack(backStateName);
        }

        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For framework (android.app) fragments such as BaseFragment subclasses; they are found again
     * through getFragmentManager() by their simple class name.
     */
    public void addLegacyFragment(android.app.Fragment fragment, Bundle data, boolean addToBackStack) {
        String backStateName = fragment.getClass().getSimpleName();
        if (data != null) {
            fragment.setArguments(data);
        }

        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.container, fragment, backStateName);

        if (addToBackStack) {
            ft.addToBackStack(backStateName);
        }

        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
