/*
 * Sends one redeem id under the JSON key redeem_id; the accessors call it an item id but read and
 * write that same field.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteRedeemItemPO extends BasePO{
    @Expose
    @SerializedName("redeem_id")
    private Integer redeem_id;

    public Integer getItemId() {
        return redeem_id;
    }

    public void setItemId(Integer itemId) {
        this.redeem_id = itemId;
    }
}
