/*
 * Mutable holder for one scrape's outcome: success flag, title, URL, image URL, description,
 * attribute map and image list. Every field starts empty rather than null, so getters return null
 * only after a setter was given null.
 */
package app.contacts.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScrapeResult {
    /**
     * success stays false until setSuccess(true) is called.
     */
    public boolean success = false;
    public String title = "";
    public String url = "";
    public String imageUrl = "";
    public String description = "";
    public HashMap<String, String> attributes = new HashMap<String, String>();
    public List<String> images = new ArrayList<String>();

    public ScrapeResult() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public String getUrl() {
        return url;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSource(String source) {

    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setImages and setAttributes keep the caller's list or map itself, and the getters hand back
     * that same object, so changes made on either side are shared.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReferrer(String referrer) {

    }


}
