/*
 * Carries the parameters of a contact database operation together with a result listener set
 * through setLisner. A caller sets an operation code and then whichever values that operation
 * uses: the string parameter, device contact ids, mobile numbers or ContactVO list. Any value left
 * unset stays null. Subclasses add search paging or conversion of the ContactVO list into
 * MyContact rows.
 */
package com.obvotor.model.contacts.request;

import com.obvotor.model.vo.ContactVO;

import app.contacts.view.ContactResultListener;

import java.util.List;

public class ContactRoomRequest {
    //region declaration
    private ContactResultListener mRoomOperationsLisntener;
    /**
     * Plain numeric code; this class never checks it, so the code that reads the request decides
     * what each value means.
     */
    private int operation;
    private String paramValue;
    /**
     * Arrays are kept by reference, so later changes the caller makes to the same array are seen
     * through this request.
     */
    private String[] deviceContactId;
    private String[] mobile;
    private List<ContactVO> contactVOList;
    //endregion

    //region getters and setters


    public List<ContactVO> getContactVOList() {
        return contactVOList;
    }

    public String[] getDeviceContactId() {
        return deviceContactId;
    }

    public ContactResultListener getLisner() {
        return this.mRoomOperationsLisntener;
    }

    public String[] getMobile() {
        return mobile;
    }

    public int getOperation() {
        return operation;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setContactVOList(List<ContactVO> contactVOList) {
        this.contactVOList = contactVOList;
    }

    public void setDeviceContactId(String[] deviceContactId) {
        this.deviceContactId = deviceContactId;
    }

    public void setLisner(ContactResultListener lisner) {
        this.mRoomOperationsLisntener = lisner;
    }

    public void setMobile(String[] mobile) {
        this.mobile = mobile;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
    //endregion

}
