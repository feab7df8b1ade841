/*
 * Outcome of one mobile top-up as Gson reads it: the number topped up, the transaction id, date
 * and message, success and already-topped-up flags, and a list of Message objects. TopupItemVO
 * holds one instance, and the class implements Serializable.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopupItem implements Serializable {

    @SerializedName("topuped_mobile")
    @Expose
    private String topupedMobile;
    @SerializedName("topuped_txnid")
    @Expose
    private String topupedTxnid;
    /**
     * The date stays the raw JSON string; nothing here parses or formats it.
     */
    @SerializedName("topuped_date")
    @Expose
    private String topupedDate;
    @SerializedName("topuped_msg")
    @Expose
    private String topupedMsg;
    /**
     * Both flags are boxed, so each can be null as well as true or false; success and
     * already-topped-up are separate values, and nothing here ties one to the other.
     */
    @SerializedName("topuped_success")
    @Expose
    private Boolean topupedSuccess;
    @SerializedName("already_topuped")
    @Expose
    private Boolean alreadyTopuped;

    /**
     * Stays null, not empty, when "messages" is missing.
     */
    @SerializedName("messages")
    @Expose
    private List<Message> messages = null;


    public Boolean getAlreadyTopuped() {
        return alreadyTopuped;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public String getTopupedDate() {
        return topupedDate;
    }

    public String getTopupedMobile() {
        return topupedMobile;
    }

    public String getTopupedMsg() {
        return topupedMsg;
    }

    public Boolean getTopupedSuccess() {
        return topupedSuccess;
    }

    public String getTopupedTxnid() {
        return topupedTxnid;
    }

    public void setAlreadyTopuped(Boolean alreadyTopuped) {
        this.alreadyTopuped = alreadyTopuped;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setTopupedDate(String topupedDate) {
        this.topupedDate = topupedDate;
    }

    public void setTopupedMobile(String topupedMobile) {
        this.topupedMobile = topupedMobile;
    }

    public void setTopupedMsg(String topupedMsg) {
        this.topupedMsg = topupedMsg;
    }

    public void setTopupedSuccess(Boolean topupedSuccess) {
        this.topupedSuccess = topupedSuccess;
    }

    public void setTopupedTxnid(String topupedTxnid) {
        this.topupedTxnid = topupedTxnid;
    }
}
