/*
 * Carries a gift request with a boolean gift flag, a gift id and a gift_to id. All three are
 * boxed, so any of them can be null when left unset.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftItemPO extends BasePO {

    @Expose
    @SerializedName("gift")
    private Boolean gift;
    @Expose
    @SerializedName("gift_id")
    private Integer giftId;
    @Expose
    @SerializedName("gift_to")
    private Integer giftTo;

    /**
     * Returns a Boolean that may be null.
     */
    public Boolean getGift() {
        return gift;
    }

    public Integer getGiftId() {
        return giftId;
    }

    public Integer getGiftTo() {
        return giftTo;
    }

    public void setGift(Boolean gift) {
        this.gift = gift;
    }

    public void setGiftId(Integer giftId) {
        this.giftId = giftId;
    }

    public void setGiftTo(Integer giftTo) {
        this.giftTo = giftTo;
    }
}
