/*
 * Sends profile, location and topic-follow requests through the API layer, passing itself as the
 * callback, then turns each answer into view callbacks or preference writes. An answer is
 * dispatched first by its runtime class and then, separately, by its request id, so one answer can
 * trigger both steps. requestLocation must run before its location answer arrives, because the
 * saved coordinates come from the stored request. dashboardView is not set by the constructor and
 * must be assigned before a DashboardVO answer arrives.
 */
package app.dashboard;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.FollowSecretTopicPO;
import com.obvotor.model.po.privateSecrets.LocationPO;
import com.obvotor.model.profile.UserProfileInfo;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.DashBoardVO;
import com.obvotor.model.vo.SecretTitleVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.dashboard.DashboardVO;
import com.obvotor.model.vo.secrets.LocationVO;

import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.network.ApiRequests;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Routes API responses by their response type and request id to the dashboard views; holds request
 * subscriptions in a CompositeSubscription container.
 */
public class DashboardPresenter implements ApiCallback {
    /**
     * Receives profile, topic, dashboard and navigation callbacks; set once in the constructor.
     */
    public DashboardView view;
    public DashboardDataView dashboardView;
    public ApiRequests api;
    /**
     * Collects the subscriptions of the profile and location requests.
     */
    public CompositeSubscription disposables;
    /**
     * Last location request sent; its latitude and longitude are copied into the user info when
     * the location answer arrives.
     */
    public LocationPO locationPO;

    public DashboardPresenter(DashboardView view) {
        this.api = ApiClients.mainRepositoryFactory();
        this.view = view;
        this.disposables = new CompositeSubscription();
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof UserProfileInfo) {
            view.onProfileLoaded((UserProfileInfo) data);
        } else if (data instanceof DashBoardVO) {
            view.onDashboardLoaded(ScreenType.DASHBOARD, data);
        } else if (data instanceof LocationVO) {
            ((LocationVO) data).getLocation().getCityId();
            ((LocationVO) data).getLocation().getCountryId();
            // The location is merged into the stored user info and saved back; with no stored user
            // the answer is dropped.
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            if (userInfo != null) {
                // Numeric ids are stored as strings through concatenation; for example a city id
                // of 12 becomes "12".
                userInfo.setCityId("" + ((LocationVO) data).getLocation().getCityId());
                userInfo.setCityName(((LocationVO) data).getLocation().getCityName());
                userInfo.setCountryId("" + ((LocationVO) data).getLocation().getCountryId());
                userInfo.setCountryName(((LocationVO) data).getLocation().getCountryName());
                userInfo.setCountryCode(((LocationVO) data).getLocation().getCountryCode());
                userInfo.setStateId("" + ((LocationVO) data).getLocation().getStateId());
                userInfo.setStateName("" + ((LocationVO) data).getLocation().getStateName());
                // The position the lookup was asked for (the answer names only the place).
                userInfo.setLatitude(locationPO.getLatitude());
                userInfo.setLongitude(locationPO.getLongitude());

                SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
            }
        } else if (data instanceof DashboardVO) {
            dashboardView.showDashboard((DashboardVO) data);
        }


        // Every answer reaches this switch and is cast to BaseVO, so data must be a BaseVO; ids
        // not listed fall to default and do nothing.
        switch (((BaseVO) data).getRequestId()) {

            default:
                break;
            // topics loaded
            case 39:
                // Id 39 is cast to SecretTitleVO, so it must only arrive on topic answers.
                view.onTopicsLoaded((SecretTitleVO) data);
                break;

            // topics to follow
            case 36:
                // Without a connection the followed topics are not passed on to the view.
                if (AppHelper.checkNetworkConnected(true)) {
                    view.onTopicsFollowed((SecretTitleVO) data);
                }
                break;
        }

    }

    @Override
    public void onFailure(Object err) {
        // Failures are handled by runtime class; any other class is ignored.
        if (err instanceof DashBoardVO) {
            String errors = ((DashBoardVO) err).getErrors();
            AppHelper.showMessageIfNotEmpty(errors);
        }
        else if (err instanceof SecretTitleVO) {

            // A failed topic request stores null as the available topics.
            SagoonApplication.getInstance().getPreferenceHelper().saveSecretAvailableTopics(null);

        }
        else if (err instanceof LocationVO) {

            int calledFor = ((LocationVO) err).getRequestId();
            switch (calledFor) {
                // A failed location lookup with id 51 calls onNavigateToDashboard, which in the
                // controller asks the permission router to refresh later.
                case 51:
                    view.onNavigateToDashboard();
                    break;

            }

        }
    }

    public void followTopic(FollowSecretTopicPO followSecretTopicPO) {
        api.followSecret(this, followSecretTopicPO);
    }

    public void requestLocation(LocationPO locationPO) {
        // Stored before sending so that onSuccess can copy its coordinates.
        this.locationPO = locationPO;
        Subscription loc = api.loadLocationByGps(this, locationPO);
        disposables.add(loc);
    }

    public void loadDashboard() {
        // The profile request carries a NotificationPO with enabled set to false, and it goes
        // through the user-info repository instead of the main api field.
        app.model.base.NotificationPO noti = new app.model.base.NotificationPO();
        noti.setEnabled(false);
        Subscription profile = ApiClients.dynamicRepository(ApiClients.USER_INFO_ACTION).getUserProfile(this, noti);
        disposables.add(profile);

    }
}
