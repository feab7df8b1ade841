package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Redeem categories response; null, not empty, when "categories" is missing.
 */
public class RedeemListHomeVO extends BaseVO {

    @Expose
    @SerializedName("categories")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
