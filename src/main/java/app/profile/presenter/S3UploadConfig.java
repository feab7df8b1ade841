/*
 * Gson model holding a video upload bucket name, access key, secret key and region, each read from
 * the JSON key named on its field, with plain getters and no other logic.
 */
package app.profile.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class S3UploadConfig {

    @SerializedName("BUCKET_NAME_VIDEO")
    @Expose
    public String bucketName;


    @SerializedName("AWS3_ACCESS_KEY_VIDEO")
    @Expose
    public String accessKey;


    @SerializedName("AWS3_SECRET_KEY_VIDEO")
    @Expose
    public String secretKey;

    @SerializedName("BUCKET_REGION_VIDEO")
    @Expose
    public String region;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getRegion() {
        return region;
    }
}
