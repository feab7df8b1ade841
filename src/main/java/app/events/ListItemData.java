/*
 * Mutable record for one list entry: a thumbnail URL, a main URL, a name, a description and an
 * integer index, each reachable directly or through its getter and setter pair.
 */
package app.events;

public class ListItemData {

    public String thumbUrl;
    public String url;
    public String name;
    public String description;
    /**
     * Defaults to 0 until set, so items that never call setIndex all report index 0.
     */
    public int index;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getIndex() {
        return index;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
