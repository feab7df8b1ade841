/*
 * Maps one JSON record with many optional keys into fields through Gson @SerializedName, accessed
 * only through getters and setters. Fields and accessors are interleaved, which does not affect
 * mapping because Gson keys on the annotations. Nested data arrives as a List of Message and as
 * GiftBy and GiftTo objects, which Gson builds recursively from the matching JSON sub-objects.
 * Every flag is a Boolean wrapper, so each is null when its key is missing and must be
 * null-checked before unboxing. Because the class is Serializable, Java serialization requires the
 * referenced Message, GiftBy and GiftTo instances to be serializable too.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RedeemItem implements Serializable {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("coin")
    @Expose
    private String coin;
    /**
     * redeemTypeId is an Integer here, while RedeemItemScrollPO sends redeem_type_id as a String,
     * so values passed between the two need converting.
     */
    @SerializedName("redeem_type_id")
    @Expose
    private Integer redeemTypeId;
    @SerializedName("redeem_items_id")
    @Expose
    private Integer redeemItemsId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("redeem_unique_id")
    @Expose
    private String redeemUniqueId;
    @SerializedName("redeemed_on")
    @Expose
    private String redeemedOn;
    @SerializedName("redeemed")
    @Expose
    private Boolean redeemed;

    @SerializedName("redeemed_on_detail")
    @Expose
    private String redeemedOnDetail;

    public Boolean getGift() {
        return gift;
    }

    public void setGift(Boolean gift) {
        this.gift = gift;
    }

    public GiftTo getGiftTo() {
        return giftTo;
    }

    public void setGiftTo(GiftTo giftTo) {
        this.giftTo = giftTo;
    }

    public String getSharableText() {
        return sharableText;
    }

    public void setSharableText(String sharableText) {
        this.sharableText = sharableText;
    }

    @SerializedName("sharable_text")
    @Expose
    private String sharableText;

    public GiftBy getGiftBy() {
        return giftBy;
    }

    public void setGiftBy(GiftBy giftBy) {
        this.giftBy = giftBy;
    }

    /**
     * gift_by and gift_to are nested JSON objects. If either key is absent or null, the matching
     * field stays null.
     */
    @SerializedName("gift_by")
    @Expose
    private GiftBy giftBy;

    @SerializedName("gift_to")
    @Expose
    private GiftTo giftTo;

    public Integer getGiftId() {
        return giftId;
    }

    public void setGiftId(Integer giftId) {
        this.giftId = giftId;
    }

    @SerializedName("gift_id")
    @Expose
    private Integer giftId;

    @SerializedName("gift")
    @Expose
    private Boolean gift;

    public String getTopupid() {
        return topupid;
    }

    public void setTopupid(String topupid) {
        this.topupid = topupid;
    }

    /**
     * topup_id is a String even though id, giftId and redeemItemsId are Integers. A JSON number
     * here is kept as its text, so 42 becomes "42".
     */
    @SerializedName("topup_id")
    @Expose
    private String topupid;

    @SerializedName("topup")
    @Expose
    private Boolean topup;

    public Boolean getAlreadyTopuped() {
        return alreadyTopuped;
    }

    public void setAlreadyTopuped(Boolean alreadyTopuped) {
        this.alreadyTopuped = alreadyTopuped;
    }

    /**
     * Boolean wrapper like gift and topup. Boolean.TRUE.equals(getAlreadyTopuped()) tests it
     * without risking a NullPointerException when the key was missing.
     */
    @SerializedName("already_topuped")
    @Expose
    private Boolean alreadyTopuped;



    public Boolean getTopup() {
        return topup;
    }

    public void setTopup(Boolean topup) {
        this.topup = topup;
    }

    /**
     * messages starts null and stays null when the key is absent, whereas an empty JSON array
     * yields an empty list, so callers must handle both cases before iterating.
     */
    @SerializedName("messages")
    @Expose
    private List<Message> messages = null;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin1) {
        this.coin = coin1;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getRedeemTypeId() {
        return redeemTypeId;
    }

    public void setRedeemTypeId(Integer redeemTypeId) {
        this.redeemTypeId = redeemTypeId;
    }

    public Integer getRedeemItemsId() {
        return redeemItemsId;
    }

    public void setRedeemItemsId(Integer redeemItemsId) {
        this.redeemItemsId = redeemItemsId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRedeemUniqueId() {
        return redeemUniqueId;
    }

    public void setRedeemUniqueId(String redeemUniqueId) {
        this.redeemUniqueId = redeemUniqueId;
    }

    public String getRedeemedOn() {
        return redeemedOn;
    }

    public void setRedeemedOn(String redeemedOn) {
        this.redeemedOn = redeemedOn;
    }

    public Boolean getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(Boolean redeemed) {
        this.redeemed = redeemed;
    }

    public String getRedeemedOnDetail() {
        return redeemedOnDetail;
    }

    public void setRedeemedOnDetail(String redeemedOnDetail) {
        this.redeemedOnDetail = redeemedOnDetail;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public String getDialPattern() {
        return dialPattern;
    }

    public void setDialPattern(String dialPattern) {
        this.dialPattern = dialPattern;
    }

    public String getDialText() {
        return dialText;
    }

    public void setDialText(String dialText) {
        this.dialText = dialText;
    }

    /**
     * dial_pattern and dial_text are stored exactly as received; no formatting or validation
     * happens in this class.
     */
    @SerializedName("dial_pattern")
    @Expose
    private String dialPattern;
    @SerializedName("dial_text")
    @Expose
    private String dialText;

    public String getValidUpto() {
        return validUpto;
    }

    public void setValidUpto(String validUpto) {
        this.validUpto = validUpto;
    }

    /**
     * valid_upto and topuped_date stay unparsed strings, so comparing them as dates requires
     * parsing them first with the format the JSON uses.
     */
    @SerializedName("valid_upto")
    @Expose
    private String validUpto;

    public String getTopupedDate() {
        return topupedDate;
    }

    public void setTopupedDate(String topupedDate) {
        this.topupedDate = topupedDate;
    }

    @SerializedName("topuped_date")
    @Expose
    private String topupedDate;

    public String getTopupedMobile() {
        return topupedMobile;
    }

    public void setTopupedMobile(String topupedMobile) {
        this.topupedMobile = topupedMobile;
    }

    @SerializedName("topuped_mobile")
    @Expose
    private String topupedMobile;

    public Boolean getTopupedSuccess() {
        return topupedSuccess;
    }

    public void setTopupedSuccess(Boolean topupedSuccess) {
        this.topupedSuccess = topupedSuccess;
    }

    /**
     * topuped_success is a wrapper, so absent (null) is distinct from an explicit false.
     */
    @SerializedName("topuped_success")
    @Expose
    private Boolean topupedSuccess;

    public String getTopupedMsg() {
        return topupedMsg;
    }

    public void setTopupedMsg(String topupedMsg) {
        this.topupedMsg = topupedMsg;
    }

    @SerializedName("topuped_msg")
    @Expose
    private String topupedMsg;

    public String getTopupedLabel() {
        return topupedLabel;
    }

    public void setTopupedLabel(String topupedLabel) {
        this.topupedLabel = topupedLabel;
    }

    @SerializedName("topuped_label")
    @Expose
    private String topupedLabel;
    public Object getTopupedTxnid() {
        return topupedTxnid;
    }

    public void setTopupedTxnid(Object topupedTxnid) {
        this.topupedTxnid = topupedTxnid;
    }

    /**
     * Typed Object, so with Gson's default settings the runtime type follows the JSON. A string
     * gives String, a number gives Double (123 becomes 123.0), an object gives a map and an array
     * gives a list, so check the type before casting.
     */
    @SerializedName("topuped_txnid")
    @Expose
    private Object topupedTxnid;

}
