package com.obvotor.model.block;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Query for the blocked or warned account notice; type picks which one. It is sent through
 * toGetterMap.
 */
public class BlockedUserPO extends BasePO {

    @Expose
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
