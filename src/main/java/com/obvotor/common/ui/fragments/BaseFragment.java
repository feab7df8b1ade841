package com.obvotor.common.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.BaseActivityWithDrawer;

/**
 * Base of the framework (android.app) fragments: inflates the subclass layout, keeps the host
 * activity and calls initViews, initData and initListeners once the activity is created.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * The inflated layout; rootView and mRootView are the same view.
     */
    public View rootView;
    public View mRootView;

    /**
     * The host activity; activity, mActivity and hostActivity are the same object.
     */
    public Activity activity;
    public Activity mActivity;
    public Activity hostActivity;

    /**
     * Either stays null when the host activity is not of that type.
     */
    public BaseActivity baseActivity;
    public BaseActivityWithDrawer drawerActivity;

    public boolean buttonVisible;
    public boolean startUpdate;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.mActivity = activity;
        this.hostActivity = activity;
        if (activity instanceof BaseActivity) {
            this.baseActivity = (BaseActivity) activity;
        }
        if (activity instanceof BaseActivityWithDrawer) {
            this.drawerActivity = (BaseActivityWithDrawer) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses name their layout through getLayoutId, getResourceId or getLayoutResId; the
        // first one that is not 0 is used.
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getResourceId();
        }
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        rootView = inflater.inflate(layoutId, container, false);
        mRootView = rootView;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so arguments read there are already in place; views are bound
        // before data is set up.
        initViews(savedInstanceState);
        initData();
        initListeners();
    }

    public int getLayoutId() {
        return 0;
    }

    public int getResourceId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    public abstract void initViews(Bundle savedInstanceState);

    public void initData() {
    }

    public void initListeners() {
    }

    // Hooks that subclasses override; empty here.

    public void refreshData() {
    }

    public void releaseResources() {
    }

    public void onReady() {
    }

    public void onInitialized() {
    }

    public void onRefresh() {
    }

    public void onProfileRefresh() {
    }

    public void onDismiss() {
    }

    public void onRequestComplete() {
    }

    public void onRequestCancelled() {
    }

    public void onNoConnection() {
    }

    public void onSessionExpired() {
    }
}
