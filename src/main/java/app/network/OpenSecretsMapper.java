package app.network;

import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.vo.OpenSecretVO;

import java.util.HashMap;
import java.util.Map;

import app.core.api.callback.ApiCallback;
import u.b_2;
import u.f_2;
import u.l.c_2;

/**
 * Builds the open-secrets request from the stored OpenSecretPO and hands each result to
 * OpenSecretFallback.
 */
public class OpenSecretsMapper implements c_2<Map<String, String>, f_2<OpenSecretVO>> {
    public final ApiRequests apiRequests;
    public final OpenSecretPO request;
    public final ApiCallback callback;
    
    public OpenSecretsMapper (ApiRequests apiRequests, OpenSecretPO request, ApiCallback callback) {
        this.apiRequests = apiRequests;
        this.request = request;
        this.callback = callback;
    }
    
    @Override
    public f_2<OpenSecretVO> call (Map<String, String> result) {
        // A new empty map is passed on every call. The result argument is not used in the request.
        return ApiRequests.getRestApi (apiRequests).openSecrets (new HashMap<> (),
                        request.getSrc (),
                        request.getNext () == null ? "" : request.getNext (),
                        request.getLatest () == null || request.getLatest ().isEmpty () ? "0" : request.getLatest (),
                        request.getTopic_id ()).p (u.p.a.b ()).i (u.j.b.a.a ()).l (new c_2<Throwable, b_2<? extends OpenSecretVO>>() {
                    @Override
                    public b_2<? extends OpenSecretVO> call (Throwable throwable) {
                        // Passes the error on as an error value.
                        return b_2.c (throwable);
                    }
                }).d (new OpenSecretFallback (OpenSecretsMapper.this)).q ();
    }
}
