/*
 * Shows and edits the secret-notification settings: one master switch and nine checkboxes, each
 * saved to the server as a key with a "true" or "false" value. On view creation the fragment finds
 * its views and creates a SecretPresenter that is asked to load settings. When
 * onSecretSettingsLoaded delivers a SecretSettingsVO, showSettings copies its values into the
 * controls and only then attaches listeners. From then on each user change goes through
 * saveSetting, which wraps the key and value in an UpdateSecretNotificationPO for the presenter.
 * The master switch also enables or disables all nine checkboxes.
 */
package app.secret.notification;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.obvotor.R;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationPO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.secrets.SecretNotification;
import com.obvotor.model.vo.secrets.SecretSettingsVO;

import app.navigation.AppHelper;
import app.secret.share.SecretPresenter;
import app.secret.view.SecretSettingsView;
import app.ui.message.MessageInputFragment;

public class SecretNotificationFragment extends MessageInputFragment implements
		SecretSettingsView {

	/**
	 * Created on the first showProgress call and reused after that; onAttach2 dismisses it if it
	 * is showing.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Set by initPresenter; saveSetting calls it, so it must exist before any listener can fire.
	 */
	public SecretPresenter presenter;
	public Switch notificationSwitch;
	/**
	 * Each checkbox maps to one server key in setListeners, for example turnsHotCheckBox to
	 * "turns_hot".
	 */
	public CheckBox reactionCheckBox, newCommentCheckBox,
			shareSecretWithMeCheckBox, sharedMySecretCheckBox,
			reachesNewLocationCheckBox, turnsHotCheckBox, turnsOnFireCheckBox,
			reportAbuseCheckBox, blazNotificationCheckBox;

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onPause() {
        super.onPause();
        // Closes the soft keyboard for whatever view has focus, so it does not stay open after
        // leaving the screen.
        AppHelper.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
	}

	public void showProgress() {
		// A dialog is created only once; later calls show the same instance again instead of
		// stacking new dialogs.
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
		return R.layout.secret_setting_notification_layout;
	}

	@Override
	public void bindViews() {

	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		// Looks the views up again from rootView, so the fields point at the current layout after
		// state is restored.
		findSettingViews();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are found before the presenter starts, so the fields showSettings writes to are
		// already set.
		findSettingViews();
		initPresenter();
	}

	@Override
	public void setupData() {
	}

	@Override
	public void onAttach2() {
		// Closes a progress dialog left open by showProgress; does nothing if none was ever
		// created.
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
	 * The value is always the string form of a boolean, so a tick sends "true" and an untick sends
	 * "false". When the network check fails, nothing is sent, but the control keeps its new state
	 * on screen.
	 */
	public final void saveSetting(String key, String value) {
		boolean isConnected = AppHelper.checkNetworkConnected(true);

		if (isConnected) {
			UpdateSecretNotificationPO updatePO = new UpdateSecretNotificationPO();
			updatePO.setKey(key);
			updatePO.setValue(value);

			presenter.updateSecretNotification(updatePO);
		}
	}

	/**
	 * Only the nine checkboxes change; their checked states are untouched, so re-enabling them
	 * shows the earlier choices. The master switch is not included and stays usable.
	 */
	public final void setCheckBoxesEnabled(boolean isEnabled) {
		this.reactionCheckBox.setEnabled(isEnabled);
		this.newCommentCheckBox.setEnabled(isEnabled);
		this.shareSecretWithMeCheckBox.setEnabled(isEnabled);
		this.sharedMySecretCheckBox.setEnabled(isEnabled);
		this.reachesNewLocationCheckBox.setEnabled(isEnabled);
		this.turnsHotCheckBox.setEnabled(isEnabled);
		this.turnsOnFireCheckBox.setEnabled(isEnabled);
		this.reportAbuseCheckBox.setEnabled(isEnabled);
		this.blazNotificationCheckBox.setEnabled(isEnabled);
	}

	public final void initPresenter() {
		presenter = new SecretPresenter(this);

		// The presenter is built with this fragment as its view and asked to load using a fresh
		// BasePO.
		presenter.loadRecommended(new BasePO());
	}

	public void findSettingViews() {
		// findViewById returns null for an id missing from the layout, and the later setChecked or
		// setEnabled calls would then throw.
		this.notificationSwitch = (Switch) rootView
				.findViewById(R.id.notification_switch);
		this.reactionCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_reaction);
		this.newCommentCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_new_comment);
		this.shareSecretWithMeCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_share_secret_with_me);
		this.sharedMySecretCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_shared_my_secret);
		this.reachesNewLocationCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_reaches_new_location);
		this.turnsHotCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_turns_hot);
		this.turnsOnFireCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_turns_on_fire);
		this.reportAbuseCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_report_abuse);
		this.blazNotificationCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_blaz_notification);
	}

	public final void setListeners() {
		// The switch uses a checked-change listener, which also fires for setChecked calls made in
		// code, while the checkboxes use click listeners that fire only on taps.
		notificationSwitch
				.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// the master switch enables or disables the individual options
						setCheckBoxesEnabled(isChecked);

						// Turning the switch off, for example, greys out all nine boxes and sends
						// "accept_notification_secret" with "false".
						saveSetting(
								"accept_notification_secret",
								String.valueOf(isChecked));
					}
				});

		this.reactionCheckBox.setOnClickListener(new CheckBox.OnClickListener() {

			@Override
			public void onClick(View view) {
				// By the time a click listener runs, the checkbox has already toggled, so
				// isChecked is the new value the user chose.
				CheckBox cb = (CheckBox) view;
				boolean isChecked = cb.isChecked();

				saveSetting("get_reaction",
						String.valueOf(isChecked));
			}
		});

		this.newCommentCheckBox.setOnClickListener(new CheckBox.OnClickListener() {

			@Override
			public void onClick(View view) {
				CheckBox cb = (CheckBox) view;
				boolean isChecked = cb.isChecked();

				saveSetting("new_comment",
						String.valueOf(isChecked));
			}
		});

		this.shareSecretWithMeCheckBox
				.setOnClickListener(new CheckBox.OnClickListener() {

					@Override
					public void onClick(View view) {
						CheckBox cb = (CheckBox) view;
						boolean isChecked = cb.isChecked();

						saveSetting(
								"share_secret_withme",
								String.valueOf(isChecked));
					}
				});

		this.sharedMySecretCheckBox
				.setOnClickListener(new CheckBox.OnClickListener() {

					@Override
					public void onClick(View view) {
						CheckBox cb = (CheckBox) view;
						boolean isChecked = cb.isChecked();

						saveSetting(
								"shared_my_secret",
								String.valueOf(isChecked));
					}
				});

		this.reachesNewLocationCheckBox
				.setOnClickListener(new CheckBox.OnClickListener() {

					@Override
					public void onClick(View view) {
						CheckBox cb = (CheckBox) view;
						boolean isChecked = cb.isChecked();

						saveSetting(
								"reaches_new_location",
								String.valueOf(isChecked));
					}
				});

		this.turnsHotCheckBox.setOnClickListener(new CheckBox.OnClickListener() {

			@Override
			public void onClick(View view) {
				CheckBox cb = (CheckBox) view;
				boolean isChecked = cb.isChecked();

				saveSetting("turns_hot",
						String.valueOf(isChecked));
			}
		});

		this.turnsOnFireCheckBox
				.setOnClickListener(new CheckBox.OnClickListener() {

					@Override
					public void onClick(View view) {
						CheckBox cb = (CheckBox) view;
						boolean isChecked = cb.isChecked();

						saveSetting(
								"turns_on_fire",
								String.valueOf(isChecked));
					}
				});

		this.reportAbuseCheckBox
				.setOnClickListener(new CheckBox.OnClickListener() {

					@Override
					public void onClick(View view) {
						CheckBox cb = (CheckBox) view;
						boolean isChecked = cb.isChecked();

						saveSetting(
								"report_abuse",
								String.valueOf(isChecked));
					}
				});

		this.blazNotificationCheckBox
				.setOnClickListener(new CheckBox.OnClickListener() {

					@Override
					public void onClick(View view) {
						CheckBox cb = (CheckBox) view;
						boolean isChecked = cb.isChecked();

						// This box is saved under "turns_blazing", a key whose wording differs
						// from the field name.
						saveSetting(
								"turns_blazing",
								String.valueOf(isChecked));
					}
				});
	}

	public final void showSettings(SecretSettingsVO settings) {
		// If settings or their notification part is null, no control is filled, yet listeners are
		// still attached below.
		if (settings != null && settings.getNotification() != null) {
			SecretNotification secretNotification = settings.getNotification();

			this.reactionCheckBox.setChecked(secretNotification
					.isGetReaction());
			this.newCommentCheckBox.setChecked(secretNotification
					.getNewComment());
			this.shareSecretWithMeCheckBox.setChecked(secretNotification
					.getShareSecretWithme());
			this.sharedMySecretCheckBox.setChecked(secretNotification.getSharedMySecret());
			this.reachesNewLocationCheckBox.setChecked(secretNotification
					.getReachesNewLocation());
			this.turnsHotCheckBox.setChecked(secretNotification
					.getTurnsHot());
			this.turnsOnFireCheckBox.setChecked(secretNotification
					.isTurnsOnFire());
			this.reportAbuseCheckBox.setChecked(secretNotification
					.getReportAbuse());
			this.blazNotificationCheckBox.setChecked(secretNotification
					.isBlazedNotification());

			// The master switch is set after the boxes, and the enabled state of the boxes follows
			// its loaded value.
			this.notificationSwitch.setChecked(secretNotification
					.getAcceptNotificationSecret());

			setCheckBoxesEnabled(secretNotification
					.getAcceptNotificationSecret());
		}

		// Listeners are attached after the values are filled, so loading the first settings does
		// not send them back as updates. Each later call replaces the earlier listeners, since
		// each setter keeps a single listener.
		setListeners();
	}
}
