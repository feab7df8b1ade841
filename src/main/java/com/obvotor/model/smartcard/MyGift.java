/*
 * Maps a JSON object with the keys content_1, content_2, heading and status onto fields through
 * Gson, read and written by plain accessors. Occassion and Redeem declare the same four fields
 * under the same keys, so one JSON shape parses into any of the three.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyGift {

    @SerializedName("content_2")
    @Expose
    private String content2;

    @SerializedName("heading")
    @Expose
    private String heading;

    /**
     * status is a boxed Integer, so it is null when "status" is absent and must be checked before
     * unboxing.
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
