/*
 * Builds the HTTP stack the app uses to reach its backend servers. createRetrofit pairs a base URL
 * with a fresh client from okHttpClient, which chains header, cookie, cache-control and logging
 * interceptors over one shared disk cache. The factory methods lazily build a Retrofit per server,
 * then a RestApi from it, then an ApiRequests around that RestApi, keeping each in a static field
 * so later calls get the same object. dynamicRestApi and dynamicRepository instead build new
 * objects on each call from a URL held in preferences. The interceptors read cookies and user info
 * from preferences on every request.
 */
package app.network;

import android.content.pm.ApplicationInfo;
import android.util.Base64;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.DynamicUrl;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.network.RestApi;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.session.PreferenceStore;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit instance and one RestApi per backend, plus the request helpers built on them.
 * Everything is static and created lazily on first use, with no locking but for the shared cache.
 */
public class ApiClients
{
    /**
     * One Retrofit per server base URL, filled lazily by the factory methods below; each has its
     * own OkHttpClient but all share the Cache from httpCache.
     */
    public static Retrofit mainRetrofit;
    public static Retrofit statsRetrofit;
    public static Retrofit lambdaRetrofit;
    public static Retrofit onboardingRetrofit;
    public static Retrofit onboardingLiveRetrofit;
    public static Retrofit feedRetrofit;
    public static Retrofit commentRetrofit;
    public static Retrofit reactionRetrofit;
    public static Retrofit smartCardRetrofit;
    public static Retrofit executeRetrofit;
    public static Retrofit feedLiveRetrofit;
    public static Retrofit feedRootRetrofit;
    
    public static Retrofit createRetrofit (String url) {
        // With the system property obvotor.backend.url set (e.g. http://127.0.0.1:40123, the stand-in
        // in stubs/server), every base URL keeps its path but goes to that server instead.
        String backendUrl = System.getProperty ("obvotor.backend.url");
        if (backendUrl != null && !backendUrl.isEmpty ()) url = backendUrl.replaceAll ("/+$", "") + url.replaceFirst ("^[a-zA-Z]+://[^/]*", "");
        // Each call builds a new OkHttpClient, so every Retrofit gets its own interceptor chain
        // and connection pool; only the Cache object is shared.
        Retrofit retrofit = new Retrofit.Builder ().baseUrl (url)
                .client (okHttpClient ())
                .addConverterFactory (GsonConverterFactory.create ())
                .addCallAdapterFactory (RxJavaCallAdapterFactory.create ())
                .build ();
        return retrofit;
    }
    
    /**App Server RestApi object instance*/
    public static RestApi smartCardApiService;
    /**
     * Lazily created RestApi proxies, one per Retrofit above; createRestApi fills statsRestApi,
     * lambdaRestApi and smartCardRestApi, the last for the main server.
     */
    public static RestApi smartCardRestApi;
    public static RestApi executeRestApi;
    public static RestApi feedRestApi;
    public static RestApi commentRestApi;
    public static RestApi lambdaRestApi;
    public static RestApi reactionRestApi;
    public static RestApi statsRestApi;
    public static RestApi onboardingLiveRestApiCache;
    public static RestApi onboardingLiveRestApi;
    public static RestApi feedLiveRestApi;
    public static RestApi feedRootRestApi;
    
    public static long baseDelayMillis = 1000; // Base delay in milliseconds
    public static long maxDelayMillis = 3000; // Maximum delay in milliseconds
    
