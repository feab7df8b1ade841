/*
 * Signs the current app user in to a Cognito user pool and, if sign-in fails, registers that user
 * and tries again. Pool settings come once from stored MOODTALK preferences, or from AwsConfig
 * when those are absent. Sign-in first reuses a valid session held in AppSession and otherwise
 * authenticates with credentials derived from the user id. The SDK calls back into this object
 * through onSuccess and onFailure, which move the private state from SIGN_IN to SIGN_UP. On
 * success a caching credentials provider is built and stored in AppSession, and either the
 * reconnect listener or the AuthListener is notified.
 */
package mqtt.chatserver;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.MOODTALK;
import com.obvotor.model.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

import app.chat.AuthListener;
import app.chat.AwsConfig;
import app.chat.CompletionListener;
import app.session2.AppSession;
import stubs.cognito.CognitoIdentityStandIn;
import stubs.cognito.CognitoUserPoolStandIn;

public class CognitoSigner implements AuthenticationHandler, SignUpHandler {
    private String LOG_TAG = "Cognito";
    private String AWS_REGION;
    private String USER_POOL_ID;
    private String USER_POOL_CLIENT_ID;
    private String CLLIENT_SECRET;
    private String IDENTITY_POOL_ID;

    private Context context;

    /**
     * Starts at SIGN_IN and only ever moves to SIGN_UP; nothing here sets it back, so after one
     * sign-up attempt every later failure ends in onAuthCleared.
     */
    private AuthState state = AuthState.SIGN_IN;
    private AuthListener cognitoEventListener;

    /**
     * Once set by reSignInOnReconnect it is never cleared, so from then on every sign-in success
     * goes to it instead of cognitoEventListener.
     */
    private CompletionListener iSignInAgain;

    public CognitoSigner(Context context, AuthListener cognitoEventListener) {
        this.context = context;
        this.cognitoEventListener = cognitoEventListener;

        MOODTALK moodtalk =  SagoonApplication.getInstance().getPreferenceHelper().getMoodTalk();
        // Each setting uses the stored MOODTALK value only when it is non-null and non-empty; for
        // example, if getAWSREGION() returns "", AwsConfig.region is used. The same rule applies
        // on each of the next four lines.
        AWS_REGION = (moodtalk != null && moodtalk.getAWSREGION()!= null && !moodtalk.getAWSREGION().isEmpty()) ? moodtalk.getAWSREGION() : AwsConfig.region;
        USER_POOL_ID = (moodtalk != null && moodtalk.getUSERPOOLID()!= null && !moodtalk.getUSERPOOLID().isEmpty()) ? moodtalk.getUSERPOOLID() : AwsConfig.userPoolId;
        USER_POOL_CLIENT_ID = (moodtalk != null && moodtalk.getUSERPOOLCLIENTID()!= null && !moodtalk.getUSERPOOLCLIENTID().isEmpty()) ? moodtalk.getUSERPOOLCLIENTID() : AwsConfig.clientId;
        CLLIENT_SECRET = (moodtalk != null && moodtalk.getCLLIENTSECRET()!= null && !moodtalk.getCLLIENTSECRET().isEmpty()) ? moodtalk.getCLLIENTSECRET() : AwsConfig.cachedToken;
        IDENTITY_POOL_ID = (moodtalk != null && moodtalk.getIDENTITYPOOLID()!= null && !moodtalk.getIDENTITYPOOLID().isEmpty()) ? moodtalk.getIDENTITYPOOLID() : AwsConfig.identityPoolId;
    }


    /**
     * Reached only from onFailure while the state is SIGN_IN; the outcome arrives in
     * onSuccess(CognitoUser, SignUpResult) or onFailure.
     */
    private void cognitoSignUp(){
        Log.i(LOG_TAG, "cognitoSignUp() ->> Sign Up started");
        AppSession.getInstance().setBusy(true);
        UserInfo userInfo = AppSession.getInstance().getUserInfo();
        try {
            // Username, email and password all derive from the user id. Sign-in later rebuilds the
            // same username and password, so the two must stay in step.
            String username = String.valueOf(userInfo.getUserId());
            String useremail = userInfo.getUserId() + "@users.example";
            String password = userInfo.getUserId() + "_Member";
            CognitoUserPool userPool = new CognitoUserPoolStandIn(context, USER_POOL_ID, USER_POOL_CLIENT_ID, CLLIENT_SECRET, Regions.fromName(AWS_REGION));
            CognitoUserAttributes userAttributes = new CognitoUserAttributes();
            userAttributes.addAttribute("email", useremail);
            // No validation data is passed, and this object receives the sign-up result.
            userPool.signUpInBackground(username, password, userAttributes, null, CognitoSigner.this);
        }catch (Exception e){
            // Exceptions thrown while building the request are only logged, so no listener hears
            // about them.
            Log.i(LOG_TAG, "cognitoSignUp() ->> Exception"+e.getMessage());
        }

    }
    public void cognitoSignIn() {
        try{
            Log.e("SMACK", "cognitoSignIn ");
            Log.i(LOG_TAG, "cognitoSignIn() ->> Sign Started");
            // Reuse the stored session if it is still valid
            if (AppSession.getInstance().getCognitoSession()!=null && AppSession.getInstance().getCognitoSession().isValid()) {
                Log.i(LOG_TAG, "cognitoSignIn() ->> Session Valid.");
                // The session and provider come from the last successful onSuccess, which stored
                // both in AppSession.
                cognitoEventListener.onAuthenticated(AppSession.getInstance().getCredentialsProvider(), AppSession.getInstance().getCognitoSession());
            } else {
                Log.i(LOG_TAG, "cognitoSignIn() ->> Loading new session");
                // No valid session, so authenticate again against the user pool
                CognitoUserPool userPool = new CognitoUserPoolStandIn(context, USER_POOL_ID, USER_POOL_CLIENT_ID, CLLIENT_SECRET, Regions.fromName(AWS_REGION));
                CognitoUser thisUser = userPool.getUser();
                UserInfo userInfo = AppSession.getInstance().getUserInfo();
                String username = userInfo.getUserId()+"";
                String password = userInfo.getUserId() + "_Member";
                AuthenticationDetails authenticationDetails = new AuthenticationDetails(username, password, null);
                // Starts authentication with this object as handler, and the result arrives in
                // onSuccess or onFailure. A failure here is what triggers the switch to sign-up.
                thisUser.initiateUserAuthentication(authenticationDetails, CognitoSigner.this, true).run();
            }
        }catch (Exception e){
            Log.i(LOG_TAG, "cognitoSignIn() ->> Exception"+e.getMessage());
        }
    }

