/*
 * Request body extending BasePO for a top-up: the mobile number and the chosen top-up id, sent
 * under "mobile" and "topup_id".
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopupItemPO extends BasePO {


    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("topup_id")
    @Expose
    private String topup_id;

    /**
     * The accessor is called getItemId but reads topup_id.
     */
    public String getItemId() {
        return topup_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setItemId(String topup_id) {
        this.topup_id = topup_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
