/*
 * Carries one page of a contacts response parsed by Gson. Contacts arrive either in a single
 * data_object list or split into sagoon and non_sagoon lists. The response also holds paging
 * numbers, per-category counts, an import date, an action string and a ContactRelation. The
 * unannotated flags (network offline, refresh, load more, screen type) have no JSON key of their
 * own and are set through setters. List fields start null and int fields start at 0, so callers
 * must null-check the lists and cannot tell a missing count from a zero.
 */
package com.obvotor.model.vo;

import com.obvotor.me.vo.ContactRelation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsResponseVO extends BaseVO {

    private boolean isNwOffline = false;

    public List<ContactVO> getSagoonList() {
        return sagoonList;
    }

    public void setSagoonList(List<ContactVO> sagoonList) {
        this.sagoonList = sagoonList;
    }

    public List<ContactVO> getNonSagoonList() {
        return nonSagoonList;
    }

    public void setNonSagoonList(List<ContactVO> nonSagoonList) {
        this.nonSagoonList = nonSagoonList;
    }
    public boolean isRefreshContacts() {
        return refreshContacts;
    }

    public void setRefreshContacts(boolean refreshContacts) {
        this.refreshContacts = refreshContacts;
    }

    private boolean refreshContacts;

    //region @Expose variable
    @Expose
    @SerializedName("action")
    private String action;

    public boolean isNwOffline() {
        return isNwOffline;
    }

    public void setNwOffline(boolean nwOffline) {
        isNwOffline = nwOffline;
    }

    /**
     * Starts null and stays null when data_object is absent, so getDataObject needs a null check
     * before iteration.
     */
    @Expose
    @SerializedName("data_object")
    private List<ContactVO> dataObject = null;

    /**
     * sagoonList and nonSagoonList are lists separate from dataObject; nothing here merges them or
     * keeps them in step.
     */
    @Expose
    @SerializedName("sagoon")
    private List<ContactVO> sagoonList = null;

    @Expose
    @SerializedName("non_sagoon")
    private List<ContactVO> nonSagoonList = null;

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @Expose
    @SerializedName("imported_date")
    private String importedDate;

    /**
     * Paging values are copied as they are; nothing checks currentPage against totalPage, and both
     * read 0 when their keys are absent.
     */
    @Expose
    @SerializedName("total_page")
    private int totalPage;

    @Expose
    @SerializedName("current_page")
    private int currentPage;

    /**
     * The count fields are independent ints; countContacts is not computed from the other counts
     * or from any list size here.
     */
    @Expose
    @SerializedName("count_contacts")
    private int countContacts;

    @Expose
    @SerializedName("count_friends")
    private int countFriends;

    @Expose
    @SerializedName("count_family")
    private int countFamily;

    @Expose
    @SerializedName("count_co_workers")
    private int countCoWorkers;

    @Expose
    @SerializedName("count_added_you")
    private int countAddedYou;

    @Expose
    @SerializedName("count_imported")
    private int countImported;


    // region ContactRelation
    @Expose
    @SerializedName("contact_relation")
    private ContactRelation contactRelation;

    //endregion

    //endregion

    //region getter
    public String getAction() {
        return action;
    }

    public List<ContactVO> getDataObject() {
        return dataObject;
    }

    public String getImportedDate() {
        return importedDate;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCountContacts() {
        return countContacts;
    }

    public int getCountFriends() {
        return countFriends;
    }

    public int getCountFamily() {
        return countFamily;
    }

    public int getCountCoWorkers() {
        return countCoWorkers;
    }

    public int getCountAddedYou() {
        return countAddedYou;
    }

    public int getCountImported() {
        return countImported;
    }

    //endregion

    //region setter
    public void setAction(String action) {
        this.action = action;
    }

    public ContactRelation getContactRelation() {
        return contactRelation;
    }

    public void setContactRelation(ContactRelation contactRelation) {
        this.contactRelation = contactRelation;
    }
    public void setDataObject(List<ContactVO> dataObject) {
        this.dataObject = dataObject;
    }

    public void setImportedDate(String importedDate) {
        this.importedDate = importedDate;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setCountContacts(int countContacts) {
        this.countContacts = countContacts;
    }

    public void setCountFriends(int countFriends) {
        this.countFriends = countFriends;
    }

    public void setCountFamily(int countFamily) {
        this.countFamily = countFamily;
    }

    public void setCountCoWorkers(int countCoWorkers) {
        this.countCoWorkers = countCoWorkers;
    }

    public void setCountAddedYou(int countAddedYou) {
        this.countAddedYou = countAddedYou;
    }

    public void setCountImported(int countImported) {
        this.countImported = countImported;
    }

    //endregion
    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * Has no annotation and starts false; only setLoadMore changes it.
     */
    private boolean isLoadMore;

    //region Local Variable
    private int screenType;

    /**
     * Starts at 0 and, like the other unannotated fields, changes only through its setter.
     */
    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    //endregion
}
