package com.obvotor.contacts.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;

import app.camera.video.InvitePeopleFragment;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

public class InvitePeopleActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout  verifiedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setMenuItemVisible(false);
    }

    /**
     * Order matters: the content view must exist before the toolbar, divider and verification bar
     * are looked up.
     */
    public final void setupViews(){
        setContentView(R.layout.activity_my_circle);
        setupToolbar(getString(R.string.invite_people_camel), false);
        View backBtn = toolbar.findViewById(R.id.iv_back_icon_id);
        backBtn.setOnClickListener(this);
        View divider = findViewById(R.id.divider1_id);
        // The divider is always hidden on this screen, unlike the contacts screen, which toggles
        // it with swipe state.
        divider.setVisibility(View.GONE);

        // Verification bar
        verifiedView = findViewById(R.id.verrified_view_id);
        TextView verifyTextView = verifiedView.findViewById(R.id.tv_verify_id);
        verifyTextView.setOnClickListener(this);

        // Invite people
        InvitePeopleFragment inviteFragment = new InvitePeopleFragment();
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(inviteFragment, null, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;

            case R.id.tv_verify_id:
                // The verification screen opens only with a network; otherwise a toast is shown
                // and nothing navigates.
                if(AppHelper.isNetworkAvailable(getApplicationContext())) {
                    Bundle args = new Bundle();
                    // Tells the verification screen it was opened to verify now, with this screen
                    // as the source.
                    args.putBoolean("verify_now", true);
                    args.putString("source", "InvitePeople");
                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, args, false);
                }else
                    Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
