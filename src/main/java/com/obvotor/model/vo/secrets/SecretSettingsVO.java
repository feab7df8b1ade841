package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.BaseVO;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.util.List;

/**
 * Secret privacy settings, including a paged list of users blocked from open secrets and
 * notification preferences.
 */
public class SecretSettingsVO extends BaseVO {

    /**
     * Holds only the page named by currentPageBlockedOpenSecretFrom. It stays null when the key is
     * absent, so check for null before iterating.
     */
    @a
    @c_2("blocked_open_secret_from")
    private List<BlockedOpenSecretFrom> blockedOpenSecretFrom = null;
    /**
     * The page counters are primitive ints, so missing keys read as 0. When the current page is
     * less than the total, more pages can still be requested.
     */
    @a
    @c_2("current_page_blocked_open_secret_from")
    private int currentPageBlockedOpenSecretFrom;
    /**
     * There is a page counter for the private-secret block list but no list field for it in this
     * class.
     */
    @a
    @c_2("current_page_blocked_private_secret_from")
    private int currentPageBlockedPrivateSecretFrom;
    @a
    @c_2("notification")
    private SecretNotification notification;
    @a
    @c_2("passcode_set")
    private boolean passcodeSet;
    /**
     * Kept as a raw String; no set of allowed values is enforced here.
     */
    @a
    @c_2("receive_private_secret_from")
    private String receivePrivateSecretFrom;
    @a
    @c_2("total_page_blocked_open_secret_from")
    private int totalPageBlockedOpenSecretFrom;
    @a
    @c_2("total_page_blocked_private_secret_from")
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
