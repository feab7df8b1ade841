package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * gift, giftId and giftTo are boxed, so a null means the value was never set.
 */
public class GiftItemPO extends BasePO {

    @a
    @c_2("gift")
    private Boolean gift;
    @a
    @c_2("gift_id")
    private Integer giftId;
    @a
    @c_2("gift_to")
    private Integer giftTo;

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
