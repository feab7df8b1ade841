/*
 * Wraps a single redeemed item read from the JSON key items; the key is plural but the field holds
 * one object, not a list.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftReceivedNotificationVO extends BaseVO {
    @Expose
    @SerializedName("items")
    private RedeemedItem redeemedItem;

    public RedeemedItem getRedeemedItem() {
        return redeemedItem;
    }

    public void setRedeemedItem(RedeemedItem redeemedItem) {
        this.redeemedItem = redeemedItem;
    }
}
