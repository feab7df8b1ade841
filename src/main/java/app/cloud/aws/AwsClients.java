/*
 * Builds the S3 clients and transfer utilities the app uploads through, and caches each one in a
 * static field. There are two separate chains. getTransferUtility wraps getS3Client, which signs
 * with a Cognito caching credentials provider. getTransferUtilityForUser wraps getS3ClientForUser,
 * which signs with basic key credentials from an S3UploadConfig. Each getter builds its object on
 * the first call and returns that same instance afterwards, and both clients pass through
 * useBackendEndpoint.
 */
package app.cloud.aws;

import android.content.Context;

import app.profile.presenter.S3UploadConfig;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import stubs.cognito.CognitoIdentityStandIn;

/**
 * Aws Clients
 */
public class AwsClients {

    /**
     * Each static field stays null until its getter first runs, and is then reused for the life of
     * the process; nothing here resets it.
     */
    public static AmazonS3Client s3Client;
    public static AmazonS3Client s3ClientForUser;
    public static CognitoCachingCredentialsProvider credentialsProvider;
    public static BasicAWSCredentials basicCredentials;
    public static TransferUtility transferUtility;
    public static TransferUtility transferUtilityForUser;

    /**
     * Only the first config's keys are used; later calls return the cached credentials even when
     * given a different config.
     */
    public static BasicAWSCredentials createBasicCredentials(S3UploadConfig config) {
        if (basicCredentials == null) {
            basicCredentials = new BasicAWSCredentials(config.getAccessKey(), config.getSecretKey());
        }

        return basicCredentials;
    }

    public static CognitoCachingCredentialsProvider getCredentialsProvider(Context context)
    {
        if (credentialsProvider == null)
            credentialsProvider = new CognitoIdentityStandIn(
                    context.getApplicationContext(),
                    "YOUR_IDENTITY_POOL_ID", // Identity Pool ID
                    Regions.fromName("ap-southeast-1")
            );

        return credentialsProvider;
    }

    public static TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null)
            transferUtility = new TransferUtility(getS3Client(context), context.getApplicationContext());

        return transferUtility;
    }

    public static AmazonS3Client getS3Client(Context context) {
        if (s3Client == null) {
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            // Both timeouts are in milliseconds, so 50000 allows 50 seconds before a stalled
            // connect or socket read fails.
            clientConfiguration.setSocketTimeout(50000);
            clientConfiguration.setConnectionTimeout(50000);

            s3Client = new AmazonS3Client(getCredentialsProvider(context.getApplicationContext()), clientConfiguration);
            s3Client.setRegion(Region.getRegion(Regions.fromName("ap-southeast-1")));
            // Called after setRegion so that, when the property is set, its endpoint replaces the
            // one the region selected.
            useBackendEndpoint(s3Client);
        }
        return s3Client;
    }

    /**
     * Like the credentials, the region comes from whichever config arrives first; this client
     * keeps the SDK's default timeouts.
     */
    public static AmazonS3Client getS3ClientForUser(S3UploadConfig config) {
        if (s3ClientForUser == null) {
            s3ClientForUser = new AmazonS3Client(createBasicCredentials(config));
            s3ClientForUser.setRegion(Region.getRegion(Regions.fromName(config.getRegion())));
            useBackendEndpoint(s3ClientForUser);
        }

        return s3ClientForUser;
    }

    /**
     * With the system property obvotor.backend.url set (the stand-in in stubs/server), the client
     * talks to that server's object store instead of S3, addressing buckets path-style.
     */
    public static void useBackendEndpoint(AmazonS3Client client) {
        String backendUrl = System.getProperty("obvotor.backend.url");
        // An unset or empty property leaves the client on its regional S3 endpoint.
        if (backendUrl != null && !backendUrl.isEmpty()) {
            client.setEndpoint(backendUrl);
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
    }

    public static TransferUtility getTransferUtilityFor(Context context, boolean profileUpload, S3UploadConfig config) {
        // True selects the key-credential chain built from config; false selects the Cognito
        // chain, and config is then ignored.
        return profileUpload ? getTransferUtilityForUser(context, config) : getTransferUtility(context);
    }

    public static TransferUtility getTransferUtilityForUser(Context context, S3UploadConfig config) {
        if (transferUtilityForUser == null)
            transferUtilityForUser = new TransferUtility(getS3ClientForUser(config), context.getApplicationContext());

        return transferUtilityForUser;
    }
}
