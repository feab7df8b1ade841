/*
 * Maps a tagged user's id and name from the JSON keys id and name. It implements neither
 * Serializable nor Parcelable.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class is used to return the Tag Users Details
 */
public class CommentTaggedUser {

	/**
	 * SerializedName binds taggedUserID to the JSON key id and taggedUserName to name.
	 */
	@Expose
	@SerializedName("id")
	private String taggedUserID;

	@Expose
	@SerializedName("name")
	private String taggedUserName;

	public String getTaggedUserID() {
		return taggedUserID;
	}

	public String getTaggedUserName() {
		return taggedUserName;
	}

	public void setTaggedUserID(String taggedUserID) {
		this.taggedUserID = taggedUserID;
	}

	public void setTaggedUserName(String taggedUserName) {
		this.taggedUserName = taggedUserName;
	}

}
