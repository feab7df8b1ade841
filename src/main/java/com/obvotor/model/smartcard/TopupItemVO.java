/*
 * Top-up response extending BaseVO: three boxed flags for a general error, a mobile-number error
 * and retry, plus the TopupItem read from "item".
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopupItemVO extends BaseVO {
    @SerializedName("error_mobile")
    @Expose
    private Boolean errorMobile;
    @SerializedName("retry")
    @Expose
    private Boolean retry;
    /**
     * Unlike SmartCardRedeemGiftItemVO, where "error" is a String, here it is a Boolean, and it is
     * null when absent.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;

    @SerializedName("item")
    @Expose
    private TopupItem item;


    public Boolean getError() {
        return error;
    }

    public Boolean getErrorMobile() {
        return errorMobile;
    }

    public Boolean getRetry() {
        return retry;
    }

    /**
     * Named getTopupItem, while the field and key are item.
     */
    public TopupItem getTopupItem() {
        return item;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public void setErrorMobile(Boolean errorMobile) {
        this.errorMobile = errorMobile;
    }

    public void setRetry(Boolean retry) {
        this.retry = retry;
    }


    public void setTopupItem(TopupItem topupItem) {
        this.item = topupItem;
    }

}
