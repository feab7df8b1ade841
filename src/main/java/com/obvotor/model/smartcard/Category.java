/*
 * Describes one category read from JSON, holding its available countries, its items, a coin range,
 * an order id, a page number and a title. The two lists start null and stay null unless the key is
 * present or a setter replaces them; the setters store the given references without copies.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @Expose
    @SerializedName("available_countries")
    private List<AvailableCountry> availableCountries = null;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("items")
    private List<Item> items = null;
    /**
     * maxCoin and minCoin are strings, so numeric comparison needs parsing first; compared as
     * text, "100" sorts before "20".
     */
    @Expose
    @SerializedName("max_coin")
    private String maxCoin;
    @Expose
    @SerializedName("min_coin")
    private String minCoin;
    @Expose
    @SerializedName("order_id")
    private Integer orderId;
    /**
     * page is a boxed Integer, so it is null when absent rather than zero.
     */
    @Expose
    @SerializedName("page")
    private Integer page;
    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Returns the stored list itself; callers that change it change this category.
     */
    public List<AvailableCountry> getAvailableCountries() {
        return availableCountries;
    }

    public void setAvailableCountries(List<AvailableCountry> availableCountries) {
        this.availableCountries = availableCountries;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public String getMaxCoin() {
        return maxCoin;
    }

    public void setMaxCoin(String maxCoin) {
        this.maxCoin = maxCoin;
    }

    public String getMinCoin() {
        return minCoin;
    }

    public void setMinCoin(String minCoin) {
        this.minCoin = minCoin;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
