/*
 * Asks the backend for app-update data and routes the asynchronous replies that come back through
 * the ApiCallback methods. fetchUserInfo sends only the getAppUpdate request, and only when
 * AppHelper reports a network connection. It keeps the returned Subscription in a shared
 * CompositeSubscription. onSuccess tells replies apart first by type and then by request id. A
 * ProfileResponse with id 145 stores the user in preferences, and an AppUpdateVo with id 149 is
 * passed to the view.
 */
package app.startup;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.common.AppUpdateVo;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.vo.UserInfo;

import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.profile.model.ProfileResponse;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class StartupPresenter implements ApiCallback {
    public AppUpdateView view;
    public ApiRequests api = ApiClients.mainRepositoryFactory();
    public CompositeSubscription subscriptions;

    public StartupPresenter(AppUpdateView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public void fetchUserInfo() {
        if (AppHelper.checkNetworkConnected(true)) {
            BasePO po = new BasePO();
            Subscription subscription = api.getAppUpdate(this, po);
            // Every request this presenter sends lands in this one composite, so they can all be
            // dealt with as a group.
            subscriptions.add(subscription);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof ProfileResponse) {
            ProfileResponse response = (ProfileResponse) object;
            if (response.getRequestId() == 145) {
                UserInfo userInfo = response.getUser();
                if (userInfo != null) {
                    SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
                }
                // Returns as soon as a ProfileResponse with id 145 is handled, whether or not it
                // carried a user.
                return;
            }
        }

        if (object instanceof AppUpdateVo) {
            AppUpdateVo vo = (AppUpdateVo) object;
            if (vo.getRequestId() == 149) {
                view.showAppUpdate(vo);
            }
        }
    }

    /**
     * Failures get no handling here, so the view is never told that a request failed.
     */
    @Override
    public void onFailure(Object object) {
    }


}
