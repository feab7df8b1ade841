package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A boxed Integer, so the count is null rather than 0 when secret_count is absent.
 */
public class DashboardCount  {

    //region @Expose payload variable
    @Expose
    @SerializedName("secret_count")
    private Integer secretCount;
//endregion

    //region getter
    public Integer getSecretCount() {
        return secretCount;
    }
//endregion

    //region setter
    public void setSecretCount(Integer secretCount) {
        this.secretCount = secretCount;
    }
//endregion
}
