/*
 * Runs as a background task that prepares chat for the signed-in user against an API endpoint,
 * then hands the rooms to listeners. run() may first create the user and then attaches a policy.
 * On a 200 it reads the saved rooms from the local database. It fetches and saves rooms from the
 * chats endpoint only when that table is empty, and starts a RoomListSyncer thread when it is not.
 * Each hit* method builds an ApiRequest on apiUrl with the session token and device id as headers,
 * and rethrows failures so that run() turns them into an error callback. Results go to
 * RoomsLoadListener on the UI thread, or to OutcomeListener when no load listener is set.
 */
package app.chat;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.j256.ormlite.dao.Dao;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.MOODTALK;
import com.obvotor.model.vo.UserInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import mqtt.models.Rooms;

import app.model2.NumberUtils;
import app.model2.RoomsResponse;
import app.model2.TextCallbacks;
import app.navigation.ResultCode;
import app.session2.AppSession;
import app.storage3.DatabaseHelper;

import org.json.JSONObject;

/**
 * Bootstraps chat state from Cognito/API data and notifies the listeners when loaded.
 */
public class ChatDataLoader extends AbstractApiLoader implements Runnable {
    public String tag = "ChatDataLoader";
    /**
     * Main receiver of results; when it is null and outcomeListener is set, run() stops after the
     * policy step and reports only success or failure.
     */
    public RoomsLoadListener loadListener;
    /**
     * Kept so that the RoomListSyncer started for a non-empty room table gets the same
     * credentials.
     */
    public CognitoCachingCredentialsProvider credentialsProvider;
    public String apiUrl;
    public RoomListListener roomsListener;
    /**
     * Fallback receiver: it gets the policy-step result when loadListener is null, and it is used
     * by notifyError.
     */
    public OutcomeListener outcomeListener;
    /**
     * Source of the DatabaseHelper used in run(); the constructor does not set it.
     */
    public Context context;
    public Context getContext() {
        return context;
    }

    public ChatDataLoader(CognitoCachingCredentialsProvider credentialsProvider, RoomsLoadListener loadListener) {
        this.credentialsProvider = credentialsProvider;
        this.loadListener = loadListener;

        MOODTALK moodtalk = SagoonApplication.getInstance().getPreferenceHelper().getMoodtalk();

        // Uses the invoke URL from the stored preferences; a null config, a null URL or an empty
        // string falls back to AwsConfig.apiBaseUrl.
        apiUrl = moodtalk != null && moodtalk.getAWSAPIGATEWAYINVOKEURL() != null && !moodtalk.getAWSAPIGATEWAYINVOKEURL().isEmpty()
                ? moodtalk.getAWSAPIGATEWAYINVOKEURL() : AwsConfig.apiBaseUrl ;
    }

    /**
     * Sends the given method to path on apiUrl and returns the raw response without checking its
     * status; run() decides what the status code means.
     */
    public final ApiResponse hitAttachPolicyApi(HttpMethodName getOrPut, String path) throws Exception {
        ApiResponse response;
        try {
            Log.i(tag,"onRun() ->> hitAttachPolicyApi() ->> attach policy started");
            ApiRequest request = new ApiRequest(apiUrl);
            request.addHeader("token", AppSession.getInstance().getToken());
            request.addHeader("device-id", AppSession.getInstance().getDeviceId());
            request.withHttpMethod(getOrPut);
            request.withPath(path);
            response = apiClient.execute(request);

            return response;
        } catch (Exception e) {
            Log.i(tag,"onRun() ->> hitAttachPolicyApi() ->> attach policy failed "+e.getMessage());
            throw e;
        }
    }

    /**
     * Registers the user by building a body from the session's UserInfo, serialising it with the
     * inherited JSON mapper and sending it as JSON with the caller's method, token and device-id
     * headers.
     */
    public final ApiResponse hitCreateUserApi(HttpMethodName getOrPut, String path) throws Exception {
        ApiResponse response;
        try {
            Log.i(tag,"onRun() ->> hitCreateUserApi() ->> Create user started");

            UserInfo userInfo = AppSession.getInstance().getUserInfo();
            TextCallbacks callbacks = new TextCallbacks();
            // handleSuccess gets the country id after NumberUtils.digitsOnly, handleFailure gets
            // the mobile number, and handleCancel gets the user id as text; together they fill the
            // object serialised below.
            callbacks.handleSuccess(NumberUtils.digitsOnly(userInfo.getCountryId()));
            callbacks.handleFailure(userInfo.getMobile());
            callbacks.handleCancel(String.valueOf(userInfo.getUserId()));
            String json=getJsonMapper().toJson(callbacks);
            ApiRequest request = new ApiRequest(apiUrl)
                    .withPath(path)
                    .withHttpMethod(getOrPut)
                    .addHeader("token", AppSession.getInstance().getToken())
                    .addHeader("device-id", AppSession.getInstance().getDeviceId())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Content-Length", json.length()+"")
                    .withBody(json);

            response = apiClient.execute(request);
            return response;
        } catch (Exception e) {
            Log.i(tag,"onRun() ->> hitCreateUserApi() ->> Create user failed with "+e.getMessage());
            throw e;
        }
    }

