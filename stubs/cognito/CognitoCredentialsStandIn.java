// Stand-in for the Cognito identity service's credentials provider (AWS sign-in service, not reachable here): hands out fixed dummy credentials.
package stubs.cognito;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;

/**
 * Takes the place of CognitoCachingCredentialsProvider for the app's S3 client: the identity
 * pool is not asked for anything, and every request is signed with the same dummy key pair (the
 * object store stand-in does not check signatures).
 */
public class CognitoCredentialsStandIn implements AWSCredentialsProvider {

    public final String identityPoolId;
    public final Regions region;
    public final AWSCredentials credentials = new BasicAWSCredentials("STANDINACCESSKEY", "stand-in-secret-key");

    public CognitoCredentialsStandIn(Context context, String identityPoolId, Regions region) {
        this.identityPoolId = identityPoolId;
        this.region = region;
    }

    @Override
    public AWSCredentials getCredentials() {
        return credentials;
    }

    @Override
    public void refresh() {
    }
}
