package user.block.presenter;

import com.obvotor.model.block.BlockedUserDetailVO;
import com.obvotor.model.block.BlockedUserPO;

import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.network.ApiClients;
import app.network.ApiRequests;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Requests block or warning detail and reports it to a BlockedUserView. The request's Subscription
 * is kept in the composite. A successful response reaches the view only when it is a
 * BlockedUserDetailVO, and any failure calls onDetailFailed.
 */
public class BlockedUserPresenter implements ApiCallback{
    public final BlockedUserView view;
    public final ApiRequests service;
    public CompositeSubscription subscriptions;

    public BlockedUserPresenter(BlockedUserView view){
        this.service = ApiClients.mainRepositoryFactory();
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    public void requestBlockedUser(BlockedUserPO po){
        // When the connectivity check returns false no request is made, and the view gets neither
        // callback.
        if (!AppHelper.checkNetworkConnected(true)){
            return;
        }
        Subscription disposable = service.fetchBlockedUserDetail(this, po);
        subscriptions.add(disposable);
    }


    @Override
    public void onSuccess(Object o) {
        // Other response types are ignored.
        if(o instanceof BlockedUserDetailVO){
            view.onDetailLoaded((BlockedUserDetailVO) o);
        }
    }

    @Override
    public void onFailure(Object o) {
        view.onDetailFailed();
    }
}
