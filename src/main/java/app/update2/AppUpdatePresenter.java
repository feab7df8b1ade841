package app.update2;

import com.obvotor.model.common.AppUpdateVo;
import com.obvotor.model.po.BasePO;

import app.callback.ApiCallback;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.update3.AppUpdateListener;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Handles making the request for the App Update and providing a response to the view
 */
public class AppUpdatePresenter implements ApiCallback {

    public AppUpdateListener view;
    public CompositeSubscription disposables;

    public ApiRequests restApi;


    /**
     * Creates the App Update Presenter
     */
    public AppUpdatePresenter(AppUpdateListener view) {
        // The API client is created once per presenter.
        restApi = ApiClients.mainRepositoryFactory();
        this.view = view;
        this.disposables = new CompositeSubscription();
    }

    /**
     * Asks the model to request the app update when the network is connected
     */
    public void checkForUpdate() {
        if (AppHelper.checkNetworkConnected(true)) {
            BasePO request = new BasePO();
            // Ask the model to get the app update
            Subscription disposable = restApi.getAppUpdate(this, request);
            // Add the request to the composite
            disposables.add(disposable);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof AppUpdateVo) {
            AppUpdateVo updateVo = (AppUpdateVo) response;
            // 149 is the app update request id
            if (updateVo.getRequestId() == 149) {
                view.onUpdateAvailable(updateVo);
            }
        }
    }

    @Override
    public void onFailure(Object error) {
        // Log the error here
        LogUtils.debug("appupdate notifyViewOnFailure");
    }
}
