/*
 * Holds one comment as Gson maps it from JSON: its id, text, date, time and last-update strings,
 * an encoded compose string, whether the author's identity is hidden, and whether the viewer may
 * edit or delete it. It is a plain data holder, and the author's details live in a nested
 * CommentBy.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used to return the Object Data
 */
public class Comment implements Serializable {

	/**
	 * canDelete and canEdit are boxed Booleans, so they are null when the JSON omits them, and
	 * unboxing them directly would throw a NullPointerException.
	 */
	@Expose
	@SerializedName("can_delete")
	private Boolean canDelete;
	@Expose
	@SerializedName("can_edit")
	private Boolean canEdit;
	@Expose
	@SerializedName("comment_by")
	private CommentBy commentBy;
	@Expose
	@SerializedName("content")
	private String content;
	/**
	 * date, time and updated_on stay raw Strings, with no parsing or format check here.
	 */
	@Expose
	@SerializedName("date")
	private String date;
	@Expose
	@SerializedName("encoded_compose_message_string")
	private String encodedComposeMessageString;
	@Expose
	@SerializedName("id")
	private String id;
	/**
	 * A primitive, so an absent is_hide_identity reads as false. Its accessor pair is
	 * isHideHideIdentity and setHideHideIdentity.
	 */
	@Expose
	@SerializedName("is_hide_identity")
	private boolean isHideHideIdentity;
	@Expose
	@SerializedName("time")
	private String time;
	@Expose
	@SerializedName("updated_on")
	private String updatedOn;

	public Boolean getCanDelete() {
		return canDelete;
	}

	public Boolean getCanEdit() {
		return canEdit;
	}

	public CommentBy getCommentBy() {
		return commentBy;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getEncodedComposeMessageString() {
		return encodedComposeMessageString;
	}

	public String getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getUpdatedOn() {
		return updatedOn;
	}

	public boolean isHideHideIdentity() {
		return isHideHideIdentity;
	}

	public void setCanDelete(Boolean canDelete) {
		this.canDelete = canDelete;
	}

	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}

	public void setCommentBy(CommentBy commentBy) {
		this.commentBy = commentBy;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEncodedComposeMessageString(
			String encodedComposeMessageString) {
		this.encodedComposeMessageString = encodedComposeMessageString;
	}

	public void setHideHideIdentity(boolean hideHideIdentity) {
		isHideHideIdentity = hideHideIdentity;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}

}
