/*
 * Holds a list of strings and eight integer counts that Gson parses from one JSON response, with
 * getters and setters that read and overwrite the fields directly. Every counter is a primitive
 * int, so a key missing from the response leaves 0, and callers cannot tell an absent count from a
 * real zero. Only the list can be null.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendEmailListVO extends BaseVO {
    /**
     * Null, not empty, when the response has no already_connected key, so callers should check
     * before iterating.
     */
    @Expose
    @SerializedName("already_connected")
    private List<String> alreadyConnected = null;
    /**
     * These two keys are camelCase while the rest are snake_case. Gson matches keys exactly as
     * written, so the response must use this spelling or the counts stay 0.
     */
    @Expose
    @SerializedName("contactAlreadyInvited")
    private int contactAlreadyInvited;
    @Expose
    @SerializedName("contactInvited")
    private int contactInvited;
    /**
     * The count_* fields are read independently, and nothing here checks that they add up to any
     * total.
     */
    @Expose
    @SerializedName("count_added_you")
    private int countAddedYou;
    @Expose
    @SerializedName("count_co_workers")
    private int countCoWorkers;
    @Expose
    @SerializedName("count_contacts")
    private int countContacts;
    @Expose
    @SerializedName("count_family")
    private int countFamily;
    @Expose
    @SerializedName("count_friends")
    private int countFriends;
    @Expose
    @SerializedName("count_imported")
    private int countImported;

    public List<String> getAlreadyConnected() {
        return alreadyConnected;
    }

    public int getContactAlreadyInvited() {
        return contactAlreadyInvited;
    }

    public int getContactInvited() {
        return contactInvited;
    }

    public int getCountAddedYou() {
        return countAddedYou;
    }

    public int getCountCoWorkers() {
        return countCoWorkers;
    }

    public int getCountContacts() {
        return countContacts;
    }

    public int getCountFamily() {
        return countFamily;
    }

    public int getCountFriends() {
        return countFriends;
    }

    public int getCountImported() {
        return countImported;
    }

    public void setAlreadyConnected(List<String> alreadyConnected) {
        this.alreadyConnected = alreadyConnected;
    }

    public void setContactAlreadyInvited(int contactAlreadyInvited) {
        this.contactAlreadyInvited = contactAlreadyInvited;
    }

    public void setContactInvited(int contactInvited) {
        this.contactInvited = contactInvited;
    }

    public void setCountAddedYou(int countAddedYou) {
        this.countAddedYou = countAddedYou;
    }

    public void setCountCoWorkers(int countCoWorkers) {
        this.countCoWorkers = countCoWorkers;
    }

    public void setCountContacts(int countContacts) {
        this.countContacts = countContacts;
    }

    public void setCountFamily(int countFamily) {
        this.countFamily = countFamily;
    }

    public void setCountFriends(int countFriends) {
        this.countFriends = countFriends;
    }

    public void setCountImported(int countImported) {
        this.countImported = countImported;
    }
}