    public static String SIGNUP_ACTION = "SIGNUP";
    public static String VERIFY_LATER_ACTION = "VERIFYLATER";
    public static String SIGNIN_ACTION = "SIGNIN";
    public static String USER_INFO_ACTION = "USERINFO";
    public static String VERIFY_OTP_ACTION = "VERIFYOTP";
    public static String VERIFY_EMAIL_ACTION = "VERIFYEMAIL";
    public static String SEND_OTP_ACTION = "SENDOTP";
    public static String UPDATE_EMAIL_ACTION = "UPDATEEMAIL";
    public static String UPDATE_NAME_ACTION = "UPDATENAME";
    public static String UPDATE_GENDER_ACTION = "UPDATEGENDER";
    public static String UPDATE_DOB_ACTION = "UPDATEDOB";
    public static String UPDATE_PROFILE_PICTURE_ACTION = "UPDATEPROFILEPICTURE";
    public static String GET_TOPICS_ACTION = "GETTOPICS";
    public static String ACTIVATE_SMART_CARD_ACTION = "ACTIVATESMARTCARD";
    public static String SKIP_ACTION = "SKIP";
    public static String RESET_PASSWORD_ACTION = "RESETPASSWORD";
    public static String REGENERATE_TOKEN_ACTION = "REGENERATETOKEN";
    public static String FORGOT_PASSWORD_ACTION = "FORGOTPASSWORD";
    public static String RESEND_FORGOT_PASSWORD_ACTION = "RESENDFORGOTPASSWORD";
    public static String ENTER_REFERRAL_CODE_ACTION = "ENTERREFERRALCODE";
    public static String RESET_PASSWORD_VERIFY_OTP_ACTION = "RESETPASSWORDVERIFYOTP";
    public static String VERIFY_OTP_NOW_ACTION = "VERIFYOTPNOW";
    public static String SEND_OTP_NOW_ACTION = "SENDOTPNOW";
    public static String MANAGE_TOPICS_ACTION = "MANAGETOPICS";
    
    /**App Server Api Object instance*/
    public static ApiRequests mainRepository;
    /**
     * Lazily built ApiRequests wrappers, one per RestApi, returned by the repository factory
     * methods at the end of the class.
     */
    public static ApiRequests commentRepository;
    public static ApiRequests lambdaRepository;
    public static ApiRequests onboardingRepository;
    public static ApiRequests feedRepository;
    public static ApiRequests reactionRepository;
    public static ApiRequests smartCardRepository;
    public static ApiRequests onboardingLiveRepository;
    public static ApiRequests feedLiveRepository;
    public static ApiRequests executeRepository;
    public static ApiRequests feedRootRepository;
    
    /**
     * Network interceptor that sends back every cookie saved by cookieSaveInterceptor. addHeader
     * is used rather than header so each stored cookie becomes its own Cookie line instead of the
     * last one replacing the rest; an empty set adds none.
     */
    public static Interceptor authHeaderInterceptor () {
        return new Interceptor () {
            @Override
            public Response intercept (Chain chain) throws IOException {
                Request.Builder originalRequestBuilder = chain.request ().newBuilder ();
                final Set<String> cookies = PreferenceStore.getInstance (SagoonApplication.getInstance ().getAppContext ()).getCookies ();
                for (final String cookie : cookies) {
                    originalRequestBuilder.addHeader ("Cookie", cookie);
                }
                Request newRequest = originalRequestBuilder.build ();
                
                // Only header names are logged, values may hold credentials
                LogUtils.debug("Header:>>>>>> "+newRequest.headers().names().toString());
                
                
                return chain.proceed (newRequest);
            }
        };
    }
    
    /**
     * Network interceptor that saves the Set-Cookie values of each response for
     * authHeaderInterceptor to send back; responses served from the cache never reach it.
     */
    public static Interceptor cookieSaveInterceptor () {
        return new Interceptor () {
            @Override
            public Response intercept (Chain chain) throws IOException {
                final Response response = chain.proceed (chain.request ());
                // A response with no Set-Cookie leaves stored cookies untouched; otherwise all of
                // its values, with duplicates dropped and attributes such as Path kept in the raw
                // text, go to the store together.
                if (!response.headers ("Set-Cookie").isEmpty ()) {
                    final HashSet<String> cookies = new HashSet<> ();
                    for (final String header : response.headers ("Set-Cookie")) {
                        cookies.add (header);
                    }
                    PreferenceStore.getInstance (SagoonApplication.getInstance ().getAppContext ()).saveCookies (cookies);
                }
                return response;
            }
        };
    }
    
    private static Cache sharedHttpCache;
    
