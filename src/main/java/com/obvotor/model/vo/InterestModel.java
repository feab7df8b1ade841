/*
 * Extends BasePO with one Object array of interest ids. The getter and setter pass the array
 * reference itself, not a copy.
 */
package com.obvotor.model.vo;

import com.obvotor.model.po.BasePO;

public class InterestModel extends BasePO {
    private Object[] interest_id;

    public Object[] getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(Object[] interest_id) {
        this.interest_id = interest_id;
    }
}
