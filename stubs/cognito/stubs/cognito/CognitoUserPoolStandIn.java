// Stand-in for the Cognito user pool service (AWS sign-in service, not reachable here): signs chat users up and in against an in-process registry.
package stubs.cognito;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoRefreshToken;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Takes the place of CognitoUserPool for the chat sign-in (mqtt.chatserver.CognitoSigner). The
 * pool's users live in this process, per pool id: sign-up registers a user name with its password
 * (a second sign-up of the same name fails), sign-in succeeds only for a registered name with its
 * password (UserNotFoundException / NotAuthorizedException otherwise) and gives a session whose
 * unsigned tokens expire after {@link #sessionMillis}. As with the real pool, the work runs on a
 * background thread and the handler is called on the main thread.
 */
public class CognitoUserPoolStandIn extends CognitoUserPool {

    /** User name -> password, per pool id. */
    static final Map<String, Map<String, String>> USERS = new ConcurrentHashMap<>();
    /** User name -> the user's "sub", per pool id. */
    static final Map<String, Map<String, String>> SUBS = new ConcurrentHashMap<>();

    /** How long a session's tokens stay valid. */
    public static long sessionMillis = 60L * 60 * 1000;

    final String poolId;
    final String region;
    final Context context;

    public CognitoUserPoolStandIn(Context context, String userPoolId, String clientId, String clientSecret, Regions region) {
        super(context, userPoolId, clientId, clientSecret, region);
        this.context = context;
        this.poolId = userPoolId;
        this.region = region.getName();
    }

    Map<String, String> users() {
        return USERS.computeIfAbsent(poolId, k -> new ConcurrentHashMap<>());
    }

    @Override
    public void signUpInBackground(String userId, String password, CognitoUserAttributes userAttributes,
                                   Map<String, String> validationData, SignUpHandler callback) {
        background(() -> {
            if (users().putIfAbsent(userId, password) != null) {
                onMain(() -> callback.onFailure(new UsernameExistsException("User already exists")));
                return;
            }
            SUBS.computeIfAbsent(poolId, k -> new ConcurrentHashMap<>()).put(userId, UUID.randomUUID().toString());
            SignUpResult result = new SignUpResult().withUserConfirmed(true).withUserSub(SUBS.get(poolId).get(userId));
            onMain(() -> callback.onSuccess(getUser(userId), result));
        });
    }

    @Override
    public CognitoUser getUser() {
        return new User(this, null);
    }

    @Override
    public CognitoUser getUser(String userId) {
        return new User(this, userId);
    }

    /** A user of this pool; only password sign-in is served. */
    public static class User extends CognitoUser {
        final CognitoUserPoolStandIn pool;

        User(CognitoUserPoolStandIn pool, String userId) {
            super(pool, userId, null, null, null, null, pool.context);
            this.pool = pool;
        }

        @Override
        public Runnable initiateUserAuthentication(AuthenticationDetails details, AuthenticationHandler callback, boolean runInBackground) {
            return () -> {
                Runnable signIn = () -> {
                    String name = details.getUserId();
                    String password = pool.users().get(name);
                    if (password == null) {
                        onMain(() -> callback.onFailure(new UserNotFoundException("User does not exist.")));
                    } else if (!password.equals(details.getPassword())) {
                        onMain(() -> callback.onFailure(new NotAuthorizedException("Incorrect username or password.")));
                    } else {
                        CognitoUserSession session = pool.session(name);
                        onMain(() -> callback.onSuccess(session, null));
                    }
                };
                if (runInBackground) {
                    background(signIn);
                } else {
                    signIn.run();
                }
            };
        }
    }

    /** A session for a signed-in user: id and access tokens naming the user and their expiry. */
    CognitoUserSession session(String name) {
        long now = System.currentTimeMillis() / 1000;
        long exp = now + sessionMillis / 1000;
        try {
            JSONObject claims = new JSONObject()
                    .put("sub", SUBS.computeIfAbsent(poolId, k -> new ConcurrentHashMap<>())
                            .computeIfAbsent(name, k -> UUID.randomUUID().toString()))
                    .put("iss", "https://cognito-idp." + region + ".amazonaws.com/" + poolId)
                    .put("cognito:username", name)
                    .put("username", name)
                    .put("iat", now)
                    .put("exp", exp);
            String id = token(new JSONObject(claims.toString()).put("token_use", "id"));
            String access = token(new JSONObject(claims.toString()).put("token_use", "access"));
            return new CognitoUserSession(new CognitoIdToken(id), new CognitoAccessToken(access),
                    new CognitoRefreshToken(UUID.randomUUID().toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An unsigned JWT: the stand-in's tokens are only read, never verified. */
    static String token(JSONObject claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".stand-in";
    }

    static void background(Runnable work) {
        new Thread(work, "cognito-user-pool-stand-in").start();
    }

    static void onMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
