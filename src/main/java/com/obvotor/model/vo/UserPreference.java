package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Preferences of a user as sent by the server.
 */
public class UserPreference
{
	/**
	 * Hidden secrets.
	 */
    @Expose
    @SerializedName("hidden_secrets")
    private List<Object> hiddenSecrets = null;
    /**
     * Blocked users.
     */
    @Expose
    @SerializedName("blocked_users")
    private List<Object> blockedUsers = null;
    /**
     * Globe countries list.
     */
    @Expose
    @SerializedName("globe_countries")
    private List<GlobeCountry> globeCountries = null;
    /**
     * Available languages.
     */
    @Expose
    @SerializedName("available_languages")
    private List<Language> available_languages = null;    
    /**
     * Flag to indicate unknown comment.
     */
    @Expose
    @SerializedName("unknown_comment")
    private Boolean unknownComment;
    
    /**
     * Flag to indicate unknown story.
     */
    @Expose
    @SerializedName("unknown_story")
    private Boolean unknownStory;

    
    
    
    /**
     * @return the available_languages
     */
    public List<Language> getAvailable_languages()
    {
        // Null when the server omits the key, since the field starts as null and Gson leaves it
        // unset; callers must check before iterating.
        return available_languages;
    }

    
    
    /**
     * @return the blockedUsers
     */
    public List<Object> getBlockedUsers()
    {
        // Elements are typed as Object, so Gson fills them with its generic maps, lists, strings
        // or doubles rather than a model class.
        return blockedUsers;
    }

    
    
    /**
     * @return the globeCountries
     */
    public List<GlobeCountry> getGlobeCountries()
    {
        return globeCountries;
    }

    
    
    /**
     * @return the hiddenSecrets
     */
    public List<Object> getHiddenSecrets()
    {
        // Same Object typing as the blocked users; null when the key is absent from the response.
        return hiddenSecrets;
    }

    
    
    /**
     * @return the unknownComment
     */
    public Boolean getUnknownComment()
    {
        // A boxed Boolean, so an absent key gives null, and unboxing it into a boolean condition
        // throws a NullPointerException.
        return unknownComment;
    }

    
    
    /**
     * @return the unknownStory
     */
    public Boolean getUnknownStory()
    {
        // Also boxed and null when omitted; compare with Boolean.TRUE.equals rather than unboxing.
        return unknownStory;
    }

    
    
    /**
     * @param available_languages the available_languages to set
     */
    public void setAvailable_languages(List<Language> available_languages)
    {
        this.available_languages = available_languages;
    }

    
    
    /**
     * @param blockedUsers the blockedUsers to set
     */
    public void setBlockedUsers(List<Object> blockedUsers)
    {
        this.blockedUsers = blockedUsers;
    }

    
    
    /**
     * @param globeCountries the globeCountries to set
     */
    public void setGlobeCountries(List<GlobeCountry> globeCountries)
    {
        this.globeCountries = globeCountries;
    }

    
    
    /**
     * @param hiddenSecrets the hiddenSecrets to set
     */
    public void setHiddenSecrets(List<Object> hiddenSecrets)
    {
        this.hiddenSecrets = hiddenSecrets;
    }

    
    
    /**
     * @param unknownComment the unknownComment to set
     */
    public void setUnknownComment(Boolean unknownComment)
    {
        this.unknownComment = unknownComment;
    }

    
    
    /**
     * @param unknownStory the unknownStory to set
     */
    public void setUnknownStory(Boolean unknownStory)
    {
        this.unknownStory = unknownStory;
    }
    
    
    
}
