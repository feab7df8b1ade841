/*
 * Acts as the dashboard's view: it owns a DashboardPresenter created with itself as the view,
 * receives that presenter's callbacks and writes profile, language and topic data into the app
 * preferences. attach must run before any profile callback, because onProfileLoaded refreshes the
 * stored activity's header. Attaching schedules a profile load 20 seconds later if the network is
 * up, then calls onNavigateToDashboard, which asks the permission router to refresh later.
 * Followed topics are turned into an id array and sent back through the presenter, and a GPS
 * request with id 53 is passed to the presenter after 5 seconds.
 */
package app.dashboard;

import android.os.Handler;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.po.FollowSecretTopicPO;
import com.obvotor.model.po.privateSecrets.LocationPO;
import com.obvotor.model.profile.UserProfileInfo;
import com.obvotor.model.vo.SecretTitleVO;

import app.listeners.ActionListener;
import app.navigation.AppHelper;
import app.navigation.PermissionRouter;
import app.navigation.ScreenType;
import app.startup.AppUpdateView;

public class DashboardController implements DashboardView, ActionListener {

    public DashboardPresenter presenter;
    public DashboardActivity activity;

    /**
     * The presenter is built with this controller as its view, so its view callbacks arrive here.
     */
    public DashboardController(AppUpdateView view) {
        presenter = new DashboardPresenter(this);

    }

    @Override
    public void onNavigateToDashboard() {
        PermissionRouter.createInstance(this).refreshLater();
    }

    @Override
    public void onProfileLoaded(UserProfileInfo userProfileInfo) {

        if (userProfileInfo != null) {

            // Preferences are written before the header refresh; activity must already be set by
            // attach, or this throws a NullPointerException.
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userProfileInfo.getUserInfo());
            SagoonApplication.getInstance().getPreferenceHelper().saveLanguageList(userProfileInfo.getUserPreference().getAvailable_languages());

            activity.refreshProfileHeader();
        }
    }

    @Override
    public void onTopicsLoaded(SecretTitleVO topic) {
        if (topic != null && topic.getTopics() != null) {
            // Existing topics are cleared first, so the saved list replaces the old one rather
            // than adding to it.
            SagoonApplication.getInstance().getPreferenceHelper().clearSecretTopics();
            SagoonApplication.getInstance().getPreferenceHelper().saveSecretAvailableTopics(topic.getTopics());
            SagoonApplication.getInstance().getPreferenceHelper().saveTopicLabel(topic.getTopicLabel());

        }
    }

    @Override
    public void onTopicsFollowed(SecretTitleVO topic) {
        if (topic != null && topic.getTopics() != null) {
            SagoonApplication.getInstance().getPreferenceHelper().clearSecretTopics();
            SagoonApplication.getInstance().getPreferenceHelper().saveSecretAvailableTopics(topic.getTopics());
            SagoonApplication.getInstance().getPreferenceHelper().saveTopicLabel(topic.getTopicLabel());
            // Ids become strings one by one; for example topics with ids 4 and 9 give {"4", "9"}.
            String[] topicId = new String[topic.getTopics().size()];
            for (int i = 0; i < topic.getTopics().size(); i++) {
                topicId[i] = "" + topic.getTopics().get(i).getId();
            }

            FollowSecretTopicPO followSecretTopicPO = new FollowSecretTopicPO();
            followSecretTopicPO.setTopic_id(topicId);
            // The follow request goes out through the presenter, which routes a SecretTitleVO
            // carrying request id 36 back to this method.
            getPresenter(this).followTopic(followSecretTopicPO);
        }
    }


    /**
     * Static accessor used by the delayed lambdas and the topic follow to reach the controller's
     * presenter.
     */
    public static DashboardPresenter getPresenter(DashboardController controller) {
        return controller.presenter;
    }


    @Override
    public void onDashboardLoaded(ScreenType screenType, Object result) {

    }

    @Override
    public void onLocationFailed(LocationPO locationPO) {

    }


    @Override
    public void getLocationByGPS(LocationPO locationPO) {

        // request the GPS location after 5 seconds
        if (locationPO.getRequestId() == 53) {
            Runnable r = () -> {
                getPresenter(DashboardController.this).requestLocation(locationPO);
            };
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            Handler handler1 = new Handler();
            handler1.postDelayed(r, 5000);
        }
    }

    public void attach(DashboardActivity activity, String someParam) {
        // The activity is stored first because later profile callbacks use it.
        this.activity = activity;
        scheduleCheck(someParam);
        // Reaching the dashboard starts the location lookup (the device's network location).
        onNavigateToDashboard();

    }

    @Override
    public void onAttach2() {

    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onLocationSearchStarted() {

    }

    @Override
    public void onLocationProviderDisabled() {


    }

    public final void scheduleCheck(String someParam) {
// The network is checked once, when scheduling; if it is down, no load is queued and nothing here
// retries it.
if(AppHelper.checkNetworkConnected(false)) {
    Runnable r = () -> {
        presenter.loadDashboard();

    };
    Handler handler1 = new Handler();
    // The load runs 20000 ms, that is 20 seconds, after scheduling, on the calling thread's
    // Looper.
    handler1.postDelayed(r, 20000);
}

    }
}
