/*
 * Common base for response objects. Gson fills status, message and errors from JSON, and
 * subclasses such as AdConfigVO, CommentVO and ContactSearchVO add their own payload fields.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseVO implements Serializable {

	@Expose
	@SerializedName("errors")
	private String errors;
	@Expose
	@SerializedName("message")
	private String message;

	/**
	 * Has no Expose or SerializedName, so a Gson built with excludeFieldsWithoutExposeAnnotation
	 * neither reads nor writes it.
	 */
	private int requestId;

	@Expose
	@SerializedName("status")
	private int status;

	public String getErrors() {
		return errors;
	}

	public String getMessage() {
		return message;
	}

	public int getRequestId() {
		return requestId;
	}

	public int getStatus() {
		return status;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
