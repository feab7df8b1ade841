package com.obvotor.model.smartcard;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.util.List;

public class Category {

    /**
     * The two lists start null rather than empty, so check them before iterating.
     */
    @a
    @c_2("available_countries")
    private List<AvailableCountry> availableCountries = null;
    @a
    @c_2("id")
    private Integer id;
    @a
    @c_2("items")
    private List<Item> items = null;
    /**
     * maxCoin and minCoin are strings, so parse them before any numeric comparison.
     */
    @a
    @c_2("max_coin")
    private String maxCoin;
    @a
    @c_2("min_coin")
    private String minCoin;
    @a
    @c_2("order_id")
    private Integer orderId;
    @a
    @c_2("page")
    private Integer page;
    @a
    @c_2("title")
    private String title;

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
