/*
 * Collects the fields of a post for upload on top of BasePO: content, topic, place, colour codes,
 * media list, link info, visibility settings, contact ids and a token. Each getter returns the
 * stored reference and each setter replaces it, with no copying or checks, so lists handed in or
 * out stay shared with the caller. Before any setter runs, contactId is an empty list and content
 * and topic_id are empty strings. The other references are null, share_level is 0 and
 * hide_identity is false.
 */
package com.obvotor.model.compose;

import com.obvotor.model.po.BasePO;

import java.util.ArrayList;

public class UploadPostDataModel extends BasePO
{
  /**
   * Starts as an empty list, so getContactId is non-null by default, while setContactId(null)
   * replaces it with null.
   */
  private ArrayList<String> contactId = new ArrayList<>();
  private String city_id;
  private String city_name;
  private ColorCodesModel color_codes;
  private String content = "";
  private String country_code;
  private String country_id;
  private String country_iso;
  /**
   * except and media have no initial list, so getExcept and getMedia return null until set.
   */
  private ArrayList<String> except;
  private boolean hide_identity;
  private ArrayList<MediaUrlModel> media;
  /**
   * Accessed through getShareLevel and setShareLevel rather than its own underscore name; url_info
   * likewise uses getUrlInfo and setUrlInfo.
   */
  private int share_level;
  private String topic_id = "";
  private UrlInfo url_info;
  private String mToken;

  public String getCity_id()
  {
    return this.city_id;
  }

  public String getCity_name()
  {
    return this.city_name;
  }

  public ColorCodesModel getColor_codes()
  {
    return this.color_codes;
  }

  /**
   * Returns the live list, so ids added through it change this model.
   */
  public ArrayList<String> getContactId()
  {
    return this.contactId;
  }

  public String getContent()
  {
    return this.content;
  }

  public String getCountry_code()
  {
    return this.country_code;
  }

  public String getCountry_id()
  {
    return this.country_id;
  }

  public String getCountry_iso()
  {
    return this.country_iso;
  }

  public ArrayList<String> getExcept()
  {
    return this.except;
  }

  public ArrayList<MediaUrlModel> getMedia()
  {
    return this.media;
  }

  public int getShareLevel()
  {
    return this.share_level;
  }

  public String getTopic_id()
  {
    return this.topic_id;
  }

  public UrlInfo getUrlInfo()
  {
    return this.url_info;
  }

  public String getmToken()
  {
    return this.mToken;
  }

  public boolean isHide_identity()
  {
    return this.hide_identity;
  }

  public void setCity_id(String city_id)
  {
    this.city_id = city_id;
  }

  public void setCity_name(String city_name)
  {
    this.city_name = city_name;
  }

  public void setColor_codes(ColorCodesModel color_codes)
  {
    this.color_codes = color_codes;
  }

  /**
   * Keeps the caller's list rather than a copy, so later edits on either side are shared.
   */
  public void setContactId(ArrayList<String> contactId)
  {
    this.contactId = contactId;
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  public void setCountry_code(String country_code)
  {
    this.country_code = country_code;
  }

  public void setCountry_id(String country_id)
  {
    this.country_id = country_id;
  }

  public void setCountry_iso(String country_iso)
  {
    this.country_iso = country_iso;
  }

  public void setExcept(ArrayList<String> except)
  {
    this.except = except;
  }

  public void setHide_identity(boolean hide_identity)
  {
    this.hide_identity = hide_identity;
  }

  /**
   * Stores the given list reference as is, and null is accepted.
   */
  public void setMedia(ArrayList<MediaUrlModel> media)
  {
    this.media = media;
  }

  public void setShareLevel(int share_level)
  {
    this.share_level = share_level;
  }

  public void setTopic_id(String topic_id)
  {
    this.topic_id = topic_id;
  }

  public void setUrlInfo(UrlInfo url_info)
  {
    this.url_info = url_info;
  }

  public void setmToken(String mToken)
  {
    this.mToken = mToken;
  }
}
