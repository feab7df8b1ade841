/*
 * Carries one message entry parsed from JSON by Gson as five String fields keyed by
 * @SerializedName. It implements Serializable so that RedeemItem, which holds a list of these, can
 * be serialized together with its messages.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("item")
    @Expose
    private String item;

    /**
     * time and spent are kept as raw strings, so no date or number parsing happens when the JSON
     * is read. A JSON number here is stored as its text, for example 10 becomes "10".
     */
    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("spent")
    @Expose
    private String spent;

    @SerializedName("heading")
    @Expose
    private String heading;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getSpent() {
        return spent;
    }

    public void setSpent(String spent) {
        this.spent = spent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
