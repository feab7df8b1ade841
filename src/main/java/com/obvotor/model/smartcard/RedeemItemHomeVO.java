/*
 * Response wrapper that adds a list of Item entries and a page number to BaseVO's fields. items is
 * null rather than empty when the JSON has no "items" key, and page is null when it is absent.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemItemHomeVO extends BaseVO {

    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    @SerializedName("page")
    @Expose
    private Integer page;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

}
