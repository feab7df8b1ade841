package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Redeemable and redeemed items of a story.
 * @also redeemable - List of items that could be redeemed.
 * @also can_redeem - Boolean value to indicate if user can redeem the story.
 * @also redeemed - List of already redeemed items.
 * @also storyId - String value to id of story.
 * @also totalEarning - int value to indicate total earning for redemption.
 */
public class ViewRedeemItemVO extends BaseVO
{
    /**
     * List of redeemable items.
     */
    @Expose
    @SerializedName("redeemable")
    private List<RedeemableVO> redeemable;
    /**
     * Boolean value to indicate if user can redeem the story.
     */
    @Expose
    @SerializedName("can_redeem")
    private boolean canRedeem;
    /**
     * List of items which are already redeemed.
     */
    @Expose
    @SerializedName("redeemed")
    private List<RedeemedVO> redeemed;
    /**
     * String to story id.
     */
    @Expose
    @SerializedName("story_id")
    private String storyId;
    /**
     * 
     * Integer value to indicate total earning.
     */
    @Expose
    @SerializedName("total_earning")
    private int totalEarning;

    
    
    /**
     * @return the redeemable
     */
    public List<RedeemableVO> getRedeemable()
    {
        // Null when the key is absent; it is never replaced with an empty list here.
        return redeemable;
    }

    
    
    /**
     * @return the redeemed
     */
    public List<RedeemedVO> getRedeemed()
    {
        return redeemed;
    }

    
    
    /**
     * @return the storyId
     */
    public String getStoryId()
    {
        return storyId;
    }

    
    
    /**
     * @return the totalEarning
     */
    public int getTotalEarning()
    {
        // A primitive, so an absent key reads as 0 and cannot be told apart from a real zero.
        return totalEarning;
    }

    
    
    /**
     * @return the canRedeem
     */
    public boolean isCanRedeem()
    {
        // A primitive, so an absent key reads as false.
        return canRedeem;
    }

    
    
    /**
     * @param canRedeem the canRedeem to set
     */
    public void setCanRedeem(boolean canRedeem)
    {
        this.canRedeem = canRedeem;
    }

    
    
    /**
     * @param redeemable the redeemable to set
     */
    public void setRedeemable(List<RedeemableVO> redeemable)
    {
        this.redeemable = redeemable;
    }

    
    
    /**
     * @param redeemed the redeemed to set
     */
    public void setRedeemed(List<RedeemedVO> redeemed)
    {
        this.redeemed = redeemed;
    }

    
    
    /**
     * @param storyId the storyId to set
     */
    public void setStoryId(String storyId)
    {
        this.storyId = storyId;
    }

    
    
    /**
     * @param totalEarning the totalEarning to set
     */
    public void setTotalEarning(int totalEarning)
    {
        this.totalEarning = totalEarning;
    }
}
