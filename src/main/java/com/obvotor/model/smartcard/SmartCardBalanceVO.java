/*
 * Response wrapper extending BaseVO that carries a balance string and a nested Smartcard, mapped
 * by Gson from the "balance" and "smartcard" keys.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartCardBalanceVO extends BaseVO {


    /**
     * Separate from the balance inside Smartcard; both are plain strings, filled independently.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    @SerializedName("smartcard")
    @Expose
    private Smartcard smartcard;

    public String getBalance() {
        return balance;
    }

    public Smartcard getSmartcard() {
        return smartcard;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setSmartcard(Smartcard smartcard) {
        this.smartcard = smartcard;
    }
}
