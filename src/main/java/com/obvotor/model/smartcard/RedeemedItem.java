/*
 * Maps one redeemed entry from JSON via Gson: the "item_detail" object into a RedeemedItemDetail
 * and the "redeem_items" array into a RedeemItem list.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RedeemedItem implements Serializable {



    @SerializedName("item_detail")
    @Expose
    private RedeemedItemDetail redeemedItemDetail;
    @SerializedName("redeem_items")
    @Expose
    private List<RedeemItem> redeemItems = null;

    public List<RedeemItem> getRedeemItems() {
        return redeemItems;
    }

    public RedeemedItemDetail getRedeemedItemDetail() {
        return redeemedItemDetail;
    }

    /**
     * Named setItemDetail, unlike its getter; Gson writes the field directly, so the name has no
     * effect on parsing.
     */
    public void setItemDetail(RedeemedItemDetail redeemedItemDetail) {
        this.redeemedItemDetail = redeemedItemDetail;
    }

    public void setRedeemItems(List<RedeemItem> redeemItems) {
        this.redeemItems = redeemItems;
    }
}
