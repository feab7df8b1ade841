/*
 * Describes the removal of a contact. Only type is exposed to JSON; friend_id, screenType and the
 * two public flags stay on the client.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveContactPO extends BasePO {

    private String friend_id;
    /**
     * The client-side screenType is separate from the exposed type value, and setting one does not
     * change the other.
     */
    private int screenType;
    @Expose
    @SerializedName("type")
    private int type;
    /**
     * This public field is also reached through the getCallFromMePage and setCallFromMePage pair.
     */
    public boolean is_call_from_me_page;
    /**
     * Starts as true, so the contacts are refreshed unless a caller turns this off.
     */
    public boolean refreshContacts = true;

    public boolean getCallFromMePage() {
        return is_call_from_me_page;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public int getScreenType() {
        return screenType;
    }
    public int getType(){
        return type;
    }
    public boolean isRefreshContacts(){
        return refreshContacts;
    }

    public void setCallFromMePage(boolean is_call_from_me_page) {
        this.is_call_from_me_page = is_call_from_me_page;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public void setRefreshContacts(boolean refreshContacts) {
        this.refreshContacts = refreshContacts;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }
    public void setType(int type){
        this.type=type;
    }
}
