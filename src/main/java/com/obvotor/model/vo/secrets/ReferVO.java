/*
 * Gson-mapped referral summary holding a count and a display label.
 */
package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReferVO extends BaseVO implements Serializable {

    /**
     * Both fields are public as well as having getters and setters, so they can be changed without
     * the setters; referredCount stays null when referred_count is absent.
     */
    @SerializedName("referred_count")
    @Expose
    public Integer referredCount;
    @SerializedName("referred_label")
    @Expose
    public String referredLabel;

    public Integer getReferredCount() {
        return referredCount;
    }

    public String getReferredLabel() {
        return referredLabel;
    }

    public void setReferredCount(Integer referredCount) {
        this.referredCount = referredCount;
    }

    public void setReferredLabel(String referredLabel) {
        this.referredLabel = referredLabel;
    }
}
