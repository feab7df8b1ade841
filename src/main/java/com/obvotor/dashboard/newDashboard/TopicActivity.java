/*
 * Hosts TopicsFragment under a custom toolbar titled with the topics string. The back icon is
 * wired to onBackPressed and the second toolbar icon is hidden.
 */
package com.obvotor.dashboard.newDashboard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.navigation.AppHelper;
import app.topics.ui.TopicsFragment;

public class TopicActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpTopicScreen();
        setMenuItemVisible(false);
    }


    public final void setUpTopicScreen() {
        setContentView(R.layout.topic_activity);
        AppHelper.checkBlockedUserView(this);
        String title = getString(R.string.topics);
        ViewGroup layout = setupToolbar(title, false);

        View icBack = layout.findViewById(R.id.iv_back_icon_id);
        icBack.setOnClickListener(this);
        View icConnect = layout.findViewById(R.id.iv_icon_id);
        icConnect.setVisibility(View.GONE);

        // Adding only when the container is empty keeps a recreated activity from stacking a
        // second TopicsFragment over the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(new TopicsFragment(), null, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is routed here; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;
        }
    }
}
