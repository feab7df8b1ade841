/*
 * Holds five contact counts read from JSON: co-workers, contacts, family, friends and others. The
 * fields are primitive ints, so a missing key leaves a count at zero rather than null.
 */
package com.obvotor.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserContactsCount {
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
    /**
     * The field is countOthers but the JSON key is count_other, singular, so a key named
     * count_others would not fill it.
     */
    @Expose
    @SerializedName("count_other")
    private int countOthers;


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

    public int getCountOthers() {
        return countOthers;
    }

    /**
     * The setters accept any int, including negatives; nothing here checks that the counts add up.
     */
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

    public void setCountOthers(int countOthers) {
        this.countOthers = countOthers;
    }


}
