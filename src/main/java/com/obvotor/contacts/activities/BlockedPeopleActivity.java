package com.obvotor.contacts.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.vo.ContactVO;

import app.camera.video.BlockedPeopleFragment;

import java.io.Serializable;
import java.util.List;

public class BlockedPeopleActivity extends BaseActivity implements View.OnClickListener {
	public List<ContactVO> blockedPeople;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the fragment is added, so the fragment has its container.
        setContentView(R.layout.secret_settings_activity_layout);
        loadBlockedPeople();
        if (savedInstanceState == null) {
            openBlockedPeopleFragment();
        }
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Leaves blockedPeople null when the extra bundle or the "blocked_people_list" key is missing;
     * the fragment then receives a null list.
     */
    private void loadBlockedPeople(){
    	Intent in = getIntent();
    	if(in.hasExtra("BUNDLE_DATA")){
    		Bundle intentBundle = in.getBundleExtra("BUNDLE_DATA");
    		if(intentBundle.containsKey("blocked_people_list")){
    			blockedPeople = (List<ContactVO>) intentBundle.getSerializable("blocked_people_list");
    		}
    	}
    }

	public final void openBlockedPeopleFragment(){
		Bundle bundle = new Bundle();
		// The cast requires the list passed in to be a Serializable implementation, or this throws
		// ClassCastException.
		bundle.putSerializable("blocked_people_list", (Serializable) blockedPeople);
		addFragment(BlockedPeopleFragment.newInstance(bundle), null, false);
	}

    @Override
    public void onClick(View v) {
    }
}
