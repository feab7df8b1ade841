package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Counters default to 0 and show_coins to false when keys are missing.
 */
public class SecretInfo {

    @a
    @c_2("coins")
    private int coins;
    @a
    @c_2("likes")
    private int likes;
    @a
    @c_2("posts")
    private int posts;
    /**
     * The field name differs from the JSON key "show_coin"; only the annotation string decides the
     * mapping.
     */
    @a
    @c_2("show_coin")
    private boolean show_coins;
    @a
    @c_2("views")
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
