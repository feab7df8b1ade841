/*
 * Carries a single value: the on-screen marker, written to JSON under the key "on_screen".
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnBoardingPO extends BasePO {

    @Expose
    @SerializedName("on_screen")
    private String onScreen;

    public String getOnScreen() {
        return onScreen;
    }

    public void setOnScreen(String onScreen) {
        this.onScreen = onScreen;
    }

}
