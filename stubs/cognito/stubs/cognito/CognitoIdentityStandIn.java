// Stand-in for the Cognito identity service's caching credentials provider (AWS sign-in service, not reachable here): identity ids from the user-pool login, dummy session credentials.
package stubs.cognito;

import android.content.Context;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Takes the place of CognitoCachingCredentialsProvider for the chat (CognitoSigner hands it to the
 * MQTT connection and the API client). The identity id is worked out the way the identity pool
 * keeps it: one id per user-pool user ("region:uuid", the same for every sign-in of that user),
 * read from the "sub" of the id token set with setLogins; without logins the provider has an
 * unauthenticated id of its own. Credentials are dummy session keys that last
 * {@link #credentialsMillis}: the stand-ins behind them (API and broker) do not check signatures.
 */
public class CognitoIdentityStandIn extends CognitoCachingCredentialsProvider {

    /** How long one set of session credentials lasts before refresh() makes new ones. */
    public static long credentialsMillis = 60L * 60 * 1000;

    private String standInPoolId;
    private String standInRegion;
    private Map<String, String> standInLogins;
    private String standInIdentityId;
    private BasicSessionCredentials standInCredentials;
    private Date standInExpiry;

    public CognitoIdentityStandIn(Context context, String identityPoolId, Regions region) {
        super(context, identityPoolId, region);
        this.standInPoolId = identityPoolId;
        this.standInRegion = region.getName();
    }

    @Override
    public synchronized String getIdentityId() {
        if (standInIdentityId == null) {
            String sub = null;
            if (standInLogins != null) {
                for (String token : standInLogins.values()) {
                    sub = subject(token);
                }
            }
            UUID id = sub != null ? UUID.nameUUIDFromBytes((standInPoolId + "/" + sub).getBytes(StandardCharsets.UTF_8))
                    : UUID.randomUUID();
            standInIdentityId = standInRegion + ":" + id;
        }
        return standInIdentityId;
    }

    @Override
    public String getCachedIdentityId() {
        return standInIdentityId;
    }

    @Override
    public synchronized void setLogins(Map<String, String> logins) {
        standInLogins = new HashMap<>(logins);
        standInIdentityId = null;
        standInCredentials = null;
    }

    @Override
    public Map<String, String> getLogins() {
        return standInLogins;
    }

    @Override
    public synchronized AWSSessionCredentials getCredentials() {
        if (standInCredentials == null || standInExpiry.getTime() <= System.currentTimeMillis()) {
            refresh();
        }
        return standInCredentials;
    }

    @Override
    public synchronized void refresh() {
        getIdentityId();
        standInCredentials = new BasicSessionCredentials("ASIASTANDIN" + Math.abs(standInIdentityId.hashCode()),
                UUID.randomUUID().toString(), UUID.randomUUID().toString());
        standInExpiry = new Date(System.currentTimeMillis() + credentialsMillis);
    }

    @Override
    public Date getSessionCredentitalsExpiration() {
        return standInExpiry;
    }

    @Override
    public synchronized void clear() {
        standInLogins = null;
        standInIdentityId = null;
        clearCredentials();
    }

    @Override
    public synchronized void clearCredentials() {
        standInCredentials = null;
        standInExpiry = null;
    }

    /** The "sub" claim of a JWT, or null. */
    static String subject(String jwt) {
        try {
            String[] parts = jwt.split("\\.");
            return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).optString("sub", null);
        } catch (Exception e) {
            return null;
        }
    }
}
