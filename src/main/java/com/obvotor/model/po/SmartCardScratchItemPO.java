/*
 * Describes a scratched card item: an object id, a transaction id and two coin values.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartCardScratchItemPO extends BasePO {

    /**
     * The Java field object_id is written under the JSON key "id".
     */
    @Expose
    @SerializedName("id")
    private String object_id;
    /**
     * The coin value is held twice: in scratchedcoin (key "scratchedcoin") and in scratched_coin
     * (key "scratched_coin"). The two fields are independent, so a caller must set the one the
     * request needs.
     */
    @Expose
    @SerializedName("scratchedcoin")
    private String scratchedcoin;

    @Expose
    @SerializedName("transaction_id")
    private String transaction_id;

    public String getObject_id() {
        return object_id;
    }

    public String getScratchedcoin() {
        return scratchedcoin;
    }

    public void setScratchedcoin(String scratchedcoin) {
        this.scratchedcoin = scratchedcoin;
    }

    public String getScratched_coin() {
        return scratched_coin;
    }

    public void setScratched_coin(String scratched_coin) {
        this.scratched_coin = scratched_coin;
    }
    /**
     * The field is declared after the methods that use it, which Java allows.
     */
    @Expose
    @SerializedName("scratched_coin")
    private String scratched_coin;


    public String getTransaction_id() {
        return transaction_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
