/*
 * Gson-mapped secret settings: the notification switches, whether a passcode is set, who may send
 * private secrets, and a paged list of blocked open-secret senders. Paging is tracked by two
 * current/total page pairs, one for blocked open senders and one for blocked private senders, each
 * read straight from the JSON with no checks here. Missing integer keys leave the pages at 0, and
 * a missing list stays null.
 */
package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecretSettingsVO extends BaseVO {

    /**
     * The setter replaces the whole list; nothing in this class appends or merges entries from
     * further pages, and an absent key leaves the list null.
     */
    @Expose
    @SerializedName("blocked_open_secret_from")
    private List<BlockedOpenSecretFrom> blockedOpenSecretFrom = null;
    /**
     * Page numbers are plain ints, and nothing here compares current with total or checks that
     * either is positive.
     */
    @Expose
    @SerializedName("current_page_blocked_open_secret_from")
    private int currentPageBlockedOpenSecretFrom;
    @Expose
    @SerializedName("current_page_blocked_private_secret_from")
    private int currentPageBlockedPrivateSecretFrom;
    /**
     * notification is null when the key is absent, so its switches cannot be read without a null
     * check.
     */
    @Expose
    @SerializedName("notification")
    private SecretNotification notification;
    @Expose
    @SerializedName("passcode_set")
    private boolean passcodeSet;
    /**
     * receive_private_secret_from is kept as a raw String, and no allowed values are checked here.
     */
    @Expose
    @SerializedName("receive_private_secret_from")
    private String receivePrivateSecretFrom;
    @Expose
    @SerializedName("total_page_blocked_open_secret_from")
    private int totalPageBlockedOpenSecretFrom;
    @Expose
    @SerializedName("total_page_blocked_private_secret_from")
    private int totalPageBlockedPrivateSecretFrom;

    public List<BlockedOpenSecretFrom> getBlockedOpenSecretFrom() {
        return blockedOpenSecretFrom;
    }

    public int getCurrentPageBlockedOpenSecretFrom() {
        return currentPageBlockedOpenSecretFrom;
    }

    public int getCurrentPageBlockedPrivateSecretFrom() {
        return currentPageBlockedPrivateSecretFrom;
    }

    public SecretNotification getNotification() {
        return notification;
    }

    public String getReceivePrivateSecretFrom() {
        return receivePrivateSecretFrom;
    }

    public int getTotalPageBlockedOpenSecretFrom() {
        return totalPageBlockedOpenSecretFrom;
    }

    public int getTotalPageBlockedPrivateSecretFrom() {
        return totalPageBlockedPrivateSecretFrom;
    }

    public boolean isPasscodeSet() {
        return passcodeSet;
    }

    public void setBlockedOpenSecretFrom(List<BlockedOpenSecretFrom> blockedOpenSecretFrom) {
        this.blockedOpenSecretFrom = blockedOpenSecretFrom;
    }

    public void setCurrentPageBlockedOpenSecretFrom(int currentPageBlockedOpenSecretFrom) {
        this.currentPageBlockedOpenSecretFrom = currentPageBlockedOpenSecretFrom;
    }

    public void setCurrentPageBlockedPrivateSecretFrom(int currentPageBlockedPrivateSecretFrom) {
        this.currentPageBlockedPrivateSecretFrom = currentPageBlockedPrivateSecretFrom;
    }

    public void setNotification(SecretNotification notification) {
        this.notification = notification;
    }

    public void setPasscodeSet(boolean passcodeSet) {
        this.passcodeSet = passcodeSet;
    }

    public void setReceivePrivateSecretFrom(String receivePrivateSecretFrom) {
        this.receivePrivateSecretFrom = receivePrivateSecretFrom;
    }

    public void setTotalPageBlockedOpenSecretFrom(int totalPageBlockedOpenSecretFrom) {
        this.totalPageBlockedOpenSecretFrom = totalPageBlockedOpenSecretFrom;
    }

    public void setTotalPageBlockedPrivateSecretFrom(int totalPageBlockedPrivateSecretFrom) {
        this.totalPageBlockedPrivateSecretFrom = totalPageBlockedPrivateSecretFrom;
    }
}
