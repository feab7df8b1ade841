/*
 * Request body for a list of the user's activities. It sends a next id, a selected date, and event
 * and event-type strings, all with BasePO's session fields.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyActivitiesPO extends BasePO {

    /**
     * next_id is a primitive long, so it is sent as 0 when it was never set.
     */
    @Expose
    @SerializedName("next_id")
    private long next_id;

    /**
     * The date is a plain string, and this class does not check its format.
     */
    @Expose
    @SerializedName("selected_date")
    private String selected_date;

    @Expose
    @SerializedName("event")
    private String event;

    @Expose
    @SerializedName("event_type")
    private String event_type;

    public String getEvent() {
        return event;
    }

    public String getEvent_type() {
        return event_type;
    }

    public long getNext_id() {
        return next_id;
    }

    public String getSelected_date() {
        return selected_date;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setNext_id(long next_id) {
        this.next_id = next_id;
    }

    public void setSelected_date(String selected_date) {
        this.selected_date = selected_date;
    }
}
