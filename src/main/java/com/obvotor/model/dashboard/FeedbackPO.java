/*
 * Request body that sends the user's feedback text with an action code, mapped by Gson to the JSON
 * keys feedback and action. The action is a primitive int, so Gson writes 0 for it when it was
 * never set.
 */
package com.obvotor.model.dashboard;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackPO extends BasePO {

    /**
     * Serialized Name for Feedback
     */
    @Expose
    @SerializedName("feedback")
    private String feedback;

    /**
     * Serialized Name for Action
     */
    @Expose
    @SerializedName("action")
    private int action;

    public int getAction() {
        return action;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
