/*
 * Sends a forgot-password request through the repository that ApiClients returns for
 * FORGOT_PASSWORD_ACTION, and hands the response object to a ResponseHandler view. Both callbacks
 * call view.onAttach2(): onFailure calls it before forwarding the data, and onSuccess calls it
 * after.
 */
package app.auth.presenter;

import com.obvotor.model.po.ForgotPasswordPo;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.OtpVO;

import app.callback.ApiCallback;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.network.callbacks.ResponseHandler;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ForgotPasswordPresenter implements ApiCallback{
    public CompositeSubscription disposables;

    public final ResponseHandler view;


    public  ForgotPasswordPresenter(ApiRequests api, ResponseHandler view){
        this.view = view;
        disposables = new CompositeSubscription();
    }

    public void requestPasswordReset(ForgotPasswordPo forgotPasswordPO){
        Subscription request = ApiClients.dynamicRepository(ApiClients.FORGOT_PASSWORD_ACTION).forgotPassword(this,forgotPasswordPO);
        disposables.add(request);
    }

    @Override
    public void onFailure(Object o) {
        view.onAttach2();
        view.onSuccess(o);
    }
    @Override
    public void onSuccess(Object o) {
        // Only a LoginVO or OtpVO whose status equals ResultCode.SUCCESS takes the first branch.
        // Any other object, including those two types with another status, takes the second. The
        // instanceof checks guard each cast, so unmatched types never throw here.
        if((o instanceof LoginVO && (((LoginVO) o).getStatus()==ResultCode.SUCCESS.getValue())) ||
                (o instanceof OtpVO)&&((((OtpVO) o).getStatus()==ResultCode.SUCCESS.getValue()))){
            view.onFailure(o);
        }else{
            view.onSuccess(o);
        }
        view.onAttach2();
    }
}
