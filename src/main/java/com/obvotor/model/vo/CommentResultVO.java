/*
 * Adds a story id and a String-keyed map of NewComment objects to the base response fields.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class CommentResultVO extends BaseVO {

	/**
	 * Starts as an empty HashMap, so a response without a comments key yields an empty map, not
	 * null. setComments can still replace it with null.
	 */
	@Expose
	@SerializedName("comments")
	private Map<String, NewComment> comments = new HashMap<String, NewComment>();

	@Expose
	@SerializedName("story_id")
	private String storyId;

	public Map<String, NewComment> getComments() {
		return comments;
	}

	public String getStoryId() {
		return storyId;
	}

	public void setComments(Map<String, NewComment> comments) {
		this.comments = comments;
	}

	public void setStoryId(String storyId) {
		this.storyId = storyId;
	}

}
