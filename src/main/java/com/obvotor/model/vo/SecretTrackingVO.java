/*
 * Carries tracking data for one secret, parsed from JSON, and can move between Android components
 * as a Parcelable. writeToParcel writes tracking, secretId, storyId, userId and check in that
 * order, and CREATOR reads them back in the same order into a new instance. Gson fills secretImg,
 * but it is not written to the parcel, so a rebuilt copy has it null.
 */
package com.obvotor.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecretTrackingVO extends BaseVO implements Parcelable {
    @Expose
    @SerializedName("tracking")
    private Tracking tracking;

    @Expose
    @SerializedName("secret_id")
    private int secretId;

    @Expose
    @SerializedName("story_id")
    public String storyId;

    @Expose
    @SerializedName("secret_img")
    private List<SecretImg> secretImg = null;

    @Expose
    @SerializedName("user_id")
    public int userId;

    @Expose
    @SerializedName("check")
    public boolean check;

    public int getSecretId() {
        return secretId;
    }

    public List<SecretImg> getSecretImg() {
        return secretImg;
    }

    public String getStoryId() {
        return storyId;
    }

    public Tracking getTracking() {
        return tracking;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setSecretId(int secretId) {
        this.secretId = secretId;
    }

    public void setSecretImg(List<SecretImg> secretImg) {
        this.secretImg = secretImg;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setTracking(Tracking tracking) {
        this.tracking = tracking;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the object, so Tracking must be a type Parcel can
        // write, such as Parcelable or Serializable, or the call throws; null is written as a null
        // value.
        dest.writeValue(this.tracking);
        dest.writeInt(this.secretId);
        dest.writeString(this.storyId);
        dest.writeInt(this.userId);
        // check travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<SecretTrackingVO> CREATOR = new Parcelable.Creator<SecretTrackingVO>() {
        @Override
        public SecretTrackingVO createFromParcel(Parcel in) {
            SecretTrackingVO x = new SecretTrackingVO();
            // Reads must follow the write order exactly, since swapping any two lines shifts every
            // later value; the class loader lets readValue rebuild the Tracking instance.
            x.tracking = (Tracking) in.readValue(Tracking.class.getClassLoader());
            x.secretId = in.readInt();
            x.storyId = in.readString();
            x.userId = in.readInt();
            // Any nonzero byte reads back as true.
            x.check = in.readByte() != 0;
            return x;
        }

        @Override
        public SecretTrackingVO[] newArray(int size) {
            return new SecretTrackingVO[size];
        }
    };
}
