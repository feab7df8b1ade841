package app.navigation;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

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
     * The client is managed by the activity's lifecycle: it connects when the activity starts and
     * reports onConnected to the activity; failures go to the given listener.
     */
    public <A extends FragmentActivity & GoogleApiClient.ConnectionCallbacks> GoogleApiClient connectGoogleClient(
            String serverClientId, A activity, GoogleApiClient.OnConnectionFailedListener failedListener) {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        return new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(activity)
                .enableAutoManage(activity, failedListener)
                .addApi(Auth.CREDENTIALS_API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
    }
}
