/*
 * Request body for a reward call, extending BasePO with a user id, a timestamp, a transaction id
 * and a checksum, which Gson writes under the keys "user_id", "timestamp", "transaction_id" and
 * "checksum". The checksum is only stored and returned here; no code in this class computes or
 * checks it.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardPO extends BasePO {
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("checksum")
    @Expose
    private String checkSum;




    public String getCheckSum() {
        return checkSum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Lists all four fields in a fixed order; a null field prints as null, and nothing from BasePO
     * is added, since super.toString is not called.
     */
    @Override
    public String toString() {
        return "RewardPO{" +
                "userId=" + userId +
                ", timestamp='" + timestamp + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", checkSum='" + checkSum + '\'' +
                '}';
    }

}
