/*
 * Extends BaseVO with a count of new secrets, a message to go with it, and two date strings under
 * secret_fetched_date and secret_pulled_date, the same keys that OpenSecretInfo and OpenSecretVO
 * carry.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewOpenSecretCountVO extends BaseVO {
    /**
     * Integer, so it is null when new_secret_count is absent; compare it against null before
     * unboxing it to int.
     */
    @SerializedName("new_secret_count")
    @Expose
    private Integer newSecretCount;

    @SerializedName("new_secret_message")
    @Expose
    private String newSecretMessage;

    /**
     * Both dates stay as raw strings, and no parsing or format check happens here.
     */
    @SerializedName("secret_fetched_date")
    @Expose
    private String secretFetchedDate;

    @SerializedName("secret_pulled_date")
    @Expose
    private String secret_pulled_date;

    public Integer getNewSecretCount() {
        return newSecretCount;
    }

    public String getNewSecretMessage() {
        return newSecretMessage;
    }

    public String getSecretFetchedDate() {
        return secretFetchedDate;
    }

    public String getSecret_pulled_date() {
        return secret_pulled_date;
    }

    public void setNewSecretCount(Integer newSecretCount) {
        this.newSecretCount = newSecretCount;
    }

    public void setNewSecretMessage(String newSecretMessage) {
        this.newSecretMessage = newSecretMessage;
    }

    public void setSecretFetchedDate(String secretFetchedDate) {
        this.secretFetchedDate = secretFetchedDate;
    }

    public void setSecret_pulled_date(String secret_pulled_date) {
        this.secret_pulled_date = secret_pulled_date;
    }

}
