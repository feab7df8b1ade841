/*
 * Callbacks for authentication changes: signed in with a credentials provider and user session,
 * credentials changed to a new AuthState, and cleared.
 */
package app.chat;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

import mqtt.chatserver.CognitoSigner;

/**
 * Callback interface for authentication state changes.
 */
public interface AuthListener {
    void onAuthenticated(CognitoCachingCredentialsProvider provider, CognitoUserSession session);
    void onCredentialsChanged(CognitoSigner.AuthState newState);
    void onAuthCleared();
}
