package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Query for the gift named by a gift notification. It is sent through toGetterMap.
 */
public class GiftItemNotificationPO extends BasePO {

    @Expose
    @SerializedName("gift_id")
    private String giftId;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}
