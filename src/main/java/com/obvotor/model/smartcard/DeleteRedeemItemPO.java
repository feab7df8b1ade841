package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * The accessors are called ItemId but read and write redeem_id, which is the JSON key sent.
 */
public class DeleteRedeemItemPO extends BasePO{
    @a
    @c_2("redeem_id")
    private Integer redeem_id;

    public Integer getItemId() {
        return redeem_id;
    }

    public void setItemId(Integer itemId) {
        this.redeem_id = itemId;
    }
}
