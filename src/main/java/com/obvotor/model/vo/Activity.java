/*
 * Holds one like or dislike record that Gson maps from JSON: the is_like value and the
 * like_dislike_id key. Both are plain ints, so an absent JSON key leaves them at 0.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Activity class. Contains the details of Activity - Like, Dislike.
 */
public class Activity implements Serializable {

	@Expose
	@SerializedName("is_like")
	private int isLike;

	@Expose
	@SerializedName("like_dislike_id")
	private int likeDislikeId;

	public int getIsLike() {
		return isLike;
	}

	public int getLikeDislikeId() {
		return likeDislikeId;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public void setLikeDislikeId(int likeDislikeId) {
		this.likeDislikeId = likeDislikeId;
	}

}
