/*
 * Describes one banner as Gson maps it from JSON: text for heading, caption, content and labels,
 * image and thumb addresses, a size and layout, a close button type, a link with its action, and
 * an attached list of users. Each JSON key maps to one field through SerializedName, and the class
 * holds no logic beyond getting and setting.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to return the Object Data
 */
public class Banner implements Serializable {

	/**
	 * A boxed Integer, unlike height and width, so a missing banner_type stays null rather than 0.
	 * Callers that unbox getBannerType must handle null.
	 */
	@Expose
	@SerializedName("banner_type")
	private Integer 		bannerType;
	@Expose
	@SerializedName("caption")
	private String 			caption;
	/**
	 * A primitive int, so an absent close_button_type reads as 0, not null.
	 */
	@Expose
	@SerializedName("close_button_type")
	private int 		closeButtonType;
	@Expose
	@SerializedName("content")
	private String 			content;
	@Expose
	@SerializedName("heading")
	private String 			heading;
	/**
	 * height and width are primitives and default to 0 when the JSON omits them.
	 */
	@Expose
	@SerializedName("height")
	private int 		height;
	/**
	 * id and layout are boxed Integers and stay null when their keys are absent.
	 */
	@Expose
	@SerializedName("id")
	private Integer 			id;
	@Expose
	@SerializedName("image")
	private String 			image;
	@Expose
	@SerializedName("layout")
	private Integer 			layout;
	/**
	 * Typed String even though id is an Integer, so Gson stores the object_id value as text.
	 */
	@Expose
	@SerializedName("object_id")
	private String 		objectId;
	@Expose
	@SerializedName("popup_label")
	private String 			popupLabel;
	@Expose
	@SerializedName("rank_label")
	private String 			rankLabel;
	@Expose
	@SerializedName("secondary_url")
	private String 			secondaryUrl;
	@Expose
	@SerializedName("thumb")
	private String 			thumb;
	@Expose
	@SerializedName("url")
	private String 			url;
	/**
	 * Paired with urlActionName and false when url_action_internal is absent. The getter
	 * isUrlActionInternal and the setter setUrlActionInternal follow boolean bean naming.
	 */
	@Expose
	@SerializedName("url_action_internal")
	private boolean isUrlActionInternal;
	@Expose
	@SerializedName("url_action")
	private String urlActionName;

	@Expose
	@SerializedName("url_label")
	private String 			urlLabel;
	/**
	 * Starts null and stays null when the JSON has no user_list key, so callers of getUserList
	 * must check for null before iterating.
	 */
	@Expose
	@SerializedName("user_list")
	private List<UserList> userList = null;
	@Expose
	@SerializedName("width")
	private int 		width;

	public Integer getBannerType() {
		return bannerType;
	}

	public String getCaption() {
		return caption;
	}

	public int getCloseButtonType() {
		return closeButtonType;
	}

	public String getContent() {
		return content;
	}

	public String getHeading() {
		return heading;
	}

	public int getHeight() {
		return height;
	}

	public Integer getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public Integer getLayout() {
		return layout;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getPopupLabel() {
		return popupLabel;
	}

	public String getRankLabel() {
		return rankLabel;
	}

	public String getSecondaryUrl() {
		return secondaryUrl;
	}

	public String getThumb() {
		return thumb;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlActionName() {
		return urlActionName;
	}

	public String getUrlLabel() {
		return urlLabel;
	}

	public List<UserList> getUserList() {
		return userList;
	}

	public int getWidth() {
		return width;
	}

	public boolean isUrlActionInternal() {
		return isUrlActionInternal;
	}

	public void setBannerType(Integer bannerType) {
		this.bannerType = bannerType;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setCloseButtonType(int closeButtonType) {
		this.closeButtonType = closeButtonType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLayout(Integer layout) {
		this.layout = layout;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setPopupLabel(String popupLabel) {
		this.popupLabel = popupLabel;
	}

	public void setRankLabel(String rankLabel) {
		this.rankLabel = rankLabel;
	}

	public void setSecondaryUrl(String secondaryUrl) {
		this.secondaryUrl = secondaryUrl;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Assigns the field without "this." because the parameter name differs from the field name.
	 */
	public void setUrlActionInternal(boolean urlActionInternal) {
		isUrlActionInternal = urlActionInternal;
	}

	public void setUrlActionName(String urlActionName) {
		this.urlActionName = urlActionName;
	}

	public void setUrlLabel(String urlLabel) {
		this.urlLabel = urlLabel;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getUserList.
	 */
	public void setUserList(List<UserList> userList) {
		this.userList = userList;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
