package com.obvotor.model.vo.secrets;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Query for the available topics; detail "true" asks for the detailed list. It is sent through
 * toGetterMap.
 */
public class TopicModel extends BasePO {

    @Expose
    @SerializedName("detail")
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
