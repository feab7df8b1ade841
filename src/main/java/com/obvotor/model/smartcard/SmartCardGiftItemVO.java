/*
 * Response wrapper extending BaseVO for a page of redeemed items: Gson fills page from "page" and
 * the list from "items", which getRedeemedItems returns.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmartCardGiftItemVO extends BaseVO {

    /**
     * Boxed, so null when the response omits "page".
     */
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("items")
    @Expose
    private List<RedeemedItem> items = null;

    public Integer getPage() {
        return page;
    }

    public List<RedeemedItem> getRedeemedItems() {
        return items;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setRedeemedItems(List<RedeemedItem> items) {
        this.items = items;
    }

}
