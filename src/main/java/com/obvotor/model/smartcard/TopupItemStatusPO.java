/*
 * Request body extending BasePO whose single field, the top-up id, Gson writes under the key
 * "topup_id".
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopupItemStatusPO extends BasePO {


    @SerializedName("topup_id")
    @Expose
    private String topup_id;

    public String getTopupId() {
        return topup_id;
    }

    public void setTopupId(String topup_id) {
        this.topup_id = topup_id;
    }

}
