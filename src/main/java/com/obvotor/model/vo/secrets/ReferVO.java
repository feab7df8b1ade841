package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.BaseVO;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.io.Serializable;

/**
 * Referral summary. Its fields are public as well as having accessors, so they can be changed
 * without going through the setters.
 */
public class ReferVO extends BaseVO implements Serializable {

    @c_2("referred_count")
    @a
    public Integer referredCount;
    @c_2("referred_label")
    @a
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
