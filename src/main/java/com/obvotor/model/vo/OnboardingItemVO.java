/*
 * Describes one onboarding item read by Gson from JSON: an id, a header, body content, a name and
 * up to five image references. Every field is a String, so Java serialization declared by
 * Serializable needs nothing extra. No member holds logic beyond get and set.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnboardingItemVO implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("header")
    @Expose
    private String header;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * The five image fields are independent and each may be null; nothing here chooses between
     * image, image_json, image_lottie, image_name and image_gif, so the displaying code must
     * decide which one to use.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("image_json")
    @Expose
    private String imageJson;

    @SerializedName("image_lottie")
    @Expose
    private String imageLottie;

    @SerializedName("image_name")
    @Expose
    private String imageName;
    @SerializedName("image_gif")
    @Expose
    private String imageGif;

    /**
     * Separate from header and id; each of these is filled only from its own JSON key.
     */
    @SerializedName("name")
    @Expose
    private String name;

    public String getContent() {
        return content;
    }

    public String getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageGif() {
        return imageGif;
    }

    public String getImageJson() {
        return imageJson;
    }

    public String getImageLottie() {
        return imageLottie;
    }

    public String getImageName() {
        return imageName;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageGif(String imageGif) {
        this.imageGif = imageGif;
    }

    public void setImageJson(String imageJson) {
        this.imageJson = imageJson;
    }

    public void setImageLottie(String imageLottie) {
        this.imageLottie = imageLottie;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setName(String name) {
        this.name = name;
    }

}
