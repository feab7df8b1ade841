/*
 * Holds the parsed result of a scratch-card request for Gson: a transaction id, the scratched
 * item, per-attempt data, the attempt cap, an ad placement, the win outcome, an error type and a
 * limit_exceed object with a heading and button label. Gson fills the annotated fields by their
 * JSON keys, and the three inner classes hold the nested objects. Nothing here computes or checks
 * values, so callers read what arrived through the getters.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class SmartCardScratchItemVO extends BaseVO {


    /**
     * Public static and not final, so one value is shared by every instance and any code can
     * reassign it; Gson skips static fields by default, so no response sets it.
     */
    public static String LIMIT_EXCEED = "attempt_exceed";

    @Expose
    @SerializedName("transaction_id")
    private String transaction_id;

    @Expose
    @SerializedName("items")
     private Items items;

    /**
     * Two-level map keyed by strings, where each outer key maps to its own map of string pairs; it
     * stays null when the response has no "attempt" key, so callers must null-check before
     * iterating.
     */
    @Expose
    @SerializedName("attempt")
    private HashMap<String,HashMap<String,String>> attempt;

    /**
     * Primitive, so a response without this key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("maximum_attempt_count")
    private int maximum_attempt_count;

    /**
     * Filled only from a JSON key spelled exactly as in the annotation.
     */
    @Expose
    @SerializedName("advetisement")
    private Advertisements advetisement;

    @Expose
    @SerializedName("winner_image")
    private String winner_image;

    /**
     * Defaults to false when the key is missing, which reads the same as an explicit false.
     */
    @Expose
    @SerializedName("winner")
    private boolean winner;

    @Expose
    @SerializedName("error_type")
    private String error_type;

    @Expose
    @SerializedName("limit_exceed")
    private ExceedAttempt limit_exceed;

    public String getError_type() {
        return error_type;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }

    public int getMaximum_attempt_count() {
        return maximum_attempt_count;
    }

    public void setMaximum_attempt_count(int maximum_attempt_count) {
        this.maximum_attempt_count = maximum_attempt_count;
    }

    public String getWinner_image() {
        return winner_image;
    }

    public void setWinner_image(String winner_image) {
        this.winner_image = winner_image;
    }

    public boolean isWinner() {
        return winner;
    }

    public void setWinner(boolean winner) {
        this.winner = winner;
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public HashMap<String, HashMap<String, String>> getAttempt() {
        return attempt;
    }

    public void setAttempt(HashMap<String, HashMap<String, String>> attempt) {
        this.attempt = attempt;
    }

    public Advertisements getAdvetisement() {
        return advetisement;
    }

    public void setAdvetisement(Advertisements advetisement) {
        this.advetisement = advetisement;
    }

    public ExceedAttempt getLimit_exceed() {
        return limit_exceed;
    }

    public void setLimit_exceed(ExceedAttempt limit_exceed) {
        this.limit_exceed = limit_exceed;
    }

    /**
     * Non-static inner class, so code that builds one by hand needs an enclosing instance, as in
     * outer.new Items(). It has separate fields for "scratched_coin" and "scratchedcoin", and each
     * is filled only from its own key, so the other getter returns null.
     */
    public class Items{

        @Expose
        @SerializedName("scratched_coin")
        private String scratched_coin;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("scratchedcoin")
        private String scratchedcoin;

        public String getScratched_coin() {
            return scratched_coin;
        }

        public void setScratched_coin(String scratched_coin) {
            this.scratched_coin = scratched_coin;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScratchedcoin() {
            return scratchedcoin;
        }

        public void setScratchedcoin(String scratchedcoin) {
            this.scratchedcoin = scratchedcoin;
        }
    }

    /**
     * Non-static inner class like Items, grouping the site id and placement id of the
     * advertisement object; both stay null when the key is absent.
     */
    public class Advertisements{

        @Expose
        @SerializedName("site_id")
        private String site_id;

        @Expose
        @SerializedName("placement_id")
        private String placement_id;

        public String getPlacement_id() {
            return placement_id;
        }

        public void setPlacement_id(String placement_id) {
            this.placement_id = placement_id;
        }

        public String getSite_id() {
            return site_id;
        }

        public void setSite_id(String site_id) {
            this.site_id = site_id;
        }

    }

    /**
     * Non-static inner class holding the limit_exceed text; its fields stay null when the response
     * omits that object.
     */
    public class ExceedAttempt {
        @Expose
        @SerializedName("heading")
        private String heading;

        @Expose
        @SerializedName("button_label")
        private String button_label;

        public String getButton_label() {
            return button_label;
        }

        public String getHeading() {
            return heading;
        }

        public void setButton_label(String button_label) {
            this.button_label = button_label;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }
    }

}
