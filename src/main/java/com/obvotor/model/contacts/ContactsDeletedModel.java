/*
 * Carries a list of contact id strings that Gson reads from or writes to the JSON key
 * contact_list; other fields come from BaseVO.
 */
package com.obvotor.model.contacts;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsDeletedModel extends BaseVO {

    @SerializedName("contact_list")
    @Expose
    private List<String> mContactList;

    public List<String> getmContactList() {
        return mContactList;
    }

    public void setmContactList(List<String> mContactList) {
        this.mContactList = mContactList;
    }
}
