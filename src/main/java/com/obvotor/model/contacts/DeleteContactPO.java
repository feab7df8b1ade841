/*
 * Request body for deleting contacts: Gson maps the list of DeleteContactModel entries to the key
 * contact_list, and a second list holds contact id strings.
 */
package com.obvotor.model.contacts;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteContactPO extends BasePO {

    @Expose
    @SerializedName("contact_list")
    private List<DeleteContactModel> mContactList;

    private List<String> mDeletedContactsIds;

    public List<DeleteContactModel> getmContactList() {
        return mContactList;
    }

    public List<String> getmDeletedContactsIds() {
        return mDeletedContactsIds;
    }

    public void setmContactList(List<DeleteContactModel> mContactList) {
        this.mContactList = mContactList;
    }

    public void setmDeletedContactsIds(List<String> mDeletedContactsIds) {
        this.mDeletedContactsIds = mDeletedContactsIds;
    }
}
