/*
 * Holds a headlines response for Gson: a list of Headline entries, a Sponsored block with its
 * label, display labels, a time slot, and two parallel sets of ad settings, one plain and one
 * suffixed _detail, each with a show flag, a type, a site id and a placement id, plus one shared
 * ad interval. SelectedPosition and countryId carry no @Expose, so a Gson instance that requires
 * it leaves them at 0 and app code sets them through their setters. Accessors only store and
 * return values.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopNewsHeadlinesVO extends BaseVO {
    /**
     * Starts the _detail set, which pairs with advertisement_type_detail, site_id_detail and
     * placement_id_detail; the plain-named fields below form a separate set, and each show flag is
     * false when its key is missing.
     */
    @SerializedName("show_advertisement_detail")
    @Expose
    private boolean show_advertisement_detail;
    @SerializedName("advertisement_type_detail")
    @Expose
    private String advertisement_type_detail;
    @SerializedName("site_id_detail")
    @Expose
    private String site_id_detail;
    @SerializedName("placement_id_detail")
    @Expose
    private String placement_id_detail;
    /**
     * Primitive int, so a response without this key leaves it at 0, indistinguishable from an
     * explicit 0.
     */
    @SerializedName("advertisement_interval")
    @Expose
    private int advertisement_interval;
    @SerializedName("show_advertisement")
    @Expose
    private boolean show_advertisement;
    @SerializedName("advertisement_type")
    @Expose
    private String advertisement_type;
    @SerializedName("site_id")
    @Expose
    private String site_id;
    @SerializedName("placement_id")
    @Expose
    private String placement_id;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("updated_label")
    private String updated_label;
    /**
     * Public as well as reachable through getTime_slot and setTime_slot, so code can change it
     * directly without the setter.
     */
    @Expose
    @SerializedName("time_slot")
    public String time_slot;

    private int SelectedPosition;

    public boolean isShow_advertisement_detail() {
        return show_advertisement_detail;
    }

    public void setShow_advertisement_detail(boolean show_advertisement_detail) {
        this.show_advertisement_detail = show_advertisement_detail;
    }

    public String getAdvertisement_type_detail() {
        return advertisement_type_detail;
    }

    public void setAdvertisement_type_detail(String advertisement_type_detail) {
        this.advertisement_type_detail = advertisement_type_detail;
    }

    public String getSite_id_detail() {
        return site_id_detail;
    }

    public void setSite_id_detail(String site_id_detail) {
        this.site_id_detail = site_id_detail;
    }

    public String getPlacement_id_detail() {
        return placement_id_detail;
    }

    public void setPlacement_id_detail(String placement_id_detail) {
        this.placement_id_detail = placement_id_detail;
    }

    public int getAdvertisement_interval() {
        return advertisement_interval;
    }

    public void setAdvertisement_interval(int advertisement_interval) {
        this.advertisement_interval = advertisement_interval;
    }

    public boolean isShow_advertisement() {
        return show_advertisement;
    }

    public void setShow_advertisement(boolean show_advertisement) {
        this.show_advertisement = show_advertisement;
    }

    public String getAdvertisement_type() {
        return advertisement_type;
    }

    public void setAdvertisement_type(String advertisement_type) {
        this.advertisement_type = advertisement_type;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public String getUpdated_label() {
        return updated_label;
    }

    public void setUpdated_label(String updated_label) {
        this.updated_label = updated_label;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSelectedPosition() {
        return SelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        SelectedPosition = selectedPosition;
    }

    /**
     * Declared after the accessors but mapped by Gson like the other fields, since Gson matches by
     * key and field order does not affect parsing.
     */
    @Expose
    @SerializedName("headlines")
    private List<Headline> headlines;

    @Expose
    @SerializedName("sponsored")
    private Sponsored sponsored;

    @Expose
    @SerializedName("sponsored_label")
    private String sponsored_label;

    private int countryId;

    public List<Headline> getHeadlines() {
        return headlines;
    }

    public void setHeadlines(List<Headline> headlines) {
        this.headlines = headlines;
    }

    public Sponsored getSponsored() {
        return sponsored;
    }

    public void setSponsored(Sponsored sponsored) {
        this.sponsored = sponsored;
    }

    public String getSponsored_label() {
        return sponsored_label;
    }

    public void setSponsored_label(String sponsored_label) {
        this.sponsored_label = sponsored_label;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

}
