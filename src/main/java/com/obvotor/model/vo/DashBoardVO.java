/*
 * Holds an action code, a user id, a verification message and a verification time as private
 * fields with getters and setters. It carries no Gson annotations, so under Gson's default naming
 * the JSON keys equal the field names, such as user_id.
 */
package com.obvotor.model.vo;

public class DashBoardVO extends BaseVO {

    //region Payload variables
    private int action;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String user_id;
    private String verification_message;
    /**
     * An int whose unit is not fixed here; it stays 0 until set.
     */
    private int verification_time;


    //endregion

    //region Getter
    public int getAction() {
        return action;
    }

    public String getVerification_message() {
        return verification_message;
    }

    public int getVerification_time() {
        return verification_time;
    }
    //endregion

    //region Setter
    public void setAction(int action) {
        this.action = action;
    }

    public void setVerification_message(String verification_message) {
        this.verification_message = verification_message;
    }

    public void setVerification_time(int verification_time) {
        this.verification_time = verification_time;
    }
    //endregion
}
