/*
 * Callbacks the dashboard presenter drives: profile, topic load and follow results, dashboard data
 * tagged with a screen type, and a navigation trigger.
 */
package app.dashboard;

import com.obvotor.model.profile.UserProfileInfo;
import com.obvotor.model.vo.SecretTitleVO;

import app.base.BaseView;
import app.navigation.ScreenType;

public interface DashboardView extends BaseView {
    void  onProfileLoaded(UserProfileInfo userProfileInfo);
    void  onTopicsLoaded(SecretTitleVO userProfileInfo);
    void  onTopicsFollowed(SecretTitleVO userProfileInfo);
    void  onDashboardLoaded(ScreenType type,Object data);
    void onNavigateToDashboard();
}
