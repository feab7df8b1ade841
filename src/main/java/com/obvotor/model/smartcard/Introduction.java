/*
 * Holds an introduction section: a heading, two content strings, two boolean flags for showing a
 * lock and showing the how-to-earn part, and an integer status. The flags are primitive booleans,
 * so absent keys leave them false, while status is a boxed Integer that stays null.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Introduction {

    @Expose
    @SerializedName("content_1")
    private String content1;
    @Expose
    @SerializedName("content_2")
    private String content2;
    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("introduction_show_lock")
    private boolean introductionShowLock;
    @Expose
    @SerializedName("show_how_to_earn")
    private boolean showHowToEarn;
    @Expose
    @SerializedName("status")
    private Integer status;

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * The boolean getters use the is prefix, so isIntroductionShowLock and isShowHowToEarn are the
     * bean names for these flags.
     */
    public boolean isIntroductionShowLock() {
        return introductionShowLock;
    }

    public void setIntroductionShowLock(boolean introductionShowLock) {
        this.introductionShowLock = introductionShowLock;
    }

    public boolean isShowHowToEarn() {
        return showHowToEarn;
    }

    public void setShowHowToEarn(boolean showHowToEarn) {
        this.showHowToEarn = showHowToEarn;
    }

    /**
     * Callers that unbox the status must handle null first.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
