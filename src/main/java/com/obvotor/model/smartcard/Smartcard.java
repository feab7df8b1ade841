/*
 * Describes a smart card as Gson reads it from JSON: card number, balance, currency symbol and
 * activation time; a rewarded ad's coin amount, id, caption lines and replay interval; ad type,
 * placement and site ids; and redeemable info, banner, items and brands. SmartCardBalanceVO and
 * SocialSmartCardVO each hold one instance. Every field maps to the key named in its
 * @SerializedName; the snake_case fields keep the JSON spelling in their Java names and accessors.
 * Values are stored and returned unchanged, with no parsing or validation.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Smartcard {


    @SerializedName("advertisement_type")
    @Expose
    private String advertisement_type;

    /**
     * Placement and site ids are opaque strings, passed through as given.
     */
    @SerializedName("placement_id")
    @Expose
    private String placement_id;

    public String getAdvertisement_type() {
        return advertisement_type;
    }

    public void setAdvertisement_type(String advertisement_type) {
        this.advertisement_type = advertisement_type;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    /**
     * Declared below the accessors that use it; Java resolves fields regardless of order, so
     * moving it changes nothing.
     */
    @SerializedName("site_id")
    @Expose
    private String site_id;

    @SerializedName("smartcard_no")
    @Expose
    private String smartcardNo;
    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;
    /**
     * Text, not a number, and independent of SmartCardBalanceVO.balance; nothing here keeps the
     * two in step.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    /**
     * Activation time is kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("activated_on_utc")
    @Expose
    private String activatedOnUtc;
    /**
     * Boxed Integer read from "admob_coin"; null when absent, so callers that unbox it must check
     * first.
     */
    @SerializedName("admob_coin")
    @Expose
    private Integer adRewardedCoin;
    @SerializedName("admob_reward_id")
    @Expose
    private String adRewardId;
    @SerializedName("admob_first_line")
    @Expose
    private String adFirstLineTxt;
    /**
     * The inactive and active second lines are two separate captions; this class does not choose
     * between them.
     */
    @SerializedName("admob_second_line_inactive")
    @Expose
    private String adSecondLineInActive;
    @SerializedName("admob_second_line_active")
    @Expose
    private String adSecondLineActive;
    /**
     * Whole minutes, per the JSON key "admob_interval_minute"; boxed, so it may be null.
     */
    @SerializedName("admob_interval_minute")
    @Expose
    private Integer adNextPlayInterval;

    /**
     * Boxed Boolean, unlike show_advertisement below, so it may be null; getAdShow returns it as
     * is.
     */
    @SerializedName("show_admob")
    @Expose
    private Boolean isAdShow;
    /**
     * Boxed flag; may be null when absent.
     */
    @SerializedName("redeemable")
    @Expose
    private Boolean redeemable;
    @SerializedName("redeemable_info")
    @Expose
    private RedeemableInfo redeemableInfo;
    @SerializedName("redeemable_banner")
    @Expose
    private RedeemableBanner redeemableBanner;
    /**
     * Initialised to null, so the list stays null, not empty, when the key is absent; a JSON null
     * also yields null.
     */
    @SerializedName("redeemable_items")
    @Expose
    private List<RedeemableItem> redeemableItems = null;
    @SerializedName("redeemable_brand")
    @Expose
    private List<RedeemableBrand> redeemableBrand = null;

    /**
     * Primitive boolean: a missing "show_advertisement" reads as false.
     */
    @SerializedName("show_advertisement")
    @Expose
    private boolean show_advertisement;


    public String getActivatedOnUtc() {
        return activatedOnUtc;
    }

    public String getAdFirstLineTxt() {
        return adFirstLineTxt;
    }

    public Integer getAdNextPlayInterval() {
        return adNextPlayInterval;
    }

    public String getAdRewardId() {
        return adRewardId;
    }

    public Integer getAdRewardedCoin() {
        return adRewardedCoin;
    }

    public String getAdSecondLineActive() {
        return adSecondLineActive;
    }

    public String getAdSecondLineInActive() {
        return adSecondLineInActive;
    }

    /**
     * Named getAdShow rather than getIsAdShow; returns null when the key was absent.
     */
    public Boolean getAdShow() {
        return isAdShow;
    }

    public String getBalance() {
        return balance;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public Boolean getRedeemable() {
        return redeemable;
    }

    public RedeemableBanner getRedeemableBanner() {
        return redeemableBanner;
    }

    public List<RedeemableBrand> getRedeemableBrand() {
        return redeemableBrand;
    }

    public RedeemableInfo getRedeemableInfo() {
        return redeemableInfo;
    }

    public List<RedeemableItem> getRedeemableItems() {
        return redeemableItems;
    }

    public String getSmartcardNo() {
        return smartcardNo;
    }

    /**
     * Keeps the underscore of the field name in its is-form accessor.
     */
    public boolean isShow_advertisement() {
        return show_advertisement;
    }

    public void setActivatedOnUtc(String activatedOnUtc) {
        this.activatedOnUtc = activatedOnUtc;
    }

    public void setAdFirstLineTxt(String adFirstLineTxt) {
        this.adFirstLineTxt = adFirstLineTxt;
    }

    public void setAdNextPlayInterval(Integer adNextPlayInterval) {
        this.adNextPlayInterval = adNextPlayInterval;
    }

    public void setAdRewardId(String adRewardId) {
        this.adRewardId = adRewardId;
    }

    public void setAdRewardedCoin(Integer adRewardedCoin) {
        this.adRewardedCoin = adRewardedCoin;
    }

    public void setAdSecondLineActive(String adSecondLineActive) {
        this.adSecondLineActive = adSecondLineActive;
    }

    public void setAdSecondLineInActive(String adSecondLineInActive) {
        this.adSecondLineInActive = adSecondLineInActive;
    }

    public void setAdShow(Boolean adShow) {
        isAdShow = adShow;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setRedeemable(Boolean redeemable) {
        this.redeemable = redeemable;
    }

    public void setRedeemableBanner(RedeemableBanner redeemableBanner) {
        this.redeemableBanner = redeemableBanner;
    }

    public void setRedeemableBrand(List<RedeemableBrand> redeemableBrand) {
        this.redeemableBrand = redeemableBrand;
    }

    public void setRedeemableInfo(RedeemableInfo redeemableInfo) {
        this.redeemableInfo = redeemableInfo;
    }

    public void setRedeemableItems(List<RedeemableItem> redeemableItems) {
        this.redeemableItems = redeemableItems;
    }

    public void setShow_advertisement(boolean show_advertisement) {
        this.show_advertisement = show_advertisement;
    }

    public void setSmartcardNo(String smartcardNo) {
        this.smartcardNo = smartcardNo;
    }

}
