/*
 * Carries four integers and a string that Gson binds from the listed JSON keys, with plain getters
 * and setters and no logic of its own.
 */
package com.obvotor.model.vo.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvotor.model.vo.BaseVO;

public class NewDashboardVO  extends BaseVO {

    /**
     * All four int fields default to 0 when their key is missing, so 0 here may mean either a zero
     * that was sent or no key at all.
     */
    @SerializedName("moodtalk_count")
    @Expose
    private int moodtalkCount;
    @SerializedName("myday_count")
    @Expose
    private int mydayCount;
    @SerializedName("secret_count")
    @Expose
    private int secretCount;
    @SerializedName("stop_code")
    @Expose
    private int stopCode;
    /**
     * Null when the key is absent, unlike the int fields above.
     */
    @SerializedName("stop_reason")
    @Expose
    private String stopReason;

    public int getMoodtalkCount() {
        return moodtalkCount;
    }

    public int getMydayCount() {
        return mydayCount;
    }

    public int getSecretCount() {
        return secretCount;
    }

    public int getStopCode() {
        return stopCode;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setMoodtalkCount(int moodtalkCount) {
        this.moodtalkCount = moodtalkCount;
    }

    public void setMydayCount(int mydayCount) {
        this.mydayCount = mydayCount;
    }

    public void setSecretCount(int secretCount) {
        this.secretCount = secretCount;
    }

    public void setStopCode(int stopCode) {
        this.stopCode = stopCode;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }
}
