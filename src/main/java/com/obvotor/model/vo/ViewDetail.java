package com.obvotor.model.vo;

import com.obvotor.model.po.BasePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 
 * Details of a story view.
 *
 */
public class ViewDetail extends BasePO
{
    /**
     * Ids are held as strings, so compare them with equals, not ==.
     */
    @Expose
    @SerializedName("city_id")
    private String city_id;
    @Expose
    @SerializedName("country_id")
    private String country_id;
    @Expose
    @SerializedName("country_city")
    private String country_city;
    /**
     * Kept as the raw server text; no date parsing happens here.
     */
    @Expose
    @SerializedName("added_on")
    private String added_on;
    /**
     * Boxed Integer, so a missing key gives null and auto-unboxing it throws a
     * NullPointerException.
     */
    @Expose
    @SerializedName("viewed_by")
    private Integer viewed_by;
    @Expose
    @SerializedName("country")
    private String country;
    /**
     * The JSON key is singular but holds an array; this stays null when the key is absent.
     */
    @Expose
    @SerializedName("story_info")
    private List<StoryInfo> storyInfoList = null;
    
    
    
    /**
     * @return the added_on
     */
    public String getAdded_on()
    {
        return added_on;
    }
    
    
    
    /**
     * @return the city_id
     */
    public String getCity_id()
    {
        return city_id;
    }
    
    
    
    /**
     * @return the country
     */
    public String getCountry()
    {
        return country;
    }
    
    
    
    /**
     * @return the country_city
     */
    public String getCountry_city()
    {
        return country_city;
    }
    
    
    
    /**
     * @return the country_id
     */
    public String getCountry_id()
    {
        return country_id;
    }
        
    
    
    /**
     * @return the storyInfoList
     */
    public List<StoryInfo> getStoryInfoList()
    {
        // Returns the list itself, so changes made by the caller show in this object.
        return storyInfoList;
    }
    
    
    
    /**
     * @return the viewed_by
     */
    public Integer getViewed_by()
    {
        return viewed_by;
    }
    
    
    
    /**
     * @param added_on the added_on to set
     */
    public void setAdded_on(String added_on)
    {
        this.added_on = added_on;
    }
    
    
    
    /**
     * @param city_id the city_id to set
     */
    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }
    
    
    
    /**
     * @param country the country to set
     */
    public void setCountry(String country)
    {
        this.country = country;
    }
    
    
    
    /**
     * @param country_city the country_city to set
     */
    public void setCountry_city(String country_city)
    {
        this.country_city = country_city;
    }
    
    
    
    /**
     * @param country_id the country_id to set
     */
    public void setCountry_id(String country_id)
    {
        this.country_id = country_id;
    }
    
    
    
    /**
     * @param storyInfoList the storyInfoList to set
     */
    public void setStoryInfoList(List<StoryInfo> storyInfoList)
    {
        this.storyInfoList = storyInfoList;
    }
    
    
    
    /**
     * @param viewed_by the viewed_by to set
     */
    public void setViewed_by(Integer viewed_by)
    {
        this.viewed_by = viewed_by;
    }
    
}
