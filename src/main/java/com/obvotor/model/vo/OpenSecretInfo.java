/*
 * Carries a page of secret listings together with paging and filter data. That data is a next
 * cursor and block id, lists of blocked users and hidden secret ids, fetch and pull date strings,
 * and a list of QueryInfo wrappers that each hold one SecretInfo. QueryInfo and SecretInfo are
 * inner, non-static classes, so Java code can create them only through an OpenSecretInfo instance,
 * as outer.new QueryInfo(). OpenSecretVO reuses OpenSecretInfo.QueryInfo for its query list.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenSecretInfo {

    /**
     * Starts as "0"; when Gson builds the object through the implicit no-argument constructor, a
     * src or next key missing from the JSON leaves "0" in place rather than null.
     */
    @SerializedName("src")
    @Expose
    private String src = "0";

    @SerializedName("blocked_users")
    @Expose
    private List<String> blockedUsers;

    @SerializedName("hidden_secrets")
    @Expose
    private List<String> hiddenSecrets;

    @SerializedName("next")
    @Expose
    private String next = "0";

    /**
     * Read from block_id here, while OpenSecretVO reads its field of the same name from
     * next_block_id; a primitive long, so a missing key gives 0.
     */
    @SerializedName("block_id")
    @Expose
    private long nextBlockId;

    @SerializedName("secret_fetched_date")
    @Expose
    private String secretFetchedDate;

    @SerializedName("secret_id")
    @Expose
    private String secretId;

    @SerializedName("secret_pulled_date")
    @Expose
    private String secret_pulled_date;

    /**
     * Each element wraps its SecretInfo one level down under its own secrets key, so the JSON
     * nests as secrets: [ { secrets: { ... } } ].
     */
    @SerializedName("secrets")
    @Expose
    private List<QueryInfo> secrets;

    public List<String> getBlockedUsers() {
        return blockedUsers;
    }

    public List<String> getHiddenSecrets() {
        return hiddenSecrets;
    }

    public String getNext() {
        return next;
    }

    public long getNextBlockId() {
        return nextBlockId;
    }

    public String getSecretFetchedDate() {
        return secretFetchedDate;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecret_pulled_date() {
        return secret_pulled_date;
    }

    public List<QueryInfo> getSecrets() {
        return secrets;
    }

    public String getSrc() {
        return src;
    }

    public void setBlockedUsers(List<String> blockedUsers) {
        this.blockedUsers = blockedUsers;
    }

    public void setHiddenSecrets(List<String> hiddenSecrets) {
        this.hiddenSecrets = hiddenSecrets;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setNextBlockId(long nextBlockId) {
        this.nextBlockId = nextBlockId;
    }

    public void setSecretFetchedDate(String secretFetchedDate) {
        this.secretFetchedDate = secretFetchedDate;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecret_pulled_date(String secret_pulled_date) {
        this.secret_pulled_date = secret_pulled_date;
    }

    public void setSecrets(List<QueryInfo> secrets) {
        this.secrets = secrets;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public class QueryInfo {
        @SerializedName("secrets")
        @Expose
        private SecretInfo secrets;

        public SecretInfo getSecrets() {
            return secrets;
        }

        public void setSecrets(SecretInfo secrets) {
            this.secrets = secrets;
        }
    }

    /**
     * Its fields are public as well as having accessors, so they can be set directly; SharedSecret
     * is filled from the key shared_created.
     */
    public class SecretInfo {
        @SerializedName("secret_id")
        @Expose
        public String secretId;

        @SerializedName("shared_created")
        @Expose
        public String SharedSecret;

        @SerializedName("topic_based")
        @Expose
        public String topicBased;

        @SerializedName("updated_on")
        @Expose
        public String updatedOn;

        public String getSecretId() {
            return secretId;
        }

        public String getSharedSecret() {
            return SharedSecret;
        }

        public String getTopicBased() {
            return topicBased;
        }

        public String getUpdatedOn() {
            return updatedOn;
        }

        public void setSecretId(String secretId) {
            this.secretId = secretId;
        }

        /**
         * No this is needed here, because the field's capital S sets it apart from the parameter.
         */
        public void setSharedSecret(String sharedSecret) {
            SharedSecret = sharedSecret;
        }

        public void setTopicBased(String topicBased) {
            this.topicBased = topicBased;
        }

        public void setUpdatedOn(String updatedOn) {
            this.updatedOn = updatedOn;
        }
    }
}
