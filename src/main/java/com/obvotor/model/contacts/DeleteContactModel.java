/*
 * Pairs a device contact id with a record id for Gson, mapped to the JSON keys device_contact_id
 * and _id; DeleteContactPO holds a list of these entries.
 */
package com.obvotor.model.contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteContactModel {
    @Expose
    @SerializedName(value = "device_contact_id")
    private String deviceContactId;

    @Expose
    @SerializedName(value = "_id")
    private String id;

    public String getDeviceContactId() {
        return deviceContactId;
    }

    public String getId() {
        return id;
    }

    public void setDeviceContactId(String deviceContactId) {
        this.deviceContactId = deviceContactId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
