/*
 * Wraps the list of contacts to send emails to, under the JSON key "contact_list".
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SendEmailListPO extends BasePO{
    @Expose
    @SerializedName("contact_list")
    private List<Contact> contact_list = new ArrayList<>();

    public List<Contact> getContactList() {
        return contact_list;
    }

    public void setContactList(List<Contact> contact_list) {
        this.contact_list = contact_list;
    }
}
