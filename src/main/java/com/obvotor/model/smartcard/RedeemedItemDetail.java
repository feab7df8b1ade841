/*
 * Carries the display and pricing data of a redeemed item, filled by Gson from the snake_case JSON
 * keys named in each @SerializedName and read back through plain getters and setters. Most values,
 * price and coin included, arrive as strings and are kept as sent, with no parsing or checks here.
 * Fields with boxed types (id, redeemTypeId, status, topup) stay null when their key is absent,
 * while the primitive inStock falls back to false.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can travel inside a serialized RedeemedItem; every field
 * is a String, Integer, Boolean or boolean, and all of these are serializable themselves.
 */
public class RedeemedItemDetail implements Serializable {



    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    @SerializedName("background_gifting")
    @Expose
    private String backgroundGifting;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Kept as a string, so any arithmetic on the coin amount needs the caller to parse it first.
     */
    @SerializedName("coin")
    @Expose
    private String coin;

    @SerializedName("coin_label")
    @Expose
    private String coinLabel;

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("country_caption")
    @Expose
    private String countryCaption;

    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;

    @SerializedName("detail_label")
    @Expose
    private String detailLabel;

    @SerializedName("detail_short_content")
    @Expose
    private String detailShortContent;

    /**
     * Boxed Integer: null when the JSON has no "id", so callers that unbox it must check for null
     * first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("image_gifted")
    @Expose
    private String imageGifted;

    @SerializedName("image_gifting")
    @Expose
    private String imageGifting;

    /**
     * Primitive boolean: an absent or null "in_stock" leaves it false, so a missing key reads as
     * out of stock.
     */
    @SerializedName("in_stock")
    @Expose
    private boolean inStock;

    /**
     * Price is text, not a number; this class never combines it with currencySymbol or priceLabel.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("price_label")
    @Expose
    private String priceLabel;

    /**
     * Integer codes are passed through as received; their meaning is not defined in this class.
     */
    @SerializedName("redeem_type_id")
    @Expose
    private Integer redeemTypeId;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Boxed Boolean, unlike inStock, so an absent "topup" stays null rather than false, and
     * unboxing it throws a NullPointerException.
     */
    @SerializedName("topup")
    @Expose
    private Boolean topup;


    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundGifting() {
        return backgroundGifting;
    }

    public String getCategory() {
        return category;
    }

    public String getCoin() {
        return coin;
    }

    public String getCoinLabel() {
        return coinLabel;
    }

    public String getContent() {
        return content;
    }

    public String getCountryCaption() {
        return countryCaption;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDetailLabel() {
        return detailLabel;
    }

    public String getDetailShortContent() {
        return detailShortContent;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageGifted() {
        return imageGifted;
    }

    public String getImageGifting() {
        return imageGifting;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public Integer getRedeemTypeId() {
        return redeemTypeId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Boolean getTopup() {
        return topup;
    }

    /**
     * Uses the is-prefix form because the field is a primitive boolean; it never returns null.
     */
    public boolean isInStock() {
        return inStock;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundGifting(String backgroundGifting) {
        this.backgroundGifting = backgroundGifting;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCoinLabel(String coinLabel) {
        this.coinLabel = coinLabel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountryCaption(String countryCaption) {
        this.countryCaption = countryCaption;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    public void setDetailShortContent(String detailShortContent) {
        this.detailShortContent = detailShortContent;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageGifted(String imageGifted) {
        this.imageGifted = imageGifted;
    }

    public void setImageGifting(String imageGifting) {
        this.imageGifting = imageGifting;
    }

    /**
     * Stores the primitive directly; there is no way to mark the stock state as unknown.
     */
    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public void setRedeemTypeId(Integer redeemTypeId) {
        this.redeemTypeId = redeemTypeId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopup(Boolean topup) {
        this.topup = topup;
    }
}
