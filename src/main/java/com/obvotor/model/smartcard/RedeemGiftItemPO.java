/*
 * Request payload that adds the Integer fields gift_to and item_id to whatever BasePO declares;
 * Gson writes superclass fields as well. Under Gson's default settings a null Integer is left out
 * of the JSON instead of being written as null.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemGiftItemPO extends BasePO {

    @SerializedName("gift_to")
    @Expose
    private Integer giftTo;

    @SerializedName("item_id")
    @Expose
    private Integer itemId;


    public Integer getGiftTo() {
        return giftTo;
    }

    public void setGiftTo(Integer giftTo) {
        this.giftTo = giftTo;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

}
