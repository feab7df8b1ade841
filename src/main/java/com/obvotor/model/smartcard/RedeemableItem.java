/*
 * Binds one JSON item with image, label, coin, link, size and scratch-coin keys into fields
 * through Gson, with getter and setter pairs only. Unlike RedeemableBanner, height and width here
 * are Integer wrappers, so missing keys give null rather than 0. Every field is an object type and
 * defaults to null when its key is absent.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemableItem {

    @SerializedName("object_id")
    @Expose
    private String objectId;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * image_webp is a second image key alongside image. The class stores both and selects neither.
     */
    @SerializedName("image_webp")
    @Expose
    private String imageWebp;

    @SerializedName("label")
    @Expose
    private String label;

    /**
     * coin is an Integer here, while Item and RedeemItem keep coin as a String. Gson parses a
     * quoted "50" into 50, but non-numeric text fails with JsonSyntaxException.
     */
    @SerializedName("coin")
    @Expose
    private Integer coin;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Unboxing height or width when the key was absent throws NullPointerException, so a ratio
     * such as height / width needs both null-checked and a non-zero width.
     */
    @SerializedName("height")
    @Expose
    private Integer height;

    @SerializedName("width")
    @Expose
    private Integer width;

    /**
     * Boolean wrapper, null when "url_action_internal" is missing, so test it with
     * Boolean.TRUE.equals rather than by unboxing.
     */
    @SerializedName("url_action_internal")
    @Expose
    private Boolean urlActionInternal;

    @SerializedName("url_action")
    @Expose
    private String urlAction;

    @SerializedName("heading")
    @Expose
    private String heading;

    @SerializedName("button_label")
    @Expose
    private String buttonLabel;

    /**
     * price is a String while coin is an Integer, so comparing the two needs a conversion.
     */
    @SerializedName("price")
    @Expose
    private String price;

    /**
     * winnable_scratch_coin and total_scratch_coin are Strings although coin is numeric. Summing
     * or comparing them requires parsing, for example Integer.parseInt("20") gives 20.
     */
    @SerializedName("winnable_scratch_coin")
    @Expose
    private String winnableScratchCoin;

    @SerializedName("total_scratch_coin")
    @Expose
    private String totalScratchCoin;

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

    public String getImageWebp() {
        return imageWebp;
    }

    public void setImageWebp(String imageWebp) {
        this.imageWebp = imageWebp;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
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

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWinnableScratchCoin() {
        return winnableScratchCoin;
    }

    public void setWinnableScratchCoin(String winnableScratchCoin) {
        this.winnableScratchCoin = winnableScratchCoin;
    }

    public String getTotalScratchCoin() {
        return totalScratchCoin;
    }

    public void setTotalScratchCoin(String totalScratchCoin) {
        this.totalScratchCoin = totalScratchCoin;
    }

}
