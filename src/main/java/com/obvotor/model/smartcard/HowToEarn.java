/*
 * Holds a section with a heading, two content strings and a list of activity strings, each read
 * from its own JSON key. The activities list starts null and is returned and stored by reference
 * without copying.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HowToEarn {

    @Expose
    @SerializedName("activities")
    private List<String> activities = null;
    /**
     * content_1 and content_2 map to content1 and content2; the Java names drop the underscore
     * before the digit.
     */
    @Expose
    @SerializedName("content_1")
    private String content1;
    @Expose
    @SerializedName("content_2")
    private String content2;
    @Expose
    @SerializedName("heading")
    private String heading;

    public List<String> getActivities() {
        return activities;
    }

    public void setActivities(List<String> activities) {
        this.activities = activities;
    }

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
}
