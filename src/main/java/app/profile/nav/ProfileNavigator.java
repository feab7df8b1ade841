/*
 * Opens the profile screen only when the network check passes, passing the target user id unless
 * it is null or matches the signed-in user's id.
 */
package app.profile.nav;

import android.os.Bundle;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

public class ProfileNavigator {

    public static void openProfile(String profileId) {
        if (AppHelper.checkNetworkConnected(true)) {
            // The stored user is read first; the comparison ignores case and uses its user id
            // turned into text.
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();

            Bundle args = new Bundle();

            // Only pass the id when it is not the current user's own profile
            if(profileId!=null && !profileId.equalsIgnoreCase(userInfo.getUserId()+"")) {
                args.putString("user_id", profileId);
            }

            // For a null id or the user's own id the bundle stays empty, so the screen receives no
            // user_id key.
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.PROFILE_ACTIVITY, args, false);
        }
    }


}
