package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body that shows or hides the smart coins on the profile.
 */
public class UpdateCoinsVisibilityPO extends BasePO {

    @Expose
    @SerializedName("value")
    private boolean value;

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
