/*
 * Holds one segment and endpoint pair that Gson fills from the JSON keys "segment" and "endpoint".
 * Either field stays null when its key is missing from the JSON.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicUrl {

    @SerializedName("segment")
    @Expose
    private String segment;

    @SerializedName("endpoint")
    @Expose
    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }

    public String getSegment() {
        return segment;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }
}
