/*
 * Shows an update notice whose Continue button opens the first onboarding step still missing. It
 * opens the add-name screen when the cached full name is empty. Otherwise it opens the profile
 * screen when the profile image is neither skipped nor set, and failing both it goes back.
 * showLogoutDialog builds a confirmation dialog that flags a partial logout and opens sign-in.
 */
package app.onboarding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.ui.message.MessageInputFragment;

public class OnBoardingUpdateFragment extends MessageInputFragment {

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_new_update;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        Button inviteButton = rootView.findViewById(R.id.button_continue);
        inviteButton.setOnClickListener(this);
    }

    //--------Overridden methods of OnClickListener--------------//
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_continue:
                    // The same bundle goes to either target screen.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fresh_update",true);
                    bundle.putInt("start_step_count",1);
                    bundle.putInt("total_earned_coin", 0);
                    UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                    // A null cached user fails both checks and falls through to going back.
                    if (userInfo != null && userInfo.getFullName().isEmpty()){
                        ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_ADD_NAME,bundle,false);
                    } else if (userInfo != null && !userInfo.isSkipProfileImage() && userInfo.getProfileImageName().isEmpty()){
                        ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_PROFILE, bundle, false);
                    } else {
                        baseActivity.onBackPressed();
                    }
        }
    }

    public void showLogoutDialog(){
        LayoutInflater inflater = baseActivity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.common_alert_dialog, null);
        final Dialog logoutDialog = DialogUtils.showBlockingDialog(baseActivity, convertView);
        // Tapping outside the dialog closes it, as does the cancel button.
        logoutDialog.setCanceledOnTouchOutside(true);
        Button logoutButton = convertView.findViewById(R.id.logout_button);
        Button cancelButton = convertView.findViewById(R.id.cancel_button);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The partial-logout flag is stored before sign-in is opened.
                SagoonApplication.getInstance().getPreferenceHelper().putBoolean("is_partially_logout", true);
                AppHelper.openSignIn(4, baseActivity);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
    }

}
