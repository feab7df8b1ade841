package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response object of the verify email call.
 * @also coinCount - This will be string showing coin count.
 * @also userInfo - This is basic info of user.
 */
public class VerifyEmailVO extends BaseVO
{
    /**
     * Kept as a string exactly as the server sends it; parse it before doing arithmetic, and
     * expect null if the key is missing.
     */
    @Expose
    @SerializedName("coin_count")
    private String coinCount;
    /**
     * Only fields marked with Expose are read when the Gson instance excludes fields without that
     * annotation, so both fields carry it.
     */
    @Expose
    @SerializedName("user_info")
    private UserInfo userInfo;
    
    
    
    /**
     * @return the coinCount
     */
    public String getCoinCount()
    {
        return coinCount;
    }

    
    
    /**
     * @return the userInfo
     */
    public UserInfo getUserInfo()
    {
        return userInfo;
    }

    
    
    /**
     * @param coinCount the coinCount to set
     */
    public void setCoinCount(String coinCount)
    {
        this.coinCount = coinCount;
    }

    
    
    /**
     * @param userInfo the userInfo to set
     */
    public void setUserInfo(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }
}
