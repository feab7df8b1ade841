/*
 * Asks for traction data on one secret for a selected date. The secret id is an int here, where
 * several other classes use a String.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecretTractionPO extends BasePO {
    @Expose
    @SerializedName("secret_id")
    private int secretId;

    @Expose
    @SerializedName("selected_date")
    private String selectedDate;

    public boolean isLoadMore;

    public int getSecretId() {
        return secretId;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public void setSecretId(int secretId) {
        this.secretId = secretId;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }
}
