/*
 * Gson-mapped page of secrets with the id to continue from and a selected date, plus a flag with
 * no Gson annotations that the caller sets through setLoadMore.
 */
package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.Secret;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecretTractionVO extends BaseVO {

    /**
     * Tell us if this is load more call or normal interaction
     */
    public boolean isLoadMore;
    /**
     * nextSecretId is a primitive, so an absent next_secret_id reads as 0.
     */
    @SerializedName("next_secret_id")
    @Expose
    private int nextSecretId;
    @Expose
    @SerializedName("selected_date")
    private String selectedDate;
    @SerializedName("secrets")
    @Expose
    private List<Secret> secrets = null;

    public int getNextSecretId() {
        return nextSecretId;
    }

    public List<Secret> getSecrets() {
        return secrets;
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

    public void setNextSecretId(int nextSecretId) {
        this.nextSecretId = nextSecretId;
    }

    public void setSecrets(List<Secret> secrets) {
        this.secrets = secrets;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }
}
