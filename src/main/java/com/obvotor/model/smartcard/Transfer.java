/*
 * Plain Gson model with two content strings, a heading and a status code, each read from the key
 * in its @SerializedName and returned unchanged through its getter and setter.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Not Serializable, unlike RedeemedItem and TopupItem in this package.
 */
public class Transfer {

    /**
     * The JSON keys carry an underscore, content_1 and content_2, which the Java names drop.
     */
    @SerializedName("content_1")
    @Expose
    private String content1;
    @SerializedName("content_2")
    @Expose
    private String content2;
    @SerializedName("heading")
    @Expose
    private String heading;
    /**
     * Boxed Integer, so status is null when the key is absent; its codes are not interpreted here.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * 
     * @return
     *     The content1
     */
    public String getContent1() {
        return content1;
    }

    /**
     * 
     * @param content1
     *     The content_1
     */
    public void setContent1(String content1) {
        this.content1 = content1;
    }

    /**
     * 
     * @return
     *     The content2
     */
    public String getContent2() {
        return content2;
    }

    /**
     * 
     * @param content2
     *     The content_2
     */
    public void setContent2(String content2) {
        this.content2 = content2;
    }

    /**
     * 
     * @return
     *     The heading
     */
    public String getHeading() {
        return heading;
    }

    /**
     * 
     * @param heading
     *     The heading
     */
    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * 
     * @return
     *     The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

}