    /**
     * Skips the stored-session check and always authenticates again. Registering iSignInAgain
     * first makes onSuccess report to it rather than to cognitoEventListener.
     */
    public void reSignInOnReconnect(CompletionListener iSignInAgain) {
        this.iSignInAgain = iSignInAgain;
        CognitoUserPool userPool = new CognitoUserPoolStandIn(context, USER_POOL_ID, USER_POOL_CLIENT_ID, CLLIENT_SECRET, Regions.fromName(AWS_REGION));
        CognitoUser thisUser = userPool.getUser();
        UserInfo userInfo = AppSession.getInstance().getUserInfo();
        String username = userInfo.getUserId() + "";
        String password = userInfo.getUserId() + "_Member";
        AuthenticationDetails authenticationDetails = new AuthenticationDetails(username, password, null);
        thisUser.initiateUserAuthentication(authenticationDetails, CognitoSigner.this, true).run();
    }

    /**
     * Left empty because the username and password are already supplied through
     * AuthenticationDetails when authentication starts.
     */
    @Override
    public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {

    }

    /**
     * No challenge is answered here, so a flow that requires one is not continued by this class.
     */
    @Override
    public void authenticationChallenge(ChallengeContinuation continuation) {

    }

    /**
     * No MFA code is supplied here, so an MFA-protected flow is not continued by this class.
     */
    @Override
    public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

    }

    @Override
    public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
        try {
            Log.i(LOG_TAG, "cognitoSignIn() ->> onSuccess()->> Sign Complete");
            // Builds identity-pool credentials that are tied to the user-pool login through the id
            // token below.
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoIdentityStandIn(
                    context, IDENTITY_POOL_ID, Regions.fromName(AWS_REGION));
            // The logins key is the user-pool provider name, for example
            // cognito-idp.<region>.amazonaws.com/<pool id>, built from the same region and pool id
            // used for sign-in.
            String idp = "cognito-idp."+AWS_REGION+".amazonaws.com/" + USER_POOL_ID;
            Map<String, String> logins = new HashMap<String, String>();
            logins.put(idp, cognitoUserSession.getIdToken().getJWTToken());
            credentialsProvider.setLogins(logins);
            // The session is stored before any listener is notified, so a later cognitoSignIn can
            // reuse it.
            AppSession.getInstance().setCognitoSession(cognitoUserSession);
            AppSession.getInstance().setCredentialsProvider(credentialsProvider);
            if(iSignInAgain != null) { // to reconnect with new session
                iSignInAgain.onComplete();
            }else {
                cognitoEventListener.onAuthenticated(credentialsProvider, cognitoUserSession);
            }
        }catch (Exception e){
            // A failure here is only logged, so neither listener is notified.
            Log.i(LOG_TAG, "cognitoSignIn() ->> onSuccess -> Exception"+e.getMessage());
        }

    }

    /**
     * Sign-up success leads straight into sign-in. The state field stays SIGN_UP, so if this
     * sign-in fails, onFailure clears auth instead of signing up again.
     */
    @Override
    public void onSuccess(CognitoUser cognitoUser, SignUpResult signUpResult) {
        Log.i(LOG_TAG, "cognitoSignUp() ->> onSuccess() ->> Sign Up Complete ->> Lets Sign In now");
        if (cognitoEventListener != null) {
            cognitoEventListener.onCredentialsChanged(AuthState.SIGN_IN);
        }
        cognitoSignIn();
    }

    /**
     * Handles both sign-in and sign-up failures. The first failure while in SIGN_IN switches to
     * sign-up once, and any failure after that reports onAuthCleared.
     */
    @Override
    public void onFailure(Exception e) {
        if (state == AuthState.SIGN_IN) {
            Log.i(LOG_TAG, "cognitoSignIn() ->> onFailure()->> Sign Up started");
            state = AuthState.SIGN_UP;
            if (cognitoEventListener != null) {
                cognitoEventListener.onCredentialsChanged(state);
            }
            cognitoSignUp();
        } else {
            if (cognitoEventListener != null) {
                cognitoEventListener.onAuthCleared();
            }
            Log.i(LOG_TAG, "cognitoSignUp() ->> onFailure() ->> Show Error");
        }
    }

    /**
     * Passed to AuthListener.onCredentialsChanged to report whether sign-in or sign-up is in
     * progress.
     */
    public enum AuthState {
        SIGN_IN,
        SIGN_UP
    }
}
