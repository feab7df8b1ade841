/*
 * Shows two switches for the "unknown" story and comment settings and saves each change both to
 * the server and to the locally stored UserInfo. After the views are found, a SecretPresenter is
 * created and asked to load settings. When onSecretSettingsLoaded delivers them, showSettings sets
 * both switches and then attaches the click listeners. Each tap sends a key and a "true" or
 * "false" value through saveSetting and writes the same flag into the saved preferences.
 */
package app.secret.notification;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationPO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.secrets.SecretNotification;
import com.obvotor.model.vo.secrets.SecretSettingsVO;

import app.navigation.AppHelper;
import app.secret.share.SecretPresenter;
import app.secret.view.SecretSettingsView;
import app.ui.message.MessageInputFragment;

public class UnknownSettingsFragment extends MessageInputFragment implements SecretSettingsView {

	public ProgressDialog progressDialog;
	public SecretPresenter presenter;
	/**
	 * Bound by findSettingViews; "unknown_story" and "unknown_comment" are the server keys they
	 * save to.
	 */
	public Switch showStoriesSwitch, showCommentSwitch;

	
	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onPause() {
        super.onPause();
        AppHelper.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
	}

	public void showProgress() {
		if (progressDialog == null)
			progressDialog = ProgressDialog.show(getActivity(), null,
					getString(R.string.loading));
		else {
			if (!progressDialog.isShowing())
				progressDialog.show();
		}
	}

	@Override
	public void onSecretSettingsLoaded(SecretSettingsVO secretSettingsVO) {
		showSettings(secretSettingsVO);
	}

	@Override
	public int getLayoutId() {
		// Uses a separate layout that holds only the two switches.
		return R.layout.secret_setting_notification_layout2;
	}

	@Override
	public void bindViews() {

	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		findSettingViews();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both switches must be found before the presenter starts, because showSettings writes to
		// them.
		findSettingViews();
		initPresenter();
	}

	@Override
	public void setupData() {
	}

	@Override
	public void onAttach2() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void readArguments() {

	}

	@Override
	public void onContactsLoaded(ContactsResponseVO contactsResponseVO) {

	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Sends nothing when the network check fails; the caller's local preference update still runs.
	 */
	public final void saveSetting(String key, String value){
		boolean isConnected = AppHelper.checkNetworkConnected(true);

		if(isConnected){
			UpdateSecretNotificationPO updatePO = new UpdateSecretNotificationPO();
			updatePO.setKey(key);
			updatePO.setValue(value);

			presenter.updateSecretNotification(updatePO);
		}
	}
	
	public final void initPresenter() {
		presenter = new SecretPresenter(this);

		presenter.loadRecommended(new BasePO());
	}


	 public void findSettingViews() {
		 // The generic findViewById infers the Switch type from the field, so no cast is needed
		 // here.
		 this.showStoriesSwitch = rootView.findViewById(R.id.switch_show_stories);
		 this.showCommentSwitch = rootView.findViewById(R.id.switch_show_comment);	
	}

	public final void setListeners(){
		// A click listener, not a checked-change listener, so the setChecked calls in showSettings
		// do not trigger a save.
		showStoriesSwitch.setOnClickListener(new Switch.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Switch sw = (Switch) view;
				boolean isChecked = sw.isChecked();
				
				saveSetting("unknown_story", String.valueOf(isChecked));
				
				// keep the locally stored user info in sync with the server setting
				UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
				// The local flag is written even if saveSetting sent nothing, so the preferences
				// can disagree with the server when offline.
				userInfo.setUnknownStory(isChecked);
				SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
			}
		});

		showCommentSwitch.setOnClickListener(new Switch.OnClickListener() {

			@Override
			public void onClick(View view) {
				Switch sw = (Switch) view;
				boolean isChecked = sw.isChecked();

				// Turning the switch on sends "unknown_comment" with "true" and stores true
				// locally.
				saveSetting("unknown_comment", String.valueOf(isChecked));

				UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
				userInfo.setUnknownComment(isChecked);
				SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
			}
		});
	}
	
	public final void showSettings(SecretSettingsVO settings){
		// With null settings or a null notification part, the switches keep their layout defaults.
		if(settings != null && settings.getNotification() != null){
			SecretNotification secretNotification = settings.getNotification();
			
			this.showStoriesSwitch.setChecked(secretNotification.isUnknownStory());
			this.showCommentSwitch.setChecked(secretNotification.isUnknownComment());			
		}
		
		// Listeners are attached after the values are set, and each call replaces the previous
		// listeners.
		setListeners();
	}
}
