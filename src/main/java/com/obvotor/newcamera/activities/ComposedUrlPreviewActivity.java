/*
 * Shows the preview of a composed link item: the intent's BUNDLE_DATA extra is handed to a preview
 * fragment, and the keyboard height is passed on to that fragment. The fragment is added only when
 * the container is empty, so a recreated activity keeps the one the system restored. Tapping the
 * toggle view closes the screen.
 */
package com.obvotor.newcamera.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.compose.MediaModel;

import app.camera.video.ComposeUrlPreviewFragment;
import app.listeners.CountListener;
import app.chat.KeyboardHeightObserver;
import app.chat.KeyboardHeightProvider;

public class ComposedUrlPreviewActivity extends BaseActivity implements View.OnClickListener, KeyboardHeightObserver {
    public KeyboardHeightProvider keyboardHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composed_secret_view_activity_layout);
        setupContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // keyboardHelper is created in setupContent, which onCreate always calls.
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

    public final void setupContent() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_DATA");
        MediaModel model = (MediaModel) bundle.getParcelable("m_model");
        // An empty container means a fresh start. After recreation the restored fragment is
        // reused, so no second copy is stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(new ComposeUrlPreviewFragment(), bundle, false);
        }
        findViewById(R.id.toggle_parent_id).setOnClickListener(this);
        keyboardHelper = new KeyboardHeightProvider(this);
        // Posted so the provider starts after the root layout is attached and laid out.
        findViewById(R.id.activitylayout).post(new Runnable() {
            @Override
            public void run() {
                keyboardHelper.start();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super handles the press, finish always closes the activity, even if a fragment was
        // popped.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_parent_id:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached while paused and reattached in onResume, so callbacks come only while the
        // activity is resumed.
        keyboardHelper.setObserver(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHelper.setObserver(this);
    }

    @Override
    public void onKeyboardHeightChanged(int heightInPx, final int screenOrientation) {
        Log.i("Tag", "onKeyboardHeightChanged in pixels: " + heightInPx + " " + (screenOrientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
        // The container fragment is cast without a type check, so it must implement CountListener.
        // A null container is skipped.
        CountListener listener = (CountListener) getSupportFragmentManager().findFragmentById(R.id.container);
        if (listener != null)
            listener.onCountChanged(heightInPx);
    }
}
