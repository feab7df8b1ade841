package app.chat;

import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.session2.AppSession;
import mqtt.MoodTalkApiGatewayClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the chat loaders that call the chat API: holds the API Gateway client, built on the
 * loader's thread with the session's credentials provider, and the JSON helpers the loaders use.
 * Subclasses do their work in run().
 */
public abstract class AbstractApiLoader implements Runnable {
    public MoodTalkApiGatewayClient apiClient;
    public Gson gson;

    /** Builds the API client if this loader has none yet. */
    public void initApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClientFactory()
                    .region("ap-south-1")
                    .credentialsProvider(AppSession.getInstance().getCredentialsProvider())
                    .build(MoodTalkApiGatewayClient.class);
        }
    }

    public void initialize() {
        initApiClient();
    }

    public void prepare() {
        initApiClient();
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public Gson getJsonMapper() {
        return getGson();
    }

    /** The whole body as text, read as UTF-8. */
    public String readContent(InputStream content) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(content, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (String line; (line = reader.readLine()) != null; ) {
            sb.append(line);
        }
        return sb.toString();
    }

    /** The body as a JSON object; a body that is not one throws. */
    public JSONObject parseJson(InputStream content) throws IOException, JSONException {
        return new JSONObject(readContent(content));
    }
}
