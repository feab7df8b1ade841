/*
 * Carries three display strings (a color code, a font color and a label) mapped by Gson from the
 * JSON keys in the annotations. It implements Serializable so it can be stored with Java
 * serialization, which covers every field because each is a String.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Trending implements Serializable{

    @SerializedName("color_code")
    @Expose
    private String colorCode;
    @SerializedName("font_color")
    @Expose
    private String fontColor;
    @SerializedName("label")
    @Expose
    private String label;

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
