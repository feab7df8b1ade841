package app.network;

import com.obvotor.model.vo.OpenSecretVO;

import u.b_2;
import u.l.c_2;

/**
 * Calls ApiRequests.checkResult with the value 32. When that returns false, the result is handed
 * on to ApiRequests.openSecret. When it returns true, this returns null.
 */
public class OpenSecretFallback implements c_2<OpenSecretVO, b_2<OpenSecretVO>> {
    public final OpenSecretsMapper mapper;
    
    public OpenSecretFallback (OpenSecretsMapper mapper) {
        this.mapper = mapper;
    }
    
    @Override
    public b_2<OpenSecretVO> call (OpenSecretVO result) {
        if (!ApiRequests.checkResult (mapper.apiRequests, result, 32, mapper.callback, mapper.request)) {
            return ApiRequests.openSecret (mapper.apiRequests, result).l ();
        } else {
            return null;
        }
    }
}
