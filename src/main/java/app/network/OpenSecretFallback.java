package app.network;

import com.obvotor.model.vo.OpenSecretVO;

import rx.Observable;
import rx.functions.Func1;

/**
 * Calls ApiRequests.checkResult with the value 32. When that returns false, the result is handed
 * on to ApiRequests.sortSecrets. When it returns true, this returns null.
 */
public class OpenSecretFallback implements Func1<OpenSecretVO, Observable<OpenSecretVO>> {
    public final OpenSecretsMapper mapper;
    
    public OpenSecretFallback (OpenSecretsMapper mapper) {
        this.mapper = mapper;
    }
    
    @Override
    public Observable<OpenSecretVO> call (OpenSecretVO result) {
        if (!mapper.apiRequests.checkResult (result, 32, mapper.callback, mapper.request)) {
            return mapper.apiRequests.sortSecrets (result).toObservable ();
        } else {
            return null;
        }
    }
}
