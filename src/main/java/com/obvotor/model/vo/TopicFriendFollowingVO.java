/*
 * Carries a count of friends following and the list of those FriendFollowing entries, which Gson
 * reads from two separate keys.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicFriendFollowingVO extends BaseVO {

    /**
     * Taken from the response as is and not computed from the list, so it can differ from
     * friendFollowing.size(); it is 0 when the key is missing.
     */
    @Expose
    @SerializedName("friend_following_count")
    private int friendFollowingCount;

    @Expose
    @SerializedName("friend_following")
    private List<FriendFollowing> friendFollowing = null;

    public  int getFriendFollowingCount() {
        return friendFollowingCount;
    }

    public void setFriendFollowingCount(int friendFollowingCount) {
        this.friendFollowingCount = friendFollowingCount;
    }

    public List<FriendFollowing> getFriendFollowing() {
        return friendFollowing;
    }

    public void setFriendFollowing(List<FriendFollowing> friendFollowing) {
        this.friendFollowing = friendFollowing;
    }

}
