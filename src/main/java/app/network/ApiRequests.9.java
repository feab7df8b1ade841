package app.network;

import android.app.ProgressDialog;
import android.util.Log;
import app.core.callback.ApiCallback;
import app.navigation.RequestParams;
import app.secret.share.ContactsFollowingPresenter;
import app.secret.share.SecretPresenter;
import com.obvotor.model.contacts.ContactsDeletedModel;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.ContactsFollowingTopicPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.FollowSecretTopicPO;
import com.obvotor.model.po.ReferredByPO;
import com.obvotor.model.po.SignUpPO;
import com.obvotor.model.po.TodayRankListPO;
import com.obvotor.model.po.TopicDetailPO;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.smartcard.TopupItemPO;
import com.obvotor.model.smartcard.TopupItemStatusPO;
import com.obvotor.model.smartcard.TopupItemVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.ReferredByVO;
import com.obvotor.model.vo.SecretTitleVO;
import com.obvotor.model.vo.SplashItemResponseVO;
import com.obvotor.model.vo.TodayRankListVO;
import com.obvotor.model.vo.TopicDetailByIdPO;
import com.obvotor.model.vo.TopicDetailByIdVO;
import com.obvotor.model.vo.TopicDetailVO;
import com.obvotor.model.vo.TopicFriendFollowingVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewDetail;
import com.obvotor.network.RestApi;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiRequests {


    public ProgressDialog progressDialog;
    public ApiCallback view;

    public boolean loading;

    public final RestApi restApi;

       /**
        * Fetches the social card status. The request is flattened into a query map through
        * toGetterMap. The response is delivered with request id 46 stamped on it, and only when
        * checkResult returns false.
        */
       public Subscription fetchSocialCardStatus (ApiCallback callback, SocialSmartCardPO request) {


        // Network work runs on the io scheduler and every subscriber callback runs on the Android
        // main thread, so the callbacks may touch views directly.
        return restApi.getSocialCardStatus(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SocialSmartCardVO>>() {
                    @Override
                    public Observable<? extends SocialSmartCardVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<SocialSmartCardVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the callback is not notified here; the only trace is this log
                        // entry.
                        Log.e("SMACK", e.getMessage());
                    }

                    @Override
                    public void onNext(SocialSmartCardVO response) {
                        // Request id 46 is stamped only after checkResult returns false. When
                        // checkResult returns true, the response never reaches the callback.
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 46, callback, request)) {
                            response.setRequestId(46);
                            callback.onResponse(response);
                        }
                    }
                });

    }
    /**
     * Posts a story view. The response goes out without a request id being set here; 256 is passed
     * only to checkResult.
     */
    public Subscription postStoryView(ApiCallback callback, ViewDetail request ) {

        return restApi.storyViewPost(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw throwable is wrapped, so the callback gets ExceptionWrapper
                        // instead of a BaseVO carrying a request id.
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(BaseVO response) {
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 256, callback, request)) {
                            callback.onResponse(response);
                        }
                    }
                });

    }


    /**
     * Deletes a phone book entry. Successes and failures are both tied to request id 216.
     */
    public Subscription deletePhoneNumber(ApiCallback callback, PhoneBookRequestModel request) {

        return restApi.deletePhoneNumber(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ContactsDeletedModel>>() {
                    @Override
                    public Observable<? extends ContactsDeletedModel> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<ContactsDeletedModel>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures are turned into a plain BaseVO with status 0 and request id
                        // 216. This lets the callback route them the same way as a server-side
                        // error.
                        BaseVO signupVO = new BaseVO();
                        signupVO.setStatus(0);
                        signupVO.setRequestId(216);
                        // Concatenating with an empty string turns a null message into the text
                        // "null" rather than a null errors field.
                        signupVO.setErrors("" + e.getMessage());

                        callback.onFailure(signupVO);
                    }
                    @Override
                    public void onNext(ContactsDeletedModel response) {
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 216, callback, request)) {
                            callback.onResponse(response);
                        }
                    }
                });
    }

    /**
     * Loads splash items. The common parameters are gathered at the call to Single.just, on the
     * calling thread, not later on the io scheduler.
     */
    public Subscription fetchSplashItems(ApiCallback callback) {

        return Single
                .just(RequestParams.getCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<SplashItemResponseVO>>() {
                    @Override
                    public Single<SplashItemResponseVO> call(Map<String, String> stringStringMap) {


                        // The inner observable is converted with toSingle. An empty result, or
                        // more than one emission, therefore reaches onError instead of onNext.
                        return ApiRequests.getRestApi(ApiRequests.this).getSplashItems(stringStringMap)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SplashItemResponseVO>>() {
                                    @Override
                                    public Observable<? extends SplashItemResponseVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                }).subscribe(new Subscriber<SplashItemResponseVO>() {
                    @Override
                    public void onNext(SplashItemResponseVO value) {

                        // Unlike most requests in this class, the splash response skips
                        // checkResult and gets no request id.
                        callback.onResponse(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFailure(new ExceptionWrapper(error));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });


    }


    /**
     * Reports to a ContactsFollowingPresenter rather than an ApiCallback. Both success and failure
     * carry request id 233.
     */
    public Subscription fetchTopicFriendFollowing(ContactsFollowingPresenter presenter, ContactsFollowingTopicPO request) {

        return restApi.topicFriendFollowing(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopicFriendFollowingVO>>() {
                    @Override
                    public Observable<? extends TopicFriendFollowingVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TopicFriendFollowingVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures use an empty TopicFriendFollowingVO, so the presenter receives
                        // the same type on either path.
                        BaseVO errorResponse = new TopicFriendFollowingVO();
                        errorResponse.setErrors(ApiRequests.errorMessage(ApiRequests.this, e));
                        errorResponse.setRequestId(233);
                        presenter.onFailure(errorResponse);
                    }

                    @Override
                    public void onNext(TopicFriendFollowingVO response) {
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 233, presenter, request)) {
                            response.setRequestId(233);
                            presenter.onResponse(response);
                        }
                    }
                });
    }


    /**
     * Deletes the profile image. Both success and failure carry request id 126.
     */
    public Subscription deleteProfileImage(ApiCallback callback, BasePO request) {

        return restApi.deleteProfileImage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserInfo>>() {
                    @Override
                    public Observable<? extends UserInfo> call(Throwable throwable) {

                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty UserInfo carries the error, so the callback sees the expected
                        // response type with only errors and request id set.
                        BaseVO vo = new UserInfo();
                        vo.setRequestId(126);
                        vo.setErrors(e.getMessage());
                        // The callback is notified first and reportError runs afterwards. Both
                        // happen on every failure.
                        callback.onFailure(vo);

                        ApiRequests.reportError(ApiRequests.this, 126, callback, request, e);
                    }

                    @Override
                    public void onNext(UserInfo response) {
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 126, callback, request)) {
                            response.setRequestId(126);
                            callback.onResponse(response);
                        }
                    }
                });
    }
    /**
     * Requests the next page of today's rank list. The request is sent as a query map. Successes
     * get request id 254.
     */
    public Subscription fetchTodayRankNextPage (ApiCallback callback, TodayRankListPO request) {


        return restApi.getTodayRankNextPage(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TodayRankListVO>>() {
                    @Override
                    public Observable<? extends TodayRankListVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TodayRankListVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the callback gets neither a response nor a
                        // failure.
                        Log.e("SMACK",e.getMessage());
                    }

                    @Override
                    public void onNext(TodayRankListVO response) {
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 254, callback, request)) {
                            response.setRequestId(254);
                            callback.onResponse(response);
                        }
                    }
                });
    }
    /**
     * Purchases a top-up item. Both the common parameters and the request body go to topupItem.
     */
    public Subscription purchaseTopupItem(ApiCallback callback, TopupItemPO request){

        return Single
                .just(RequestParams.getCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<TopupItemVO>>() {
                    @Override
                    public Single<TopupItemVO> call(Map<String, String> stringStringMap) {


                        return ApiRequests.getRestApi(ApiRequests.this).topupItem(stringStringMap,request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopupItemVO>>() {
                                    @Override
                                    public Observable<? extends TopupItemVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<TopupItemVO>() {
                    @Override
                    public void onNext(TopupItemVO value) {

                        // Request id 70 is stamped only when checkResult returns false.
                        if(!ApiRequests.checkResult(ApiRequests.this, value, 70, callback, request)){
                            value.setRequestId(70);
                            callback.onResponse(value);

                        }
                    }
                    @Override
                    public void onError(Throwable error) {
                        // A failed purchase is only logged; the callback is not told.
                        Log.e("SMACK",error.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }
    /**
     * Deletes a secret. Request id 42 is used for checkResult, reportError and the delivered
     * response.
     */
    public Subscription deleteSecret(ApiCallback callback, DeleteSecretPO request) {

        return restApi.deleteSecret(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {

                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The callback is notified before reportError runs.
                        callback.onFailure(new ExceptionWrapper(e));

                        ApiRequests.reportError(ApiRequests.this, 42, callback, request, e);
                    }

                    @Override
                    public void onNext(BaseVO response) {
                        // The progress dialog is dismissed before checkResult runs. It closes even
                        // when the response goes no further.
                        ApiRequests.dismissProgress(ApiRequests.this);
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 42, callback, request)) {
                            response.setRequestId(42);
                            callback.onResponse(response);
                        }
                    }
                });


    }
    /**
     * Loads a topic's details for a SecretPresenter. The call uses only the token and topic id
     * from the request; the common parameter map is not passed on.
     */
    public Subscription fetchTopicDetail (SecretPresenter presenter, TopicDetailPO request) {

        return Single
                .just(RequestParams.getCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<TopicDetailVO>>() {
                    @Override
                    public Single<TopicDetailVO> call(Map<String, String> stringStringMap) {


                        return ApiRequests.getRestApi(ApiRequests.this).topicDetail(request.getToken(),request.getTopic_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopicDetailVO>>() {
                                    @Override
                                    public Observable<? extends TopicDetailVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<TopicDetailVO>() {
                    @Override
                    public void onNext(TopicDetailVO value) {

                        // Request id 59 is stamped only when checkResult returns false.
                        if(!ApiRequests.checkResult(ApiRequests.this, value, 59, presenter, request)){
                            value.setRequestId(59);
                            presenter.onResponse(value);
                        }
                    }
                    @Override
                    public void onError(Throwable error) {

                        // Failures become a BaseVO with request id 59. It is built from
                        // errorMessage rather than the raw throwable message.
                        BaseVO errorResponse = new BaseVO();
                        errorResponse.setErrors(ApiRequests.errorMessage(ApiRequests.this, error));
                        errorResponse.setRequestId(59);
                        presenter.onFailure(errorResponse);

                        // The presenter is notified first, then the error is reported with the
                        // same id.
                        ApiRequests.reportError(ApiRequests.this, 59, presenter, request, error);

                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }
    /**
     * Polls the status of a top-up item through a query map. Successes carry request id 71.
     */
    public Subscription fetchTopupItemStatus(ApiCallback callback, TopupItemStatusPO request) {


        return restApi.topupItemStatus(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopupItemVO>>() {
                    @Override
                    public Observable<? extends TopupItemVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TopupItemVO>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed status poll is only logged; the callback is not notified.
                        Log.e("SMACK",e.getMessage());
                    }

                    @Override
                    public void onNext(TopupItemVO response) {
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 71, callback, request)) {
                            response.setRequestId(71);
                            callback.onResponse(response);
                        }
                    }
                });
    }
    /**
     * Signs the user up with the common parameters and the request body. Request id 27 is used for
     * checking and error reporting.
     */
    public Subscription signUp2 ( ApiCallback callback, SignUpPO request) {

        return Single
                .just(RequestParams.getCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<LoginVO>>() {
                    @Override
                    public Single<LoginVO> call(Map<String, String> stringStringMap) {


                        return ApiRequests.getRestApi(ApiRequests.this).signUp(stringStringMap, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LoginVO>>() {
                                    @Override
                                    public Observable<? extends LoginVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onNext(LoginVO value) {

                        // The progress dialog is dismissed only when checkResult returns false.
                        // Otherwise dismissing it is left to whatever checkResult did.
                        if (!ApiRequests.checkResult(ApiRequests.this, value, 27, callback, request)) {
                            ApiRequests.dismissProgress(ApiRequests.this);
                            // The login response is delivered without a request id being set here.
                            callback.onResponse(value);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The callback gets the wrapped throwable first, then reportError runs
                        // with id 27.
                        callback.onFailure(new ExceptionWrapper(error));
                        ApiRequests.reportError(ApiRequests.this, 27, callback, request, error);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
    /**
     * Loads topic details by id through a query map. Request id 257 is used only for checkResult.
     */
    public Subscription fetchTopicDetailById ( ApiCallback callback, TopicDetailByIdPO request) {

        return restApi.getTopicDetailById(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopicDetailByIdVO>>() {
                    @Override
                    public Observable<? extends TopicDetailByIdVO> call(Throwable throwable) {

                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TopicDetailByIdVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged. Neither the callback nor the progress dialog
                        // is touched, so a visible dialog stays open.
                        Log.e("SMACK",e.getMessage());
                    }

                    @Override
                    public void onNext(TopicDetailByIdVO response) {
                        // The progress dialog is dismissed on every response, before checkResult
                        // decides whether to deliver it.
                        ApiRequests.dismissProgress(ApiRequests.this);
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 257, callback, request)) {
                            callback.onResponse(response);
                        }
                    }
                });
    }
    /**
     * Unblocks a user. Success and failure both carry request id 235.
     */
    public Subscription unblockUser ( ApiCallback callback, BlockUserPO request) {

        return restApi.unBlockUser(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BlockUnblockVO>>() {
                    @Override
                    public Observable<? extends BlockUnblockVO> call(Throwable throwable) {

                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BlockUnblockVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty BlockUnblockVO carries the error message, so the failure has
                        // the same type as a success.
                        BaseVO vo = new BlockUnblockVO();
                        vo.setRequestId(235);
                        vo.setErrors(e.getMessage());
                        callback.onFailure(vo);

                        ApiRequests.reportError(ApiRequests.this, 235, callback, request, e);
                    }

                    @Override
                    public void onNext(BlockUnblockVO response) {
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 235, callback, request)) {
                            response.setRequestId(235);
                            callback.onResponse(response);
                        }
                    }
                });
    }
    /**
     * Submits a referral code with the common parameters. Successes carry request id 274.
     */
    public Subscription submitReferralCode( ApiCallback callback, ReferredByPO request) {

        return Single
                .just(RequestParams.getCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<ReferredByVO>>() {
                    @Override
                    public Single<ReferredByVO> call(Map<String, String> stringStringMap) {


                        return ApiRequests.getRestApi(ApiRequests.this).enterReferralCode(stringStringMap, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ReferredByVO>>() {
                                    @Override
                                    public Observable<? extends ReferredByVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<ReferredByVO>() {
                    @Override
                    public void onNext(ReferredByVO value) {

                        if (!ApiRequests.checkResult(ApiRequests.this, value, 274, callback, request)) {
                            value.setRequestId(274);
                            callback.onResponse(value);
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        // Failures reach the callback wrapped, with no request id and no call to
                        // reportError.
                        callback.onFailure(new ExceptionWrapper(error));

                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
    /**
     * Loads the stories of a topic. Successes and failures carry request id 262.
     */
    public Subscription fetchTopicStories( SecretPresenter presenter, TopicDetailPO request) {

        return Single
                .just(RequestParams.getCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<TopicDetailVO>>() {
                    @Override
                    public Single<TopicDetailVO> call(Map<String, String> stringStringMap) {


                        // A null secret id is sent as an empty string, so the call always receives
                        // a non-null value.
                        return ApiRequests.getRestApi(ApiRequests.this).topicStories(stringStringMap,request.getTopic_id(),request.getSecret_id()==null? "":request.getSecret_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopicDetailVO>>() {
                                    @Override
                                    public Observable<? extends TopicDetailVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<TopicDetailVO>() {
                    @Override
                    public void onNext(TopicDetailVO value) {

                        if(!ApiRequests.checkResult(ApiRequests.this, value, 262, presenter, request)){
                            value.setRequestId(262);
                            presenter.onResponse(value);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Failures become a BaseVO with request id 262. The presenter is notified
                        // before reportError runs.
                        BaseVO errorResponse = new BaseVO();
                        errorResponse.setErrors(ApiRequests.errorMessage(ApiRequests.this, error));
                        errorResponse.setRequestId(262);
                        presenter.onFailure(errorResponse);
                        ApiRequests.reportError(ApiRequests.this, 262, presenter, request, error);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
    /**
     * Unfollows a secret topic. Results are tagged with request id 38.
     */
    public Subscription unfollowSecretTopic(SecretPresenter presenter, FollowSecretTopicPO request) {

        return restApi.unFollowSecretTopic(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretTitleVO>>() {
                    @Override
                    public Observable<? extends SecretTitleVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures become a BaseVO with request id 38. No reportError call is
                        // made.
                        BaseVO errorResponse = new BaseVO();
                        errorResponse.setErrors(ApiRequests.errorMessage(ApiRequests.this, e));
                        errorResponse.setRequestId(38);
                        presenter.onFailure(errorResponse);

                    }

                    @Override
                    public void onNext(BaseVO response) {
                        if (!ApiRequests.checkResult(ApiRequests.this, response, 38, presenter, request)) {
                            response.setRequestId(38);
                            presenter.onResponse(response);
                        }
                    }
                });
    }


}
