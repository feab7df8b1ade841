package app.network;

import android.app.ProgressDialog;
import android.util.Log;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.notificationmodels.BellNotificationVO;
import com.obvotor.model.notificationmodels.SecretNotificationVO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.LoginPO;
import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.po.ProfileDOBPO;
import com.obvotor.model.po.SecretBellNotificationPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.SmartCardScratchItemPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.ProfileDOBVO;
import com.obvotor.model.vo.SecretShareCountVO;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.ShareSecretVO;
import com.obvotor.network.RestApi;

import app.navigation.AppHelper;
import app.navigation.RequestParams;
import app.logging2.LogUtils;
import app.secret.share.SecretPresenter;
import app.ui.callback.ApiCallback;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import u.b_2;
import u.f_2;
import u.h_2;
import u.i_2;
import u.l.c_2;

/**
 * Issues the app's network requests and sends each result to an ApiCallback (or SecretPresenter),
 * tagged with a numeric request id so one callback can tell the responses apart.
 */
public class ApiRequests {

    /**
     * Every request built directly on this instance goes through this client. Header-based
     * requests get theirs through getRestApi(this) instead.
     */
    public final RestApi restApi;
    /**
     * Holds the payload of the last request that failed with a socket timeout, stored by
     * handleSocketTimeout.
     */
    public Object payload;
    /**
     * Holds the callback of the last request that failed with a socket timeout, paired with
     * payload.
     */
    public ApiCallback view;
    public ProgressDialog progressDialog;
    public boolean loading;

    /* ----------------------------------------------------------------------------------------
    CALLER REQUESTS
    ---------------------------------------------------------------------------------------- */

