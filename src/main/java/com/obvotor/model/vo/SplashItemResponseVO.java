/*
 * Wraps the "items" array of a response as a list of OnboardingItemVO in JSON order; the list is
 * null, not empty, when the key is absent.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SplashItemResponseVO extends BaseVO {

    @Expose
    @SerializedName("items")
    private List<OnboardingItemVO> items;

    public List<OnboardingItemVO> getItems() {
        return items;
    }

    public void setItems(List<OnboardingItemVO> items) {
        this.items = items;
    }

}