    /**
     * Synchronized so every client built gets the same Cache instance, since two Cache objects
     * over one directory would compete for the same files.
     */
    public static synchronized Cache httpCache() {
        if (sharedHttpCache != null) return sharedHttpCache;
        Cache cache = null;
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. If construction throws, null is
        // stored, so clients built meanwhile run with no cache and the next call tries again.
        try { cache = new Cache (new File(SagoonApplication.getInstance().getCacheDir(), "http-cache-app"), (10 * 1024 * 1024) ); // 10 MB
        } catch (Exception e) {LogUtils.warn(e.getMessage());}
        sharedHttpCache = cache;
        return cache;
    }
    
    /**
     * Sets a header whose value comes from stored data that may be null or hold characters OkHttp
     * refuses. Null becomes an empty value; a value OkHttp rejects with IllegalArgumentException,
     * such as one with a newline, is left out and only the name is logged, so one bad field cannot
     * drop the other headers.
     */
    private static void headerOrSkip (Request.Builder builder, String name, String value) {
        try {
            builder.header (name, value != null ? value : "");
        } catch (IllegalArgumentException e) {
            LogUtils.warn ("Skipped header " + name);
        }
    }
    
    /**
     * Network interceptor that rewrites each network response's Cache-Control to max-age=0,
     * whatever the server sent. The stored copy is stale at once, so online requests go back to
     * the server, while the max-stale header added offline in commonHeaderInterceptor lets OkHttp
     * serve that stale copy.
     */
    public static Interceptor cacheControlInterceptor () {
        return new Interceptor() {
            @Override
            public Response intercept (Chain chain) throws IOException {
                Response originalResponse = chain.proceed (chain.request ());
                CacheControl cacheControl = new CacheControl.Builder ().maxAge (0, TimeUnit.MINUTES).build ();
                return originalResponse.newBuilder ().header ("Cache-Control", cacheControl.toString ()).build ();
            }
        };
    }
    
