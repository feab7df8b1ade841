/*
 * Fetches one user's online presence from the gateway in the background and reports it to a
 * MessageListener on the UI thread. The constructor picks the base URL. doInBackground builds its
 * own client if needed and sends a GET to online/ followed by the first parameter. onPostExecute
 * turns the parsed presence into a boolean. Any failure on the way becomes a null result, which is
 * reported as offline.
 */
package app.chat;

import android.os.AsyncTask;

import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.MOODTALK;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mqtt.MoodTalkApiGatewayClient;

import app.model2.PresenceResponse;
import app.session2.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineStatusTask extends AsyncTask<String, Void, PresenceResponse> {
    public MessageListener listener;
    /**
     * Each task builds and holds its own client in createClient, separate from the static client
     * in MessagePushService.
     */
    public MoodTalkApiGatewayClient apiClient;
    public Gson gson;
    /**
     * Passed back to the listener. The id actually queried is the first argument given to execute.
     */
    public String userId;
    public String apiUrl;

    /**
     * The URL is fixed when the task is constructed: the stored invoke URL if it is non-empty,
     * otherwise AwsConfig.apiBaseUrl.
     */
    public OnlineStatusTask(MessageListener listener, String userId) {
        this.listener = listener;
        this.userId = userId;
        MOODTALK moodTalkConfig = SagoonApplication.getInstance().getPreferenceHelper().getMoodTalkConfig();
        if (moodTalkConfig != null && moodTalkConfig.getAWSAPIGATEWAYINVOKEURL() != null && !moodTalkConfig.getAWSAPIGATEWAYINVOKEURL().isEmpty()) {
            apiUrl = moodTalkConfig.getAWSAPIGATEWAYINVOKEURL();
        }else{
            apiUrl = AwsConfig.apiBaseUrl;
        }
    }

    public void createClient() {
        if(apiClient == null){
            apiClient = new ApiClientFactory()
                    .region("ap-south-1")
                    .credentialsProvider(AppSession.getInstance().getCredentialsProvider())
                    .build(MoodTalkApiGatewayClient.class);
        }
    }



    @Override
    public PresenceResponse doInBackground(String... params) {
        PresenceResponse presenceResponse;
        try {
            createClient();
            ApiRequest apiRequest = new ApiRequest(apiUrl)
                    .withPath("online/" + params[0])
                    .withHttpMethod(HttpMethodName.GET)
                    .addHeader("token", AppSession.getInstance().getToken())
                    .addHeader("device-id", AppSession.getInstance().getDeviceId())
                    .addHeader("Content-Type", "application/json");

            ApiResponse apiResponse = apiClient.execute(apiRequest);


            // The HTTP status is not checked; any body that parses is used. A null from readJson
            // makes toString throw, which gives a null result.
            JSONObject response = readJson(apiResponse.getContent());
            presenceResponse = ensureGson().fromJson(response.toString(), PresenceResponse.class);

        } catch (Exception e) {
            presenceResponse = null;
        }
        return presenceResponse;
    }

    public Gson ensureGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Joins the lines as UTF-8 without their breaks and returns null if reading or parsing fails.
     */
    public JSONObject readJson(InputStream jsonStream) {
        JSONObject jsonObject = null;
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(jsonStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (String line = null; (line = r.readLine()) != null; ) {
                sb.append(line);
            }
            jsonObject = new JSONObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public void onPostExecute(PresenceResponse response) {
        super.onPostExecute(response);
        if (listener != null) {
            if(response == null){
                listener.onStatusChanged(false,userId);
            }else {
                listener.onStatusChanged(response.getPresence() != 0,userId);
            }
        }
    }
}
