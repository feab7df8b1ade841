/*
 * Holds a labelled link with two gradient colors and a rotation, all kept as Strings as Gson reads
 * them from JSON. Nothing here parses the color or rotation values, so any conversion is left to
 * the code that reads them.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used to return the Object Data
 */
public class ColorCodes implements Serializable {

	/**
	 * The two gradient colors are stored independently as plain Strings, and neither is required.
	 */
	@Expose
	@SerializedName("gradient_color_1")
	private String gradientColor1;
	@Expose
	@SerializedName("gradient_color_2")
	private String gradientColor2;
	@Expose
	@SerializedName("label")
	private String label;
	@Expose
	@SerializedName("link")
	private String link;
	/**
	 * Stored as text, so a JSON rotation of 45 arrives as the string "45".
	 */
	@Expose
	@SerializedName("rotation")
	private String rotation;

	public String getGradientColor1() {
		return gradientColor1;
	}

	public String getGradientColor2() {
		return gradientColor2;
	}

	public String getLabel() {
		return label;
	}

	public String getLink() {
		return link;
	}

	public String getRotation() {
		return rotation;
	}

	public void setGradientColor1(String gradientColor1) {
		this.gradientColor1 = gradientColor1;
	}

	public void setGradientColor2(String gradientColor2) {
		this.gradientColor2 = gradientColor2;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setRotation(String rotation) {
		this.rotation = rotation;
	}

}
