package app.chat;

/**
 * Central place for AWS connection configuration values used by chat.
 */
public class AwsConfig {

    /**
     * Static mutable settings shared across the whole process; a change made anywhere is seen by
     * every later reader.
     */
    public static String userPoolId = "YOUR_USER_POOL_ID";
    public static String clientId = "YOUR_CLIENT_ID";
    public static String cachedToken;
    public static String identityPoolId = "YOUR_IDENTITY_POOL_ID";
    public static String iotEndpoint = "iot-endpoint-ats.iot.ap-southeast-1.amazonaws.com";
    /**
     * Region used together with the pool and endpoint values above.
     */
    public static String region = "ap-southeast-1";
    public static String apiBaseUrl = "https://api.chat.example";
}
