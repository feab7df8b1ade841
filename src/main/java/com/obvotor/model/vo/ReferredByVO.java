package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Referral details. Both integers are boxed and can be null when absent.
 */
public class ReferredByVO extends BaseVO {

    @a
    @c_2("user")
    private User user;

    /**
     * A primitive boolean, so it reads false when the key is missing.
     */
    @a
    @c_2("already_used")
    private boolean alreadyUsed;
    @a
    @c_2("note")
    private String note;
    @a
    @c_2("refer_by")
    private Integer referBy;

    /**
     * The field name differs from its accessors, getCoin and setCoin.
     */
    @a
    @c_2("earned_coin")
    private Integer earned_coin;

    /**
     * Can return null, so check before unboxing.
     */
    public Integer getCoin() {
        return earned_coin;
    }

    public String getNote() {
        return note;
    }

    public Integer getReferBy() {
        return referBy;
    }

    public User getUser() {
        return user;
    }

    public boolean isAlreadyUsed() {
        return alreadyUsed;
    }

    public void setAlreadyUsed(boolean alreadyUsed) {
        this.alreadyUsed = alreadyUsed;
    }

    public void setCoin(Integer earned_coin) {
        this.earned_coin = earned_coin;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setReferBy(Integer referBy) {
        this.referBy = referBy;
    }

    public void setUser(User user) {
        this.user = user;
    }


}
