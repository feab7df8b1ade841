/*
 * Turns an incoming map, whose contents it ignores, into the open-secrets call described by the
 * stored request. call issues openSecrets with normalized request fields on the IO scheduler,
 * delivers results on the Android main thread, and passes each one to OpenSecretFallback, which
 * reads this mapper's ApiRequests, request and callback.
 */
package app.network;

import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.vo.OpenSecretVO;

import java.util.HashMap;
import java.util.Map;

import app.callback.ApiCallback;
import rx.Observable;
import rx.Single;
import rx.functions.Func1;

public class OpenSecretsMapper implements Func1<Map<String, String>, Single<OpenSecretVO>> {
    public final ApiRequests apiRequests;
    public final OpenSecretPO request;
    public final ApiCallback callback;
    
    public OpenSecretsMapper (ApiRequests apiRequests, OpenSecretPO request, ApiCallback callback) {
        this.apiRequests = apiRequests;
        this.request = request;
        this.callback = callback;
    }
    
    @Override
    public Single<OpenSecretVO> call (Map<String, String> result) {
        // A null next is sent as an empty string and a null or empty latest as 0; the error
        // handler re-emits the same error, and toSingle needs the flattened stream to emit exactly
        // one item.
        return apiRequests.getRestApi ().openSecrets (new HashMap<> (),
                        request.getSrc (),
                        request.getNext () == null ? "" : request.getNext (),
                        request.getLatest () == null || request.getLatest ().isEmpty () ? "0" : request.getLatest (),
                        request.getTopic_id ()).subscribeOn (rx.schedulers.Schedulers.io ()).observeOn (rx.android.schedulers.AndroidSchedulers.mainThread ()).onErrorResumeNext (new Func1<Throwable, Observable<? extends OpenSecretVO>>() {
                    @Override
                    public Observable<? extends OpenSecretVO> call (Throwable throwable) {
                        return Observable.error (throwable);
                    }
                }).flatMap (new OpenSecretFallback (OpenSecretsMapper.this)).toSingle ();
    }
}
