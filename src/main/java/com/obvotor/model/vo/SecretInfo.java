/*
 * Carries four counters and a show_coin flag from a JSON response, filled by Gson and read back
 * through getters and setters.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecretInfo {

    /**
     * Every field is a primitive, so absent keys leave 0 or false instead of null.
     */
    @Expose
    @SerializedName("coins")
    private int coins;
    @Expose
    @SerializedName("likes")
    private int likes;
    @Expose
    @SerializedName("posts")
    private int posts;
    @Expose
    @SerializedName("show_coin")
    private boolean show_coins;
    @Expose
    @SerializedName("views")
    private int views;

    public int getCoins() {
        return coins;
    }

    public int getLikes() {
        return likes;
    }

    public int getPosts() {
        return posts;
    }

    public int getViews() {
        return views;
    }

    public boolean isShow_coins() {
        return show_coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public void setShow_coins(boolean show_coins) {
        this.show_coins = show_coins;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
