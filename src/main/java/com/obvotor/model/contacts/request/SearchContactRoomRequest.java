/*
 * Extends the contact database request with a page number and search text, so a search operation
 * carries its query and the page it wants.
 */
package com.obvotor.model.contacts.request;

public class SearchContactRoomRequest  extends  ContactRoomRequest{
    private int pageNo;
    private String searchtext;


    public int getPageNo() {
        return pageNo;
    }

    public String getSearchtext() {
        return searchtext;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }
}