    /**
     * Executes the request, parses the body with the inherited parseJson and maps its string form
     * onto RoomsResponse; errors are logged and rethrown, so any value returned comes from a
     * completed mapping.
     */
    public final RoomsResponse hitGetChatsApi(HttpMethodName forResult, String url) throws Exception {
        RoomsResponse responseData = null;

        try {
            Log.i(tag, "onRun() ->> hitGetChatsApi() ->> Get chat api started");

            ApiRequest request = new ApiRequest(apiUrl)
                    .withPath(url)
                    .withHttpMethod(forResult)
                    .addHeader("token", AppSession.getInstance().getToken())
                    .addHeader("device-id", AppSession.getInstance().getDeviceId())
                    .addHeader("Content-Type", "application/json");

            ApiResponse response = apiClient.execute(request);

            JSONObject jsonObject=parseJson(response.getContent());
            Log.i(tag, "onRun() ->> hitGetChatsApi() Response->> "+jsonObject);
            responseData = getJsonMapper().fromJson(jsonObject.toString(), RoomsResponse.class);

        } catch (Exception e) {
            Log.i(tag, "onRun() ->> hitGetChatsApi() ->> get chats failed " + e.getMessage());
            throw e;
        }
        return responseData;
    }

    public void setOutcomeListener(OutcomeListener outcomeListener) {
        this.outcomeListener = outcomeListener;
    }
    public void setRoomsListener(RoomListListener roomListener) {
        this.roomsListener = roomListener;
    }

    /**
     * Delivers rooms only to loadListener; run() posts this through ThreadUtils.runOnUiThread, so
     * it runs on the UI thread.
     */
    private void notifyRooms(List data) {
        if (loadListener != null) {
            // UI Thread
            loadListener.onRoomsLoaded(data);
        }
    }

    /**
     * Reports a non-200 result to loadListener only; unlike notifyError, it never falls back to
     * outcomeListener.
     */
    private void notifyFailure() {
        if (loadListener != null) {
            // UI Thread
            loadListener.onLoadFailed();
        }
    }

    /**
     * Used for thrown exceptions: it prefers loadListener and otherwise calls
     * outcomeListener.onFailure, so an outcome-only caller still learns of the error; with neither
     * set, nothing is reported.
     */
    private void notifyError() {
        if (loadListener != null) {
            // UI Thread
            loadListener.onLoadFailed();
        } else if (outcomeListener != null) {
            outcomeListener.onFailure();
        }
    }

    /**
     * Runs the chat bootstrap on a background thread: register or attach policy, then load rooms
     * from the database or the API, and report back on the UI thread.
     * When the session is busy the user is created first, and the policy is attached only after a
     * 200; a non-200 from user creation falls through as the status checked below.
     */
    @Override
    public void run() {
        try {
            Log.i(tag, "onRun() ->> started");
            ApiResponse apiResponse = null;
            prepare();
            // Example: a busy session whose user creation returns 201 never reaches the policy
            // call, and the 201 is then treated as a failure below.
            if (AppSession.getInstance().isBusy()) {
                apiResponse = hitCreateUserApi(HttpMethodName.POST, "/users");
                if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    Log.i(tag, "onRun() ->> hitCreateUserApi() ->> Create user complete");
                    apiResponse = hitAttachPolicyApi(HttpMethodName.POST, "policy/attach");
                }
            } else {
                apiResponse = hitAttachPolicyApi(HttpMethodName.POST, "policy/attach");
            }

            // In outcome-only mode the result is reported directly on this background thread
            // rather than posted to the UI thread, and run() returns before any rooms are loaded.
            if (this.outcomeListener != null && loadListener == null) {
                if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    outcomeListener.onSuccess();
                } else {
                    outcomeListener.onFailure();
                }
                return;
            }

            if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                Log.i(tag, "onRun() ->> hitAttachPolicyApi() ->> attach policy Complete");
                List<Rooms> data = null;

                // Reads every saved room; the API is called only when this gives an empty,
                // non-null list.
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());
                data = databaseHelper.findAll(Rooms.class);


                // An empty table means rooms come from GET /chats and are saved; if the status is
                // not SUCCESS, data stays the empty database list and listeners get no rooms.
                if (data != null && data.size() == 0) {
                    Log.i(tag, "onRun() ->> hitGetChatsApi() ->> Database is null");
                    RoomsResponse roomsResponse=hitGetChatsApi(HttpMethodName.GET, "/chats");
                    Log.i(tag, "onRun() ->> hitGetChatsApi() ->> my Data"+getJsonMapper().toJson(roomsResponse));
                    Log.i("GetChatsD", "GetChats ->> hitGetChatsApi() ->> my Data" + getJsonMapper().toJson(roomsResponse));

                    if (roomsResponse.getStatus() == ResultCode.SUCCESS.getValue()) {
                        Log.i(tag, "onRun() ->> hitGetChatsApi() ->> get chat success");
                        Log.i(tag, "onRun() ->> hitGetChatsApi() ->> Room size = " + roomsResponse.getRooms().size());
                        data = roomsResponse.getRooms();
                        for (final Rooms aData : data) {
                            // Each room from this fetch gets the current time in milliseconds as
                            // its date before it is saved.
                            aData.setDate(System.currentTimeMillis());
                            Dao.CreateOrUpdateStatus status = databaseHelper.saveEntity(aData);
                            Log.i(tag, "DB store operation  = " + status.toString());
                        }

                    }
                } else {
                    // With saved rooms present, they are delivered now while RoomListSyncer runs
                    // on its own thread; run() does not wait for it.
                    Thread START = new Thread(new RoomListSyncer(credentialsProvider));
                    START.start();
                }
                // The UI callback gets a copy, so clearing data on the next line does not empty
                // the list the listener receives.
                List copy = new ArrayList(data);
                data.clear();
                ThreadUtils.runOnUiThread(() -> notifyRooms(copy));
            } else {
                ThreadUtils.runOnUiThread(() -> notifyFailure());
            }
        } catch (Exception e) {
            // Any exception, whether from a request, a database call or a null response, ends here
            // and is reported through notifyError.
            ThreadUtils.runOnUiThread(() -> notifyError());
        }
    }
}
