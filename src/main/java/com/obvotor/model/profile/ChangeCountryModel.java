/*
 * Carries one country id under the JSON key user_country_id; the id is kept as text and stored
 * with no checks.
 */
package com.obvotor.model.profile;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeCountryModel extends BasePO {

    @Expose
    @SerializedName("user_country_id")
    private String user_country_id;

    public String getUser_country_id() {
        return user_country_id;
    }

    public void setUser_country_id(String user_country_id) {
        this.user_country_id = user_country_id;
    }
}
