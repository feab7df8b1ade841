package com.obvotor.model.smartcard;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Groups the feature sections; any section whose key is absent stays null.
 */
public class FeaturesContent {

    @a
    @c_2("how_to_earn")
    private HowToEarn howToEarn;

    @a
    @c_2("introduction")
    private Introduction introduction;

    @a
    @c_2("my_gift")
    private MyGift myGift;

    /**
     * The JSON keys occassion and redem are spelled as shown; renaming them breaks the mapping,
     * while the field and accessor names can change freely.
     */
    @a
    @c_2("occassion")
    private Occassion occassion;

    @a
    @c_2("redem")
    private Redeem redeem;

    @a
    @c_2("transfer")
    private Transfer transfer;

    /**
     *
     * @return
     * The howToEarn
     */
    public HowToEarn getHowToEarn() {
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
