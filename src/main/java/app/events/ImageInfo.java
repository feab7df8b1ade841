/*
 * Holds one image's label and path plus a default flag, which Gson maps from the JSON key
 * default_image into an int.
 */
package app.events;

public class ImageInfo {

    public String label, imagePath;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("default_image")
    public int defaultImage;

    public String getImagePath() {
        return imagePath;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Only the value 1 counts as default, so 0, 2 or -1 all return false.
     */
    public boolean isDefaultImage() {
        return defaultImage == 1;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
