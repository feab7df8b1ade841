package com.obvotor.dashboard.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.obvotor.R;
import com.obvotor.model.vo.Topic;

import app.analytics.AnalyticsTracker;
import app.events.SessionBean;
import app.navigation.AppHelper;
import ui.snackbar.SnackbarHelper;
import app.invite.adapters.TopicSelectionAdapter;
import app.callback.ResponseCallback;
import app.topics.presenter.TopicsPresenter;
import app.topics.presenter.TopicsPresenterImpl;

import java.util.List;

public class TopicsSelectionDailogFragment extends DialogFragment implements ResponseCallback, View.OnClickListener {
	public View loaderView;
	public ProgressDialog progressDialog;
	
	// Recycler view for displaying topics
	public RecyclerView topicsRecyclerView;
	public TopicSelectionAdapter topicsAdapter;

	// Presenter that loads and follows topics
	public TopicsPresenter presenter;

	// Topics shown in the list
	public List<Topic> topics;

	public TopicsSelectionDailogFragment() {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if attached to a non-Activity context.
		Activity activity = (Activity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Presenter is created here, before onCreateView, because initViews calls refreshTopics on
		// it.
		setStyle(STYLE_NORMAL, android.R.style.ThemeOverlay_Material_Dialog);
		presenter = new TopicsPresenterImpl(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the dialog layout
		View view = inflater.inflate(R.layout.topics_selection_frg_view, container, false);
		// requestFeature must happen before the dialog content is set, so it is done while
		// inflating.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		initViews(view);
		return view;
	}

	public final void initViews(View view) {
		loaderView = view.findViewById(R.id.loader_view);
		
		topicsRecyclerView = view.findViewById(R.id.topics_recycler_view);
		view.findViewById(R.id.cancel_btn).setOnClickListener(this);
		view.findViewById(R.id.follow_btn).setOnClickListener(this);

		// Use a linear layout manager
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		topicsRecyclerView.setLayoutManager(mLayoutManager);

		topicsRecyclerView.setItemAnimator(new DefaultItemAnimator());

		// TopicSelectionAdapter for topics list
		topicsAdapter = new TopicSelectionAdapter(getActivity());
		topicsRecyclerView.setAdapter(topicsAdapter);

		// Topics load as soon as views exist; results arrive through onTopicsLoaded.
		presenter.refreshTopics();

		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is consumed for both key down and key up; dismissing twice is left to the
				// dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					return true;
				} else {
					return false; 
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_btn:
				AnalyticsTracker.trackScreenActionEvent("Signup_Complete", "Dashboard Screen", "Cancel Button Clicked");
				this.dismiss();
				break;

			case R.id.follow_btn:
				// Topics followed
				validateAndFollow(v);
				AnalyticsTracker.trackScreenActionEvent("Signup_Complete", "Dashboard Screen", "Follow Button Clicked");
				// The session event is posted even when no topic was selected and only the
				// snackbar was shown.
				org.greenrobot.eventbus.EventBus.getDefault().post(new SessionBean());
				break;
		}
	}

	public final void validateAndFollow(View v) {
		// Following needs at least one selected topic; otherwise a snackbar as wide as the dialog
		// window is shown.
		if (topicsAdapter.hasSelection()) {
			presenter.loadTopicsByIds(topicsAdapter.getSelectedIdsArray());
			AppHelper.selectTopics(topicsAdapter.getSelectedIdsArray());
		} else {
			SnackbarHelper.showSnackbarWithWidth(getView(), v,
					getString(R.string.select_topic), getDialog().getWindow().getDecorView().getWidth());
		}
	}


	@Override
	public void onError(String error) {
		if (!TextUtils.isEmpty(error))
			AppHelper.showMessageIfNotEmpty(error);
	}

	@Override
	public void showMessage(String message, boolean b) {
		// Dismiss loader
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		if (!TextUtils.isEmpty(message)) {
			AppHelper.showMessageIfNotEmpty(message);
		}

		if (b) dismiss();

	}

	@Override
	public void onComplete() {
		// Shows a progress dialog that showMessage later dismisses.
		progressDialog = ProgressDialog.show(getActivity(), null,getString(R.string.loading));
	}

	@Override
	public void onSuccess(Object data) {
	}

	@Override
	public void onTopicsLoaded(List<Topic> topicList) {
		topics = topicList;
		topicsAdapter.setTopics(topics);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Widens the window to full screen on each resume, overriding the dialog theme's default
		// size.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getDialog().getWindow().setAttributes(params);
	}
	
}
