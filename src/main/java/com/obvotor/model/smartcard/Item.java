/*
 * Holds one entry of a JSON payload, mapping each snake_case key to a camelCase field through
 * Gson's @SerializedName, with a getter and setter for every field. Gson fills the fields by
 * reflection rather than through the setters, so logic added to a setter would not run while
 * parsing. Some accessors sit above the field they wrap, which is harmless because Gson maps by
 * annotation, not by declaration order. The class is Serializable and all its fields are String,
 * Integer or boolean types, so an instance can go through Java serialization as it stands.
 */
package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {

    /**
     * coin is a String here, while RedeemableItem keeps its coin as an Integer, so values moved
     * between the two types need converting.
     */
    @SerializedName("coin")
    @Expose
    private String coin;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("coin_label")
    @Expose
    private String coinLabel;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * price is text, so arithmetic on it needs parsing first. A JSON number under "price" is still
     * accepted and stored as its text, for example 99 becomes "99".
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("price_label")
    @Expose
    private String priceLabel;

    /**
     * Primitive boolean: when "in_stock" is missing or null, Gson leaves the field at false, so
     * absent and false cannot be told apart.
     */
    @SerializedName("in_stock")
    @Expose
    private boolean inStock;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("country_caption")
    @Expose
    private String countryCaption;

    /**
     * Boxed Integer, so status is null when the key is missing, and unboxing it into an int would
     * then throw NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("detail_label")
    @Expose
    private String detailLabel;

    @SerializedName("detail_short_content")
    @Expose
    private String detailShortContent;

    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    /**
     * Gson sets imageGifted directly from "image_gifted", so this getter only returns what parsing
     * or the setter left there.
     */
    public String getImageGifted() {
        return imageGifted;
    }

    public void setImageGifted(String imageGifted) {
        this.imageGifted = imageGifted;
    }

    @SerializedName("image_gifted")
    @Expose
    private String imageGifted;

    public String getImageGifting() {
        return imageGifting;
    }

    public void setImageGifting(String imageGifting) {
        this.imageGifting = imageGifting;
    }

    @SerializedName("image_gifting")
    @Expose
    private String imageGifting;

    @SerializedName("background_gifting")
    @Expose
    private String backgroundGifting;

    /**
     * topup is a Boolean wrapper with three states (true, false or null when absent), unlike the
     * primitive inStock, so a condition such as if (getTopup()) throws NullPointerException when
     * the key was missing.
     */
    @SerializedName("topup")
    @Expose
    private Boolean topup;

    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCoinLabel() {
        return coinLabel;
    }

    public void setCoinLabel(String coinLabel) {
        this.coinLabel = coinLabel;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public boolean isInStock() {
        return inStock;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getCountryCaption() {
        return countryCaption;
    }

    public void setCountryCaption(String countryCaption) {
        this.countryCaption = countryCaption;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDetailLabel() {
        return detailLabel;
    }

    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    public String getDetailShortContent() {
        return detailShortContent;
    }

    public void setDetailShortContent(String detailShortContent) {
        this.detailShortContent = detailShortContent;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundGifting() {
        return backgroundGifting;
    }

    public void setBackgroundGifting(String backgroundGifting) {
        this.backgroundGifting = backgroundGifting;
    }

    public Boolean getTopup() {
        return topup;
    }

    public void setTopup(Boolean topup) {
        this.topup = topup;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
