package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for closing a feed banner; carries the banner id on top of the base fields.
 */
public class BannerSecretPO extends BasePO {

    @Expose
    @SerializedName("banner_id")
    private int bannerId;

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }
}
