/*
 * Composition screen that hosts the audience fragment and a Post menu action. The media
 * description arrives as the m_data parcelable inside the intent's BUNDLE_DATA. Fragments are
 * found by their simple class name used as tag, so the Post action reaches ShareContactsFragment
 * and activity results reach ComposeAudienceFragment. Leaving the screen by back removes the
 * temporary media file.
 */
package com.obvotor.newcamera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.compose.MediaModel;

import app.camera.video.ComposeAudienceFragment;
import app.camera.video.ShareContactsFragment;
import app.storage2.MediaDeleter;

public class StoryPostActivity extends BaseActivity {

	public MediaModel mediaModel;
	/**
	 * Kept alongside the menu item because the menu may be built after the value is set;
	 * onCreateOptionsMenu applies it.
	 */
	public boolean postEnabled;
	public MenuItem postMenuItem;


	/**
	 * Does nothing when no ShareContactsFragment is attached under its class-name tag.
	 */
	public final void submitPost() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(ShareContactsFragment.class.getSimpleName());
		if (fragment != null) {
			((ShareContactsFragment) fragment).sendContactsToMedia();
		}
	}


	/**
	 * Requires onCreateOptionsMenu to have run, since postMenuItem is only assigned there.
	 */
	public void setPostMenuVisible(boolean visible) {
		postMenuItem.setVisible(visible);
		postEnabled = visible;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handed to the audience fragment found by tag; nothing happens when it is not
		// attached.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(ComposeAudienceFragment.class.getSimpleName());
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Backing out of the screen (its back stack now empty) discards the temporary file: for
		// gallery images the processed copy, for captured media the capture itself. Gallery videos
		// are left untouched, and a back that only pops a fragment keeps the file.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			if (mediaModel.isFromGallery && MediaModel.MEDIA_IMAGE.equals(mediaModel.mediaType)
					&& mediaModel.mFinalUri != null) {
				MediaDeleter.deleteMediaFile(getContentResolver(), mediaModel.mFinalUri.getPath());
			} else if (mediaModel.mSourceUri != null && !mediaModel.isFromGallery) {
				MediaDeleter.deleteMediaFile(getContentResolver(), mediaModel.mSourceUri.getPath());
			}
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secret_compose_activity_layout);
		loadPostFragment();

		Window window = this.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.post_secret_activity_menu, menu);
		postMenuItem = menu.findItem(R.id.post_secret_btn);
		postMenuItem.setVisible(postEnabled);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.post_secret_btn) {
			submitPost();
			return true;
		}

		// The home arrow goes through onBackPressed, so it gets the same back-stack check and file
		// cleanup as the back key.
		switch(item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void loadPostFragment() {
		Bundle data = this.getIntent().getBundleExtra("BUNDLE_DATA");
		// Read again on every create from the intent, so mediaModel is set even when the fragment
		// is restored rather than re-added; onBackPressed dereferences it.
		mediaModel = data.getParcelable("m_data");

		ComposeAudienceFragment fragment = new ComposeAudienceFragment();
		// Adding only into an empty container keeps a second fragment from being stacked on the
		// restored one after recreation.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			addFragment(fragment, data, true);
		}
	}
}
