/*
 * Groups six feature sections read from JSON, each its own type: how to earn, introduction, my
 * gift, occassion, redeem and transfer. Every accessor reads or replaces one section reference
 * without copying, so a section left out of the JSON stays null and callers must check before use.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturesContent {

    @Expose
    @SerializedName("how_to_earn")
    private HowToEarn howToEarn;

    @Expose
    @SerializedName("introduction")
    private Introduction introduction;

    @Expose
    @SerializedName("my_gift")
    private MyGift myGift;

    /**
     * The key occassion keeps that spelling, so the JSON must use it exactly for this field to be
     * filled.
     */
    @Expose
    @SerializedName("occassion")
    private Occassion occassion;

    /**
     * The field is named redeem but the JSON key is redem, so only the key redem fills it.
     */
    @Expose
    @SerializedName("redem")
    private Redeem redeem;

    @Expose
    @SerializedName("transfer")
    private Transfer transfer;

    /**
     *
     * @return
     * The howToEarn
     */
    public HowToEarn getHowToEarn() {
        // May return null when how_to_earn was absent.
        return howToEarn;
    }

    /**
     *
     * @param howToEarn
     * The how_to_earn
     */
    public void setHowToEarn(HowToEarn howToEarn) {
        this.howToEarn = howToEarn;
    }

    /**
     *
     * @return
     * The introduction
     */
    public Introduction getIntroduction() {
        return introduction;
    }

    /**
     *
     * @param introduction
     * The introduction
     */
    public void setIntroduction(Introduction introduction) {
        this.introduction = introduction;
    }
    /**
     *
     * @return
     * The myGift
     */
    public MyGift getMyGift() {
        return myGift;
    }

    /**
     *
     * @param myGift
     * The my_gift
     */
    public void setMyGift(MyGift myGift) {
        this.myGift = myGift;
    }

    /**
     *
     * @return
     * The occassion
     */
    public Occassion getOccassion() {
        return occassion;
    }

    /**
     *
     * @param occassion
     * The occassion
     */
    public void setOccassion(Occassion occassion) {
        this.occassion = occassion;
    }

    /**
     *
     * @return
     * The redem
     */
    public Redeem getRedeem() {
        return redeem;
    }

    /**
     *
     * @param redem
     * The redem
     */
    public void setRedeem(Redeem redem) {
        // The parameter name redem follows the JSON key, while the field it sets is redeem.
        this.redeem = redem;
    }

    /**
     *
     * @return
     * The transfer
     */
    public Transfer getTransfer() {
        return transfer;
    }

    /**
     *
     * @param transfer
     * The transfer
     */
    public void setTransfer(Transfer transfer) {
        this.transfer = transfer;
    }

}