    /**
     * Load contacts that are not on the app
     */
    public i_2 loadNonAppContacts(final ApiCallback callback, final BasePO request){
        // The request fields are turned into a getter map and sent as query data. The response is
        // reported under request id 206.
        return restApi.getNotInSagoonApp(toGetterMap(request))
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends ContactsResponseVO>>() {
                    @Override
                    public b_2<? extends ContactsResponseVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .n(new h_2<ContactsResponseVO>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.debug("ONCOMPLETE");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress(ApiRequests.this);
                        BaseVO errorObject = new BaseVO();
                        errorObject.setRequestId(1);
                        errorObject.setErrors(e.getMessage());
                        callback.onError(errorObject);
                        reportError(ApiRequests.this, 206, callback, request, e);
                    }

                    @Override
                    public void onNext(ContactsResponseVO vo) {
                        dismissProgress(ApiRequests.this);
                        // The response is passed on only when checkResult returns false. Otherwise
                        // nothing reaches the callback from this branch.
                        if (!checkResult(ApiRequests.this, vo, 206, callback, request)) {
                            // The id is set before delivery so the callback can route the response
                            // to the contacts list.
                            vo.setRequestId(206);
                            // contacts in this list are not app users
                            for (ContactVO contactVO : vo.getDataObject()) {
                                // Every contact in this response is forced to non-app, whatever
                                // the server sent. An empty data list leaves the response
                                // unchanged.
                                contactVO.setSagoonCotact(false);
                            }
                            callback.onResponse(vo);
                        }
                    }
                });
    }

    /**
     * Saves a scratched smart-card item. Headers from RequestParams are fetched first and passed
     * to the save call, and the result is reported under id 279.
     */
    public i_2 saveScratchItem(final ApiCallback callback, final SmartCardScratchItemPO item){
        return f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<BaseVO>>() {
                    @Override
                    public f_2<BaseVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this)
                                .saveSmartCardScratchItem(stringStringMap, item)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                                    @Override
                                    public b_2<? extends BaseVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).q();
                    }
                }).j(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the callback here, not a BaseVO. The
                        // callback must accept both forms.
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        // The id is set only on a response that checkResult let through.
                        if (!checkResult(ApiRequests.this, baseVO, 279, callback, item)){
                            baseVO.setRequestId(279);
                            callback.onResponse(baseVO);
                        }
                    }
                });
    }

    /**
     * Load Secret Notifications
     */
    public i_2 loadSecretNotifications(final SecretPresenter presenter, final SecretBellNotificationPO request){
        // Loads secret notifications for a presenter rather than an ApiCallback. Both success and
        // failure use id 223.
        return restApi.getNotificationSecret(toGetterMap(request))
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends SecretNotificationVO>>() {
                    @Override
                    public b_2<? extends SecretNotificationVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .n(new h_2<SecretNotificationVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A BellNotificationVO carries the error so the presenter receives the
                        // same type it handles for bell notifications.
                        BaseVO errorObject = new BellNotificationVO();
                        errorObject.setRequestId(223);
                        errorObject.setErrors(e.getMessage());
                        presenter.onError(errorObject);
                        reportError(ApiRequests.this, 223, presenter, request, e);
                    }

                    @Override
                    public void onNext(SecretNotificationVO vo) {
                        // The progress dialog is dismissed before the result check, so it closes
                        // even when checkResult holds the response back.
                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, vo, 223, presenter, request)) {
                            vo.setRequestId(223);
                            presenter.onResponse(vo);
                        }
                    }
                });
    }

    /**
     * Load Share Data Count
     */
    public i_2 loadShareCount(final ApiCallback callback, final ShareSecretPO request){
        // Loads how many times a secret was shared, using headers from RequestParams. It reports
        // under id 40, the same id used by loadTrackingViewsCount, so a callback cannot tell the
        // two apart by id alone.
        return f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<SecretShareCountVO>>() {
                    @Override
                    public f_2<SecretShareCountVO> call(Map<String, String> stringStringMap) {
                        // The secret id is concatenated into a String. A null id becomes the text
                        // "null", not an empty value.
                        return getRestApi(ApiRequests.this).getSecretShareCount(stringStringMap, ""+request.getSecret_id()).p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends SecretShareCountVO>>() {
                                    @Override
                                    public b_2<? extends SecretShareCountVO> call(Throwable throwable) {
                                        return null;
                                    }
                                }).q();
                    }
                })
                .j(new h_2<SecretShareCountVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw throwable is wrapped so the callback gets an object it can
                        // inspect rather than just a message.
                        callback.onError(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(SecretShareCountVO vo) {
                        if (!checkResult(ApiRequests.this, vo, 40, callback, request)){
                            vo.setRequestId(40);
                            callback.onResponse(vo);
                        }
                    }
                });
    }

    /**
     * Load Open Secret Detail
     */
    public i_2 loadOpenSecretDetail(final ApiCallback callback, final OpenSecretPO request){
        // Only the secret id is sent. No header map is added on this path.
        return restApi.getOpenSecretDetail(request.getSecret_id())
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends OpenSecretVO>>() {
                    @Override
                    public b_2<? extends OpenSecretVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .n(new h_2<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO errorObject = new OpenSecretVO();
                        // The user sees a fixed localized message here instead of the exception
                        // text, which goes only to reportError.
                        errorObject.setErrors(SagoonApplication.getAppContext().getString(R.string.something_went_wrong));
                        errorObject.setRequestId(92);
                        callback.onError(errorObject);
                        reportError(ApiRequests.this, 92, callback, request, e);
                    }

                    @Override
                    public void onNext(OpenSecretVO vo) {
                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, vo, 92, callback, request)) {
                            vo.setRequestId(92);
                            callback.onResponse(vo);
                        }
                    }
                });
    }

    /**
     * Load tracking view count
     */
    public i_2 loadTrackingViewsCount(final ApiCallback callback, final ShareSecretPO request){
        // Loads the view count used for tracking a secret. Its results share id 40 with
        // loadShareCount, see above.
        return f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<SecretTrackingVO>>() {
                    @Override
                    public f_2<SecretTrackingVO> call(Map<String, String> stringStringMap) {
                        // As with the share count, a null secret id is sent as the text "null".
                        return getRestApi(ApiRequests.this).secretTrackingViewsCount(stringStringMap, ""+request.getSecret_id()).p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends SecretTrackingVO>>() {
                                    @Override
                                    public b_2<? extends SecretTrackingVO> call(Throwable throwable) {
                                        return null;
                                    }
                                }).q();
                    }
                })
                .j(new h_2<SecretTrackingVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(SecretTrackingVO vo) {
                        if (!checkResult(ApiRequests.this, vo, 40, callback, request)){
                            vo.setRequestId(40);
                            callback.onResponse(vo);
                        }
                    }
                });
    }

    /**
     * Load Secret Item
     */
    public i_2 loadSecretItem(final ApiCallback callback, final OpenSecretPO request){
        // Header lookup and the secret load run in OpenSecretsMapper. Results and failures are
        // reported under id 32.
        return f_2
                .d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new OpenSecretsMapper(this, request, callback))
                .j(new h_2<OpenSecretVO>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        OpenSecretVO vo = new OpenSecretVO();
                        // The error keeps the load-more flag, so the callback can tell a failed
                        // first page from a failed next page.
                        vo.setLoadMore(request.isLoadMore());
                        // Connection failures get the localized no-network text. Every other
                        // throwable goes through errorMessage.
                        if (e instanceof SocketException || e instanceof UnknownHostException)
                            vo.setErrors(SagoonApplication.getAppContext().getString(R.string.no_network_connection));
                        else
                            vo.setErrors(errorMessage(ApiRequests.this, e));
                        vo.setRequestId(32);
                        callback.onError(vo);
                    }

                    @Override
                    public void onNext(OpenSecretVO o) {
                        // The id is set only after checkResult lets the response through, so
                        // held-back responses stay unstamped.
                        if (!checkResult(ApiRequests.this, o, 32, callback, request)){
                            o.setRequestId(32);
                            callback.onResponse(o);
                        }
                    }
                });
    }

    /**
     * Share Secret
     */
    public i_2 shareSecret2(final ApiCallback callback, final ShareSecretPO request){
        // Shares a secret using headers from RequestParams. The result is reported under id 35.
        return f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<ShareSecretVO>>() {
                    @Override
                    public f_2<ShareSecretVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this)
                                .shareSecret(stringStringMap, request)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends ShareSecretVO>>() {
                                    @Override
                                    public b_2<? extends ShareSecretVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).q();
                    }
                }).j(new h_2<ShareSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(ShareSecretVO vo) {
                        if (!checkResult(ApiRequests.this, vo, 35, callback, request)){
                            vo.setRequestId(35);
                            callback.onResponse(vo);
                        }
                    }
                });
    }

    /**
     * Load Other Profile Info
     */
    public i_2 loadOtherProfile(final ApiCallback callback, final OpenSecretPO request){
        // Loads another user's profile by token and profile id, reporting under id 264.
        return f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<OpenSecretVO>>() {
                    @Override
                    public f_2<OpenSecretVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).geOtherProfileData(stringStringMap, request.getToken(), request.getProfile_id())
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends OpenSecretVO>>() {
                                    @Override
                                    public b_2<? extends OpenSecretVO> call(Throwable throwable) {
                                        return null;
                                    }
                                })
                                .q();
                    }
                })
                .j(new h_2<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 264, callback, request, e);
                    }

                    @Override
                    public void onNext(OpenSecretVO vo) {
                        // The dialog closes before the check, so it is dismissed even when the
                        // response is held back.
                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, vo, 264, callback, request)){
                            vo.setRequestId(264);
                            callback.onResponse(vo);
                        }
                    }
                });
    }

    /**
     * Send Secret in-app to others.
     */
    public i_2 shareSecretToOthers(final ApiCallback callback, final ShareSecretPO request){
        // Sends the share request body as is, with no header map, and reports under id 240.
        return restApi.shareSecretToOthers(request).p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends ShareSecretVO>>() {
                    @Override
                    public b_2<? extends ShareSecretVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .n(new h_2<ShareSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here are only wrapped and passed on. No reportError call is
                        // made for id 240.
                        callback.onError(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(ShareSecretVO vo) {
                        if (!checkResult(ApiRequests.this, vo, 240, callback, request)){
                            vo.setRequestId(240);
                            callback.onResponse(vo);
                        }
                    }
                });
    }

    /**
     * Load Blocked Secret Contacts
     */
    public i_2 loadBlockedContacts(final ApiCallback callback, final BasePO request){
        // Loads the blocked secret contacts. Errors and responses both carry id 236.
        return restApi.getBlockSecretContactListApp(toGetterMap(request))
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends ContactsResponseVO>>() {
                    @Override
                    public b_2<? extends ContactsResponseVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                })
                .n(new h_2<ContactsResponseVO>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.debug("ONCOMPLETE");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog closes first so the error shown by the callback is not hidden
                        // behind it.
                        dismissProgress(ApiRequests.this);
                        BaseVO errorObject = new BaseVO();
                        errorObject.setRequestId(236);
                        errorObject.setErrors(e.getMessage());
                        callback.onError(errorObject);
                        reportError(ApiRequests.this, 236, callback, request, e);
                    }

                    @Override
                    public void onNext(ContactsResponseVO o) {
                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, o, 236, callback, request)) {
                            o.setRequestId(236);
                            callback.onResponse(o);
                        }
                    }
                });
    }

    /**
     * Remembers the failed request and shows the network error when it timed out.
     */
    public final void handleSocketTimeout(int requestId, ApiCallback callback, Object payload, Throwable error) {
        // Only socket timeouts are handled. Any other error returns at once and leaves view and
        // payload unchanged.
        if (!(error instanceof SocketTimeoutException)) return;

        boolean exception1 = error instanceof SocketTimeoutException;

        // The callback and payload are kept together so the timed-out request can be identified
        // later. A new timeout overwrites the previous pair.
        this.view = callback;
        this.payload = payload;
        // The dialog is hidden before the network error is shown, so the two do not overlap.
        hideProgressDialog();

        if (exception1){
            AppHelper.showNoNetworkError();
        }
    }


    /**
     * Load Profile Data
     */
    public i_2 loadProfileData(final ApiCallback callback, final OpenSecretPO request){
        // Loads the current user's profile by token, reporting under id 263.
        return f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<OpenSecretVO>>() {
                    @Override
                    public f_2<OpenSecretVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).getProfileData(stringStringMap,request.getToken())
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends OpenSecretVO>>() {
                                    @Override
                                    public b_2<? extends OpenSecretVO> call(Throwable throwable) {
                                        return null;
                                    }
                                }).q();
                    }
                })
                .j(new h_2<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 263, callback, request, e);
                    }

                    @Override
                    public void onNext(OpenSecretVO vo) {
                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, vo, 263, callback, request)){
                            vo.setRequestId(263);
                            callback.onResponse(vo);
                        }
                    }
                });
    }

    /**
     * Sign In Mobile
     */
    public i_2 signInMobile(final ApiCallback callback, final LoginPO request){
        // Signs in with a mobile number, using headers from RequestParams, and reports under id
        // 25.
        return f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<LoginVO>>() {
                    @Override
                    public f_2<LoginVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).signInMobileApp(stringStringMap,request).p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends LoginVO>>() {
                                    @Override
                                    public b_2<? extends LoginVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).q();
                    }
                })
                .j(new h_2<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 25, callback, request, e);
                    }

                    @Override
                    public void onNext(LoginVO o) {
                        // Unlike most requests here, the dialog is dismissed only when checkResult
                        // lets the response through, so it stays open when the response is held
                        // back.
                        if (!checkResult(ApiRequests.this, o, 25, callback, request)){
                            dismissProgress(ApiRequests.this);
                            o.setRequestId(25);
                            callback.onResponse(o);
                        }
                    }
                });
    }

    /**
     * Load Public Open Secrets
     */
    public i_2 loadPublicOpenSecrets(final ApiCallback callback, final OpenSecretPO request){
        // Loads the public open secrets for a profile and circle, reporting under id 50.
        return f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<OpenSecretVO>>() {
                    @Override
                    public f_2<OpenSecretVO> call(Map<String, String> stringStringMap) {
                        // A null secret id is sent as an empty string, so the request never
                        // carries the text "null" for this field.
                        return getRestApi(ApiRequests.this).getPublicCreatedOpenSecrets(stringStringMap,request.getProfile_id(),request.getMyCircle(),request.getSecret_id() == null ? "" : request.getSecret_id())
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends OpenSecretVO>>() {
                                    @Override
                                    public b_2<? extends OpenSecretVO> call(Throwable throwable) {
                                        return null;
                                    }
                                }).q();
                    }
                })
                .j(new h_2<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 50, callback, request, e);
                    }

                    @Override
                    public void onNext(OpenSecretVO o) {
                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, o, 50, callback, request)){
                            o.setRequestId(50);
                            callback.onResponse(o);
                        }
                    }
                });
    }

    /**
     * Sign Up Profile DOB
     */
    public i_2 signUpProfileDob(final ApiCallback callback, final ProfileDOBPO request){
        // Sends the date of birth during sign-up, reporting errors under id 247.
        return f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<ProfileDOBVO>>() {
                    @Override
                    public f_2<ProfileDOBVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this)
                                .signUpProfileDOB(stringStringMap,request)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends ProfileDOBVO>>() {
                                    @Override
                                    public b_2<? extends ProfileDOBVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).q();
                    }
                })
                .j(new h_2<ProfileDOBVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 247, callback, request, e);
                    }

                    @Override
                    public void onNext(ProfileDOBVO dobVO) {
                        dismissProgress(ApiRequests.this);
                        // The response goes through checkResult with id 247 but is passed on
                        // without having its request id set.
                        if (!checkResult(ApiRequests.this, dobVO, 247, callback, request)){
                            callback.onResponse(dobVO);
                        }
                    }
                });
    }
}
