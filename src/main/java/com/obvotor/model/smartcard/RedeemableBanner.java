/*
 * Binds a JSON banner object holding an id, an image, a URL, its dimensions and a URL action onto
 * fields through Gson. width and height are primitive ints, so missing keys leave them at 0.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemableBanner {

    @SerializedName("object_id")
    @Expose
    private String objectId;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * A ratio built from these must check width first, because int division by 0 throws
     * ArithmeticException. Int division also truncates: height 300 over width 1000 gives 0, so use
     * floating-point values.
     */
    @SerializedName("width")
    @Expose
    private int width;

    @SerializedName("height")
    @Expose
    private int height;

    /**
     * Boolean wrapper, unlike the int dimensions: it is null when "url_action_internal" is
     * missing.
     */
    @SerializedName("url_action_internal")
    @Expose
    private Boolean urlActionInternal;

    @SerializedName("url_action")
    @Expose
    private String urlAction;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Boolean getUrlActionInternal() {
        return urlActionInternal;
    }

    public void setUrlActionInternal(Boolean urlActionInternal) {
        this.urlActionInternal = urlActionInternal;
    }

    public String getUrlAction() {
        return urlAction;
    }

    public void setUrlAction(String urlAction) {
        this.urlAction = urlAction;
    }

}
