/*
 * Holds a list of media items together with advertisement settings that Gson reads from the JSON
 * keys in the annotations, plus two values the app keeps for itself. The accessors only read and
 * write single fields; nothing here checks the values or ties them to one another.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingVideosVO extends BaseVO{

    @SerializedName("media")
    @Expose
    private List<Media> media;
    @SerializedName("show_advertisement")
    @Expose
    private boolean show_advertisement;
    @SerializedName("advertisement_type")
    @Expose
    private String advertisement_type;
    @SerializedName("placement_id")
    @Expose
    private String placement_id;
    @SerializedName("site_id")
    @Expose
    private String site_id;
    /**
     * An int, so a response without advertisement_interval leaves it at 0, just as a missing
     * show_advertisement leaves false and missing strings leave null.
     */
    @SerializedName("advertisement_interval")
    @Expose
    private int advertisement_interval;

    /**
     * Neither this field nor countryId below has Gson annotations, so a Gson that excludes
     * unexposed fields never reads or writes them; they then hold only what their setters store.
     */
    private int selectedPosition;

    private int countryId;

    public int getAdvertisement_interval() {
        return advertisement_interval;
    }

    public String getAdvertisement_type() {
        return advertisement_type;
    }

    public int getCountryId() {
        return countryId;
    }

    public List<Media> getMedia() {
        return media;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSite_id() {
        return site_id;
    }

    public boolean isShow_advertisement() {
        return show_advertisement;
    }

    public void setAdvertisement_interval(int advertisement_interval) {
        this.advertisement_interval = advertisement_interval;
    }

    public void setAdvertisement_type(String advertisement_type) {
        this.advertisement_type = advertisement_type;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setMedia(List<Media> media) {
        this.media = media;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setShow_advertisement(boolean show_advertisement) {
        this.show_advertisement = show_advertisement;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }
}
