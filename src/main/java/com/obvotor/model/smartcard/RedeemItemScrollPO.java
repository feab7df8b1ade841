/*
 * Request body for a paged item query, serialized by Gson with the keys country, search, page,
 * redeem_type_id and coin_range plus any BasePO fields. Unset fields stay null and are omitted
 * under Gson's default settings.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemItemScrollPO extends BasePO {

    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("search")
    @Expose
    private String search;
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("redeem_type_id")
    @Expose
    private String redeem_type_id;
    @SerializedName("coin_range")
    @Expose
    private String coin_range;

    public String getCoinRange() {
        return coin_range;
    }

    public void setCoinRange(String coin_range) {
        this.coin_range = coin_range;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
    public String getRedeemTypeId() {
        return redeem_type_id;
    }

    public void setRedeemTypeId(String redeem_type_id) {
        this.redeem_type_id = redeem_type_id;
    }

}
