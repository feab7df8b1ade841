package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a coins visibility update; value is the visibility now stored.
 */
public class UpdateCoinsVisibilityVO extends BaseVO {

    @Expose
    @SerializedName("value")
    private boolean value;

    public boolean isValue() {
        return value;
    }
}
