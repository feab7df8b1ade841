/*
 * Builds the query for fetching secrets: topic, profile, secret id, fetch and pull dates, source,
 * block id, paging cursors and lists of blocked users, hidden secrets and known secrets. The
 * constructor presets both the user's country and the secret country from the stored user country.
 * Every field except loadMore has @Expose and a JSON key, so loadMore stays a client-side flag.
 */
package com.obvotor.model.po;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.OpenSecretInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenSecretPO extends BasePO {
    /**
     * Starts as an empty string, not null, so Gson writes "" for this key even when no topic is
     * set.
     */
    @Expose
    @SerializedName("topic_id")
    private String topic_id="";

    /**
     * Starts as an empty string, not null, like topic_id.
     */
    @Expose
    @SerializedName("profile_id")
    private String profile_id= "";
    @Expose
    @SerializedName("secret_id")
    private String secret_id;
    @Expose
    @SerializedName("secret_fetched_date")
    private String secret_fetched_date;
    @Expose
    @SerializedName("secret_pulled_date")
    private String secret_pulled_date;
    /**
     * Defaults to the string "0" until setSrc replaces it.
     */
    @Expose
    @SerializedName("src")
    private String src= "0";
    /**
     * This is a primitive long, so an unset value is sent as 0.
     */
    @Expose
    @SerializedName("block_id")
    private long blockId;
    @Expose
    @SerializedName("isMyCircle")
    private String myCircle;
    @Expose
    @SerializedName("latest")
    private String latest;
    @Expose
    @SerializedName("next")
    private String next;

    private boolean loadMore;

    @Expose
    @SerializedName("blocked_users")
    private List<String> blockedUsers;
    @Expose
    @SerializedName("hidden_secrets")
    private List<String> hiddenSecrets;
    @Expose
    @SerializedName("secrets")
    private List<OpenSecretInfo.QueryInfo> secrets;

    /**
     * This is a primitive long, so it defaults to 0.
     */
    @Expose
    @SerializedName("country_id")
    private long countryId;

    /**
     * There is no setter for this field; only the constructor gives it a value.
     */
    @Expose
    @SerializedName("user_country_id")
    private String user_country_id;

    /**
     * There is no setter for this field either; it always starts equal to user_country_id.
     */
    @Expose
    @SerializedName("secret_country")
    private String secret_country;


    /**
     * Needs SagoonApplication.getInstance() and its preference helper to be non-null, because both
     * are dereferenced here. If no user country is stored, user_country_id stays null, and so does
     * secret_country, which is copied from it after the check.
     */
    public OpenSecretPO() {
       if (SagoonApplication.getInstance().getPreferenceHelper().getUserCountry()!=null){
           user_country_id = SagoonApplication.getInstance().getPreferenceHelper().getUserCountry().getCountryCode();
       }
       secret_country= user_country_id;

    }

    public long getBlockId() {
        return blockId;
    }

    public List<String> getBlockedUsers() {
        return blockedUsers;
    }

    public long getCountryId() {
        return countryId;
    }

    public List<String> getHiddenSecrets() {
        return hiddenSecrets;
    }

    public String getLatest() {
        return latest;
    }

    public String getMyCircle() {
        return myCircle;
    }

    public String getNext() {
        return next;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public String getSecret_fetched_date() {
        return secret_fetched_date;
    }

    public String getSecret_id() {
        return secret_id;
    }

    public String getSecret_pulled_date() {
        return secret_pulled_date;
    }

    public List<OpenSecretInfo.QueryInfo> getSecrets() {
        return secrets;
    }

    public String getSrc() {
        return src;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setBlockId(long blockId) {
        this.blockId = blockId;
    }

    public void setBlockedUsers(List<String> blockedUsers) {
        this.blockedUsers = blockedUsers;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setHiddenSecrets(List<String> hiddenSecrets) {
        this.hiddenSecrets = hiddenSecrets;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setMyCircle(String myCircle) {
        this.myCircle = myCircle;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public void setSecret_fetched_date(String secret_fetched_date) {
        this.secret_fetched_date = secret_fetched_date;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public void setSecret_pulled_date(String secret_pulled_date) {
        this.secret_pulled_date = secret_pulled_date;
    }

    public void setSecrets(List<OpenSecretInfo.QueryInfo> secrets) {
        this.secrets = secrets;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
