/*
 * Opens a composed photo or video for review: it reads a MediaModel from the intent bundle and
 * shows one of four fragments in the container, chosen by media type and by whether the item came
 * from the gallery. Leaving through back or the toggle view deletes the temporary media file, so
 * an abandoned capture or crop does not stay on disk. The keyboard height is passed on to the
 * shown fragment while the activity is resumed.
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

import app.camera.video.CameraPhotoPreviewFragment;
import app.camera.video.CameraVideoPreviewFragment;
import app.camera.video.ImageCropFragment;
import app.camera.video.VideoCropFragment;
import app.listeners.CountListener;
import app.chat.KeyboardHeightObserver;
import app.chat.KeyboardHeightProvider;
import app.storage2.MediaDeleter;

public class ComposedViewActivity extends BaseActivity implements View.OnClickListener, KeyboardHeightObserver {
    public KeyboardHeightProvider keyboardHelper;
    /**
     * Kept from setupContent so that onBackPressed and onClick can decide which file to delete.
     */
    public MediaModel mediaModel;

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
        // keyboardHelper is always created in setupContent during onCreate.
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
     * Gallery items go to a crop fragment and camera items to a preview fragment. For example, a
     * video with isFromGallery false gets CameraVideoPreviewFragment. A media type that is neither
     * video nor image adds no fragment.
     */
    public final void setupContent() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_DATA");
        mediaModel = (MediaModel) bundle.getParcelable("m_model");
        // Only a fresh start adds a fragment, so a fragment restored after recreation is reused.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            if (MediaModel.MEDIA_VIDEO.equals(mediaModel.mediaType)) {
                if (mediaModel.isFromGallery) {
                    addFragment(new VideoCropFragment(), bundle, false);
                } else {
                    addFragment(new CameraVideoPreviewFragment(), bundle, false);
                }
            } else if (MediaModel.MEDIA_IMAGE.equals(mediaModel.mediaType)) {
                if (mediaModel.isFromGallery) {
                    addFragment(new ImageCropFragment(), bundle, false);
                } else {
                    addFragment(new CameraPhotoPreviewFragment(), bundle, false);
                }
            }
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
        // The count is read after super has handled the press, so it reflects the stack after any
        // pop.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // A cropped gallery image deletes its crop output (mFinalUri); a camera item deletes
        // mPath, while a gallery item's own file at mPath is kept.
        if (mediaModel.isFromGallery && MediaModel.MEDIA_IMAGE.equals(mediaModel.mediaType) && mediaModel.mFinalUri != null) {
            MediaDeleter.deleteMediaFile(getContentResolver(), mediaModel.mFinalUri.getPath());
        } else if (!mediaModel.isFromGallery && mediaModel.mPath != null) {
            MediaDeleter.deleteMediaFile(getContentResolver(), mediaModel.mPath);
        }
        // The activity finishes only when no entries remain. The media file was already deleted
        // above, even if this press only popped a fragment.
        if (count == 0)
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_parent_id:
                // Applies the same deletion rules as onBackPressed, then always finishes,
                // regardless of the back stack.
                if (mediaModel.isFromGallery && MediaModel.MEDIA_IMAGE.equals(mediaModel.mediaType) && mediaModel.mFinalUri != null) {
                    MediaDeleter.deleteMediaFile(getContentResolver(), mediaModel.mFinalUri.getPath());
                } else if (!mediaModel.isFromGallery && mediaModel.mPath != null) {
                    MediaDeleter.deleteMediaFile(getContentResolver(), mediaModel.mPath);
                }
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached while paused and reattached in onResume.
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
        // The container fragment is cast without a check, so it must implement CountListener. A
        // null container is skipped.
        CountListener listener = (CountListener) getSupportFragmentManager().findFragmentById(R.id.container);
        if (listener != null)
            listener.onCountChanged(heightInPx);
    }
}
