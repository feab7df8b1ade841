/*
 * Maps a JSON object of balance figures, labels and display flags onto fields through Gson, with
 * getter and setter pairs only. balance, spent and maximumBalance are Strings, so any numeric
 * check between them needs parsing first. redeemable and showRedeem are primitive booleans that
 * default to false when absent, while showTip is a Boolean that defaults to null.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemableInfo {

    @SerializedName("balance_label")
    @Expose
    private String balanceLabel;

    /**
     * balance, balanceString and balanceLabel come from separate keys. Nothing here derives one
     * from another, so each reflects only what the JSON sent.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    @SerializedName("balance_string")
    @Expose
    private String balanceString;

    @SerializedName("smart_coin_redeemable")
    @Expose
    private String smartCoinRedeemable;

    @SerializedName("spent_renew_message")
    @Expose
    private String spentRenewMessage;

    /**
     * showTip is a Boolean wrapper, unlike redeemable and showRedeem, so it is null when
     * "show_tip" is missing. Boolean.TRUE.equals(getShowTip()) is a test that tolerates null.
     */
    @SerializedName("show_tip")
    @Expose
    private Boolean showTip;

    @SerializedName("smart_coin_guideline")
    @Expose
    private String smartCoinGuideline;

    /**
     * Primitive booleans: a missing or null key leaves them false, so an absent "redeemable" or
     * "show_redeem" reads as not redeemable or not shown.
     */
    @SerializedName("redeemable")
    @Expose
    private boolean redeemable;

    @SerializedName("show_redeem")
    @Expose
    private boolean showRedeem;

    @SerializedName("spent")
    @Expose
    private String spent;

    /**
     * cycle_renew and spent_renew_message are kept as given text; no date or number handling
     * happens here.
     */
    @SerializedName("cycle_renew")
    @Expose
    private String cycleRenew;

    /**
     * maximum_balance is text. String.compareTo orders "900" after "1000", so parse both values to
     * numbers before comparing them with balance.
     */
    @SerializedName("maximum_balance")
    @Expose
    private String maximumBalance;

    public String getBalanceLabel() {
        return balanceLabel;
    }

    public void setBalanceLabel(String balanceLabel) {
        this.balanceLabel = balanceLabel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalanceString() {
        return balanceString;
    }

    public void setBalanceString(String balanceString) {
        this.balanceString = balanceString;
    }

    public String getSmartCoinRedeemable() {
        return smartCoinRedeemable;
    }

    public void setSmartCoinRedeemable(String smartCoinRedeemable) {
        this.smartCoinRedeemable = smartCoinRedeemable;
    }

    public String getSpentRenewMessage() {
        return spentRenewMessage;
    }

    public void setSpentRenewMessage(String spentRenewMessage) {
        this.spentRenewMessage = spentRenewMessage;
    }

    public Boolean getShowTip() {
        return showTip;
    }

    public void setShowTip(Boolean showTip) {
        this.showTip = showTip;
    }

    public String getSmartCoinGuideline() {
        return smartCoinGuideline;
    }

    public void setSmartCoinGuideline(String smartCoinGuideline) {
        this.smartCoinGuideline = smartCoinGuideline;
    }

    public boolean isRedeemable() {
        return redeemable;
    }

    public void setRedeemable(boolean redeemable) {
        this.redeemable = redeemable;
    }

    public boolean isShowRedeem() {
        return showRedeem;
    }

    public void setShowRedeem(boolean showRedeem) {
        this.showRedeem = showRedeem;
    }

    public String getSpent() {
        return spent;
    }

    public void setSpent(String spent) {
        this.spent = spent;
    }

    public String getCycleRenew() {
        return cycleRenew;
    }

    public void setCycleRenew(String cycleRenew) {
        this.cycleRenew = cycleRenew;
    }

    public String getMaximumBalance() {
        return maximumBalance;
    }

    public void setMaximumBalance(String maximumBalance) {
        this.maximumBalance = maximumBalance;
    }

}
