package app.navigation;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

import stubs.playservices.SignInServiceClient;

/**
 * Builds the Google API client used for Google sign-in and Smart Lock saved credentials.
 */
public class AuthManager {

    private static AuthManager instance;

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * Connects a client for the Credentials and Google Sign-In APIs (the sign-in service of Play
     * services, whose stand-in is used here) and reports onConnected to the activity; failures go
     * to the given listener. serverClientId is the web client the Google Sign-In tokens are for.
     */
    public <A extends FragmentActivity & GoogleApiClient.ConnectionCallbacks> GoogleApiClient connectGoogleClient(
            String serverClientId, A activity, GoogleApiClient.OnConnectionFailedListener failedListener) {
        GoogleApiClient client = new SignInServiceClient(activity);
        client.registerConnectionCallbacks(activity);
        client.registerConnectionFailedListener(failedListener);
        client.connect();
        return client;
    }
}
