/*
 * Binds the same four JSON keys as MyGift and Redeem (content_1, content_2, heading, status) onto
 * fields through Gson annotations. It is a separate type with identical fields, so instances are
 * not interchangeable with those classes.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Occassion {

    @SerializedName("content_2")
    @Expose
    private String content2;

    @SerializedName("heading")
    @Expose
    private String heading;

    /**
     * A missing "status" key leaves this Integer null, and comparing it with == against an int
     * would unbox it and throw NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("content_1")
    @Expose
    private String content1;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
