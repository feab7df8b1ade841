/*
 * Request body with two date strings, sent as "secret_fetched_date" and "secret_pulled_date"
 * alongside BasePO's session fields.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NewOpenSecretCountPO extends BasePO {

    /**
     * Both dates are plain strings set by the caller, and their format is not checked here.
     */
    @SerializedName("secret_fetched_date")
    @Expose
    private String secretFetchedDate;

    @SerializedName("secret_pulled_date")
    @Expose
    private String secret_pulled_date;

    public String getSecretFetchedDate() {
        return secretFetchedDate;
    }

    public String getSecret_pulled_date() {
        return secret_pulled_date;
    }

    public void setSecretFetchedDate(String secretFetchedDate) {
        this.secretFetchedDate = secretFetchedDate;
    }

    public void setSecret_pulled_date(String secret_pulled_date) {
        this.secret_pulled_date = secret_pulled_date;
    }

}
