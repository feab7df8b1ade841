/*
 * Adds a single NewComment, read from the comments key, to the base response fields.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentVO extends BaseVO {

	@Expose
	@SerializedName("comments")
	private NewComment comments;

	public NewComment getComments() {
		return comments;
	}

	public void setComments(NewComment comments) {
		this.comments = comments;
	}

}