    public static HttpLoggingInterceptor loggingInterceptor () {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor ();
        // Full request and response bodies are logged only in debuggable builds; other builds log
        // nothing.
        boolean debuggable = (SagoonApplication.getAppContext ().getApplicationInfo ().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        httpLoggingInterceptor.setLevel (debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }
    
    /**
     * Application interceptor that stamps each request with the session token, device and location
     * headers built from stored user info.
     */
    public static Interceptor commonHeaderInterceptor () {
        return new Interceptor () {
            @Override
            public Response intercept (Chain chain) throws IOException {
                // User info may be null, for instance before sign-in; each userInfo read below
                // then falls back to an empty string or false.
                UserInfo userInfo = SagoonApplication.getInstance ().getPreferenceHelper ().getUserInfo ();
                Request request = chain.request ();
                try {
                    String login = "YOUR_API_USER";
                    String password = "YOUR_API_PASSWORD";
                    String userPass = login + ":" + password;
                    // NO_WRAP keeps the encoded credentials on one line; Base64.DEFAULT would
                    // append a newline, which OkHttp refuses in a header value.
                    String authHeader = "Basic " + Base64.encodeToString (userPass.getBytes (), Base64.NO_WRAP);
                    Request.Builder requestBuilder = request.newBuilder ();
                    headerOrSkip (requestBuilder, "token", SagoonApplication.getInstance ().getPreferenceHelper ().getString ("token"));
                    headerOrSkip (requestBuilder, "fcm-token", SagoonApplication.getInstance ().getPreferenceHelper ().getString ("FIREBASE_NOTIFICATION_TOKEN"));
                    // These calls use header directly, so a value OkHttp rejects here throws into
                    // the outer catch instead of being skipped.
                    requestBuilder.header ("Authorization", authHeader);
                    requestBuilder.header ("User-Agent", "android");
                    requestBuilder.header ("package-name", SagoonApplication.getAppContext ().getPackageName ());
                    requestBuilder.header ("device-id", AppHelper.getOrCreateDeviceId ());
                    requestBuilder.header ("timezone", AppHelper.getTimeZoneId ());
                                                                                
                    headerOrSkip (requestBuilder, "city-id", (userInfo != null && userInfo.getCityId () != null) ? userInfo.getCityId () : "");
                    headerOrSkip (requestBuilder, "country-id", (userInfo != null && userInfo.getCountryId () != null) ? userInfo.getCountryId () : "");
                    headerOrSkip (requestBuilder, "country-name", (userInfo != null && userInfo.getCountryName () != null) ? userInfo.getCountryName () : "");
                    headerOrSkip (requestBuilder, "country-code", (userInfo != null && userInfo.getCountryCode () != null) ? userInfo.getCountryCode () : "");
                    headerOrSkip (requestBuilder, "state-id", (userInfo != null && userInfo.getStateId () != null) ? userInfo.getStateId () : "");
                    headerOrSkip (requestBuilder, "latitude", (userInfo != null && userInfo.getLatitude () != null) ? userInfo.getLatitude () : "");
                    headerOrSkip (requestBuilder, "longitude", (userInfo != null && userInfo.getLongitude () != null) ? userInfo.getLongitude () : "");
                    headerOrSkip (requestBuilder, "ip-address", (userInfo != null && userInfo.getIpAddress () != null) ? userInfo.getIpAddress () : "");
                    
                    headerOrSkip (requestBuilder, "secret-country", (userInfo != null && userInfo.getCountryCode () != null) ? userInfo.getCountryCode () : "");
                    
                    headerOrSkip (requestBuilder, "user-group-id", (userInfo != null && userInfo.getUserGroupId () != null) ? userInfo.getUserGroupId () : "");
                    
                    requestBuilder.header ("is-mobile-verified", (userInfo != null && userInfo.getIsMobileVerified () != null) ? userInfo.getIsMobileVerified () + "" : "");
                    
                    requestBuilder.header ("smart-card-activated", (userInfo != null && userInfo.isSmartCardActivated ()) ? "true" : "false");
                    
                    requestBuilder.header ("is-blocked", (userInfo != null && userInfo.isUserBlocked ()) ? "true" : "false");
                    
                    // getPackageInfo declares NameNotFoundException; like every failure in this
                    // block, it lands in the catch below.
                    requestBuilder.header ("app-version-code", "" + SagoonApplication.getAppContext ().getPackageManager ().getPackageInfo (SagoonApplication.getAppContext ().getPackageName (), 0).versionCode);
                    
                    // request is reassigned only after every header is set, so any exception above
                    // sends the original request with none of these headers rather than a partly
                    // built one.
                    request = requestBuilder.build ();
                    // Offline, max-stale of 7 days (604,800 seconds) lets the cache answer with a
                    // response up to a week past its max-age=0 freshness instead of failing.
                    if (!AppHelper.checkNetworkConnected (false)) {
                        CacheControl cacheControl = new CacheControl.Builder ().maxStale (7, TimeUnit.DAYS).build ();
                        request = request.newBuilder ().header ("Cache-Control", cacheControl.toString ()).build ();
                    }
                } catch (Exception e) {LogUtils.warn (e.getMessage ());}
                
                return chain.proceed (request);
            }
        };
    }
    
    /**
     * Application interceptors run once per call in the order added, before the cache; network
     * interceptors run only when a request goes to the network. Logging comes first, so it logs
     * the request before commonHeaderInterceptor adds its headers.
     */
    public static OkHttpClient okHttpClient () {
        OkHttpClient.Builder builder = new OkHttpClient.Builder ();
        builder.addInterceptor (loggingInterceptor ());
        builder.addInterceptor (commonHeaderInterceptor ());
        // Network interceptors nest in the order added: cookieSaveInterceptor sees each response
        // first and cacheControlInterceptor last, so its max-age=0 rewrite is what the cache
        // stores.
        builder.addNetworkInterceptor (cacheControlInterceptor ());
        builder.addNetworkInterceptor (authHeaderInterceptor ());
        builder.addNetworkInterceptor (cookieSaveInterceptor ());
        // Reads and writes may each stall up to 180 seconds; connecting is allowed 30 seconds.
        builder.readTimeout (180, TimeUnit.SECONDS);
        builder.writeTimeout (180, TimeUnit.SECONDS);
        builder.connectTimeout (30, TimeUnit.SECONDS);
        builder.cache (httpCache ());
        return builder.build ();
    }
    
    
    /**
     * Rest API implementation for the main, stats or lambda server
     * @return Rest API of Respected server
     */
    public static RestApi createRestApi (boolean isStats, boolean isLambda) {
        if (mainRetrofit == null || statsRetrofit == null || lambdaRetrofit == null) {
            if (isStats) {
                statsRetrofit = createRetrofit ("https://stats.example");
            } else if (isLambda) {
                lambdaRetrofit = createRetrofit ("https://lambda.example/live/");
            } else {
                mainRetrofit = createRetrofit ("https://api.example");
            }
        }
        if (smartCardRestApi == null || statsRestApi == null || lambdaRestApi == null) {
            if (isStats) {
                statsRestApi = statsRetrofit.create (RestApi.class);
            } else if (isLambda) {
                lambdaRestApi = lambdaRetrofit.create (RestApi.class);
            } else {
                smartCardRestApi = mainRetrofit.create (RestApi.class);
            }
        }
        // isStats wins over isLambda when both are true; (false, true) yields the lambda RestApi
        // and (false, false) the main-server one.
        if(isStats) {
            return statsRestApi;
        } else if(isLambda) {
            return lambdaRestApi;
        } else {
            return smartCardRestApi;
        }
    }
    
    public static RestApi commentRestApiFactory () {
        // The factories below share one pattern: build the Retrofit for a fixed base URL once,
        // create the RestApi from it once, and hand back the held RestApi on later calls.
        if (commentRetrofit == null) {
            commentRetrofit = createRetrofit ("https://feed.example/Comment/");
        }
        if (commentRestApi == null) {
            commentRestApi = commentRetrofit.create (RestApi.class);
        }
        return commentRestApi;
    }
    
    public static RestApi onboardingRestApi () {
        if (onboardingRetrofit == null) {
            // Same base URL as onboardingLiveRestApiFactory, but with its own Retrofit and
            // RestApi, so the two never share a client.
            onboardingRetrofit = createRetrofit ("https://onboardinglive.example/");
        }
        if (onboardingLiveRestApiCache == null) {
            onboardingLiveRestApiCache = onboardingRetrofit.create (RestApi.class);
        }
        return onboardingLiveRestApiCache;
    }
    
    public static RestApi dynamicRestApi (String endPoint) {
        // Nothing is held here: each call looks up endPoint in the stored dynamic URL map and
        // builds a new Retrofit, OkHttpClient and RestApi from the DynamicUrl found there.
        return createRetrofit (((DynamicUrl) SagoonApplication.getInstance ().getPreferenceHelper ().getDynamicApiUrls ().get (endPoint)).getEndpoint ()).create (RestApi.class);
    }
    
    public static RestApi feedRestApiFactory () {
        if (feedRetrofit == null) {
            feedRetrofit = createRetrofit ("https://feed.example/Feed/");
        }
        if (feedRestApi == null) {
            feedRestApi = feedRetrofit.create (RestApi.class);
        }
        return feedRestApi;
    }
    
    public static RestApi reactionRestApi () {
        if (reactionRetrofit == null) {
            reactionRetrofit = createRetrofit ("https://feed.example/Reaction/");
        }
        if (reactionRestApi == null) {
            reactionRestApi = reactionRetrofit.create (RestApi.class);
        }
        return reactionRestApi;
    }
    
    public static RestApi smartCardRestApiFactory () {
        if (smartCardRetrofit == null) {
            smartCardRetrofit = createRetrofit ("https://smartcard.example/");
        }
        if (smartCardRepository == null) {
            smartCardApiService = smartCardRetrofit.create (RestApi.class);
        }
        return smartCardApiService;
    }
    
    public static RestApi onboardingLiveRestApiFactory () {
        if (onboardingLiveRetrofit == null) {
            onboardingLiveRetrofit = createRetrofit ("https://onboardinglive.example/");
        }
        if (onboardingLiveRestApi == null) {
            onboardingLiveRestApi = onboardingLiveRetrofit.create (RestApi.class);
        }
        return onboardingLiveRestApi;
    }
    
    public static RestApi feedLiveRestApiFactory () {
        if (feedLiveRetrofit == null) {
            // Same base URL as feedRestApiFactory, held in separate feedLive fields.
            feedLiveRetrofit = createRetrofit ("https://feed.example/Feed/");
        }
        if (feedLiveRestApi == null) {
            feedLiveRestApi = feedLiveRetrofit.create (RestApi.class);
        }
        return feedLiveRestApi;
    }
    
    public static RestApi executeRestApiFactory () {
        if (executeRetrofit == null) {
            executeRetrofit = createRetrofit ("https://execute.example/live/");
        }
        if (executeRestApi == null) {
            executeRestApi = executeRetrofit.create (RestApi.class);
        }
        return executeRestApi;
    }
    
    public static RestApi feedRootRestApiFactory () {
        if (feedRootRetrofit == null) {
            feedRootRetrofit = createRetrofit ("https://feed.example/");
        }
        if (feedRootRepository == null) {
            feedRootRestApi = feedRootRetrofit.create (RestApi.class);
        }
        return feedRootRestApi;
    }
    
    /**
     * Initialize the {@link ApiRequests} and return the repository object
     */
    public static ApiRequests mainRepositoryFactory () {
        // Wraps the main-server RestApi from createRestApi(false, false); later calls return the
        // same ApiRequests.
        if (mainRepository == null) {
            mainRepository = new ApiRequests (createRestApi (false, false), null);
        }
        return mainRepository;
    }
    
    public static ApiRequests commentRepository () {
        if (commentRepository == null) {
            commentRepository = new ApiRequests (commentRestApiFactory (), null);
        }
        return commentRepository;
    }
    
    public static ApiRequests lambdaRepositoryFactory () {
        if (lambdaRepository == null) {
            lambdaRepository = new ApiRequests (createRestApi (false, true), null);
        }
        return lambdaRepository;
    }
    
    public static ApiRequests onboardingRepositoryFactory () {
        if (onboardingRepository == null) {
            onboardingRepository = new ApiRequests (onboardingRestApi (), null);
        }
        return onboardingRepository;
    }
    
    public static ApiRequests dynamicRepository (String endPoint) {
        // Builds a new ApiRequests, and with it a new client, on each call.
        return new ApiRequests (dynamicRestApi (endPoint), null);
    }
    
    public static ApiRequests feedRepositoryFactory () {
        if (feedRepository == null) {
            feedRepository = new ApiRequests (feedRestApiFactory (), null);
        }
        return feedRepository;
    }
    
    public static ApiRequests reactionRepository () {
        if (reactionRepository == null) {
            reactionRepository = new ApiRequests (reactionRestApi (), null);
        }
        return reactionRepository;
    }
    
    public static ApiRequests smartCardRepositoryFactory() {
        if (smartCardRepository == null) {
            smartCardRepository = new ApiRequests(smartCardRestApiFactory(), null);
        }
        return smartCardRepository;
    }
    
    public static ApiRequests onboardingLiveRepositoryFactory() {
        if (onboardingLiveRepository == null) {
            onboardingLiveRepository = new ApiRequests(onboardingLiveRestApiFactory(), null);
        }
        return onboardingLiveRepository;
    }
    
    public static ApiRequests feedLiveRepositoryFactory() {
        if (feedLiveRepository == null) {
            feedLiveRepository = new ApiRequests(feedLiveRestApiFactory(), null);
        }
        return feedLiveRepository;
    }
    
    public static ApiRequests executeRepositoryFactory() {
        if (executeRepository == null) {
            executeRepository = new ApiRequests(executeRestApiFactory(), null);
        }
        return executeRepository;
    }
    
    public static ApiRequests feedRootRepositoryFactory() {
        if (feedRootRepository == null) {
            feedRootRepository = new ApiRequests(feedRootRestApiFactory(), null);
        }
        return feedRootRepository;
    }
}
