/*
 * Carries a referral code and a referred id. The field referredId is sent under the JSON key
 * "referred_id", so the Java name and the wire name differ.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferredByPO extends BasePO {

    @Expose
    @SerializedName("referral_code")
    private String referral_code;

    @Expose
    @SerializedName("referred_id")
    private String referredId;

    public String getReferral_code() {
        return referral_code;
    }

    public String getReferredId() {
        return referredId;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setReferredId(String referredId) {
        this.referredId = referredId;
    }


}
