/*
 * Hosts the contact-sharing fragment, built from the launching intent's BUNDLE_DATA, and serves as
 * its ShareSecretCallback. onDetach shows a cancelable wait dialog and onAttach2 dismisses it.
 * When a share succeeds, the dialog closes, the result message is shown, a FeedBean is posted on
 * the default EventBus, and the screen finishes after a delay.
 */
package com.obvotor.newcamera.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.vo.ShareSecretVO;

import app.camera.video.ShareContactsFragment;
import app.events.FeedBean;
import app.navigation.AppHelper;
import app.secret.share.ShareSecretCallback;

import org.greenrobot.eventbus.EventBus;

public class ShareStoryActivity extends BaseActivity implements ShareSecretCallback {

	/**
	 * Created lazily by onDetach and reused on later calls, so the activity holds at most one
	 * dialog.
	 */
	public ProgressDialog progressDialog;

	@Override
	public void onSecretShared(ShareSecretVO shareSecretVO) {
		// The wait dialog is dismissed first, so it is gone before the message appears.
		onAttach2();
		AppHelper.showSnackbarIfNotEmpty(shareSecretVO.getMessage());

		final FeedBean feedBean = new FeedBean();
		EventBus.getDefault().post(feedBean);

		// close the screen after a short delay
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 1200);
	}

	@Override
	public void onDetach() {
		if (this.progressDialog == null) {
			this.progressDialog = ProgressDialog.show(this, null, this.getString(R.string.please_wait));
			progressDialog.setCancelable(true);
		} else {
			progressDialog.show();
		}
	}

	@Override
	public void onAttach2() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// finish once no fragments are left on the back stack
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secret_share);
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			loadShareFragment();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void loadShareFragment() {
		Bundle data = this.getIntent().getBundleExtra("BUNDLE_DATA");

		ShareContactsFragment fragment = new ShareContactsFragment();
		addFragment(fragment, data, true);
	}
}
