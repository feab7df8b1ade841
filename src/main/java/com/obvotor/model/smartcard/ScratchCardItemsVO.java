/*
 * Response wrapper extending BaseVO; Gson turns its JSON "items" array into a list of
 * RedeemableItem, exposed under the name scratchCardItems.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScratchCardItemsVO extends BaseVO {
    @SerializedName("items")
    @Expose
    private List<RedeemableItem> scratchCardItems;


    /**
     * Returns null if the response had no "items" key.
     */
    public List<RedeemableItem> getScratchCardItems() {
        return scratchCardItems;
    }

    public void setScratchCardItems(List<RedeemableItem> scratchCardItems) {
        this.scratchCardItems = scratchCardItems;
    }

}
