/*
 * Hosts the compose screen: one container shows a text-compose, gallery or camera fragment, chosen
 * through a bottom navigation bar, and the keyboard height is passed on to whichever fragment is
 * shown. At startup it reads intent extras to pick the compose type and to store the topic
 * preferences, then shows the text fragment. Gallery and camera switches go through
 * requestPermissionsIfNeeded, which shows the target fragment at once or after
 * onRequestPermissionsResult, or opens a settings dialog. The fields isCameraPending and
 * selectedTabId are shared by these paths: one stops the camera fragment being replaced again, the
 * other lets a denied permission put the bar back on the previous tab.
 */
package com.obvotor.newcamera.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.newcamera.utils.BottomBarUtils;

import app.camera.video.ComposeTextFragment;
import app.camera.video.GalleryMainFragment;
import app.camera.video.VideoCaptureFragment;
import app.listeners.CountListener;
import app.ui.permission.PermissionSettingsHelper;
import app.chat.KeyboardHeightObserver;
import app.chat.KeyboardHeightProvider;
import app.session.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class ComposeActivity extends BaseActivity implements KeyboardHeightObserver {
    public BottomNavigationView bottomNav;
    public KeyboardHeightProvider keyboardHelper;
    public FrameLayout container;
    public View newFeatureView;
    /**
     * True while the camera fragment is not on screen. showCameraFragment replaces the container
     * only when this is true, so a repeated call just changes the photo mode. Every other tab
     * switch sets it back to true.
     */
    public boolean isCameraPending = true;
    public Fragment messageFragment;
    public Fragment galleryFragment;
    public Fragment cameraFragment;
    public Window window;
    /**
     * Last tab accepted by updateBottomBar(true). updateBottomBar(false) reselects it, which makes
     * the bar jump back after a permission is denied.
     */
    public int selectedTabId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        window = getWindow();
        setContentView(R.layout.camera_activity_layout);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // keyboardHelper is created in initViews, which onCreate always calls, so it is set by the
        // time the activity is destroyed.
        keyboardHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs once from onCreate. The navigation listeners and fragments must be in place before the
     * first replaceFragment, and the keyboard provider is started last.
     */
    public final void initViews() {
        container = findViewById(R.id.container);
        newFeatureView = findViewById(R.id.new_feature_view_id);
        bottomNav = findViewById(R.id.navigationView);
        bottomNav.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                Log.d("Tag", "onNavigationItemReselected");
            }
        });
        bottomNav.setOnNavigationItemSelectedListener(navItemSelectedListener);
        initFragments();
        String cameraComposeType = null;
        if (getIntent() != null) {
            cameraComposeType = getIntent().getStringExtra("interapp_data");
            // An empty extra counts as absent, so no argument bundle is built and the text
            // fragment gets null arguments.
            if (cameraComposeType != null && cameraComposeType.isEmpty()) {
                cameraComposeType = null;
            }
        }
        Bundle mBundle = getIntent().getBundleExtra("BUNDLE_DATA");
        // The topic flag is always rewritten, true only for a non-empty topic name, so a value
        // stored by an earlier launch does not carry over.
        if (mBundle != null) {
            String topicDetail = mBundle.getString("topicname");

            if (topicDetail != null && !topicDetail.isEmpty()) {
                SagoonApplication.getInstance().getPreferenceHelper().putBoolean("coming_from_topic_detail", true);
                // The audience step (ComposeAudienceFragment) offers this topic as the story's audience.
                SagoonApplication.getInstance().getPreferenceHelper().putString("topicname", topicDetail);
                SagoonApplication.getInstance().getPreferenceHelper().putInt("topicid", mBundle.getInt("topicid"));
            } else {
                SagoonApplication.getInstance().getPreferenceHelper().putBoolean("coming_from_topic_detail", false);
            }
        } else {
            SagoonApplication.getInstance().getPreferenceHelper().putBoolean("coming_from_topic_detail", false);
        }

        Bundle arg = null;
        if (cameraComposeType != null) {
            arg = new Bundle();
            arg.putString("interapp_data", cameraComposeType);
        }

        // The text-compose fragment is always the first screen, whatever the intent carries.
        replaceFragment(messageFragment, arg, false);
        selectedTabId = 0;
        keyboardHelper = new KeyboardHeightProvider(this);
        // Posted so that the provider starts only after the root layout is attached and has had a
        // layout pass.
        findViewById(R.id.m_parent_layout).post(new Runnable() {
            @Override
            public void run() {
                keyboardHelper.start();
            }
        });
    }

    /**
     * Each fragment is built once and reused on every tab switch. The camera fragment receives the
     * navigation bar height.
     */
    public final void initFragments() {
        messageFragment = new ComposeTextFragment();
        galleryFragment = new GalleryMainFragment();
        cameraFragment = VideoCaptureFragment.newInstance(this, BottomBarUtils.getNavigationBarHeight(this), false);
    }

    /**
     * The count is read once and one pop is queued per entry. Any exception is swallowed, so a
     * failure leaves the stack partly cleared with no error.
     */
    public final void clearBackStack() {
        try {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception ignored) {
        }
    }

    public final void showCameraFragment(boolean isPhotoMode) {
        if (isCameraPending) {
            isCameraPending = false;
            clearBackStack();
            replaceFragment(cameraFragment, null, false);
            updateBottomBar(true);
        }
        // The photo/video mode is pushed even when the camera was already showing, which switches
        // modes without rebuilding the fragment.
        if (cameraFragment instanceof CameraTabListener) {
            ((CameraTabListener) cameraFragment).setPhotoMode(isPhotoMode);
        }
    }

    public final void showGalleryFragment() {
        isCameraPending = true;
        clearBackStack();
        replaceFragment(galleryFragment, null, false);
        updateBottomBar(true);
    }

    /**
     * Resets the bar's background and bottom margin and reapplies the fullscreen flags on every
     * switch. isSelected true records the tab the bar now shows; false restores the saved one.
     */
    public final void updateBottomBar(boolean isSelected) {
        bottomNav.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f5f5f5));
        int bottomMargin = 0;
        setBottomMargin(bottomMargin);
        updateWindowFlags();
        if (isSelected) {
            selectedTabId = bottomNav.getSelectedItemId();
        } else {
            bottomNav.setSelectedItemId(selectedTabId);
            selectedTabId = bottomNav.getSelectedItemId();
        }
    }

    /**
     * Clears the no-limits layout, adds fullscreen, then reapplies immersive mode. Any exception
     * is swallowed.
     */
    public final void updateWindowFlags() {
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setImmersiveMode();
        } catch (Exception ignored) {
        }
    }

    /**
     * Casts the bar's layout params to RelativeLayout.LayoutParams, so the bar's parent must be a
     * RelativeLayout or this throws.
     */
    public final void setBottomMargin(int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomNav.getLayoutParams();
        params.bottomMargin = margin;
        bottomNav.setLayoutParams(params);
    }

    /**
     * Returns true for every item, so the bar highlights the gallery tab before permission is
     * known. A denial later reverts it through updateBottomBar(false).
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            newFeatureView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            switch (item.getItemId()) {
                case R.id.gallery_btn:
                    // From Q on, only read access is asked for. On older versions write access is
                    // asked for as well, so both must be granted to reach the gallery.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                    } else {
                        requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                    }
                    break;

                case R.id.msg_btn:
                    isCameraPending = true;
                    clearBackStack();
                    replaceFragment(messageFragment, null, false);
                    updateBottomBar(true);
                    return true;
            }
            return true;
        }
    };

    /**
     * Example: below Q with read granted and write not granted but with a rationale available,
     * only write is requested under code 4. Below M, or when everything is already granted, the
     * action runs at once.
     */
    public final void requestPermissionsIfNeeded(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    // An ungranted permission whose stored flag is false and for which the system
                    // offers no rationale opens the settings dialog instead. The method then
                    // returns, and nothing is requested for the other permissions.
                    if (!PreferenceStore.getInstance(this).getBoolean(permission) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        showPermissionRationale(requestCode);
                        return;
                    } else {
                        permissionsToRequest.add(permission);
                    }
                }
            }

            // The stored flag is set to false for every permission in the input, granted or not,
            // before the system dialog opens.
            if (!permissionsToRequest.isEmpty()) {
                for (String permission : permissions) {
                    PreferenceStore.getInstance(this).putBoolean(permission, false);
                }
                ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), requestCode);
            } else {
                dispatchPermissionAction(requestCode);
            }
        } else {
            dispatchPermissionAction(requestCode);
        }
    }

    // 5: camera for photo, 6: camera for video, 4: gallery
    public final void dispatchPermissionAction(int requestCode) {
        if (requestCode == 5) {
            showCameraFragment(true);
        } else if (requestCode == 6) {
            showCameraFragment(false);
        } else if (requestCode == 4) {
            showGalleryFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // All results must be granted. An empty result array leaves granted true, because the loop
        // never runs.
        boolean granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            // While the text tab is selected, a granted result sends the text whatever the request
            // code, and no fragment switch happens.
            if (bottomNav.getSelectedItemId() == R.id.msg_btn) {
                if (messageFragment != null) {
                    ((ComposeTextFragment) messageFragment).sendText();
                }
            } else {
                dispatchPermissionAction(requestCode);
            }
        } else {
            updateBottomBar(false);
        }
    }

    /**
     * Camera codes 5 and 6 share one message and icon. Any other code than 4, 5 or 6 passes an
     * empty message and icon 0 to the dialog.
     */
    public final void showPermissionRationale(int requestCode) {
        String message = "";
        int icon = 0;
        if (requestCode == 6 || requestCode == 5) {
            message = getString(R.string.camera_permission_message);
            icon = R.drawable.ic_video_new;
        } else if (requestCode == 4) {
            message = getString(R.string.gallery_permission_message);
            icon = R.drawable.ic_gallery_new;
        }
        PermissionSettingsHelper.showPermissionDialog(ComposeActivity.this, message, icon);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer is detached while paused and reattached in onResume, so keyboard callbacks
        // reach this activity only while it is resumed.
        keyboardHelper.setObserver(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called even when super only popped a fragment, so a back press always closes
        // the activity.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHelper.setObserver(this);
        setImmersiveMode();
    }

    /**
     * The height goes only to the fragment now in the container, and only if it implements
     * CountListener. Other fragments ignore it.
     */
    @Override
    public void onKeyboardHeightChanged(int heightInPx, final int screenOrientation) {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
        if (frag instanceof CountListener) {
            ((CountListener) frag).onCountChanged(heightInPx);
        }

    }

    /**
     * Lets the activity set the camera's photo or video mode without depending on the camera
     * fragment's concrete type.
     */
    public interface CameraTabListener {
        void setPhotoMode(boolean isPhotoMode);
    }

}
