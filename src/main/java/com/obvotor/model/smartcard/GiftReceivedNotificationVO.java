package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import d.l.d.x.a;
import d.l.d.x.c_2;

public class GiftReceivedNotificationVO extends BaseVO {
    /**
     * The JSON key items maps to a single RedeemedItem, not a list.
     */
    @a
    @c_2("items")
    private RedeemedItem redeemedItem;

    public RedeemedItem getRedeemedItem() {
        return redeemedItem;
    }

    public void setRedeemedItem(RedeemedItem redeemedItem) {
        this.redeemedItem = redeemedItem;
    }
}
