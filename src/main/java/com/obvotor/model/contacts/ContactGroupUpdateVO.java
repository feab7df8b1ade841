/*
 * Holds a connection group id and a friend id as a plain value object with getters and setters, on
 * top of whatever BaseVO defines.
 */
package com.obvotor.model.contacts;

import com.obvotor.model.vo.BaseVO;

public class ContactGroupUpdateVO extends BaseVO {

    private String connGroupId;
    private String friendId;

    public String getConnGroupId() {
        return connGroupId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setConnGroupId(String connGroupId) {
        this.connGroupId = connGroupId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
}
