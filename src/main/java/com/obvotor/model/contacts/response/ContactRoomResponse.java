/*
 * Holds the result of a contact database operation: the operation code it answers and the
 * ContactVO list it produced.
 */
package com.obvotor.model.contacts.response;

import com.obvotor.model.vo.ContactVO;

import java.util.List;

public class ContactRoomResponse {
    /**
     * Public as well as settable, so callers may read or replace the list directly.
     */
    public List<ContactVO> contactVOList;
    private int operation;


    public List<ContactVO> getContactVOList() {
        return contactVOList;
    }

    public int getOperation() {
        return operation;
    }

    public void setContactVOList(List<ContactVO> contactVOList) {
        this.contactVOList = contactVOList;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }
}
