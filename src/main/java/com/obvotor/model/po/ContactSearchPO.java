/*
 * Paged search request that sends a page number and two search strings, "search_keyword" and
 * "keyword", with BasePO's session fields.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ContactSearchPO extends BasePO {

    @SerializedName("search_keyword")
    @Expose
    private String searchKeyword;

    /**
     * pageNo is a primitive int, so an unset page is sent as 0 instead of being left out of the
     * JSON.
     */
    @SerializedName("page_no")
    @Expose
    private int pageNo;

    @SerializedName("keyword")
    @Expose
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

}
