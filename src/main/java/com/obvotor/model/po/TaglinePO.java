package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the profile tagline; an empty tagline removes it.
 */
public class TaglinePO extends BasePO {

    @Expose
    @SerializedName("tagline")
    private String tagline;

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }
}
