/*
 * Result of a redeem request, extending BaseVO: an error text, two flags for out-of-stock and
 * retry, and the redeemed RedeemItem list that Gson reads from "item_detail".
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmartCardRedeemGiftItemVO extends BaseVO {

    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Primitive flags: an absent key reads as false, so a reply without them looks neither out of
     * stock nor retryable.
     */
    @SerializedName("error_out_of_stock")
    @Expose
    private boolean isOutOfStock;
    @SerializedName("retry")
    @Expose
    private boolean retry;

    @SerializedName("item_detail")
    @Expose
    private List<RedeemItem> itemDetail = null;


    public String getError() {
        return error;
    }

    public List<RedeemItem> getItemDetail() {
        return itemDetail;
    }

    public boolean isOutOfStock() {
        return isOutOfStock;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setItemDetail(List<RedeemItem> itemDetail) {
        this.itemDetail = itemDetail;
    }

    /**
     * Assigns without this, since the field name isOutOfStock differs from the parameter.
     */
    public void setOutOfStock(boolean outOfStock) {
        isOutOfStock = outOfStock;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}
