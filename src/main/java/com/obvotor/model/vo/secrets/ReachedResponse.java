/*
 * Gson-mapped summary of how far an item has reached: city and country counts, a status string, a
 * message, and the list of countries where it was viewed. isEmpty looks only at message, so a
 * response with counts but no message is still treated as empty.
 */
package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.ViewedCountry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReachedResponse {

    @Expose
    @SerializedName("city_count")
    private int city_count;
    @Expose
    @SerializedName("country_count")
    private int country_count;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("reach_status")
    private String reach_status;
    /**
     * The Java name reached_countries is bound to the JSON key viewed_countries, and the null
     * initializer means an absent key yields a null list, not an empty one.
     */
    @Expose
    @SerializedName("viewed_countries")
    private List<ViewedCountry> reached_countries = null;

    public int getCity_count() {
        return city_count;
    }

    public int getCountry_count() {
        return country_count;
    }

    public String getMessage() {
        return message;
    }

    public String getReach_status() {
        return reach_status;
    }

    public List<ViewedCountry> getReached_countries() {
        return reached_countries;
    }

    /**
     * For example, a null or "" message gives true even when city_count is 5, while a message of "
     * " gives false.
     */
    public boolean isEmpty() {

        if (message == null || message.equals("")) {
            return true;
        } else return false;

    }

    public void setCity_count(int city_count) {
        this.city_count = city_count;
    }

    public void setCountry_count(int country_count) {
        this.country_count = country_count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReach_status(String reach_status) {
        this.reach_status = reach_status;
    }

    public void setReached_countries(List<ViewedCountry> reached_countries) {
        this.reached_countries = reached_countries;
    }
}
