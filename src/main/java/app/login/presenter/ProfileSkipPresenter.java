/*
 * Sends a single skip request carrying the given skip string through the repository for
 * SKIP_ACTION. The view gets onProfileSkipSuccess only when the returned status equals
 * ResultCode.SUCCESS. Any other status, or the failure callback, ends in onProfileSkipFailed.
 */
package app.login.presenter;

import com.obvotor.model.po.ProfileSkipPO;
import com.obvotor.model.vo.ProfileSkipVO;

import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.callback.ApiCallback;
import app.login.view.ProfileSkipView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * ProfileSkipPresenter handles profile skip operations.
 */
public class ProfileSkipPresenter implements ApiCallback {
    public ApiRequests apiClient;
    public CompositeSubscription subscriptions;
    public ProfileSkipView view;

    public ProfileSkipPresenter(ProfileSkipView view) {
        apiClient = ApiClients.dynamicRepository(ApiClients.SKIP_ACTION);
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public void skipProfile(String skip) {
        ProfileSkipPO skipPO = new ProfileSkipPO();
        skipPO.setSkip(skip);
        Subscription subscription = apiClient.skipProfile(this, skipPO);
        subscriptions.add(subscription);
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the response is a ProfileSkipVO; any other type throws
        // ClassCastException.
        ProfileSkipVO profileSkipVO = (ProfileSkipVO) response;
        if (profileSkipVO.getStatus() != ResultCode.SUCCESS.getValue())
            view.onProfileSkipFailed();
        else
            view.onProfileSkipSuccess(profileSkipVO);
    }

    @Override
    public void onFailure(Object response) {
        view.onProfileSkipFailed();
    }
}
